/*
 * Holds Y-axis grid and label settings together with an ordered list of axis names and a Hashtable
 * mapping each name to its RealTrendTagInfo. The add, update and remove methods change both
 * structures together, so a name listed through them has a table entry. The constructor calls
 * initTable, so a new instance starts with exactly one fixed axis name bound to a fresh
 * RealTrendTagInfo. removeRealTrendYAxisAll instead leaves both structures empty.
 */
package com.nortenor.uclair.draw.bean.trend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Y축의 애트리뷰트 정보 클래스.
 * <P>
 * 트랜드의 Y축의 개수에 따라 Y축의 정보를 갖고있다.
 * 
 */
public class RealTrendYAxisInfo implements Serializable {

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	private int axisType = 40;

	/**
	 * Position in this list is the index used by updateRealTrendYAxisList and
	 * removeRealTrendYAxisList(int); add and update keep the names unique.
	 */
	private LinkedList<String> axisList = null;

	/**
	 * Hashtable accepts no null keys or values, so axis names passed in must be non-null.
	 */
	private Hashtable<String, RealTrendTagInfo> tagInfoTable = null;

	private int majorNumber = 1;

	private int minorNumber = 1;

	private Color majorColor = null;

	private Color minorColor = null;

	private int labelNumber = 0;

	private Color labelColor = null;

	private Font labelFont = IRealTrendConstants.DEFAULT_FONT;

	/**
	 * Constructs...
	 * 
	 */
	public RealTrendYAxisInfo() {
		// create AxisList
		if (null == axisList) {
			axisList = new LinkedList<String>();
		}

		if (null == tagInfoTable) {
			tagInfoTable = new Hashtable<String, RealTrendTagInfo>();
		}
		// Runs after both collections exist because it clears and refills them.
		initTable();
	}

	/**
	 * 태그 정보을 반환한다.
	 * 
	 * @return
	 */
	public Hashtable<String, RealTrendTagInfo> getTagInfoTable() {
		return this.tagInfoTable;
	}

	/**
	 * Axis 정보를 반환한다.
	 * 
	 * @param axisName
	 *            axis name
	 * @return
	 */
	public RealTrendTagInfo getRealTrendTagInfo(String axisName) {
		RealTrendTagInfo info = null;

		// Null or blank names return null without a lookup; the lookup itself uses the untrimmed
		// name.
		if (axisName != null && axisName.trim().length() != 0) {
			info = tagInfoTable.get(axisName);
		}

		return info;
	}

	/**
	 * Set RealTrendYAxis list.
	 * 
	 * @param index
	 *            수정될 리스트 Index
	 * @param axisName
	 *            Axis 명
	 * @return
	 */
	public boolean updateRealTrendYAxisList(int index, String axisName) {
		boolean isUpdate = false;

		if (null != axisList) {
			// Renames in place: with [A, B], update(1, "C") gives [A, C] and moves B's info object
			// under key C. A name that is already listed, including the current one, returns false
			// and changes nothing.
			if (!axisList.contains(axisName)) {
				String oldAxisName = axisList.get(index);
				// Read before the old key is removed, or the info would be lost.
				RealTrendTagInfo info = tagInfoTable.get(oldAxisName);
				axisList.set(index, axisName);

				tagInfoTable.remove(oldAxisName);
				tagInfoTable.put(axisName, info);

				isUpdate = true;
			}
		}

		return isUpdate;
	}

	/**
	 * 태그 리스트 초기화
	 */
	public void initTable() {
		axisList.clear();
		tagInfoTable.clear();

		// Seeds the single default entry; clearing first means repeated calls never leave more
		// than one.
		axisList.add("기본");
		tagInfoTable.put("기본", new RealTrendTagInfo());
	}

	/**
	 * Set RealTrendYAxis list.
	 * 
	 * @param axisName
	 *            axis명
	 * @return
	 */
	public boolean addRealTrendYAxisList(String axisName) {
		boolean isUpdate = false;

		if (null != axisList) {
			if (!axisList.contains(axisName)) {
				// New names go to the end, each with its own fresh RealTrendTagInfo.
				axisList.add(axisName);
				tagInfoTable.put(axisName, new RealTrendTagInfo());

				isUpdate = true;
			}
		}

		return isUpdate;
	}

	/**
	 * Remove RealTrendYAxis list.
	 * 
	 * @param rowIndex
	 *            row index
	 * @return
	 */
	public boolean removeRealTrendYAxisList(int rowIndex) {
		boolean isUpdate = false;

		if (null != axisList) {
			if (axisList.get(rowIndex) != null) {
				String element = axisList.get(rowIndex);
				// The name is read before removal so that the matching table key can be deleted.
				axisList.remove(rowIndex);
				tagInfoTable.remove(element);

				isUpdate = true;
			}
		}

		return isUpdate;
	}

	/**
	 * Remove RealTrendYAxis list.
	 * 
	 * @param element
	 *            axis 명
	 * @return
	 */
	public boolean removeRealTrendYAxisList(String element) {
		boolean isUpdate = false;

		for (int i = 0; i < axisList.size(); i++) {
			// Only the first matching position is removed, and then the loop stops.
			if (element.equals(axisList.get(i))) {
				axisList.remove(i);
				tagInfoTable.remove(element);

				isUpdate = true;
				break;
			}
		}

		return isUpdate;
	}

	/**
	 * Remove All RealTrendYAxis list.
	 */
	public void removeRealTrendYAxisAll() {
		axisList.clear();
		tagInfoTable.clear();
	}

	/**
	 * Replaces the table reference alone, as setAxisList does for the list; the caller must keep
	 * the two consistent.
	 */
	public void setTagInfoTable(Hashtable<String, RealTrendTagInfo> tagInfoTable) {
		this.tagInfoTable = tagInfoTable;
	}

	public int getAxisType() {
		return axisType;
	}

	public void setAxisType(int axisType) {
		this.axisType = axisType;
	}

	public LinkedList<String> getAxisList() {
		return axisList;
	}

	public void setAxisList(LinkedList<String> axisList) {
		this.axisList = axisList;
	}

	public int getMajorNumber() {
		return majorNumber;
	}

	public void setMajorNumber(int majorNumber) {
		this.majorNumber = majorNumber;
	}

	public int getMinorNumber() {
		return minorNumber;
	}

	public void setMinorNumber(int minorNumber) {
		this.minorNumber = minorNumber;
	}

	public Color getMajorColor() {
		return majorColor;
	}

	public void setMajorColor(Color majorColor) {
		this.majorColor = majorColor;
	}

	public Color getMinorColor() {
		return minorColor;
	}

	public void setMinorColor(Color minorColor) {
		this.minorColor = minorColor;
	}

	public int getLabelNumber() {
		return labelNumber;
	}

	public void setLabelNumber(int labelNumber) {
		this.labelNumber = labelNumber;
	}

	public Color getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(Color labelColor) {
		this.labelColor = labelColor;
	}

	public Font getLabelFont() {
		return labelFont;
	}

	public void setLabelFont(Font labelFont) {
		this.labelFont = labelFont;
	}
}
