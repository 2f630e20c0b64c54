package org.elteren.service.accessor.db;

import org.elteren.service.entity.db.WorkDomain;

/**
 * Reads {@link WorkDomain} rows.
 */
public class WorkDomainAccessor extends AbstractDbAccessor<WorkDomain> {

	public WorkDomainAccessor() {
		super(WorkDomain.class);
	}

	/**
	 * @return the work's entry for the domain, null when there is none
	 */
	public WorkDomain findByWorkIdAndDomain(long workId, String domain) {
		return getFirstResult("select d from WorkDomain d where d.workId = :workId and d.domain = :domain order by d.id",
				"workId", workId, "domain", domain);
	}
}
