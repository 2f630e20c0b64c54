/*
 * Fetches results from a URL over HTTP GET, with a user name, a password and an encrypted,
 * time-stamped request token, and turns the body back into objects. Every request sends the token
 * from getSecurityTokenHeaderValue under REQUEST_TOKEN_HEADER_NAME, and a receiving side checks
 * such a token with isReceivedRequestIsValid, which decrypts it with the same
 * LinkCommonEncryptionUtil. After the status check, the response headers are flattened into a map
 * so that ApiDataInterchangeUtil can read the RESULT_TYPE header that its outPutResponse methods
 * set, which picks XML or JSON for unmarshalling. IO, illegal-state and JAXB failures are
 * rewrapped as LinkException.
 */
package org.elteren.common.api.service;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.Header;
import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.exception.LinkException;
import org.elteren.common.util.HttpRestClient;
import org.elteren.common.util.HttpRestClientResponse;
import org.elteren.common.util.LinkCommonEncryptionUtil;
import org.elteren.common.util.LinkCommonJaxbUtils;

public class LinkCommonConsumerClientService {
    
    /**
     * Header under which every request from this class carries the token that
     * isReceivedRequestIsValid checks.
     */
    public static final String REQUEST_TOKEN_HEADER_NAME = "request_token";
    
    /** How far, in milliseconds, a request token's time may lie from the receiver's clock. */
    private static final long REQUEST_TOKEN_VALID_MILLIS = 5 * 60 * 1000L;
    
    
    /**
     * Unmarshals the body as an ApiListWrapper, the root that ApiListWrapperUtil builds for lists
     * on the sending side, and returns null when the response reports a zero content length.
     */
    public static ApiListWrapper getUnmarshelledResults( String url, String userName, String pwd ) throws LinkException {

        ApiListWrapper content = null;
        try {

            HttpRestClient httpClient = HttpRestClient.HttpRestClientBuilder.create().baseUrl( url )
                    .method( HttpRestClient.HttpRestClientBuilder.MethodType.GET ).userName(userName).password(pwd)
                    .header(REQUEST_TOKEN_HEADER_NAME, getSecurityTokenHeaderValue()).build();


            HttpRestClientResponse response = httpClient.getHttpResponse();
            // The status is checked before the body is touched, so an error body goes into the
            // exception message instead of the unmarshaller.
            if (response.getResponseStatus() != HttpRestClientResponse.ResponseStatus.OK) {
                throw new LinkException("Incorrect response received => " + response.getResponseBody());
            }

            // Only a length of exactly zero skips parsing; any other value, a negative one
            // included, goes on to read the body stream.
            if (response.getContentLength() != 0) {
                // Stays null when the RESULT_TYPE header is missing or names neither format, and
                // is passed on as null in that case.
                ApiDataInterchangeUtil.OutPutFormat format = null;
            	Map<String, String> allHeaders = getResponseHeaderMap( response.getHeaders() );
                if( ApiDataInterchangeUtil.isXMLResponse( allHeaders ) ) {                        
                    format = ApiDataInterchangeUtil.OutPutFormat.XML;
                } else if( ApiDataInterchangeUtil.isJSONResponse( allHeaders ) ) {
                    format = ApiDataInterchangeUtil.OutPutFormat.JSON;
                }
                
                content = LinkCommonJaxbUtils.unmarshellObjects( ApiListWrapper.class, response.getResponseBodyStream(), format);
            }
        } catch (IOException e) {
            // Each failure keeps its message and cause, so callers deal with LinkException alone.
            throw new LinkException( e.getMessage(), e );

        } catch (IllegalStateException e) {
            throw new LinkException( e.getMessage(), e );

        } catch (JAXBException e) {
            throw new LinkException( e.getMessage(), e );
        }

        return content;
    }
    
