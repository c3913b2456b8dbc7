/*
 * Shared constants for CCTV setup: text-mode and camera-model codes with their display names, plus
 * the lists of resolutions, frame rates, protocols and codecs to choose from.
 */
package com.nortenor.uclair.draw.bean.cctv;

/**
 * 담당업무 : CCTV 연결시에 필요한 상수 코드
 */
public interface ICCTVConstants {

	/**
	 * 폰트 종류 등록하는 배열
	 */
	public static final String[] FONTLIST = { "" };
	
	/** 텍스트 종류 **/
	public static final String[] MODELIST = { "TEXT", "TIME" };
	/**
	 * Five column labels: text, color, position X, position Y and mode.
	 */
	public static final String[] COLUMNLIST = { "텍스트",  "색상", "위치X", "위치Y", "모드" };
	/**
	 * Each code equals the position of its name in MODELIST: 0 is "TEXT" and 1 is "TIME".
	 */
	public static final int MODE_TEXT = 0;
	public static final int MODE_TIME = 1;
	public static final int DISPLAY_BAR_ALL = 10;
	public static final int DISPLAY_BAR_SUMMARY = 11;
	
	/** CCTV model 종류 **/
	public static final String[] MODEL_LIST = { "SONY-BLC311", "AXIS-214PTZ" }; 
	/**
	 * Each code is the index of its name in MODEL_LIST.
	 */
	public static final int MODEL_SONY_BLC311 = 0;
	public static final int MODEL_AXIS_214PTZ = 1;
	public final static String[] RESOLUTION_LIST 	= { "176x144", "160x120", "240x180", "320x240", "480x360", "640x480", "123x346", "300x300", "500x500"};	// resolution
	public final static int[] FRAME_LIST 			= { 10, 15, 30 };	// frame rate
	public final static String[] PROTOCOL_LIST 		= { "HTTP", "RTP", "RTCP", "RTSP", "TCP", "UDP" };	// protocol
	public final static String[] CODEC_LIST 		= { "MJPEG", "H263", "H264" };	// video codec
	
	
}
