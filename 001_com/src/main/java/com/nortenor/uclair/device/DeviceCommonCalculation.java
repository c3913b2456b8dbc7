/*
 * Static and instance helpers that convert integers between signed and unsigned widths, packed
 * BCD, raw byte arrays and hex-digit character arrays, and compute a summed check code over a byte
 * range. Every digit-character routine indexes the shared byteHexArray table by digit value, and
 * the reverse lookups search that table linearly. getMakeBCC builds the two-character code that
 * bccCheck compares with the two bytes after the range's end offset. The constant table is the
 * only shared state.
 */
package com.nortenor.uclair.device;

import java.util.StringTokenizer;

/**
 * 공용으로 사용하는 함수를 만드는 공간
 */
public class DeviceCommonCalculation {
	
	
	/**
	 * Digit-character table indexed by digit value 0 to 15; getAsciiToHex and fnMakeAsciiToHex
	 * search it in reverse, so its order defines each character's digit value.
	 */
	public static final byte[] byteHexArray = { 0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46 };
	
	/**
	 * Keeps only the low 32 bits, so -1 becomes 4294967295.
	 */
	public static long unsigned32(long val){
		return  val & 0xffffffffL;
	
	}
	
	public static int unsigned16(int val){
		return val & 0xffff;
	}
	
	public static long signed32(long val){

		// Reads a value in the unsigned 32-bit range as two's complement: 4294967295 becomes -1
		// and 2147483648 becomes -2147483648; other values pass through unchanged.
		if(val > 2147483647 && val <= 4294967295L)
			return (val-4294967295L-1);
		else 
			return val;
	}
	
	public static int signed16(int val){
		// Same reinterpretation for 16 bits: 65535 gives -1 and 32768 gives -32768.
		if(val > 32767 && val <=65535)
			return (val-65535-1);
		else
			return val;
	}
	
	/**
	 * 8비트 부호없는 정수로 처리
	 */
	public static int unsigned8(int val){
		return val & 0xff;
	}
	
	public static int signed8(int val){
		// Same for 8 bits: 200 gives 200-255-1 = -56.
		if(val > 127 && val <=255)
			return (val-255-1);
		else
			return val;
	}
	
	public static int bcd8(int value){
		int result = 0;
		// 8비트 BCD 2자리 숫자만 허용
		if(value > 99 && value < 0)
			return result;
		
		 // Tens digit goes to the high nibble and ones to the low nibble: 42 gives 0x42 (66).
		 result = (value/10 << 4) | value % 10;
		
		return result;
	}

	public static byte[] getBcd8(int value) {
		byte []bcd8 = new byte[1];
		
		if(value < 0){
			bcd8[0] = 0;
			return bcd8;
		}else if(99 > value) {
			bcd8[0] = (byte) (((value % 100 / 10) << 4) | value % 10);
		}else{
			bcd8[0] = (byte) (((value / 10) << 4) | value % 10);
		}
		
		return bcd8;
	}
	
	public static int bcd16(int value){
		int result = 0;
		
		if(value > 9999 && value < 0)
			return result;
		
		// One decimal digit per nibble, thousands highest: 1234 gives 0x1234.
		result = (int)((value/pow(3) << 12)|
					(value%pow(3)/pow(2) << 8)|
					(value%pow(2)/10 << 4)|
					(value %10));
		
		return result;
	}

	
	public static byte[] getBcd16(int value){
		byte[] result = new byte[2];
		
		if(value < 0){
			result[0] = 0;
			result[1] = 0;
		}else if(9999 > value){
			// Low digit pair goes to index 0 and high pair to index 1, so 1234 gives {0x34, 0x12}.
			result[1] = (byte)(((value % pow(4)/pow(3))<< 4) | (value % pow(3)/pow(2)));
			result[0] = (byte)(((value % pow(2)/10) << 4 ) | (value % 10));
		}else{
			result[1] = (byte)((value/pow(3) << 4)| (value % pow(3)/pow(2)));
			result[0] = (byte)(((value % pow(2)/10) << 4 ) | (value%10));
		}
		
		return result;
	}
	
	public static long bcd32(int value){
		long result =0;
		
		if(value > 99999999 && value < 0)
			return result;
	
		 // Eight decimal digits packed four bits each, most significant at bits 28 to 31: 12345678
		 // gives 0x12345678.
		 result = ((value/pow(7)) << 28)|
				(((value%pow(7))/pow(6)) << 24)|
				(((value%pow(6))/pow(5)) << 20)|
				(((value%pow(5))/pow(4)) << 16)|
				(((value%pow(4))/pow(3)) << 12)|
				(((value%pow(3))/pow(2)) << 8)|
				(((value%pow(2))/10) << 4) |
				((long)(value % 10));
		return result;
	}
	
