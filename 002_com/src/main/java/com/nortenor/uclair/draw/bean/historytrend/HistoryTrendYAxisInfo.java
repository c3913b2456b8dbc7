/*
 * Holds the Y-axis settings: the axis type, grid and label styling, and two parallel structures,
 * an ordered list of axis names and a table of tag info keyed by those same names. The constructor
 * seeds one default axis. The add, rename and remove methods change the list and the table
 * together so the names stay in step. The two setters replace each structure on its own, so a
 * caller using them must keep the names matching.
 */
package com.nortenor.uclair.draw.bean.historytrend;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;

public class HistoryTrendYAxisInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Defaults to the single-axis value (40); the multi-axis value is 41.
		 */
		private int axisType = IHistoryTrendConstants.AXIS_SINGLE; // 축 타입 (40: 단일, 41: 다중)
		private LinkedList<String> axisList = null; // 탭에 표시될 추세 이름
		/**
		 * Each key should be a name in axisList, mapped to that axis's tag info.
		 */
		private Hashtable<String, HistoryTrendTagInfo> tagInfoTable = null; // 실태그
																// 정보 테이블
		private int majorNumber = 1; // 대주기 간격
		private int minorNumber = 1; // 소주기 간격
		private Color majorColor = null; // 대주기 색
		private Color minorColor = null; //  소주기 색
		private int labelNumber = 0; // 라벨 숫자
		private Color labelColor = null; // 라벨 색
		private Font labelFont = IHistoryTrendConstants.DEFAULT_FONT; // 라벨 폰트
		private String dataCollectionName = null;
		
		public HistoryTrendYAxisInfo() {
			if (null == axisList) {
				axisList = new LinkedList<String>();
			}
			if (null == tagInfoTable) {
				tagInfoTable = new Hashtable<String, HistoryTrendTagInfo>();
			}
			
			// Depends on both collections already existing, which the two checks above ensure.
			initTable();
		}
		/****************** 
		  * 내용		: 해당데이터 컬렉션 이름 return
		  * @return dataCollectionName    해당데이터 컬렉션 이름
		  ******************/
		public String getDataCollectionName() {
			return dataCollectionName;
		}

		/****************** 
		  * 내용		: 해당데이터 컬렉션 이름 set
		  * @param collectionName    해당데이터 컬렉션 이름
		  ******************/
		public void setDataCollectionName(String collectionName) {
			this.dataCollectionName = collectionName;
		}

		public Hashtable<String, HistoryTrendTagInfo> getTagInfoTable() {
			return tagInfoTable;
		}
		
		public HistoryTrendTagInfo getRealTrendTagInfo(String name) {
			// A null or blank name returns null without a lookup; this matters because Hashtable
			// rejects a null key.
			if (name != null && name.trim().length() != 0) {
				return tagInfoTable.get(name);
			}
			return null;
		}
		
		/**
		 * Renames the axis at selectedIndex, keeping its position in the list and its tag info.
		 * For example, with [기본, A], renaming index 1 to B gives [기본, B], and B maps to A's old
		 * info. Returns false if the new name is already present, including when it equals the
		 * current name. The index must be within the list.
		 */
		public boolean updateRealTrendYAxisList(int selectedIndex, String axisName) {
			if (null != axisList) {
				if (!axisList.contains(axisName)) {
					String oldName = axisList.get(selectedIndex);
					
					// The info is read before the old key is removed, otherwise it would be lost.
					HistoryTrendTagInfo tagInfo = tagInfoTable.get(oldName);
					
					axisList.set(selectedIndex, axisName);

					tagInfoTable.remove(oldName);
					tagInfoTable.put(axisName, tagInfo);
					return true;
				}
				return false;
			} else {
				return false;
			}
		}
		/****************** 
		 * 내용		: 테이블 정보 초기화 
		 ******************/
		public void initTable() { 
			axisList.clear();
			tagInfoTable.clear();

			axisList.add("기본");
			tagInfoTable.put("기본", new HistoryTrendTagInfo());
		}
		
		/**
		 * Appends the name with new tag info; a name already in the list returns false and changes
		 * nothing.
		 */
		public boolean addRealTrendYAxisList(String axisName) {
			if (null != axisList) {
				if (!axisList.contains(axisName)) {
					axisList.add(axisName);

					tagInfoTable.put(axisName, new HistoryTrendTagInfo());
					return true;
				}
				return false;
			} else {
				return false;
			}
		}

		public boolean removeRealTrendYAxisList(int selectedIndex) {
			if (null != axisList) {
				if (axisList.get(selectedIndex) != null) {
					// tagInfoTable에서 axisList에 있는 축이름과 같은 정보를 삭제
					String axisName = axisList.get(selectedIndex);
					axisList.remove(selectedIndex);

					tagInfoTable.remove(axisName);
					return true;
				}
				return false;
			} else {
				return false;
			}

		}

		/****************** 
		* 변경내용	: Y축 삭제 부분
		* @return
		******************/
		public boolean removeRealTrendYAxisList(String name) {
			for (int i = 0; i < axisList.size(); ++i) {
				if (name.equals(axisList.get(i))) {
					axisList.remove(i);
					tagInfoTable.remove(name);
					return true;
				}
			}
			return false;

		}

		/****************** 
		* 변경내용	: Y축 전체 삭제 부분
		******************/
		public void removeRealTrendYAxisAll() {
			axisList.clear();
			tagInfoTable.clear();
		}
		
		public void setTagInfoTable(Hashtable<String, HistoryTrendTagInfo> tagInfoTable) {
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
