/*
 * Turns server pages into TabSon objects and user actions into request packages. A UIP package is
 * pull-parsed with a stack of open items: top-level items go on the page, nested ones become sons
 * of the item above them, and menus attach to the innermost open item or to the page. Parsing also
 * stores the page's id, type, new flag and confirm type in static fields, which each parsed page
 * overwrites. Requests follow the header from ProtocolHandler and go out through the SocketHandler
 * singleton. Incoming CP packages go to the cache or to the shown page's image handler.
 */
package com.android.kk.protocol;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import com.android.kk.PageActivity;
import com.android.kk.data.MyGalleryAdapter;
import com.android.kk.data.MyListAdapter;
import com.android.kk.model.Buff;
import com.android.kk.model.Component;
import com.android.kk.model.Request;
import com.android.kk.model.TabSon;
import com.android.kk.model.TalkItem;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.HandlerManager;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.StoreManager;
import com.android.kk.view.KkImageView;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

/**
 * 应用逻辑层：把服务器下发的页面解析成TabSon，把用户在页面上的操作封装成请求发给服务器
 * 
 * 页面（UIP包，类型2）：DP包头第5字节为业务ID，第6、7字节为业务会话，存入TabSon，页面发出的请求带回；
 * 从第20字节起为网络unicode的XML：
 * <ul>
 * <li>&lt;page id type new confirm scrollable&gt;：id为TabSon的ID和currentPageId；type为pageInfo
 * （ProtocolArgs.PAGE_TYPE_*）；new="1"为newPage；confirm为confirm_type（UIP_CONFIRM_TYPE_*）；
 * scrollable="0"时页面不滚动</li>
 * <li>&lt;item&gt;：一个Component，属性名同其setter：type, id, layout, text, label, value, color,
 * size, width, height, imgName, requestcode, commit_type, selected, inputSize, changeline,
 * spacing；item中的item为其子控件；类型31到36的控件加入页面表单</li>
 * <li>&lt;menu id label requestcode commit_type&gt;：页面的菜单项，在item中时为该控件的菜单项</li>
 * </ul>
 * 请求（UP包）：包头同ProtocolHandler.PDP_CreatePackageHeader，第2、3字节为整包长度；同重定向包一样，
 * 第30、31字节为值的长度，从第40字节起为网络unicode的值，"#id#value"依次排列。
 * UI请求为控件的"#id#selected"；软键请求为表单各控件的"#id#value"（类型31到33为text，34到36为
 * selected），有列表或树的选择时再加上所选的"#id#text"。
 * 图片请求（CP包，类型0）：从第30字节起为CP类型、所请求的用户ID（4字节，0为服务器）、图片名（长度字节和网络unicode）。
 * 服务器的CP包（类型0）：从第20字节起为CP类型、发送者用户ID（4字节，0为服务器）、图片名（长度字节和网络unicode，
 * 可为空）、4字节的数据长度和数据。
 */
public class LogicUIHandler {
	private static final String TAG = "LogicUIHandler";

	/**
	 * These are set only when a page tag is parsed. A page without one keeps the previous values,
	 * and a parse that fails later may leave values from a page that is then discarded.
	 */
	public static boolean newPage = false;
	public static int pageInfo = 0;
	public static int confirm_type = 0;
	public static int currentPageId = 0;

	// 客户端自建页面的ID，从一个字节之外开始，不与服务器的页面ID重复
	private static int lastPageId = 0xFF;

