package org.elteren.service.entity.db;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * The security level a work has on one domain (site). The security level holds a SecurityLevel
 * value.
 */
@Entity
public class WorkDomain {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private long workId;
	private String domain;
	private Integer securityLevel;

	public long getId() {
		return id;
	}

	public long getWorkId() {
		return workId;
	}

	public void setWorkId(long workId) {
		this.workId = workId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Integer getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(Integer securityLevel) {
		this.securityLevel = securityLevel;
	}
}