	public static byte[] getBcd32(int value){
		byte[] result = new byte[4];
		long a=0,b=0,c=0,d=0,e=0,f=0,g=0,h=0;
		
		
		if(value > 99999999 && value < 0){
			result[3] = 0;
			result[2] = 0;
			result[1] = 0;
			result[0] = 0;
			return result;
		}else if(99999999 > value){
			a = value % pow(8) / pow(7);
			b = value % pow(7) / pow(6);
			c = value % pow(6) / pow(5);
			d = value % pow(5) / pow(4);
			e = value % pow(4) / pow(3);
			f = value % pow(3) / pow(2);
			g = value % pow(2) / 10;
			h = value % 10 ;
		}else{
			a = value / pow(7);
			b = value % pow(7) / pow(6);
			c = value % pow(6) / pow(5);
			d = value % pow(5) / pow(4);
			e = value % pow(4) / pow(3);
			f = value % pow(3) / pow(2);
			g = value % pow(2) / 10;
			h = value % 10;
		}
		
		// Lowest digit pair lands at index 0: 12345678 gives {0x78, 0x56, 0x34, 0x12}.
		result[3] = (byte)((a << 4 )| b);
		result[2] = (byte)((c << 4 )| d);
		result[1] = (byte)((e << 4 )| f);
		result[0] = (byte)((g << 4 )| h);
		
		return result;
	}
	
	
	
	/**
	 * Power of ten computed through double and cast back, so pow(3) is 1000.
	 */
	private static long pow(long num){
		return (long)Math.pow(10, num);
	}
	
	
	/**
	 * 10진수 값의 각 자릿수를 아스키값으로 변환
	 */
	public static byte[] getDecToHexAsciiArray(int value,int byteCount){
		byte result [] = new byte[byteCount];
		
		for(int i=0;i<byteCount;i++){
			// Writes the byteCount lowest decimal digits, most significant first, as table
			// characters; value 123 with byteCount 4 uses indices 0, 1, 2, 3, and higher digits
			// are dropped.
			result[i] = byteHexArray[(int)((value % Math.pow(10, byteCount-i))/Math.pow(10,(byteCount-1-i)))];
		}
		return result;
	}
	
	public static byte[] getDecToHexArray(int value,int byteCount){
		byte result [] = new byte[byteCount];
		
		for(int i=0;i<byteCount;i++){
			// Same digit walk in base 16: 255 with byteCount 2 uses indices 15 and 15.
			result[i] = byteHexArray[(int)((value % Math.pow(16, byteCount-i))/Math.pow(16,(byteCount-1-i)))];
		}
		return result;
	}
	
	public static byte[] getDecToByteArray(int value,int byteCount){
		byte result [] = new byte[byteCount];
		
		long tmp = value;
		for(int i=0;i<byteCount;i++){
			// Big-endian: index 0 gets the highest byte, so 0x01020304 with byteCount 4 gives {1,
			// 2, 3, 4}.
			result[byteCount-i-1] = (byte) (tmp >> (i*8));
		}
		
		return result;
	}
	
