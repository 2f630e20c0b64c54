/*
 * Drives the upload spreadsheet utilities on files written to a temporary directory. It covers
 * reading the header specification (namespaces, property row, subject kind), turning a TSV into an
 * Excel file, rewriting property cells and deleting header rows. It also covers expanding
 * namespace prefixes in subjects, finding the subjects' common URL prefix and giving literal
 * subjects a default URL.
 */
package org.elteren.common.linkdata.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class UserUploadedExcelFileUtilTest {

	/**
	 * JUnit creates a fresh directory for each test and removes it afterwards.
	 */
	@TempDir
	Path dir;

	/**
	 * Each argument is one row of tab-separated cells, all written as strings; the file name is
	 * fixed, so a second call in one test overwrites the first file.
	 */
	private Path xlsx(String... rows) throws Exception {
		Path file = dir.resolve("upload.xlsx");
		try (Workbook workbook = new XSSFWorkbook(); OutputStream os = Files.newOutputStream(file)) {
			Sheet sheet = workbook.createSheet();
			for (int r = 0; r < rows.length; r++) {
				String[] cells = rows[r].split("\t");
				Row row = sheet.createRow(r);
				for (int c = 0; c < cells.length; c++) {
					row.createCell(c).setCellValue(cells[c]);
				}
			}
			workbook.write(os);
		}
		return file;
	}

	private static Sheet sheet(Path file) throws Exception {
		return MSExcelUtil.getSheet(MSExcelUtil.getWorkBook(file.toFile()), 0);
	}

	/**
	 * Rows whose tab-joined text is empty are skipped, so blank or cleared rows do not appear in
	 * comparisons.
	 */
	private static List<String> rows(Sheet sheet) {
		List<String> rows = new ArrayList<>();
		sheet.forEach(row -> {
			String content = MSExcelUtil.getTabSeperatedRowContent(row);
			if (!content.isEmpty()) {
				rows.add(content);
			}
		});
		return rows;
	}

	@ParameterizedTest
	@CsvSource({ "http://example.org/item/1, URL", "ex:1, NAMESPACE", "Tokyo, LITERAL" })
	void specificationTellsTheSubjectKind(String subject, String kind) throws Exception {
		// The subject in the third row decides the kind: a full URL, an ex-prefixed name matching
		// the declared namespace, or a plain word.
		Path file = xlsx("#namespace\tex\thttp://example.org/item/", "#property\tname", subject + "\tTokyo Tower");
		UserUploadedFileSpecification spec = UserUploadedExcelFileUtil.getExcelFileSpecification(Files.newInputStream(file));

		assertEquals("URL".equals(kind), spec.isSubjectIsURL());
		assertEquals("NAMESPACE".equals(kind), spec.isSubjectWithNameSpace());
		assertEquals("LITERAL".equals(kind), spec.isSubjectLiteral());
		// Only the namespaced case reports the namespace URL; the other two report null.
		assertEquals("NAMESPACE".equals(kind) ? "http://example.org/item/" : null, spec.getNsIdentifierURL());
		// The header values are the #namespace and #property rows.
		assertEquals(2, spec.getHeaderValues().size());
	}

	@Test
	void tsvBecomesAnExcelFileReadyForLoading() throws Exception {
		Path tsv = dir.resolve("upload.tsv");
		// #lang, two #namespace rows and #property form the header, followed by a blank line and
		// two ex-prefixed data rows.
		Files.write(tsv, ("#lang\tja\n#namespace\tex\thttp://example.org/item/\n#namespace\tgeo\thttp://example.org/geo#\n"
				+ "#property\tname\tgeo:lat\n\nex:1\tTokyo\t35.6\nex:2\tOsaka\t34.7\n").getBytes(StandardCharsets.UTF_8));
		Path xls = UserUploadedExcelFileUtil.convertTSVToExcel(dir, Files.newInputStream(tsv), "upload.xls");
		Sheet sheet = sheet(xls);

		UserUploadedFileSpecification spec = UserUploadedExcelFileUtil.getExcelFileSpecification(sheet);
		assertEquals("http://example.org/item/", spec.getNsIdentifierURL());
		// Header rows 0 to 2 (#lang and both #namespace rows) come back, and the #property row is
		// left out even though the key is upper case.
		List<Integer> rowNos = UserUploadedExcelFileUtil.getRowNos(spec.getHeaderValues(), "#PROPERTY");
		assertEquals(Arrays.asList(0, 1, 2), rowNos);

		// Property names after the #property label become the given full URIs, in column order.
		UserUploadedExcelFileUtil.modifyRowCellContent("#property", Arrays.asList("http://example.org/name", "http://example.org/geo#lat"), sheet);
		UserUploadedExcelFileUtil.deleteRows(rowNos, sheet);
		// Each ex:n subject becomes the ex namespace URL followed by n.
		UserUploadedExcelFileUtil.replaceSubjectNameSpaceWithNamespaceURL(spec.getNsIdentifierURL(), sheet);
		assertEquals(Arrays.asList("#property\thttp://example.org/name\thttp://example.org/geo#lat",
				"http://example.org/item/1\tTokyo\t35.6", "http://example.org/item/2\tOsaka\t34.7"), rows(sheet));

		Path clean = dir.resolve("clean.xls");
		// Written out and reopened, so the following checks read the file as stored.
		try (OutputStream os = Files.newOutputStream(clean)) {
			sheet.getWorkbook().write(os);
		}
		// The two subject URLs share the ex namespace URL as their longest common prefix.
		assertEquals("http://example.org/item/", UserUploadedExcelFileUtil.getSubjectLogestCommonSubjectURL(dir, Files.newInputStream(clean)));
		assertTrue(UserUploadedExcelFileUtil.getExcelFileSpecification(Files.newInputStream(clean)).isSubjectIsURL());
		// Deleting row 0 removes the #property row and leaves only the data rows.
		Workbook withoutHeader = UserUploadedExcelFileUtil.deleteRows(Files.newInputStream(clean), new ArrayList<>(Arrays.asList(0)));
		assertEquals(Arrays.asList("http://example.org/item/1\tTokyo\t35.6", "http://example.org/item/2\tOsaka\t34.7"),
				rows(withoutHeader.getSheetAt(0)));
	}

	@Test
	void literalSubjectsGetTheDefaultURL() throws Exception {
		Sheet sheet = sheet(xlsx("#property\tname", "Tokyo\tTokyo Tower", "Osaka\tOsaka Castle"));
		// The default URL is put in front of each literal subject, and the #property row stays as
		// it is.
		UserUploadedExcelFileUtil.addDefaultURLForLiteralSubject("http://example.org/place/", sheet);

		assertEquals(Arrays.asList("#property\tname", "http://example.org/place/Tokyo\tTokyo Tower",
				"http://example.org/place/Osaka\tOsaka Castle"), rows(sheet));
		assertTrue(UserUploadedExcelFileUtil.getExcelFileSpecification(sheet).isSubjectIsURL());
	}

	@Test
	void headerOnlyFileAndSubjectWithTwoColons() throws Exception {
		// A file with header rows and no data row gives no specification.
		assertNull(UserUploadedExcelFileUtil.getExcelFileSpecification(Files.newInputStream(xlsx("#property\tname", "#lang\tja"))));

		Sheet sheet = sheet(xlsx("#property\tname", "ex:1\tTokyo", "ex:a:b\tOsaka"));
		// A subject with two colons makes the replacement throw.
		assertThrows(RuntimeException.class,
				() -> UserUploadedExcelFileUtil.replaceSubjectNameSpaceWithNamespaceURL("http://example.org/item/", sheet));
		// Row 1 was already rewritten before the failing row, so rows are changed one at a time
		// and earlier changes stay in place.
		assertEquals("http://example.org/item/1\tTokyo", rows(sheet).get(1));
	}
}
