package org.elteren.common.consumer.api.helper;

import java.util.ArrayList;
import java.util.List;

public class ApiConsumerHelper {
	/**
	 * make Consumer Request Entity Parts list from entity parts string list
	 * @param entityParts entity parts string list
	 * @return consumer request entity parts list of entity parts
	 */
	public static List<ConsumerRequestEntityPart> getConsumerRequestEntityParts(List<String> entityParts){
		List<ConsumerRequestEntityPart> entityPartsEnum=new ArrayList<ConsumerRequestEntityPart>();
		if (entityParts!=null && entityParts.size()>0){
			for (String entityPart:entityParts){
				// Matching is exact and case-sensitive on the constant name. Unknown strings are
				// skipped silently, so the result may be shorter than the input and is never null.
				for (int index=0; index<ConsumerRequestEntityPart.values().length; index++){
					String enumEntityPart=ConsumerRequestEntityPart.values()[index].name();
					if (enumEntityPart.equals(entityPart)){
						entityPartsEnum.add(ConsumerRequestEntityPart.values()[index]);
						break;
					}
				}
			}
		}
		return entityPartsEnum;
	}
}
