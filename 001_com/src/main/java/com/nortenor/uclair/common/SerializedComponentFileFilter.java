package com.nortenor.uclair.common;

import com.nortenor.common.file.CommonFileFilter;

/**
 * Represents a filter that is used by the save and open dialog boxes.  Serialized component 
 * file
 */
public class SerializedComponentFileFilter extends CommonFileFilter {

	private static final String EXTENSION = "comp";
	private static final String DESCRIPTION = "Serialized 컴포넌트 파일";

	/**
	 * Passes the "comp" extension and its description to CommonFileFilter.
	 */
	public SerializedComponentFileFilter() {
		super(EXTENSION, DESCRIPTION);
	}
	
}
