/*
 * Keeps one client TCP connection for the app as a singleton and shares its streams and outgoing
 * queue through static fields. connect(url, port, times) retries the two-argument connect, then
 * starts a SocketReadThread that polls in and a SocketWriteThread that drains queue into out.
 * request adds bytes to that queue from any caller. init closes the streams and socket and clears
 * the queue, so a following connect begins with fresh streams.
 */
package com.android.kk.protocol;

import android.util.Log;

import com.android.kk.model.Buff;
import com.android.kk.util.LogUtils;
import com.android.kk.util.ThreadUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class SocketHandler {

    private static final String TAG = "SocketHandler";

    /**
     * Polled by SocketReadThread, which ends its loop once this is null; out is written by
     * SocketWriteThread.
     */
    public static InputStream in = null;

    public static OutputStream out = null;

    /**
     * Outgoing packets in send order. Vector's synchronized methods let request and the write
     * thread use it from different threads. It stays null until the first request after init.
     */
    public static Vector<Buff> queue;
    
    public static boolean socketConnected = false;

    public static int CONNECT_TRY_MAX = 5;
    
    private static SocketHandler sh = new SocketHandler();

    public static int time = 0;

    public static int pSize = 0;

    public static boolean start = false;

    private Socket socket = null;
    
    private volatile byte[] buffer = null;

    private SocketReadThread read = null;
    
    private SocketWriteThread write = null;

    private Buff buff = null;

    private SocketHandler() {

    }
    
    public static SocketHandler getInstance() {

        return sh;
    }

    public void init() {
        
        LogUtils.log_W(TAG, "init new sockethandler");
        
        try {
        	
            buff = null;
            
            queue = null;            
            
            if (in != null) {
                in.close();
                in = null;
                LogUtils.log_W(TAG, "inputstream is stoppped");
            }
            
            if (out != null) {
                out.close();
                out = null;
                LogUtils.log_W(TAG, "outputstream is stoppped");
            }
            
            if (socket != null) {
                socket.close();
                socket = null;
                LogUtils.log_W(TAG, "socket connection is stoppped");
            }
            
            ThreadUtils.sleep(200);
            
            socketConnected = false;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void connect(String url, int port, int times) throws Exception {
        
        try {
            // Stops at the first successful attempt. If every attempt fails, or times is 0 or
            // less, no threads start and no exception reaches the caller, so callers check
            // isSocketConnected.
            for (int i = 0; i < times; i++) {
                if (connect(url, port)) {
                    socketConnected = true;
                    break;
                }
            }

            if (socketConnected) {
                LogUtils.log_W(TAG, "connected");
                
                if (read == null) {
                    LogUtils.log_W(TAG, "read thread is null");
                }

                if (write == null) {
                    LogUtils.log_W(TAG, "write thread is null");
                }

                startRead();
                startWrite();
                
            } 
            
        } catch (Exception e) {
            throw e;
        } 
        
    }

    public boolean connect(String url, int port) {

        boolean flag = false;
        
        Log.w(TAG, "connecting to:" + url + ":" + port);

        try {
            socket = new Socket(url, port);            
            in = socket.getInputStream();
            out = socket.getOutputStream();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    public void startRead() {

        // A new reader starts only when none exists or the last one has ended (its flag turned
        // false after in became null or a read threw IOException), so a reconnect restarts
        // reading.
        if (read == null || !read.flag) {
            read = new SocketReadThread();
            new Thread(read).start();
        }
    }

    public void startWrite() {

        // The writer starts once and loops with no exit. Because it reads SocketHandler.out on
        // every pass, after a reconnect it writes to the new stream.
        if (write == null) {
            write = new SocketWriteThread();
            new Thread(write).start();
        }
    }

    public void request(byte[] buff) {
        
        if (queue == null) {
            queue = new Vector<Buff>();
        }

        queue.add(new Buff(buff));

        Log.w(TAG, "queue size=" + queue.size());
    }

    /**
     * Resets time and pSize to 0 and sets start.
     */
    public static void startCalSpeed() {

        LogUtils.log_I(TAG, "start to cal speed");
        
        time = 0;

        pSize = 0;

        start = true;
    }

    public void setupCache(byte[] b) {

    }

    public boolean isSocketConnected() {
        return socketConnected;
    }

    public void setSocketConnected(boolean so) {
        socketConnected = so;
    }

}