	/**
	 * 解析UIP包中的页面
	 * 
	 * @return 页面，XML无法解析时为null
	 */
	public static TabSon LUI_UIPackagXMLProcess(byte[] data, int size) {
		TabSon ts = new TabSon();
		ts.setBusiness_id(data[ProtocolArgs.PH_OFFSET_BUSINESS_TYPE]);
		// The two session bytes are joined high then low, each masked to stop sign extension: 0x01
		// and 0xF4 give 256 + 244 = 500. The business id above is not masked, so a byte above 127
		// is stored negative.
		ts.setBusiness_session((data[ProtocolArgs.PH_OFFSET_BUSINESS_SESSION_HIGH] & 0xFF) << 8
				| (data[ProtocolArgs.PH_OFFSET_BUSINESS_SESSION_LOW] & 0xFF));
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(Utility.netUniByte2LocStr(data,
					ProtocolArgs.PH_OFFSET_DP_VL, size - ProtocolArgs.PH_OFFSET_DP_VL)));
			Stack<Component> items = new Stack<Component>();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "page".equals(parser.getName())) {
					currentPageId = number(parser, "id");
					ts.setId(currentPageId);
					pageInfo = number(parser, "type");
					newPage = number(parser, "new") == 1;
					confirm_type = number(parser, "confirm");
					ts.setScrollable(!"0".equals(parser.getAttributeValue(null, "scrollable")));
				} else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					Component c = item(parser);
					if (items.isEmpty()) {
						// Only top-level items whose type lies from ITM_INPUT_HIDDEN to
						// ITM_INPUT_SELECT join the form that soft-key requests read.
						ts.addComponent(c, c.getType() >= ProtocolArgs.ITM_INPUT_HIDDEN
								&& c.getType() <= ProtocolArgs.ITM_INPUT_SELECT);
					} else {
						items.peek().addSon(c);
					}
					// Pushed even for an empty item tag, because the pull parser reports a
					// matching END_TAG for it, which pops it again.
					items.push(c);
				} else if (event == XmlPullParser.START_TAG && "menu".equals(parser.getName())) {
					Component m = new Component(number(parser, "requestcode"),
							parser.getAttributeValue(null, "label"));
					m.setId(number(parser, "id"));
					m.setCommit_type(number(parser, "commit_type"));
					if (items.isEmpty()) {
						ts.addMenu(m);
					} else {
						items.peek().addMenu(m);
					}
				} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
					// List and gallery data are built on the closing tag, once all their sons have
					// been parsed.
					Component c = items.pop();
					if (c.getType() == ProtocolArgs.ITM_LIST) {
						listData(c);
					} else if (c.getType() == ProtocolArgs.ITM_GALLERY) {
						galleryData(c);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "fail to read page xml", e);
			return null;
		}
		// Only a page not marked new replaces the stored page of the same id; new pages are
		// returned without being stored here.
		if (!newPage) {
			ActivityManager.overrideToPageLists(ts, false);
		}
		Log.i(TAG, "page:" + ts.getId() + " type:" + pageInfo + " new:" + newPage);
		return ts;
	}

	/**
	 * Missing numbers become 0 and missing strings null; changeline is true only for the value 1.
	 */
	private static Component item(XmlPullParser parser) {
		Component c = new Component(number(parser, "type"));
		c.setId(number(parser, "id"));
		c.setLayout(number(parser, "layout"));
		c.setText(parser.getAttributeValue(null, "text"));
		c.setLabel(parser.getAttributeValue(null, "label"));
		c.setValue(parser.getAttributeValue(null, "value"));
		c.setColor(parser.getAttributeValue(null, "color"));
		c.setSize(parser.getAttributeValue(null, "size"));
		c.setWidth(number(parser, "width"));
		c.setHeight(number(parser, "height"));
		c.setImgName(parser.getAttributeValue(null, "imgName"));
		c.setRequestcode(number(parser, "requestcode"));
		c.setCommit_type(number(parser, "commit_type"));
		c.setSelected(number(parser, "selected"));
		c.setInputSize(number(parser, "inputSize"));
		c.setChangeline(number(parser, "changeline") == 1);
		c.setSpacing(number(parser, "spacing"));
		if (c.getImgName() != null) {
			// 本地没有的图片向服务器请求，到达后替换占位图
			c.setBuff(ImgAndTextCacheManager.putImgBuff(c.getImgName(), true));
		}
		return c;
	}

	/**
	 * A missing attribute gives 0 and spaces are trimmed. Any other non-number throws
	 * NumberFormatException, which ends the whole page parse.
	 */
	private static int number(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	// 列表的每个子控件为一行，行高为最高的子控件
	private static void listData(Component list) {
		// Each son becomes a row map. Title, info1 and info2 hold its text, label and value, all
		// sharing the son's one color and size. The img key holds the decoded bitmap, or null when
		// there are no bytes.
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int height = 0;
		if (list.getSons() != null) {
			for (Component son : list.getSons()) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("title", son.getText());
				row.put("info1", son.getLabel());
				row.put("info2", son.getValue());
				for (String key : new String[] { "title", "info1", "info2" }) {
					row.put(key + "Color", son.getColor());
					row.put(key + "Size", son.getSize());
				}
				byte[] pic = son.getBuff();
				row.put("img", pic == null || pic.length == 0 ? null
						: BitmapFactory.decodeByteArray(pic, 0, pic.length));
				rows.add(row);
				// Row height is that of the tallest son: heights 40 and 60 give 60. A list with no
				// sons gives no rows and height 0.
				height = Math.max(height, son.getHeight());
			}
		}
		// These are static adapter fields, so they describe the list most recently closed by a
		// parse.
		MyListAdapter.mData = rows;
		MyListAdapter.oneHeight = height;
	}

	private static void galleryData(Component gallery) {
		Vector<Component> sons = gallery.getSons();
		Drawable[] images = new Drawable[sons == null ? 0 : sons.size()];
		for (int i = 0; i < images.length; i++) {
			byte[] pic = sons.elementAt(i).getBuff();
			if (pic != null && pic.length > 0) {
				images[i] = Drawable.createFromStream(new ByteArrayInputStream(pic),
						sons.elementAt(i).getImgName());
			}
		}
		MyGalleryAdapter.dImages = images;
	}

	/**
	 * Pre-increment, so the first id is 0x100 (256). Synchronized so that concurrent callers never
	 * get the same id.
	 */
	public static synchronized int LUI_New_PageID() {
		return ++lastPageId;
	}

	/**
	 * 本地保存的该请求码的页面数据
	 * 
	 * @return 没有时为空数组
	 */
	public static byte[] LUI_LoadUIP(int requestcode) {
		// The file is named by the request code in decimal, so 250 gives "250". A missing file
		// yields an empty array, so callers test the length rather than null.
		byte[] data = StoreManager.loadFile(String.valueOf(requestcode));
		return data == null ? new byte[0] : data;
	}

	/**
	 * UI请求：链接、列表行或照片墙图片，带控件的请求码、ID和所选的行
	 */
	public static void LUI_UIP_RQ(Component c, TabSon ts) {
		Log.i(TAG, "ui request:" + c.getRequestcode());
		// Builds the value string "#id#selected": component 16 with row 2 selected gives "#16#2".
		sendPackage(LUI_CreateRequest(ts, c.getRequestcode(), "#" + c.getId() + "#"
				+ c.getSelected()), true);
	}

	/**
	 * 软键请求：提交页面表单，c不为null时带上列表或树的选择
	 */
	public static void LUI_SoftKey_RQ(Component c, Request r, TabSon ts) {
		StringBuilder values = new StringBuilder();
		Vector<Component> form = ts.getForm();
		if (form != null) {
			for (Component f : form) {
				values.append('#').append(f.getId()).append('#');
				// Types up to ITM_INPUT_TEXTAREA send their text, with a null text sent as empty;
				// higher types send the selected index.
				if (f.getType() <= ProtocolArgs.ITM_INPUT_TEXTAREA) {
					values.append(f.getText() == null ? "" : f.getText());
				} else {
					values.append(f.getSelected());
				}
			}
		}
		// Example: form items 21 with text abc and 23 with selection 1, plus a list choice 16 with
		// text news, give "#21#abc#23#1#16#news".
		if (c != null) {
			values.append('#').append(c.getId()).append('#')
					.append(c.getText() == null ? "" : c.getText());
		}
		Log.i(TAG, "softkey request:" + r.getRequestCode());
		sendPackage(LUI_CreateRequest(ts, r.getRequestCode(), values.toString()), true);
	}

	private static byte[] LUI_CreateRequest(TabSon ts, int requestcode, String values) {
		byte[] v = Utility.locStr2NetUniByte(values);
		// Layout: the header, then 10 bytes whose first two hold the value length, then the value.
		// An 8-byte value gives PH_OFFSET_UP_VL + 18 bytes.
		byte[] pkg = new byte[ProtocolArgs.PH_OFFSET_UP_VL + 10 + v.length];
		ProtocolHandler.PDP_CreatePackageHeader(ts, pkg, requestcode);
		// The size is written after the header is built. Its two bytes hold lengths up to 65535.
		pkg[ProtocolArgs.PH_OFFSET_SIZE_HIGH] = Utility.intHByte(pkg.length);
		pkg[ProtocolArgs.PH_OFFSET_SIZE_LOW] = Utility.intLByte(pkg.length);
		pkg[ProtocolArgs.PH_OFFSET_UP_VL] = Utility.intHByte(v.length);
		pkg[ProtocolArgs.PH_OFFSET_UP_VL + 1] = Utility.intLByte(v.length);
		System.arraycopy(v, 0, pkg, ProtocolArgs.PH_OFFSET_UP_VL + 10, v.length);
		return pkg;
	}

	/**
	 * 发送数据包，wait为true时当前页面先显示等待框，直到回应
	 */
	public static void sendPackage(byte[] pkg, boolean wait) {
		// The wait message goes to the handler on top of HandlerManager, with the current page id,
		// and is queued before the request is sent.
		if (wait) {
			Message msg = new Message();
			msg.what = ProtocolArgs.DIALOG_MESSAGE_TYPE_SHOW_WAIT;
			msg.arg1 = PageActivity.pageId;
			HandlerManager.peek().sendMessage(msg);
		}
		SocketHandler.getInstance().request(pkg);
	}

	/**
	 * 按名字向userId（0为服务器）请求图片
	 */
	public static void LUI_PIC_RQ(int userId, int pageId, String name, int sourceId) {
		Log.i(TAG, "picture request:" + name);
		byte[] n = Utility.locStr2NetUniByte(name);
		int p = ProtocolArgs.PH_OFFSET_UP_VL;
		// After the header come one CP type byte, the four-byte user id, one name-length byte and
		// the name, which makes 6 extra bytes. The length byte is a cast, so it holds names of up
		// to 255 bytes.
		byte[] pkg = new byte[p + 6 + n.length];
		ProtocolHandler.PDP_CreatePackageHeader(null, pkg, ProtocolArgs.RQ_UP_CP_UIP);
		pkg[ProtocolArgs.PH_OFFSET_PACKAGE_TYPE] = ProtocolArgs.TYPE_PKG_CP;
		pkg[ProtocolArgs.PH_OFFSET_SIZE_HIGH] = Utility.intHByte(pkg.length);
		pkg[ProtocolArgs.PH_OFFSET_SIZE_LOW] = Utility.intLByte(pkg.length);
		pkg[p++] = ProtocolArgs.TYPE_CP_PIC;
		System.arraycopy(Utility.int2ByteArray(userId), 0, pkg, p, 4);
		p += 4;
		pkg[p++] = (byte) n.length;
		System.arraycopy(n, 0, pkg, p, n.length);
		sendPackage(pkg, false);
	}

	/**
	 * 服务器的CP包：有名字的图片替换当前页面上等待它的占位图，用户的图片和视频帧、文字留言按发送者缓存
	 */
	public static void LUI_CPackageProcess(byte[] data, int size) {
		// Fields are read in order: signed type byte, four-byte sender, unsigned name-length byte,
		// name, four-byte content length, then the content.
		int p = ProtocolArgs.PH_OFFSET_DP_VL;
		int type = data[p++];
		int sender = Utility.byteArray2Int(data, p);
		p += 4;
		int nameSize = data[p++] & 0xFF;
		String name = Utility.netUniByte2LocStr(data, p, nameSize);
		p += nameSize;
		byte[] content = new byte[Utility.byteArray2Int(data, p)];
		System.arraycopy(data, p + 4, content, 0, content.length);
		Log.i(TAG, "cp type:" + type + " from:" + sender + " name:" + name);
		switch (type) {
		case ProtocolArgs.TYPE_CP_PIC:
			if (name.length() > 0) {
				LUI_ShowPicture(name, content);
				break;
			}
			// 没有名字的图片同视频帧一样按发送者缓存
		case ProtocolArgs.TYPE_CP_STREAM:
			ImgAndTextCacheManager.addImgByteArray(sender, content);
			break;
		case ProtocolArgs.TYPE_CP_TEXT:
			ImgAndTextCacheManager.addTalkitem(sender, new TalkItem(
					Utility.netUniByte2LocStr(content, 0, content.length)));
			break;
		default:
			break;
		}
	}

	private static void LUI_ShowPicture(String name, byte[] pic) {
		// Cached by name before any check, so the picture is stored even when no page is shown.
		ImgAndTextCacheManager.addAllImgCacheBuff(name, pic);
		TabSon shown = ActivityManager.peekFromPageLists(PageActivity.pageId);
		if (shown == null || shown.getComponent() == null || KkImageView.handler == null) {
			return;
		}
		for (Component c : shown.getComponent()) {
			if (name.equals(c.getImgName())) {
				Message msg = new Message();
				// what carries the page id and arg2 the component id, for the image handler to
				// match.
				msg.what = PageActivity.pageId;
				msg.arg2 = c.getId();
				msg.obj = new Buff(pic);
				KkImageView.handler.sendMessage(msg);
			}
		}
	}
}
