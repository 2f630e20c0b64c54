/*
 * Serializable, settable user, the counterpart of ApiUser. It holds single name and description
 * strings instead of per-language lists, and its tags and social links are CommonTagResult and
 * CommonSnsResult lists. Every setter stores its argument as given, so lists and Date objects are
 * shared with the caller and later changes to them show here. No field is required: unset
 * references stay null, and id and popularity stay 0.
 */
package org.elteren.common.result.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A user as shown to the viewer: texts are in the viewer's language.
 */
public class CommonUserResult implements Serializable {

	/**
	 * Fixed serialization id; change it only when the serialized form changes.
	 */
	private static final long serialVersionUID = 6215309577998686414L;

	private long id;
	private String account;
	private String email;
	private String name;
	private String description;
	private String url;
	/**
	 * A URL separate from url, imageUrl and noImageUrl; each is set on its own and none is derived
	 * from another.
	 */
	private String userAccountSystemUrl;
	private String imageUrl;
	private String noImageUrl;
	private int popularity;
	private String belongsTo;
	private Date createdDate;
	private Date updatedDate;
	/**
	 * Null until setUserTags is called; userSnsList behaves the same way.
	 */
	private List<CommonTagResult> userTags;
	private List<CommonSnsResult> userSnsList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserAccountSystemUrl() {
		return userAccountSystemUrl;
	}

	public void setUserAccountSystemUrl(String userAccountSystemUrl) {
		this.userAccountSystemUrl = userAccountSystemUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNoImageUrl() {
		return noImageUrl;
	}

	public void setNoImageUrl(String noImageUrl) {
		this.noImageUrl = noImageUrl;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public String getBelongsTo() {
		return belongsTo;
	}

	public void setBelongsTo(String belongsTo) {
		this.belongsTo = belongsTo;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List<CommonTagResult> getUserTags() {
		return userTags;
	}

	public void setUserTags(List<CommonTagResult> userTags) {
		this.userTags = userTags;
	}

	public List<CommonSnsResult> getUserSnsList() {
		return userSnsList;
	}

	public void setUserSnsList(List<CommonSnsResult> userSnsList) {
		this.userSnsList = userSnsList;
	}
}
