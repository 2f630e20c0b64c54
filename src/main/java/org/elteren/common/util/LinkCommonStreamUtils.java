package org.elteren.common.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LinkCommonStreamUtils {

	/**
	 * Log Component
	 */
	private static final Logger	LOGGER					= Logger.getLogger(LinkCommonStreamUtils.class);

	public static String inputStreamToString(InputStream is, String newlineSeperator) throws IOException {
		return convertStreamToString(is, newlineSeperator);
	}

	private static String convertStreamToString(InputStream is, String newlineSeperator) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				if (newlineSeperator != null) {
					sb.append(line + newlineSeperator);
				} else {
					sb.append(line);
				}
			}
		} finally {
			is.close();
		}
		return sb.toString();
	}

	public static String inputStreamToString(InputStream is) throws IOException {
		return convertStreamToString(is, null);
	}

	/**
	 * Read all lines of the stream
	 * 
	 * @param inputStream
	 *            {@link InputStream} the input stream
	 * @param encoding
	 *            {@link String} the encoding
	 * @return lines of the stream, empty if the stream is <code>null</code>
	 */
	public static List<String> getContentListByStream(InputStream inputStream, String encoding) {
		List<String> result = new ArrayList<String>();
		if (inputStream == null) {
			return result;
		}
		// Closing the reader closes the stream, on a read failure too.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(encoding)))) {
			String line = null;
			while ((line = br.readLine()) != null) {
				result.add(line);
			}
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}

		return result;
	}

	/**
	 * Get Content by stream
	 * 
	 * @param inputStream
	 *            {@link InputStream} the file input stream
	 * @param encoding
	 *            {@link String} the encoding
	 * @param newLineChar
	 *            {@link String} the separator put between lines
	 * @return content of file
	 */
	public static String getContentByStream(InputStream inputStream, String encoding, String newLineChar) {
		return StringUtils.join(getContentListByStream(inputStream, encoding), newLineChar);
	}

	/**
	 * Convert string data to input stream
	 * 
	 * @param str
	 *            {@link String} the data string
	 * @return Input Stream
	 */
	public static InputStream stringToInputStream(String str) {
		return new ByteArrayInputStream(str.getBytes());
	}

}
