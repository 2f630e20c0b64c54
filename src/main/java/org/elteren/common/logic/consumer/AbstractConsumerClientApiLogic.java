/*
 * Shared base for consumer API clients: subclasses set the base URL, credentials and format, build
 * a UrlStringBuilder with an action path and parameters, and pass it to a getApiResult overload.
 * The overloads append sort or limit, the requested entity parts (every part when none are given)
 * and the response format. The private String variant then fetches an ApiListWrapper through
 * LinkCommonConsumerClientService. A LinkException from any service call is logged and turned into
 * an empty list or null, so callers never receive one.
 */
package org.elteren.common.logic.consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.api.service.LinkCommonConsumerClientService;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.exception.LinkException;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.entity.type.SortOrder;

public class AbstractConsumerClientApiLogic {
	private static final Logger LOGGER = Logger.getLogger(AbstractConsumerClientApiLogic.class);

	/**
	 * Sent with the password on each LinkCommonConsumerClientService call; subclasses assign both
	 * in their constructors.
	 */
	protected String httpCredentialUsername;
	protected String httpCredentialPassword;
	/**
	 * Base URL that subclasses hand to UrlStringBuilder.
	 */
	protected String callingSystemUrl;

	/**
	 * Sent by enum name as the RESPONSE_FORMAT_PARAMETER value; XML unless a subclass assigns
	 * another format.
	 */
	protected ApiDataInterchangeUtil.OutPutFormat format = ApiDataInterchangeUtil.OutPutFormat.XML;

	/**
	 * Sort and limit go on first, then entity parts and format, so the URL carries all of them
	 * before the request. A null or empty parts list asks for every ConsumerRequestEntityPart.
	 */
	protected <T> List<T> getApiResult(UrlStringBuilder usb, List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		usb.addSortAndLimit(sortField, sortOrder, start, size);
		if ((requestEntityParts == null) || (requestEntityParts.size() == 0)) {
			requestEntityParts = getDefaultEntityParts();
		}
		usb.addRequestEntityPart(requestEntityParts);
		usb.addRequestResponseFormat(ApiDataInterchangeUtil.RESPONSE_FORMAT_PARAMETER, format.name());
		return getApiResult(usb.toUrl());
	}

	/**
	 * Helper for getting api result
	 * @param usb UrlStringBuilder
	 * @param start start index
	 * @param size pagination size
	 * @return List<T>
	 */
	protected <T> List<T> getApiResult(UrlStringBuilder usb, List<ConsumerRequestEntityPart> requestEntityParts, int start, int size) {
		// Same steps as the sorted variant, but only a limit is added, for endpoints called
		// without sort arguments.
		usb.addLimit(start, size);
		if ((requestEntityParts == null) || (requestEntityParts.size() == 0)) {
			requestEntityParts = getDefaultEntityParts();
		}
		usb.addRequestEntityPart(requestEntityParts);
		usb.addRequestResponseFormat(ApiDataInterchangeUtil.RESPONSE_FORMAT_PARAMETER, format.name());
		return getApiResult(usb.toUrl());
	}

	/**
	 * Adds only the response format, leaving paging and entity parts to whatever the caller
	 * already put on the builder.
	 */
	protected <T> List<T> getApiResult(UrlStringBuilder usb) {
		usb.addRequestResponseFormat(ApiDataInterchangeUtil.RESPONSE_FORMAT_PARAMETER, format.name());
		return getApiResult(usb.toUrl());
	}

	/**
	 * Get the API entity result list
	 * @param url API full URL
	 * @return entity List
	 */
	private <T> List<T> getApiResult(String url) {
		// Starts as an empty list, so a null wrapper or a LinkException both yield an empty result
		// rather than null.
		List<T> entityList = new ArrayList<T>();
		try {

			LOGGER.info(url);

			ApiListWrapper wrapper = LinkCommonConsumerClientService.getUnmarshelledResults(url, httpCredentialUsername, httpCredentialPassword);

			if (wrapper != null) {
				// Unchecked cast: the elements are whatever the service unmarshalled, so a
				// mismatched T fails only when the caller reads an element.
				entityList = (List<T>) wrapper.getEntityList();
			}
		}
		catch (LinkException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return entityList;
	}

	/**
	 * Get API entity unique result, expect singleton list
	 * @param url API full URL
	 * @return entity
	 */
	protected <T> T getApiUniqueResult(String url) {
		T result = null;
		List<T> results = getApiResult(url);
		// Zero results, or more than one, give null; for example, two matches return null rather
		// than the first.
		if ((results != null) && (results.size() == 1)) {
			result = results.get(0);
		}
		return result;
	}

	protected  <T> T getSearchedEntity(Class<T> clazz, String url) {
		T entity = null;

		try {
			// Unmarshals the response straight into clazz instead of an ApiListWrapper; a
			// LinkException leaves the result null.
			entity = LinkCommonConsumerClientService.getUnmarshelledResults(clazz, url, httpCredentialUsername, httpCredentialPassword);
		}
		catch (LinkException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return entity;
	}

	/**
	 * Execute API url
	 * @param url API url
	 */
	protected void executeHttpUrl(String url) {
		try {
			LinkCommonConsumerClientService.executeHttpUrl(url, httpCredentialUsername, httpCredentialPassword);
		}
		catch (LinkException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	protected String getQueryString(String keyName, String keyValue) {
		StringBuilder queryString = new StringBuilder();
		if (StringUtils.isNotBlank(keyName) && StringUtils.isNotBlank(keyValue)) {
			// Builds a fragment with a leading ampersand: ("cityId", "7") gives "&cityId=7". A
			// blank key or value gives an empty string, and values are appended without URL
			// encoding.
			queryString.append("&").append(keyName).append("=").append(keyValue);
		}
		return queryString.toString();
	}

	@Deprecated
    protected String getQueryString(String keyName, List<?> values) {
        StringBuilder queryString = new StringBuilder();
        if ((values != null) && (values.size() > 0) && StringUtils.isNotBlank(keyName)) {
            // Repeats the key once per element: ("ids", [1, 2]) gives "&ids=1&ids=2". Elements
            // whose string form is blank are dropped.
            for (Object s : values) {
                queryString.append(getQueryString(keyName, String.valueOf(s)));
            }
        }
        return queryString.toString();
    }
    
    private List<ConsumerRequestEntityPart> getDefaultEntityParts() {
		// Arrays.asList returns a fixed-size list over every enum constant.
		return Arrays.asList(ConsumerRequestEntityPart.values());
	}
}
