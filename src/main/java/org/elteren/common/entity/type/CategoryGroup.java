package org.elteren.common.entity.type;

import java.util.Arrays;
import java.util.List;

import org.elteren.service.entity.type.CategoryType;

/**
 * Groups category types under a key and ties each group to a data source.
 */
@Deprecated
public enum CategoryGroup {
	WORK("work", CategoryGroupDataSource.WORK),
	APP("app", CategoryGroupDataSource.APP),
	USER("user", CategoryGroupDataSource.USER),
	IDEA("idea", CategoryGroupDataSource.IDEA, CategoryType.IDEA),
	ORGANIZATION("org", CategoryGroupDataSource.IDEA, CategoryType.ORGANIZATION),
	EVENT("event", CategoryGroupDataSource.IDEA, CategoryType.EVENT),
	GRANT("grant", CategoryGroupDataSource.IDEA, CategoryType.GRANT),
	EXTERNAL("external", CategoryGroupDataSource.IDEA,
			// the category types applicable under this category group
			CategoryType.DATA,
			CategoryType.APP);
	
	private String 					   key;
	private List<CategoryType>         categoryTypes;
	private CategoryGroupDataSource 	 dataSource;
	
	CategoryGroup(String key, CategoryGroupDataSource dataSource, CategoryType ... categoryTypes) {
		this.key = key;
		this.dataSource = dataSource;
		// Arrays.asList gives a fixed-size list over the varargs array, so add or remove on the
		// list from getCategoryTypes throws UnsupportedOperationException. WORK, APP and USER get
		// an empty list.
		this.categoryTypes = Arrays.asList(categoryTypes);
	}
	
	public boolean isWorkSource() {
		return CategoryGroupDataSource.WORK == dataSource;
	}
	
	public boolean isAppSource() {
		return CategoryGroupDataSource.APP == dataSource;
	}
	
	/**
	 * True for five groups, IDEA through EXTERNAL, since they share the IDEA source.
	 */
	public boolean isIdeaSource() {
		return CategoryGroupDataSource.IDEA == dataSource;
	}
	
	public String getKey() {return key;}
	public CategoryGroupDataSource getDataSource() {return dataSource;}
	public List<CategoryType> getCategoryTypes() {return categoryTypes;}
	
	/**
	 * Finds the group whose key matches the given name, ignoring case.
	 * 
	 * @param name the key to look up
	 * @return the CategoryGroup matching the given name or null if none is found.
	 */
	public static CategoryGroup getValue(String name) {
		// Keys must stay unique ignoring case, as the first match in declaration order wins. A
		// null name matches nothing and yields null.
		for (CategoryGroup g : CategoryGroup.values()) {
			if (g.getKey().equalsIgnoreCase(name)) {
				return g;
			}
		}
		return null;
	}
}
