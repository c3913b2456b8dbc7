/*
 * Edits a CCTV bean through three tabs (the general, device and option panels), all of which read
 * from and write into the CCTVInfo taken from the bean. setObject has to be called first so that
 * each panel loads that info. getObject then validates the device tab and asks each tab whether
 * anything changed. If something did, it lets every tab write its values, stores a pre-edit copy
 * for undo and hands the info back to the bean.
 */
package com.nortenor.uclair.draw.bean.cctv.customizer;

import com.nortenor.common.util.CloneMaker;
import com.nortenor.uclair.draw.bean.cctv.CCTV;
import com.nortenor.uclair.draw.bean.cctv.CCTVInfo;
import com.nortenor.uclair.draw.bean.common.BeanCustomizerPanel;
import com.nortenor.uclair.draw.bean.common.BeanValueIncorrectExeception;
import com.nortenor.uclair.draw.bean.common.BeansUndoProperties;

// 설명 : CCTV 사용자 정의 및 CCTV 옵션 설정 담당 클래스

public class CCTVCustomizer extends BeanCustomizerPanel {

	private static final String PROP_INFO = "CCTVInfo";

	private CCTVCommonPanel commonPanel = null;
	private CCTVDevicePanel devicePanel = null;
	private CCTVOptionPanel optionPanel = null;

	private CCTV cctv = null;
	private CCTVInfo cctvInfo = null;

	// 생성자
	public CCTVCustomizer() {
		super();
		initialize();
	}

	private void initialize() {
		commonPanel = new CCTVCommonPanel();
		devicePanel = new CCTVDevicePanel();
		optionPanel = new CCTVOptionPanel();

		tabPane.add("일반", commonPanel);
		tabPane.add("고급", devicePanel);
		tabPane.add("옵션", optionPanel);
	}

	// 편집 대상 CCTV 설정
	public void setObject(Object object) {
		cctv = (CCTV) object;
		cctvInfo = cctv.getCCTVInfo();

		commonPanel.setObject(cctvInfo);
		devicePanel.setObject(cctvInfo);
		optionPanel.setObject(cctvInfo);

	}

	// 변경된 값을 set
	public boolean getObject(BeansUndoProperties properties)
			throws BeanValueIncorrectExeception {
		// The copy is taken before any panel writes into cctvInfo, so it keeps the pre-edit values
		// for undo.
		CCTVInfo backup = (CCTVInfo) CloneMaker.clone(this.cctvInfo);

		boolean isCommonChanged = false;
		boolean isDeviceChanged = false;
		boolean isOptionChanged = false;

		try {
			// Invalid device input throws here, before any tab writes a value.
			devicePanel.syntaxCheck();
		} catch (BeanValueIncorrectExeception e) {
			throw e;
		}

		if (this.isChanged()) {
			// All three tabs write even when only one of them changed. CCTVOptionPanel.getObject
			// always returns true, so once this branch runs the edit is committed.
			isCommonChanged = commonPanel.getObject(cctvInfo);
			isDeviceChanged = devicePanel.getObject(cctvInfo);
			isOptionChanged = optionPanel.getObject(cctvInfo);

			if (isCommonChanged || isDeviceChanged || isOptionChanged) {
				// The backup is stored under the key CCTVInfo so that an undo can restore the old
				// info.
				properties.put(PROP_INFO, backup);
				cctv.setCCTVInfo(cctvInfo);
				return true;
			}
		}

		return false;
	}

	// 탭별 변경 여부 확인
	private boolean isChanged() {
		boolean isCommonChanged;
		boolean isDeviceChanged;
		boolean isOptionChanged;

		// CCTVOptionPanel.isChanged always returns false, so only the general and device tabs can
		// make this true.
		isCommonChanged = commonPanel.isChanged(cctvInfo);
		isDeviceChanged = devicePanel.isChanged(cctvInfo);
		isOptionChanged = optionPanel.isChanged(cctvInfo);

		if (isCommonChanged || isDeviceChanged || isOptionChanged)
			return true;
		else
			return false;
	}
}
