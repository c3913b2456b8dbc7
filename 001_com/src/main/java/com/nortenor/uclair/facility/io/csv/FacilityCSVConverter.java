package com.nortenor.uclair.facility.io.csv;

import com.nortenor.common.util.CSVLineException;
import com.nortenor.common.util.CSVTokenException;
import com.nortenor.uclair.project.Facility;

/*
 *     Facility CSV 파일의 변환을 담당하는 클래스.
 */
public class FacilityCSVConverter {
	
	/*
	 * CSV 파일에서 사용할 콤마
	 */
	public static final String COMMA = ",";
	/*
	 * 설비 코드 CSV 파일의 Header
	 */
	public static final String CSV_HEADER = "TAG_ID, FACILITY_CODE, DATA_CODE";
	/*
	 * CSV 파일 한 라인에 존재하는 토큰의 개수
	 */
	public static final int LINE_TOKEN_COUNT = CSV_HEADER.split(COMMA).length;

	/**
	 * 설비 코드 테이블의 한 라인을 CSVToken 문자열 배열로 변환한다. 
	 * 
	 * @param facility 
	 * @return 변환한 CSVToken 배열.
	 * @throws CSVLineException 
	 */
	public static String[] convert(int lineNo, Facility facility) throws CSVLineException{
		if(null == facility){
			throw (new CSVLineException(lineNo, "facility is null"));
		}
		// The array has three slots, sized from the header. Indexes 0, 1 and 2 follow the header
		// column order.
		String ids[] = new String[LINE_TOKEN_COUNT];
		/*
		 * 태그 ID 변환
		 */
		String tagId = facility.getTagId();
		// Only the tag id is required. A null facility code or data code is passed through.
		if(null == tagId || tagId.isEmpty()){
			throw (new CSVLineException(lineNo, "Tag id is null"));

		}else{
			ids[0] = tagId;
		}
		/*
		 * 설비 코드 변환
		 */
		ids[1] = facility.getFacilityCode();
		/*
		 * 데이터 코드 변환
		 */
		ids[2] = facility.getDataCode();
		
		return ids;
	}
	/**
	 * CSVToken 문자열 배열을 설비 코드 테이블의 한 라인 값으로 변환한다.
	 * 
	 * @param ids
	 * @throws CSVLineException
	 * @throws CSVTokenException
	 */
	public static Facility convert(int lineNo, String[] ids) throws CSVLineException, CSVTokenException{
		if(null == ids){
			throw (new CSVLineException(lineNo, "token is null."));
		}
		if( LINE_TOKEN_COUNT != ids.length){
			// A wrong token count is reported with an empty message.
			throw (new CSVLineException(lineNo, ""));
		}
		Facility facility = new Facility();
		// This is the index of the column being checked. The catch uses it to name the failing
		// column from the header.
		int errorToken = 0;
		try{
			/*
			 * Token 체크
			 */
			if(null == ids[0] || ids[0].isEmpty()){
				throw (new Exception("Tag Id is null."));
			}
			// Only the space character is rejected here.
			if(ids[0].contains(" ")){
				throw (new Exception("Blank exists in Tag Id."));
			}
			/*
			 * 태그 ID 변환.
			 */
			facility.setTagId(ids[0]);
			// The index advances only after a column passes, so the reported column is the one
			// that failed.
			errorToken++;
			if(null != ids[1]){
				/*
				 * 설비 코드 변환.
				 */
				switch(ids[1].length()){
				case Facility.FACILITY_CODE_LENGTH:
					facility.setFacilityCode(ids[1]);
					break;
					
				case 0:
					facility.setFacilityCode(null);
					break;

				default:
					throw (new Exception("Facility code length is not 18."));
				}
			}
			errorToken++;
			if(null != ids[2]){
				/*
				 * 데이터 코드 변환.
				 */
				if(0 == ids[2].length()){
					facility.setDataCode(null);
				}else if(0 < ids[2].length() && ids[2].length() <= Facility.DATA_CODE_LENGTH){
					facility.setDataCode(ids[2]);
				}else{
					throw (new Exception("Data code length over"));
				}
			}

		}catch(Exception e){
			// Splitting on "," keeps the leading space, so the column shows as " FACILITY_CODE".
			// The original exception is not chained; only its message is kept.
			throw (new CSVTokenException(errorToken, String.format("태그 ID : %s, 컬럼 명 : %s", ids[0], CSV_HEADER.split(COMMA)[errorToken]), e.getMessage()));
		}
		return 	facility;
	}
}
