/*
 * Stand-in for the app's host, the phone: under Robolectric it starts the stand-in server on free
 * loopback ports and points the gateway address at it, gives the phone a device id, starts Main,
 * runs the main looper and opens each activity that the app starts. Used by Start and the tests.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.kk.Main;
import com.android.kk.PageActivity;
import com.android.kk.R;
import com.android.kk.protocol.ProtocolArgs;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class Host {

	/** the activity shown last */
	public static Activity current;

	/** each text that Main's status line showed, in order */
	public static List<String> statusTexts;

	/** starts the stand-in server and points ProtocolArgs.ip_1/port_1 at its gateway */
	public static PlatformServer serve() throws Exception {
		PlatformServer server = new PlatformServer(new File("stubs"), 0, 0);
		ProtocolArgs.ip_1 = "127.0.0.1";
		ProtocolArgs.port_1 = server.gatewayPort();
		return server;
	}

	/** Main started anew: the connection closed, an empty receive buffer, then Main started */
	public static Main start() throws Exception {
		SocketHandler.getInstance().init();
		CacheManager.init(0, new byte[CacheManager.cache.length]);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).create();
		TextView status = (TextView) main.get().findViewById(R.id.login_information);
		statusTexts = new ArrayList<String>();
		statusTexts.add(status.getText().toString());
		status.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				statusTexts.add(s.toString());
			}
		});
		current = main.start().postCreate(null).resume().visible().get();
		return (Main) current;
	}

	/** one turn of the host: the main looper run, and each activity that the app started opened */
	@SuppressWarnings("unchecked")
	public static void pump() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		// Robolectric hands the started intents back newest first
		LinkedList<Intent> started = new LinkedList<Intent>();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.addFirst(next);
		}
		for (Intent intent : started) {
			try {
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				current = Robolectric.buildActivity(c, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** pumps until a PageActivity shows page id drawn; tells whether it did */
	public static boolean awaitPage(int id) {
		return await(() -> current instanceof PageActivity && PageActivity.pageId == id
				&& ((ViewGroup) current.findViewById(R.id.relative_main)).getChildCount() > 0, 10000);
	}

	/** pumps until done is true or ms have passed; tells whether done */
	public static boolean await(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			pump();
		}
		return true;
	}
}
