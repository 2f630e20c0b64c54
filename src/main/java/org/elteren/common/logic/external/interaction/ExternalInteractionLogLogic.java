/*
 * Looks up, deletes and saves external interaction log rows, filtered by work id, base file name,
 * action and status. Every public method first checks its arguments: the work id must be positive,
 * the base file name non-blank and the action and status non-null. If a check fails, a lookup
 * returns null and a delete or save does nothing. Saving turns the extra-info list into JSON text
 * before storing it. getLastInteractingStatus reduces the logs for a set of actions to one status,
 * with ERROR ranked above WARN and WARN above OK.
 */
package org.elteren.common.logic.external.interaction;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.entitiy.external.interaction.AbstractExternalInteractionLogExtraInfo;
import org.elteren.common.util.JSONUtil;
import org.elteren.service.accessor.db.ExternalInteractionLogAccessor;
import org.elteren.service.entity.db.ExternalInteractionLog;
import org.elteren.service.entity.type.ExternalyInteractingAction;
import org.elteren.service.entity.type.ExternalyInteractingActionStatus;
import org.springframework.stereotype.Component;

/**
 * Holds no fields, and each database call gets a new accessor from
 * getExternalInteractionLogAccessor, so no state carries over between calls.
 */
@Component
public class ExternalInteractionLogLogic{
	
	/*
	 * Search Methods
	 */
	
	public List<ExternalInteractionLog> getExternalInteractionLogs(long workId, 
			ExternalyInteractingAction externalAction, ExternalyInteractingActionStatus externalActionStatus, 
			String baseFileName){
		
		// Stays null, not an empty list, when validation fails, so callers must null-check the
		// result.
		List<ExternalInteractionLog> externalInteractionLogs = null;
		
		if(workId > 0 && externalAction != null && externalActionStatus != null && StringUtils.isNotBlank(baseFileName)){
			
			externalInteractionLogs = getExternalInteractionLogAccessor().find(workId, baseFileName, externalActionStatus, externalAction);
			
		}
		
		return externalInteractionLogs;
	}
	
	public List<ExternalInteractionLog> getExternalInteractionLogs(long workId, 
			ExternalyInteractingAction externalAction, String baseFileName, ExternalyInteractingActionStatus... externalActionStatuse){
		
		List<ExternalInteractionLog> externalInteractionLogs = null;
		
		// The status array is only null-checked, so an empty array passes and reaches the accessor
		// as an empty list.
		if(workId > 0 && externalAction != null && externalActionStatuse != null && StringUtils.isNotBlank(baseFileName)){
			
			// Arrays.asList gives a fixed-size list view backed by the varargs array.
			List<ExternalyInteractingActionStatus> actionStatusList = Arrays.asList(externalActionStatuse);
			externalInteractionLogs = getExternalInteractionLogAccessor().find(workId, baseFileName, actionStatusList, externalAction);
			
		}
		
		return externalInteractionLogs;
	}
	
	public List<ExternalInteractionLog> getExternalInteractionLogs(long workId,
			String baseFileName, ExternalyInteractingAction externalAction){
		
		List<ExternalInteractionLog> externalInteractionLogs = null;
		
		// There is no status filter, so logs of the action match whatever their status.
		if(workId > 0 && externalAction != null && StringUtils.isNotBlank(baseFileName)){
			
			externalInteractionLogs = getExternalInteractionLogAccessor().find(workId, baseFileName,externalAction);
			
		}
		
		return externalInteractionLogs;
	}
	
	
	/**
	 * Delete if Interaction Log(s) exists that have a given interaction status
	 */
	public void deleteExternalIntercationLogs(long workId, String baseFileName, ExternalyInteractingAction externalAction,
			ExternalyInteractingActionStatus externalActionStatus) {
		// If validation fails, the delete is skipped without any signal to the caller.
		if(workId > 0 && externalAction != null && externalActionStatus != null && StringUtils.isNotBlank(baseFileName)){
			getExternalInteractionLogAccessor().delete(workId, baseFileName, externalActionStatus, externalAction);
		}
	}
	
	/**
	 * Delete if FileInteraction Log(s) exists that have any given interaction statuses
	 */
	public void deleteExternalIntercationLogs(long workId, String baseFileName, ExternalyInteractingAction externalAction,
			ExternalyInteractingActionStatus... externalActionStatuses) {
		// An empty status array passes this check and is handed to the accessor as an empty list.
		if(workId > 0 && externalAction != null && externalActionStatuses != null && StringUtils.isNotBlank(baseFileName)){
			List<ExternalyInteractingActionStatus> actionStatusList = Arrays.asList(externalActionStatuses);
			getExternalInteractionLogAccessor().delete(workId, baseFileName, actionStatusList, externalAction);
		}
	}
	

