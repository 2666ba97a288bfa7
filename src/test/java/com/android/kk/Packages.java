package com.android.kk;

import java.nio.charset.StandardCharsets;

/**
 * DP packages as the server sends them (header of 20 bytes, data from 20), to hand to
 * ProtocolHandler.PDP_PackageProcess as the socket's read thread does.
 */
class Packages {

	static byte[] dp(int type, byte[] body) {
		// The header is 20 bytes: 'W', 'E', total length big-endian in bytes 2 and 3, type in byte
		// 4. A 10-byte body gives a length of 30.
		byte[] p = new byte[20 + body.length];
		p[0] = 'W';
		p[1] = 'E';
		p[2] = (byte) (p.length >> 8);
		p[3] = (byte) p.length;
		p[4] = (byte) type;
		System.arraycopy(body, 0, p, 20, body.length);
		return p;
	}

	static byte[] uip(String xml) {
		// UTF-16BE for the network unicode XML.
		return dp(2, xml.getBytes(StandardCharsets.UTF_16BE));
	}

	/** CP: type, sender, name, then the data with its length */
	static byte[] cp(int cpType, int sender, String name, byte[] data) {
		byte[] n = name.getBytes(StandardCharsets.UTF_16BE);
		byte[] body = new byte[10 + n.length + data.length];
		body[0] = (byte) cpType;
		// Only the low byte of the 4-byte sender is set, so senders must be under 256.
		body[4] = (byte) sender;
		body[5] = (byte) n.length;
		System.arraycopy(n, 0, body, 6, n.length);
		// Only the low byte of the data length is set, so data must be under 256 bytes. With name
		// "a" the length ends at byte 11 and the data starts at 12.
		body[9 + n.length] = (byte) data.length;
		System.arraycopy(data, 0, body, 10 + n.length, data.length);
		return dp(0, body);
	}

	/** DFP: command, result, reserved, no path, the name, then the data with its length */
	static byte[] dfp(String name, byte[] data) {
		byte[] n = name.getBytes(StandardCharsets.UTF_16BE);
		byte[] body = new byte[9 + n.length + data.length];
		// Bytes 0 to 3 stay zero; byte 4 is the name length.
		body[4] = (byte) n.length;
		System.arraycopy(n, 0, body, 5, n.length);
		// As in cp, the data must be under 256 bytes.
		body[8 + n.length] = (byte) data.length;
		System.arraycopy(data, 0, body, 9 + n.length, data.length);
		return dp(4, body);
	}
}
