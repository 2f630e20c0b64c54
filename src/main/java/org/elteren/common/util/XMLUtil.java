package org.elteren.common.util;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Utility class for parsing Valid XML.
 *
 */
public final class XMLUtil {
    
    /**
     * Gets the xML document object for specific XML path.
     *
     * @param filePath XML File path
     * @return the xML document
     * @throws ParserConfigurationException the parser configuration
     *exception
     * @throws SAXException the sAX exception
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static Document getXMLDocument(final String filePath) throws ParserConfigurationException, SAXException, IOException {
        Document xmlDocument = null;
        if (StringUtils.isNotBlank(filePath)) {
            final DocumentBuilderFactory builderFactory = newSecureBuilderFactory();
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // The string is parsed as a URI, so a plain path is resolved by the parser.
            xmlDocument = builder.parse(filePath);
            
        }
        return xmlDocument;
    }
    
    /**
     * Gets the xML document object for specific input stream.
     *
     * @param fileIs XML File input stream
     * @return the xML document
     * @throws ParserConfigurationException the parser configuration
     *exception
     * @throws SAXException the sAX exception
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static Document getXMLDocument(final InputStream fileIs) throws ParserConfigurationException, SAXException, IOException {
        Document xmlDocument = null;
        // A null stream gives null instead of an exception. The stream is not closed here.
        if (fileIs != null) {
            final DocumentBuilderFactory builderFactory = newSecureBuilderFactory();
            final DocumentBuilder builder = builderFactory.newDocumentBuilder();
            xmlDocument = builder.parse(fileIs);
            
        }
        return xmlDocument;
    }
    
    /**
     * Creates a builder factory that does not resolve external entities or DTDs.
     */
    private static DocumentBuilderFactory newSecureBuilderFactory() throws ParserConfigurationException {
        final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Namespace aware, so prefixed XPath expressions (getXPath(NamespaceContext)) find the nodes.
        builderFactory.setNamespaceAware(true);
        // External general and parameter entities are not fetched, and the external DTD is not
        // loaded, so parsing does not read files or URLs named in the document.
        builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // setFeature throws ParserConfigurationException if the underlying parser does not support
        // a feature, and that exception reaches the getXMLDocument callers.
        builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builderFactory.setXIncludeAware(false);
        // Entity references are left in the tree, not expanded.
        builderFactory.setExpandEntityReferences(false);
        return builderFactory;
    }
    
    /**
     * Gets the x path object for specific XML.
     *
     * @return the x path object
     */
    public static XPath getXPath() {
        // A new XPath comes back on each call; XPath objects are not thread-safe, so callers
        // should not share one across threads.
        return XPathFactory.newInstance().newXPath();
    }
    
    /**
     * Gets the x path object for a specific XML and
     * specific namespace context which in users in finding full URL contents
     * in the XML.
     *
     * @param namespaceContext the namespace context to set.
     * @return the x path
     */
    public static XPath getXPath(final NamespaceContext namespaceContext) {
        final XPath xPath = getXPath();
        // The namespace context lets expressions use prefixes that are resolved to full namespace
        // URLs.
        xPath.setNamespaceContext(namespaceContext);
        return xPath;
    }
}
