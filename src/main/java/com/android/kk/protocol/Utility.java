/*
 * Static helpers for the wire format: big-endian integer and RGB packing, strings as two bytes per
 * char with the high byte first, decimal numbers carried as such strings, and lookups into
 * '#'-separated control strings. int2NetUniByte writes the layout that netUniByte2Int reads back
 * through netUniByte2LocStr.
 */
package com.android.kk.protocol;

public class Utility {

	/**
	 * For 0x1234, intHByte gives 0x12 and intLByte gives 0x34.
	 */
	public static byte intHByte(int i) {
		return (byte) ((i & 0xff00) >> 8);
	}

	public static byte intLByte(int i) {
		return (byte) (i & 0x00ff);
	}

	/**
	 * Big-endian: 0x01020304 becomes {1, 2, 3, 4}, and byteArray2Int(result, 0) reverses it.
	 */
	public static byte[] int2ByteArray(int intData) {
		byte[] result = new byte[4];
		result[0] = (byte) ((intData & 0xff000000) >> 24);
		result[1] = (byte) ((intData & 0x00ff0000) >> 16);
		result[2] = (byte) ((intData & 0x0000ff00) >> 8);
		result[3] = (byte) ((intData & 0x000000ff));
		return result;
	}
	
	public static int byteArray2Int(byte[] byteArrayData, int offSet) {
		return ((byteArrayData[offSet+0] & 0xff) << 24)
				| ((byteArrayData[offSet+1] & 0xff) << 16)
				| ((byteArrayData[offSet+2] & 0xff) << 8)
				| ((byteArrayData[offSet+3] & 0xff));
	}
	
	/**
	 * Writes each char as high byte then low byte, so "A" becomes {0x00, 0x41}; each char is also
	 * echoed to standard output. Null input returns null.
	 */
	public static byte[] locStr2NetUniByte(String ss) {
		byte[] byteArr = null;
		if (ss != null) {
			int ssLen = ss.length();
			char[] cc = ss.toCharArray();
			byteArr = new byte[ssLen * 2];
			for (int i1 = 0; i1 < ssLen; i1++) {
				System.out.print(cc[i1]);
				byteArr[i1 * 2 + 1] = (byte) cc[i1];
				byteArr[i1 * 2 + 0] = (byte) (cc[i1] >> 8);
			}
		}
		return byteArr;
	}
	
	public static int netUniByte2Int(byte[] buff, int offset, int length) {
		int i = 0;
		if (length == 0) {
			i = 0;
		} else {
			int flag = 1;
			int off = 0;
			// A leading 0x00 '-' pair marks a negative value. The pair is skipped before parsing
			// and the result is negated. Non-digits make Integer.parseInt throw
			// NumberFormatException.
			if (buff[offset] == 0 && buff[offset + 1] == '-') {
				flag = -1;
				off = 2;
			}
			
			String s = netUniByte2LocStr(buff, offset + off, length - off);
			i = Integer.parseInt(s);
			i = i * flag;
		}
		
		return i;
	}
	
	public static byte[] int2NetUniByte(int i) {

		// l counts the sign too, so -12 gives l = 3 and a 6-byte array. The sign pair goes in
		// bytes 0–1 and the digits are filled from the end, giving 00 2D 00 31 00 32.
		int l = String.valueOf(i).length();		
		
		byte[] buff = new byte[2 * l];
		
		int offset = 2 * l - 1;

		if (i < 0) {
			i = i * -1;
			buff[0] = 0;
			buff[1] = '-';
		}

		do {
			int m = i % 10;
			i = i / 10;
			buff[offset--] = (byte) (m + '0');
			buff[offset--] = 0;
		} while (i > 0);

		return buff;
	}
	
	public static String netUniByte2LocStr(byte[] ssBuffer, int offset, int length) {
		if (length > 0) {
			int ssLen = length / 2;
			char[] cc = new char[ssLen];
			
			int i1 = 0;
			for (i1 = 0; i1 < ssLen; i1++) {
				// A 0x0000 pair ends the string early; an odd length drops the last byte.
				if (ssBuffer[i1 * 2 + offset] == 0
						&& ssBuffer[i1 * 2 + offset + 1] == 0) {
					break;
				}
				cc[i1] = (char) (((ssBuffer[i1 * 2 + offset] & 0x00ff) << 8) |    
						 ((ssBuffer[i1 * 2 + offset + 1] & 0x00ff)));                                                 
			}
			
			return new String(cc, 0, i1);
		} else {
			return "";
		}
		
	}
	
	/**
	 * Reads a signed 16-bit big-endian value: 0xFF, 0xFE gives 65534, and subtracting 65536 gives
	 * -2.
	 */
	public static int bytes2Int16(byte byteH, byte byteL) {
		int n = (byteH & 0xff) << 8 | (byteL & 0xff);
		if (n > 32767)
		{
			n = n - 65536;
		}
		
		return n;
	}
	
	public static int byte2Int8(byte byteData) {
		int n = byteData;

		if (byteData > 127)
		{
			n = byteData - 256;
		}
		
		return n;
	}
	
