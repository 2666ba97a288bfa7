/*
 * Reassembles packages from the byte stream that SocketReadThread feeds in. dataProcessor appends
 * each chunk to cache at position, reads the package length from the big-endian 16-bit field at
 * bytes 2–3, and passes a copy of a complete package to ProtocolHandler.PDP_PackageProcess. Each
 * call handles at most one package, so the reader's later calls with null cut out any that remain.
 */
package com.android.kk.util;

import android.util.Log;

import com.android.kk.protocol.ProtocolHandler;

public class CacheManager {

    private static final String TAG = "CacheManager";
    
    private static final int size = 1024000;

    public static byte[] cache = new byte[size];

    public static int position = 0;

    private static int index = 0;
  
    public static void dataProcessor(byte[] buff) {
        
        int packageSize = 0;
        
        if (buff != null && buff.length > 0) {
        
            // A chunk larger than the free space is logged and not stored.
            if (buff.length > cache.length - position) {
                
                Log.w(TAG, "cache full, position=" + position + " incoming=" + buff.length);
                
            } else {
            
                System.arraycopy(buff, 0, cache, position, buff.length);
            
                position += buff.length;
            }
        }
        
        Log.i(TAG, "position====" + position);
        
        try {
                    
            packageSize = Functions.byteArrayToShortInt(cache, 2);
    
            Log.i(TAG, "packageSize====" + packageSize);
            
            // The length counts the whole package from byte 0. A zero length, or one not yet fully
            // received, leaves cache unchanged until more bytes arrive.
            if (packageSize > position || packageSize <= 0) {
    
                Log.i(TAG, "111index=" + index);
            }
            else if (packageSize == position)
            {             	
                byte[] temp = new byte[packageSize];
                                
                System.arraycopy(cache, 0, temp, 0, packageSize);
                
                ProtocolHandler.PDP_PackageProcess(temp, packageSize);

                Log.i(TAG, "222index=" + ++index);

                init(0, new byte[size]);

            }
            else
            {             
                byte[] temp = new byte[packageSize];
                
                System.arraycopy(cache, 0, temp, 0, packageSize);
                
                ProtocolHandler.PDP_PackageProcess(temp, packageSize);
                
                // With position 500 and packageSize 300, the 200 trailing bytes move to the start
                // of a fresh buffer and position becomes 200.
                temp = new byte[size];
                
                System.arraycopy(cache, packageSize, temp, 0, position - packageSize);

                Log.i(TAG, "333index=" + ++index);
                
                init(position - packageSize, temp);

            }
                    
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        Log.i(TAG, "cache.length====" + cache.length);
        
    }
    
    public static void init(int p, byte[] b) {
        position = p;
        cache = b;
    }
    
}
