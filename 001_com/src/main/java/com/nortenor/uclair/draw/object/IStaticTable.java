package com.nortenor.uclair.draw.object;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.db.result.ResultRecord;

/**
 * StaticTable 컴포넌트의 동작 인터페이스
 * 
 */
public interface IStaticTable extends ITable {
	/**
	 * 지정한 셀(row,col)에 값을 설정한다.
	 * @param row row번호
	 * @param col col번호
	 * @param value 설정되는 값
	 */
	public void setCellValue(int row, int col, Object value);
	/**
	 * table에 지정된 Object배열을 추가한다.
	 * @param values 추가되는 Object배열
	 */
	public void addRow(Object[] values);
	/**
	 * table의 지정한 위치(index)에 지정된 Object배열을 추가한다.
	 * @param index 추가되는위치
	 * @param values 추가되는 Object배열
	 */
	public void addRow(int index, Object[] values);
	/**
	 * table에 지정한 ResultRecord를 등록한다.
	 * @param record table에 등록되는 record
	 */
	public void addRow(ResultRecord record);
	/**
	 * table의 지정한 위치(index)에 지정한 ResultRecord를 추가한다.
	 * @param index 추가되는위치
	 * @param record table에 등록되는 record
	 */
	public void addRow(int index, ResultRecord record);
	/**
	 * table의 지정한 위치(index)에 지정한 Object배열을 추가한다.
	 * @param index 추가되는위치
	 * @param values table에 등록되는 배열
	 * @return true(성공), false(실패)
	 */
	public boolean insertRow(int index, Object[] values);
	/**
	 * table의 지정한 위치(index)에 지정한 Object배열을 추가한다.
	 * @param index 추가되는위치
	 * @param values Object배열
	 * @param count 추가되는 row 수
	 * @return true(성공), false(실패)
	 */
	public boolean insertRow(int index, int count, Object[] values);
	/**
	 * table의 지정한 위치(index)에 지정한 ResultRecord를 추가한다.
	 * @param index 추가되는위치
	 * @param record table에 등록되는 ResultRecord
	 * @return true(성공), false(실패)
	 */
	public boolean insertRow(int index, ResultRecord record);
	/**
	 * table의 지정한 위치(index)에 지정한 ResultRecord를 추가한다.
	 * @param index 추가되는위치
	 * @param record ResultRecord
	 * @param count 추가되는 row 수
	 * @return true(성공), false(실패)
	 */
	public boolean insertRow(int index, int count, ResultRecord record);
	/**
	 * 지정한위치(index)의 값을 설정한다.
	 * @param index 지정한 위치
	 * @param values 설정되는 값
	 * @return true(성공), false(실패)
	 */
	public boolean setRow(int index, Object[] values);
	/**
	 * 지정한위치(index)의 값을 설정한다.
	 * @param index 지정한 위치
	 * @param values 설정되는 값
	 * @param count 설정되는 row 수
	 * @return true(성공), false(실패)
	 */
	public boolean setRow(int index, int count, Object[] values);
	/**
	 * 지정한위치(index)의 값을 설정한다.
	 * @param index 지정한 위치
	 * @param record 설정되는 값
	 * @return true(성공), false(실패)
	 */
	public boolean setRow(int index, ResultRecord record);
	/**
	 * 지정한위치(index)의 값을 설정한다.
	 * @param index 지정한 위치
	 * @param record 설정되는 값
	 * @param count 설정되는 row 수
	 * @return true(성공), false(실패)
	 */
	public boolean setRow(int index, int count, ResultRecord record);
	/**
	 * DBResult내용을 Table에 표시한다.
	 * @param dbResult 표시되는 DBResult
	 */
	public void setDBResult(Result dbResult);
	/**
	 * 지정한 코럼부터 DBResult내용을 Table에 표시한다.
	 * @param startIndex 시작되는 col번표
	 * @param dbResult 표시되는 DBResult
	 */
	public void setDBResult(int startIndex, Result dbResult);
	/**
	 * 지정한 col부터 지정한 row부터 지정한 DBResult내용을 Table에 표시한다.
	 * @param startColumnIndex 시작되는 col번호
	 * @param startRowIndex 시작되는 row번호
	 * @param dbResult 표시되는 DBResult
	 */
	public void setDBResult(int startColumnIndex, int startRowIndex, Result dbResult);
	/**
	 * 표시되고 있는 Table의 모든Record를 제거한다.
	 */
	public void removeAllRows();
	/**
	 * table에 번호(index)를 추가한다.
	 * @param index 번호(index)
	 * @param startNumber 시작되는 숫자
	 */
	public void insertSequence(int index, int startNumber);
	/**
	 * table의 지정된 영역에 번호(index)를 추가한다.
	 * @param startColumnIndex 시작되는 col번호
	 * @param startRowIndex 시작되는 row번호
	 * @param columnCount 번호(index)를 추가하는 col개수
	 * @param rowCount 번호(index)를 추가하는 row개수
	 */
	public void insertSequence(int startColumnIndex, int startRowIndex, int columnCount, int rowCount);
	/**
	 * table에 지정된 개체를 분석해서 추가한다.
	 * @param record col데이터
	 */
	public void addCol(ResultRecord record);
	/**
	 * 지정된 Display name, value를 table의 "|", 문자열단위로 나눠서 table에 column을 추가한다.
	 * @param displayName 새롭게 설정되는 column name
	 * @param values 새롭게 설정되는 배열
	 */
	public void addCol(String displayName, Object[] values);
	/**
	 * 지정된 Display name, width를 table의 "|", 문자열단위로 나눠서 table에 column을 추가한다.
	 * @param displayName 새롭게 설정되는 column name
	 * @param values 새롭게 설정되는 배열
	 * @param columnSize 새롭게 설정되는 col의 크기(size)
	 * @param columnAlign col의 정렬값, LEFT(좌측정렬), RIGHT(우측정렬), COLCENTER(가운데 정렬)
	 */
	public void addCol(String displayName, Object[] values, int columnSize, int columnAlign);
	/**
	 * table의 특정 열의 모든 데이터를 제거한다.
	 * @param index 삭제하고자 하는 열 index
	 */
	public void delCol(int index);
	/**
	 * table의 지정된 col의 size값을 설정한다.
	 * @param col col번호
	 * @param size size값
	 */
	public void setColSize(int col, int size);
	/**
	 * table의 지정된 col의 align값을 설정한다.
	 * @param col col번호
	 * @param align align값
	 */
	public void setColAlign(int col, int align);
}
