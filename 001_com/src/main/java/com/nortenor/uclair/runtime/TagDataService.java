package com.nortenor.uclair.runtime;

import com.nortenor.uclair.net.TagData;

/**
 * 태그 데이터의 서비스 요청 인터페이스
 */
public interface TagDataService {
	/**
	 * Single entry point through which a TagData request is handed over for servicing.
	 */
	void service(TagData tagData);
}
