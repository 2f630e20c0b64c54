/*
 * JAXB-bound work file read from a work_file element, with name, resource, type, version, download
 * count, a deletion flag, creation date and a nested ApiLicense.
 */
package org.elteren.common.api.entity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A data file of a work.
 */
@XmlRootElement(name = "work_file")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApiWorkFile {

	private String fileName;
	private String fileResource;
	private String fileType;
	private String version;
	private int downloadCount;
	/**
	 * A Boolean rather than a boolean, so an absent flag stays null and can be told apart from
	 * false.
	 */
	private Boolean deleteFlag;
	private Date createdDate;
	private ApiLicense license;

	public String getFileName() {
		return fileName;
	}

	public String getFileResource() {
		return fileResource;
	}

	public String getFileType() {
		return fileType;
	}

	public String getVersion() {
		return version;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public Boolean getDeleteFlag() {
		return deleteFlag;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public ApiLicense getLicense() {
		return license;
	}
}
