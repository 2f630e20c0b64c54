/*
 * Holds string constants shared by common components: character encoding names, file extensions
 * for uploaded files, marker texts recognised in the header cells of user files, and a vocabulary
 * namespace with its ID type name. The nested classes group related values.
 */
package org.elteren.common.linkdata.util;

/**
 * Constant class used across different common components
 */
public class Constant {	
	public static final String ENCODING_UTF8 = "utf-8";
	public static final String ENCODING_SHIFT_JIS = "shift_jis";
	
	public static final String TEXT_EXTENSION = ".txt";
	public static final String EXCEL_EXTENSION = ".xls";
	public static final String EXCEL_LATEST_EXTENSION = ".xlsx";	
	public static final String CSV_EXTENSION = ".csv";		
	
	public static final class UserFileHeader {
		public static final String NAMESPACE_CELL_IDENTIFIER = "#namespace";
		public static final String PROPERTY_CELL_IDENTIFIER = "#property";
		/**
		 * The other header markers in this class also begin with this character.
		 */
		public static final String PROPERTY_CELL_HEADER_IDENTIFIER = "#";		
		public static final String DMD_ZIP_FILE_URL_CELL_HEADER_IDENTIFIER = "#dmdzipfile";		
	}
	
	public static final class IMIVocabulary {		
	    public static final String IMI_VOCABULARY_NAMESPACE_URL = "http://imi.ipa.go.jp/ns/core";
	    /**
	     * Contains non-ASCII characters, so the source must be compiled as UTF-8 for this value to
	     * keep them.
	     */
	    public static final String IMI_VOCABULARY_ID_TYPE = "ic:ID型";	    	    	    
	}
}
