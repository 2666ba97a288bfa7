/*
 * Tests tree, list and chat adapters and the video view directly, each built against a
 * PageActivity on page 70. openPage() stores page 70 in ActivityManager with one menu component
 * before opening it. item() builds a type-0 Component whose text is the value a request carries.
 * Sent requests are read from the last buffer in SocketHandler.queue, with the request code at
 * bytes 14-15, the text length at 31 and the UTF-16BE text from 40. The video test renders into a
 * 200×200 bitmap through a surface holder whose first lockCanvas returns null.
 */
package com.android.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.kk.data.ChatNaviAdapter;
import com.android.kk.data.ListAdapter;
import com.android.kk.data.TreeAdapter;
import com.android.kk.model.Component;
import com.android.kk.model.TabSon;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.view.ImgVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import stub.Host;

/** the views that other screens use, as they would use them */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private PageActivity page;

	@Before
	public void openPage() {
		SocketHandler.getInstance().init();
		TabSon ts = new TabSon();
		ts.setId(70);
		ts.addMenu(new Component(10008, "详情"));
		ActivityManager.addToPageLists(ts);
		// "obj" names page 70 so the activity opens the page stored just above.
		Intent intent = new Intent().putExtra("obj", 70).putExtra("from", 1);
		page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
	}

	private static Component item(int id, String label, String text) {
		Component c = new Component(0);
		c.setId(id);
		c.setLabel(label);
		c.setText(text);
		return c;
	}

	@Test
	public void aTreeChildsContextMenuChoiceIsSentWithTheTreeIdAndValue() {
		// Of the two groups, only the first has a child (id 5, text "zs") and a menu entry with
		// code 10007; the 9 passed to TreeAdapter comes back as the tree id in the request.
		Component group = item(1, "好友", null);
		group.addSon(item(5, "张三", "zs"));
		group.addMenu(new Component(10007, "查看"));
		Vector<Component> tree = new Vector<Component>();
		tree.add(group);
		tree.add(item(2, "同事", null));
		TreeAdapter adapter = new TreeAdapter(page, tree, 9);

		assertEquals(2, adapter.getGroupCount());
		assertEquals(1, adapter.getChildrenCount(0));
		ImageView closed = adapter.getGroupView(0, false, null, null).findViewById(R.id.tree_parent_indicator);
		assertEquals(R.drawable.tree_parent_closed, shadowOf(closed.getDrawable()).getCreatedFromResId());
		// The expanded indicator is checked only after openedGroup[0] is set to 1; the closed one
		// is checked before that.
		TreeAdapter.openedGroup[0] = 1;
		ImageView open = adapter.getGroupView(0, true, null, null).findViewById(R.id.tree_parent_indicator);
		assertEquals(R.drawable.tree_parent_expanded, shadowOf(open.getDrawable()).getCreatedFromResId());

		View child = adapter.getChildView(0, 0, true, null, null);
		assertEquals("张三", Views.all(child, TextView.class).get(0).getText().toString());
		assertEquals(Color.BLACK, Views.all(child, TextView.class).get(0).getCurrentTextColor());
		((ViewGroup) page.findViewById(R.id.relative_main)).addView(child);
		child.performClick();
		PageActivity.multiitemType = 8;
		RoboMenuItem choice = new RoboMenuItem(10007);
		page.onContextItemSelected(choice);

		byte[] sent = SocketHandler.queue.lastElement().getBuff();
		// The code is read big-endian: 10007 is 39 × 256 + 23, so the bytes are 0x27 and 0x17.
		assertEquals(10007, (sent[14] & 0xFF) << 8 | (sent[15] & 0xFF));
		// The length byte counts bytes: "#9#zs" has 5 characters and takes 10 bytes.
		assertEquals("#9#zs", new String(sent, 40, sent[31], StandardCharsets.UTF_16BE));
	}

	@Test
	public void aListRowsMenuIconOpensTheListMenuForThatRow() {
		Vector<Component> rows = new Vector<Component>();
		rows.add(item(1, "第一行", "a"));
		rows.add(item(2, "第二行", "b"));
		ListAdapter adapter = new ListAdapter(page, rows);

		// Row 1 is used, so the expected selection is index 1 with value "b".
		View row = adapter.getView(1, null, null);
		assertEquals("第二行", ((TextView) row.findViewById(R.id.listitem_tv)).getText().toString());
		// Clicking the row's menu icon selects that row and opens the list menu, which holds two
		// entries.
		row.findViewById(R.id.imgmenu_item).performClick();
		Host.pump();

		assertEquals(1, PageActivity.listSelected);
		assertEquals("b", ListAdapter.getSelectedValue());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		assertEquals(2, ((android.widget.ListView) menu.findViewById(R.id.listmenu_list)).getAdapter().getCount());
	}

	@Test
	public void chatPagesShowAnIconByMediaType() {
		ActivityManager.initChatPages();
		// Media types 0, TabSon.single_text and 4 are added in that order and must map to the
		// info, mm and group icons in the same order.
		for (int type : new int[] { 0, TabSon.single_text, 4 }) {
			TabSon ts = new TabSon();
			ts.setMediaType(type);
			ActivityManager.chatPages.addPage(ts);
		}
		ChatNaviAdapter adapter = new ChatNaviAdapter(page);

		assertEquals(3, adapter.getCount());
		int[] icons = { R.drawable.chat_navi_info, R.drawable.chat_navi_mm, R.drawable.chat_navi_group };
		for (int i = 0; i < icons.length; i++) {
			ImageView icon = (ImageView) adapter.getView(i, null, null);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theVideoViewDrawsTheFramesKeptForItsSender() throws Exception {
		Main.mainControl = true;
		byte[] photo = Files.readAllBytes(new File("stubs/files/photo.png").toPath());
		byte[] smaller = Files.readAllBytes(new File("stubs/files/g1.png").toPath());
		// Sender 7 gets the photo twice; later a smaller image is added and must replace what is
		// drawn.
		ImgAndTextCacheManager.addImgByteArray(7, photo);
		ImgAndTextCacheManager.addImgByteArray(7, photo);
		final Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The counter lives in a one-element array so the anonymous holder can update it.
		final int[] locks = { 0 };
		final SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				// the first lock finds the surface not yet there
				return locks[0]++ == 0 ? null : new Canvas(screen);
			}
		};
		// getHolder is overridden so the view draws through the holder above.
		ImgVideoView view = new ImgVideoView(page, 7) {
			@Override
			public SurfaceHolder getHolder() {
				return surface;
			}
		};

		view.surfaceCreated(surface);
		// A nonzero pixel shows that drawing went on after the first lock returned null.
		assertTrue(Host.await(() -> screen.getPixel(10, 10) != 0, 5000));
		// The photo's pixel at (66, 66) must show this orange; after the smaller frame, it must
		// take the colour that image has at (32, 32).
		assertEquals(Color.rgb(0xf5, 0x7c, 0x00), screen.getPixel(66, 66));
		ImgAndTextCacheManager.addImgByteArray(7, smaller);
		int red = BitmapFactory.decodeByteArray(smaller, 0, smaller.length).getPixel(32, 32);
		assertTrue(Host.await(() -> screen.getPixel(66, 66) == red, 5000));

		// Destroying and recreating the surface must leave exactly one DrawImage thread after 600
		// ms, not an old one still running.
		view.surfaceDestroyed(surface);
		view.surfaceCreated(surface);
		Thread.sleep(600);
		assertEquals(1, Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().endsWith("ImgVideoView$DrawImage")).count());
		view.surfaceDestroyed(surface);
		// Destroying the surface leaves no frames for sender 7.
		assertEquals(null, ImgAndTextCacheManager.getImgByteArray(7));
	}
}
