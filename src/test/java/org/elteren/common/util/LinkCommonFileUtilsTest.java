/*
 * Checks the file helpers in LinkCommonFileUtils and the stream readers in LinkCommonStreamUtils
 * on files in a JUnit temp folder. The first test copies a file, reads it back line by line and
 * splits paths into name and extension. The second test turns byte counts into unit text and reads
 * file sizes in a chosen unit. The third test decides which paths count as Excel files.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.elteren.common.util.LinkCommonFileUtils.FileSizeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinkCommonFileUtilsTest {

	@TempDir
	Path dir;

	@Test
	void copiesNamesAndReadsAFile() throws IOException {
		File source = dir.resolve("data.tsv").toFile();
		// The lines end in CRLF and then LF and include a non-ASCII letter in UTF-8, so the
		// readers must split on both endings and decode by the given charset.
		Files.write(source.toPath(), "s\tp\to\r\nä\tb\tc\n".getBytes(StandardCharsets.UTF_8));
		// The folders new/sub do not exist yet, and copyFile returns true and the copy is
		// readable, so the copy creates missing parent folders.
		File copy = dir.resolve("new/sub/copy.tsv").toFile();

		assertTrue(LinkCommonFileUtils.copyFile(source, copy));
		// A missing source gives false rather than an exception.
		assertFalse(LinkCommonFileUtils.copyFile(dir.resolve("none").toFile(), copy));
		assertEquals(Arrays.asList("s\tp\to", "ä\tb\tc"),
				LinkCommonStreamUtils.getContentListByStream(LinkCommonFileUtils.getStreamByFile(copy), "UTF-8"));
		assertEquals("s\tp\to|ä\tb\tc",
				LinkCommonStreamUtils.getContentByStream(LinkCommonFileUtils.getStreamByFile(copy), "UTF-8", "|"));
		// Given a separator, every line is followed by it, the last one too ("ab;cd;"). Without
		// one, lines are joined with nothing.
		assertEquals("ab;cd;", LinkCommonStreamUtils.inputStreamToString(LinkCommonStreamUtils.stringToInputStream("ab\ncd"), ";"));
		assertEquals("abcd", LinkCommonStreamUtils.inputStreamToString(LinkCommonStreamUtils.stringToInputStream("ab\ncd")));
		// A missing file yields an empty stream whose first read returns -1, not an exception.
		assertEquals(-1, LinkCommonFileUtils.getStreamByFile(dir.resolve("none").toFile()).read());

		String path = copy.getPath();
		assertEquals("copy", LinkCommonFileUtils.getFileNameOnlyUsingFilePath(path));
		assertEquals("tsv", LinkCommonFileUtils.getFileExtensionOnlyUsingFilePath(path));
		assertEquals("copy.tsv", LinkCommonFileUtils.getFullFileNameUsingFilePath(path));
		// Name and extension split at the last dot, and the extension keeps the dot. A name with
		// no dot gives an empty extension.
		assertEquals("a.b", LinkCommonFileUtils.removeExtention("a.b.tsv"));
		assertEquals(".tsv", LinkCommonFileUtils.getExtention("a.b.tsv"));
		assertEquals("", LinkCommonFileUtils.getExtention("README"));
	}

	@Test
	void fileSizesCarryTheLargestUnitReached() throws IOException {
		// Sizes are divided by 1024 until the largest unit is reached. For example 1023 stays B,
		// 1536/1024 = 1.5KB, and 5505024/1048576 = 5.25MB.
		assertEquals("0B", LinkCommonFileUtils.getFileSizeInformat("#.##", 0));
		assertEquals("1023B", LinkCommonFileUtils.getFileSizeInformat("#.##", 1023));
		assertEquals("1.5KB", LinkCommonFileUtils.getFileSizeInformat("#.##", 1536));
		assertEquals("5.25MB", LinkCommonFileUtils.getFileSizeInformat("#.##", 5505024));
		assertEquals("3GB", LinkCommonFileUtils.getFileSizeInformat("#.##", 3L * 1024 * 1024 * 1024));

		File file = dir.resolve("k").toFile();
		Files.write(file.toPath(), new byte[2600]);
		assertEquals(2600, LinkCommonFileUtils.getFileSize(file, FileSizeUnit.BYTE));
		// 2600 bytes / 1024 is about 2.54, and the expected 2 shows the fraction is dropped, not
		// rounded up.
		assertEquals(2, LinkCommonFileUtils.getFileSize(file, FileSizeUnit.KILOBYTE, "#"));
		assertEquals(2600, LinkCommonFileUtils.getFileSize(file, FileSizeUnit.BYTE, "#,##0.00"));
		// A null file gives 0 instead of throwing.
		assertEquals(0, LinkCommonFileUtils.getFileSize(null, FileSizeUnit.KILOBYTE));
	}

	@Test
	void onlyXlsAndXlsxAreExcelFiles() {
		assertTrue(LinkCommonFileUtils.isFilePathRepresentsAnExcelFile("/up/data.xls"));
		assertTrue(LinkCommonFileUtils.isFilePathRepresentsAnExcelFile("/up/DATA.XLSX"));
		assertFalse(LinkCommonFileUtils.isFilePathRepresentsAnExcelFile("/up/data.tsv"));
		// A bare "xls" with no dot is not an extension. Matching ignores case, as DATA.XLSX shows,
		// and null gives false.
		assertFalse(LinkCommonFileUtils.isFilePathRepresentsAnExcelFile("/up/xls"));
		assertFalse(LinkCommonFileUtils.isFilePathRepresentsAnExcelFile(null));
	}
}
