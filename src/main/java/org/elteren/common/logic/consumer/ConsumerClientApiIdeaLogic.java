/*
 * Builds consumer API calls for idea lists, idea counts, collaborators and city-tag updates
 * against one remote system whose base URL, HTTP credentials and output format the constructors
 * store in inherited fields. Each query method creates a UrlStringBuilder from that base URL and
 * one consumer action path, adds its own parameters, and hands the builder, with any request
 * entity parts and sort and paging values, to an inherited getApiResult overload that returns the
 * list. The city methods first look up the city's Tag through a new TagAccessor and send the tag's
 * id rather than the city id; when no tag is found they return a new empty list and make no
 * request. The update method instead sends the built URL through executeHttpUrl and returns
 * nothing.
 */
package org.elteren.common.logic.consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.api.entity.ApiIdeaCount;
import org.elteren.common.api.entity.ApiUser;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.consumer.api.helper.ConsumerRequestEntityPart;
import org.elteren.common.entity.type.SortOption;
import org.elteren.common.util.LinkCommonDateUtils;
import org.elteren.common.util.UrlStringBuilder;
import org.elteren.service.accessor.db.TagAccessor;
import org.elteren.service.entity.db.Tag;
import org.elteren.service.entity.param.Index;
import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.SecurityLevel;
import org.elteren.service.entity.type.SortOrder;
import org.elteren.service.util.Utils;

/**
 * Declares no fields of its own; the base URL, credentials and format read by every call are set
 * in the constructors and not changed by any method here, so one instance talks to one system in
 * one format.
 */
public class ConsumerClientApiIdeaLogic extends AbstractConsumerClientApiLogic {

	/**
	 * Defaults the response format to XML; use the four-argument constructor to choose another
	 * format.
	 */
	public ConsumerClientApiIdeaLogic(String ideaLinkDataSystemUrl,
	        String httpCredentialUsername, String httpCredentialPassword) {
	    this.callingSystemUrl = ideaLinkDataSystemUrl;
	    this.httpCredentialUsername = httpCredentialUsername;
	    this.httpCredentialPassword = httpCredentialPassword;
	    this.format = ApiDataInterchangeUtil.OutPutFormat.XML;

    }
	/**
	 * Same as the three-argument constructor except that the format comes from the caller and is
	 * stored as given, null included.
	 */
	public ConsumerClientApiIdeaLogic(String ideaLinkDataSystemUrl,
    String httpCredentialUsername, String httpCredentialPassword, ApiDataInterchangeUtil.OutPutFormat format) {
		this.callingSystemUrl = ideaLinkDataSystemUrl;
		this.httpCredentialUsername = httpCredentialUsername;
		this.httpCredentialPassword = httpCredentialPassword;
		this.format = format;
    
    }