    /**
     * Same flow as the ApiListWrapper variant, but unmarshals into the caller's class, matching
     * the single-entity output of ApiListWrapperUtil.
     */
    public static <T> T  getUnmarshelledResults( Class<T> clazz, String url, String userName, String pwd ) throws LinkException {

        T content = null;
        try {

            HttpRestClient httpClient = HttpRestClient.HttpRestClientBuilder.create().baseUrl( url )
                    .method( HttpRestClient.HttpRestClientBuilder.MethodType.GET ).userName(userName).password(pwd)
                    .header(REQUEST_TOKEN_HEADER_NAME, getSecurityTokenHeaderValue()).build();


            HttpRestClientResponse response = httpClient.getHttpResponse();
            if (response.getResponseStatus() != HttpRestClientResponse.ResponseStatus.OK) {
                throw new LinkException("Incorrect response received => " + response.getResponseBody());
            }

            if (response.getContentLength() != 0) {
                ApiDataInterchangeUtil.OutPutFormat format = null;
            	Map<String, String> allHeaders = getResponseHeaderMap( response.getHeaders() );
                if( ApiDataInterchangeUtil.isXMLResponse( allHeaders ) ) {                        
                    format = ApiDataInterchangeUtil.OutPutFormat.XML;
                } else if( ApiDataInterchangeUtil.isJSONResponse( allHeaders ) ) {
                    format = ApiDataInterchangeUtil.OutPutFormat.JSON;
                }
                
                content = LinkCommonJaxbUtils.unmarshellObjects( clazz, response.getResponseBodyStream(), format);
            }
        } catch (IOException e) {
            throw new LinkException( e.getMessage(), e );

        } catch (IllegalStateException e) {
            throw new LinkException( e.getMessage(), e );

        } catch (JAXBException e) {
            throw new LinkException( e.getMessage(), e );
        }

        return content;
    }
    
    
    /**
     * Sends the GET only for its effect on the server: the body is ignored, and only a non-OK
     * status or a transport failure comes back, as LinkException.
     */
    public static void executeHttpUrl( String url, String userName, String pwd ) throws LinkException {
        try {
            HttpRestClient httpClient = HttpRestClient.HttpRestClientBuilder.create().baseUrl( url )
                    .method( HttpRestClient.HttpRestClientBuilder.MethodType.GET ).userName(userName).password(pwd)
                    .header(REQUEST_TOKEN_HEADER_NAME, getSecurityTokenHeaderValue()).build();

            HttpRestClientResponse response = httpClient.getHttpResponse();
            if (response.getResponseStatus() != HttpRestClientResponse.ResponseStatus.OK) {
                throw new LinkException("Incorrect response received => " + response.getResponseBody());
            }
        } catch (IOException e) {
            throw new LinkException( e.getMessage(), e );

        } catch (IllegalStateException e) {
            throw new LinkException( e.getMessage(), e );

        }
    }
    
    
    private static String getSecurityTokenHeaderValue() throws LinkException {
        
        // The plain token is epoch milliseconds plus a fixed suffix, for example
        // "1000#$consumer_client_request", which isReceivedRequestIsValid later splits at the
        // first "#".
        String token = Calendar.getInstance().getTimeInMillis() + "#$consumer_client_request";
        token = LinkCommonEncryptionUtil.encrypt(token); 
        
        return token;
    }
    
    
    // string has to be encrypted as per the getSecurityTokenHeaderValue method, and made
    // within REQUEST_TOKEN_VALID_MILLIS of now
    public static boolean isReceivedRequestIsValid( String requestTokenHeaderValue ) throws LinkException {
        
        // A blank or null value is rejected without decrypting.
        if( StringUtils.isNotBlank( requestTokenHeaderValue  ) ) {
            String headerValue = LinkCommonEncryptionUtil.decrypt( requestTokenHeaderValue );
            // A non-numeric prefix turns into 0 through toLong, which lies far outside the window,
            // so that token fails.
            long tokenTime = NumberUtils.toLong( StringUtils.substringBefore( headerValue, "#" ) );
            // Math.abs accepts tokens up to five minutes early or late: with a clock of 1,000,000
            // ms, a token time of 700,000 gives a difference of exactly 300,000 and passes, while
            // 699,999 fails.
            if( headerValue.endsWith( "#$consumer_client_request" )
                    && Math.abs( Calendar.getInstance().getTimeInMillis() - tokenTime ) <= REQUEST_TOKEN_VALID_MILLIS ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns null for a null list, which isXMLResponse and isJSONResponse treat as no match.
     * Names keep their case, since those lookups trim and ignore case themselves.
     */
    private static Map<String, String> getResponseHeaderMap( List<Header> allHeaders ) {
        Map<String, String>  headerMap = null;
        
        if( allHeaders != null ) {
            headerMap = new HashMap<String, String>();
            for ( Iterator<Header> it = allHeaders.iterator(); it.hasNext(); ) {
                Header header = it.next();
                // When a header name appears more than once, the later value replaces the earlier
                // one in the map.
                headerMap.put( header.getName(), header.getValue() );
            }
            return headerMap;
        } else {
           return null; 
        }
    }

}
