package org.elteren.common.util;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.UrlValidator;

/**
 * The Class URLUtil.<br/>
 * Utility Class for any URl related operation.
 */
public final class URLUtil {
    
    /**
     * The default UrlValidator accepts only the http, https and ftp schemes.
     */
    private static final UrlValidator urlValidator = new UrlValidator();
    
    /**
     * To check of any string represents a valid URL or not.
     *
     * @param url URL String
     * @return return true if it is a valid URL and false otherwise.
     */
    public static boolean isValidURL(final String url) {
       boolean result = false;
        // Blank or null input is false without calling the validator.
        if (StringUtils.isNotBlank(url)) {
            result = urlValidator.isValid(url);
        }
        return result;
    }    
    
    /**
     * Checks whether the provided namespace identifier maps to a valid URL
     * in the given Map.
     *
     * @param namespaceIdentifier Namespace Identifier.
     * @param namespaceURLMap Namespace Identifier to URL Map eg [rdf=http://namespace.example]
     * @return true, if is valid name space identifier
     */
    public static boolean isValidNameSpaceIdentifier(final String namespaceIdentifier,final Map<String,String> namespaceURLMap) {
        boolean result = false;
        if (StringUtils.isNotBlank(namespaceIdentifier) && namespaceURLMap
                != null) {
            // The identifier is trimmed before lookup, so " rdf " finds the "rdf" entry. A missing
            // key gives a null URL, which is rejected.
            final String url = namespaceURLMap.get(namespaceIdentifier.trim());
            if (isValidURL(url)) {
                result = true;
            }
        }
        return result;    
    }
}
