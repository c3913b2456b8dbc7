/*
 * Converts one tag value into the byte array a device write needs, chosen by an ITagConstants
 * data-type code. getValueData casts the value to Boolean or Number, or calls toString for text,
 * and checks that it fits the target width. It then packs the value low byte first, or high byte
 * first for the 16-bit _REV types, or with bytes swapped inside each 16-bit word for the 32-bit
 * _REV types. BCD types go through the DeviceCommonCalculation held by each instance before
 * packing.
 */
package com.nortenor.uclair.device.module.calc;

import com.nortenor.uclair.device.DeviceCommonCalculation;
import com.nortenor.uclair.tag.ITagConstants;

public class ModuleCommonCalc {
	private DeviceCommonCalculation deviceCalculation;

	public ModuleCommonCalc() {
		deviceCalculation = new DeviceCommonCalculation();
	}

	/**
	 * Returns null when no case matches dataType or the number is out of range, so callers must
	 * treat null as nothing to write. A value of the wrong class throws ClassCastException, and a
	 * null value throws NullPointerException in any matching case.
	 */
	public byte[] getValueData(final int dataType, Object value) {
		byte[] retValue = null;
		switch (dataType) {
		case ITagConstants.BIT_DATA: // 비트 데이터
		{
			retValue = new byte[1];
			if ((Boolean)value) {
				retValue[0] = 0x01;
			} else {
				retValue[0] = 0x00;
			}
			break;
		}
		case ITagConstants.INT8_DATA: // 바이트 데이터
		{
			// The 8- and 16-bit cases narrow to int before the range test; 200, for example, is
			// rejected here as INT8 but accepted below as UINT8 and stored as the byte 0xC8.
			long tmp = ((Number) value).intValue();
			if (tmp < Byte.MIN_VALUE || tmp > Byte.MAX_VALUE) {
				break;
			}
			retValue = new byte[1];
			retValue[0] = (byte) tmp;
			break;
		}
		case ITagConstants.UINT8_DATA: // 부호 없는 바이트 데이터
		{
			long tmp = ((Number) value).intValue();
			if (tmp < 0 || tmp > 255) {
				break;
			}
			retValue = new byte[1];
			retValue[0] = (byte) tmp;
			break;
		}
		case ITagConstants.INT16_DATA: // 1워드 데이터
		{
			long tmp = ((Number) value).intValue();
			if (tmp < Short.MIN_VALUE || tmp > Short.MAX_VALUE) {
				break;
			}
			retValue = new byte[2];
			// Low byte first: -2 (0xFFFE) becomes [0xFE, 0xFF].
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.UINT16_DATA: // 부호 없는 1워드 데이터
		{
			long tmp = ((Number) value).intValue();
			if (tmp < 0 || tmp > 0xffff) {
				break;
			}
			retValue = new byte[2];
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.INT32_DATA: // 2워드 데이터
		{
			// The 32-bit cases read longValue so that a Long beyond the int range is caught by the
			// test instead of wrapping; 0x12345678 is stored as [0x78, 0x56, 0x34, 0x12].
			long tmp = ((Number) value).longValue();
			if (tmp < Integer.MIN_VALUE || tmp > Integer.MAX_VALUE) {
				break;
			}
			retValue = new byte[4];
			retValue[3] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[2] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.UINT32_DATA: // 부호 없는 2워드 데이터
		{
			long tmp = ((Number) value).longValue();
			if (tmp < 0 || tmp > 0xffffffffl) {
				break;
			}
			retValue = new byte[4];
			retValue[3] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[2] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.BCD8_DATA: // 8비트 BCD
		{
			long tmp = ((Number) value).intValue();
			// Unlike the integer cases, the BCD cases have no range test; the bcd8, bcd16 and
			// bcd32 results are cut to their low one, two or four bytes and packed like the
			// matching integer type.
			tmp = deviceCalculation.bcd8((int) tmp);
			retValue = new byte[1];
			retValue[0] = (byte) tmp;
			break;
		}
		case ITagConstants.BCD16_DATA: // 16비트 BCD
		{
			long tmp = ((Number) value).intValue();
			tmp = deviceCalculation.bcd16((int) tmp);
			retValue = new byte[2];
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.BCD32_DATA: // 32비트 BCD
		{
			long tmp = ((Number) value).intValue();
			tmp = deviceCalculation.bcd32((int) tmp);
			retValue = new byte[4];
			retValue[3] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[2] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[1] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[0] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.FLOAT_DATA: // 실수 데이터
		{
			float tmp = ((Number) value).floatValue();
			// The negated in-range test also rejects NaN, which fails every comparison, along with
			// both infinities; any finite float passes.
			if (!(tmp >= -Float.MAX_VALUE && tmp <= Float.MAX_VALUE)) {
				break;
			}

			retValue = new byte[4];
			// The IEEE 754 bit pattern is packed low byte first, so 1.0f (0x3F800000) becomes
			// [0x00, 0x00, 0x80, 0x3F].
			long floatBits = Float.floatToIntBits(tmp);
			retValue[3] = (byte) ((floatBits & 0xff000000) >> 24);
			retValue[2] = (byte) ((floatBits & 0x00ff0000) >> 16);
			retValue[1] = (byte) ((floatBits & 0x0000ff00) >> 8);
			retValue[0] = (byte) (floatBits & 0x000000ff);
			break;
		}
		case ITagConstants.TEXT_ASCII_DATA: // 문자열 데이터
		{
			// No length limit or padding is applied, and getBytes() with no argument uses the
			// platform default charset, so non-ASCII text can differ in byte length between hosts.
			retValue = value.toString().getBytes();
			break;
		}
		case ITagConstants.INT16_DATA_REV: // 1워드 데이터 (바이트 순서 반전)
		{
			long tmp = ((Number) value).intValue();
			if (tmp < Short.MIN_VALUE || tmp > Short.MAX_VALUE) {
				break;
			}
			retValue = new byte[2];
			// High byte first here: 0x1234 becomes [0x12, 0x34].
			retValue[0] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[1] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.UINT16_DATA_REV: // 부호 없는 1워드 데이터 (바이트 순서 반전)
		{
			long tmp = ((Number) value).intValue();
			if (tmp < 0 || tmp > 0xffff) {
				break;
			}
			retValue = new byte[2];
			retValue[0] = (byte) ((tmp & 0xff00) >> 8);
			retValue[1] = (byte) (tmp & 0x00ff);
			break;
		}

		case ITagConstants.INT32_DATA_REV: // 2워드 데이터 (워드 내 바이트 순서 반전)
		{
			long tmp = ((Number) value).longValue();
			if (tmp < Integer.MIN_VALUE || tmp > Integer.MAX_VALUE) {
				break;
			}
			retValue = new byte[4];
			// Low word first, but the bytes inside each word are swapped: 0x12345678 becomes
			// [0x34, 0x12, 0x78, 0x56].
			retValue[1] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[0] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[3] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[2] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.UINT32_DATA_REV: // 부호 없는 2워드 데이터
		{
			long tmp = ((Number) value).longValue();
			if (tmp < 0 || tmp > 0xffffffffl) {
				break;
			}
			retValue = new byte[4];
			retValue[1] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[0] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[3] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[2] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.BCD16_DATA_REV: // 16비트 BCD
		{
			long tmp = ((Number) value).intValue();
			tmp = deviceCalculation.bcd16((int) tmp);
			retValue = new byte[2];
			retValue[0] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[1] = (byte) (tmp & 0x000000ff);
			break;
		}
		case ITagConstants.BCD32_DATA_REV: // 32비트 BCD reverse
		{
			long tmp = ((Number) value).intValue();
			tmp = deviceCalculation.bcd32((int) tmp);

			retValue = new byte[4];
			retValue[1] = (byte) ((tmp & 0xff000000) >> 24);
			retValue[0] = (byte) ((tmp & 0x00ff0000) >> 16);
			retValue[3] = (byte) ((tmp & 0x0000ff00) >> 8);
			retValue[2] = (byte) (tmp & 0x000000ff);
			break;
		}
		}
		return retValue;
	}
}
