/*
 * Converts objects to and from XML or JSON through JAXB, using EclipseLink media-type properties.
 * The marshal method and the stream-based unmarshal method build a new JAXBContext for the given
 * class on every call, choose property setters by the requested format, and install a handler that
 * only logs validation events. A null object, stream or URL returns null before any JAXB work
 * starts. The URL variant sets no properties and no handler.
 */
package org.elteren.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.apache.log4j.Logger;
import org.eclipse.persistence.jaxb.MarshallerProperties;
import org.eclipse.persistence.jaxb.UnmarshallerProperties;
import org.eclipse.persistence.oxm.MediaType;
import org.elteren.common.api.entity.util.ApiDataInterchangeUtil;

/**
 * Utility class for JAXB operations
 * 
 */
public class LinkCommonJaxbUtils {

	/**
	 * Log component
	 */
	private static final Logger	LOGGER	= Logger.getLogger(LinkCommonJaxbUtils.class);

	/**
	 * Marshall java objects
	 * 
	 * @param marshllingClass
	 *            {@link Class} source class
	 * @param dataSet
	 *            {@link Object} DataSet for marshalled
	 * @param os
	 *            {@link OutputStream} data output stream
	 * @param outputType
	 *            {@link ApiDataInterchangeUtil.OutPutFormat}
	 * @return {@link OutputStream}
	 * @throws JAXBException
	 */
	public static OutputStream marshelObjects(final Class<?> marshllingClass, Object dataSet, OutputStream os,
			ApiDataInterchangeUtil.OutPutFormat outputType) throws JAXBException {

		// A null dataSet returns null rather than the passed stream, so callers cannot rely on
		// getting os back.
		if (dataSet != null) {
			JAXBContext context = JAXBContext.newInstance(marshllingClass); // NOSONAR
			Marshaller marshller = context.createMarshaller();
			// Any other format, null included, leaves the marshaller with no media type set here.
			if (outputType == ApiDataInterchangeUtil.OutPutFormat.XML) {
				setMarshallerXMLRelatedProperties(marshller);
			} else if (outputType == ApiDataInterchangeUtil.OutPutFormat.JSON) {
				setMarshallerJSONRelatedProperties(marshller);
			}
			marshller.setEventHandler(new ValidationEventHandler() {
				@Override
				public boolean handleEvent(final ValidationEvent event) {
					LOGGER.error("Error Occured while Marshalling");
					LOGGER.error(event.getMessage());
					LOGGER.error(event.getLinkedException());
					// Returning true asks JAXB to carry on after the event, so errors are logged
					// but never stop marshalling.
					return true;
				}
			});
			// Output goes to the caller's stream, which is neither flushed nor closed here.
			marshller.marshal(dataSet, os);
			return os;
		} else {
			return null;
		}
	}

	/**
	 * Unmarshall data from inputstream
	 * 
	 * @param clazz
	 *            {@link Class} source class
	 * @param is
	 *            {@link InputStream} data inputstrem
	 * @param outputType
	 *            {@link ApiDataInterchangeUtil.OutPutFormat}
	 * @return {@link Object}
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static <T> T unmarshellObjects(final Class<T> clazz, InputStream is, ApiDataInterchangeUtil.OutPutFormat outputType)
			throws JAXBException, IOException {
		if (is != null) {
			JAXBContext context = JAXBContext.newInstance(clazz); // NOSONAR
			Unmarshaller unMarshaller = context.createUnmarshaller();

			// Same format choice as marshalling; an unmatched format sets no media type.
			if (outputType == ApiDataInterchangeUtil.OutPutFormat.XML) {
				setUnMarshallerXMLRelatedProperties(unMarshaller);
			} else if (outputType == ApiDataInterchangeUtil.OutPutFormat.JSON) {
				setUnMarshallerJSONRelatedProperties(unMarshaller);
			}

			unMarshaller.setEventHandler(new ValidationEventHandler() {
				@Override
				public boolean handleEvent(final ValidationEvent event) {
					LOGGER.error("Error Occured while Ummarshalling");
					LOGGER.error(event.getMessage());
					LOGGER.error(event.getLinkedException());
					// As with marshalling, validation problems are logged and unmarshalling
					// continues.
					return true;
				}
			});

			// The cast to T is unchecked, so a root of another type fails only where the caller
			// uses the result.
			return (T) unMarshaller.unmarshal(is);
		} else {
			return null;
		}
	}

	/**
	 * Unmarshall data from URL
	 * 
	 * @param clazz
	 *            {@link Class} source class
	 * @param url
	 *            {@link URL} data URL
	 * @return {@link Object}
	 * @throws JAXBException
	 */
	public static <T> T unmarshellObjects(final Class<T> clazz, URL url) throws JAXBException {
		if (url != null) {
			JAXBContext context = JAXBContext.newInstance(clazz); // NOSONAR
			Unmarshaller unMarshaller = context.createUnmarshaller();
			// Unlike the stream variant, this path sets no media type and no event handler.
			return (T) unMarshaller.unmarshal(url);
		} else {
			return null;
		}
	}

	private static void setMarshallerXMLRelatedProperties(final Marshaller marshaller) throws PropertyException {
		marshaller.setProperty(MarshallerProperties.MEDIA_TYPE, MediaType.APPLICATION_XML);
	}

	private static void setMarshallerJSONRelatedProperties(final Marshaller marshaller) throws PropertyException {
		marshaller.setProperty(MarshallerProperties.MEDIA_TYPE, "application/json");
		// With the root included, the JSON is wrapped in the root element name, which the JSON
		// unmarshaller setting below also expects; changing one side breaks round trips.
		marshaller.setProperty(MarshallerProperties.JSON_INCLUDE_ROOT, true);
	}

	private static void setUnMarshallerXMLRelatedProperties(final Unmarshaller unMarshaller) throws PropertyException {
		unMarshaller.setProperty(UnmarshallerProperties.MEDIA_TYPE, MediaType.APPLICATION_XML);
	}

	private static void setUnMarshallerJSONRelatedProperties(final Unmarshaller unMarshaller) throws PropertyException {
		unMarshaller.setProperty(UnmarshallerProperties.MEDIA_TYPE, MediaType.APPLICATION_JSON);
		// Must match the marshaller's root setting, or the outer key is misread.
		unMarshaller.setProperty(UnmarshallerProperties.JSON_INCLUDE_ROOT, true);
	}
}
