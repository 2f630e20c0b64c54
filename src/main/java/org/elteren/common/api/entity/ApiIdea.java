package org.elteren.common.api.entity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.elteren.service.entity.type.CategoryType;
import org.elteren.service.entity.type.GrantOccasionType;

/**
 * An idea; events and grants are ideas of those categories.
 */
@XmlRootElement(name = "idea")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiIdea {

	private String entityUrl;
	private String entityImageUrl;
	private String entityNoImageUrl;
	private int popularity;
	private int securityLevel;
	private Date createdDate;
	private Date updatedDate;
	private List<ApiLangValue> names;
	private List<ApiLangValue> descriptions;
	private ApiUser createdUser;
	private List<ApiUser> collaborators;
	private CategoryType category;
	private Date eventDate;
	private Date grantStartDate;
	private Date grantEndDate;
	private GrantOccasionType grantOccasion;
	private long grantUpperLimit;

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

	public CategoryType getCategory() {
		return category;
	}

	public Date getEventDate() {
		return eventDate;
	}

	public Date getGrantStartDate() {
		return grantStartDate;
	}

	public Date getGrantEndDate() {
		return grantEndDate;
	}

	public GrantOccasionType getGrantOccasion() {
		return grantOccasion;
	}

	public long getGrantUpperLimit() {
		return grantUpperLimit;
	}
}
