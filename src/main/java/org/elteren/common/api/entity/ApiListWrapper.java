package org.elteren.common.api.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Holds a list of API entities of any type listed in XmlSeeAlso. Each entity is written under its
 * own root element name, so the JAXB context of this class alone reads and writes all of them.
 */
@XmlRootElement(name = "api_list")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ ApiWork.class, ApiApplication.class, ApiIdea.class, ApiUser.class, ApiTag.class, ApiSns.class,
		ApiLangValue.class, ApiUserInfoMessage.class, ApiWorkFile.class, ApiLicense.class, ApiAppWorkFile.class,
		ApiCount.class, ApiIdeaCount.class, ApiMapPoint.class, ApiCompanySponsoringDetail.class,
		ApiIndividualSponsoringDetail.class })
public class ApiListWrapper {

	@XmlAnyElement(lax = true)
	private List<Object> entityList;

	/**
	 * When unset, a new empty list is returned that is not stored.
	 */
	public List<Object> getEntityList() {
		if (entityList == null) {
			return new ArrayList<Object>();
		}
		return entityList;
	}

	@SuppressWarnings("unchecked")
	public void setEntityList(List<?> entityList) {
		this.entityList = (List<Object>) entityList;
	}
}
