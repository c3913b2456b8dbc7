/*
 * Catalogue of SimpleDateFormat patterns, with a sample of each pattern stored at the same index
 * and rendered once when the class loads. Callers get the arrays themselves, so any change made
 * through them is seen by every other caller.
 */
package com.nortenor.uclair.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeFormat {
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
		"yyyy-MM-dd",
		"yyyy.MM.dd",
		"yyyy년 MM월 dd일",
		"yy-MM-dd",
		"yy.MM.dd",
		"yy년 MM월 dd일",
		"M-dd",
		"M.dd",
		"M월 dd일",
		"HH:mm:ss",
		"HH.mm.ss",
		"a h:mm:ss",
		"HH시 mm분 ss초",
		"a h시 mm분 ss초",
		"HH:mm",
		"a h시 mm분",
		"mm:ss",
		"mm분 ss초"
		};
	static String[] APPLIED_PATTERNS = new String[PATTERNS.length];
	static {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY,  21);
		for(int index=0; index < PATTERNS.length; index++){
			FORMAT.applyPattern(PATTERNS[index]);
			APPLIED_PATTERNS[index] = FORMAT.format(cal.getTime()); 
		}
	}
	
	public static final String[] getRawPatterns(){
		return PATTERNS;
	}
	
	public static final String[] getAppliedPatterns(){
		return APPLIED_PATTERNS;
	}
	
	public static final String getPattern(int patternIndex){
		// Only indexes 0 to 29 are valid; 30 or -1, for example, yields null.
		if(patternIndex >= 0 && patternIndex < PATTERNS.length){
			return PATTERNS[patternIndex];
		}
		return null;
	}
}
