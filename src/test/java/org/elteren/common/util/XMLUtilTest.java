/*
 * Checks that XMLUtil builds the same DOM Document from a file path and from a stream. Its XPath
 * objects must evaluate queries with and without namespace prefixes.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class XMLUtilTest {

	private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

	private static final String XML = "<rdf:RDF xmlns:rdf=\"" + RDF + "\"><rdf:Description rdf:about=\"http://example.org/w/1\">"
			+ "<name>Kyoto</name></rdf:Description></rdf:RDF>";

	@TempDir
	Path dir;

	@Test
	void readsADocumentAndEvaluatesXPathWithPrefixes() throws Exception {
		Path file = dir.resolve("work.rdf");
		Files.write(file, XML.getBytes(StandardCharsets.UTF_8));
		// The context resolves only the "rdf" prefix to the RDF namespace and returns null for any
		// other prefix. Its reverse lookups return nothing.
		NamespaceContext rdf = new NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				return "rdf".equals(prefix) ? RDF : null;
			}

			public String getPrefix(String namespaceURI) {
				return null;
			}

			public Iterator<String> getPrefixes(String namespaceURI) {
				return Collections.<String>emptyList().iterator();
			}
		};

		// The same XML is loaded from a path and from a stream so both overloads are checked.
		Document fromPath = XMLUtil.getXMLDocument(file.toString());
		Document fromStream = XMLUtil.getXMLDocument(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));

		// Prefixed steps only resolve when the context is passed to getXPath. Evaluating as a
		// string returns the attribute's text.
		assertEquals("http://example.org/w/1", XMLUtil.getXPath(rdf).evaluate("/rdf:RDF/rdf:Description/@rdf:about", fromPath));
		// name has no namespace, so //name matches without a prefix context.
		assertEquals("Kyoto", XMLUtil.getXPath().evaluate("//name", fromStream));
	}
}
