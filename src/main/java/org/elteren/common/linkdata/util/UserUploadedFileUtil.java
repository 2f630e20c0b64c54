/*
 * Parses the cells of a user-uploaded data file. It splits properties of the form prefix:name or
 * url#name, resolves namespace prefixes against the namespace header rows, picks out specific
 * header rows, and classifies a subject cell as a URL, a namespaced name or a literal.
 * getUserUploadedFileSpecification uses getNamespaceIdentifierURLMap to decide whether a subject's
 * prefix is declared. getSubjectsLongestCommonURL reads one subject per line, strips each
 * protocol, and folds the lines into a shared URL base through getMatchingPart and
 * getSplittedURLComponents. Every method is static and no state is kept, and most return null on
 * blank or null input instead of throwing.
 */
package org.elteren.common.linkdata.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.elteren.common.entity.linkdata.type.UserUploadedDataFileHeaderValue;
import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;
import org.elteren.common.entity.linkdata.type.UserUploadedFileType;
import org.elteren.common.util.URLUtil;

public final class UserUploadedFileUtil {

	/**
	 * Trims the value, splits it on every colon and keeps the part before the colon only when
	 * there are exactly two parts: "is:latitude" gives "is", while "is:a:b" and "latitude" give
	 * null. A trailing colon leaves one part, because split drops trailing empty strings, so "is:"
	 * also gives null.
	 */
	public static String getPropertyNamespaceIdentifier(String property) {
		String identifier = null;
		if(StringUtils.isNotBlank(property)) {
			String parts[] = property.trim().split(":");
			if(parts.length == 2) {
				identifier = parts[0];
			}
		}
		return identifier;
	}
	
	public static String getPropertyURL(String property) {
		String url = null;
		if(StringUtils.isNotBlank(property)) {
			String parts[] = property.split("#");
			if(parts.length == 2) {
				url = parts[0];
			}
		}
		
		return url;
	}
	
	/**
	 * Counterpart of getPropertyNamespaceIdentifier: "is:latitude" gives "latitude". Any value
	 * that does not split into two parts, including null or blank, comes back unchanged.
	 */
	public static String getPropertyNameWithoutNamespaceIdentifier(String property) {
		String propertyWithoutNamesapceIdentifier = property;
		if(StringUtils.isNotBlank(property)) {
			String parts[] = property.trim().split(":");
			if(parts.length == 2) {
				propertyWithoutNamesapceIdentifier = parts[1];
			}
		}
		return propertyWithoutNamesapceIdentifier; 
	}
	
	public static String getPropertyNameWithoutURL(String property) {
		String propertyWithoutURL = property;
		if(StringUtils.isNotBlank(property)) {
			String parts[] = property.split("#");
			if(parts.length == 2) {
				propertyWithoutURL = parts[1];
			}
		}
		
		return propertyWithoutURL;
	}
	
	/**
	 * Differs from getPropertyNameWithoutNamespaceIdentifier only in skipping the trim, so "
	 * is:lat " gives "lat " here but "lat" there.
	 */
	public static String getPropertyNameWithoutNameSpaceIdentifier(String property) {
		String propertyWithoutNamesapceIdentifier = property;
		if(StringUtils.isNotBlank(property)) {
			String parts[] = property.split(":");
			if(parts.length == 2) {
				propertyWithoutNamesapceIdentifier = parts[1];
			}
		}
		return propertyWithoutNamesapceIdentifier;
	}
	
	/**
	 * Merges the single-entry maps of the rows whose header equals the namespace identifier,
	 * ignoring case but not surrounding spaces. A row whose map is null or holds other than one
	 * entry is skipped, and a later row with the same prefix overwrites an earlier one. A null
	 * list gives null, while a list with no namespace rows gives an empty map.
	 */
	public static Map<String, String> getNamespaceIdentifierURLMap(List<UserUploadedDataFileHeaderValue> nsHeaderVals){
		Map<String, String> nsUrlMap = null;
		if(nsHeaderVals != null) {
			nsUrlMap = new HashMap<String, String>();
			for(UserUploadedDataFileHeaderValue nsHeaderVal : nsHeaderVals) {
				if(nsHeaderVal.getHeader().equalsIgnoreCase(Constant.UserFileHeader.NAMESPACE_CELL_IDENTIFIER)) {
					Map<String, String> eachNameSpaceMap = nsHeaderVal.getNameSpaceMap();
					if(eachNameSpaceMap != null && eachNameSpaceMap.size() == 1) {
						nsUrlMap.putAll(eachNameSpaceMap);
					}
				}
			}
		}
		return nsUrlMap;
	}
	
