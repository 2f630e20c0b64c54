/*
 * Turns a list of ApiIdea records into idea display results of type T. The inherited
 * getCommonEntityResult fills the common fields, and the category, event and grant fields are then
 * copied from each idea.
 */
package org.elteren.common.util;

import java.util.ArrayList;
import java.util.List;

import org.elteren.common.api.entity.ApiIdea;
import org.elteren.common.result.entity.CommonApiIdeaEntityResult;

public class LinkCommonApiIdeaResultConverter<T extends CommonApiIdeaEntityResult>
		extends LinkCommonApiResultConverter<T> {

	protected LinkCommonApiIdeaResultConverter(Class<T> clazz) {
		super(clazz);
	}

	public List<T> getConvertedToCommonApiIdeaResults(List<ApiIdea> searchIdeas, String langCode) {

		List<T> resultList = new ArrayList<>();
		if (searchIdeas != null && searchIdeas.size() > 0) {
			for (ApiIdea idea : searchIdeas) {
				T result = getCommonEntityResult(idea, langCode);
				// A null result, or one without a target URL, is dropped, so the output can be
				// shorter than the input.
				if (result != null && result.isAvailable()) {
					result.setCategory(idea.getCategory());
					result.setEventDate(idea.getEventDate());
					result.setGrantStartDate(idea.getGrantStartDate());
					result.setGrantEndDate(idea.getGrantEndDate());
					result.setGrantOccasion(idea.getGrantOccasion());
					result.setGrantUpperLimit(idea.getGrantUpperLimit());

					resultList.add(result);
				}
			}
		}
		// Never null: null or empty input gives an empty list.
		return resultList;
	}

}
