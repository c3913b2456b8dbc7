package com.nortenor.uclair.draw.object;

/**
 * Table 타입 컴포넌트(IStaticTable, IAlarmTable...)의 공통 인터페이스.
 * 주요 기능은 다음과 같다.
 * <ul>
 * 	<li>선택된 셀(선택 되지 않을 경우 -1)의 row번호와col번호를 돌려준다.</li>
 * 	<li>지정한 셀의 값을 돌려준다.</li>
 * </ul>
 */
public interface ITable extends IDrawObject {
	/**
	 * table의 row개수를 돌려준다.
	 * @return 테이블 row개수
	 */
	public int getRowCount();
	/**
	 * table의 column개수를 돌려준다.
	 * @return 테이블 col개수
	 */
	public int getColumnCount();
	/**
	 * 사용자에 의해 선택된 row의 값을 돌려준다.
	 * @return 선택된 row값
	 */
	public int getSelectedRow();
	/**
	 * 사용자에 의해 선택된 col값을 돌려준다.
	 * @return 선택된 column값
	 */
	public int getSelectedColumn();
	/**
	 * table의 지정한 셀의 값을 돌려준다.
	 * @param row row번호
	 * @param col col번호
	 * @return 셀값
	 */
	public Object getCellValue(int row, int col);
}
