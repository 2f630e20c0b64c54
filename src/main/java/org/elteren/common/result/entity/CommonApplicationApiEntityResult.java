/*
 * Mutable application result that adds ApiApplication's counters, costs and used work files to the
 * members of CommonApiEntityResult. Each setter stores its value as given. The list passed to
 * setAppWorkFiles is kept, not copied, so later changes to that list show here.
 */
package org.elteren.common.result.entity;

import java.util.List;

/**
 * An application with its counters, costs and work files.
 */
public class CommonApplicationApiEntityResult extends CommonApiEntityResult {

	private static final long serialVersionUID = 4214934812835151364L;

	private int likeCount;
	private int unlikeCount;
	private int runCount;
	private long initialCost;
	private long annualCost;
	/**
	 * Null until setAppWorkFiles is called, so readers must expect null as well as an empty list.
	 */
	private List<CommonAppWorkFileEntityResult> appWorkFiles;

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

	public int getRunCount() {
		return runCount;
	}

	public void setRunCount(int runCount) {
		this.runCount = runCount;
	}

	public long getInitialCost() {
		return initialCost;
	}

	public void setInitialCost(long initialCost) {
		this.initialCost = initialCost;
	}

	public long getAnnualCost() {
		return annualCost;
	}

	public void setAnnualCost(long annualCost) {
		this.annualCost = annualCost;
	}

	public List<CommonAppWorkFileEntityResult> getAppWorkFiles() {
		return appWorkFiles;
	}

	public void setAppWorkFiles(List<CommonAppWorkFileEntityResult> appWorkFiles) {
		this.appWorkFiles = appWorkFiles;
	}
}
