/*
 * Keeps the date/time patterns offered to bean customizers and renders sample strings for them.
 * PATTERNS is ordered in three blocks: time-bearing patterns at indices 0–20, date-only at 21–29
 * and year/month at 30–35. Type numbers 0, 1 and 2 pick those blocks by these fixed offsets. Every
 * method formats through the one shared FORMAT and reapplies the pattern before each call.
 */
package com.nortenor.uclair.draw.bean.common;

import com.nortenor.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeanDateTimeFormat {	
	private static SimpleDateFormat FORMAT = new SimpleDateFormat();
	
	public static final String[] PATTERNS = {
		"yyyy-MM-dd HH:mm:ss",
		"yyyy.MM.dd HH:mm:ss",
		"yyyy년 MM월 dd일 HH:mm:ss",
		"yyyy년 MM월 dd일 HH시 mm분 ss초",
		        
		"yy-MM-dd HH:mm:ss",
		"yy.MM.dd HH:mm:ss",
		"yy년 MM월 dd일 HH:mm:ss",
		"yy년 MM월 dd일 HH시 mm분 ss초",
		
		"MM-dd HH:mm:ss",
		"MM.dd HH:mm:ss",
		"MM월 dd일 HH:mm:ss",
		"MM월 dd일 HH시 mm분 ss초",
		
		"HH:mm:ss",
		"HH.mm.ss",
		"a h:mm:ss",
		"HH시 mm분 ss초",
		"a h시 mm분 ss초",
		
		"HH:mm",
		"a h시 mm분",
		
		"mm:ss",
		"mm분 ss초",
		
		//===== Date
		"yyyy-MM-dd",
		"yyyy.MM.dd",
		"yyyy년 MM월 dd일",
		        
		"yy-MM-dd",
		"yy.MM.dd",
		"yy년 MM월 dd일",
		
		"M-dd",
		"M.dd",
		"M월 dd일",
		
		//===== Year/Month
		"yyyy-MM",
		"yyyy.MM",
		"yyyy년 MM월",
		        
		"yy년 MM월",
		"yy-MM",
		"yy.MM"		
	};
	
	static String[] APPLIED_PATTERNS = new String[PATTERNS.length];
	static {
		Calendar calendar = Calendar.getInstance();
		// With the hour fixed at 21, HH prints 21 while h prints 9 next to the AM/PM marker, so
		// 24-hour and 12-hour samples look different.
		calendar.set(Calendar.HOUR_OF_DAY, 21);

		for (int ii = 0; ii < PATTERNS.length; ii++) {
			FORMAT.applyPattern(PATTERNS[ii]);
			APPLIED_PATTERNS[ii] = FORMAT.format(calendar.getTime());
		}
	}
	
	public static final String[] getRawPatterns() {
		return PATTERNS;
	}
	
	public static final String[] getAppliedPatterns() {
		return APPLIED_PATTERNS;
	}
	
	public static final String getPattern(int nIndex) {
		if (0 <= nIndex && nIndex < PATTERNS.length) {
			return PATTERNS[nIndex];
		}
		return null;
	}
	
	public static final List<String> getTypePattern(int nType) {
		Calendar calendar = Calendar.getInstance();
		List<String> patterns = new ArrayList<String>();
		int nStart = 0;
		int nEnd = PATTERNS.length;
		
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		// Type 0 yields 21 samples, type 1 yields 9, type 2 the last 6 and any other type all 36;
		// minutes and seconds are zeroed so they print as 00.
		switch(nType) {
		case 0:
			nEnd = 21;
			break;
		case 1:
			nStart = 21;			
			nEnd = 30;			
			break;
		case 2:
			nStart = 30;	
			break;
		}
		
		for (int ii = nStart; ii < nEnd; ii++) {
			FORMAT.applyPattern(PATTERNS[ii]);
			patterns.add(FORMAT.format(calendar.getTime()));
		}
		
		return patterns;
	}
	
	public static final int getTypePatternSelectedIndex(int nType,  String strPattern) {		
		int nIndex = 0;
		try {
			int nStart = 0;		
			switch(nType) {		
			case 1:
				// Type 1 falls through into case 2 but keeps nStart at 21, because 21 + 30 exceeds
				// 36.
				if ((nStart + 21) <= PATTERNS.length) nStart = 21;
			case 2:
				if ((nStart + 30) <= PATTERNS.length) nStart = 30;
				break;
			}
			
			// The result is relative to the block start: type 1 with "yyyy.MM.dd" gives 1. With no
			// match it is the count of entries scanned, for example 6 for type 2.
			for (int ii = nStart; ii < PATTERNS.length; ii++) {			
				if (StringUtils.equals(PATTERNS[ii], strPattern)) break; 
				nIndex++;
			}
		} catch (Exception ex) {}
		
		return nIndex;
	}
	
	public static final String getTypePatternSelectedString(int nType,  int nIndex) {		
		try {
			// The index is block-relative, so type 1 with index 2 returns PATTERNS[23]; unknown
			// types and indices that land past the array end fall back to PATTERNS[0].
			switch(nType) {
			case 0:
				return PATTERNS[nIndex];
			case 1:
				if ((nIndex + 21)<= PATTERNS.length) return PATTERNS[nIndex + 21];			
			case 2:
				if ((nIndex + 30) <= PATTERNS.length) return PATTERNS[nIndex + 30];
				break;
			}
		} catch (Exception ex) {			
		}
		
		return PATTERNS[0];
	}
}
