/*
 * Routes a decoded command action by its request code: codes 200 to 499 go to ProtocolHandler,
 * codes from 10000 up go to LogicUIHandler, and every other code is only logged.
 */
package com.android.kk.protocol;

import android.util.Log;

import com.android.kk.model.Component;
import com.android.kk.model.Request;
import com.android.kk.model.TabSon;

/**
 * 解包后，获取commandaction后再根据requestcode和实例化的Request做出相应操作。
 */
public class CommandActionHandler {
    private static String TAG = "CommandActionHandler";


    /**
     * A null request selects LUI_UIP_RQ, which is not given the request; otherwise LUI_SoftKey_RQ
     * receives it. For example, 10005 with a null request calls LUI_UIP_RQ, while 150 or 600
     * matches neither range.
     */
    public static void commandAction(Component component, Request request, TabSon tabSon, int requestcode) {
        Log.w(TAG,"handler commandaction:"+requestcode);
        if (requestcode >= 200 && requestcode <= 499) {
            // Exceptions from this call are dropped without a trace beyond the log line above,
            // unlike the upper branch, which prints the stack trace.
            try {
                ProtocolHandler.PDP_Package_ProcessFNP_LoadUIP(requestcode);
            } catch (Exception e) {
            }

        } else if (requestcode >= 10000) {// 由应用逻辑层处理
            try {
                if (request == null) {
                    Log.w(TAG,"r is null requestcode:"+requestcode);
                    LogicUIHandler.LUI_UIP_RQ(component,tabSon);
                } else {
                    Log.w(TAG,"r is not null requestcode:"+requestcode);
                    LogicUIHandler.LUI_SoftKey_RQ(component,request,tabSon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
