package org.elteren.common.linkdata.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Provides utility methods which will help to parse Microsoft Excel Workbook, Sheets, rows, cells etc..
 * 
 */
public final class MSExcelUtil {

    /**
     * This method is to convert tab separated column content from given Excel row object.
     * 
     * @param excelRow
     * @return row content
     */
    public static String getTabSeperatedRowContent(Row excelRow) {

        // Returns null only for a null row and an empty string for a row without cells. Cells are
        // joined by one tab with no leading or trailing tab, e.g. cells "a", "", "b" give "a\t
        // \tb".
        String result = null;

        if (null != excelRow) {

            Iterator<Cell> cellIt = excelRow.iterator();

            StringBuilder builder = new StringBuilder();

            while (cellIt.hasNext()) {

                Cell currentCell = cellIt.next();

                if (null != currentCell) {

                    // Add the separator before every cell except the first, so a row of n cells
                    // holds exactly n-1 tabs.
                    if (builder.length() > 0) {
                        builder.append("\t");
                    }
                    // Every cell must hold text. POI throws IllegalStateException for numeric or
                    // formula cells here.
                    String value = currentCell.getStringCellValue();

                    // A blank or whitespace-only value becomes a single space, so the slot between
                    // two tabs is never empty.
                    if (StringUtils.isBlank(value)) {
                        builder.append(" ");
                    }
                    else {
                        builder.append(value);
                    }
                }

            }

            result = builder.toString();

        }

        return result;

    }

    /**
     * This method is to parse an uploaded Microsoft Excel file via InputStream and returns Poi's WorkBook
     * 
     * @param userUploadedExcelFileIs
     * @return WorkBook
     * @throws InvalidFormatException
     * @throws IOException
     */
    public static Workbook getWorkBook(InputStream userUploadedExcelFileIs)
            throws InvalidFormatException, IOException {

        // A null stream gives a null workbook instead of an exception.
        Workbook workbook = null;

        if (null != userUploadedExcelFileIs) {

            // WorkbookFactory detects whether the content is the older binary format or the
            // XML-based format.
            workbook = WorkbookFactory.create(userUploadedExcelFileIs);
        }

        return workbook;
    }

    /**
     * This method is to parse an uploaded Microsoft Excel file via File object and returns Poi's WorkBook
     * 
     * @param userUploadedExcelFile
     * @return WorkBook
     * @throws InvalidFormatException
     * @throws IOException
     */
    public static Workbook getWorkBook(File userUploadedExcelFile)
            throws InvalidFormatException, IOException {

        Workbook workbook = null;

        // A null file gives a null workbook instead of an exception.
        if (null != userUploadedExcelFile) {

            workbook = WorkbookFactory.create(userUploadedExcelFile);
        }

        return workbook;
    }

    /**
     * This method is to get the Sheet at the given index from given MS Excel WorkBook.
     * 
     * @param workBook
     * @param sheetNo
     * @return WorkSheet
     */
    public static Sheet getSheet(Workbook workBook, int sheetNo) {

        Sheet excelSheet = null;

        // A null workbook gives a null sheet. sheetNo is zero-based, and an index outside the
        // workbook makes POI throw.
        if (null != workBook) {

            excelSheet = workBook.getSheetAt(sheetNo);

        }

        return excelSheet;

    }
}
