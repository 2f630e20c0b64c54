/*
 * Client for company sponsoring detail queries. Each method builds a UrlStringBuilder on
 * callingSystemUrl with an action path and adds the compare date as a formatted string; one
 * variant also adds city ids. It then delegates to the base class's sorted, paginated
 * getApiResult. Results come back as a list, which is empty when the service returns nothing or
 * fails with LinkException.
 */
package org.elteren.common.logic.consumer;

import java.util.Date;
import java.util.List;

import org.elteren.common.api.entity.ApiCompanySponsoringDetail;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.util.LinkCommonDateUtils;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.SortOrder;

/**
 * API for CompanySponsoringDetail information
 *
 */
public class ConsumerClientApiCompanySponsoringDetailLogic extends AbstractConsumerClientApiLogic {

    /**
     * Default constructor with XML out put format
     */
    public ConsumerClientApiCompanySponsoringDetailLogic(String userSystemUrl, String httpCredentialUsername, String httpCredentialPassword) {
        // The base URL and credentials go into the protected base fields, which every request from
        // this class reads.
        this.callingSystemUrl = userSystemUrl;
        this.httpCredentialUsername = httpCredentialUsername;
        this.httpCredentialPassword = httpCredentialPassword;
        // Fixed to XML; no constructor here takes another format.
        this.format = ApiDataInterchangeUtil.OutPutFormat.XML;
    }

    /**
     * Get company sponsoring details of the given cities for the compare date
     */
    public List<ApiCompanySponsoringDetail> getCompanySponsorigDetailsByCityIds(
            List<Long> cityIds, 
            Date compareDate,
            List<ConsumerRequestEntityPart> requestEntityParts,
            String sortField, 
            SortOrder sortOrder, 
            int start, 
            int size) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getCompanySponsoringDetailsByCityIds.action");
        // The id list is passed whole to addParam, which decides how multiple ids are encoded.
        usb.addParam("cityIds", cityIds);
        // The date is converted with LinkCommonDateUtils.getDateStringByDate before it goes into
        // the URL, so the server receives that string form.
        usb.addParam("compareDate", LinkCommonDateUtils.getDateStringByDate(compareDate));
        // The explicit super call is equivalent to a plain call here, since this class does not
        // override getApiResult.
        return super.getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
    }
    
    /**
     * Get company sponsoring details for the compare date
     */
    public List<ApiCompanySponsoringDetail> getCompanySponsorigDetails(
            Date compareDate,
            List<ConsumerRequestEntityPart> requestEntityParts,
            String sortField, 
            SortOrder sortOrder, 
            int start, 
            int size) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/getCompanySponsoringDetails.action");
        // Same request as the city variant, but with no city filter.
        usb.addParam("compareDate", LinkCommonDateUtils.getDateStringByDate(compareDate));
        return super.getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
    }
}