	/**
	 * Delete if Interaction Log(s) exists that share same work_id,file_base_name and action
	 */
	public void deleteExternalIntercationLogs(long workId, String baseFileName,	ExternalyInteractingAction externalAction) {
		// Deletes every log of the action for this work and file, whatever its status.
		if(workId > 0 && externalAction != null &&  StringUtils.isNotBlank(baseFileName)){
			getExternalInteractionLogAccessor().delete(workId, baseFileName, externalAction);
		}
	}
	
	
	/*
	 * Save Methods
	 */
	
	public void saveToExternalIntercationLog(long workId, String baseFileName, ExternalyInteractingAction externalAction,
			ExternalyInteractingActionStatus externalActionStatus, Date date, List<AbstractExternalInteractionLogExtraInfo> extraInfos) {
		
		// The negated guard lets the save run only when workId is at least 1 and every other
		// argument is set. An empty extraInfos list still passes and is stored as its JSON form.
		if(!(workId < 1 || StringUtils.isBlank(baseFileName) || externalAction == null || externalActionStatus == null
				|| date == null || extraInfos == null)){
			
			ExternalInteractionLog externalInteractionLog = new ExternalInteractionLog();
			externalInteractionLog.setAction(externalAction);
			externalInteractionLog.setDate(date);
			// The extra-info list is stored as JSON text produced by JSONUtil, not as separate
			// rows.
			externalInteractionLog.setExtraInfo(JSONUtil.getJSONText(extraInfos));
			externalInteractionLog.setFileBaseName(baseFileName);
			externalInteractionLog.setStatus(externalActionStatus);
			externalInteractionLog.setWorkId(workId);
			
			getExternalInteractionLogAccessor().merge(externalInteractionLog);
		}
		
	}
	
	/*
	 * Get List of logs by args
	 */

	public List<ExternalInteractionLog> getExternalInteractionLogs(long workId,
			String baseFileName, ExternalyInteractingAction... actions) {
		
		List<ExternalInteractionLog> externalInteractionLogs = null;
		
		// Unlike the other lookups, this one also rejects an empty actions array and returns null
		// for it.
		if(workId > 0 &&  StringUtils.isNotBlank(baseFileName) && actions !=null && actions.length > 0){
			
			List<ExternalyInteractingAction> actionList = Arrays.asList(actions);
			externalInteractionLogs = getExternalInteractionLogAccessor().find(workId, baseFileName, actionList);
			
		}
		
		return externalInteractionLogs;
	}
	
	
	/*
	 * Get the most severe status for actions from external interaction logs
	 */
	public ExternalyInteractingActionStatus getLastInteractingStatus(long workId, 
			String baseFileName, ExternalyInteractingAction... actions){
		
		// Assume the default status is "OK".
		ExternalyInteractingActionStatus externalyInteractingActionStatus = ExternalyInteractingActionStatus.OK;

		// parameter validation check
		if(workId > 0 &&  StringUtils.isNotBlank(baseFileName) && actions !=null){
			
			// If actions is empty, this returns null, so the result stays OK.
			List<ExternalInteractionLog> interactionLogs = getExternalInteractionLogs(workId, baseFileName, actions);
	
			if(interactionLogs !=null){
				
				// Check if there exists an error status.
				if(isInteractionStatusExists(interactionLogs, ExternalyInteractingActionStatus.ERROR)){
					// ERROR is checked first, so it wins. For example, logs with statuses [WARN,
					// ERROR, OK] give ERROR.
					externalyInteractingActionStatus = ExternalyInteractingActionStatus.ERROR;
					
				// Check if there exists a warn status.
				}else if(isInteractionStatusExists(interactionLogs, ExternalyInteractingActionStatus.WARN)){
					// WARN is reached only when no log is ERROR. For example, [OK, WARN] gives
					// WARN, while [OK, OK] or an empty list leaves OK.
					externalyInteractingActionStatus = ExternalyInteractingActionStatus.WARN;
					
				}
			}
		}
		return externalyInteractingActionStatus;
	}
	
	/*
	 * Private methods
	 */
	private boolean isInteractionStatusExists(List<ExternalInteractionLog> interactionLogs, ExternalyInteractingActionStatus status){
		boolean result = false;

		// parameter validation check
		if(interactionLogs != null && status !=null){

			// Scans the list in order and stops at the first match. The == comparison works
			// because statuses are enum constants.
			for(ExternalInteractionLog interactionLog : interactionLogs){
				if(interactionLog.getStatus() == status){
					result =  true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * @return - the new instance of {@link ExternalInteractionLogAccessor}
	 */
	private ExternalInteractionLogAccessor getExternalInteractionLogAccessor(){
		// Builds a new accessor on every call, so each search, delete or save uses its own
		// instance.
		return new ExternalInteractionLogAccessor();
	}
	
}
