/*
 * Robolectric tests of how PageActivity draws pages and how incoming UIP and DFP packages change
 * the shown and stored pages. Some tests build a TabSon by hand and open it directly. Others feed
 * packages built by Packages to ProtocolHandler.PDP_PackageProcess, and a few run the full startup
 * against the stub server. Host.await with a condition that is never true serves as a short pause
 * for posted UI work.
 */
package com.android.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.kk.model.Component;
import com.android.kk.model.TabMain;
import com.android.kk.model.TabSon;
import com.android.kk.protocol.ProtocolHandler;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.StoreManager;
import com.android.kk.view.KkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Host;
import stub.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

	/**
	 * The page goes into the page lists before the activity starts, since the activity receives
	 * only its id through the "obj" extra. Host.current is set so that Host's waits see this page.
	 */
	private static PageActivity open(TabSon ts) {
		ActivityManager.addToPageLists(ts);
		Intent intent = new Intent().putExtra("obj", ts.getId()).putExtra("from", 1);
		PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
		Host.current = page;
		return page;
	}

	/** a big text (1) for an odd id, a text (0) for an even one */
	private static Component text(int id, int layout, String text) {
		Component c = new Component(id % 2);
		c.setId(id);
		c.setLayout(layout);
		c.setText(text);
		c.setSize("16");
		c.setWidth(-2);
		c.setHeight(-2);
		return c;
	}

	/**
	 * A page holding one text component, id 1, with layout 0.
	 */
	private static TabSon page(int id, String text) {
		TabSon ts = new TabSon();
		ts.setId(id);
		ts.addComponent(text(1, 0, text), false);
		return ts;
	}

	private static String textOf(Activity page, int id) {
		return Views.in(page, id, TextView.class).getText().toString();
	}

	@Test
	public void aPageThatDoesNotScrollIsDrawnInRows() {
		TabSon ts = new TabSon();
		ts.setId(77);
		ts.setScrollable(false);
		ts.addComponent(text(1, 0, "左"), false);
		ts.addComponent(text(2, 1, "右"), false);
		ts.addComponent(text(3, 0, "下"), false);
		PageActivity page = open(ts);
		Host.await(() -> false, 100);

		ViewGroup main = page.findViewById(R.id.relative_main);
		assertSame(main, page.findViewById(1).getParent());
		View left = page.findViewById(1), right = page.findViewById(2), below = page.findViewById(3);
		assertEquals("右", textOf(page, 2));
		assertTrue(left.getRight() > 0);
		assertTrue(right.getLeft() >= left.getRight());
		assertEquals(left.getTop(), right.getTop());
		assertTrue(below.getTop() >= left.getBottom());
	}

	@Test
	public void theHomePageFromTheServerIsDrawnWithEveryComponentType() throws Exception {
		PlatformServer server = Host.serve();
		Host.start();
		assertTrue(Host.awaitPage(1));
		Activity page = Host.current;

		ViewGroup main = page.findViewById(R.id.relative_main);
		assertTrue(main.getChildAt(0) instanceof ScrollView);
		assertEquals("欢迎使用KK客户端", textOf(page, 10));
		assertEquals("今日推荐：", textOf(page, 11));
		assertTrue(page.findViewById(11).getTop() >= page.findViewById(10).getBottom());
		assertTrue(page.findViewById(11).getRight() > 0);
		assertTrue(page.findViewById(12).getLeft() >= page.findViewById(11).getRight());
		assertTrue(Views.in(page, 12, KkImageView.class) != null);
		assertEquals("修改昵称", textOf(page, 13));
		assertEquals(Color.BLACK, Views.in(page, 13, TextView.class).getCurrentTextColor());
		assertTrue(page.findViewById(13).getTop() >= page.findViewById(11).getBottom());
		assertEquals(3, Views.in(page, 15, Gallery.class).getAdapter().getCount());
		ListView list = Views.in(page, 16, ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(Views.all(list, TextView.class).get(0).getText().toString().equals("新闻"));
		assertTrue(Views.in(page, 21, EditText.class) != null);
		assertTrue(Views.in(page, 22, EditText.class) != null);
		assertEquals(3, Views.all(page.findViewById(23), CheckBox.class).size());
		assertEquals(2, Views.all(page.findViewById(24), RadioButton.class).size());
		assertEquals(3, Views.in(page, 25, Spinner.class).getCount());
		server.close();
	}

	@Test
	public void aPageThatIsNotNewReplacesTheStoredOneAndIsRedrawn() {
		TabSon ts = page(40, "旧内容");
		PageActivity page = open(ts);

		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"40\" type=\"2\" new=\"0\" confirm=\"0\">"
				+ "<item type=\"1\" id=\"1\" text=\"新内容\" size=\"16\" width=\"-2\" height=\"-2\"/></page>"), 0);
		Host.await(() -> false, 100);

		assertNotSame(ts, ActivityManager.peekFromPageLists(40));
		assertSame(page, Host.current);
		assertEquals("新内容", textOf(page, 1));
	}

	@Test
	public void aMainTabPageRefreshesItsTabAndANewTabPageIsAChatPage() {
		ActivityManager.tm = new TabMain();
		TabSon tab = new TabSon();
		tab.setId(3);
		ActivityManager.tm.addPage(tab);
		ActivityManager.initChatPages();

		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"3\" type=\"0\" new=\"1\">"
				+ "<item type=\"1\" id=\"1\" text=\"首页\" size=\"16\"/></page>"), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"41\" type=\"1\" new=\"1\"/>"), 0);

		assertEquals(1, ActivityManager.tm.getPages().size());
		assertEquals("首页", ActivityManager.tm.getPages().get(0).getComponent().get(0).getText());
		assertEquals(41, ActivityManager.chatPages.getPages().get(0).getId());
		assertSame(ActivityManager.chatPages.getPages().get(0), ActivityManager.peekFromPageLists(41));
	}

	@Test
	public void aPageReceivedEarlierIsShownAgainWithoutAskingTheServer() throws Exception {
		PlatformServer server = Host.serve();
		Host.start();
		assertTrue(Host.awaitPage(1));

		Views.in(Host.current, 14, TextView.class).performClick();
		assertTrue(Host.awaitPage(300));
		assertEquals("频道", textOf(Host.current, 10));
		for (String line : server.log) {
			assertFalse(line, line.startsWith("300 "));
		}
		server.close();
	}

	@Test
	public void aPageKeptInAFileIsShownWithoutAskingTheServer() {
		TabSon ts = page(43, "首页");
		Component link = new Component(2);
		link.setId(2);
		link.setLabel("存档");
		link.setRequestcode(250);
		ts.addComponent(link, false);
		PageActivity page = open(ts);
		// Points StoreManager at this activity before the file arrives, as Main does at startup.
		StoreManager.setUpAct(page);
		ProtocolHandler.PDP_PackageProcess(Packages.dfp("250", Packages.uip("<page id=\"250\" type=\"2\" new=\"0\">"
				+ "<item type=\"0\" id=\"1\" text=\"存档页\" size=\"16\" width=\"-2\" height=\"-2\"/></page>")), 0);

		Views.in(page, 2, TextView.class).performClick();
		assertTrue(Host.awaitPage(250));
		assertEquals("存档页", textOf(page, 1));
	}

	@Test
	public void unreadableXmlLeavesTheShownPage() {
		TabSon ts = page(42, "原页面");
		PageActivity page = open(ts);

		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"42\" type=\"2\" new=\"0\"><item"), 0);
		Host.await(() -> false, 100);

		assertSame(ts, ActivityManager.peekFromPageLists(42));
		assertEquals("原页面", textOf(page, 1));
	}
}
