package org.elteren.common.logic.external.interaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.entitiy.external.interaction.AbstractExternalInteractionLogExtraInfo;
import org.elteren.common.entitiy.external.interaction.ExternalInteractionLogErrorExtraInfo;
import org.elteren.service.entity.type.ExternalyInteractingAction;
import org.springframework.stereotype.Component;

@Component
public class ExternalInteractionLogErrorExtraInfoLogic extends AbstractExternalInteractionLogExtraInfoHandlingLogic{
	
	/**
	 * Get a List of {@link ExternalInteractionLogErrorExtraInfo}
	 * by handling a Map of error data.
	 * @param errors
	 * @param externalyInteractingAction
	 * @param args
	 * @return
	 */
	public List<AbstractExternalInteractionLogExtraInfo> getErrorLogExtraInfoList(Map<String, String> errors,
			ExternalyInteractingAction externalyInteractingAction, String... args) {
		
		// Stays null when errors is null, so callers get null rather than an empty list; an empty
		// map gives an empty list.
		List<AbstractExternalInteractionLogExtraInfo> externalInteractionErrorLogExtraInfos = null;
		
		if(errors != null){
			externalInteractionErrorLogExtraInfos = new ArrayList<AbstractExternalInteractionLogExtraInfo>();

            // The output order follows the iteration order of the map passed in.
            Iterator<String> it = errors.keySet().iterator();
            
            while (it.hasNext()) {
            	String code = it.next();
            	String message = errors.get(code);
                // getErrorLogInfo returns null for a blank code, so a blank key in the map adds a
                // null element to the list.
                AbstractExternalInteractionLogExtraInfo externalInteractionErrorLogExtraInfo = 
                		getErrorLogInfo(code, externalyInteractingAction, message, args);
                externalInteractionErrorLogExtraInfos.add(externalInteractionErrorLogExtraInfo);
            }
        }
		
		return externalInteractionErrorLogExtraInfos;
	}
	
	/**
	 * Get a List of {@link ExternalInteractionLogErrorExtraInfo}
	 * by handling a error data that consist of error code and error message.
	 * @param errorCode
	 * @param message
	 * @param externalyInteractingAction
	 * @param args
	 * @return
	 */
	public List<AbstractExternalInteractionLogExtraInfo> getErrorLogExtraInfoList(String errorCode, String message, 
			ExternalyInteractingAction externalyInteractingAction, String... args) {
		
		List<AbstractExternalInteractionLogExtraInfo> externalInteractionErrorLogExtraInfos = null;
		
		// A blank error code returns null without building anything; a null message is still
		// accepted.
		if(StringUtils.isNotBlank(errorCode)){
			Map<String, String> data = new HashMap<String,String>();
			data.put(errorCode, message);
			externalInteractionErrorLogExtraInfos = getErrorLogExtraInfoList(data, externalyInteractingAction, args);
		}
		
		return externalInteractionErrorLogExtraInfos;
	}
	
	
	/**
	 * Get List of Error deserialized from the given JSON
	 * @param json
	 * @return list of deserialized error data , return null if json is empty
	 * @throws JsonParseException
	 * @throws JsonMappingException
	 * @throws IOException
	 */
	public List<ExternalInteractionLogErrorExtraInfo> getDesrializedSBTAPIErrorList(String json)
			throws JsonParseException, JsonMappingException, IOException{
		List<ExternalInteractionLogErrorExtraInfo> errList = null;
		// A null or blank json returns null without parsing; malformed json is reported by the
		// thrown exceptions.
		if(StringUtils.isNotBlank(json)){
			ObjectMapper objectMapper = new ObjectMapper();
			errList = objectMapper.readValue(json, new TypeReference<List<ExternalInteractionLogErrorExtraInfo>>(){});
		}	
		return errList;
	}
	

	/*
	 * Private method
	 */
	
	private AbstractExternalInteractionLogExtraInfo getErrorLogInfo(String errorCode,
			ExternalyInteractingAction externalyInteractingAction, String message, String... args) {

		AbstractExternalInteractionLogExtraInfo externalInteractionErrorLogExtraInfo = null;
		
		if(StringUtils.isNotBlank(errorCode)){
			// The entry starts with an empty position map, and the args are then added to it
			// through addArguments.
			Map<Byte, String> argsPositionMap = new HashMap<Byte,String>();
			// externalyInteractingAction must not be null here, because name() is called on it
			// whenever the code is not blank.
			externalInteractionErrorLogExtraInfo = 
					new ExternalInteractionLogErrorExtraInfo(errorCode, message, argsPositionMap, externalyInteractingAction.name());
			((ExternalInteractionLogErrorExtraInfo)externalInteractionErrorLogExtraInfo).addArguments(args); 
		}
		
		return externalInteractionErrorLogExtraInfo;
	}
	
}
