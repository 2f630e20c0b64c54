package org.elteren.common.api.entity.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang3.StringUtils;

public class ApiDataInterchangeUtil {
	
    /** custom headers describing the format of the result **/
    private static final String RESULT_TYPE_HEADER = "RESULT_TYPE";

    private static final String RESULT_TYPE_XML = "XML";
    
    private static final String RESULT_TYPE_JSON = "JSON";
    
    public static final String RESPONSE_FORMAT_PARAMETER = "responseFormat";
    
    public enum OutPutFormat {
    	XML,
    	JSON;
    }


	/**
	 * Processes the output of an array of API entities based on the content type
	 * requirement specified
	 *
	 * @param apiEntityList
	 *            - ApiEntity list as result
	 * @param response
	 *            - servlet response to which the header details must be added
	 * @param request
	 *            - servlet request received by the resource
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static void outPutResponse(List<?> apiEntityList, HttpServletResponse response,
			HttpServletRequest request) throws JAXBException, IOException {

		if (isRequestingXMLFormat(request)) {
			outPutResponseAsXML(apiEntityList, response, OutPutFormat.XML);
		} else if ( isRequestingJSONFormat( request ) ) {
			outPutResponseAsJSON(apiEntityList, response, OutPutFormat.JSON);
		}
	}
	
	
	public static <T> void outPutResponse( T apiEntity, HttpServletResponse response, HttpServletRequest request) throws JAXBException, IOException {

		if (isRequestingXMLFormat(request)) {
			outPutResponseAsXML(apiEntity, response, OutPutFormat.XML);
		} else if ( isRequestingJSONFormat( request ) ) {
			outPutResponseAsJSON(apiEntity, response, OutPutFormat.JSON);
		}
	}

	/**
	 * Processes the output of an array of API entities to an XML type requirement
	 * specified
	 *
	 * @param apiEntityList
	 *            - ApiEntity list as result
	 * @param response
	 *            - servlet response to which the header details must be added
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static void outPutResponseAsXML(List<?> apiEntityList, HttpServletResponse response,
			OutPutFormat outPutFormat) throws JAXBException, IOException {

		ByteArrayOutputStream outputStream = ApiListWrapperUtil.outputEntityListForStream(apiEntityList, outPutFormat);
		response.setContentType("application/xml");
		response.setHeader(RESULT_TYPE_HEADER, RESULT_TYPE_XML);
		if (outputStream != null) {
			writeToOutputStream(new ByteArrayInputStream(outputStream.toByteArray()), response.getOutputStream());
		}
	}
	
	
	public static <T> void outPutResponseAsXML(T apiEntity, HttpServletResponse response, OutPutFormat outPutFormat) throws JAXBException, IOException {

			ByteArrayOutputStream outputStream = ApiListWrapperUtil.outputEntityListForStream(apiEntity, outPutFormat);
			response.setContentType("application/xml");
			response.setHeader(RESULT_TYPE_HEADER, RESULT_TYPE_XML);
			if (outputStream != null) {
				writeToOutputStream(new ByteArrayInputStream(outputStream.toByteArray()),
						response.getOutputStream());
			}
		}



	/**
	 * Processes the output of an array of API entities to an JSON type requirement
	 * specified
	 *
	 * @param apiEntityList
	 *            - ApiEntity list as result
	 * @param response
	 *            - servlet response to which the header details must be added
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static void outPutResponseAsJSON(List<?>  apiEntityList, HttpServletResponse response,
			OutPutFormat outPutFormat) throws JAXBException, IOException {

		ByteArrayOutputStream outputStream = ApiListWrapperUtil.outputEntityListForStream(apiEntityList, outPutFormat);
		response.setContentType("application/json");
		response.setHeader(RESULT_TYPE_HEADER, RESULT_TYPE_JSON );
		if (outputStream != null) {
			writeToOutputStream(new ByteArrayInputStream(outputStream.toByteArray()), response.getOutputStream());
		}
	}
	
	
	public static <T>  void outPutResponseAsJSON(T  apiEntity, HttpServletResponse response, OutPutFormat outPutFormat) throws JAXBException, IOException  {
		ByteArrayOutputStream outputStream = ApiListWrapperUtil.outputEntityListForStream(apiEntity, outPutFormat);
		response.setContentType("application/json");
		response.setHeader(RESULT_TYPE_HEADER, RESULT_TYPE_JSON);
		if (outputStream != null) {
			writeToOutputStream(new ByteArrayInputStream(outputStream.toByteArray()), response.getOutputStream());
		}
	}



	/**
	 * sees if the response is XML based on the headers
	 *
	 * @param headerMap
	 * @return
	 */
	public static boolean isXMLResponse(Map<String, String> headerMap) {
		if (headerMap != null) {
			for (Iterator<String> it = headerMap.keySet().iterator(); it.hasNext();) {
				String header = it.next();
				if (header.trim().equalsIgnoreCase(RESULT_TYPE_HEADER)) {
					String value = headerMap.get(header);
					if (value.trim().equalsIgnoreCase(RESULT_TYPE_XML)) {
						return true;
					}
				}
			}
		}
		return false;
	}


	/**
	 * sees if the response is JSON based on the headers
	 *
	 * @param headerMap
	 * @return
	 */
	public static boolean isJSONResponse(Map<String, String> headerMap) {
		if (headerMap != null) {
			for (Iterator<String> it = headerMap.keySet().iterator(); it.hasNext();) {
				String header = it.next();
				if (header.trim().equalsIgnoreCase(RESULT_TYPE_HEADER)) {
					String value = headerMap.get(header);
					if (value.trim().equalsIgnoreCase(RESULT_TYPE_JSON)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Determines whether the request asks for the response to be in XML format
	 *
	 * @param request
	 * @return
	 */
	public static boolean isRequestingXMLFormat(HttpServletRequest request) {
		String requestFormat = request.getParameter(RESPONSE_FORMAT_PARAMETER);
		if (StringUtils.isNotBlank(requestFormat) && requestFormat.trim().equalsIgnoreCase( OutPutFormat.XML.name() ) ) {
			return true;
		}
		return false;
	}
	
	
	public static boolean isRequestingJSONFormat( HttpServletRequest request) {
		String requestFormat = request.getParameter(RESPONSE_FORMAT_PARAMETER);
		if (StringUtils.isNotBlank(requestFormat) && requestFormat.trim().equalsIgnoreCase( OutPutFormat.JSON.name() ) ) {
			return true;
		}
		return false;
	}


	/**
	 * writes input stream to output stream in bytes
	 *
	 * @param is
	 * @param sos
	 * @throws IOException
	 */
	private static void writeToOutputStream(InputStream is, ServletOutputStream sos) throws IOException {
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) != -1) {
			sos.write(buffer, 0, length);
		}
		sos.flush();

	}

}
