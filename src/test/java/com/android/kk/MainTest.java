/*
 * End-to-end startup tests against a stub platform server that is opened before each test and
 * closed after it. Host starts Main, records the status texts and waits for conditions with a
 * timeout.
 */
package com.android.kk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.android.kk.protocol.ProtocolHandler;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.StoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stub.Host;
import stub.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private PlatformServer server;

	@Before
	public void serve() throws Exception {
		server = Host.serve();
	}

	@After
	public void close() throws Exception {
		server.close();
	}

	private static boolean pageOpened() {
		return Host.current instanceof PageActivity;
	}

	@Test
	public void registersTheNewPhoneThenLogsInWithTheStoredUser() throws Exception {
		Host.start();
		assertTrue(Host.await(MainTest::pageOpened, 10000));
		String userId = StoreManager.getValue(ProtocolHandler.USERID);
		assertTrue(server.log.contains("register " + userId + " imei=860000000000001"));
		assertTrue(Host.statusTexts.contains("正在发送注册请求..."));
		assertEquals(Integer.parseInt(userId), ProtocolHandler.userId);

		Host.start();
		assertTrue(Host.await(MainTest::pageOpened, 10000));
		assertTrue(server.log.contains("login " + userId));
		assertTrue(Host.statusTexts.contains(userId + "，欢迎你，正在发送登录请求..."));
	}

	@Test
	public void aWrongStoredPasswordIsRefused() throws Exception {
		Host.start();
		assertTrue(Host.await(MainTest::pageOpened, 10000));
		String userId = StoreManager.getValue(ProtocolHandler.USERID);
		// Replaces the stored password with a wrong one, so the server refuses the next login.
		StoreManager.addValue(ProtocolHandler.PASSWORD, "000000");

		Main main = Host.start();
		assertTrue(Host.await(() -> server.log.contains("refused " + userId), 10000));
		// A condition that is never true makes this a fixed 500 ms pause. After it Main must still
		// be shown, because no page opened.
		Host.await(() -> false, 500);
		assertSame(main, Host.current);
	}

	@Test
	public void anUnreachableGatewayIsReported() throws Exception {
		// Closing the server first makes the connection fail, which shows Main's failure text.
		server.close();
		Host.start();
		assertTrue(Host.await(() -> Host.statusTexts.contains("无法连接服务器，请检查网络后重试"), 10000));
	}

	@Test
	public void redirectsSendsTheScreenAndCachedFilesThenOpensTheIndex() throws Exception {
		File sd = new File(Environment.getExternalStorageDirectory(), "joincool");
		// Two files are seeded so that the request logged as 107 must list both names after the
		// screen width and height.
		sd.mkdirs();
		Files.write(new File(sd, "g1.png").toPath(), new byte[] { 1 });
		Files.write(new File(sd, "图片.png").toPath(), new byte[] { 2 });

		Host.start();
		assertTrue(Host.await(() -> server.log.contains("20000 "), 10000));
		assertTrue(server.log.stream().anyMatch(line -> line.startsWith("107 #" + Main.screen_width + "#"
				+ Main.screen_height + "##") && line.contains("#g1.png#") && line.contains("#图片.png#")));
		assertTrue(server.log.contains("106 "));
		assertEquals(10, ActivityManager.tm.getPages().size());
		assertTrue(Host.await(MainTest::pageOpened, 10000));
		// the client holds g1.png: the other files are pushed to it
		File files = Host.current.getFilesDir();
		assertTrue(new File(files, "g2.png").isFile());
		assertTrue(!new File(files, "g1.png").exists());
	}
}
