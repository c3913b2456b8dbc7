package com.nortenor.uclair.draw.object;

/**
 * MultiBar 컴포넌트의 카테고리 조작함수 정의
 * 
 */
public interface IMultiBar {
	/**
	 * 모든 카테고리노드를 제거한다.
	 */
	public void clearCategory();
	/**
	 * 지정한 카테고리노드를 제거한다.
	 * @param category 카테고리명
	 */
	public boolean removeCategory(String category);
	/**
	 * 그래프에 카테고리를 추가한다.
	 * @param category 카테고리명
	 */
	public void addCategory(String category);
	/**
	 * 그래프에 설정된 카테고리명을 변경한다.
	 * @param originCategoryName 변경전 카테고리명
	 * @param newCategoryName 변경된 카테고리명
	 */
	public void renameCategory(String originCategoryName, String newCategoryName);
	/**
	 * 그래프의 지정된 카테고리에 설정한 ElementName이 없을경우 해당 ElementName을 추가하고 그 값을 지정한다(신규ElementName추가시).
	 * 또한 지정된 카테고리에 설정한 ElementName이 이미 존재할경우 해당 ElementName의 값을 지정한다.
	 * @param category 카테고리명
	 * @param elementName 설정될 ElementName(Column명),단 이 값은 실제 DB의 Column Name과 일치해야 한다.
	 * @param value 추가된 ElementName의 초기값(필수 값이며 Non-Null)
	 */
	public void addCategoryItem(String category, String elementName, Number value);
	/**
	 * 카테고리노드에 설정된 ElementName이 있을경우 이를 제거한다.
	 * @param category 카테고리명
	 * @param elementName 삭제될 ElementName.단 이 값은 실제 DB의 Column Name과 일치해야 한다.
	 */
	public void removeCategoryItem(String category, String elementName);
	/**
	 * 카테고리노드에 설정된 ElementName의 값을 설정한다.
	 * @param category 카테고리명
	 * @param elementName 설정될 ElementName(Column명),단 이 값은 실제 DB의 Column Name과 일치해야 한다.
	 * @param value 변경된 ElementName의 초기값(필수 값이며 Non-Null)
	 */
	public void setCategoryItem(String category, String elementName, Number value);
}
