/*
 * Robolectric tests for the file helpers: storage under a fixed folder of external storage, the
 * image and folder filters, and HTTP downloads served by a local server.
 */
package com.android.kk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.android.kk.file.FileService;
import com.android.kk.file.FolderFilter;
import com.android.kk.file.HttpDownloader;
import com.android.kk.file.ImageFilter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {

	@Test
	public void fileServiceKeepsFilesUnderJoincoolAndTheFiltersPickFoldersOrImages() throws Exception {
		FileService files = new FileService();
		files.saveToSDCard("a.png", new byte[] { 1, 2 });
		files.saveToSDCard("pics", "b.txt", new byte[] { 3 });
		files.fileSave("log.txt", "一");
		// Two saves to one name read back as "一二", so fileSave appends.
		files.fileSave("log.txt", "二");

		File root = new File(Environment.getExternalStorageDirectory(), "joincool");
		assertArrayEquals(new byte[] { 1, 2 }, files.readFile("a.png"));
		assertEquals("一二", files.readFileconent("log.txt"));
		assertTrue(files.isFileExist("pics/", "b.txt"));
		String names = files.getFilesName("");
		// getFilesName lists names between '#' marks and starts with one.
		assertTrue(names.startsWith("#") && names.contains("#a.png#") && names.contains("#pics#"));

		// The filter's suffix list is static, so it is set here. Of a.png, log.txt and pics only
		// a.png matches, and pics is the only folder.
		ImageFilter.IMAGE = new String[] { ".png" };
		assertEquals(1, root.listFiles(new ImageFilter()).length);
		assertEquals("pics", root.listFiles(new FolderFilter())[0].getName());

		assertTrue(files.delDir(new File(root, "pics")));
		assertFalse(files.isDirExist("pics"));
	}

	@Test
	public void httpDownloaderFetchesTextAndFiles() throws Exception {
		// Port 0 takes a free port. Every path returns the same two-line body, with 404 only for
		// /gone.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = "第一行\n第二行".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/gone") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/a.txt";
		try {
			// downloadTextFile drops the newline between lines.
			assertEquals("第一行第二行", new HttpDownloader().downloadTextFile(url));
			new FileService().saveDirToSDCard();
			HttpDownloader.downloadFileToSDCard(url.replace("a.txt", "gone"), "dl/", "a.txt");
			// A 404 response leaves no file behind.
			assertFalse(new FileService().isFileExist("dl/", "a.txt"));
			HttpDownloader.downloadFileToSDCard(url, "dl/", "a.txt");
			File got = new File(Environment.getExternalStorageDirectory(), "joincool/dl/a.txt");
			// The file download keeps the bytes, newline included.
			assertEquals("第一行\n第二行", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
		} finally {
			// Stopped in finally, so a failed assertion still frees the port.
			http.stop(0);
		}
	}
}
