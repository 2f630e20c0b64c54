package org.elteren.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Static helpers for checking a URL string and building a short display form of it.
 */
public class LinkCommonUrlUtils {

    /**
     * Check the URL is valid or not
     * @param urlString - the String contains the URL
     * @return true : the URL is valid | false : the URL is invalid
     */
    public static boolean isValidUrl(String urlString) {
        // Blank or null input is rejected before parsing, so both methods return false or null for
        // it.
        if (StringUtils.isNotBlank(urlString)) {
            URL url = null;
            // The check has two stages: java.net.URL accepts some strings, for example one
            // containing a space, that java.net.URI then rejects. A string counts as valid only if
            // it passes both.
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                return false;
            }
            try {
                url.toURI();
                return true;
            } catch (URISyntaxException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * get the short URL display to user
     * @param url - the long String of URL
     * @return The short URL String display to user
     * @throws UnsupportedEncodingException 
     */
    public static String getShortenedUrl(String url) throws UnsupportedEncodingException {
        if (StringUtils.isNotBlank(url) && LinkCommonUrlUtils.isValidUrl(url)) {
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            String[] urlComps = url.split("/");
            String lastPart = null;
            if (urlComps.length >= 1) {
                lastPart = urlComps[urlComps.length-1];
                if(StringUtils.isNotBlank(lastPart) && lastPart.length() > 10) {
                    lastPart = lastPart.substring(0, 3)+"...";
                }
                return decodedUrl.split(":")[0] + "://.../"+lastPart;
            }
            return url;
        }
        return null;
    }
    
    public static void main(String[] arrArg) throws UnsupportedEncodingException {
        URL url = null;
        try {
            url = new URL("http://ja.dbpedia.org/resource/勝福寺_(小田原市)");
            System.out.println("VALID URL");
        } catch (MalformedURLException e) {
            System.out.println("INVALID URL");
            e.printStackTrace();
        }
        try {
            url.toURI();
            System.out.println("VALID URL");
        } catch (URISyntaxException e) {
            System.out.println("INVALID URL");
        }
    }
}
