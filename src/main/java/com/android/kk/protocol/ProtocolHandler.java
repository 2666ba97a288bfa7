/*
 * Encodes and decodes a binary packet protocol. Every packet starts with the bytes 'W','E', has a
 * big-endian 16-bit total length at offsets 2-3 and a package type at offset 4, and outgoing
 * headers are 30 bytes with the user id at 18 and the session id at 22. PDP_PackageProcess is the
 * entry for received packets: it dispatches by type to UI page parsing, file storing, or system
 * (FNP) handling, and FNP then branches on a request code into redirect/login, key/value storage,
 * index setup or cached page loading. Outgoing builders read the static userId and sessionId,
 * which the redirect and key/value handlers overwrite from server replies. Results reach the UI as
 * Message objects sent to the handler on top of HandlerManager, or to the Main or PageActivity
 * handlers.
 */
package com.android.kk.protocol;

import android.os.Message;
import android.util.Log;

import com.android.kk.Main;
import com.android.kk.PageActivity;
import com.android.kk.file.FileService;
import com.android.kk.model.TabMain;
import com.android.kk.model.TabSon;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.HandlerManager;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.StoreManager;

import java.util.Vector;

public class ProtocolHandler {

	/**
	 * Shared identity copied into every outgoing header at offsets 18 and 22; overwritten by
	 * PDP_Package_Process_FNP_RDP and by a "userid" key in a key/value packet.
	 */
	public static int userId = 0;
	public static int sessionId = 0;
	/**
	 * Last FNP request code as decimal text, set on each call to PDP_Package_ProcessFNP.
	 */
	public static String request_code = "0";

	/**
	 * Trimmed copy of the last login package; PDP_CreatePackageHeader writes into it when given no
	 * buffer, and it stays null until PDP_LoginPackageCreate has run.
	 */
	public static byte[] login = null;
	/**
	 * Keys under which StoreManager keeps the stored credentials and platform values.
	 */
	public static String USERID = "userId";
	public static String PASSWORD = "passwd";
	public static String PLATFORMID = "platformId";
	public static String PLATFORMVERSION = "platformVersion";
	public static String LOGIN = "autoLogin";
	public static String REMINDPWD = "remindPasswd";

	private static String TAG = "ProtocolHandler";

