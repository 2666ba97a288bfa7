/*
 * Static big-endian conversions between integers and byte arrays (16, 32 and 48 bits), plus a
 * digit check, a string-to-bytes encoder and a '#name' property lookup. The get and set pairs
 * mirror each other, and main round-trips a 48-bit value.
 */
package com.android.kk.util;

public class Functions {
    
	public static int byteArrayToInt(byte[] byteArrayData, int offset) {
		return ((byteArrayData[offset+0] & 0xff) << 24)
				| ((byteArrayData[offset+1] & 0xff) << 16)
				| ((byteArrayData[offset+2] & 0xff) << 8)
				| ((byteArrayData[offset+3] & 0xff));
	}
	
	/**
	 * Reads 6 bytes as a 48-bit big-endian value, the layout that setLongToByteArray writes.
	 */
	public static long byteArrayToLong(byte[] byteArrayData, int offset) {
		return ((byteArrayData[offset+0] & 0xffL) << 40)
				| ((byteArrayData[offset+1] & 0xffL) << 32)
				| ((byteArrayData[offset+2] & 0xffL) << 24)
				| ((byteArrayData[offset+3] & 0xffL) << 16)
				| ((byteArrayData[offset+4] & 0xffL) << 8)
				| ((byteArrayData[offset+5] & 0xffL));
	}
	
	/**
	 * Unsigned: {0x01, 0x2C} gives 300, the form CacheManager uses for package lengths.
	 */
	public static int byteArrayToShortInt(byte[] byteArrayData, int offset) {
		return ((byteArrayData[offset+0] & 0xff) << 8)
				| (byteArrayData[offset+1] & 0xff);
	}	

	public static byte[] shortToByteArray(int intData) {
		byte[] result = new byte[2];
		result[0] = (byte) ((intData & 0x0000ff00) >> 8);
		result[1] = (byte) ((intData & 0x000000ff));
		return result;
	}
	
	public static byte[] intToByteArray(int intData) {
		byte[] result = new byte[4];
		result[0] = (byte) ((intData & 0xff000000) >> 24);
		result[1] = (byte) ((intData & 0x00ff0000) >> 16);
		result[2] = (byte) ((intData & 0x0000ff00) >> 8);
		result[3] = (byte) ((intData & 0x000000ff));
		return result;
	}
	
	/**
	 * Only the low 48 bits are stored, in bytes offset to offset+5; higher bits are dropped.
	 */
	public static void setLongToByteArray(byte[] bt, int offset, long intData) {
		byte[] result = new byte[6];
		result[0] = (byte) (intData >> 40);
		result[1] = (byte) (intData >> 32);
		result[2] = (byte) (intData >> 24);
		result[3] = (byte) (intData >> 16);
		result[4] = (byte) (intData >> 8);
		result[5] = (byte) ((intData) );
		
		for (int i = 0; i < result.length; i++) {
			bt[offset + i] = result[i];
		}
	}
	
	public static void setIntToByteArray(byte[] bt, int offset, int intData) {
		byte[] result = new byte[4];
		result[0] = (byte) ((intData & 0xff000000) >> 24);
		result[1] = (byte) ((intData & 0x00ff0000) >> 16);
		result[2] = (byte) ((intData & 0x0000ff00) >> 8);
		result[3] = (byte) ((intData & 0x000000ff));
		for (int i = 0; i < result.length; i++) {
			bt[offset + i] = result[i];
		}
	}
	
	public static void setShortToByteArray(byte[] bt, int offset, int intData) {
		byte[] result = new byte[2];
		result[0] = (byte) ((intData & 0x0000ff00) >> 8);
		result[1] = (byte) ((intData & 0x000000ff));
		for (int i = 0; i < result.length; i++) {
			bt[offset + i] = result[i];
		}
	}
	
	
	/**
	 * Only chars below 255 are checked. "123" passes and "12a" fails, chars 255 and up are
	 * accepted, and an empty string returns true. Null returns false.
	 */
	public static boolean isValidNumber(String str) {
		boolean flag = true;
		int ascii = 0;
		if (str != null) {		
			for (int i = 0; i < str.length(); i ++) {
				ascii = str.charAt(i);
				if (ascii < 255 && (ascii < 0x30 || ascii > 0x39)) {
					flag = false;
					break;
				}
			}
		} else {
			flag = false;
		}
			
		return flag;
	}
	
	/**
	 * Same layout as Utility.locStr2NetUniByte: two bytes per char, high byte first.
	 */
	public static byte[] stringToBytes(String ss) {

		int ssLen = ss.length();
		char[] cc = ss.toCharArray();
		
		byte[] stringBytes = new byte[ssLen * 2];

		for (int i1 = 0; i1 < ssLen; i1++) {
			stringBytes[i1 * 2 + 1] = (byte) cc[i1];
			stringBytes[i1 * 2] = (byte) (cc[i1] >> 8);
		}
		
		byte[] b2 = new byte[ssLen * 2];
		
		System.arraycopy(stringBytes, 0, b2, 0, ssLen * 2);
		
		return b2;
	}
	
	
	public static String getPropertyValue(String message, String name) {    	
    	String value = null;
    	
    	if ((message != null) && (message.length() != 0) 
    			&& (name != null) && (name.length() != 0)) {
    		try {
	    		// Skips the '#', the name and one separator char. For "#id=42#x=1#" and name "id",
	    		// start moves from 0 to 4 and the value is "42". With no closing '#', end is -1,
	    		// substring throws, and null is returned.
	    		int start = message.indexOf("#" + name);
	    		if (start != -1) {
	    			start += name.length() + 2;
	    			int end = message.indexOf("#", start);
	    			value = message.substring(start, end);
	    		}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	return value;
    }
	
	
	/**
	 * Round-trips 123456 through setLongToByteArray and byteArrayToLong and prints the bytes and
	 * the result.
	 */
	public static void main(String[] args) {
	
		long uid = 123456;
		
		byte[] bt = new byte[6];
		
		setLongToByteArray(bt, 0, uid);
		
		for (int i = 0; i < bt.length; i++) {
			System.out.println("-----------bt[" + i + "]:" + bt[i]);
		}
		
		long newUid = byteArrayToLong(bt, 0);
		
		System.out.println("-----------newUid:" + newUid);
	}
}
