/*
 * Maps each sort choice between a request parameter value and a field option name. Any lookup that
 * matches nothing falls back to POPULARITY.
 */
package org.elteren.common.entity.type;

public enum SortOption {

	ID("id", "id"),
	DOWNLOAD("download","downloadCount"),
	RESOURCE("resource", "instanceCount"),
	LINK("link", "linkCount"),
	DATE("date", "updateDate"),
	SOON_EVENT("soonEvent", "eventDate"),
	APPLICATION("application", "appCount"),
	COUNT("count", "count"),
	RUN_COUNT("run", "runCount"),
	WORK("work", "workCount"),
	WORK_COUNT("workCount", "workCount"),
	FORKED_COUNT("forked", "forkedCount"),
	POPULARITY("popularity", "popularity");
	
	String paramValue;
	String option;
	
	SortOption(String paramValue, String option){
		this.paramValue=paramValue;
		this.option=option;
	}
	
	public String getParamValue(){
		return paramValue;
	}
	
	public String getOption(){
		return option;
	}
	
	public static SortOption getDefault() {
		return POPULARITY;
	}
	
	/**
	 * Same as getOptionByParamValue.
	 */
	public static SortOption getValue(String value) {
		return getOptionByParamValue(value);
	}
	
	/**
	 * Exact, case-sensitive match: "date" gives DATE but "Date" gives POPULARITY; null matches
	 * nothing.
	 */
	public static SortOption getOptionByParamValue(String paramValue) {
		for (SortOption orderOption : SortOption.values()) {
			if (orderOption.getParamValue().equals(paramValue)) {
				return orderOption;
			}
		}
		return getDefault();
	}
	
	/**
	 * Case-insensitive match. WORK and WORK_COUNT share "workCount", so the earlier-declared WORK
	 * is always returned for it.
	 */
	public static SortOption getSortOptionByOption(String option){
		for (SortOption orderOption:SortOption.values()){
			if (orderOption.getOption().equalsIgnoreCase(option)){
				return orderOption;
			}
		}
		return getDefault();
	}
	
	
	
}
