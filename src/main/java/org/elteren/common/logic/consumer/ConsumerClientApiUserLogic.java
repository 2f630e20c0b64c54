/*
 * Builds consumer API URLs for user lookups and for hiding user messages against a configured user
 * system, then hands each request to helpers inherited from AbstractConsumerClientApiLogic. The
 * constructors store the base URL, the HTTP credentials and the interchange format on inherited
 * fields. Each request method starts a UrlStringBuilder from that base URL and an action path,
 * adds query parameters, and passes the builder or its URL to getSearchedEntity, getApiResult or
 * executeHttpUrl.
 */
package org.elteren.common.logic.consumer;

import java.util.List;

import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.entity.type.SortOption;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.SortOrder;

public class ConsumerClientApiUserLogic extends AbstractConsumerClientApiLogic {

    /**
     * Sets the format to XML; the four-argument constructor lets the caller choose another format.
     */
    public ConsumerClientApiUserLogic(String userSystemUrl, String httpCredentialUsername, String httpCredentialPassword) {
        callingSystemUrl = userSystemUrl;
        this.httpCredentialUsername = httpCredentialUsername;
        this.httpCredentialPassword = httpCredentialPassword;
        format = ApiDataInterchangeUtil.OutPutFormat.XML;
    }
    
    public ConsumerClientApiUserLogic(String userSystemUrl, String httpCredentialUsername, String httpCredentialPassword, ApiDataInterchangeUtil.OutPutFormat format) {
        callingSystemUrl = userSystemUrl;
        this.httpCredentialUsername = httpCredentialUsername;
        this.httpCredentialPassword = httpCredentialPassword;
        this.format = format;
    }

    public ApiUser getApiUserByAccount(String userAccount) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getUserDetailsByAccount.action");
        usb.addParam("account", userAccount);
        return super.getSearchedEntity(ApiUser.class, usb.toUrl());
    }

    /**
     * Sorting, paging and the requested entity parts are passed through to getApiResult unchanged,
     * so start and size select a window of the matched users.
     */
    public List<ApiUser> getApiUsersByUserIds(List<Long> userIds, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getUserDetailsByIds.action");
        usb.addParam("userId", userIds);
        return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
    }    
    
    /**
     * Reuses the by-ids endpoint with one id, asking for a single result from offset 0, sorted by
     * ID ascending.
     */
    public ApiUser getApiUserByUserId(long userId, List<ConsumerRequestEntityPart> requestEntityParts) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getUserDetailsByIds.action");
        usb.addParam("userId", userId);
        List<ApiUser> results = getApiResult(usb, requestEntityParts, SortOption.ID.getOption(), SortOrder.ASCENDING, 0, 1);
        // Returns the user only when exactly one came back; a null list or an empty list both give
        // null.
        if (results != null && results.size() == 1){
            return results.get(0);
        }else{
            return null;
        }
    } 

    /**
     * Sends the user id and the message codes and returns nothing, so the caller gets no result to
     * check.
     */
    public void hideApiUserMessages(List<Integer> messageCodes, long userId) {
        UrlStringBuilder usb = new UrlStringBuilder(this.callingSystemUrl, "consumer/hideUserMessages.action");
        usb.addParam("userId", userId);
        usb.addParam("codes", messageCodes);
        executeHttpUrl(usb.toUrl());
    }
}
