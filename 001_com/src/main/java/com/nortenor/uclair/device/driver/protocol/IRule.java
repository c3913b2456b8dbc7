/*
 * Shared integer codes for protocol drivers, grouped by the section banners. The groups are
 * conversion types, data frame types, memory orders, command frame parts, command arguments,
 * received-data fields, error fields, checksum kinds and send actions. Codes are unique within
 * each group, and most groups sit in their own hundred range. AbstractProtocol.convertDataFrame
 * switches on the data frame codes held in AbstractProtocolData.DATA_FRAME_TYPE.
 */
package com.nortenor.uclair.device.driver.protocol;

public interface IRule {

	// ********************************************************************************
	// CONVERT TYPE
	// ********************************************************************************
	public static final int STRING_TO_BYTE_ARRAY = 0;
	public static final int INT_STRING_TO_BYTE_ARRAY = 1;
	public static final int ASCII_CODE_TO_INT = 2;
	public static final int INT_TO_HEX_ARRAY = 3;
	public static final int HEX_STRING_TO_BYTE_ARRAY = 5;
	public static final int ASCII_CODE_TO_STRING = 6;
	public static final int INT_TO_BYTE_ARRAY = 7;
	public static final int CONVERTER_BIT = 20;
	public static final int CONVERTER_BYTE = 21;
	public static final int CONVERTER_WORD = 22;
	public static final int CONVERTER_LONG = 23;
	public static final int BYTE_TO_INT_LOWHIGH = 30;
	public static final int BYTE_TO_INT_HIGHLOW = 31;

	// ********************************************************************************
	// DATA_FRAME_TYPE
	// ********************************************************************************
	public static final int DATA_NONE_TO_BYTE = 10;
	/**
	 * Decodes each pair of ASCII characters into one byte, and convertDataFrame returns null for
	 * empty input in this mode. DATA_NONE_TO_BYTE has no case there and falls through to the plain
	 * copy, as does the initial value 0.
	 */
	public static final int DATA_4BYTE_ASCII_TO_2BYTE_ARRAY = 11;
	/**
	 * Value 14 decodes ASCII and then swaps each adjacent byte pair, so "1234" yields 0x34 0x12;
	 * the decoded length must be even.
	 */
	public static final int DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_REV_CHANGE = 14;
	/**
	 * Value 12 decodes four characters at a time and stores the two bytes swapped, so the input
	 * length must be a multiple of four.
	 */
	public static final int DATA_4BYTE_ASCII_TO_2BYTE_ARRAY_LH_REV_CHANGE = 12;
	/**
	 * Value 13 swaps adjacent bytes with no ASCII decoding, so the input length must be even.
	 */
	public static final int DATA_AREA_LOW_HIGH_CHANGE_BYTE = 13;

	// ********************************************************************************
	// MEMORY
	// ********************************************************************************
	public static final int MEMORY_BSB = 500;
	public static final int MEMORY_BSB_REV = 501;
	public static final int MEMORY_LSB = 502;
	public static final int MEMORY_LSB_REV = 503;

	// ********************************************************************************
	// CMD
	// ********************************************************************************

	// dataFrame 
	public static final int CMD_HEADER = 0;
	/**
	 * CMD codes 0 to 6 reuse values from the conversion group, so a code only has meaning together
	 * with the field or parameter that holds it.
	 */
	public static final int CMD_TAIL = 1;
	public static final int CMD_ERROR_HEADER = 2;
	public static final int CMD_INITVALUE = 3;
	public static final int CMD_DATA = 4;
	public static final int CMD_UNKNOWED = 5;
	public static final int CMD_FIXED = 6;

	// ********************************************************************************
	// CMD ARGMENT
	// ********************************************************************************
	public static final int CMD_ARG_STATION = 401;
	public static final int CMD_ARG_ADDRESS_LENGTH = 402;
	public static final int CMD_ARG_ADDRESS = 403;
	public static final int CMD_ARG_WORD_COUNT = 404;
	public static final int CMD_ARG_FRAME_CHECK = 405;
	public static final int CMD_ARG_FRAME_NUMBER = 406;
	public static final int CMD_ARG_FRAME_INS_LENGTH = 407;

	// ********************************************************************************
	// CMD ARGMENT REV
	// ********************************************************************************
	public static final int CMD_REV_BLOCK_COUNT = 601;
	public static final int CMD_REV_DATA_LENGTH = 602;
	public static final int CMD_REV_DATA_AREA = 603;
	public static final int CMD_REV_VAR_LENGTH = 604;

	// ********************************************************************************
	// CMD ERROR 
	// ********************************************************************************
	public static final int CMD_ERROR_CODE = 800;
	public static final int CMD_ERROR_CMD = 801;

	// ********************************************************************************
	// CMD CHECKSUM
	// ********************************************************************************
	public static final int CMD_BCC = 100;
	public static final int CMD_CRC16 = 101;
	public static final int CMD_LRC = 102;
	public static final int CMD_FCS = 103;
	public static final int CMD_FRAMECHECK = 104;
	public static final int CMD_BYTE_SUM = 105;

	// ********************************************************************************
	// SEND ACTION
	// ********************************************************************************
	public static final int SEND_READ = 200;
	public static final int SEND_WRITE = 201;

}
