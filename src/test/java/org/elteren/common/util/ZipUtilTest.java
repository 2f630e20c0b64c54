/*
 * Checks that ZipUtil zips a folder tree or a single file and unzips them back, through both its
 * String and Path overloads. Entry paths are kept relative to the zipped folder. Unzipping rejects
 * an entry that would land outside the target folder. Zipping a missing source fails before any
 * archive file is written.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilTest {

	@TempDir
	Path dir;

	@Test
	void zipsAFileAndAFolderAndUnzipsThemBack() throws IOException {
		Path source = dir.resolve("logs");
		Files.createDirectories(source.resolve("server"));
		Files.write(source.resolve("a.log"), "alpha".getBytes(StandardCharsets.UTF_8));
		Files.write(source.resolve("server/b.log"), "beta".getBytes(StandardCharsets.UTF_8));
		Path out = Files.createDirectory(dir.resolve("out"));

		// Given an output folder and a base name, zip returns the archive path with ".zip" added,
		// so the dots in the name stay.
		Path folderZip = ZipUtil.zip(source.toString(), out.toString(), "logs.2024-01-05");
		Path fileZip = ZipUtil.zip(source.resolve("a.log"), out, "one");

		assertEquals(out.resolve("logs.2024-01-05.zip"), folderZip);
		Path back = Files.createDirectory(dir.resolve("back"));
		// unzip returns the target folder. a.log lands at its root and b.log under server/, so
		// entry names leave out the zipped folder itself.
		assertEquals(back, ZipUtil.unzip(folderZip.toString(), back.toString()));
		assertEquals("alpha", new String(Files.readAllBytes(back.resolve("a.log")), StandardCharsets.UTF_8));
		assertEquals("beta", new String(Files.readAllBytes(back.resolve("server/b.log")), StandardCharsets.UTF_8));
		Path single = Files.createDirectory(dir.resolve("single"));
		// A single-file archive unpacks to the bare file name.
		ZipUtil.unzip(fileZip, single);
		assertEquals("alpha", new String(Files.readAllBytes(single.resolve("a.log")), StandardCharsets.UTF_8));
	}

	@Test
	void refusesAnEntryOutsideTheTargetAndAMissingSource() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zipOs = new ZipOutputStream(bytes)) {
			// An entry named "../evil.txt" points one level above any target, so unzip must throw
			// IOException before writing it.
			zipOs.putNextEntry(new ZipEntry("../evil.txt"));
			zipOs.write(1);
		}
		Path target = Files.createDirectory(dir.resolve("target"));

		assertThrows(IOException.class, () -> ZipUtil.unzip(new ByteArrayInputStream(bytes.toByteArray()), target));
		assertFalse(Files.exists(dir.resolve("evil.txt")));
		// A missing source throws IllegalArgumentException, no x.zip is left behind, and the
		// target folder is kept.
		assertThrows(IllegalArgumentException.class, () -> ZipUtil.zip(dir.resolve("missing"), target, "x"));
		assertFalse(Files.exists(target.resolve("x.zip")));
		assertTrue(Files.isDirectory(target));
	}
}
