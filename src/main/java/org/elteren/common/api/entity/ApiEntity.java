/*
 * Common base for the JAXB-bound work, application and idea types. XmlTransient keeps JAXB from
 * treating it as a type of its own, and field access lets JAXB fill its private fields directly.
 * Every member is read-only through a getter, and subclasses add only their own fields.
 */
package org.elteren.common.api.entity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The members that works, applications and ideas share. Its fields are written as elements of
 * each subclass.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ApiEntity {

	private String entityUrl;
	private String entityImageUrl;
	private String entityNoImageUrl;
	private int popularity;
	private int securityLevel;
	private Date createdDate;
	private Date updatedDate;
	/**
	 * Each entry is an ApiLangValue with its own language code, so a reader picks the entry that
	 * matches its language; descriptions below work the same way.
	 */
	private List<ApiLangValue> names;
	private List<ApiLangValue> descriptions;
	/**
	 * The creating user; collaborators below are further users, and either stays null when absent
	 * from the XML.
	 */
	private ApiUser createdUser;
	private List<ApiUser> collaborators;

	public String getEntityUrl() {
		return entityUrl;
	}

	public String getEntityImageUrl() {
		return entityImageUrl;
	}

	public String getEntityNoImageUrl() {
		return entityNoImageUrl;
	}

	public int getPopularity() {
		return popularity;
	}

	/**
	 * The value of a SecurityLevel.
	 */
	public int getSecurityLevel() {
		return securityLevel;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public List<ApiLangValue> getNames() {
		return names;
	}

	public List<ApiLangValue> getDescriptions() {
		return descriptions;
	}

	public ApiUser getCreatedUser() {
		return createdUser;
	}

	public List<ApiUser> getCollaborators() {
		return collaborators;
	}
}
