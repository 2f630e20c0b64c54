package org.elteren.common.api.entity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "work")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiWork {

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
	private int likeCount;
	private int unlikeCount;
	private int downloadCount;
	private int appCount;
	private List<ApiWorkFile> workFiles;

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

	public int getLikeCount() {
		return likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	/**
	 * Number of applications using the work.
	 */
	public int getAppCount() {
		return appCount;
	}

	public List<ApiWorkFile> getWorkFiles() {
		return workFiles;
	}
}
