/*
 * Names the parts of a work, app, idea, user or sponsor entity that a consumer API call can ask
 * for. Callers pass a list of these values as requestEntityParts to the consumer client list
 * methods.
 */
package org.elteren.common.consumer.api.helper;

public enum ConsumerRequestEntityPart {
	
	/**
	 * ワーク情報
	 */
	WORK_NAME,
	WORK_DESCRIPTION,
	WORK_TAGS,
	WORK_CITY_TAGS,
	WORK_FILES,
	WORK_COLLABORATORS,
	WORK_LICENSE,
	WORK_WEB_SITE,
	WORK_REFERENCE,
	WORK_USER_PREFERENCE,

	/**
	 * アプリ情報
	 */
	APP_NAME,
	APP_DESCRIPTION,
	APP_TAGS,
	APP_COLLABORATORS,
	APP_WORK_FILES,
	APP_LICENSE,
	APP_USER_PREFERENCE,
	APP_WEB_SITES,
	
	/**
	 * IDEA情報
	 */
	IDEA_NAME,
	IDEA_DESCRIPTION,
	IDEA_TAGS,
	IDEA_CATEGORY_TAGS,
	IDEA_STATUS_TAGS,
	IDEA_CITY_TAGS,
	IDEA_ITEMS,
	IDEA_COLLABORATORS,
	IDEA_LICENSE,
	IDEA_USER_PREFERENCE,
	
	/**
	 * ユーザー情報
	 */
	USER_NAME,
	USER_TAGS,
	USER_DESCRIPTION,
	USER_SNS,
	USER_PROFILE_REFERENCES,
		
	/**
	 * イベント・スポンサー情報
	 */
	SPONSOR_TITLE,
	SPONSORR_CITY_TAGS,
	


}
