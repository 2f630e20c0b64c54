/*
 * Reads and rewrites the first sheet of uploaded spreadsheets that start with header rows followed
 * by data rows. A row counts as a header row when its tab-joined cell text, trimmed and
 * lowercased, starts with PROPERTY_CELL_HEADER_IDENTIFIER. The specification readers collect the
 * leading header rows, with their row numbers, until the first data row. getRowNos turns that list
 * into row numbers for deleteRows. The subject-rewriting methods change data rows in place on a
 * Sheet that the caller keeps and writes. convertTSVToExcel builds a new .xls file from
 * tab-separated text.
 */
package org.elteren.common.linkdata.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.elteren.common.entity.linkdata.type.UserUploadedDataFileHeaderValue;
import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;

public final class UserUploadedExcelFileUtil {

	/**
	 * Returns null when the stream or the directory is null; otherwise it returns the path of the
	 * written workbook. Closing the reader also closes the caller's stream.
	 */
	public static Path convertTSVToExcel(final Path dirLocation, final InputStream tsvFileIs,
			final String excelFileName) throws UnsupportedEncodingException, FileNotFoundException, IOException {
		Path resultPath = null;
		if (tsvFileIs != null && dirLocation != null) {
			Workbook workbook = new HSSFWorkbook();
			Sheet excelSheet = workbook.createSheet();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(tsvFileIs, Constant.ENCODING_UTF8))) {
				String line = null;
				int rowIndex = 0;
				while ((line = reader.readLine()) != null) {
					// String.split drops trailing empty fields, so "a\tb\t\t" gives two parts; a
					// line with a single field is skipped, and rowIndex does not advance, so the
					// sheet has no gaps.
					String[] eachPart = line.split("\\t");
					if (eachPart != null && eachPart.length > 1) {
						Row row = excelSheet.createRow( rowIndex );
						createAndFillExcelRow(row, eachPart);
						rowIndex++;
					}
				}
				resultPath = dirLocation.resolve(excelFileName);
				try(OutputStream os = new FileOutputStream(resultPath.toFile())){
					workbook.write(os);
				}
			}
		}
		return resultPath;
	}

	/**
	 * The first field is the header name and the remaining non-blank fields are its values, so
	 * "label\tx\t\ty" on row 3 gives header "label", values [x, y] and row number 3. Blank input
	 * gives null.
	 */
	private static UserUploadedDataFileHeaderValue getHeaderRowContent(final String tabSepereatedRowContent,
			final int rowNo) {
		UserUploadedDataFileHeaderValue userFileHeaderValue = null;
		if (StringUtils.isNotBlank( tabSepereatedRowContent )) {
			String[] parts = tabSepereatedRowContent.split( "\\t" );
			if (parts != null && parts.length > 0) {
				String headerName = parts[0];
				List<String> headerValues = new ArrayList<>();
				for (int index = 1; index < parts.length; index++) {
					if (StringUtils.isNotBlank( parts[index] )) {
						headerValues.add( parts[index] );
					}
				}
				userFileHeaderValue = new UserUploadedDataFileHeaderValue( headerName, headerValues, rowNo );
			}
		}
		return userFileHeaderValue;
	}

	/**
	 * Header rows are added to the list until the first data row; that row's subject and the
	 * headers gathered so far build the specification, and the loop stops. A sheet with no data
	 * row, or no rows at all, yields null.
	 */
	public static UserUploadedFileSpecification getExcelFileSpecification(final InputStream userUploadedExcelFileIs)
			throws InvalidFormatException, IOException {
		UserUploadedFileSpecification userUploadedFileSpecification = null;
		if (userUploadedExcelFileIs != null) {
			List<UserUploadedDataFileHeaderValue> userFileHeaderValues = new ArrayList<>();
			Workbook workbook = WorkbookFactory.create( userUploadedExcelFileIs );
			Sheet excelSheet = workbook.getSheetAt( 0 );
			Iterator<Row> rowIt = excelSheet.iterator();
			while (rowIt.hasNext()) {
				Row currentRow = rowIt.next();
				String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
				if (!rowContent.trim().toLowerCase().startsWith( Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER )) {
					String subject = UserUploadedFileUtil.getSubject( rowContent );
					userUploadedFileSpecification = UserUploadedFileUtil.getUserUploadedFileSpecification( subject,
							userFileHeaderValues );
					break;
				}
				UserUploadedDataFileHeaderValue userFileHeaderValue = getHeaderRowContent( rowContent,
						currentRow.getRowNum() );
				userFileHeaderValues.add( userFileHeaderValue );
			}
		}
		return userUploadedFileSpecification;
	}

	/**
	 * Does the same work as the stream variant, but on a sheet the caller already holds, so the
	 * same workbook can then be edited, for example with deleteRows.
	 */
	public static UserUploadedFileSpecification getExcelFileSpecification(final Sheet sheet) {
		UserUploadedFileSpecification userUploadedFileSpecification = null;
		if (sheet != null) {
			List<UserUploadedDataFileHeaderValue> userFileHeaderValues = new ArrayList<>();
			Iterator<Row> rowIt = sheet.iterator();
			while (rowIt.hasNext()) {
				Row currentRow = rowIt.next();
				String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
				if (!rowContent.trim().toLowerCase().startsWith( Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER )) {
					String subject = UserUploadedFileUtil.getSubject( rowContent );
					userUploadedFileSpecification = UserUploadedFileUtil.getUserUploadedFileSpecification( subject,
							userFileHeaderValues );
					break;
				}
				UserUploadedDataFileHeaderValue userFileHeaderValue = getHeaderRowContent( rowContent,
						currentRow.getRowNum() );
				userFileHeaderValues.add( userFileHeaderValue );
			}
		}
		return userUploadedFileSpecification;
	}

	/**
	 * Returns the workbook read from the stream with the rows deleted, for the caller to write, or
	 * null when the stream or the row numbers are null.
	 */
	public static Workbook deleteRows(InputStream excelFileIs, List<Integer> rowNos)
			throws InvalidFormatException, IOException {
		Workbook workbook = null;
		if (excelFileIs != null && rowNos != null) {
			// Sorting in descending order deletes the highest row first, so lower row numbers
			// still point at their original rows; for [2, 5], row 5 is removed and then row 2.
			// This sort also reorders the caller's list.
			Collections.sort( rowNos, new Comparator<Integer>() {
				@Override
				public int compare(Integer o1, Integer o2) {
					return o2 - o1;
				}
			} );
			workbook = WorkbookFactory.create( excelFileIs );
			Sheet excelSheet = workbook.getSheetAt( 0 );
			// The end bound is fixed once, before any shift, and padded by the number of deletions
			// so that it always lies at or beyond the sheet's last row. Each shift moves rowNo+1
			// onward up by one, overwriting row rowNo.
			final int lastRowNo = excelSheet.getLastRowNum() + rowNos.size();
			for (int rowNo : rowNos) {
				excelSheet.shiftRows( rowNo + 1, lastRowNo, -1 );
			}
		}
		return workbook;
	}

	/**
	 * Does the same work as the stream variant, directly on the given sheet; the caller writes the
	 * workbook afterwards.
	 */
	public static void deleteRows(List<Integer> rowNos, Sheet excelSheet)
			throws InvalidFormatException, IOException {
		if (excelSheet != null && rowNos != null) {
			Collections.sort( rowNos, new Comparator<Integer>() {
				@Override
				public int compare(Integer o1, Integer o2) {
					return o2 - o1;
				}
			} );
			final int lastRowNo = excelSheet.getLastRowNum() + rowNos.size();
			for (int rowNo : rowNos) {
				excelSheet.shiftRows( rowNo + 1, lastRowNo, -1 );
			}
		}
	}

	/**
	 * In each row whose text starts with rowIdentifier (ignoring case), the cells after the first
	 * cell equal to the identifier get updatingValues in order. Cells [label, a, b] with values
	 * [x, y] become [label, x, y]. updatingValues needs at least as many entries as those trailing
	 * cells, or get throws IndexOutOfBoundsException.
	 */
	public static void modifyRowCellContent(final String rowIdentifier, final List<String> updatingValues,
			final Sheet excelSheet) {
		if (StringUtils.isNotBlank( rowIdentifier ) && updatingValues != null && excelSheet != null) {
			Iterator<Row> rowIt = excelSheet.iterator();
			while (rowIt.hasNext()) {
				Row currentRow = rowIt.next();
				String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
				if (rowContent.trim().toLowerCase().startsWith( rowIdentifier.toLowerCase() )) {
					Iterator<Cell> cellIt = currentRow.iterator();
					boolean foundRow = false;
					int index = 0;
					while (cellIt.hasNext()) {
						Cell currentCell = cellIt.next();
						if (foundRow) {
							currentCell.setCellValue( updatingValues.get( index ) );
							index++;
						}
						// This check runs after the write, so the identifier cell itself stays
						// unchanged and writing starts at the cell after it.
						if (currentCell.getStringCellValue().trim().equalsIgnoreCase( rowIdentifier )) {
							foundRow = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Prefixes the first existing cell of every non-header row, so prefix P and subject "s1" give
	 * "Ps1". Header rows anywhere in the sheet are skipped, and calling this twice adds the prefix
	 * twice.
	 */
	public static void addDefaultURLForLiteralSubject(final String urlPrefix, final Sheet excelSheet) {
		if (StringUtils.isNotBlank( urlPrefix ) && excelSheet != null) {
			Iterator<Row> rowIt = excelSheet.iterator();
			while (rowIt.hasNext()) {
				Row currentRow = rowIt.next();
				String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
				if (!rowContent.trim().toLowerCase().startsWith( Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER )) {
					Iterator<Cell> cellIt = currentRow.iterator();
					if (cellIt.hasNext()) {
						Cell currentCell = cellIt.next();
						String currentSubject = currentCell.getStringCellValue();
						currentCell.setCellValue( urlPrefix + currentSubject );
					}
				}
			}
		}
	}

	public static void replaceSubjectNameSpaceWithNamespaceURL(final String nsURL, final Sheet excelSheet) {
		if (StringUtils.isNotBlank( nsURL ) && excelSheet != null) {
			Iterator<Row> rowIt = excelSheet.iterator();
			while (rowIt.hasNext()) {
				Row currentRow = rowIt.next();
				String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
				if (!rowContent.trim().toLowerCase().startsWith( Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER )) {
					Iterator<Cell> cellIt = currentRow.iterator();
					if (cellIt.hasNext()) {
						Cell currentCell = cellIt.next();
						String currentSubject = currentCell.getStringCellValue();
						// Exactly one colon is required: "ex:item1" with nsURL N becomes "Nitem1".
						// A subject with no colon, or with two, throws, and any rows before it
						// have already been rewritten.
						String[] parts = currentSubject.split( ":" );
						if (parts.length == 2) {
							currentCell.setCellValue( nsURL + parts[1] );
						} else {
							throw new RuntimeException(
									"Expected a subject with namepsace identifier.'" + currentSubject + "' is not valid" );
						}
					}
				}
			}
		}
	}

	/**
	 * Keeps the row number of each header whose name matches none of the omitted names, ignoring
	 * case, in the input order. A null list gives null, and giving no names keeps every row.
	 */
	public static List<Integer> getRowNos(List<UserUploadedDataFileHeaderValue> headerValues, final String... omitingHeaderNames) {
		  List<Integer> rowNos = null;
		  if ( headerValues != null ) {
		  	rowNos = new ArrayList<>();
		    for ( UserUploadedDataFileHeaderValue userUploadedDataFileHeaderValue : headerValues ) {
		      boolean foundHeader = false;
		      if ( omitingHeaderNames != null && omitingHeaderNames.length > 0 ) {
		        for ( String omitingHeaderName : omitingHeaderNames ) {
		          if ( userUploadedDataFileHeaderValue.getHeader().equalsIgnoreCase( omitingHeaderName ) ) {
		            foundHeader = true;
		            break;
		          }
		        }
		      }
		      if ( !foundHeader) {
		        rowNos.add( userUploadedDataFileHeaderValue.getRowNo() );
		      }
		    }
		  }
		  return rowNos;
	  }

	/**
	 * Unlike the specification readers, this scans the whole sheet and skips header rows wherever
	 * they occur. Each non-blank subject goes on its own line into a temporary file, and that file
	 * is handed to getSubjectsLongestCommonURL as a stream.
	 */
	public static String getSubjectLogestCommonSubjectURL(final Path dirTempLocation,
			final InputStream userUploadedFileIs) throws InvalidFormatException, IOException {
		String url = null;
		if (userUploadedFileIs != null && dirTempLocation != null) {
			Workbook workbook = WorkbookFactory.create( userUploadedFileIs );
			Sheet excelSheet = workbook.getSheetAt( 0 );
			Iterator<Row> rowIt = excelSheet.iterator();
			// The file name comes from the current time in milliseconds plus TEXT_EXTENSION.
			Path tempFile = dirTempLocation.resolve( System.currentTimeMillis() + Constant.TEXT_EXTENSION );
			try (OutputStream os = Files.newOutputStream( tempFile )) {
				// The writer is closed before the file is reopened below, so all buffered subjects
				// are flushed to disk by the time they are read.
				try (BufferedWriter bufferedWriter = new BufferedWriter( new OutputStreamWriter(os, Constant.ENCODING_UTF8) )) {
					while (rowIt.hasNext()) {
						Row currentRow = rowIt.next();
						String rowContent = MSExcelUtil.getTabSeperatedRowContent( currentRow );
						if (!rowContent.trim().toLowerCase().startsWith( Constant.UserFileHeader.PROPERTY_CELL_HEADER_IDENTIFIER )) {
							String subject = UserUploadedFileUtil.getSubject( rowContent );
							if (StringUtils.isNotBlank( subject )) {
								bufferedWriter.write( subject );
								bufferedWriter.newLine();
							}
						}
					}
				}				
			}
			try (InputStream is = Files.newInputStream( tempFile )) {
				url = UserUploadedFileUtil.getSubjectsLongestCommonURL( is );
			}
			// The file is deleted only after the input stream above has been closed.
			Files.delete( tempFile );
		}
		return url;
	}

	/**
	 * Cell i gets field i as a string value, so numeric-looking fields are stored as text.
	 */
	private static void createAndFillExcelRow(Row excelRow, String[] cellContent) {
		if (excelRow != null && cellContent != null && cellContent.length > 0) {
			for (int index = 0; index < cellContent.length; index++) {
				Cell cell = excelRow.createCell(index);
				cell.setCellValue(cellContent[index]);
			}
		}
	}
}
