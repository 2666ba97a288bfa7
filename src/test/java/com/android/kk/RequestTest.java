/*
 * Tests the requests that page widgets, menus and keys send, and the pages and dialogs that
 * follow, against a PlatformServer on loopback. home() starts the server, starts Main through Host
 * and waits for page 1. The tests then act on views found by id and check the server's log with
 * sent(). Host.current follows the activity shown last, so textOf() and key() act on the newest
 * page. close() shuts the server's sockets after each test.
 */
package com.android.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.kk.model.Component;
import com.android.kk.model.TabSon;
import com.android.kk.protocol.ProtocolHandler;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.ActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stub.Host;
import stub.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	/**
	 * Set only by home(), so it stays null in the timeout test, which is why close() checks for
	 * null first.
	 */
	private PlatformServer server;

	private PageActivity home() throws Exception {
		server = Host.serve();
		Host.start();
		assertTrue(Host.awaitPage(1));
		return (PageActivity) Host.current;
	}

	@After
	public void close() throws Exception {
		if (server != null) {
			server.close();
		}
	}

	private boolean sent(String line) {
		// Log lines have the form "code values", as PlatformServer notes app requests, so a match
		// needs the exact request code and the "#id#value" text; it polls for up to 5 seconds.
		return Host.await(() -> server.log.contains(line), 5000);
	}

	private static String textOf(int id) {
		return Views.in(Host.current, id, TextView.class).getText().toString();
	}

	private static void key(int code) {
		View decor = Host.current.getWindow().getDecorView();
		// Both the down and up events go to the decor view, then a pump brings up any dialog or
		// started activity.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Host.pump();
	}

	@Test
	public void aLinkWithCommitTypeOneSendsTheFormAndTheWaitDialogShowsUntilTheReply() throws Exception {
		PageActivity page = home();
		Views.in(page, 21, EditText.class).setText("张三");
		List<CheckBox> boxes = Views.all(page.findViewById(23), CheckBox.class);
		// Boxes 0, 1 and 2 are checked and box 1 is unchecked again, leaving 0 and 2; the request
		// expects 5 for this, matching bit values 1 and 4.
		boxes.get(0).performClick();
		boxes.get(1).performClick();
		boxes.get(2).performClick();
		boxes.get(1).performClick();
		// Radio index 1 and spinner selection 2 are expected as "#24#2" and "#25#3", one higher
		// than their indexes.
		Views.all(page.findViewById(24), RadioButton.class).get(1).performClick();
		Views.in(page, 25, Spinner.class).setSelection(2);
		Host.pump();

		Views.in(page, 26, TextView.class).performClick();
		// Item 22 is sent empty, and the link's own id 26 closes the request with an empty value.
		assertTrue(sent("10001 #21#张三#22##23#5#24#2#25#3#26#"));
		assertTrue(Host.awaitPage(2));
		// The wait dialog must have been shown at some point and must be hidden once page 2 is
		// drawn.
		assertTrue(ShadowDialog.getShownDialogs().contains(PageActivity.pDialog));
		assertFalse(PageActivity.pDialog.isShowing());
		// Page 2 comes from pages/10001.xml with each {id} filled from the request, so the typed
		// name and numbers come back.
		assertEquals("姓名：张三", textOf(11));
		assertEquals("爱好（位）：5", textOf(13));
		assertEquals("城市（序号）：3", textOf(15));
	}

	@Test
	public void aListRowAndAGalleryItemSendTheUiRequest() throws Exception {
		PageActivity page = home();
		Gallery gallery = Views.in(page, 15, Gallery.class);
		// The gallery and the list both send request 10004 with the clicked position as the value.
		gallery.performItemClick(null, 2, 2);
		ListView list = Views.in(page, 16, ListView.class);
		list.performItemClick(null, 1, 1);

		assertTrue(sent("10004 #15#2"));
		assertTrue(sent("10004 #16#1"));
	}

	@Test
	public void aLongPressedListRowIsSentAtOnceOrWhenItsValueIsZeroByTheListMenusFirstEntry() throws Exception {
		PageActivity page = home();
		ListView list = Views.in(page, 16, ListView.class);
		// The listener is called directly; row 1 is sent at once and page 5 answers.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertTrue(sent("10004 #16#1"));
		assertTrue(Host.awaitPage(5));
		assertEquals("列表：第1行", textOf(12));

		// Page 7 redraws list 16 with rows whose values are "0", together with a one-entry menu.
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"7\" type=\"2\" new=\"1\">"
				+ "<item type=\"9\" id=\"16\" requestcode=\"10004\"><item text=\"甲\" value=\"0\"/>"
				+ "<item text=\"乙\" value=\"0\"/></item><menu id=\"0\" label=\"退出\" requestcode=\"3\"/></page>"), 0);
		assertTrue(Host.awaitPage(7));
		// The log is cleared so the count below shows that the long press on a zero-valued row
		// sent nothing by itself.
		server.log.clear();
		// Looked up again because page 7 drew item 16 anew.
		list = Views.in(page, 16, ListView.class);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		key(KeyEvent.KEYCODE_MENU);
		// The list menu's first entry is added by the app, as the page menu above lists only one
		// entry.
		ListView entries = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listmenu_list);
		assertEquals("进入频道", ((TextView) entries.getAdapter().getView(0, null, entries)
				.findViewById(R.id.listitem_content)).getText().toString());
		entries.performItemClick(null, 0, 0);
		assertTrue(sent("10004 #16#1"));
		assertEquals(1, Collections.frequency(server.log, "10004 #16#1"));
		assertTrue(Host.awaitPage(5));
		assertEquals("列表：第1行", textOf(12));
	}

	@Test
	public void theTimeoutToastShowsWhenNoReplyComes() {
		// Page 50 is built in memory with a single link whose request code 10099 gets no answer,
		// and no server is started here.
		TabSon ts = new TabSon();
		ts.setId(50);
		Component link = new Component(2);
		link.setId(1);
		link.setLabel("无回应");
		link.setRequestcode(10099);
		ts.addComponent(link, false);
		ActivityManager.addToPageLists(ts);
		Intent intent = new Intent().putExtra("obj", 50).putExtra("from", 1);
		PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
		// Set by hand because the activity was not opened through Host, and await and textOf rely
		// on Host.current.
		Host.current = page;

		Views.in(page, 1, TextView.class).performClick();
		// The toast may take a while, so the wait is 15 seconds; the wait dialog must be gone by
		// then.
		assertTrue(Host.await(() -> "数据正在更新！ 请稍候！".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertFalse(PageActivity.pDialog.isShowing());
	}

	@Test
	public void theMenuKeyShowsThePageMenuWhoseEntriesSendOrAskToExit() throws Exception {
		home();
		key(KeyEvent.KEYCODE_MENU);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		ListView entries = menu.findViewById(R.id.listmenu_list);
		// Page 1's menu has three entries. Entry 1 sends the untouched form: no box gives 0, no
		// radio gives 0, and the spinner's first item gives 1.
		assertEquals(3, entries.getAdapter().getCount());
		entries.performItemClick(null, 1, 1);
		assertTrue(sent("10001 #21##22##23#0#24#0#25#1"));

		key(KeyEvent.KEYCODE_MENU);
		// Reuses the entries list found for the first menu.
		entries.performItemClick(null, 2, 2);
		Host.pump();
		assertEquals("确定要退出吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aHalfScreenPageIsADialogWhoseButtonsSendCloseOrDisconnect() throws Exception {
		home();
		// Cleared so the wait below can see the dialog opened by item 13.
		PageActivity.confirmDialog = null;
		Views.in(Host.current, 13, TextView.class).performClick();
		assertTrue(Host.await(() -> PageActivity.confirmDialog != null && PageActivity.confirmDialog.isShowing(), 5000));
		AlertDialog dialog = PageActivity.confirmDialog;
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.pump();
		assertFalse(dialog.isShowing());

		Views.in(Host.current, 13, TextView.class).performClick();
		// A second click must build a new dialog instance, not reshow the one dismissed by the
		// negative button.
		assertTrue(Host.await(() -> PageActivity.confirmDialog != dialog && PageActivity.confirmDialog.isShowing(), 5000));
		AlertDialog again = PageActivity.confirmDialog;
		assertTrue(Views.all(again.getWindow().getDecorView(), TextView.class).stream()
				.anyMatch(v -> "请输入新的昵称".equals(v.getText().toString())));
		Views.all(again.getWindow().getDecorView(), EditText.class).get(0).setText("小明");
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Item 31 is the dialog's edit text, and its positive button sends request 10002 with the
		// new name.
		assertTrue(sent("10002 #31#小明"));
		assertTrue(Host.awaitPage(4));
		assertEquals("你好，小明！", textOf(10));

		// A page of type 3 pushed directly is also shown as a dialog; its positive button closes
		// the socket and finishes the current activity.
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"6\" type=\"3\" new=\"1\">"
				+ "<menu id=\"0\" label=\"断开\" requestcode=\"3\"/></page>"), 0);
		assertTrue(Host.await(() -> PageActivity.confirmDialog != again && PageActivity.confirmDialog.isShowing(), 5000));
		PageActivity.confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();
		assertFalse(SocketHandler.getInstance().isSocketConnected());
		assertTrue(Host.current.isFinishing());
	}

	@Test
	public void theBackKeyAsksAndYesEndsTheApp() throws Exception {
		PageActivity page = home();
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(confirm).getMessage().toString());
		// Confirming exit clears Main.mainControl, closes the socket, finishes the page and kills
		// the process, as ShadowProcess records.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.pump();

		assertFalse(Main.mainControl);
		assertFalse(SocketHandler.getInstance().isSocketConnected());
		assertTrue(page.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
