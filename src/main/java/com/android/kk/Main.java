/*
 * Startup screen: it records the screen size and device ID in static fields, registers its own
 * handler, then connects to the gateway on a background thread and sends a login package. Results
 * come back as messages to MainHandler, which is the only code here that touches the views. A
 * status message sets the text line. A page switch marked as a PageActivity starts that activity,
 * with the page id taken from arg2. Other classes reach the screen through the static handler
 * field.
 */
package com.android.kk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.android.kk.protocol.ProtocolArgs;
import com.android.kk.protocol.ProtocolHandler;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.HandlerManager;
import com.android.kk.util.StoreManager;

/**
 * 启动界面：显示登录状态，连接网关并发送注册或登录请求
 */
public class Main extends Activity {
	private static final String TAG = "Main";

	public static volatile boolean mainControl = false;
	public static String IMEI = null;
	public static int screen_width = 320;
	public static int screen_height = 480;
	/**
	 * Null until onCreate. It must be set before the thread starts, because the thread's failure
	 * branch posts to it.
	 */
	public static MainHandler handler = null;

	private TextView information;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_page);
		information = (TextView) findViewById(R.id.login_information);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		IMEI = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();

		StoreManager.setUpAct(this);
		handler = new MainHandler();
		HandlerManager.push(handler);
		mainControl = true;

		// Network work runs off the UI thread, so its results reach the views only through handler
		// messages.
		new Thread() {
			@Override
			public void run() {
				try {
					SocketHandler so = SocketHandler.getInstance();
					so.connect(ProtocolArgs.ip_1, ProtocolArgs.port_1,
							SocketHandler.CONNECT_TRY_MAX);
					if (so.isSocketConnected()) {
						so.request(ProtocolHandler.PDP_LoginPackageCreate());
					} else {
						Message msg = new Message();
						msg.what = ProtocolArgs.MAIN_STATUS_FRESH;
						msg.obj = "无法连接服务器，请检查网络后重试";
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Log.e(TAG, "fail to login", e);
				}
			}
		}.start();
	}

	/**
	 * -7 刷新状态栏；-2 且 arg1 为 -5 时进入页面 arg2
	 */
	public class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ProtocolArgs.MAIN_STATUS_FRESH:
				information.setText((String) msg.obj);
				break;
			case ProtocolArgs.PAGE_TYPE_SWITCH:
				if (msg.arg1 == ProtocolArgs.IS_PAGEACTIVITY) {
					Log.i(TAG, "open page:" + msg.arg2);
					Intent intent = new Intent(Main.this, PageActivity.class);
					intent.putExtra("obj", msg.arg2);
					intent.putExtra("from", 1);
					// True only when obj is the string "login"; a null obj gives false.
					intent.putExtra("login", "login".equals(msg.obj));
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
}