	public static byte[] getAsciiToHexArray(byte value){
		int result1 =0;
		byte result [] = new byte[2];
		
		try {
			// unsigned8 makes a negative byte a 0 to 255 value so both indices stay in 0 to 15;
			// (byte)0xA5 becomes 165, high digit 10 at index 0 and low digit 5 at index 1.
			result1 = unsigned8(value);
			result[1]  = byteHexArray[(byte)(result1 % 16 )] ;
			result[0]  = byteHexArray[(byte)(result1 / 16 )] ;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
		
	}
	
	
	public boolean bccCheck(byte rData[],int hStartOffset,int hEndOffset){
		boolean bResult = false;
		byte bccCheck[]= new byte[2];
		int num =0;
		
		try{
			
			// Sums signed bytes from hStartOffset up to hEndOffset-1, keeps the low 8 bits through
			// the byte cast, and compares the two digit characters with rData[hEndOffset+1] and
			// rData[hEndOffset+2]; an out-of-range index gives false.
			num = rData[hStartOffset];
			
			for(int i = hStartOffset + 1;i<hEndOffset;i++){
				num = num + rData[i];
			}
			 
			bccCheck = getAsciiToHexArray((byte)num);
			
			if(rData[hEndOffset+1] == bccCheck[0] && rData[hEndOffset+2] == bccCheck[1]){
				bResult = true;
			}else{
				bResult = false;
			}
			
		}catch (Exception e){
			bResult = false;
		}
		
		return bResult;
		
	}
	
	
	/**
	 * 
	 * @param dataArray
	 * @param startOffset	// BCC를 체크할 시작 위치 offset
	 * @param endOffset		// BCC를 체크할 마지막 위치 offset
	 * @return
	 */
	public byte[]  getMakeBCC(byte dataArray[],int startOffset,int endOffset) {
		
		 byte reulstChar[] = new byte[2]; // 리턴할 ASCII 값
		 int intBCC = 0;

		 try{
			 
			 	// Same sum as bccCheck over startOffset to endOffset-1; bytes 0x10, 0x20, 0x40 sum
			 	// to 0x70, giving the table characters for 7 and 0. An out-of-range index returns
			 	// null.
			 	intBCC = dataArray[startOffset] ; 
			 	
			 	for (int i = startOffset + 1; i < endOffset; i++) {
			 			intBCC = intBCC+dataArray[i];
			 	}
			 	
			 	reulstChar = getAsciiToHexArray((byte) intBCC);
			 	
		 }catch(Exception e ){
			 reulstChar = null;
			 
		 }
		 
		 return reulstChar ;
	}
	
	/**
	 *  2의 보수값을 구한다.
	 */
	public int get2Complement(int num)
	{
		// ~num+1 equals -num, so 5 gives -5.
		return ((~num)+1);
	}
	
	/**
	 *  1의 보수값을 구한다.
	 */
	public int get1Complement(int num)
	{
		return (~num);
	}
	
	
	/**
	 *  16진수 아스키코드를 숫자 값으로 변환한다. 해당하지 않으면 -1
	 * @param asciiCode  아스키코드 값
	 * @return 
	 */
	public int getAsciiToHex(byte asciiCode)
	{
		
		// Linear search returning the digit value, or -1 when the byte is not in the table.
		for (int i=0;i<16;i++)
		{
			if (byteHexArray[i] == asciiCode )
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * @param hexAscii
	 * @param length
	 * @return
	 */
	public int getHexAsciiToDec(byte hexAscii[] , int length){
		int num =0;
		
		for(int i=0 ;i<length;i++){
			// The last character is the lowest nibble: characters for 1 and A with length 2 give
			// (1<<4)+10 = 26.
			num = num + (getAsciiToHex(hexAscii[length-1-i]) << (4*i));
		}
		
		
		return num;
	}
	

	public int getHexAsciiToDec(byte hexAscii[], int h1 , int h2, int l1, int l2){
		int num =0;
		
			// Builds a 16-bit value from four characters picked by index, with h1 the highest
			// nibble.
			num =  (getAsciiToHex(hexAscii[h1])<<12)+ (getAsciiToHex(hexAscii[h2])<<8) +  (getAsciiToHex(hexAscii[l1])<<4) + getAsciiToHex(hexAscii[l2]);
		
		return num;
	}
	
	/**
	 * 
	 * 레지스터 주소를 변환
	 * @param num1
	 * @param num2
	 * @return
	 */
	public int getByteValue(byte num1, byte num2) {
        // Big-endian pair: 0x12 and 0x34 give 4660.
        return unsigned8(num1) * (256) + unsigned8(num2);
	 }
	
	
	
	private byte fnBinary(byte b1, byte b2) {
		
        // Two digit characters become one byte, first character high.
        int decimal = fnMakeAsciiToHex(b1) * 16 + fnMakeAsciiToHex(b2);
        return (byte) decimal;

    }
	
	/**
	 * Same search as getAsciiToHex: the table index or -1.
	 */
	public int fnMakeAsciiToHex(byte letter) {
		for (int i=0;i<16;i++)
		{
			if (byteHexArray[i] == letter )
			{
				return i;
			}
		}
		
		return -1;
    }

	
	 public byte[] getHexStringToByteArray(String value) {

	        // Space-separated tokens parsed base 16 and narrowed to bytes: "0A FF" gives {10, -1}.
	        // A bad token throws NumberFormatException to the caller.
	        StringTokenizer stringTokenizer = new StringTokenizer(value, " ");
	        int length = stringTokenizer.countTokens();
	        byte[] bytes = new byte[length];
	        int i = 0;

	        while (stringTokenizer.hasMoreTokens()) {
	            int temp = Integer.parseInt(stringTokenizer.nextToken(), 16);
	            bytes[i++] = (byte) temp;

	        }
	        return bytes;
	    }
	 
	 
	 public byte[] getIntStringToByteArray(String value) {
		 
		 try {

			 // Tokens are parsed base 10 and must fit -128 to 127; any failure prints the stack
			 // trace and returns null.
			 StringTokenizer stringTokenizer = new StringTokenizer(value, " ");
			 int length = stringTokenizer.countTokens();
			 byte[] bytes = new byte[length];
			 int i = 0;
			 
			 while (stringTokenizer.hasMoreTokens()) {
				 byte temp = Byte.parseByte(stringTokenizer.nextToken(), 10);
				 bytes[i++] = temp;
			 }
			 
			 return bytes;
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	 }
		
	 
	 public byte[] NumberToHex(long val, int size){
		 byte[] result = new byte[size];
		 //처음 index를 구함
		 //인덱스에 값을 넣음
		 int tmp = 0;
		 
		 
		 // size selects 2, 4, 8 or 16 digit characters, most significant first; any other size
		 // returns the array of zeros. Size 4 with 0x1A2B uses indices 1, 10, 2, 11.
		 if(size == 2){
			 tmp = (int)val;
			 result[0] = byteHexArray[tmp / 16];
			 
		 	result[1] = byteHexArray[tmp % 16];
		 	
		 }else if(size == 4){
			 tmp = (int)val;
			 result[0] = byteHexArray[tmp / 4096];
			 result[1] = byteHexArray[(tmp%4096) / 256];
			 result[2] = byteHexArray[(tmp%256) / 16];
			 result[3] = byteHexArray[tmp%16];
		 }else if(size == 8){
			 result[0] = byteHexArray[(int)(val / 268435456)];
			 result[1] = byteHexArray[(int)(val%268435456) / 16777216];
			 result[2] = byteHexArray[(int)(val%16777216) / 1048576];
			 result[3] = byteHexArray[(int)(val%1048576) / 65536];
			 result[4] = byteHexArray[(int)(val%65536) / 4096];
			 result[5] = byteHexArray[(int)(val%4096) / 256];
			 result[6] = byteHexArray[(int)(val%256) / 16];
			 result[7] = byteHexArray[(int)(val%16)];
			 
		 }else if(size == 16){
			 // The 16-character case converts the high and low 32-bit halves separately into eight
			 // characters each.
			 tmp = (int)(val >> 32);
			 long tmp2 = val & 0xffffffffL;
			 result[0] = byteHexArray[tmp / 268435456];
			 result[1] = byteHexArray[(tmp%268435456) / 16777216];
			 result[2] = byteHexArray[(tmp%16777216) / 1048576];
			 result[3] = byteHexArray[(tmp%1048576) / 65536];
			 result[4] = byteHexArray[(tmp%65536) / 4096];
			 result[5] = byteHexArray[(tmp%4096) / 256];
			 result[6] = byteHexArray[(tmp%256) / 16];
			 result[7] = byteHexArray[tmp%16];
			 
			 result[8] = byteHexArray[(int)(tmp2 / 268435456)];
			 result[9] = byteHexArray[(int)(tmp2%268435456) / 16777216];
			 result[10] = byteHexArray[(int)(tmp2%16777216) / 1048576];
			 result[11] = byteHexArray[(int)(tmp2%1048576) / 65536];
			 result[12] = byteHexArray[(int)(tmp2%65536) / 4096];
			 result[13] = byteHexArray[(int)(tmp2%4096) / 256];
			 result[14] = byteHexArray[(int)(tmp2%256) / 16];
			 result[15] = byteHexArray[(int)(tmp2%16)];
		 }
		 
		return result;
	 }
	 
	 
	 public byte[] converterHexAsciiArray(byte data[]){
		 
		 int tmp = 0;
		 // Two output characters per input byte, high nibble first.
		 byte result [] = new byte[data.length * 2];
		 
		 for(int i=0;i<data.length;i++){
			 tmp = unsigned8(data[i]);
			 // Two characters per byte, high nibble first, so 0xA5 gives "A5".
			 result[2 * i] = byteHexArray[tmp/16];
			 result[2 * i + 1] = byteHexArray[tmp%16];
		 }
		 
		 return result;
	 }
	 
}
