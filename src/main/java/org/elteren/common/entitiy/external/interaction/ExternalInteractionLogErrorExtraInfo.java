/*
 * Holds the details of an error that occurred during an external interaction: a code, a message,
 * the action being performed and positional message arguments keyed by byte. Jackson writes and
 * reads the four fields under the short names errCode, errMsg, argsMap and action, and the
 * annotated constructor uses the same names when reading back. Arguments can be stored at an
 * explicit position or as a run starting at zero, and getArgumentsArray returns them as an array
 * ordered by position.
 */
package org.elteren.common.entitiy.external.interaction;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This is used for preserving the error information during interaction with
 * external agency. e.g., IF an error occurs during external interaction, the
 * error code can be preserved by this class for later review/investigation
 */
public class ExternalInteractionLogErrorExtraInfo extends AbstractExternalInteractionLogExtraInfo {

	private final String systemErrorCode;
	private final String message;
	/**
	 * Kept as passed in; addArgument and addArguments write into this map, so it must be non-null
	 * and mutable before either is called.
	 */
	private final Map<Byte, String> argsPositionMap;
	private final String externalyInteractingAction;

	@JsonCreator
	public ExternalInteractionLogErrorExtraInfo(@JsonProperty("errCode") String systemErrorCode,
			@JsonProperty("errMsg") String message,
			@JsonProperty("argsMap") Map<Byte, String> argsPositionMap,
			@JsonProperty("action") String externalyInteractingAction) {
		super();
		this.systemErrorCode = systemErrorCode;
		this.message = message;
		this.argsPositionMap = argsPositionMap;
		this.externalyInteractingAction = externalyInteractingAction;
	}

	@JsonProperty("errCode")
	public String getSystemErrorCode() {
		return systemErrorCode;
	}

	@JsonProperty("errMsg")
	public String getMessage() {
		return message;
	}

	@JsonProperty("argsMap")
	public Map<Byte, String> getArgsPositionMap() {
		return argsPositionMap;
	}

	@JsonProperty("action")
	public String getExternalyInteractingAction() {
		return externalyInteractingAction;
	}

	public void addArgument(byte position, String arg) {
		this.argsPositionMap.put(position, arg);
	}

	public void addArguments(String... args) {
		if (args != null && args.length > 0) {
			// Positions are the array indexes, so addArguments("a", "b") stores 0 to "a" and 1 to
			// "b", replacing any values already held at those positions.
			for (byte index = 0; index < args.length; ++index) {
				argsPositionMap.put(index, args[index]);
			}
		}
	}
	
	/**
	 * Excluded from JSON so that the array is not written beside argsMap.
	 */
	@JsonIgnore
	public String[] getArgumentsArray() {
		// A null or empty map gives null rather than an empty array.
		String[] args = null;
		if (argsPositionMap != null && argsPositionMap.size() > 0) {
			args = new String[argsPositionMap.size()];
			List<Byte> sortedKeys = getSortedKeys();
			int counter = 0;
			// Keys are visited in ascending order and gaps close up, so {2 to "x", 0 to "y"} gives
			// ["y", "x"]; byte order is signed, so negative positions come first.
			for (byte key : sortedKeys) {
				args[counter] = argsPositionMap.get(key);
				++counter;
			}
		}
		return args;
	}

	/**
	 * Only called after getArgumentsArray has checked that the map is non-empty; otherwise it
	 * would return null.
	 */
	private List<Byte> getSortedKeys() {
		List<Byte> sortingKeys = null;
		if (argsPositionMap != null && argsPositionMap.size() > 0) {
			sortingKeys = new ArrayList<>();
			final Iterator<Byte> it = argsPositionMap.keySet().iterator();
			while (it.hasNext()) {
				byte key = it.next().byteValue();
				sortingKeys.add(key);
			}
			Collections.sort(sortingKeys);
		}
		return sortingKeys;
	}
}
