/*
 * Settable work result that adds like, unlike, download and application counters and a list of
 * CommonWorkFileEntityResult to the members of CommonApiEntityResult.
 */
package org.elteren.common.result.entity;

import java.util.List;

/**
 * A work with its files and counters.
 */
public class CommonWorkApiEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = 1343998544868664255L;

	private int likeCount;
	private int unlikeCount;
	private int downloadCount;
	private int applicationCount;
	/**
	 * Kept as passed to setWorkFiles, without a copy, and null until set; ConsumerApiExample
	 * checks for null before taking its size.
	 */
	private List<CommonWorkFileEntityResult> workFiles;

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getUnlikeCount() {
		return unlikeCount;
	}

	public void setUnlikeCount(int unlikeCount) {
		this.unlikeCount = unlikeCount;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public int getApplicationCount() {
		return applicationCount;
	}

	public void setApplicationCount(int applicationCount) {
		this.applicationCount = applicationCount;
	}

	public List<CommonWorkFileEntityResult> getWorkFiles() {
		return workFiles;
	}

	public void setWorkFiles(List<CommonWorkFileEntityResult> workFiles) {
		this.workFiles = workFiles;
	}
}
