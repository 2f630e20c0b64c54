/*
 * Checks that LinkSerializeUtil writes objects as files in its base folder and reads them back by
 * name. Files are deleted singly or by name prefix. A base folder that does not exist makes
 * writing throw and reading and deleting come back empty.
 */
package org.elteren.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.elteren.common.exception.LinkException;
import org.elteren.common.util.LinkSerializeUtil.LinkSerializeUtilBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinkSerializeUtilTest {

	@TempDir
	Path dir;

	@Test
	void serializesReadsBackAndDeletesByNameAndByPrefix() throws LinkException {
		LinkSerializeUtil util = LinkSerializeUtilBuilder.newInstance(dir.toString());
		ArrayList<String> works = new ArrayList<String>(Arrays.asList("work1", "work2"));

		// serializeObject returns the full path, which is the base folder, the separator, the name
		// and ".ser".
		assertEquals(dir + File.separator + "works.ser", util.serializeObject(works, "works"));
		util.serializeObject("a", "cache-1");
		util.serializeObject("b", "cache-2");
		util.serializeObject("c", "other");

		assertEquals(works, util.deserializeObject("works"));
		// Deleting works once and then gives false. Reading a deleted name gives null rather than
		// an exception.
		assertTrue(util.deleteSerializedFile("works"));
		assertNull(util.deserializeObject("works"));
		assertFalse(util.deleteSerializedFile("works"));

		// Prefix deletion removes cache-1 and cache-2 but keeps "other". A second call finds
		// nothing and returns false.
		assertTrue(util.deleteOldSerializedFilesStartingWithName("cache-"));
		assertFalse(util.isFileExists("cache-1"));
		assertFalse(util.isFileExists("cache-2"));
		assertEquals("c", util.deserializeObject("other"));
		assertFalse(util.deleteOldSerializedFilesStartingWithName("cache-"));
	}

	@Test
	void missingBaseFolderIsRefused() throws LinkException {
		// For a missing base folder, writing throws, reading gives null and deleting gives false.
		// The folder is never created as a side effect.
		LinkSerializeUtil util = LinkSerializeUtilBuilder.newInstance(dir.resolve("missing").toString());

		assertThrows(LinkException.class, () -> util.serializeObject("a", "a"));
		assertNull(util.deserializeObject("a"));
		assertFalse(util.deleteOldSerializedFiles());
		assertFalse(dir.resolve("missing").toFile().exists());
	}
}
