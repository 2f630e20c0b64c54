package org.elteren.common.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.Logger;

/**
 * Utility class for {@link File} operations
 * 
 */
public class LinkCommonFileUtils {

	/**
	 * Log Component
	 */
	private static final Logger		LOGGER					= Logger.getLogger(LinkCommonFileUtils.class);
	
	/**
	 * File Size Units Array
	 */
	private static final String[]	FILE_SIZE_UNITS_ARRAY	= { "GB", "MB", "KB", "B" };

	/**
	 * Enum {@link FileSizeUnit} for unit of file size
	 */
	public static enum FileSizeUnit {
		BYTE,
		KILOBYTE,
		MEGABYTE,
		GIGABYTE;
	}

	/**
	 * Format the file size in the largest unit it reaches, truncated to two decimals
	 * 
	 * @param pattern
	 *            {@link String} the decimal format pattern
	 * @param fileSize
	 *            the file size in bytes
	 * @return the formatted file size followed by its unit
	 */
	public static String getFileSizeInformat(String pattern, long fileSize) {
		int kb = 1024;
		int under=100;

		double value = 0.0d;
		int index = 0;

		int unitSize = (int) Math.pow(kb, FILE_SIZE_UNITS_ARRAY.length - 1);

		for (int i = 0; i < FILE_SIZE_UNITS_ARRAY.length; i++) {
			index = i;
			value = (double) (fileSize * under) / unitSize;
			value = Math.floor(value) / under;
			if (fileSize >= unitSize) {
				break;
			} else {
				unitSize = unitSize / kb;
			}
		}
		String val = "0";
		if (fileSize != 0) {
			DecimalFormat myFormatter = new DecimalFormat(pattern);
			val = myFormatter.format(value);
		}
		return val + FILE_SIZE_UNITS_ARRAY[index];
	}

	/**
	 * Get file size by specified unit
	 * 
	 * @param file
	 *            {@link File} the file location
	 * @param unit
	 *            {@link FileSizeUnit} the file size unit(BYTE/KILOBYTE/MEGABYTE/GIGABYTE)
	 * @return the file size by unit or <code>0</code> if the file is <code>null</code>.
	 */

	public static long getFileSize(File file, FileSizeUnit unit) {
		long fileSize = 0;
		if (file == null) {
			return fileSize;
		}
		if (unit == FileSizeUnit.BYTE) {
			fileSize = file.length();
		} else if (unit == FileSizeUnit.KILOBYTE) {
			fileSize = file.length() / 1024;
		} else if (unit == FileSizeUnit.MEGABYTE) {
			fileSize = file.length() / (1024 * 1024);
		} else if (unit == FileSizeUnit.GIGABYTE) {
			fileSize = file.length() / (1024 * 1024 * 1024);
		}

		String[] comps = String.valueOf(fileSize).split("\\.");
		if (comps.length > 1) {
			DecimalFormat formatter = new DecimalFormat("###.##");
			String value = formatter.format(fileSize);
			fileSize = Long.parseLong(value);
		}

		return fileSize;
	}

