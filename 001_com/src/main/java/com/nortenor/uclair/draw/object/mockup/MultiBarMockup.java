/*
 * Implements IMultiBar as a no-op: category and item calls change nothing.
 */
package com.nortenor.uclair.draw.object.mockup;

import com.nortenor.uclair.draw.object.IMultiBar;

public class MultiBarMockup implements IMultiBar {
	@Override
	public void addCategory(String category) {
		
	}

	@Override
	public void addCategoryItem(String category, String item, Number value) {
		
	}

	@Override
	public void clearCategory() {
		
	}

	@Override
	public boolean removeCategory(String category) {
		
		// False even right after addCategory with the same name, as if the category were never
		// present.
		return false;
	}

	@Override
	public void removeCategoryItem(String category, String item) {
		
	}

	@Override
	public void renameCategory(String category, String newCategory) {
		
		
	}

	@Override
	public void setCategoryItem(String category, String item, Number value) {
		
		
	}
   
   
}
