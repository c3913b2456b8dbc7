/*
 * Holds one row of a tag's last stored status: its id plus a digital, an analog and a string
 * value. The row can be read by column index or by name, in the fixed order of COLUMN_NAME. The
 * single-value constructors set the other two values to false or null.
 */
package com.nortenor.uclair.runtime.dbresult;

import com.nortenor.common.db.result.ResultRecord;

import java.math.BigDecimal;

/**
 * 태그의 최종 상태 결과 레코드
 */
public class LastStatusResultRecord implements ResultRecord {

	/**
	 * Array position is the column index used by getColumn, getRecordData and LastStatusResult: 0
	 * id, 1 digital, 2 analog, 3 string.
	 */
	public static final String[] COLUMN_NAME = {"TAG_ID","DIG_VAL","ANA_VAL","STR_VAL"};
    private String tagId = null;
	
    private boolean booleanValue;
	private BigDecimal analogValue;
    private String stringValue;	

    /**
     * 디지털 값으로 레코드를 생성합니다.
     * @param ID String 태그 ID
     * @param booleanValue boolean 디지털 값
     */
    public LastStatusResultRecord(String ID, boolean booleanValue) {
    	this.tagId = ID;
    	this.booleanValue = booleanValue;
    	this.analogValue = null;
    	this.stringValue = null;
    }

    public LastStatusResultRecord(String ID, BigDecimal analogValue) {
    	this.tagId = ID;
    	this.booleanValue = false;
    	this.analogValue = analogValue;
    	this.stringValue = null;
    }
    public LastStatusResultRecord(String ID, String stringValue) {
    	this.tagId = ID;
    	this.booleanValue = false;
    	this.analogValue = null;
    	this.stringValue = stringValue;
    }

    /**
     * 모든 값으로 레코드를 생성합니다.
     * @param ID String 태그 ID
     * @param booleanValue boolean 디지털 값
     * @param analogValue BigDecimal 아날로그 값
     * @param stringValue String 문자열 값
     */
    public LastStatusResultRecord(String ID, boolean booleanValue, BigDecimal analogValue, String stringValue) {
    	this.tagId = ID;
    	this.booleanValue = booleanValue;
    	this.analogValue = analogValue;
    	this.stringValue = stringValue;
    }

    /*
     * (non-Javadoc)
     * @see com.nortenor.common.db.result.ResultRecord#getColumn(int)
     */
    public Object getColumn(int column) {
        switch (column) {
			case 0:
				return this.tagId;
			case 1:
				// The boolean is boxed to Boolean.
				return booleanValue;
			case 2:
				return analogValue;
			case 3:
				return stringValue;
			default:
				return null;
		}
    }

    /**
     * Names match case-sensitively against COLUMN_NAME; a null or unknown name returns null.
     */
    public Object getColumn(String name) {
        if (null == name) {
            return null;
        }
        for (int i = 0; i < COLUMN_NAME.length; i++) {
            if (COLUMN_NAME[i].equals(name)) {
                switch (i) {
					case 0:
						return this.tagId;
					case 1:
						return booleanValue;
					case 2:
						return analogValue;
					case 3:
						return stringValue;


                }
            }
        }
        return null;
    }

    public int getColumnCount() {
        return COLUMN_NAME.length;
    }

    /**
     * Returns -1 for an unknown name, and also for null, because equals(null) is false.
     */
    public int getColumnIndex(String name) {
        for (int i = 0; i < COLUMN_NAME.length; i++) {
            if (COLUMN_NAME[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public String getColumnName(int column) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return COLUMN_NAME[column];
    }

    /*
     * (non-Javadoc)
     * @see com.nortenor.common.db.result.ResultRecord#getRecordData()
     */
    public Object[] getRecordData() {
        // The array length is 4, one slot per COLUMN_NAME entry.
        Object [] columnData = new Object[this.getColumnCount()];
		columnData[0] = this.tagId;
		columnData[1] = this.booleanValue;
		columnData[2] =	this.analogValue;
		columnData[3] = this.stringValue;

        return columnData;
    }

    /**
     * Compares with the natural ordering of the column's type, so the other record must hold the
     * same type at that index. Example: column 1 orders false before true, and column 2 orders by
     * BigDecimal numeric value.
     */
    public int compareTo(ResultRecord data, int columnIndex) {
    	Object value1 = this.getColumn(columnIndex);
        Object value2 = data.getColumn(columnIndex);
        Comparable comparable1 = (Comparable)value1;
        Comparable comparable2 = (Comparable)value2;
        return comparable1.compareTo(comparable2);
    }
    
}
