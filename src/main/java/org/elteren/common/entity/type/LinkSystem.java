package org.elteren.common.entity.type;

/**The LinkData systems Enumeration.
 **/
public enum LinkSystem {
	
	/**The Base LinkData System with value "linkdata".
	 **/
	LINKDATA("linkdata"), 
	/**The AppLinkData System with value "applinkdata".
	 **/
	APPLINKDATA("applinkdata"),
	/**The IdeaLinkData System with value "idealinkdata".
	 **/
	IDEALINKDATA("idealinkdata"), 
	/**The UserLinkData System with value "userlinkdata".
	 **/
	USERLINKDATA("userlinkdata"),
	/**The CityData System with value "citydata".
	 **/
	CITYDATA("citydata"),
	/**No LinkData System with value "none".
	 **/
	NONE("none");

	/**The system value
	 */
	private String value;

	/**Constructor for linkdata system
	 * @param value the system value
	 */
	LinkSystem(String value) {
		this.value = value;
	}

	/**Get the system value
	 * @return system value
	 */
	public String getValue() {
		return this.value;
	}
	
	/**get LinkData system by value.
	 * @param value The value to get System based on it.
	 * @return The LinkData System corresponding to value.
	 */
	public static LinkSystem getByValue(String value){
		// Matching ignores case and surrounding spaces, e.g. " AppLinkData " gives APPLINKDATA.
		// Unknown values give NONE, and a null value throws from trim().
		for(LinkSystem linkSystem:LinkSystem.values()){
			if(linkSystem.getValue().trim().equalsIgnoreCase(value.trim())){
				return linkSystem;
			}
		}
		
		return NONE;
	}
	
}
