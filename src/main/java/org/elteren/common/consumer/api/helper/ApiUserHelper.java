package org.elteren.common.consumer.api.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.entity.type.LinkSystem;
import org.elteren.common.logic.consumer.ConsumerClientApiUserLogic;
import org.elteren.service.entity.type.SortOrder;

/**
 * Each lookup builds a fresh ConsumerClientApiUserLogic from the stored URL and credentials, so
 * the helper keeps no other state between calls.
 */
public class ApiUserHelper {
	private String apiUrl;
	private String userName;
	private String password;
	
	private ApiUserHelper(String apiUrl, String userName, String pwd){
		this.apiUrl=apiUrl;
		this.userName=userName;
		this.password=pwd;
	}
	
	public static ApiUserHelper getInstance(String apiUrl, String httpUserName, String httpPassword){
		return new ApiUserHelper(apiUrl, httpUserName, httpPassword);
	}
	
	/**
	 * get API user list by user id list
	 * @param userIdList user id list
	 * @param requestEntityParts
	 * @param sortField
	 * @param sortOrder
	 * @param start
	 * @param size
	 * @param requestingSystem requesting system
	 * @return API user list
	 */
	public List<ApiUser> getApiUserList(List<Long> userIdList, List<ConsumerRequestEntityPart> requestEntityParts,
			String sortField, SortOrder sortOrder, int start, int size, LinkSystem requestingSystem){
		// A null or empty id list returns null, not an empty list.
		if (userIdList!=null && userIdList.size()>0){
			// Ids are de-duplicated before the request, keeping the first occurrence order, e.g.
			// [3, 1, 3] becomes [3, 1].
			List<Long> noDuplicateUserIds=getUserIdListWithoutAnyDuplicates(userIdList);
			List<ApiUser> apiUserList = getConsumerClientApiUserLogic().getApiUsersByUserIds(noDuplicateUserIds, requestEntityParts,
					sortField, sortOrder, start, size);
			apiUserList=modifyUserSystemUrl(apiUserList, requestingSystem);
			return apiUserList;
		}
		return null;
	}
	
	/**
	 * @param userId user id
	 * @param requestEntityParts consumer request entity parts list to specify entity parts to be returned from API
	 * @param requestingSystem LinkSystem of api requesting system
	 * @return ApiUser consumerUser
	 */
	public ApiUser getApiUser(Long userId, List<ConsumerRequestEntityPart> requestEntityParts, LinkSystem requestingSystem){
		ApiUser apiUser = getConsumerClientApiUserLogic().getApiUserByUserId(userId,requestEntityParts);
		if (apiUser!=null){
			modifyUserSystemUrl(Arrays.asList(apiUser), requestingSystem);
		}
		return apiUser;
	}
	
	/**
	 * get API user by id from user list
	 * @param apiUserList api user list
	 * @param userId userid
	 * @return API User
	 */
	public ApiUser getApiUserByUserId(List<ApiUser> apiUserList, long userId){
		if (apiUserList!=null && apiUserList.size()>0){
			ApiUser foundApiUser=null;
			for(ApiUser apiUser:apiUserList){
				// The first matching user wins. Null is returned when nothing matches or the list
				// is null or empty.
				if (apiUser.getId()==userId){
					foundApiUser = apiUser;
					break;
				}
			}
			return foundApiUser;
		}else{
			return null;
		}
	}
	
	/**
	 * @param duplicatedUserIdList user id list with possibly duplicated user ids
	 * @return user id list after removing any duplicate user ids.
	 */
	private List<Long> getUserIdListWithoutAnyDuplicates(List<Long> duplicatedUserIdList){
		if (duplicatedUserIdList!=null && duplicatedUserIdList.size()>0){
			//init user id list without duplicates
			List<Long> noDuplicateIdList=new ArrayList<Long>();
			Iterator<Long> duplicateIdIt=duplicatedUserIdList.iterator();
			boolean found=false;
			// Quadratic scan over the kept ids. Elements are unboxed to long, so a null id throws
			// NullPointerException.
			while(duplicateIdIt.hasNext()){
				found=false;
				long duplicateUserId=duplicateIdIt.next();
				Iterator<Long> noDuplicateIdIt=noDuplicateIdList.iterator();
				while(noDuplicateIdIt.hasNext()){
					long noDuplicateUserId=noDuplicateIdIt.next();
					if(duplicateUserId==noDuplicateUserId){
						found=true;
						break;
					}
				}
				if (!found){
					noDuplicateIdList.add(duplicateUserId);
				}
			}
			return noDuplicateIdList;
		}
		// Null or empty input is returned as is.
		return duplicatedUserIdList;
	}
	
	/**
	 * @param apiUserList Api User list
	 * @param requestingSystem LinkSystem of requesting system
	 * @return Api User list with correct user url based on the system
	 */
	private List<ApiUser> modifyUserSystemUrl(List<ApiUser> apiUserList, LinkSystem requestingSystem){
		// Each ApiUser is changed in place, and the same list is returned.
		if (apiUserList!=null && apiUserList.size()>0){
			for(ApiUser apiUser:apiUserList){
				String postFix=getUrlPostFixForSystem(requestingSystem);
				// With APPLINKDATA an entity URL "base" becomes "base/app". With null, CITYDATA or
				// NONE the postfix is empty, giving "base/".
				String userUrl=apiUser.getEntityUrl()+"/"+postFix;
				apiUser.setEntityUrl(userUrl);
			}
		}
		return apiUserList;
	}
	
	/**
	 * @param requestingSystem LinkSyste of requesting system
	 * @return post fix for user url
	 */
	private String getUrlPostFixForSystem(LinkSystem requestingSystem){
		String urlPostFix="";
		if (requestingSystem!=null){
			if (requestingSystem==LinkSystem.APPLINKDATA){
				urlPostFix="app";
			}else if (requestingSystem==LinkSystem.IDEALINKDATA){
				urlPostFix="idea";
			}else if (requestingSystem==LinkSystem.LINKDATA){
				urlPostFix="work";
			}else if (requestingSystem==LinkSystem.USERLINKDATA){
				urlPostFix="user";
			}
		}
		return urlPostFix;
	}
	
	/**
	 * @return consumer client api user logic
	 */
	protected ConsumerClientApiUserLogic getConsumerClientApiUserLogic(){
		return new ConsumerClientApiUserLogic(apiUrl, userName, password);
	}
}