	// 解析包
	public static void PDP_PackageProcess(byte data[], int size) {
		try {
			// Packets not starting with 'W','E' are ignored without any message.
			if ((data[0] == 'W') && (data[1] == 'E')) {

				// The size argument is not used; the whole array length is passed to the handlers
				// instead.
				int i = data.length;

				int TYPE_PKG = data[4];
				Log.i(TAG, "get ready to analysis.packageType=" + TYPE_PKG);
				// One Message is created here for all branches; some branches never send it.
				Message msg = new Message();
				switch (TYPE_PKG) {// 包类型判断
				case ProtocolArgs.TYPE_PKG_CP: {
					LogicUIHandler.LUI_CPackageProcess(data, i);
					break;
				}

				case ProtocolArgs.TYPE_PKG_UIP: {
					Log.d(TAG, "=========TYPE_PKG_UIP:" + TYPE_PKG);
					// The icon cache is emptied before every UI page parse.
					ImgAndTextCacheManager.removeAllIconCache();
					TabSon ts = LogicUIHandler.LUI_UIPackagXMLProcess(data, i);
					if (ts != null) {
						// A new page is routed by its page type; an existing page is only asked to
						// stay when confirm_type is 0.
						if (LogicUIHandler.newPage) {
							switch (LogicUIHandler.pageInfo) {
							case ProtocolArgs.PAGE_TYPE_MODAL_HALF_SCREEN:
								msg.what = ProtocolArgs.DIALOG_MESSAGE_TYPE_SHOW_CONFIRM;
								// 主PageId
								msg.arg1 = ts.getId();
								ActivityManager.addToPageLists(ts);
								Log.w(TAG, "adding a new half screen:"
										+ ts.getId());
								HandlerManager.peek().sendMessage(msg);
								break;
							case ProtocolArgs.PAGE_TYPE_NEW_TAB:
								msg.what = 2;
								// 集合PageId
								msg.arg1 = ts.getId();
								// New tab pages are registered both in chatPages and in the global
								// page list.
								ActivityManager.chatPages.addPage(ts);
								ActivityManager.addToPageLists(ts);
								Log.w(TAG, "adding a new page:" + ts.getId());
								break;
							case ProtocolArgs.PAGE_TYPE_MODAL_FULL_SCREEN:
								ActivityManager.addToPageLists(ts);
								Log.w(TAG, "adding a new full screen:"
										+ ts.getId());
								// arg1 selects the page activity and arg2 carries the id of the
								// page to show.
								msg.what = ProtocolArgs.PAGE_TYPE_SWITCH;
								msg.arg1 = ProtocolArgs.IS_PAGEACTIVITY;// 进入全屏
								msg.arg2 = ts.getId();
								HandlerManager.peek().sendMessage(msg);
								break;
							case ProtocolArgs.PAGE_TYPE_MAIN_TAB:
								System.out.println("refresh page");
								// The main tab type refreshes content inside the current TabMain
								// and sends no message.
								ActivityManager.tm.freshPage(ts);
								break;
							default:
								break;
							}
						} else {
							if (LogicUIHandler.confirm_type == 0) {
								msg.what = ProtocolArgs.PAGE_MAINTAIN;
								msg.arg1 = LogicUIHandler.currentPageId;

								Log.d(TAG, "----pageStyle:" + ts.getPageStyle());
								PageActivity.handler.sendMessage(msg);
							}
						}
					} else {
						// When parsing yields no page, PageActivity's handler gets what 987 with
						// the current page id.
						msg.what = 987;
						msg.arg1 = LogicUIHandler.currentPageId;
						PageActivity.handler.sendMessage(msg);
					}

					break;
				}

				case ProtocolArgs.TYPE_PKG_FNP: {
					PDP_Package_ProcessFNP(data, i);
					break;
				}

				case ProtocolArgs.TYPE_PKG_DFP: {
					// The status refresh with empty text is sent before the file body is parsed
					// and stored.
					msg.what = ProtocolArgs.MAIN_STATUS_FRESH;
					msg.obj = "";
					HandlerManager.peek().sendMessage(msg);
					PDP_Package_ProcessDFP(data, i);
					break;
				}
				default:
					break;
				}
			}

		} catch (Exception e) {
			// Any exception, including reads past a short array, is printed and dropped so the
			// caller continues.
			System.out.println("error:" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 登陆包的创建
	public static byte[] PDP_LoginPackageCreate() throws NumberFormatException,
			Exception {
		// length starts at the 30-byte header size and grows as body fields are appended; the
		// 1024-byte buffer bounds the total, and a longer body throws
		// ArrayIndexOutOfBoundsException.
		int length = 30;
		byte[] ret = new byte[1024]; // 变长数组
		ret[0] = 'W';
		ret[1] = 'E';
		ret[5] = 2;
		ret[4] = 2;// PKG类型
		ret[6] = 2;
		ret[7] = 2;
		ret[8] = 0x01; // 最小版本号
		ret[13] = 0x01;
		ret[9] = ProtocolArgs.VERSION_MAJOR; // 主版本号4，
		// Unlike the other builders, which write 0 at offset 10 and the minor version at 11, this
		// header splits the minor version into high and low bytes.
		ret[10] = Utility.intHByte(ProtocolArgs.VERSION_MINOR);
		ret[11] = Utility.intLByte(ProtocolArgs.VERSION_MINOR);
		ret[12] = 0x01; // 分发符
		ret[14] = 0x00;
		ret[15] = ProtocolArgs.RQ_UP_PLATFORM_VERSION; // 请求码
		ret[16] = 2;
		ret[17] = 2;

		// While length is still 30, length-12 and length-8 are offsets 18 and 22, the same user
		// and session positions as the other headers.
		System.arraycopy(Utility.int2ByteArray(userId), 0, ret,
				length - 12, 4);
		System.arraycopy(Utility.int2ByteArray(sessionId), 0, ret,
				length - 8, 4);
		// Bytes 30 and 31 hold the platform id and version, or zero when none is stored;
		// non-numeric stored values throw NumberFormatException to the caller.
		ret[length] = 0;
		ret[length + 1] = 0;
		String platform_id = StoreManager.getValue(PLATFORMID);
		if (platform_id != null && !platform_id.equals("")) {
			ret[length] = (byte) Integer
					.parseInt(platform_id);
			ret[length + 1] = (byte) Integer
					.parseInt(StoreManager.getValue(PLATFORMVERSION));
		}

		Message msg = new Message();
		msg.what = ProtocolArgs.MAIN_STATUS_FRESH;

		// Status text is attached only when Main.MainHandler is on top, but the message is sent in
		// both cases.
		boolean isMain = false;
		if (HandlerManager.peek() instanceof Main.MainHandler) {

			isMain = true;
		}
		String user = StoreManager.getValue(USERID);
		// Login body: the 4-byte stored user id at 32, a one-byte password length at 36, and the
		// password bytes from 37. For example, a 4-byte encoded password gives length 30+7+4 = 41.
		if (user != null && !user.equals("")) {
			System.arraycopy(Utility.int2ByteArray(Integer.parseInt(user)),
					0, ret,
					length + 2,
					4);
			// 密码
			String pwd = StoreManager.getValue(PASSWORD);
			// A missing stored password is sent as "0".
			if (pwd == null) {
				pwd = "0";
			}
			byte[] u1 = Utility.locStr2NetUniByte(pwd);
			ret[length + 6] = (byte) u1.length;// PIN
												// len
			System.arraycopy(
					u1,
					0,
					ret,
					length + 7, u1.length);
			length = length + 7 + u1.length;
			Log.w(TAG, "user:" + user);
			Log.w(TAG, "minor vertion is 112");
			if (isMain)
				msg.obj = (user + "，" + "欢迎你，正在发送登录请求...");
		} else {

			// Registration body: a zero user id at 32, a zero length byte at 36, then the encoded
			// IMEI bytes from 37 with no length prefix.
			if (isMain)
				msg.obj = ("正在发送注册请求...");
			Log.w(TAG, "user:" + user);
			// IMEI是设备号
			System.arraycopy(Utility.int2ByteArray(0), 0, ret, length + 2,
					4);// 用户ID
			ret[length + 6] = 0;
			byte[] u1 = Utility.locStr2NetUniByte(Main.IMEI);
			System.arraycopy(u1, 0, ret, length + 7, u1.length);
			length = length + 7 + u1.length;
			Log.w(TAG, "imei:" + u1);
		}

		Log.d(TAG, "create login package" + msg.what);
		HandlerManager.peek().sendMessage(msg);

		// The total length is written only after the body is complete; for example, 41 becomes
		// bytes 0x00, 0x29.
		ret[2] = (byte) ((length & 0xFF00) >> 8);
		ret[3] = (byte) (length & 0xFF);
		// Only the used bytes are copied out, and that copy is both kept in login and returned.
		login = new byte[length];
		System.arraycopy(ret, 0, login, 0, length);
		return login;
	}

	// 文件包处理
	public static void PDP_Package_ProcessDFP(byte[] data, int NoUseSize) {

		try {
			// The DFP body starts at 20: command, result code and reserved byte, then a
			// length-prefixed path and name, a 4-byte data size, and the data itself.
			int currentPosition = 20;

			int fileCommand = data[currentPosition++];
			int resultCode = data[currentPosition++];
			int reserved = data[currentPosition++];
			// Masking with 0xFF reads the one-byte lengths as 0..255 instead of negative values.
			int file_path_size = data[currentPosition++] & 0xFF;
			String file_path = null;
			// A zero-length path leaves file_path null; the path is parsed but never used for
			// storing.
			if (file_path_size > 0) {
				file_path = Utility.netUniByte2LocStr(data, currentPosition,
						file_path_size);
				currentPosition += file_path_size;
			}

			int file_name_size = data[currentPosition++] & 0xFF;
			String file_name = null;
			if (file_name_size > 0) {
				file_name = Utility.netUniByte2LocStr(data, currentPosition,
						file_name_size);
				currentPosition += file_name_size;
			}

			int file_data_size = Utility.byteArray2Int(data, currentPosition);
			currentPosition += 4;
			// A name containing a separator or NUL, or equal to "." or "..", is logged and not
			// written; a size of 0 or less writes nothing. For example, "a/b.txt" is rejected
			// while "b.txt" goes to StoreManager.createFile.
			if (file_data_size > 0 && hasPathParts(file_name)) {
				Log.w(TAG, "file name is not a plain name:" + file_name);
			} else if (file_data_size > 0) {
				byte file[] = new byte[file_data_size];
				System.arraycopy(data, currentPosition, file, 0, file_data_size);
				StoreManager.createFile(file, file_name);
				currentPosition += file_data_size;
			}

		} catch (Exception e) {
			// Failures, such as a data size longer than the array, are printed and dropped.
			e.printStackTrace();
		}

	}

	/**
	 * A null name returns false, so a packet with no name still reaches createFile.
	 */
	private static boolean hasPathParts(String name) {
		return name != null
				&& (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
						|| name.indexOf('\0') >= 0 || name.equals(".")
						|| name.equals(".."));
	}

	/**
	 * 功能：FNP类型系统包处理
	 * 
	 * @param data
	 *            缓冲区指针
	 * @param NoUseSize
	 *            有效数据长度
	 * @return 有效数据的起始位置
	 * @throws Exception
	 */
	public static int PDP_Package_ProcessFNP(byte data[], int NoUseSize)
			throws Exception {
		int Ret = -1;

		try {
			// The position is not advanced in this method, so a normal return is always 20.
			int currentPosition = 20;
			// The request code is read big-endian from bytes 11-12 of the received packet, whereas
			// outgoing headers carry it at 14-15. For example, bytes 0x01,0x2C give 300.
			int requestcode = (data[11] & 0xFF) << 8 | (data[12] & 0xFF);
			System.out.println("requestcode=====================" + requestcode);
			request_code = requestcode + "";
			Message msg = new Message();
			msg.what = ProtocolArgs.MAIN_STATUS_FRESH;
			boolean isMain = false;
			if (HandlerManager.peek() instanceof Main.MainHandler) {

				isMain = true;
			}
			switch (requestcode) {
			// Each case posts its status text only when the Main handler is on top.
			case ProtocolArgs.RS_DP_PLATFORM_VERSION: {

				if (isMain) {
					msg.obj = "正在更新最新信息...";
					HandlerManager.peek().sendMessage(msg);
				}
				PDP_Package_ProcessFNP_Index(data, NoUseSize);
			}
				break;
			case ProtocolArgs.RQ_UP_LOGIN_RDP: {

				if (isMain) {
					msg.obj = "正在获取信息...";

					HandlerManager.peek().sendMessage(msg);
				}
				PDP_Package_Process_FNP_RDP(data, NoUseSize);
			}
				break;
			case ProtocolArgs.RS_UP_APP_NULL_REQUEST: {

				// An empty request is answered with a 30-byte header-only null request.
				LogicUIHandler.sendPackage(PDP_CreatePackage(null, -1), false);
			}
				break;
			case ProtocolArgs.RS_DP_PLATFORM_KEY_VALUE: {
				if (isMain) {
					msg.obj = "正在获取最新信息...";
					HandlerManager.peek().sendMessage(msg);
				}
				// Key/value data is parsed from the fixed body start at offset 20.
				PDP_Package_ProcessFNP_KeyValue(data, currentPosition);
			}
				break;
			default:
				break;
			}

			// After the switch, any code from 200 to 499 also triggers page loading for that code,
			// so a switch case in that range would run both steps.
			if (requestcode >= 200 && requestcode <= 499) {
				// 缓存页面数据
				PDP_Package_ProcessFNP_LoadUIP(requestcode);
			}

			Ret = currentPosition;

		} catch (Exception e) {
			throw e;
		}

		return Ret;

	}

	/**
	 * The length argument is overwritten with 30 before use.
	 */
	private static void PDP_Package_ProcessFNP_Index(byte[] data, int length) {

		// Sends a header-only request with code 20000 at 14-15, then, without waiting for a reply,
		// builds a TabMain of ten placeholder pages and switches Main to the page activity tagged
		// "login".
		int requestcode = 20000;
		byte[] temp = new byte[30];
		temp[0] = 'W';
		temp[1] = 'E';
		temp[4] = 2;// PKG类型
		temp[13] = 0x01;
		temp[9] = ProtocolArgs.VERSION_MAJOR; // 主版本号4
		temp[10] = 0;
		temp[11] = ProtocolArgs.VERSION_MINOR;
		temp[12] = 0x01; // 分发符
		temp[16] = 2;
		temp[17] = 2;
		System.arraycopy(Utility.int2ByteArray(userId), 0, temp,
				18, 4);
		// 会话
		System.arraycopy(Utility.int2ByteArray(sessionId), 0, temp,
				22, 4);

		temp[14] = Utility.intHByte(requestcode);
		temp[15] = Utility.intLByte(requestcode);

		// The business fields at 5-8 are zero because no page is attached to this request.
		temp[5] = 0;
		temp[6] = 0;
		temp[7] = 0;
		temp[8] = 0;
		length = 30;
		temp[2] = Utility.intHByte(length);
		temp[3] = Utility.intLByte(length);

		SocketHandler.getInstance().request(temp);

		TabMain tm = new TabMain();
		tm.setId(LogicUIHandler.LUI_New_PageID());

		// Each placeholder's page id and business id equal its index 0..9, and it is registered
		// both globally and under tm.
		for (int i = 0; i < 10; i++) {
			TabSon ts = new TabSon();
			ts.setBusiness_id(i);
			ts.setId(i);
			ts.setParent(tm.getId());
			ts.setNew(true);
			ActivityManager.addToPageLists(ts);
			tm.addPage(ts);
		}

		// Replaces the TabMain shared through ActivityManager.tm.
		ActivityManager.tm = tm;
		Log.i(TAG, "main page into Index page:");
		Message msg = new Message();
		msg.what = ProtocolArgs.PAGE_TYPE_SWITCH;
		msg.arg1 = ProtocolArgs.IS_PAGEACTIVITY;// 进入全屏
		msg.obj = "login";
		Main.handler.sendMessage(msg);
	}

	/**
	 * 功能：封装数据包头
	 * 
	 * @param ts
	 *            业务ID和UIP
	 * @param temp
	 *            数据包
	 * @return 写入传入的数据包时为1，写入登录包时为0
	 */
	public static int PDP_CreatePackageHeader(TabSon ts, byte[] temp,
			int requestcode) {
		// A null or empty buffer redirects the writes into the static login array and returns 0.
		// Bytes 2-3 are never written here, so the caller's existing length bytes stay as they
		// are.
		int b = 1;
		if (temp == null || temp.length == 0) {
			temp = login;
			b = 0;
		}

		temp[0] = 'W';
		temp[1] = 'E';
		temp[4] = 2;// PKG类型
		temp[13] = 0x01;
		temp[9] = ProtocolArgs.VERSION_MAJOR; // 主版本号4
		temp[10] = 0;
		temp[11] = ProtocolArgs.VERSION_MINOR;
		temp[12] = 0x01; // 分发符
		temp[14] = Utility.intHByte(requestcode);
		temp[15] = Utility.intLByte(requestcode);

		temp[16] = 2;
		temp[17] = 2;

		System.arraycopy(Utility.int2ByteArray(userId), 0, temp,
				18, 4);
		// 会话
		System.arraycopy(Utility.int2ByteArray(sessionId), 0, temp,
				22, 4);
		// Business id, session and page id are written only when a page is given; otherwise bytes
		// 5-8 keep their previous values.
		if (ts != null) {
			temp[5] = (byte) ts.getBusiness_id();

			temp[6] = Utility.intHByte(ts.getBusiness_session());
			temp[7] = Utility.intLByte(ts.getBusiness_session());
			temp[8] = (byte) ts.getId();
		}

		return b;

	}

	public static byte[] PDP_CreatePackage(TabSon ts, int requestcode) {

		// Always 30 bytes long, with length 30 at 2-3. With a page, the request code and business
		// fields come from it; without one, the requestcode argument is ignored,
		// RS_UP_APP_NULL_REQUEST goes in the low byte, and bytes 5-8 are set to 2.
		byte[] temp = new byte[30];
		if (ts != null) {
			temp[14] = Utility.intHByte(requestcode);
			temp[15] = Utility.intLByte(requestcode);
			temp[5] = (byte) ts.getBusiness_id();
			temp[6] = Utility.intHByte(ts.getBusiness_session());
			temp[7] = Utility.intLByte(ts.getBusiness_session());
			temp[8] = (byte) ts.getId();
		} else {
			temp[14] = 0;
			temp[15] = ProtocolArgs.RS_UP_APP_NULL_REQUEST;
			temp[5] = 2;
			temp[8] = 2;
			temp[6] = 2;
			temp[7] = 2;
		}

		temp[0] = 'W';
		temp[1] = 'E';
		temp[4] = 2;// PKG类型
		temp[13] = 0x01;
		temp[9] = ProtocolArgs.VERSION_MAJOR; // 主版本号4
		temp[10] = 0;
		temp[11] = ProtocolArgs.VERSION_MINOR;
		temp[12] = 0x01; // 分发符
		temp[16] = 2;
		temp[17] = 2;
		System.arraycopy(Utility.int2ByteArray(userId), 0, temp,
				18, 4);
		// 会话
		System.arraycopy(Utility.int2ByteArray(sessionId), 0, temp,
				22, 4);

		temp[2] = Utility.intHByte(30);
		temp[3] = Utility.intLByte(30);

		return temp;

	}

	/**
	 * 功能：FNP系统包处理 登陆包返回的处理，建立连接
	 * 
	 * @param data
	 *            当前缓冲区数据
	 * @param length
	 *            未使用，有效数据固定从第20个字节开始
	 * @throws Exception
	 */
	public static void PDP_Package_ProcessFNP_PlatForm(byte data[],
			int length) throws Exception {
		// The body holds two skipped bytes, the current business id and a business count. For each
		// business it then holds an id, a skipped byte, a length-prefixed name, a length-prefixed
		// icon string and a 2-byte request code.
		int currentPosition = 20;
		// 启始跳过当前最小版本占1个字节，基本数据业务占1个字节，当前业务ID占1个字节，基本业务ID个数占1个字节
		currentPosition++;
		currentPosition++;
		int curr_business = data[currentPosition++];
		// The count and the lengths are read as signed bytes, unlike the masked lengths in the DFP
		// parser.
		int busy_num = data[currentPosition++];

		TabMain tm = new TabMain();
		tm.setId(LogicUIHandler.LUI_New_PageID());
		// name and icon_left live outside the loop, so a business with a zero-length name reuses
		// the previous business's label.
		String name = null;
		String icon_left = null;
		TabSon ts = null;
		TabSon curr = null;
		int current = 0;
		for (int i = 0; i < busy_num; i++) {
			ts = new TabSon();
			// 业务ID占1个字节
			int id = data[currentPosition++];
			// 跳过1个字节
			currentPosition++;
			// 业务名称
			int name_size = data[currentPosition++];
			if (name_size > 0) {

				name = Utility.netUniByte2LocStr(data, currentPosition,
						name_size);
				Log.d(TAG, "business name : " + name + " at " + i);
				currentPosition += name_size;
			}
			// tab栏图标
			int icon_left_size = data[currentPosition++];
			if (icon_left_size > 0) {
				icon_left = Utility.netUniByte2LocStr(data, currentPosition,
						icon_left_size);
				currentPosition += icon_left_size;
				Utility.ctrlStringGet(icon_left, 1);
				Utility.ctrlStringGet(icon_left, 2);
			}
			int requestcode = (data[currentPosition] & 0xFF) << 8
					| (data[currentPosition + 1] & 0xFF);
			currentPosition += 2;
			ts.setBusiness_id(id);
			ts.setLabel(name);
			ts.setRequestcode(requestcode);
			ts.setId(id);
			ts.setParent(tm.getId());
			ts.setNew(true);
			ActivityManager.addToPageLists(ts);
			tm.addPage(ts);
			// The first business is the default selection, replaced by the one whose id matches
			// curr_business. For example, ids 3,5,7 with current 5 give current = 1.
			if (i == 0 || (curr_business == id)) {
				curr = ts;
				current = i;
			}
		}
		ActivityManager.tm = tm;
		Log.i(TAG, "main page:" + curr.getId());
		Message msg = new Message();
		msg.what = ProtocolArgs.PAGE_TYPE_SWITCH;
		msg.arg1 = ProtocolArgs.IS_TABACTIVITYGROUP;

		msg.arg2 = tm.getId();

		// The selected index travels as text in obj, and the TabMain id in arg2.
		msg.obj = current + "";
		HandlerManager.peek().sendMessage(msg);

	}

	/**
	 * 功能：FNP KEY/Value信息
	 * 
	 * @param data
	 *            缓冲区指针
	 * @param currentPosition
	 *            有效数据起始位置
	 * @throws Exception
	 */
	public static void PDP_Package_ProcessFNP_KeyValue(byte[] data,
			int currentPosition) throws Exception {

		try {
			// 提取信息
			// 获取键值对的个数
			int pair_number = data[currentPosition++];

			// 逐条解析键值对
			for (int i = 0; i < pair_number; i++) {
				// Reset for every pair, so a zero-length key or value is stored as null.
				String key = null;
				String value = null;
				int key_size = data[currentPosition++];
				if (key_size > 0) {
					key = Utility.netUniByte2LocStr(data, currentPosition,
							key_size);
					currentPosition += key_size;

				}
				int value_size = data[currentPosition++];
				if (value_size > 0) {
					value = Utility.netUniByte2LocStr(data, currentPosition,
							value_size);
					currentPosition += value_size;

				}
				StoreManager.addValue(key, value);
				// The key is matched without regard to case, and a match also updates the static
				// userId; a null or non-numeric value throws, which skips the remaining pairs and
				// propagates.
				if ("userid".equalsIgnoreCase(key)) {
					userId = Integer.parseInt(value);
				}

			}
		} catch (Exception e) {
			throw e;
		}

	}

	public static void PDP_Package_Process_FNP_RDP(byte[] data,
			int NoUseSize) throws Exception {

		int currentPosition = 20;
		// This value is replaced below by field 4 of the content string.
		int requestcode = (data[11] & 0xFF) << 8 | (data[12] & 0xFF);

		// 登陆与重定向共用的包的内容部分
		String content_data = Utility.netUniByte2LocStr(data,
				currentPosition, data.length - currentPosition);
		System.out.println("-----------data::" + content_data);
		// 内容依次为 ip、port、用户ID、会话ID、请求码
		String ip = Utility.ctrlStringGet(content_data, 0);
		int port = Utility.ctrlNumberGet(content_data, 1);

		userId = Utility.ctrlNumberGet(content_data, 2);
		sessionId = Utility.ctrlNumberGet(content_data, 3);
		requestcode = Utility.ctrlNumberGet(content_data, 4);
		// The redirect target is saved in ProtocolArgs before connecting, and the connection reads
		// it back from there.
		ProtocolArgs.port_2 = port;
		ProtocolArgs.ip_2 = ip;
		// 加入屏幕宽度、高度和文件列表
		FileService fileservice = new FileService();
		String filesName = fileservice.getFilesName("");
		Log.d(TAG, "filesName:" + filesName);

		// The extension text has the form "#width#height#files".
		String sb = "#" + Main.screen_width + "#" + Main.screen_height + "#"
				+ filesName;
		byte[] request_byte_ext = Utility.locStr2NetUniByte(sb);
		final int EXT_LEN = request_byte_ext.length;

		// 加入登陆包
		byte[] request_byte = new byte[30 + EXT_LEN + 10];
		request_byte[0] = 'W';
		request_byte[1] = 'E';
		request_byte[2] = (byte) (((30 + EXT_LEN + 10) & 0xFF00) >> 8);
		request_byte[3] = (byte) ((30 + EXT_LEN + 10) & 0xFF);
		request_byte[4] = 2;// PKG类型
		request_byte[13] = 0x01;
		request_byte[9] = ProtocolArgs.VERSION_MAJOR; // 主版本号4
		request_byte[10] = 0;
		request_byte[11] = ProtocolArgs.VERSION_MINOR;

		request_byte[12] = 0x01; // 协议分发
		request_byte[14] = Utility.intHByte(requestcode);
		request_byte[15] = Utility.intLByte(requestcode);

		request_byte[16] = 2;
		request_byte[17] = 2;
		System.arraycopy(Utility.int2ByteArray(userId), 0, request_byte,
				18, 4);
		// 会话
		System.arraycopy(Utility.int2ByteArray(sessionId), 0, request_byte,
				22, 4);
		Log.i(TAG, "redirect...");

		try {
			// 建立连接
			SocketHandler so = SocketHandler.getInstance();
			if (so == null) {
				System.out.println("warning....");
			}
			// The socket is initialised and connected, with up to CONNECT_TRY_MAX tries, before
			// the request is sent on it.
			so.init();
			so.connect(ProtocolArgs.ip_2, ProtocolArgs.port_2,
					SocketHandler.CONNECT_TRY_MAX);
			// data[30] data[31] 分别为高字节和地字节
			request_byte[30] = (byte) ((EXT_LEN & 0xff00) >> 8);
			request_byte[31] = (byte) (EXT_LEN & 0xff);
			System.arraycopy(Utility.locStr2NetUniByte(sb), 0, request_byte,
					40, EXT_LEN);

			so.request(request_byte);
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * 功能：界面数据加载到管理器processFNP_LoadUIP
	 * 
	 * @param requestcode
	 *            请求码
	 * @throws Exception
	 */
	public static void PDP_Package_ProcessFNP_LoadUIP(int requestcode)
			throws Exception {
		// 如果是登录页面，则从内存中获取
		@SuppressWarnings("unchecked")
		Vector<TabSon> v = ActivityManager.getPageList(requestcode);
		byte[] data = null;
		boolean loaded = false;
		TabSon ts = null;
		Message msg = new Message();
		if (v != null && v.size() > 0) {
			// 加载登录界面
			Log.i(TAG, "loading login page from cache");
			ts = v.elementAt(0);
			loaded = true;
			msg.what = ProtocolArgs.PAGE_TYPE_SWITCH;
			msg.arg1 = ProtocolArgs.IS_PAGEACTIVITY;
			msg.arg2 = ts.getId();

			HandlerManager.peek().sendMessage(msg);
		} else {
			// 如果login页面在内存中没有的话，直接从用户定制管理器中获得
			data = LogicUIHandler.LUI_LoadUIP(requestcode);
			// An empty result sends no message.
			if (data.length > 0) {
				// 加载登录界面
				Log.i(TAG, "loading login page from file");
				// 文件中保存的是该页面的UIP包
				ts = LogicUIHandler.LUI_UIPackagXMLProcess(data, data.length);
				loaded = ts != null;
				if (loaded) {
					ActivityManager.addToPageLists(ts);

					msg.what = ProtocolArgs.PAGE_TYPE_SWITCH;
					msg.arg1 = ProtocolArgs.IS_PAGEACTIVITY;
					msg.arg2 = ts.getId();
					// Only code 200 loaded from storage tags the message "login"; the cache path
					// never sets obj.
					if (requestcode == 200) {
						// 是login页面
						msg.obj = new String("login");
					}
					HandlerManager.peek().sendMessage(msg);
				}
			}
		}

	}

}
