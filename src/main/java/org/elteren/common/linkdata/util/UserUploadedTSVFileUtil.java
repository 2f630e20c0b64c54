/*
 * Reads an uploaded tab-separated file in two ways. getTSVFileSpecification skips row 1, collects
 * the header rows that follow as header values, and classifies the first cell of the first data
 * row through UserUploadedFileUtil. getSubjectLogestCommonSubjectURL copies the first cell of
 * every non-header row after row 1 to a temporary file, one per line, and passes that file to
 * UserUploadedFileUtil.getSubjectsLongestCommonURL. Both methods read the given stream once and
 * close it when done.
 */
package org.elteren.common.linkdata.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.elteren.common.entity.linkdata.type.UserUploadedDataFileHeaderValue;
import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;

public final class UserUploadedTSVFileUtil {
	
	public static UserUploadedFileSpecification getTSVFileSpecification(InputStream userUploadedTSVFileIs) throws IOException {
		UserUploadedFileSpecification userUploadedFileSpecification = null;
		if(userUploadedTSVFileIs != null) {
			List<UserUploadedDataFileHeaderValue> allHeadres = new ArrayList<>();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(userUploadedTSVFileIs, Constant.ENCODING_UTF8))) {
				int rowNo = 1;
				String line = null;
				UserUploadedDataFileHeaderValue userFileHeaderValue;
				while((line = br.readLine()) != null) {
					// Row 1 is never read as a header. From row 2 on, rows starting with the
					// header prefix are taken in order, tested without trimming or case change,
					// unlike getSubject. The first other row ends the loop and stays in line as
					// the subject row.
					if(rowNo > 1) {
						if (!line.startsWith(Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER)) {
							break;
						} else {
							userFileHeaderValue = getHeaderRowContent(line, rowNo);
							allHeadres.add(userFileHeaderValue);
						}
					}
					rowNo++;
				}
				// If the file ends during the header rows, line is null, the subject is null and
				// the method returns null.
				String subject = UserUploadedFileUtil.getSubject(line);
				userUploadedFileSpecification = UserUploadedFileUtil.getUserUploadedFileSpecification(subject, allHeadres);	
			}
		}
		return userUploadedFileSpecification;
	}
	
	public static String getSubjectLogestCommonSubjectURL(Path dirTempLocation, InputStream userUploadedFileIs) throws InvalidFormatException, IOException {
		String url = null;
		if(userUploadedFileIs != null && dirTempLocation != null) {
			Path tempFile = dirTempLocation.resolve(System.currentTimeMillis()+Constant.TEXT_EXTENSION);
			try (BufferedReader br = new BufferedReader(new InputStreamReader(userUploadedFileIs, Constant.ENCODING_UTF8))){
				// Row 1 is skipped, as in getTSVFileSpecification.
				String line = br.readLine();
				try(OutputStream os = Files.newOutputStream(tempFile)){
					try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(os, Constant.ENCODING_UTF8))){
						while((line = br.readLine()) != null) {
							// Header rows are skipped wherever they appear. Rows with a blank
							// first cell are left out, so they do not reset the common-part fold
							// in getSubjectsLongestCommonURL.
							if (!line.trim().toLowerCase().startsWith(Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER)) {
								String subject = UserUploadedFileUtil.getSubject(line);
								if(StringUtils.isNotBlank(subject)) {
									bufferedWriter.write(subject);
									bufferedWriter.newLine();
								}
							} 
						}
					}
				}
			}
			
			// The temporary file is read back only after its writer has closed, so every subject
			// has been flushed to it, and it is deleted once the URL is computed.
			try(InputStream is = Files.newInputStream(tempFile)) {
				url = UserUploadedFileUtil.getSubjectsLongestCommonURL(is);
			}
			Files.delete(tempFile);
		}
		return url;
	}
	
	/**
	 * Splits on tabs: the first cell becomes the header name and the rest become its values in
	 * order, with the row number kept. Trailing empty cells are dropped by split, so a row ending
	 * in empty cells loses them.
	 */
	private static UserUploadedDataFileHeaderValue getHeaderRowContent(String tabSepereatedRowContent, int rowNo) {
		UserUploadedDataFileHeaderValue userFileHeaderValue = null;
		if(StringUtils.isNotBlank(tabSepereatedRowContent)) {
			String[] parts = tabSepereatedRowContent.split("\\t");
			if(parts != null && parts.length > 0) {
				String headerName = parts[0];
				List<String> headerValues = new ArrayList<>();
				for(int j=1; j<parts.length; j++) {
					headerValues.add(parts[j]);
				}
				userFileHeaderValue = new UserUploadedDataFileHeaderValue(headerName, headerValues, rowNo);
			}
		}
		return userFileHeaderValue;
	}
}
