/*
 * JAXB-bound user read from a user element, used alone and nested as creator, collaborator or
 * message target in other API types. Field access lets JAXB fill the private fields. Only
 * entityUrl also has a setter, so code holding an ApiUser can replace that one URL after
 * unmarshalling. Names and descriptions are per-language ApiLangValue lists, while tags and social
 * links are nested ApiTag and ApiSns lists.
 */
package org.elteren.common.api.entity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiUser {

	private long id;
	private String account;
	private String email;
	private String url;
	private String entityUrl;
	private String entityImageUrl;
	private String entityNoImageUrl;
	private int popularity;
	private String belongsTo;
	private Date createdDate;
	private Date updatedDate;
	private List<ApiLangValue> names;
	private List<ApiLangValue> descriptions;
	private List<ApiTag> tags;
	private List<ApiSns> snsList;

	public long getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getEmail() {
		return email;
	}

	public String getUrl() {
		return url;
	}

	public String getEntityUrl() {
		return entityUrl;
	}

	/**
	 * The only mutator; every other field keeps what JAXB read.
	 */
	public void setEntityUrl(String entityUrl) {
		this.entityUrl = entityUrl;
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

	public String getBelongsTo() {
		return belongsTo;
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

	public List<ApiTag> getTags() {
		return tags;
	}

	public List<ApiSns> getSnsList() {
		return snsList;
	}
}
