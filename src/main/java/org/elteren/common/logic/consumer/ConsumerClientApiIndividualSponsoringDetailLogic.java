/*
 * Fetches individual sponsoring details for a list of cities, checked against one comparison date,
 * from the consumer API at the constructor's base URL, with the format fixed to XML. The single
 * query method builds the URL and delegates the request and parsing to the inherited getApiResult.
 */
package org.elteren.common.logic.consumer;

import java.util.Date;
import java.util.List;

import org.elteren.common.api.entity.ApiIndividualSponsoringDetail;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.util.LinkCommonDateUtils;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.SortOrder;

public class ConsumerClientApiIndividualSponsoringDetailLogic extends AbstractConsumerClientApiLogic {
	
	public ConsumerClientApiIndividualSponsoringDetailLogic(String userSystemUrl, String httpCredentialUsername,
	        String httpCredentialPassword) {
		this.callingSystemUrl = userSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		this.format = ApiDataInterchangeUtil.OutPutFormat.XML;
	}

	public List<ApiIndividualSponsoringDetail> getIndividualSponsorigDetailsByCityIds(List<Long> cityIds, Date compareDate,
			List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/getIndividualSponsoringDetailsByCityIds.action");
		// The whole list of city ids is sent as one cityIds parameter; unlike the idea city
		// methods, the cities are not resolved to tags.
		usb.addParam("cityIds", cityIds);
		usb.addParam("compareDate", LinkCommonDateUtils
        .getDateStringByDate(compareDate));

		// Uses the inherited overload that takes sort and paging values.
		return super.getApiResult(usb,
				requestEntityParts, sortField,
		        sortOrder, start, size);

    }

}
