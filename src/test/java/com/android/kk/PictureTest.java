/*
 * Tests how pictures, per-sender media and pushed files are handled by handing built packages
 * straight to ProtocolHandler.PDP_PackageProcess, with no server running. Each test starts after
 * SocketHandler.getInstance().init() and with the bytes of stubs/files/photo.png. show() stores a
 * page and opens a PageActivity on it, and asked() looks through SocketHandler.queue for an
 * outgoing request. A picture is judged by the resource id its drawable was created from, where
 * R.drawable.logo means the picture is not yet shown.
 */
package com.android.kk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.kk.model.Buff;
import com.android.kk.protocol.ProtocolArgs;
import com.android.kk.protocol.ProtocolHandler;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.LoadLocalPic;
import com.android.kk.util.StoreManager;
import com.android.kk.view.KkImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stub.Host;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {
	private byte[] png;

	@Before
	public void offline() throws Exception {
		SocketHandler.getInstance().init();
		// The same bytes serve as the picture and pushed-file data and are later compared with
		// what the cache and the store return.
		png = Files.readAllBytes(new File("stubs/files/photo.png").toPath());
	}

	/** a page as the server pushes one to be kept, then shown */
	private static PageActivity show(int id, String items) {
		// The id and item markup are spliced into the page XML, so show(62, "<item .../>") yields
		// <page id="62" ...><item .../></page>.
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"" + id + "\" type=\"2\" new=\"0\" confirm=\"2\">"
				+ items + "</page>"), 0);
		Intent intent = new Intent().putExtra("obj", id).putExtra("from", 1);
		// setup() runs create, start and resume, so the returned activity has already drawn the
		// page.
		return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
	}

	/** the queued package that names the picture, or null */
	private static byte[] asked(String name) {
		// Null is returned both when the queue is null and when no queued package mentions the
		// name.
		if (SocketHandler.queue != null) {
			for (Buff b : SocketHandler.queue) {
				// The whole buffer is decoded as UTF-16BE, so the header becomes stray characters,
				// but a name written in UTF-16BE still shows up as a substring.
				if (new String(b.getBuff(), StandardCharsets.UTF_16BE).contains(name)) {
					return b.getBuff();
				}
			}
		}
		return null;
	}

	private static int resourceOf(KkImageView v) {
		// Robolectric's shadow records the resource a drawable was built from, which tells the
		// logo placeholder apart from a decoded picture.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPictureNotHeldShowsTheLogoAndIsAskedForUntilItArrives() {
		PageActivity page = show(59, "");
		// Page 60 arrives after page 59 is open, and item 1 is then looked up in that same
		// activity.
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"60\" type=\"2\" new=\"1\">"
				+ "<item type=\"4\" id=\"1\" imgName=\"far.png\" width=\"96\" height=\"64\"/></page>"), 0);
		Host.pump();
		KkImageView picture = Views.in(page, 1, KkImageView.class);
		assertEquals(R.drawable.logo, resourceOf(picture));
		byte[] ask = asked("far.png");
		assertEquals(ProtocolArgs.TYPE_PKG_CP, ask[ProtocolArgs.PH_OFFSET_PACKAGE_TYPE]);
		// The request keeps the CP type at 30, the name's byte length at 35 and the UTF-16BE name
		// from 36, as PlatformServer.picture reads it; "far.png" gives a length of 14.
		assertEquals(ProtocolArgs.TYPE_CP_PIC, ask[30]);
		assertEquals("far.png", new String(ask, 36, ask[35], StandardCharsets.UTF_16BE));

		// The reply is a CP picture package for user 0 carrying the PNG bytes; after a pump, the
		// view and the cache both hold it.
		ProtocolHandler.PDP_PackageProcess(Packages.cp(ProtocolArgs.TYPE_CP_PIC, 0, "far.png", png), 0);
		Host.pump();
		assertNotEquals(R.drawable.logo, resourceOf(picture));
		assertArrayEquals(png, ImgAndTextCacheManager.getAllImgCacheBuff("far.png"));
	}

	@Test
	public void aPictureInTheSdFolderIsUsedAtOnce() throws Exception {
		// SDPATH is private and static, so it is read by reflection to write the file where
		// LoadLocalPic looks.
		Field folder = LoadLocalPic.class.getDeclaredField("SDPATH");
		folder.setAccessible(true);
		File sd = new File((String) folder.get(null));
		sd.mkdirs();
		byte[] big = Arrays.copyOf(png, 1100000); // over 1 MB: the tail after the image is zeros
		Files.write(new File(sd, "near.png").toPath(), big);

		PageActivity page = show(62, "<item type=\"4\" id=\"1\" imgName=\"near.png\" width=\"96\" height=\"64\"/>");
		assertNotEquals(R.drawable.logo, resourceOf(Views.in(page, 1, KkImageView.class)));
		// No request may be queued for a picture that is found on disk.
		assertNull(asked("near.png"));
		// The whole padded file is expected back, not just the PNG part.
		assertArrayEquals(big, ImgAndTextCacheManager.putImgBuff("near.png", false));
	}

	@Test
	public void textsPicturesAndFramesFromUsersAreKeptPerSender() {
		// Page 61 is stored first, and then four CP packages of different types arrive from
		// senders 42, 43 and 44.
		ProtocolHandler.PDP_PackageProcess(Packages.uip("<page id=\"61\" type=\"2\" new=\"0\" confirm=\"2\"/>"), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.cp(ProtocolArgs.TYPE_CP_TEXT, 42, "",
				"你好".getBytes(StandardCharsets.UTF_16BE)), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.cp(ProtocolArgs.TYPE_CP_PIC, 42, "", new byte[] { 1, 2 }), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.cp(ProtocolArgs.TYPE_CP_STREAM, 43, "", new byte[] { 3 }), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.cp(ProtocolArgs.TYPE_CP_SOUND, 44, "", new byte[] { 4 }), 0);

		assertEquals("你好", ImgAndTextCacheManager.getTextList(42).get(0).getText());
		assertArrayEquals(new byte[] { 1, 2 }, ImgAndTextCacheManager.getImgByteArray(42));
		// A stream frame from 43 lands in the same store as pictures, while the sound from 44
		// leaves both stores null.
		assertArrayEquals(new byte[] { 3 }, ImgAndTextCacheManager.getImgByteArray(43));
		assertNull(ImgAndTextCacheManager.getImgByteArray(44));
		assertNull(ImgAndTextCacheManager.getTextList(44));
	}

	@Test
	public void aFileIsSavedByItsNameAndANameWithPathPartsIsRefused() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		// StoreManager gets an activity before the DFP packages arrive, and the checks look in
		// that activity's files folder.
		StoreManager.setUpAct(app);
		ProtocolHandler.PDP_PackageProcess(Packages.dfp("notice.txt", png), 0);
		ProtocolHandler.PDP_PackageProcess(Packages.dfp("../notice2.txt", png), 0);

		assertArrayEquals(png, StoreManager.loadFile("notice.txt"));
		// The "../" name must not appear in the files folder or in its parent.
		assertFalse(new File(app.getFilesDir().getParentFile(), "notice2.txt").exists());
		assertFalse(new File(app.getFilesDir(), "notice2.txt").exists());
	}
}
