/*
 * Sends queued packets on a thread that loops with no exit. Every 50 ms it writes and flushes the
 * head of SocketHandler.queue and only then removes it, so a write that throws leaves the packet
 * at the head to be tried again on the next pass.
 */
package com.android.kk.protocol;

import android.util.Log;

import com.android.kk.model.Buff;
import com.android.kk.util.ThreadUtils;

public class SocketWriteThread implements Runnable {

	private static final String TAG = "SocketWriteThread";

	private Buff buff;
	
	
	@Override
	public void run() {
	
		Log.w(TAG, "write thread id is :" + Thread.currentThread().getId());

		while (true) {
			
			try {				
				if (SocketHandler.queue != null && SocketHandler.queue.size() > 0) {
					buff = SocketHandler.queue.elementAt(0);					
					SocketHandler.out.write(buff.getBuff(), 0, buff.getBuff().length);										
					SocketHandler.out.flush();
					SocketHandler.queue.removeElementAt(0);
					buff = null;
				}
				
				ThreadUtils.sleep(50);
			} catch (Exception e) {
				ThreadUtils.sleep(50);
			}
		}
	}
	
}
