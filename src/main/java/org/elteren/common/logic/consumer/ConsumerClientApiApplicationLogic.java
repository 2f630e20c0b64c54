package org.elteren.common.logic.consumer;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiApplication;
import org.elteren.common.api.entity.ApiCount;
import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;

/**
 * API for app information
 *
 */
public class ConsumerClientApiApplicationLogic extends AbstractConsumerClientApiLogic {

	/**
	 * Default constructor with XML out put format
	 * @param applinkDataSystemUrl applink data calling system url
	 * @param httpCredentialUsername consumer basic http authentication username
	 * @param httpCredentialPassword consumer basic http authentication password
	 */
	public ConsumerClientApiApplicationLogic(String applinkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword) {
		// XML is also the base class default, so this constructor and the format-free one behave
		// the same.
		this.callingSystemUrl = applinkDataSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		this.format = ApiDataInterchangeUtil.OutPutFormat.XML;
	}

	/**
	 * Constructor
	 * @param applinkDataSystemUrl applink data calling system url
	 * @param httpCredentialUsername consumer basic http authentication username
	 * @param httpCredentialPassword consumer basic http authentication password
	 * @param format OutPutFormat
	 */
	public ConsumerClientApiApplicationLogic(String applinkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword, ApiDataInterchangeUtil.OutPutFormat format) {
		this.callingSystemUrl = applinkDataSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		// format must be non-null, because every list request calls format.name().
		this.format = format;
	}