	/**
	 * Fields are separated by '#'. For "a#bc#d", inx 0 returns "a"; inx 1 finds the '#' at 1,
	 * steps past it and returns "bc". An index past the last field returns null.
	 */
	public static String ctrlStringGet(String disString, int inx) {

		int inxCount = 0;
		int disStringInx = 0;

		while (inxCount < inx) {
			disStringInx++;
			while (disStringInx < disString.length() && disString.charAt(disStringInx) != '#') {
				disStringInx++;
			}
			inxCount++;
		}

		if (inx > 0) {
			disStringInx++;
		}

		if (disStringInx < disString.length()) {
			int tmpS = disStringInx + 1;

			while (tmpS < disString.length() && disString.charAt(tmpS) != '#') {
				tmpS++;
			}

			if (tmpS >= disString.length()) {

				return disString.substring(disStringInx);
			} else {

				return disString.substring(disStringInx, tmpS);
			}
		} else {
			return null;
		}

	}
	
	/**
	 * Digits are read starting one character after the located position, so the string is expected
	 * to start with '#'. In "#12#34", inx 0 gives 12 and inx 1 gives 34. Reading stops at the
	 * first non-digit, and no digits gives 0.
	 */
	public static int ctrlNumberGet(String disString, int inx) {

		int inxCount = 0;
		int disStringInx = 0;

		while (inxCount < inx) {
			disStringInx++;
			while (disStringInx < disString.length() && disString.charAt(disStringInx) != '#') {
				disStringInx++;
			}
			inxCount++;
		}
		int inttmp = 0;
		int tmpEndIndex = disStringInx + 1;
		while (tmpEndIndex < disString.length() && Character.isDigit(disString.charAt(tmpEndIndex))) {
			inttmp = inttmp * 10 + (disString.charAt(tmpEndIndex) - '0');
			tmpEndIndex++;
		}
		return inttmp;
	}
	
	/**
	 * Takes the first run of digits and negates it if any '-' appears before it: "ab-12cd" gives
	 * -12. A string without digits gives 0.
	 */
	public static int intGetFromRich(String disString) {
		int retInt = 0;
		boolean flag = false;
		int intStart = 0;
		int intEnd = 0;
		String intString;
		
		for (int i = 0; i < disString.length(); i++) {
			if (disString.charAt(i) == '-') {
				flag = true;				
			}
			if (Character.isDigit(disString.charAt(i))) {
				intStart = i;
				break;
			}
		}
		
		for (int i = intStart; i < disString.length(); i++) {
			intEnd = disString.length();
			if (!Character.isDigit(disString.charAt(i))) {
				intEnd = i;
				break;
			}
		}
		
		intString = disString.substring(intStart, intEnd);
		
		if (intString.length() == 0) {
			retInt = 0;
		} else {
			if (flag)
				retInt = -Integer.valueOf(intString).intValue();
			else
				retInt = Integer.valueOf(intString).intValue();
		}
		
		return retInt;
	}
	
	/**
	 * Returns the second run of digits, or the first when there is only one: "10/25" gives 25,
	 * "abc10" gives 10, and no digits gives 0.
	 */
	public static int intGetFromBet(String disString) {
		int retInt = 0;
		int intStart = 0;
		int intEnd = 0;
		String intString;
		
		for (int i = 0; i < disString.length(); i++) {
			if (Character.isDigit(disString.charAt(i))) {
				intStart = i;
				break;
			}
		}
		for (int i = intStart; i < disString.length(); i++) {
			intEnd = disString.length();
			if (!Character.isDigit(disString.charAt(i))) {
				intEnd = i;
				break;
			}
		}
		
		if (intEnd > intStart) {
			for (int i = intEnd; i < disString.length(); i++) {
				if (Character.isDigit(disString.charAt(i))) {
					intStart = i;
					break;
				}
			}
			intEnd = disString.length();
			for (int i = intStart; i < disString.length(); i++) {
				if (!Character.isDigit(disString.charAt(i))) {
					intEnd = i;
					break;
				}
			}
		} else {
			return 0;
		}
		
		
		if (intEnd > intStart) {
			intString = disString.substring(intStart, intEnd);
		} else {
			return 0;
		}
		
		if (intString.length() == 0) {
			retInt = 0;
		} else {
			retInt = Integer.valueOf(intString).intValue();
		}
		
		return retInt;
	}
	
	/**
	 * Packs three bytes as 0xRRGGBB with no alpha: 0x12, 0x34, 0x56 gives 0x123456.
	 */
	public static int getRGBfromBuffs(byte buff, byte buff2, byte buff3) {
		int rgb = 0;
		rgb = ((buff & 0xff) << 16) | ((buff2 & 0xff) << 8) | (buff3 & 0xff);
		return rgb;
	}
	
	public static int getRGBfromBuffs(byte buff[], int inx) {
		int rgb = 0;
		rgb = ((buff[inx] & 0xff) << 16) | ((buff[inx + 1] & 0xff) << 8) | (buff[inx+2] & 0xff);
		return rgb;
	}
	
}
