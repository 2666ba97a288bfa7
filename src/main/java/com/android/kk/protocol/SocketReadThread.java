/*
 * Polls SocketHandler.in every 10 ms on its own thread and feeds received bytes to
 * CacheManager.dataProcessor, which cuts them into packages. The loop ends when in is null or a
 * read throws IOException.
 */
package com.android.kk.protocol;

import android.util.Log;

import com.android.kk.util.CacheManager;
import com.android.kk.util.ThreadUtils;

import java.io.IOException;

public class SocketReadThread implements Runnable {

	private static final String TAG = "SocketReadThread";

	private byte[] buffer;

	private int size = 0;

	// 线程结束后为false，SocketHandler随后启动新的读线程
	volatile boolean flag = true;

	@Override
	public void run() {

		Log.i(TAG, "read thread id is ==========" + Thread.currentThread().getId());

		while (flag) {

			try {
				
				if (SocketHandler.in != null) {
					
					size = SocketHandler.in.available();
					
					// Reads no more than the free space left in CacheManager.cache, so every chunk
					// fits; the rest stays in the socket for a later pass.
					int room = CacheManager.cache.length - CacheManager.position;
					
					if (size > room) {
						size = room;
					}
	                
	                if (size > 0) {
	                	
	                	Log.i(TAG, "1111get data..." + size);
	                	
	                	buffer = new byte[size];
					
	                	size = SocketHandler.in.read(buffer, 0, size);
					
	                	CacheManager.dataProcessor(buffer);
					
	                } else {
						
	                	// With nothing new to read but bytes still buffered, a null call lets
	                	// dataProcessor cut out the next package already in cache.
	                	if (CacheManager.position > 0) {
	                		buffer = null;
							CacheManager.dataProcessor(buffer);
	                	}
	                }
	                
	                ThreadUtils.sleep(10);
	                
				} else {
					flag = false;
				}

			} catch (IOException e) {
				flag = false;
			}

		}
	}

}
