/*
 * Settable work file result. Besides the file's name, resource, type, version, download count,
 * deletion flag and license, it carries every member of CommonApiEntityResult, because it extends
 * that class.
 */
package org.elteren.common.result.entity;


/**
 * A data file of a work; its creation date is the inherited one.
 */
public class CommonWorkFileEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = 5454383702736140955L;

	private String fileName;
	private String fileResource;
	private String fileType;
	private String version;
	private int downloadCount;
	/**
	 * Boxed so the flag can be null as a third state apart from true and false; unboxing it into a
	 * boolean while it is null throws NullPointerException.
	 */
	private Boolean deleteFlag;
	/**
	 * Null until setLicense is called.
	 */
	private CommonLicenseResult license;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileResource() {
		return fileResource;
	}

	public void setFileResource(String fileResource) {
		this.fileResource = fileResource;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public Boolean getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public CommonLicenseResult getLicense() {
		return license;
	}

	public void setLicense(CommonLicenseResult license) {
		this.license = license;
	}
}
