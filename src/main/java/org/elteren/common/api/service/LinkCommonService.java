/*
 * Sends an authenticated HTTP request through a shared helper and turns an XML reply into Java
 * objects. On a 200 status, the response body is unmarshalled as XML. Both methods follow the same
 * path and differ only in the target type. Any other status, and any I/O, stream-state or binding
 * failure, surfaces to callers as a LinkException.
 */
package org.elteren.common.api.service;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.elteren.common.api.entity.ApiListWrapper;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;
import org.elteren.common.exception.LinkException;
import org.elteren.common.util.LinkCommonJaxbUtils;
import org.elteren.common.util.LinkCommonUtils;

/**
 * 
 * Class to provide common api services
 *	
 */
public class LinkCommonService  {

	public static ApiListWrapper getUnmarshelledResults(String url, String userName, String pwd) throws LinkException {
		ApiListWrapper content = null;

		try {
			/* Execute http command */
			HttpResponse response = LinkCommonUtils.executeHttpCommand(url, userName, pwd);

			// A null response also takes the exception branch, as does any status other than
			// exactly 200, such as 204 or 302.
			if (response != null && response.getStatusLine().getStatusCode() == 200){

				// Only a declared length of exactly 0 skips unmarshalling and leaves the result
				// null; an unknown length, reported as -1, still reaches the unmarshaller.
				if (response.getEntity().getContentLength() != 0) {
					/* Unmarshell response */
					content = LinkCommonJaxbUtils.unmarshellObjects(ApiListWrapper.class, response.getEntity().getContent(), ApiDataInterchangeUtil.OutPutFormat.XML);
				}
			} else {
				// Reading the body into the message consumes the entity; with no response or
				// entity the message ends in the text null.
				throw new LinkException("Incorrect response received => " + (response == null || response.getEntity() == null ? null : EntityUtils.toString(response.getEntity())));
			}
		} catch (IOException e) {
			// The original message and cause are kept, so callers see the underlying failure
			// through LinkException.
			throw new LinkException(e.getMessage(), e);
		} catch (IllegalStateException e) {
			throw new LinkException(e.getMessage(), e);
		}	catch (JAXBException e) {
			throw new LinkException(e.getMessage(), e);
		}

		return content;
	}

	/**
	 * Same flow as the method above, but the XML is bound to the class passed in rather than to
	 * ApiListWrapper.
	 */
	public static <T> T getUnmarshelledResults(Class<T> clazz, String url, String userName, String pwd) throws LinkException {
		T content = null;

		try {
			/* Execute http command */
			HttpResponse response = LinkCommonUtils.executeHttpCommand(url, userName, pwd);

			if (response != null && response.getStatusLine().getStatusCode() == 200){

				if (response.getEntity().getContentLength() != 0) {
					/* Unmarshell response */
					content = LinkCommonJaxbUtils.unmarshellObjects(clazz, response.getEntity().getContent(), ApiDataInterchangeUtil.OutPutFormat.XML);
				}
			} else {
				throw new LinkException("Incorrect response received => " + (response == null || response.getEntity() == null ? null : EntityUtils.toString(response.getEntity())));
			}
		} catch (IOException e) {
			throw new LinkException(e.getMessage(), e);
		} catch (IllegalStateException e) {
			throw new LinkException(e.getMessage(), e);
		}	catch (JAXBException e) {
			throw new LinkException(e.getMessage(), e);
		}

		return content;
	}
}
