/*
 * Listens for item change notifications and turns a matching one into the device value of the
 * adapter's target tag. itemChanged matches the notified item name against itemName. For a raw
 * byte[] payload it also pulls an array index and a bit position out of the dotted name.
 * getDataValueDefaultMap then picks a decoder by the target's data type, and getAnalogData picks
 * further by getDeviceDataType(). The decoders build signed, unsigned, BCD or IEEE 754 float
 * values from a fixed count of bytes, in a byte order chosen by a mode code where 502, 501 and any
 * other value select different layouts. itemName is the only state added here; writeExternal
 * writes it after the superclass fields, and readExternal reads it back in that same order.
 */
package com.nortenor.uclair.tag;

import com.nortenor.uclair.device.listeners.ItemChangeListener;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Serialized two ways: through JAXB, where itemName becomes an XML attribute, and through
 * readExternal/writeExternal.
 */
@XmlRootElement(name = "ItemDeviceAdapter")
@XmlAccessorType(XmlAccessType.FIELD)
public class ItemDeviceAdapter extends DeviceAdapter implements
		ItemChangeListener {
	static final long serialVersionUID = 1L;

	/**
	 * Device address this adapter answers to. It is compared in itemChanged and in equals, and it
	 * must be non-null when a notification arrives, since itemChanged calls split and equals on
	 * it.
	 */
	@XmlAttribute
	private String itemName;

	@Override
	public int getDeviceAdapterType() {
		return 2;
	}

	/**
	 * getItemName
	 * 
	 * @return String : itemName
	 */
	public String getItemName() {
		return itemName;
	}

	/**
	 * setItemName
	 * 
	 * @param itemName
	 *            : String
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * restore
	 * <p>
	 * データファイルからの復旧
	 * 
	 * @param in
	 *            stream
	 * @throws IOException
	 */
	@Override
	public void readExternal(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// Reads the superclass fields first, in the same order writeExternal writes them.
		super.readExternal(in);
		itemName = in.readUTF();
	}

	/**
	 * save
	 * <p>
	 * データファイルストリームに保存する。
	 * 
	 * @param out
	 *            stream
	 * @throws IOException
	 */

	@Override
	public void writeExternal(ObjectOutput out)
			throws IOException {
		super.writeExternal(out);
		// writeUTF throws NullPointerException for a null itemName, so itemName must be set before
		// saving.
		out.writeUTF(itemName);
	}

	/**
	 * equals
	 * <p>
	 * 2つのオブジェクトの比較
	 * 
	 * @param obj オブジェクト
	 * @return boolean
	 */
	@Override
	public boolean equals(Object obj) {
		// The cast below runs only when super.equals has returned true, so a true result there
		// must imply obj is an ItemDeviceAdapter, or the cast throws ClassCastException.
		// Objects.equals counts two null names as equal.
		boolean ret = super.equals(obj);
		if (ret == true) {
			// タグ名の比較
			ItemDeviceAdapter itemDeviceAdapter = (ItemDeviceAdapter) obj;
			ret = Objects.equals(getItemName(), itemDeviceAdapter.getItemName());
		}
		return ret;
	}


	@Override
	public void itemChanged(String path,
			String itemName, Object value) {
		// Both start at 0, so a name without a bit part reads bit 0.
		int arryPoint = 0;
		int arryBitPoint = 0;

		//バイトデータエリア書き込みデータ読込
		if (value instanceof byte[]) {
			byte[] readByteData = (byte[]) value;
			//デバイスアドレスチェック
			String[] addrList = itemName.split("[.]");
			this.itemName.split("[.]");

			String defAddr = "";

			// Four parts: the third part must start with $. Its digits after the first character
			// become the byte index and the fourth part becomes the bit, e.g. "a.b.$12.5" gives
			// index 12, bit 5. Non-digits make Integer.parseInt throw NumberFormatException.
			if (addrList.length == 4) {
				if (!addrList[2].startsWith("$")) {
					return;
				}

				defAddr = addrList[0] + "." + addrList[1] + "." + addrList[2]
						+ ".";
				arryPoint = Integer.parseInt(addrList[2].substring(1,
						addrList[2].length()));
				arryBitPoint = Integer.parseInt(addrList[3]);
			} else if (addrList.length == 2) {
				if (!"$".equals(addrList[0])) {
					return;
				}

				defAddr = addrList[0] + "." + addrList[1] + ".";
				arryPoint = Integer.parseInt(addrList[1].substring(1,
						addrList[1].length()));
			} else if (addrList.length == 3) {
				// Three parts: either "x.y.$N", giving index N and bit 0, or "$.xN.B", giving
				// index N and bit B (e.g. "$.D10.3" gives index 10, bit 3). Anything else is
				// ignored.
				if (addrList[2].startsWith("$")) {
					defAddr = addrList[0] + "." + addrList[1] + "."
							+ addrList[2];
					arryPoint = Integer.parseInt(addrList[2].substring(1,
							addrList[2].length()));

				} else if ("$".equals(addrList[0])) {
					defAddr = addrList[0] + "." + addrList[1];
					arryPoint = Integer.parseInt(addrList[1].substring(1,
					// リスナーの機器アドレスの［.］入りの配列インデックス文字を抜く
					 addrList[1].length()));
					arryBitPoint = Integer.parseInt(addrList[2]);
				} else {
					return;
				}
			}

			// Only three- and four-part names reach decoding. Three parts need an exact match with
			// this.itemName, while four parts only need this.itemName to start with the incoming
			// name. Names with any other part count, including two-part names, return here.
			if (addrList.length == 3) {
				if (!this.itemName.equals(itemName)) {
					// ターゲットタグのデバイスアドレスが一致しない場合は更新しない。
					return;
				}
			} else if (addrList.length == 4) {
				// 配列型の添字が一致した場合のみ更新し対象決定。
				if (!this.itemName.startsWith(itemName)) {
					return;
				}
			} else {
				// アドレスの要素数は3・4のみ更新し対象決定。
				return;
			}

			// 変換したﾃﾞｰﾀ格納
			setDeviceValue(getDataValueDefaultMap(readByteData, 500,
					arryPoint, arryBitPoint));

		} else {
			// Non-byte payloads need an exact name match and are stored without conversion.
			if (!this.itemName.equals(itemName)) {
				// ターゲットタグのデバイスアドレスが一致しない場合は更新しない。
				return;
			}
			// 変換したﾃﾞｰﾀ格納
			setDeviceValue(value);
		}
	}

	/**
	 * 取得したﾃﾞｰﾀをﾀｸﾞのﾃﾞｰﾀﾀｲﾌﾟ毎にﾃﾞｰﾀ変換する。
	 * 
	 * @param rtnBytes 読み込みﾃﾞｰﾀ
	 * @param endian ﾃﾞｰﾀｴﾝﾃﾞｨｱﾝ
	 * @param arryOffset 配列要素 ※リスナーにてデバイスアドレスから取得。
	 * @param arrBitOffset 配列要素ﾋﾞｯﾄ ※リスナーにてデバイスアドレスから取得。
	 * @return object
	 */
	private Object getDataValueDefaultMap(byte[] rtnBytes, int endian,
			int arryOffset, int arrBitOffset) {
		// itemChanged passes 500 as endian. That matches neither 501 nor 502 in the decoders, so
		// they take their default layout with the first byte most significant.
		byte[] polledDatas = rtnBytes;
		Object polledData = null;
		int tagSize;

		// Dispatches on the target tag's data type; an unlisted type leaves the result null.
		switch (target.getDataType()) {
		case ITagConstants.TAG_DATATYPE_DIGITAL:
			// arryOffset picks the byte and arrBitOffset picks the bit within it.
			polledData = getDigitalData(polledDatas[arryOffset],
					arrBitOffset);
			break;
		case ITagConstants.TAG_DATATYPE_INTEGER:
			polledData = getAnalogData(polledDatas, endian, arryOffset, polledData);
			break;
		case ITagConstants.TAG_DATATYPE_REAL:
			polledData = getAnalogData(polledDatas, endian, arryOffset, polledData);
			break;
		case ITagConstants.TAG_DATATYPE_STRING:
			// Strings take getDataLength() bytes starting at arryOffset and decode them with the
			// platform default charset, zero bytes included. The block must hold offset plus
			// length bytes, or arraycopy throws IndexOutOfBoundsException.
			tagSize = ((StringTag) target).getDataLength();
			byte[] b1 = new byte[tagSize];
			System.arraycopy(polledDatas, arryOffset, b1, 0, tagSize);
			polledData = new String(b1);
			break;
		default:
			break;
		}

		return polledData;
	}

	/**
	 * 論理演算でビットマスクの結果をByte範囲で返す
	 * 
	 * @param nData
	 *            2進データ
	 * @param nByteOrder
	 *            ビット位置
	 * @return 結果レジスタ
	 */
	public int getDigitalData(byte nData, int nByteOrder) {
		// Returns 1 when the bit is set, else 0: the mask 2^n, as an unsigned byte, is ANDed with
		// the data and the result is divided by the mask, e.g. data 0x0A with bit 3 gives (10 & 8)
		// / 8 = 1. Bit 7 works because (byte)128 is -128 and unsigned8 turns it back into 128. For
		// bits outside 0 to 7 the byte mask is 0 and the division throws ArithmeticException.
		return (unsigned8(nData) & unsigned8((byte) Math.pow(2, nByteOrder)))
				/ unsigned8((byte) Math.pow(2, nByteOrder));
	}

	/**
	 * unsigned32
	 * <p>
	 * 32bit unsighedに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return long unsigned32の値
	 */
	public static long unsigned32(long l) {
		// Keeps the low 32 bits as a non-negative long, e.g. -1 gives 4294967295.
		return l & 0xFFFFFFFFL;
	}

	/**
	 * unsigned16
	 * <p>
	 * 16bit unsighedに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return int unsigned16の値
	 */
	public static int unsigned16(int s) {
		return s & 0xFFFF;
	}

	/**
	 * signed32
	 * <p>
	 * 32bit SIGNEDに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return long signed32の値
	 */
	public static long signed32(long l) {
		// Values from 2^31 to 2^32-1 are moved down by 2^32, e.g. 4294967295 gives -1; anything
		// else, negatives included, comes back unchanged.
		if (l > 2147483647L && l <= 4294967295L) { // 4bytes = 32bit = 2^32 - 1
			return l - 4294967295L - 1;
		} else {
			return l;
		}
	}

	/**
	 * signed16
	 * <p>
	 * 16bit SIGNEDに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return int signed16の値
	 */
	public static int signed16(int s) {
		// 65535 gives -1 and 32768 gives -32768; input outside 32768 to 65535 comes back
		// unchanged.
		if (s > 32767 && s <= 65535) {
			return s - 65535 - 1;
		} else {
			return s;
		}
	}

	/**
	 * unsigned8
	 * <p>
	 * 8bit unsighedに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return int unsigned8の値
	 */
	public static int unsigned8(int s) {
		// A byte widened to int is sign-extended, so this mask is what turns (byte)0xFF into 255
		// instead of -1.
		return s & 0xFF;
	}

	/**
	 * signed8
	 * <p>
	 * 8bit SIGNEDに変換する
	 * 
	 * @param TagValue
	 *            のデータ
	 * @return int signed8の値
	 */
	public static int signed8(int s) {
		// Every call in this file passes a byte, which is already within -128 to 127 and so comes
		// back unchanged; the sign of the top byte thus comes from Java's sign extension of bytes.
		if (s > 127 && s <= 255) {
			return s - 255 - 1;
		} else {
			return s;
		}
	}

	/**
	 * <pre>
	 * アナログｸﾞﾃﾞｰﾀをﾀｸﾞの型に従って数値データを変換する。
	 * 　※ｴﾝﾃﾞｨｱﾝ属性、バイト数、ワード入替指定の組み合わせで処理変更
	 * </pre>
	 * 
	 * @param rtnBytes 読み込みデータ
	 * @param arrayBaseOffset バイト数
	 * @param byteMode ｴﾝﾃﾞｨｱﾝ
	 * @param devFixPointFlg ワード入替指定
	 * @return 変換後データ
	 */
	public long getSignedAnalogData(byte[] rtnBytes, int arrayBaseOffset,
			int byteMode, boolean devFixPointFlg) {
		// arrayBaseOffset is the count of bytes to assemble from the start of rtnBytes. Only the
		// most significant byte is sign-extended and the rest are added as unsigned, which yields
		// the two's complement value of that width.
		long rtnData = 0;
		/** バイトオーダと符号ありを決め打ち */
		switch (byteMode) {
		// 502 reads little-endian: {0x34, 0x12} with 2 bytes gives (18 << 8) + 52 = 4660 (0x1234).
		case 502:// 先頭が下位バイト
			rtnData = (long) signed8(rtnBytes[arrayBaseOffset - 1]) << ((arrayBaseOffset - 1) * 8);
			for (int point = arrayBaseOffset - 2; point >= 0; point--) {
				rtnData = rtnData + ((long) unsigned8(rtnBytes[point]) << (point * 8));
			}
			break;
		default:// 先頭が上位バイト
			// Every mode other than 501 and 502, including the 500 from itemChanged, reads
			// big-endian: {0xFF, 0xFE} gives (-1 << 8) + 254 = -2.
			rtnData = (long) signed8(rtnBytes[0]) << ((arrayBaseOffset - 1) * 8);
			for (int point = 1; point < arrayBaseOffset; point++) {
				rtnData = rtnData
						+ ((long) unsigned8(rtnBytes[point]) << (arrayBaseOffset
								- 1 - point) * 8);
			}
			break;
		case 501:
			// Mode 501 handles only 1, 2 and 4 bytes; other counts return 0. With devFixPointFlg,
			// 2 bytes are big-endian, and 4 bytes put bytes[1] highest, then bytes[0], bytes[3]
			// and bytes[2] lowest. Without the flag the bytes are little-endian.
			if (devFixPointFlg) {
				// 配列呼び出し時
				switch (arrayBaseOffset) {
				case 1:
					rtnData = signed8(rtnBytes[0]);
					break;
				case 2:
					rtnData = unsigned8(rtnBytes[1])
							+ ((long) signed8(rtnBytes[0]) << 8);
					break;
				case 4:
					rtnData = unsigned8(rtnBytes[2])
							+ ((long) unsigned8(rtnBytes[3]) << 8)
							+ ((long) unsigned8(rtnBytes[0]) << 16)
							+ ((long) signed8(rtnBytes[1]) << 24);
					break;
				default:
					break;
				}
			} else {
				// DBTagValue呼び出し時（表示用）
				switch (arrayBaseOffset) {
				case 1:
					rtnData = signed8(rtnBytes[0]);
					break;
				case 2:
					rtnData = unsigned8(rtnBytes[0])
							+ ((long) signed8(rtnBytes[1]) << 8);
					break;
				case 4:
					rtnData = unsigned8(rtnBytes[0])
							+ ((long) unsigned8(rtnBytes[1]) << 8)
							+ ((long) unsigned8(rtnBytes[2]) << 16)
							+ ((long) signed8(rtnBytes[3]) << 24);
					break;
				default:
					break;
				}
			}
			break;
		}
		rtnBytes = null;
		return rtnData;
	}

	/**
	 * <pre>
	 * アナログｸﾞﾃﾞｰﾀをﾀｸﾞの型に従って数値データを変換する。
	 * 　※ｴﾝﾃﾞｨｱﾝ属性、バイト数、ワード入替指定の組み合わせで処理変更
	 * </pre>
	 * 
	 * @param rtnBytes 読み込みデータ
	 * @param arrayBaseOffset バイト数
	 * @param byteMode ｴﾝﾃﾞｨｱﾝ
	 * @param devFixPointFlg ワード入替指定
	 * @return 変換後データ
	 */
	public long getUnSignedAnalogData(byte[] rtnBytes, int arrayBaseOffset,
			int byteMode, boolean devFixPointFlg) {
		// Uses the same layouts as getSignedAnalogData, but every byte is added unsigned, so
		// 4-byte results stay non-negative in the long; e.g. {0xFF, 0xFF} in the default mode
		// gives 65535.
		long rtnData = 0;
		switch (byteMode) {
		default:// 先頭が上位バイト
			for (int point = 0; point < arrayBaseOffset; point++) {
				rtnData = rtnData
						+ ((long) unsigned8(rtnBytes[point]) << (arrayBaseOffset
								- 1 - point) * 8);
			}
			break;
		case 502:// 先頭が下位バイト
			for (int point = 0; point < arrayBaseOffset; point++) {
				rtnData = rtnData + ((long) unsigned8(rtnBytes[point]) << point * 8);
			}
			break;
		case 501:
			if (devFixPointFlg) {
				// 配列呼び出し時
				switch (arrayBaseOffset) {
				case 1:
					rtnData = unsigned8(rtnBytes[0]);
					break;
				case 2:
					rtnData = unsigned8(rtnBytes[1])
							+ ((long) unsigned8(rtnBytes[0]) << 8);
					break;
				case 4:
					rtnData = unsigned8(rtnBytes[2])
							+ ((long) unsigned8(rtnBytes[3]) << 8)
							+ ((long) unsigned8(rtnBytes[0]) << 16)
							+ ((long) unsigned8(rtnBytes[1]) << 24);
					break;
				default:
					break;
				}
			} else {
				// DBTagValue呼び出し時（表示用）
				switch (arrayBaseOffset) {
				case 1:
					rtnData = unsigned8(rtnBytes[0]);
					break;
				case 2:
					rtnData = unsigned8(rtnBytes[0])
							+ ((long) unsigned8(rtnBytes[1]) << 8);
					break;
				case 4:
					rtnData = unsigned8(rtnBytes[0])
							+ ((long) unsigned8(rtnBytes[1]) << 8)
							+ ((long) unsigned8(rtnBytes[2]) << 16)
							+ ((long) unsigned8(rtnBytes[3]) << 24);
					break;
				default:
					break;
				}
			}
			break;
		}
		rtnBytes = null;
		return rtnData;
	}

	public float getFloatAnalogData(byte[] rtnBytes, int arrayBaseOffset,
			int byteMode) {
		int rtnData = 0;
		// Only a non-null 4-byte input is decoded; anything else returns 0.0f. 501 reads the bytes
		// little-endian, while 502 and every other mode treat bytes[0] as most significant. With
		// the 500 from itemChanged, {0x3F, 0x80, 0x00, 0x00} becomes the IEEE 754 bits 0x3F800000,
		// i.e. 1.0f.
		if (rtnBytes != null && arrayBaseOffset == 4) {
			switch (// 4
			byteMode) {
			case 501:
				rtnData = unsigned8(rtnBytes[0]) + (unsigned8(rtnBytes[1]) << 8)
						+ (unsigned8(rtnBytes[2]) << 16)
						+ (unsigned8(rtnBytes[3]) << 24);
				break;
			case 502:
				rtnData = unsigned8(rtnBytes[3]) + (unsigned8(rtnBytes[2]) << 8)
						+ (unsigned8(rtnBytes[1]) << 16)
						+ (unsigned8(rtnBytes[0]) << 24);
				break;
			default:
				rtnData = unsigned8(rtnBytes[3]) + (unsigned8(rtnBytes[2]) << 8)
						+ (unsigned8(rtnBytes[1]) << 16)
						+ (unsigned8(rtnBytes[0]) << 24);
				break;

			}

		} else {
			return 0;
		}
		float f = Float.intBitsToFloat(rtnData);
		rtnBytes = null;
		return f;// 浮動小数点
	}

	/**
	 * <pre>
	 * BCDﾃﾞｰﾀを数値に変換
	 * </pre>
	 * 
	 * @param rawData
	 *            表示データ
	 * @return 変換後データ
	 */
	public int getBcdData8(int rawData) {
		int realData = 0;
		// Expects one packed BCD byte in the range 0 to 255. The high nibble gives the tens and
		// the low nibble the units, each clamped to 9, so 0x47 gives 47 and 0xA3 gives 93.
		byte digit = (byte) (rawData >> 4);
		if (digit > 9)
			digit = 9;
		realData = digit * 10;

		digit = (byte) (rawData & 15);
		if (digit > 9)
			digit = 9;
		realData = realData + digit;
		return realData;
	}

	/**
	 * <pre>
	 * BCDﾃﾞｰﾀを数値に変換
	 * </pre>
	 * 
	 * @param rtnBytes
	 *            表示データ
	 * @return 変換後データ
	 */
	public long getBcdAnalogData(byte[] rtnBytes, int arrayBaseOffset,
			int byteMode, boolean devFixPointFlg) {
		// Each byte adds two decimal digits, so 1, 2 and 4 bytes give at most 99, 9999 and
		// 99999999.
		long rtnData = 0;
		switch (byteMode) {
		// 502 puts the first byte in the lowest digit pair: {0x34, 0x12} gives 34 + 12 * 100 =
		// 1234.
		case 502:// 先頭が下位桁
			long scale = 1;
			for (int point = 0; point < arrayBaseOffset; point++) {
				rtnData = rtnData + getBcdData8(unsigned8(rtnBytes[point])) * scale;
				scale *= 100;
			}
			break;
		default:// 先頭が上位桁
			// Other modes, 500 included, treat the first byte as the highest pair: {0x12, 0x34}
			// gives 12 * 100 + 34 = 1234.
			for (int point = 0; point < arrayBaseOffset; point++) {
				rtnData = rtnData * 100
						+ getBcdData8(unsigned8(rtnBytes[point]));
			}
			break;
		case 501:
			// 501 orders the digit pairs the same way the binary decoders order bytes in mode 501;
			// byte counts other than 1, 2 and 4 return 0.
			if (devFixPointFlg) {
				// 配列呼び出し時
				switch (arrayBaseOffset) {
				case 1:
					rtnData = getBcdData8(unsigned8(rtnBytes[0]));
					break;
				case 2:
					rtnData = getBcdData8(unsigned8(rtnBytes[1])) +
							getBcdData8(unsigned8(rtnBytes[0])) * 100L;
					break;
				case 4:
					rtnData = getBcdData8(unsigned8(rtnBytes[2])) +
							getBcdData8(unsigned8(rtnBytes[3])) * 100L +
							getBcdData8(unsigned8(rtnBytes[0])) * 10000L +
							getBcdData8(unsigned8(rtnBytes[1])) * 1000000L;
					break;
				default:
					break;
				}
			} else {
				// DBTagValue呼び出し時（表示用）
				switch (arrayBaseOffset) {
				case 1:
					rtnData = getBcdData8(unsigned8(rtnBytes[0]));
					break;
				case 2:
					rtnData = getBcdData8(unsigned8(rtnBytes[0])) +
							getBcdData8(unsigned8(rtnBytes[1])) * 100L;
					break;
				case 4:
					rtnData = getBcdData8(unsigned8(rtnBytes[0])) +
							getBcdData8(unsigned8(rtnBytes[1])) * 100L +
							getBcdData8(unsigned8(rtnBytes[2])) * 10000L +
							getBcdData8(unsigned8(rtnBytes[3])) * 1000000L;
					break;
				default:
					break;
				}
			}
			break;
		}
		rtnBytes = null;
		return rtnData;
	}

	/**
	 * <pre>
	 * アナログｸﾞﾃﾞｰﾀをﾀｸﾞの型に従って数値データを変換する。
	 * 　※ﾃﾞﾊﾞｲｽﾃﾞｰﾀﾀｲﾌﾟ、ｴﾝﾃﾞｨｱﾝ属性、配列要素番号の組み合わせで処理変更
	 * </pre>
	 * 
	 * @param rtnBytes 読み込みデータ
	 * @param endian ｴﾝﾃﾞｨｱﾝ
	 * @param arrayBaseOffset 配列要素番号
	 * @param polledData 変換前データ
	 * @return 変換後データ
	 */
	private Object getAnalogData(byte[] rtnBytes, int endian, int arrayBaseOffset, Object polledData) {
		byte[] b;
		// Copies exactly the width of the device data type, starting at arrayBaseOffset, into a
		// fresh array so the decoders can index from 0. The block must hold arrayBaseOffset plus
		// that width, or arraycopy throws IndexOutOfBoundsException. Converted results are boxed
		// as Long, except FLOAT_DATA, which gives a Float.
		switch (getDeviceDataType()) { // ﾃﾞｰﾀﾀｲﾌﾟによる処理。
		case ITagConstants.INT8_DATA: // 符号あり1バイト
			b = new byte[1];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 1);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 1, endian, false));
			break;
		case ITagConstants.UINT8_DATA: // 符号なし1バイト
			b = new byte[1];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 1);
			// 数字データ変換
			polledData = Long
					.valueOf(getUnSignedAnalogData(b, 1, endian, false));
			break;
		case ITagConstants.INT16_DATA: // 符号あり2バイト
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 2, endian, false));
			break;
		case ITagConstants.UINT16_DATA: // 符号なし2バイト
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long
					.valueOf(getUnSignedAnalogData(b, 2, endian, false));
			break;
		case ITagConstants.INT32_DATA: // 符号あり4バイト
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 4, endian, false));
			break;
		case ITagConstants.UINT32_DATA: // 符号なし4バイト
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long
					.valueOf(getUnSignedAnalogData(b, 4, endian, false));
			break;
		case ITagConstants.LONG_DATA: // 8バイト（変換なし）
			b = new byte[8];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 8);
			break;
		case ITagConstants.BCD8_DATA: // BCD1バイト
			b = new byte[1];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 1);
			// 数字データ変換
			polledData = Long.valueOf(getBcdAnalogData(b, 1, endian, false));
			break;
		case ITagConstants.BCD16_DATA: // BCD2バイト
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long.valueOf(getBcdAnalogData(b, 2, endian, false));
			break;
		case ITagConstants.BCD32_DATA: // BCD4バイト
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long.valueOf(getBcdAnalogData(b, 4, endian, false));
			break;
		case ITagConstants.FLOAT_DATA: // 浮動小数点4バイト
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = getFloatAnalogData(b, 4, endian);
			break;
		// The _REV kinds pass devFixPointFlg = true, which changes the result only in mode 501;
		// with the 500 from itemChanged they decode like their plain counterparts.
		case ITagConstants.INT16_DATA_REV: // 符号あり2バイト（ワード入替）
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 2, endian, true));
			break;
		case ITagConstants.UINT16_DATA_REV: // 符号なし2バイト（ワード入替）
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long
					.valueOf(getUnSignedAnalogData(b, 2, endian, true));
			break;
		case ITagConstants.INT32_DATA_REV: // 符号あり4バイト（ワード入替）
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 4, endian, true));
			break;
		case ITagConstants.UINT32_DATA_REV: // 符号なし4バイト（ワード入替）
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long
					.valueOf(getUnSignedAnalogData(b, 4, endian, true));
			break;
		case ITagConstants.BCD16_DATA_REV: // BCD2バイト（ワード入替）
			b = new byte[2];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 2);
			// 数字データ変換
			polledData = Long.valueOf(getBcdAnalogData(b, 2, endian, true));
			break;
		case ITagConstants.BCD32_DATA_REV: // BCD4バイト（ワード入替）
			b = new byte[4];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 4);
			// 数字データ変換
			polledData = Long.valueOf(getBcdAnalogData(b, 4, endian, true));
			break;
		default:// 他の数値型は全て8bitsigned型として処理
			b = new byte[1];
			System.arraycopy(rtnBytes, arrayBaseOffset, b, 0, 1);
			// 数字データ変換
			polledData = Long.valueOf(getSignedAnalogData(b, 1, endian, false));
			break;
		}
		return polledData;
	}
}
