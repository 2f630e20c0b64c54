/*
 * Extends the entity display bean with idea details: a category, an event date, a grant period, a
 * grant occasion and a grant upper limit. The is-methods turn these into yes/no flags for display.
 * The formatted getters render the dates through the shared date helper and the limit with digit
 * grouping.
 */
package org.elteren.common.result.entity;

import java.util.Date;

import org.elteren.common.util.LinkCommonDateUtils;
import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.GrantOccasionType;

public class CommonApiIdeaEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = -5328271533024729132L;

	private CategoryType category;
	private Date eventDate;
	private Date grantStartDate;
	private Date grantEndDate;
	private GrantOccasionType grantOccasion;
	/**
	 * Primitive, so it reads 0 until set, and getFormattedGrantUpperLimit then gives "0".
	 */
	private long grantUpperLimit;

	/**
	 * Compares by enum identity, so a null category gives false here and in isGrantCategory.
	 */
	public boolean isEventCategory() {
		return CategoryType.EVENT == category;
	}

	public boolean isGrantCategory() {
		return CategoryType.GRANT == category;
	}

	public CategoryType getCategory() {
		return category;
	}

	public void setCategory(CategoryType category) {
		this.category = category;
	}

	public String getFormattedEventDate() {
		return LinkCommonDateUtils.getDateStringByDate(this.getEventDate());
	}

	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public String getFormattedGrantStartDate() {
		return LinkCommonDateUtils.getDateStringByDate(this.getGrantStartDate());
	}

	public Date getGrantStartDate() {
		return grantStartDate;
	}

	public void setGrantStartDate(Date grantStartDate) {
		this.grantStartDate = grantStartDate;
	}

	public String getFormattedGrantEndDate() {
		return LinkCommonDateUtils.getDateStringByDate(this.getGrantEndDate());
	}

	public Date getGrantEndDate() {
		return grantEndDate;
	}

	public void setGrantEndDate(Date grantEndDate) {
		this.grantEndDate = grantEndDate;
	}

	/**
	 * True only when both ends are set; for example, a start date without an end date gives false.
	 */
	public boolean isExistGrantDateRange() {
		return (null != grantStartDate) && (null != grantEndDate);
	}

	public boolean isGrantOccasionAnyTime() {
		return GrantOccasionType.ANYTIME == grantOccasion;
	}

	public boolean isGrantOccasionUndecided() {
		return GrantOccasionType.UNDECIDED == grantOccasion;
	}

	public GrantOccasionType getGrantOccasion() {
		return grantOccasion;
	}

	public void setGrantOccasion(GrantOccasionType grantOccasion) {
		this.grantOccasion = grantOccasion;
	}

	/**
	 * Groups digits using the default locale. With an English default locale, 1234567 becomes
	 * "1,234,567".
	 */
	public String getFormattedGrantUpperLimit() {
		// A negative limit keeps its sign, so -1234 becomes "-1,234" under an English default
		// locale.
		return String.format("%,d", grantUpperLimit);
	}

	public long getGrantUpperLimit() {
		return grantUpperLimit;
	}

	public void setGrantUpperLimit(long grantUpperLimit) {
		this.grantUpperLimit = grantUpperLimit;
	}

}
