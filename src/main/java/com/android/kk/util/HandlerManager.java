/*
 * Holds a single Handler: push replaces it, and peek returns the latest one, or null before any
 * push.
 */
package com.android.kk.util;

import android.os.Handler;

public class HandlerManager {

    private static Handler handler = null;    
        
    public static void push(Handler h) {    
        handler = h;    
    }    
        
    public static Handler peek() {    
        return handler;    
    }    
        
}
