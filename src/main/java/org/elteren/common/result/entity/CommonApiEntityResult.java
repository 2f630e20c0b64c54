/*
 * Serializable bean carrying an entity's display data: its URLs, name, popularity, creation and
 * update dates and users, description, security level and collaborators. Callers fill it through
 * the setters. The formatted-date getters pass the stored dates to LinkCommonDateUtils.
 * isAvailable reports whether a target URL is present, and the idea converter checks it before
 * keeping a result.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elteren.common.util.LinkCommonDateUtils;
import org.elteren.service.entity.type.SecurityLevel;

/**
 * @description JS display entity
 */
public class CommonApiEntityResult implements Serializable {

	/**
	 * Part of the serialized form; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5095575237775767112L;

	private String systemEntityImageUrl;
	private String systemEntityNoImageUrl;
	private String systemEntityUrl;
	private String systemEntityName;
	/**
	 * A raw int with no range check; it reads 0 until set.
	 */
	private int popularity;
	private Date createdDate;
	private Date updatedDate;
	private ResultType resultType;
	private CommonUserResult createdUser;
	private CommonUserResult updatedUser;
	private String description;
	private SecurityLevel securityLevel;
	
	/**
	 * The setter stores the given list reference as it is, and the getter returns that same
	 * reference.
	 */
	private List<CommonUserResult> collaborators;

	/**
	 * True only when the URL has at least one non-whitespace character; null, "" and "  " all give
	 * false.
	 */
	public boolean isAvailable() {
		return StringUtils.isNoneBlank(systemEntityUrl);
	}

	public String getSystemEntityImageUrl() {
		return systemEntityImageUrl;
	}

	public void setSystemEntityImageUrl(String systemEntityImageUrl) {
		this.systemEntityImageUrl = systemEntityImageUrl;
	}

	public String getSystemEntityNoImageUrl() {
		return systemEntityNoImageUrl;
	}

	public void setSystemEntityNoImageUrl(String systemEntityNoImageUrl) {
		this.systemEntityNoImageUrl = systemEntityNoImageUrl;
	}

	public String getSystemEntityUrl() {
		return systemEntityUrl;
	}

	public void setSystemEntityUrl(String systemEntityUrl) {
		this.systemEntityUrl = systemEntityUrl;
	}

	public String getSystemEntityName() {
		return systemEntityName;
	}

	public void setSystemEntityName(String systemEntityName) {
		this.systemEntityName = systemEntityName;
	}

	public ResultType getResultType() {
		return resultType;
	}

	public void setResultType(ResultType resultType) {
		this.resultType = resultType;
	}

	/**
	 * Goes through the same date helper as the other formatted getters, so all dates render alike.
	 */
	public String getFormattedCreatedDate() {
		return LinkCommonDateUtils.getDateStringByDate(this.getCreatedDate());
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public String getFormattedUpdatedDate() {
		return LinkCommonDateUtils.getDateStringByDate(getUpdatedDate());
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public CommonUserResult getCreatedUser() {
		return createdUser;
	}

	public void setCreatedUser(CommonUserResult createdUser) {
		this.createdUser = createdUser;
	}

	public CommonUserResult getUpdatedUser() {
		return updatedUser;
	}

	public void setUpdatedUser(CommonUserResult updatedUser) {
		this.updatedUser = updatedUser;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public SecurityLevel getSecurityLevel() {
		return securityLevel;
	}
	
	public void setSecurityLevel(SecurityLevel securityLevel) {
		this.securityLevel = securityLevel;
	}
	
	public List<CommonUserResult> getCollaborators() {
		return collaborators;
	}
	
	public void setCollaborators(List<CommonUserResult> collaborators) {
		this.collaborators = collaborators;
	}
}
