/*
 * Writes small TSV uploads, always headed by the same three header rows, into a per-test temporary
 * directory. It checks how the specification reader classifies the subject of the first data row
 * and which header rows it keeps. It also checks how the common-subject-URL finder picks the
 * shared prefix of subject URLs while passing over header, blank and empty-subject rows.
 */
package org.elteren.common.linkdata.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.elteren.common.entity.linkdata.type.UserUploadedFileSpecification;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class UserUploadedTSVFileUtilTest {

	private static final String HEADERS = "#lang\tja\n#namespace\tex\thttp://example.org/item/\n#property\tname\tgeo:lat\n";

	@TempDir
	Path dir;

	/**
	 * Every call overwrites the same "upload.tsv" and opens a fresh stream on it. Only the data
	 * rows change from call to call.
	 */
	private InputStream tsv(String rows) throws Exception {
		Path file = dir.resolve("upload.tsv");
		Files.write(file, (HEADERS + rows).getBytes(StandardCharsets.UTF_8));
		return Files.newInputStream(file);
	}

	@ParameterizedTest
	@CsvSource({ "http://example.org/item/1, URL", "ex:1, NAMESPACE", "Tokyo, LITERAL" })
	void specificationTellsTheSubjectKind(String subject, String kind) throws Exception {
		// Only the first data row varies. The second row is always the namespaced "ex:2", yet the
		// expected kind follows the first row.
		UserUploadedFileSpecification spec = UserUploadedTSVFileUtil.getTSVFileSpecification(tsv(subject + "\tTokyo Tower\t35.6\nex:2\tOsaka\t34.7\n"));

		assertEquals("URL".equals(kind), spec.isSubjectIsURL());
		assertEquals("NAMESPACE".equals(kind), spec.isSubjectWithNameSpace());
		assertEquals("LITERAL".equals(kind), spec.isSubjectLiteral());
		assertEquals("NAMESPACE".equals(kind) ? "ex" : null, spec.getNamespaceIdentifier());
		assertEquals("NAMESPACE".equals(kind) ? "http://example.org/item/" : null, spec.getNsIdentifierURL());
		assertEquals(Arrays.asList("#namespace@2", "#property@3"), spec.getHeaderValues().stream()
				.map(h -> h.getHeader() + "@" + h.getRowNo()).collect(Collectors.toList()));
	}

	@Test
	void longestCommonSubjectURLSkipsHeadersAndBlankRows() throws Exception {
		// Of the four rows, the blank row and the row with an empty first cell add nothing. The
		// common prefix of ".../item/1" and ".../item/2" is ".../item/".
		assertEquals("http://example.org/item/", UserUploadedTSVFileUtil.getSubjectLogestCommonSubjectURL(dir,
				tsv("http://example.org/item/1\tTokyo\n\n\tnote\nhttp://example.org/item/2\tOsaka\n")));
		// A '#' separator is kept: ".../ns#tokyo" and ".../ns#osaka" give ".../ns#".
		assertEquals("http://example.org/ns#", UserUploadedTSVFileUtil.getSubjectLogestCommonSubjectURL(dir,
				tsv("http://example.org/ns#tokyo\tTokyo\nhttp://example.org/ns#osaka\tOsaka\n")));
		assertNull(UserUploadedTSVFileUtil.getSubjectLogestCommonSubjectURL(dir, tsv("Tokyo\tTokyo Tower\nOsaka\tOsaka Castle\n")));
		Path titled = dir.resolve("titled.tsv");
		Files.write(titled, "http://example.org/dataset\tItems\nhttp://example.org/item/1\tTokyo\nhttp://example.org/item/2\tOsaka\n"
				.getBytes(StandardCharsets.UTF_8));
		assertEquals("http://example.org/item/", UserUploadedTSVFileUtil.getSubjectLogestCommonSubjectURL(dir, Files.newInputStream(titled)));
		// Only "upload.tsv" and "titled.tsv" remain, so the finder leaves no extra files in the
		// directory it is given.
		assertEquals(2, Files.list(dir).count());
	}

	@Test
	void headerOnlyFileHasNoSpecification() throws Exception {
		// A file with header rows but no data rows has no subject to classify and gives null.
		assertNull(UserUploadedTSVFileUtil.getTSVFileSpecification(tsv("")));
	}
}
