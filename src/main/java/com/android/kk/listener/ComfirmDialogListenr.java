/*
 * Click handler for a confirm dialog that acts on the pending Request's code. Exit-app
 * reinitialises the shared SocketHandler, dismisses the dialog and finishes the activity; back
 * only dismisses; the other listed local codes do nothing.
 */
package com.android.kk.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.kk.model.Request;
import com.android.kk.model.TabSon;
import com.android.kk.protocol.CommandActionHandler;
import com.android.kk.protocol.ProtocolArgs;
import com.android.kk.protocol.SocketHandler;

public class ComfirmDialogListenr implements DialogInterface.OnClickListener {
	private TabSon ts;
	private Request r;
	private Activity act;
	public ComfirmDialogListenr(Activity act,TabSon ts,Request r){
		this.ts = ts;
		this.r = r;
		this.act = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(r.getRequestCode()){
			case ProtocolArgs.RQ_LOCAL_CANCEL:{
			}break;
			case ProtocolArgs.RQ_LOCAL_SWITCH_WINDOW:{
			}break;			
			case ProtocolArgs.RQ_LOCAL_CLOSE_WINDOW:{
			}break;
			case ProtocolArgs.RQ_LOCAL_EXIT_APP:{
				SocketHandler so = SocketHandler.getInstance();
				so.init();
				dialog.dismiss();
				act.finish();
			}break;		
			case ProtocolArgs.RQ_LOCAL_EDIT_INPUT:{
			}break;			
			case ProtocolArgs.RQ_LOCAL_SEND_SMS:{
			}break;
			case ProtocolArgs.RQ_LOCAL_BACK:{
				dialog.dismiss();
			}break;		
			case ProtocolArgs.RQ_LOCAL_LOGOUT:{
			}break;
			// Any other code dismisses the dialog and hands the request and TabSon to
			// CommandActionHandler, with null as the first argument.
			default:{
				dialog.dismiss();
				CommandActionHandler.commandAction(null, r, ts, r.getRequestCode());
			}
		}
	}
}
