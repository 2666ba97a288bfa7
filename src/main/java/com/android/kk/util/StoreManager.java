/*
 * Stores small string values in the activity's private SharedPreferences and reads or writes whole
 * files in app-private storage or on external storage. setUpAct must run first, because it records
 * the activity and opens its preferences. Every other method except loadSDFile relies on that
 * static state. File errors are logged and swallowed, so loaders return null and writers simply
 * return.
 */
package com.android.kk.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreManager {
	public static final String ICON_RES = "iconResource.dat";
	public static final String UIP_RES  = "uipResource.dat";
	
	private static String TAG = StoreManager.class.getSimpleName();
	private static SharedPreferences sp;
	private static Activity act;
	
	public static void setUpAct(Activity act) {
		Log.i(TAG, "setup activity to get sharedpreferences and file io operation");
		StoreManager.act = act;
		// getPreferences gives a preferences file private to this activity, so values saved
		// through another activity are not seen here.
		sp = StoreManager.act.getPreferences(Activity.MODE_PRIVATE);
	}
	
	public static void addValue(String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
		Log.i(TAG, "add to sharedpreferences value:" + value);
	}
	
	public static String getValue(String key) {
		// Missing keys return null.
		return sp.getString(key, null);
	}
	
	public static void createFile(byte[] data, String fileName){
		try {
	        FileOutputStream fos = act.openFileOutput(fileName, Activity.MODE_PRIVATE);
	        fos.write(data);
	        fos.flush();
	        fos.close();
	        Log.i(TAG, "success to create file:" + fileName);
	    } catch (Exception e) {
	        Log.e(TAG, "fail to create file:" + fileName);
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * 创建文件并存入字节数组
	 * 
	 * @param data
	 * @param fileName
	 */
	public static void createFile(byte[] data, String rootPath, String fileName) {
		FileOutputStream fos = null;
		try {
			// The file is written under fileName in app-private storage; closing it in finally
			// releases the stream even when the write fails.
			fos = act.openFileOutput(fileName, Activity.MODE_PRIVATE);
			fos.write(data);
			fos.flush();
			Log.i(TAG, "success to create file:" + fileName);
		} catch (Exception e) {
			Log.e(TAG, "fail to create file:" + fileName);
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static byte[] loadFile(String fileName){
	    byte[] data = null;
	     try {
	        FileInputStream fis = act.openFileInput(fileName);
	        // The array is sized from available() at open time, and that many bytes are read in
	        // one call.
	        data = new byte[fis.available()];
	        fis.read(data, 0, fis.available());
	        fis.close();
	        Log.i(TAG, "success to load file:" + fileName);
	    } catch (Exception e) {
	        Log.e(TAG, "fail to load file:" + fileName);
	    	e.printStackTrace();
	    }
	     return data;
	 }
	
	public static byte[] loadSDFile(String fileName){
		byte[] data = null;
		try {
			int index = fileName.indexOf("/sdcard");
			if (index != -1) {
				// Everything up to and including "/sdcard" is cut, so "/mnt/sdcard/pics/a.png"
				// becomes "/pics/a.png" and is then resolved under the external storage directory.
				fileName = fileName.substring(index + 7);
			}
			File file = new File(Environment.getExternalStorageDirectory(), fileName);
			FileInputStream fis = new FileInputStream(file);
			data = new byte[fis.available()];
			fis.read(data, 0, fis.available());
			fis.close();
			Log.i(TAG, "success to load file:" + fileName + " : size=" + data.length);
		} catch (Exception e) {
			Log.e(TAG, "fail to load file:" + fileName);
			e.printStackTrace();
		}
		return data;
	}

}
