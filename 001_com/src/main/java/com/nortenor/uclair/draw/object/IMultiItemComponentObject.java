package com.nortenor.uclair.draw.object;

/**
 * Item list shared by combo box, list box and radio button. An item may carry a display label that
 * is separate from its value.
 */
public interface IMultiItemComponentObject {
	public Object getSelectedItem();
	public void setSelectedItem(String item);
	public int getSelectedIndex();
	public void setSelectedIndex(int index);
	public void addItem(String item);
	public void insertItem(int index, String item);
	public void removeItem(String item);
	public void removeItem(int index);
	public void removeAll();
	public void changeItem(int index, String newItem);
	/**
	 * 리스트박스 하나에 label, value를 설정
	 * <ul>
	 * 	<li>Label: ShortDesc(TAG_A - TAg Description)</li>
	 * 	<li>Value: A(TAg Name)</li>
	 * </ul>
	 * @param targetLabel
	 * @param newItem
	 */
	public void changeItem(String targetLabel, String newItem);
	/**
	 * The label is the shown text and the value is what the item holds, as in changeItem(String,
	 * String).
	 */
	public void addItem(String label, String value);
	public void insertItem(int index, String label, String value);
	/**
	 * 아이템번호에 대한 아이템값의 선행된 문자열을 액션으로 간주하고 이를 실행한다.
	 * ex) index=0 / 아이템값="op00,Button On" -> 이 메소드에서 "op00"를 인식하게 되며
	 * 여기서부터의 값들은 모두 파라미터가 되어 버튼액션 등을 수행하게 된다.
	 * @param index
	 * @param newActions
	 */
	public void changeItemAction(int index, String newActions);
	/**
	 * 아이템레이블에 대한 아이템값의 선행된 문자열을 액션으로 간주하고 이를 실행한다.
	 * ex) index=0 / 아이템값="op00,Button On" -> 이 메소드에서 "op00"를 인식하게 되며
	 * 여기서부터의 값들은 모두 파라미터가 되어 버튼액션 등을 수행하게 된다.
	 * @param label
	 * @param newActions
	 */
	public void changeItemAction(String label, String newActions);
}