	/**
	 * Get list of all application entities by city id
	 * @param cityId city id
	 * @param requestEntityParts entity fields for return
	 * @param sortField sort field
	 * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of application entities
	 */
	public List<ApiApplication> getApiAppsByCityId(long cityId, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		// Sorted and paged through the base helper. Empty or null entity parts mean all parts.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getAppsByCityId.action");
		usb.addParam("cityId", cityId);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get list of application's all Collaborator user entities by city id
	 * @param cityId city id
	 * @param requestEntityParts entity fields for return
	 * @param start start index
	 * @param size pagination size
	 * @return list of user entities
	 */
	public List<ApiUser> getApiAppsCollaboratorListByCityId(long cityId, List<ConsumerRequestEntityPart> requestEntityParts, int start, int size) {
		// Uses the limit-only helper, so the caller cannot pass a sort field or order.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getAppsCollaboratorsByCityId.action");
		usb.addParam("cityId", cityId);
		return getApiResult(usb, requestEntityParts, start, size);
	}
	
	/**
	 * Get list of all application entities by app ids
	 * @param appIds List of app ids
	 * @param requestEntityParts entity fields for return
     * @param sortField sort field
     * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of application entities
	 */
	public List<ApiApplication> getApiAppsByAppIds(
	        List<Long> appIds
	        , List<ConsumerRequestEntityPart> requestEntityParts
	        , String sortField
	        , SortOrder sortOrder
	        , int start
	        , int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/searchAppsByItsIds.action");
		// The plain lookup uses its own action; the security-level overload targets a different
		// action.
		usb.addParam("appIds", appIds);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	
	/**
	 * Get list of all applications for given app ids and security level
	 * @param appIds List of app ids
	 * @param requestEntityParts entity fields for return
     * @param sortField sort field
     * @param sortOrder sort order
     * @param securityLevel security level
	 * @param start start index
	 * @param size pagination size
	 * @return list of application entities
	 */
	public List<ApiApplication> getApiAppsByAppIds(
	        List<Long> appIds
	        , List<ConsumerRequestEntityPart> requestEntityParts
	        , String sortField
	        , SortOrder sortOrder
	        , SecurityLevel securityLevel
	        , int start
	        , int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/searchAppsByItsIdsAndSecurityLevel.action");
		usb.addParam("appIds", appIds);
		// securityLevel must be non-null, because getValue() is called before any request is made.
		usb.addParam("securityLevel", securityLevel.getValue());
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get app entity list by creator user account
	 * @param requestEntityParts entity fields for return
	 * @param userAccount user account
	 * @param start start index
	 * @param size pagination size
	 * @return list of app entities
	 */
	public List<ApiApplication> getApiAppsByCreatorUserAccount(
	        String userAccount,
	        String loginUserAccount,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		// Sends both userAccount and loginUserAccount. The same pair is used by the preferred,
		// created/collaborated and count lookups.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userApplicationList.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get app entity list by collaborated user account
	 * @param requestEntityParts entity fields for return
	 * @param userAccount user account
	 * @param start start index
	 * @param size pagination size
	 * @return list of app entities
	 */
	public List<ApiApplication> getApiAppsByCollaboratedUserAccount(
	        String userAccount,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        int start,
	        int size) {
		// Unlike the created and preferred lists, this takes no loginUserAccount and no sort
		// parameters.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCollaboratedApplicationList.action");
		usb.addParam("userAccount", userAccount);
		return getApiResult(usb, requestEntityParts, start, size);
	}

	/**
	 * Get app entity list by preferred user account
	 * @param requestEntityParts entity fields for return
	 * @param userAccount user account
     * @param start start index
     * @param size pagination size
	 * @return list of app entities
	 */
	public List<ApiApplication> getApiAppsByPreferredUserAccount(
	        String userAccount,
	        String loginUserAccount,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userPreferApplicationList.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get list of application entities which are from pool of user's created and collaborated applications
	 * @param userAccount user account
	 * @param requestEntityParts entity fields for return
	 * @param sortField sort field
     * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of application entities
	 */
	public List<ApiApplication> getCreatedCollaboratedApiAppsByUserAccount(
	        String userAccount,
	        String loginUserAccount,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCreatedCollaboratedAppList.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get API user main applications count
	 * @param userAccount User account
	 * @param loginUserAccount LoginUserAccount
	 * @return ApiCount wrapper of application counts
	 */
	public ApiCount getUserApiAppMainCount(String userAccount, String loginUserAccount) {
		// Goes through getApiUniqueResult with the raw URL. No responseFormat, limit or entity
		// parts are appended. The result is null on failure or on any count other than one entity.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userAppMainCount.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiUniqueResult(usb.toUrl());
	}

	/**
	 * Get API user all applications count
	 * @param userAccount User account
	 * @param loginUserAccount LoginUserAccount
	 * @return ApiCount wrapper of application counts
	 */
	public ApiCount getUserApiAppAllCounts(String userAccount, String loginUserAccount) {
		// Same contract as the main count: null unless exactly one ApiCount comes back.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userAppAllCounts.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiUniqueResult(usb.toUrl());
	}

	/**
	 * Get application list by workIds, all applications in getAPiApplicationListByWorkIds indicates that 
	 * at least one list of workIds is in each application
	 * @param workIds List of work ids
	 * @param requestEntityParts request entity parts
	 * @param sortField sort field
     * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of applications
	 */
	public List<ApiApplication> getAPiApplicationListByWorkIds(
	        List<Long> workIds,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getAppListByWorkId.action");
		// An application matches if it contains at least one of the given work ids.
		usb.addParam("workIds", workIds);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get application list by workIds, all applications in getAPiApplicationListByWorkIds indicates that 
	 * at least one list of workIds is in each application
	 * @param workIds List of work ids
	 * @param requestEntityParts request entity parts
	 * @param sortField sort field
     * @param sortOrder sort order
	 * @param securityLevel security level
	 * @param start start index
	 * @param size pagination size
	 * @return list of applications
	 */
	public List<ApiApplication> getAPiApplicationListByWorkIds(
	        List<Long> workIds,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        SecurityLevel securityLevel,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		// Here securityLevel comes before sortField, while getApiAppsByAppIds takes it after
		// sortOrder. Check the argument order when calling.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getAppListByWorkIdAndSecurityLevel.action");
		usb.addParam("workIds", workIds);
		// securityLevel must be non-null; getValue() is called unguarded.
		usb.addParam("securityLevel", securityLevel.getValue());
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get application list by one workId, Applications in getAPiApplicationListByWorkId indicate that
	 * the workId is in each application
	 * @param workId work id
	 * @param requestEntityParts request entity parts
	 * @param sortField sort field
     * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of applications
	 */
	public List<ApiApplication> getAPiApplicationListByWorkId(
	        long workId,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
            SortOrder sortOrder,
	        int start,
	        int size) {
		// Wraps the single id in a one-element list, so this shares the endpoint and paging of the
		// list lookup.
		List<Long> workIds = new ArrayList<Long>();
		workIds.add(workId);
		return getAPiApplicationListByWorkIds(workIds, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Get application list by one workId, Applications in getAPiApplicationListByWorkId indicate that
	 * the workId is in each application
	 * @param workId work id
	 * @param requestEntityParts request entity parts
     * @param securityLevel security level
     * @param sortField sort field
     * @param sortOrder sort order
	 * @param start start index
	 * @param size pagination size
	 * @return list of applications
	 */
	public List<ApiApplication> getAPiApplicationListByWorkId(
	        long workId,
	        SecurityLevel securityLevel,
	        List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField,
	        SortOrder sortOrder,
	        int start,
	        int size) {
		// securityLevel precedes requestEntityParts in this signature, the reverse of the list
		// overload it delegates to.
		List<Long> workIds = new ArrayList<Long>();
		workIds.add(workId);
		return getAPiApplicationListByWorkIds(workIds, requestEntityParts, securityLevel, sortField, sortOrder, start, size);
	}
}
