/*
 * Builds consumer-service request URLs for work listings and counts, then hands them to request
 * helpers inherited from AbstractConsumerClientApiLogic. Each list method starts a
 * UrlStringBuilder from callingSystemUrl plus a fixed action path and adds its filter parameters.
 * It then passes the builder to getApiResult along with the requested entity parts, an optional
 * sort field and order, and the start and size paging values. The two count methods instead send
 * usb.toUrl() to getApiUniqueResult and return a single ApiCount. The constructors set the URL,
 * HTTP credentials and output format, which every method reads from the inherited fields.
 */
package org.elteren.common.logic.consumer;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiCount;
import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.ApiWork;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.FileType;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;

public class ConsumerClientApiWorkLogic extends AbstractConsumerClientApiLogic{

	/**
	 * Fixes the output format to XML; the other constructor lets the caller choose it. All
	 * arguments are stored as given, with no null checks.
	 */
	public ConsumerClientApiWorkLogic(String linkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword){
		this.callingSystemUrl = linkDataSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		this.format = ApiDataInterchangeUtil.OutPutFormat.XML;
	}	

	/**
	 * Stores the caller's format as is, so whatever is passed here, null included, is what the
	 * inherited request code later reads.
	 */
	public ConsumerClientApiWorkLogic(String linkDataSystemUrl, String httpCredentialUsername, String httpCredentialPassword, ApiDataInterchangeUtil.OutPutFormat format){
		this.callingSystemUrl = linkDataSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		this.format = format;
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報を取得
	 * 
	 * @param cityId 
	 * @param sortField
	 * @param sortOrder 
	 */
	public List<ApiWork> getApiWorkListByCityId(long cityId, String sortField, List<ConsumerRequestEntityPart> requestEntityParts, SortOrder sortOrder, int start, int size){
		// Unlike the security-level overload below, this one takes sortField before
		// requestEntityParts. Both call the same getWorksByCityId action and differ only in the
		// securityLevel parameter.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/getWorksByCityId.action");
		usb.addParam("cityId", cityId);
		return getApiResult(usb,requestEntityParts, sortField,sortOrder, start, size);
	}
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報を取得　セキュリティレベル制限版
	 * 
	 * @param cityId 
	 * @param sortField
	 * @param sortOrder 
	 */
	public List<ApiWork> getApiWorkListByCityId(long cityId, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, SecurityLevel securityLevel, int start, int size){
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/getWorksByCityId.action");
		usb.addParam("cityId", cityId);
		// Sends the level's getValue() rather than the object itself. A null securityLevel throws
		// NullPointerException here, before any request is made.
		usb.addParam("securityLevel",securityLevel.getValue());
		return getApiResult(usb,requestEntityParts, sortField,sortOrder, start, size);
	}
	
	
	/**
	 * ConsumerサービスAPIにて
	 * アーカイブ用ファイル付き公開用のワーク情報を取得
	 * 
	 * @param cityId 
	 * @param sortField
	 * @param sortOrder 
	 */
	public List<ApiWork> getApiWorkListWithFilesByCityId(long cityId, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, FileType fileType, int start, int size){
		// Uses a separate action from getApiWorkListByCityId. The file filter is sent as
		// fileType.toString(), so a null fileType throws NullPointerException before any request.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/getWorksWithFilesByCityId.action");
		usb.addParam("cityId", cityId);
		usb.addParam("fileType",fileType.toString());
		return getApiResult(usb,requestEntityParts, sortField,sortOrder,  start, size);
	}
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワークコラボレータ取得
	 * 
	 * @param cityId 
	 */
	public List<ApiUser> getApiWorksCollaboratorsByCityId(long cityId,  List<ConsumerRequestEntityPart> requestEntityParts, int start, int size){
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/getWorksCollaboratorsByCityId.action");
		usb.addParam("cityId", cityId);
		// Returns users rather than works through the same helper. This action takes no sort
		// arguments, so the paging-only getApiResult form is used.
		return getApiResult(usb,requestEntityParts,start, size);
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報をワークIDにより取得
	 * 
	 * @param workIds 
	 * @param sortField
	 * @param sortOrder 
	 */
	public List<ApiWork> getApiWorkListByWorkIds(List<Long> workIds,  List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size){
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/searchWorkListByItsIds.action");
		// The whole id list goes to addParam in one call; how it is encoded into the query string
		// is left to UrlStringBuilder.
		usb.addParam("workIds", workIds);
		return getApiResult(usb, requestEntityParts, sortField,sortOrder, start, size);
	}
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報をワークIDにより取得　セキュリティレベル制限版
	 * 
	 * @param workIds 
	 * @param sortField
	 * @param sortOrder 
	 */
	public List<ApiWork> getApiWorkListByWorkIds(List<Long> workIds,  List<ConsumerRequestEntityPart> requestEntityParts,String sortField, SortOrder sortOrder, SecurityLevel securityLevel, int start, int size){
		// Unlike the cityId pair, this security-level variant calls a different action instead of
		// adding securityLevel to the same one.
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/searchWorkListByItsIdsAndSecurityLevel.action");
		usb.addParam("workIds", workIds);
		usb.addParam("securityLevel",securityLevel.getValue());
		return getApiResult(usb, requestEntityParts, sortField,sortOrder, start, size);
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報をユーザアカウントを元に取得
	 * 
	 * @param userAccount 
	 * @param loginUserAccount
	 * @return
	 */
	public List<ApiWork> getApiWorkListByCreatorUserAccount(String userAccount, String loginUserAccount,  List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userWorkList.action");
		usb.addParam("userAccount", userAccount);
		// Sends the viewing user's account alongside the owner's. The preferable and
		// created-or-collaborated lists below send the same pair.
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報をユーザアカウントを元に取得
	 * 
	 * @param userAccount 
	 * @return
	 */
	public List<ApiWork> getApiWorkListByCollaboratedUserAccount(String userAccount,  List<ConsumerRequestEntityPart> requestEntityParts, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCollaboratedWorkList.action");
		usb.addParam("userAccount", userAccount);
		// No sort field or order is sent for collaborated works, so this uses the paging-only
		// getApiResult form, like the collaborator lookup.
		return getApiResult(usb, requestEntityParts, start, size);
	}	

	
	/**
	 * ConsumerサービスAPIにて
	 * 公開用のワーク情報（お気に入り）をユーザアカウントを元に取得
	 * 
	 * @param userAccount 
	 * @param loginUserAccount
	 * @return
	 */
	public List<ApiWork> getApiWorkListByPreferableUserAccount(String userAccount, String loginUserAccount,  List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userPreferableWorkList.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}	
	
	/**
	 * ConsumerサービスAPIにて
	 * 自分の作成及びコラボレータのワーク情報を取得
	 * 
	 * @param userAccount 
	 * @return
	 */
	public List<ApiWork> getCreatedCollaboratedApiWorkListByUserAccount(String userAccount, String loginUserAccount,  List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCreatedCollaboratedWorkList.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}	

	
	/**
	 * ConsumerサービスAPIにて
	 * Followングユーザのワークの一覧を取得
	 * 
	 * @param userAccount 
	 * @return
	 */
	public List<ApiWork> getFollowingUsersApiWorkListByUserAccount(String userAccount, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/followingUsersWorkList.action");
		// Unlike the other sorted per-user lists, this sends only one account and no
		// loginUserAccount.
		usb.addParam("userAccount", userAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * ユーザワークの代表情報のみの件数
	 * @param userAccount
	 * @param loginUserAccount
	 * @return
	 */
	public ApiCount getUserApiWorkMainCount(String userAccount, String loginUserAccount) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userWorkMainCount.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		// The count actions take no paging or entity parts. The unique result is returned as
		// ApiCount, so a response parsed as another type throws ClassCastException.
		return getApiUniqueResult(usb.toUrl());
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * マイワークのエンティティも含めた件数集計
	 * @param userAccount
	 * @param loginUserAccount
	 * @return
	 */
	public ApiCount getUserApiWorkAllCounts(String userAccount, String loginUserAccount) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userWorkAllCounts.action");
		usb.addParam("userAccount", userAccount);
		usb.addParam("loginUserAccount", loginUserAccount);
		// Takes the same two accounts as getUserApiWorkMainCount but calls the all-counts action,
		// so only the action path distinguishes the two counts.
		return getApiUniqueResult(usb.toUrl());
	}	
	
	
	/**
	 * ConsumerサービスAPIにて
	 * アプリＩＤによりワーク情報を取得
	 * 
	 * @param appIds 
	 * @return
	 */
	public List<ApiWork> getApiWorkListByAppIds(List<Long> appIds,  List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,"consumer/getApiWorksByAppIds.action");
		// appIds is sent as a single list parameter. getApiWorkListByAppId routes single ids
		// through here as well.
		usb.addParam("appIds", appIds);
		return getApiResult(usb, requestEntityParts, sortField,sortOrder , start, size);
	}	


	/**
	 * ConsumerサービスAPIにて
	 * アプリＩＤによりワーク情報を取得
	 * 
	 * @param appId
	 * @return
	 */
	public List<ApiWork> getApiWorkListByAppId(Long appId, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		
		// Wraps the single id in a one-element list so the multi-id action can be reused; for
		// appId 7 the request carries the list [7]. A null appId is added as a null element, not
		// rejected.
		List<Long> appIds = new ArrayList<Long>();
		appIds.add(appId);
		
		return getApiWorkListByAppIds(appIds,requestEntityParts,sortField,sortOrder, start, size);
	}	

	
}