	public static String getNameSpaceIdentifierURL(String nsIdentifier, Map<String, String> nsIdentifierURLMap) {
		String url = null;
		if(StringUtils.isNotBlank(nsIdentifier) && nsIdentifierURLMap != null) {
			url = nsIdentifierURLMap.get(nsIdentifier);
		}
		return url;
	}
	
	/**
	 * Reverse lookup: scans the entries and returns the first key whose value matches the URL
	 * after trimming both sides, ignoring case. If two prefixes share one URL, the one returned
	 * follows the map's iteration order.
	 */
	public static String getNameSpaceIdentifier(String nsURL, Map<String, String> nsIdentifierURLMap) {
		String nsIdentifier = null;
		if(StringUtils.isNotBlank(nsURL) && nsIdentifierURLMap != null) {
			Iterator<String> it = nsIdentifierURLMap.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = nsIdentifierURLMap.get(key);
				if(value.trim().equalsIgnoreCase(nsURL.trim())) {
					nsIdentifier = key;
					break;
				}	
			}
		}
		return nsIdentifier;
	}
	
	public static String replaceNsIdentifierWithURL(String property, String url) {
		String preparedProp = null;
		if(StringUtils.isNotBlank(property) && StringUtils.isNotBlank(url)) {
			String[] propParts = property.split(":");
			if(propParts == null || propParts.length != 2)
				throw new IllegalArgumentException("Function only accept a property with namespace identifier. ex-> is:latitude");
			else {
				if(url.endsWith("#")) {
					preparedProp = url+propParts[1];
				} else {
					preparedProp = url+"#"+propParts[1];
				}
			}
		}
		return preparedProp;
	}
	
	/**
	 * Returns the first row whose trimmed header equals the property identifier, ignoring case.
	 * Returns null if there is no such row or the list is null or empty.
	 */
	public static UserUploadedDataFileHeaderValue getPropertiesHeader(List<UserUploadedDataFileHeaderValue> headerValues) {
		UserUploadedDataFileHeaderValue userUploadedDataFileHeaderValue = null;
		
		if(headerValues != null && headerValues.size() > 0) {
			for(UserUploadedDataFileHeaderValue headerValue : headerValues) {
				if(headerValue.getHeader().trim().equalsIgnoreCase(Constant.UserFileHeader.PROPERTY_CELL_IDENTIFIER)) {
					userUploadedDataFileHeaderValue = headerValue;
					break;
				}
			}
		}
		return userUploadedDataFileHeaderValue;
	}
	
	/**
	 * Collects every namespace row in input order. A null or empty list gives null, but a list
	 * without namespace rows gives an empty list, so callers must handle both.
	 */
	public static List<UserUploadedDataFileHeaderValue> getNameSpaceHeaders(List<UserUploadedDataFileHeaderValue> headerValues){
		List<UserUploadedDataFileHeaderValue> userFileHeaderValues  = null;
		if(headerValues != null && headerValues.size() > 0) {
			userFileHeaderValues = new ArrayList<>();
			for(UserUploadedDataFileHeaderValue headerValue : headerValues) {
				if(headerValue.getHeader().trim().equalsIgnoreCase(Constant.UserFileHeader.NAMESPACE_CELL_IDENTIFIER)) {
					userFileHeaderValues.add(headerValue);
				}
			}
		}	
		return userFileHeaderValues;
	}
	
	/**
	 * Uses the same first-match rule as getPropertiesHeader, for the row holding the zip file URL.
	 */
	public static UserUploadedDataFileHeaderValue getDmdZipFileHeader(List<UserUploadedDataFileHeaderValue> headerValues) {
		UserUploadedDataFileHeaderValue userUploadedDataFileHeaderValue = null;
		
		if(headerValues != null && headerValues.size() > 0) {
			for(UserUploadedDataFileHeaderValue headerValue : headerValues) {
				if(headerValue.getHeader().trim().equalsIgnoreCase(Constant.UserFileHeader.DMD_ZIP_FILE_URL_CELL_HEADER_IDENTIFIER)) {
					userUploadedDataFileHeaderValue = headerValue;
					break;
				}
			}
		}
		return userUploadedDataFileHeaderValue;
	}
	
	/**
	 * Picks the type from the extension alone: "data.xlsx" or "DATA.XLS" give MS_EXCEL, and any
	 * other extension, such as "data.csv", falls back to TSV. A name with no extension, such as
	 * "data", gives null.
	 */
	public static UserUploadedFileType getUserUploadedFileType(String fileName) {
		UserUploadedFileType userUploadedFileType = null;
		if(StringUtils.isNotBlank(fileName)) {
			String ext = FilenameUtils.getExtension(fileName);
			if(StringUtils.isNotBlank(ext)) {
				if(ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlsx")) {
					userUploadedFileType = UserUploadedFileType.MS_EXCEL;
				} else {
					//default ext
					userUploadedFileType = UserUploadedFileType.TSV;
				}
			}
		}
		return userUploadedFileType;
	}
	
	/**
	 * Returns the first cell of a row untrimmed, so a row that begins with a tab gives an empty
	 * subject. The row is trimmed and lower-cased before the header prefix test, so a header row
	 * throws instead of yielding its first cell.
	 */
	public static String getSubject(String tabSeperatedRow) {
		String subject = null;
		if(StringUtils.isNotBlank(tabSeperatedRow)) {
			if (tabSeperatedRow.trim().toLowerCase().startsWith(Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER)) {
				throw new RuntimeException("Cannot find subject. The passed row seems like a header row");
			} 
			String[] parts = tabSeperatedRow.split("\t");
			if(parts.length > 0) {
				subject = parts[0];
			}
		}
		
		return subject;
	}
	
	public static String getSubjectsLongestCommonURL(InputStream subjectsStreamIs) throws IOException {
		String url = null;
		
		if(subjectsStreamIs != null) {
			BufferedReader br = new BufferedReader( new InputStreamReader( subjectsStreamIs, "UTF-8" ));
			String line = null;
			String previousLine = null;
			String protocoll = null;
			while( ( line = br.readLine()) != null ) {
				// When no segment matched, getMatchingPart returns an empty string, and a blank
				// line makes it return null. Either way the next line is treated as a new first
				// line and the fold starts over from it.
				if(StringUtils.isBlank(previousLine)) {
					protocoll = getProtocol(line);
					protocoll = protocoll+"//";
					previousLine = removeProtocol(line);
				} else {
					line = removeProtocol(line);
					previousLine = getMatchingPart(previousLine, line);
				}
			}
			// No URL is common when no line gave a protocol and a part: the result stays null.
			if(StringUtils.isNotBlank(previousLine)) {
				url = protocoll + previousLine;
				if(url.indexOf("#") == -1) {
					url += "/";
				}
			}
		}
		return url;
	}
	
	public static UserUploadedFileSpecification getUserUploadedFileSpecification(String subject, List<UserUploadedDataFileHeaderValue> userFileHeaderValues) {
		UserUploadedFileSpecification userUploadedFileSpecification = null;
		if(StringUtils.isNotBlank(subject) && userFileHeaderValues != null) {
			UserUploadedFileSpecification.UserUploadedFileSpecificationBuilder builder = UserUploadedFileSpecification.builder();
			builder.withHeaderValues(userFileHeaderValues);
			if(URLUtil.isValidURL(subject)) {
				builder.withIsSubjectIsURL(true);
				builder.withIsSubjectLiteral(false);
				builder.withIsSubjectWithNameSpace(false);
			} else { //namespace or literal/null
				String[] parts = subject.split(":");
				if(parts.length == 2) {
					// The map is never null here, because the header list has already been checked
					// for null.
					Map<String, String> nsUrlMap = UserUploadedFileUtil.getNamespaceIdentifierURLMap(userFileHeaderValues);
					
					boolean result = URLUtil.isValidNameSpaceIdentifier(parts[0], nsUrlMap);
					if (result) {
						builder.withIsSubjectIsURL(false);
						builder.withIsSubjectLiteral(false);
						builder.withIsSubjectWithNameSpace(true);	
						builder.withNamespaceIdentifier(parts[0]);
						builder.withNsIdentifierURL(nsUrlMap.get(parts[0]));
					} else {
						builder.withIsSubjectLiteral(true);
						builder.withIsSubjectIsURL(false);
						builder.withIsSubjectWithNameSpace(false);
					}
				} else {
					builder.withIsSubjectLiteral(true);
					builder.withIsSubjectIsURL(false);
					builder.withIsSubjectWithNameSpace(false);
				}
			}
			userUploadedFileSpecification = builder.build();
		}
		return userUploadedFileSpecification;
	}
	
	/**
	 * Segments are compared by position, and every equal pair is kept, not only a leading run:
	 * "a.org/x/1" and "a.org/y/1" give "a.org/1". The comparison ignores case and keeps the casing
	 * of previousLine. A part after one ending with "#" is joined without "/".
	 */
	private static String getMatchingPart(String previousLine, String newLine) {
		String matchingPart = null;
		// Returns null if either side is blank, and an empty string when no segment matches.
		if(StringUtils.isNotBlank(previousLine) && StringUtils.isNotBlank(newLine)) {
			StringBuilder matchingPartsBuilder = new StringBuilder();
			
			String[] previousLinesParts = getSplittedURLComponents(previousLine);
			String[] newLineParts = getSplittedURLComponents(newLine);
			for(int i=0; i<previousLinesParts.length; i++) {
				String previousPart = previousLinesParts[i];
				// Only the new line's segment is trimmed before the comparison, and segments past
				// the end of the shorter line never match.
				if(newLineParts.length > i && newLineParts[i].trim().equalsIgnoreCase(previousPart)) {
					if(matchingPartsBuilder.toString().length() > 0 && !matchingPartsBuilder.toString().endsWith("#")) {
						matchingPartsBuilder.append("/");
					}
					matchingPartsBuilder.append(previousPart);
				}
			}
			matchingPart = matchingPartsBuilder.toString();
		}
		return matchingPart;
	}
	
	/**
	 * Splits on "/" and drops blank segments, so the empty piece from a leading or doubled slash
	 * vanishes. A segment with one "#" is split after it: "ns#p" gives "ns#" and "p", and "#p"
	 * gives "#" and "p". "ns#" stays whole, and "#" alone stays "#". A segment such as "a#b#c",
	 * which splits into three pieces, adds nothing.
	 */
	private static String[] getSplittedURLComponents(String url) {
		String parts[] = null;
		if(StringUtils.isNotBlank(url)) {
			String[] urlParts = url.split("/");
			List<String> urlPartsList = new ArrayList<>();
			for(String urlPart : urlParts) {
				if(StringUtils.isNotBlank(urlPart)) {
					if(urlPart.indexOf("#") != -1) {
						String[] hashParts = urlPart.split("#");
						if(hashParts.length == 2) {
							urlPartsList.add(hashParts[0]+"#");
							urlPartsList.add(hashParts[1]);
						} else if(hashParts.length == 1) {
							urlPartsList.add(urlPart);
						} else if(hashParts.length == 0) {
							urlPartsList.add("#");
						}
					}else {
						urlPartsList.add(urlPart);
					}
				}
			}
			parts = new String[urlPartsList.size()];
			urlPartsList.toArray(parts);
		}
		return parts;
	}
	
	private static String removeProtocol(String url) {
		String protocolLessUrl = null;
		if(StringUtils.isNotBlank(url)) {
			String[] parts = url.split("//");
			if(parts.length == 2) {
				protocolLessUrl = parts[1];
			}
		}
		
		return protocolLessUrl;
	}
	
	private static String getProtocol(String url) {
		String protocol = null;
		if(StringUtils.isNotBlank(url)) {
			String[] parts = url.split("//");
			if(parts.length == 2) {
				protocol = parts[0];
			}
		}
		return protocol;
	}
	
}