	/**
	 * Get file size by specified unit
	 * 
	 * @param file
	 *            {@link File} the file location
	 * @param unit
	 *            {@link FileSizeUnit} the file size unit(BYTE/KILOBYTE/MEGABYTE/GIGABYTE)
	 * @param decimalPattern
	 *            {@link String} the decimal format pattern
	 * @return the file size by unit or <code>0</code> if the file is <code>null</code>.
	 */
	public static long getFileSize(File file, FileSizeUnit unit, String decimalPattern) {
		long fileSize = 0;
		if (file == null) {
			return fileSize;
		}
		if (unit == FileSizeUnit.BYTE) {
			fileSize = file.length();
		} else if (unit == FileSizeUnit.KILOBYTE) {
			fileSize = file.length() / 1024;
		} else if (unit == FileSizeUnit.MEGABYTE) {
			fileSize = file.length() / (1024 * 1024);
		} else if (unit == FileSizeUnit.GIGABYTE) {
			fileSize = file.length() / (1024 * 1024 * 1024);
		}

		DecimalFormat formatter = new DecimalFormat(decimalPattern);
		String value = formatter.format(fileSize);
		try {
			// Parsed by the same formatter, so grouping separators and decimals are read back.
			fileSize = formatter.parse(value).longValue();
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
		return fileSize;
	}

	/**
	 * Create new empty file. create all the default parent folders if not existed
	 * 
	 * @param file
	 *            {@link File} the location
	 * @return <code>true</code> if the file is successfully created or existed. <code>false</code> if failed.
	 */
	public static boolean createNewFile(final File file) {
		if (file == null) {
			return false;
		}
		if (file.exists()) {
			return true;
		}
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			file.createNewFile();
			return true;
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Copy file
	 * 
	 * @param srcFile
	 *            {@link File} the source file
	 * @param dstFile
	 *            {@link File} the target file
	 * @return <code>true</code> if successfully copied. <code>false</code> if failed.
	 */
	public static boolean copyFile(final File srcFile, File dstFile) {
		if (!srcFile.exists()) {
			return false;
		}
		if (createNewFile(dstFile)) {
			try {
				FileUtils.copyFile(srcFile, dstFile);
				return true;
			} catch (IOException e) {
				LOGGER.error(e.getMessage(), e);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Extract up to last period(.) from filename
	 * 
	 * @param name
	 *            {@link String} the file name
	 * @return filename up to last period, or the name itself if it has no period
	 */
	public static String removeExtention(final String name) {
		int lastPeriodPos = name.lastIndexOf(".");
		if (lastPeriodPos >= 0) {
			return name.substring(0, lastPeriodPos);
		}
		return name;
	}

	/**
	 * Get file extension
	 * 
	 * @param name
	 *            {@link String} the name of the file
	 * @return the file extension or an empty string if not found
	 */
	public static String getExtention(final String name) {
		int lastPeriodPos = name.lastIndexOf(".");
		if (lastPeriodPos >= 0) {
			return name.substring(lastPeriodPos);
		}
		return "";
	}

	/**
	 * Get local configuration file path
	 * 
	 * @param dir
	 *            {@link String} the parent directory
	 * @param prefix
	 *            {@link String} the prefix of file
	 * @param extention
	 *            {@link String} the extention of file
	 * @return {@link String} configuration file path
	 */
	public static String getConfigFilePath(final String dir, final String prefix, final String extention) {
		if (SystemUtils.IS_OS_WINDOWS) {
			return new StringBuilder().append(dir).append("/").append(prefix).append(".windows.").append(extention).toString();
		} else {
			String hostname = getHostName();
			return new StringBuilder().append(dir).append("/").append(prefix).append(".").append(hostname).append(".")
					.append(extention).toString();
		}
	}

	/**
	 * Get local host name
	 * 
	 * @return {@link String} the local host name
	 */
	private static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			LOGGER.error(e.getMessage(), e);
			throw new AssertionError(e);
		}
	}

	/**
	 * Get stream of specified file
	 * 
	 * @param file
	 *            {@link File} the file
	 * @return {@link InputStream} stream of file, or an empty stream if the file is <code>null</code> or cannot be opened
	 */
	public static InputStream getStreamByFile(final File file) {
		if (file == null) {
			return new ByteArrayInputStream(new byte[0]);
		}
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			return new ByteArrayInputStream(new byte[0]);
		}
	}

	/**
	 * Returns a file name without the extension.
	 * 
	 * @param filePath
	 *            path of the file
	 * @return Returns null if <code>filePath</code> is blank, otherwise returns the base name of the file without the
	 *         extension.
	 */
	public static String getFileNameOnlyUsingFilePath(String filePath) {
		String result = null;
		if (StringUtils.isNotBlank(filePath)) {
			result = FilenameUtils.getBaseName(filePath);
		}
		return result;
	}

	/**
	 * Returns a file extension from the file path.
	 * 
	 * @param filePath
	 *            path of the file (file names or directory names)
	 * @return Returns null if <code>filePath</code> is blank, otherwise the file extension (empty if there is none)
	 */
	public static String getFileExtensionOnlyUsingFilePath(String filePath) {
		String result = null;
		if (StringUtils.isNotBlank(filePath)) {
			result = FilenameUtils.getExtension(filePath);
		}
		return result;
	}

	/**
	 * Returns full file name, including the extension, from file path.
	 * 
	 * @param filePath
	 *            path of the file
	 * @return full file name from file path. Returns <code>null</code> if <code>filePath</code> is blank.
	 */
	public static String getFullFileNameUsingFilePath(String filePath) {
		String result = null;
		if (StringUtils.isNotBlank(filePath)) {
			result = FilenameUtils.getName(filePath);
		}
		return result;
	}

	/**
	 * Returns <code>true</code> if file represents by file path is an excel file. Returns <code>false</code> otherwise.
	 * 
	 * @param filePath
	 * 					path of the file
	 * @return Returns true if file represents by file path is an excel file. Returns <code>false</code> otherwise
	 */
	public static boolean isFilePathRepresentsAnExcelFile(String filePath) {
		boolean result = false;
		if (StringUtils.isNotBlank(filePath)) {
			String extension = getFileExtensionOnlyUsingFilePath(filePath);
			if (StringUtils.isNotBlank(extension)) {
				if (extension.equalsIgnoreCase("xls")||extension.equalsIgnoreCase("xlsx")) {
					result = true;
				}
			}
		}
		return result;
	}
}
