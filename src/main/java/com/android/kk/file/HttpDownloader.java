package com.android.kk.file;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP fetch helpers that report errors only by printing the stack trace.
 */
public class HttpDownloader {
	private static final String TAG = "HttpDownloader";
	
	public String downloadTextFile(String downloadURL) {
		StringBuffer bf = new StringBuffer();
		try {
			URL url = new URL(downloadURL);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

			BufferedReader buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));

			String line;
			while ((line = buffer.readLine()) != null) {
				// readLine drops line breaks, so the lines are joined with no separator; on
				// failure whatever was read so far is returned.
				bf.append(line);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bf.toString();
	}


	/**
	 * Downloads the file into the SD card directory unless it already exists there.
	 */
	public static void downloadFileToSDCard(String urlStr,String dir,String fileName){
			try{
				FileService fileOperation = new FileService();
				// Existing files are never downloaded again; a failed download leaves no file, so
				// the next call tries again.
				if (!fileOperation.isFileExist(dir,fileName)) {
					// May be null on failure; writeToSDCardFromInputStream then writes nothing and
					// returns null.
					InputStream inputStream = getInputStreamFromURL(urlStr);
					if (fileOperation.writeToSDCardFromInputStream(dir, fileName, inputStream) != null) {
						Log.d(TAG, "Save Pic ok!");
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}	
	}
    
    /**
     * Opens a buffered stream to the URL; returns null on failure.
     */
    public static InputStream getInputStreamFromURL(String urlStr) { 
        InputStream inputStream = null;
        try {	
			URL url = new URL(urlStr); 
			// The connection is never closed here; the caller only gets the stream.
			inputStream = new BufferedInputStream(url.openConnection().getInputStream()); 
        } 	
        catch (Exception e) { 
	        e.printStackTrace(); 
        }

        return inputStream; 
    }

}
