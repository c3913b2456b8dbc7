package com.nortenor.uclair.draw.bean.timetrend.history;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 설명	: 히스토리 트랜드 옵션 정보 객체
 */
public class HistoryTrendOptionInfo implements Externalizable, Cloneable {

	/**
	 * Written as the first long of every stream and checked on read, so changing it breaks
	 * previously saved option data.
	 */
	private static final long serialVersionUID = 1L;

	// 테이블 형태의 데이터 표시 여부
	private boolean useTableData = false;

	// 슬라이더 사용 여부
	private boolean useSlider = false;
	
	// 현재 바 선 보여지는지 여부
	private boolean useBar = false;
	
	// 현재 바 선 위치
	private int barPosition = 13;
	
	// 테이블 데이터 포지션
	private int tablePosition = 11;
	
	/**
	 * Externalizable needs this public no-arg constructor; the defaults (bar position 13, table
	 * position 11) hold only until readExternal overwrites them.
	 */
	public HistoryTrendOptionInfo () {

	}
	
	/**
	 * 겟터 & 셋터
	 */
	public boolean isUseTableData() {
		return useTableData;
	}

	public void setUseTableData(boolean useTableData) {
		this.useTableData = useTableData;
	}

	public boolean isUseSlider() {
		return useSlider;
	}

	public void setUseSlider(boolean useSlider) {
		this.useSlider = useSlider;
	}

	public boolean isUseBar() {
		return useBar;
	}

	public void setUseBar(boolean useBar) {
		this.useBar = useBar;
	}

	public int getBarPosition() {
		return barPosition;
	}

	public void setBarPosition(int barPosition) {
		this.barPosition = barPosition;
	}

	public int getTablePosition() {
		return tablePosition;
	}

	public void setTablePosition(int tablePosition) {
		this.tablePosition = tablePosition;
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// 버전
		Long version = in.readLong();
		// A mismatched version aborts before any field is read.
		if (version != serialVersionUID) {
			throw new IOException("HistoryTrendOptionInfo serialVersionUID is not match");
		}
		
		// 테이블 사용여부
		useTableData = in.readBoolean();
		
		// 슬라이드 사용여부
		useSlider = in.readBoolean();
		
		// 현재 바선 사용여부
		useBar = in.readBoolean();

		// 현재 바선 위치
		barPosition = in.readInt();
		
		// 테이블 출력 위치
		tablePosition = in.readInt();
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		// 버전 설정
		out.writeLong(serialVersionUID);
		
		// 테이블 사용여부
		out.writeBoolean(useTableData);
		
		// 슬라이드 사용여부
		out.writeBoolean(useSlider);
		
		// 현재 바선 사용여부
		out.writeBoolean(useBar);

		// 현재 바선 위치
		out.writeInt(barPosition);
		
		// 테이블 출력 위치
		out.writeInt(tablePosition);
		
	}
}