	/**
	 * Paging comes from the Index (start index and max items) instead of separate ints. The work
	 * id is passed through Utils.getWorkId before it is sent, together with the account and
	 * language code. Both sortField and index must be non-null, since getParamValue and the Index
	 * getters are called on them.
	 */
	public List<ApiIdea> getApiIdeaListByWorkId(String userAccount, long workId,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        Index index, String langCode) {
        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
                "consumer/getWorkIdeas.action");
        usb.addParam("workId", Utils.getWorkId(workId));
        usb.addParam("userAccount", userAccount);
        usb.addParam("lang", langCode);
        return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, index.getStartIndex(), index.getMaxItems());
     }
	
	/**
	 * The category is lower-cased before it is sent, so "EVENT" and "event" give the same
	 * parameter. When findByCityId returns null the method returns before touching dataCategory or
	 * sortField, so nulls there only throw NullPointerException once a tag exists.
	 */
	public List<ApiIdea> getApiIdeaListByCityId(long cityId, String dataCategory,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        int start, int size) {
		TagAccessor tagAccessor = new TagAccessor();
		Tag tag = tagAccessor.findByCityId(cityId);

		if (tag != null) {
			UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
			        "consumer/getIdeasByCategoryAndCity.action");
			usb.addParam("categoryType", dataCategory.toLowerCase());
	        // The server receives the tag's id, not cityId: a city whose tag has id 7 sends
	        // cityTagId 7, whatever its city id is.
	        usb.addParam("cityTagId", tag.getId());
	        return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, start, size);
	    } else {
	        return new ArrayList<ApiIdea>();
	    }
	}

	/**
	 * Same city-to-tag flow as getApiIdeaListByCityId, with the event date, turned into text by
	 * LinkCommonDateUtils.getDateStringByDate, taking the place of the category.
	 */
	public List<ApiIdea> getApiEventIdeaListByCityId(long cityId, Date eventDate,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        int start, int size) {
	    TagAccessor tagAccessor = new TagAccessor();
	    Tag tag = tagAccessor.findByCityId(cityId);
	    if (tag != null) {
	        UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
	                "consumer/getEventIdeasByCity.action");
	        usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
	        usb.addParam("cityTagId", tag.getId());
	        return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, start, size);
	    } else {
	        return new ArrayList<ApiIdea>();
	    }
	    
	}

	/**
	 * Same city-to-tag flow with the grant end date as the date parameter, sent to the grant
	 * action.
	 */
	public List<ApiIdea> getApiGrantIdeaListByCityId(long cityId, Date grantEndDate,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        int start, int size) {
		
	    TagAccessor tagAccessor = new TagAccessor();
	    Tag tag = tagAccessor.findByCityId(cityId);

	    if (tag != null) {
	    	UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
	    	        "consumer/getGrantIdeasByCity.action");
	    	usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
	    	usb.addParam("cityTagId", tag.getId());
	    	return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, start, size);
	    } else {
	    	return new ArrayList<ApiIdea>();
	    }
	}

	/**
	 * Takes exactly the parameters of getApiEventIdeaListByCityId; only the action path differs,
	 * so the past/upcoming choice rests on which method is called, not on the date.
	 */
	public List<ApiIdea> getPastApiEventIdeaListByCityId(long cityId, Date eventDate,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        int start, int size) {
		 TagAccessor tagAccessor = new TagAccessor();
		 Tag tag = tagAccessor.findByCityId(cityId);
		 if (tag != null) {
			 UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
			         "consumer/getPastEventIdeasByCity.action");
		        usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
				usb.addParam("cityTagId", tag.getId());
				return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, start, size);
		    } else {
		        return new ArrayList<ApiIdea>();
		    }
	}
	
	/**
	 * Past counterpart of getApiGrantIdeaListByCityId; the parameters are identical and only the
	 * action path differs.
	 */
	public List<ApiIdea> getPastApiGrantIdeaListByCityId(long cityId, Date grantEndDate,
	        List<ConsumerRequestEntityPart> requestEntityParts, SortOption sortField, SortOrder sortOrder,
	        int start, int size) {
		TagAccessor tagAccessor = new TagAccessor();
		Tag tag = tagAccessor.findByCityId(cityId);
		if (tag != null) {
			 UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
			         "consumer/getPastGrantIdeasByCity.action");
			 usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
		     usb.addParam("cityTagId", tag.getId());
		     return getApiResult(usb, requestEntityParts, sortField.getParamValue(), sortOrder, start, size);
		} else  {
		    return new ArrayList<ApiIdea>();
        }
    }

	/**
	 * Sends the work id, passed through Utils.getWorkId, and the tag names string exactly as
	 * given; the string is not split or checked here. Unlike the query methods, this one returns
	 * nothing and lets ClientProtocolException and IOException from executeHttpUrl reach the
	 * caller.
	 */
	public void updateIdeaCityTags(long workId, String strCityTagNames)
	        throws ClientProtocolException, IOException {
	    UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
	            "consumer/updateIdeaCityTags.action");
	    usb.addParam("workId", Utils.getWorkId(workId));
	    usb.addParam("cityTagNames", strCityTagNames);
	    executeHttpUrl(usb.toUrl());
	}

	/**
	 * The city is resolved to its tag, as in the other city methods, and an unknown city returns a
	 * new empty list. This call takes no sort field or order.
	 */
	public List<ApiUser> getApiIdeasCollaboratorListByCityId(long cityId, List<ConsumerRequestEntityPart> requestEntityParts, int start, int size) {
		Tag tag = new TagAccessor().findByCityId(cityId);
		if (tag == null) {
			return new ArrayList<ApiUser>();
		}
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/getIdeasCollaboratorsByUserId.action");
		usb.addParam("cityTagId", tag.getId());

		return getApiResult(usb, requestEntityParts, start, size);
	}

	/**
	 * The whole id list goes in as one ideaIds parameter, and its encoding is left to
	 * UrlStringBuilder. Here sortField is a raw string rather than a SortOption, so the caller
	 * supplies the parameter value directly.
	 */
	public List<ApiIdea> getApiIdeasByItsIdeaIds(List<Long> ideaIds,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/searchIdeaListByItsIds.action");
		usb.addParam("ideaIds", ideaIds);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	
	/**
	 * Adds the security level's value to the ideaIds search and uses its own action; securityLevel
	 * must be non-null, since getValue is called on it.
	 */
	public List<ApiIdea> getApiIdeasByItsIdeaIds(List<Long> ideaIds,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, SecurityLevel securityLevel, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/searchIdeaListByItsIdsAndSecurityLevel.action");
		usb.addParam("ideaIds", ideaIds);
		usb.addParam("securityLevel", securityLevel.getValue());
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Passes userAccount as account and loginUserAccount as loginAccount; the same pair recurs in
	 * the collaborated, created-and-collaborated and preferred lists below.
	 */
	public List<ApiIdea> getApiIdeasByCreatorUserAccount(String userAccount,
	        String loginUserAccount, List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	
	/**
	 * Same two account parameters as getApiIdeasByCreatorUserAccount, sent to the
	 * collaborated-ideas action.
	 */
	public List<ApiIdea> getApiIdeasByCollaboratedUserAccount(String userAccount,
	        String loginUserAccount, List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userCollaboratedIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	
	/**
	 * Sends only the account, with neither a login account nor category types, to the same
	 * favourite-list action that the next overload and getPreferredApiIdeasByUserAccount use.
	 */
	@Deprecated
	public List<ApiIdea> getApiIdeasByFavouriteUserAccount(String userAccount,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userFavouriteIdeaList.action");
		usb.addParam("account", userAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	/**
	 * Calls addParam under categoryTypes once per type id, in list order: two types mean two
	 * calls, an empty list adds none, and a null list throws NullPointerException before any
	 * request is made.
	 */
	public List<ApiIdea> getApiIdeasByFavouriteUserAccount(String userAccount, List<CategoryType> categoryTypes,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField,
	        SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userFavouriteIdeaList.action");
		usb.addParam("account", userAccount);
		for (CategoryType categoryType : categoryTypes) {
	        usb.addParam("categoryTypes", categoryType.getId());
        }
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Created and collaborated ideas in one list, with no category filter.
	 */
	public List<ApiIdea> getCreatedCollaboratedApiIdeasByUserAccount(
	        String userAccount, String loginUserAccount, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userCreatedCollaboratedIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Same action as the overload without categories; each category type id is added under
	 * categoryTypes after both account parameters.
	 */
	public List<ApiIdea> getCreatedCollaboratedApiIdeasByUserAccount(
	        String userAccount, String loginUserAccount, List<CategoryType> categoryTypes,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userCreatedCollaboratedIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		for (CategoryType categoryType : categoryTypes) {
	        usb.addParam("categoryTypes", categoryType.getId());
        }
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	

	/**
	 * Adds the formatted event date to the created-and-collaborated query. The past variant below
	 * sends identical parameters, so the action path alone separates upcoming from past.
	 */
	public List<ApiIdea> getCreatedCollaboratedApiEventIdeasByUserAccount(
	        String userAccount, String loginUserAccount, Date eventDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
	        "consumer/userCreatedCollaboratedEventIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Grant counterpart of the event method above, sending the formatted grant end date instead.
	 */
	public List<ApiIdea> getCreatedCollaboratedApiGrantIdeasByUserAccount(
	        String userAccount, String loginUserAccount, Date grantEndDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCreatedCollaboratedGrantIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Same parameters as getCreatedCollaboratedApiEventIdeasByUserAccount; only the past-event
	 * action path differs.
	 */
	public List<ApiIdea> getCreatedCollaboratedPastEventApiIdeasByUserAccount(
	        String userAccount, String loginUserAccount, Date eventDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCreatedCollaboratedPastEventIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Same parameters as getCreatedCollaboratedApiGrantIdeasByUserAccount; only the past-grant
	 * action path differs.
	 */
	public List<ApiIdea> getCreatedCollaboratedPastGrantApiIdeasByUserAccount(
	        String userAccount, String loginUserAccount, Date grantEndDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userCreatedCollaboratedPastGrantIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Uses the same userFavouriteIdeaList action as getApiIdeasByFavouriteUserAccount with
	 * categories, but also sends loginAccount, which is the only difference between the two
	 * requests.
	 */
	public List<ApiIdea> getPreferredApiIdeasByUserAccount(String userAccount, String loginUserAccount, List<CategoryType> categoryTypes,
	        List<ConsumerRequestEntityPart> requestEntityParts, String sortField, SortOrder sortOrder,
	        int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userFavouriteIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		for (CategoryType categoryType : categoryTypes) {
	        usb.addParam("categoryTypes", categoryType.getId());
        }
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Favourite list narrowed by a formatted event date, with both account parameters.
	 */
	public List<ApiIdea> getPreferredApiEventIdeasByUserAccount(String userAccount, String loginUserAccount, 
	        Date eventDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userFavouriteEventIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}
	
	/**
	 * Favourite list narrowed by a formatted grant end date, with both account parameters.
	 */
	public List<ApiIdea> getPreferredApiGrantIdeasByUserAccount(String userAccount, String loginUserAccount, 
	        Date grantEndDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userFavouriteGrantIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Same parameters as getPreferredApiEventIdeasByUserAccount; only the past-event action path
	 * differs.
	 */
	public List<ApiIdea> getPreferredPastEventApiIdeasByUserAccount(String userAccount, String loginUserAccount, 
	        Date eventDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userFavouritePastEventIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("eventDate", LinkCommonDateUtils.getDateStringByDate(eventDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Same parameters as getPreferredApiGrantIdeasByUserAccount; only the past-grant action path
	 * differs.
	 */
	public List<ApiIdea> getPreferredPastGrantApiIdeasByUserAccount(String userAccount, String loginUserAccount, 
	        Date grantEndDate, List<ConsumerRequestEntityPart> requestEntityParts,
	        String sortField, SortOrder sortOrder, int start, int size) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl, "consumer/userFavouritePastGrantIdeaList.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		usb.addParam("grantEndDate", LinkCommonDateUtils.getDateStringByDate(grantEndDate));
		return getApiResult(usb, requestEntityParts, sortField, sortOrder, start, size);
	}

	/**
	 * Returns counts rather than ideas, through the one-argument getApiResult overload, so no
	 * entity parts, sort or paging are sent. The boolean groupByCategory is added after the
	 * category types, and a null category list throws before the request.
	 */
	public List<ApiIdeaCount> getUserIdeaApiAllCounts(String userAccount,
	        String loginUserAccount, List<CategoryType> categoryTypes, boolean groupByCategory) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userIdeaAllCounts.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		for (CategoryType categoryType : categoryTypes) {
	        usb.addParam("categoryTypes", categoryType.getId());
        }
		usb.addParam("groupByCategory", groupByCategory);
		return getApiResult(usb);
	}

	/**
	 * Sends the same parameters as getUserIdeaApiAllCounts, to the main-count action instead.
	 */
	public List<ApiIdeaCount> getUserIdeaApiMainCounts(String userAccount,
	        String loginUserAccount, List<CategoryType> categoryTypes, boolean groupByCategory) {
		UrlStringBuilder usb = new UrlStringBuilder(callingSystemUrl,
		        "consumer/userIdeaMainCount.action");
		usb.addParam("account", userAccount);
		usb.addParam("loginAccount", loginUserAccount);
		for (CategoryType categoryType : categoryTypes) {
	        usb.addParam("categoryTypes", categoryType.getId());
        }
		usb.addParam("groupByCategory", groupByCategory);
		return getApiResult(usb);
	}


}
