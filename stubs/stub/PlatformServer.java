/*
 * Stand-in for the platform's servers, which can't be had here: a gateway and an app server, both
 * on loopback only. It speaks the client's protocol as ProtocolHandler and LogicUIHandler write and
 * read it: UP packages in (header of 30 bytes, request code at 14-15), DP packages out (header of 20
 * bytes, FNP request code at 11-12, data from 20), strings in network unicode (UTF-16BE).
 *
 * Gateway: registers a phone (user id 0) with a new user id and password (FNP 105), logs in a known
 * user only with the password it was given, then redirects to the app server (FNP 107).
 * App server: checks the redirected session, pushes the files of files/ that the client lacks (DFP),
 * then FNP 106 and the index (FNP 102); answers a request code with pages/<code>.xml, each {id} in
 * it filled with the value that the request carried for that item id, and a picture request with
 * files/<name>. Pages named 200 to 499 are pushed after the home page, to be kept by the client.
 *
 * Run alone: java stub.PlatformServer <gateway port> <app port> [stubs folder]   (0: a free port)
 */
package stub;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {

	private static final byte TYPE_PKG_CP = 0;
	private static final byte TYPE_PKG_UIP = 2;
	private static final byte TYPE_PKG_DFP = 4;
	private static final byte TYPE_PKG_FNP = 7;
	private static final byte TYPE_CP_PIC = 1;
	private static final int HOME_PAGE = 20000;

	private final File pages;
	private final File files;
	private final ServerSocket gateway;
	private final ServerSocket app;
	private final SecureRandom random = new SecureRandom();
	private final AtomicInteger lastUserId = new AtomicInteger(10000);
	private final Map<Integer, String> passwords = new ConcurrentHashMap<Integer, String>();
	private final Map<Integer, Integer> sessions = new ConcurrentHashMap<Integer, Integer>();

	/** what the server was sent and what it did, a line each */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	public PlatformServer(File folder, int gatewayPort, int appPort) throws IOException {
		pages = new File(folder, "pages");
		files = new File(folder, "files");
		InetAddress loopback = InetAddress.getLoopbackAddress();
		gateway = new ServerSocket(gatewayPort, 50, loopback);
		app = new ServerSocket(appPort, 50, loopback);
		accept(gateway, true);
		accept(app, false);
	}

	public int gatewayPort() {
		return gateway.getLocalPort();
	}

	public void close() throws IOException {
		gateway.close();
		app.close();
	}

	private void accept(final ServerSocket server, final boolean isGateway) {
		Thread t = new Thread() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread() {
							@Override
							public void run() {
								serve(s, isGateway);
							}
						};
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s, boolean isGateway) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				byte[] head = new byte[4];
				in.readFully(head);
				byte[] pkg = new byte[Math.max(u16(head, 2), 4)];
				System.arraycopy(head, 0, pkg, 0, 4);
				in.readFully(pkg, 4, pkg.length - 4);
				boolean open = isGateway ? gateway(pkg, out) : app(pkg, out);
				if (!open) {
					break;
				}
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			note("connection lost: " + e.getMessage());
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** the login package: user id at 32-35, then the length byte and the PIN (empty when registering, the IMEI following) */
	private boolean gateway(byte[] pkg, OutputStream out) throws IOException {
		if (u16(pkg, 14) != 101) {
			note("gateway: unknown request " + u16(pkg, 14));
			return false;
		}
		int userId = s32(pkg, 32);
		if (userId == 0) {
			String imei = text(pkg, 37, pkg.length - 37);
			userId = lastUserId.incrementAndGet();
			String passwd = String.valueOf(100000 + random.nextInt(900000));
			passwords.put(userId, passwd);
			note("register " + userId + " imei=" + imei);
			send(out, dp(TYPE_PKG_FNP, 105, keyValues("userId", String.valueOf(userId), "passwd", passwd)));
		} else {
			String pin = text(pkg, 37, pkg[36] & 0xFF);
			if (!pin.equals(passwords.get(userId))) {
				note("refused " + userId);
				return false;
			}
			note("login " + userId);
		}
		int sessionId = 1 + random.nextInt(999999);
		sessions.put(userId, sessionId);
		String redirect = "127.0.0.1#" + app.getLocalPort() + "#" + userId + "#" + sessionId + "#107";
		send(out, dp(TYPE_PKG_FNP, 107, uni(redirect)));
		return true;
	}

	private boolean app(byte[] pkg, OutputStream out) throws IOException {
		int code = u16(pkg, 14);
		if (pkg[4] == TYPE_PKG_CP) {
			return picture(pkg, out);
		}
		// variable part: the length at 30-31, the text from 40
		String values = pkg.length > 40 ? text(pkg, 40, Math.min(u16(pkg, 30), pkg.length - 40)) : "";
		note(code + " " + values);
		switch (code) {
		case 107: {
			Integer session = sessions.get(s32(pkg, 18));
			if (session == null || session != s32(pkg, 22)) {
				note("refused session " + s32(pkg, 22));
				return false;
			}
			List<String> held = Arrays.asList(values.split("#"));
			File[] all = files.listFiles();
			Arrays.sort(all);
			for (File f : all) {
				if (!held.contains(f.getName())) {
					send(out, dp(TYPE_PKG_DFP, 0, file(f.getName(), Files.readAllBytes(f.toPath()))));
				}
			}
			send(out, dp(TYPE_PKG_FNP, 106, new byte[0]));
			send(out, dp(TYPE_PKG_FNP, 102, new byte[0]));
			return true;
		}
		case 106:
			return true;
		default:
			File page = new File(pages, code + ".xml");
			if (!page.isFile()) {
				note("no page for " + code);
				return true;
			}
			send(out, page(page, pairs(values)));
			if (code == HOME_PAGE) {
				for (int kept = 200; kept <= 499; kept++) {
					page = new File(pages, kept + ".xml");
					if (page.isFile()) {
						send(out, page(page, new HashMap<String, String>()));
					}
				}
			}
			return true;
		}
	}

	/** a picture request (CP): from 30 the CP type, the user asked (4 bytes), the name (length byte and unicode) */
	private boolean picture(byte[] pkg, OutputStream out) throws IOException {
		String name = text(pkg, 36, pkg[35] & 0xFF);
		File f = new File(files, name);
		if (pkg[30] != TYPE_CP_PIC || name.contains("/") || !f.isFile()) {
			note("no picture " + name);
			return true;
		}
		note("picture " + name);
		byte[] n = uni(name);
		byte[] data = Files.readAllBytes(f.toPath());
		byte[] body = new byte[1 + 4 + 1 + n.length + 4 + data.length];
		body[0] = TYPE_CP_PIC;
		body[5] = (byte) n.length;
		System.arraycopy(n, 0, body, 6, n.length);
		put32(body, 6 + n.length, data.length);
		System.arraycopy(data, 0, body, 10 + n.length, data.length);
		send(out, dp(TYPE_PKG_CP, 0, body));
		return true;
	}

	/** a page file with each {id} replaced by the value sent for that item id */
	private byte[] page(File f, Map<String, String> values) throws IOException {
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		for (Map.Entry<String, String> e : values.entrySet()) {
			xml = xml.replace("{" + e.getKey() + "}", escape(e.getValue()));
		}
		xml = xml.replaceAll("\\{\\d+\\}", "");
		note("page " + f.getName());
		return dp(TYPE_PKG_UIP, 0, uni(xml));
	}

	/** "#id#value#id#value" as a map */
	private static Map<String, String> pairs(String values) {
		Map<String, String> m = new HashMap<String, String>();
		String[] parts = values.split("#", -1);
		for (int i = 1; i + 1 < parts.length; i += 2) {
			m.put(parts[i], parts[i + 1]);
		}
		return m;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static byte[] keyValues(String... kv) {
		byte[] body = new byte[1024];
		int p = 0;
		body[p++] = (byte) (kv.length / 2);
		for (String s : kv) {
			byte[] b = uni(s);
			body[p++] = (byte) b.length;
			System.arraycopy(b, 0, body, p, b.length);
			p += b.length;
		}
		return Arrays.copyOf(body, p);
	}

	/** DFP: command, result, reserved, path (none), name, then the data with its four-byte length */
	private static byte[] file(String name, byte[] data) {
		byte[] n = uni(name);
		byte[] body = new byte[4 + 1 + n.length + 4 + data.length];
		body[4] = (byte) n.length;
		System.arraycopy(n, 0, body, 5, n.length);
		put32(body, 5 + n.length, data.length);
		System.arraycopy(data, 0, body, 9 + n.length, data.length);
		return body;
	}

	private byte[] dp(byte type, int code, byte[] body) {
		int len = 20 + body.length;
		if (len > 0xFFFF) {
			throw new IllegalArgumentException("package too large: " + len);
		}
		byte[] p = new byte[len];
		p[0] = 'W';
		p[1] = 'E';
		p[2] = (byte) (len >> 8);
		p[3] = (byte) len;
		p[4] = type;
		p[5] = 1; // business id
		p[6] = 0; // business session
		p[7] = 1;
		p[11] = (byte) (code >> 8);
		p[12] = (byte) code;
		System.arraycopy(body, 0, p, 20, body.length);
		return p;
	}

	private static void send(OutputStream out, byte[] p) throws IOException {
		out.write(p);
		out.flush();
	}

	private void note(String line) {
		log.add(line);
		System.out.println("[PlatformServer] " + line);
	}

	private static byte[] uni(String s) {
		return s.getBytes(StandardCharsets.UTF_16BE);
	}

	private static String text(byte[] b, int offset, int length) {
		return new String(b, offset, Math.max(0, Math.min(length, b.length - offset)) & ~1, StandardCharsets.UTF_16BE);
	}

	private static int u16(byte[] b, int offset) {
		return (b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF);
	}

	private static int s32(byte[] b, int offset) {
		return (b[offset] & 0xFF) << 24 | (b[offset + 1] & 0xFF) << 16 | (b[offset + 2] & 0xFF) << 8 | (b[offset + 3] & 0xFF);
	}

	private static void put32(byte[] b, int offset, int v) {
		b[offset] = (byte) (v >> 24);
		b[offset + 1] = (byte) (v >> 16);
		b[offset + 2] = (byte) (v >> 8);
		b[offset + 3] = (byte) v;
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 2 ? args[2] : "stubs");
		PlatformServer server = new PlatformServer(folder, Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("gateway 127.0.0.1:" + server.gatewayPort() + ", app server 127.0.0.1:" + server.app.getLocalPort());
		Thread.currentThread().join();
	}
}
