package org.elteren.service.entity.type;

/**
 * Who may see a work, an application or an idea. The value is what the database rows and the
 * consumer API hold.
 */
public enum SecurityLevel {

	PUBLIC(1),
	PRIVATE(2);

	private Integer value;

	SecurityLevel(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * @param value a security level value
	 * @return the level holding the value, null when the value is null or unknown
	 */
	public static SecurityLevel getLevel(Integer value) {
		for (SecurityLevel level : SecurityLevel.values()) {
			if (level.getValue().equals(value)) {
				return level;
			}
		}
		return null;
	}
}
