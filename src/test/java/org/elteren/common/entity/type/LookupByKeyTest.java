/*
 * Checks key lookups on SortOption, CategoryGroup and LinkSystem, and what each returns for keys
 * it does not know.
 */
package org.elteren.common.entity.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.elteren.service.entity.type.CategoryType;
import org.junit.jupiter.api.Test;

class LookupByKeyTest {

	@Test
	void findsSortOptionsCategoryGroupsAndSystemsByKey() {
		assertEquals(SortOption.DOWNLOAD, SortOption.getValue("download"));
		assertEquals(SortOption.RUN_COUNT, SortOption.getSortOptionByOption("RUNCOUNT"));
		assertEquals(CategoryGroup.ORGANIZATION, CategoryGroup.getValue("ORG"));
		assertEquals(Arrays.asList(CategoryType.DATA, CategoryType.APP), CategoryGroup.getValue("external").getCategoryTypes());
		// LinkSystem ignores surrounding spaces and letter case.
		assertEquals(LinkSystem.APPLINKDATA, LinkSystem.getByValue(" AppLinkData "));
	}

	@Test
	void unknownKeysFallBack() {
		// SortOption.getValue is case-sensitive: Download misses and falls back to POPULARITY, as
		// do a null parameter and an unknown option.
		assertEquals(SortOption.POPULARITY, SortOption.getValue("Download"));
		assertEquals(SortOption.POPULARITY, SortOption.getOptionByParamValue(null));
		assertEquals(SortOption.POPULARITY, SortOption.getSortOptionByOption("stars"));
		// CategoryGroup returns null instead of a default, for both unknown keys and null.
		assertNull(CategoryGroup.getValue("city"));
		assertNull(CategoryGroup.getValue(null));
		assertEquals(LinkSystem.NONE, LinkSystem.getByValue("citylinkdata"));
	}

}
