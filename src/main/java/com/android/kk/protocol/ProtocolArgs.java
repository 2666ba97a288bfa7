/*
 * Holds the shared protocol constants: client version numbers, two host and port pairs, package
 * type codes, the two header marker bytes, local and upstream request codes, page, dialog and
 * codec codes, UI item types, and byte offsets of packet header fields. Every member is static,
 * and all but the four host and port fields are final. Offsets 0x00 to 0x04 are common, while
 * later offsets are grouped per package kind and reuse positions, e.g. 0x08 is both the CP page id
 * and the RDP package level id.
 */
package com.android.kk.protocol;

public class ProtocolArgs {

    public static final int VERSION_MAJOR = 4;
    public static final int VERSION_MINOR = 112;
    public static final int VERSION_BUILD = 1;

    /**
     * Not final, so these host and port pairs are process-wide mutable state: a value assigned
     * anywhere is what every later reader of the field sees.
     */
    public static String ip_1 = "gateway.example";
    public static String ip_2 = "gateway.example";
    public static int port_1 = 8586;
    public static int port_2 = 8587;

    public final static String HAS_CREATE_SHORTCUT = "hasshortcut";
    /**
     * 数据包类型
     * */
    public static final byte TYPE_PKG_CP = 0;
    public static final byte TYPE_PKG_RDP = 1;
    public static final byte TYPE_PKG_UIP = 2;
    public static final byte TYPE_PKG_MULTI_UIP = 3;
    public static final byte TYPE_PKG_DFP = 4;
    public static final byte TYPE_PKG_CHP = 5;
    public static final byte TYPE_PKG_TP = 6;
    public static final byte TYPE_PKG_FNP = 7;

    /**
     * KK包头
     */
    public static final byte KK_HEADER_CHAR_0 = 'W';
    /**
     * Together with KK_HEADER_CHAR_0 this forms a two-byte marker, one byte for each of the
     * offsets PH_OFFSET_HEADER_0 and PH_OFFSET_HEADER_1.
     */
    public static final byte KK_HEADER_CHAR_1 = 'E';

    /**
     * RDP包定义
     */
    public static final byte RQ_LOCAL_MENU = 0;
    public static final byte RQ_LOCAL_SWITCH_WINDOW = 1;
    public static final byte RQ_LOCAL_CLOSE_WINDOW = 2;
    public static final byte RQ_LOCAL_EXIT_APP = 3;
    public static final byte RQ_LOCAL_EDIT_INPUT = 4;
    public static final byte RQ_LOCAL_SEND_SMS = 5;
    public static final byte RQ_LOCAL_BACK = 6;
    public static final byte RQ_LOCAL_LOGOUT = 7;
    /**
     * -128 is Byte.MIN_VALUE, so it stays clear of the local codes 0 to 7 and 9 and of
     * RQ_LOCAL_QUIT_DEFAULT at -1.
     */
    public static final byte RQ_LOCAL_CANCEL = -128;
    public static final byte RQ_LOCAL_NEXT_WINDOW = 9;

    public static final byte RQ_LOCAL_QUIT_DEFAULT = -1;// 退出默认事件

    public static final byte RQ_UP_PLATFORM_VERSION = 101;
    public static final byte RS_DP_PLATFORM_VERSION = 102;
    public static final byte RQ_UP_APP_VERSION = 103;
    public static final byte RQ_UP_CP_UIP = 104;
    public static final byte RS_DP_PLATFORM_KEY_VALUE = 105;
    public static final byte RS_UP_APP_NULL_REQUEST = 106;
    public static final byte RQ_UP_LOGIN_RDP = 107;

    public static final byte RQ_UP_VIDEO = 120;

    /**
     * 本地交互模式定义
     * */
    public static final byte PAGE_TYPE_MAIN_TAB = 0;// 主TAB
    public static final byte PAGE_TYPE_NEW_TAB = 1;// 新建TAB
    public static final byte PAGE_TYPE_MODAL_FULL_SCREEN = 2;// 模态全屏
    public static final byte PAGE_TYPE_MODAL_HALF_SCREEN = 3;// 模态半屏

    /**
     * 本地特有actionCommand交互常量
     * */
    public static final int THREAD_PRIORITY_MAX = 10;
    /**
     * With MAX at 10, these equal java.lang.Thread's MIN_PRIORITY, NORM_PRIORITY and MAX_PRIORITY,
     * so each is a valid argument to Thread.setPriority.
     */
    public static final int THREAD_PRIORITY_MIN = 1;
    public static final int THREAD_PRIORITY_DEFAULT = 5;

    public static final int INPUT_ABC_HIGH = 1;
    public static final int INPUT_123 = 2;
    public static final int INPUT_PINYIN = 3;
    public static final int INPUT_PWD123 = 4;
    public static final int INPUT_ABC_LOWER = 5;

    /**
     * Across this class the negative int codes -1 to -11, -20 and -21 each have a different value,
     * so one switch can tell them apart.
     */
    public static final int IS_TABACTIVITYGROUP = -4;
    public static final int IS_PAGEACTIVITY = -5;

    public static final int PAGE_AUTOLOAD = -6;
    public static final int MAIN_STATUS_FRESH = -7;
    public static final int PAGE_MAINTAIN = -3;
    public static final int PAGE_TYPE_SWITCH = -2;

    public static final int PAGE_RETURN_TO_WAIT = -20;
    public static final int PAGE_FRESH_ON_CURRENT = -21;
    public static final int NICKNAME_MAX_LENGTH = 256;
    public static final byte UIP_CONFIRM_TYPE_SHOW = 0;
    public static final byte UIP_CONFIRM_TYPE_PUSH_MSG = 1;
    public static final byte UIP_CONFIRM_TYPE_PUSH_STACK = 2;

    /**
     * 各个UI的整型编码定义
     * */
    // 针对页面的提示和动画
    public static final int DIALOG_MESSAGE_TYPE_SHOW_WAIT = 0;
    public static final int DIALOG_MESSAGE_TYPE_SHOW_CONFIRM = 1;
    public static final int DIALOG_MESSAGE_TYPE_CLOSE = -1;

    // 来自外层的UI定义
    public static final int DIALOG_CONFIRM_QUIT = 1;
    /**
     * These confirm codes 1 to 4 overlap the dialog message types above, so the two groups are
     * only meaningful in separate contexts; DIALOG_CONFIRM_ADD is the one negative value, -8.
     */
    public static final int DIALOG_CONFIRM_TIP = 2;
    public static final int DIALOG_CONFIRM_CLOSE = 3;
    public static final int DIALOG_CONFIRM_TAB = 4;
    public static final int DIALOG_CONFIRM_ADD = -8;
    // 来自子TAB页的UI定义
    public static final int DIALOG_EXIT_FROM_SON = 20;
    public static final int RELOG_FROM_SON = 22;
    public static final int DIALOG_OFF_LINE = 30;
    public static final int NOTIFICATION_PROCESS = -9;
    public static final int NOTIFICATION_PAGE = -10;
    public static final int NOFIFICATION_TIP = -11;

    /**
     * 控件交互
     * */
    public static final int DECODE_JPEG = 1;
    /**
     * Decode codes 1 to 4 and encode codes 1 to 3 reuse the same numbers, so a value names a codec
     * only together with its direction.
     */
    public static final int DECODE_MPEG4 = 2;
    public static final int DECODE_H264_V = 3;
    public static final int DECODE_H264_R = 4;
    public static final int ENCODE_JPEG = 1;
    public static final int ENCODE_MPEG4 = 2;
    public static final int ENCODE_H264 = 3;

    public static final int OPEN_NEW_FULL_PAGE = 5;
    /**
     * 页编码
     */
    public static final int PAGE_TYPE_INDEX0 = 0xFA;
    /**
     * These are ints holding 250 to 255; a signed Java byte with the same bit pattern reads as -6
     * to -1, so a byte equals one of them only after masking with 0xFF.
     */
    public static final int PAGE_TYPE_INDEX1 = 0xFB;
    public static final int PAGE_TYPE_INDEX2 = 0xFC;
    public static final int PAGE_TYPE_INDEX3 = 0xFD;
    public static final int PAGE_TYPE_INDEX4 = 0xFE;
    public static final int PAGE_TYPE_INDEX5 = 0xFF;

    /**
     * 消息类型
     */
    public static final int GALLERY_MESSAGE_TYPE_NEW = 2;
    public static final int GALLERY_MESSAGE_TYPE_DELETE = 3;
    public final static  int CONTENT_MESSAGE_FRESH=4;
    /**
     * 应用层CP消息定义
     * */
    public static final byte TYPE_CP_TEXT = 0x00;
    public static final byte TYPE_CP_PIC = 0x01;
    public static final byte TYPE_CP_SOUND = 0x02;
    public static final byte TYPE_CP_VIDEO_INVITE = 0x03;
    public static final byte TYPE_CP_VIDEO_END = 0x04;
    public static final byte TYPE_CP_VIDEO_ACCEPT = 0x05;
    public static final byte TYPE_CP_VIDEO_DENY = 0x06;
    public static final byte TYPE_CP_CHAT_INVITE = 0x07;
    public static final byte TYPE_CP_CHAT_END = 0x08;
    public static final byte TYPE_CP_CHAT_ACCEPT = 0x09;
    public static final byte TYPE_CP_CHAT_DENY = 0x0A;
    public static final byte TYPE_CP_CHAT_ROOM_A_ENTRY = 0x0B;
    public static final byte TYPE_CP_CHAT_ROOM_V_ENTRY = 0x0C;
    public static final byte TYPE_CP_ROOM_TEXT = 0x0D;
    public static final byte TYPE_CP_STREAM = 0x0E;
    /**
     * UIP控件定义
     * */
    public static final byte ITM_TEXT = 0x00;// 字符标签
    public static final byte ITM_BIG_TEXT = 0x01;// 大字符标签
    public static final byte ITM_HREF = 0x02;// 超链接标签

    public static final byte ITM_INPUT = 0x03;// 编辑输入框

    public static final byte ITM_PICTURE = 0x04;// 图片标签

    public static final byte ITM_GALLERY = 0x05;// 照片墙

    public static final byte ITM_LIST = 0x09;// 纯列表字符标签
    public static final byte ITM_TREE = 0x08;// 树型字符标签
    public static final byte ITM_MENU = 0x0a;// 菜单字符标签

    public static final byte ITM_UPLOAD = 0x0B;// 文件上传

    public static final byte ITM_CHAT_LIST = 0x0C;// 聊天列表

    /**
     * 101 fits in a byte, so the cast keeps the value; it lies well above the other item codes
     * 0x00 to 0x0C and 31 to 36.
     */
    public static final byte ITM_WEIBO = (byte) 101;// 微博和朋友圈

    public static final byte ITM_INPUT_HIDDEN = 31;
    public static final byte ITM_INPUT_TEXT = 32;
    public static final byte ITM_INPUT_TEXTAREA = 33;
    public static final byte ITM_INPUT_CHECKBOX = 34;

    public static final byte ITM_INPUT_RADIO = 35;
    public static final byte ITM_INPUT_SELECT = 36;

    /**
     * 包头定义
     * */
    public static final byte PH_OFFSET_HEADER_0 = 0x00;
    public static final byte PH_OFFSET_HEADER_1 = 0x01;

    /**
     * Size spans two bytes, high then low, so it can express at most 65535.
     */
    public static final byte PH_OFFSET_SIZE_HIGH = 0x02;
    public static final byte PH_OFFSET_SIZE_LOW = 0x03;

    public static final byte PH_OFFSET_PACKAGE_TYPE = 0x04;
    // CP数据包偏移
    public static final byte PH_OFFSET_BUSINESS_TYPE = 0x05;

    public static final byte PH_OFFSET_BUSINESS_SESSION_HIGH = 0x06;
    public static final byte PH_OFFSET_BUSINESS_SESSION_LOW = 0x07;

    public static final byte PH_OFFSET_PAGE_ID = 0x08;
    // RDP数据包偏移
    public static final byte PH_OFFSET_DP_PACKAGE_LEVEL_ID = 0x08;
    /**
     * Package id and request code are each two bytes, high then low, so each tops out at 65535.
     */
    public static final byte PH_OFFSET_DP_PACKAGE_ID_HIGH = 0x09;
    public static final byte PH_OFFSET_DP_PACKAGE_ID_LOW = 0x0A;
    public static final byte PH_OFFSET_DP_REQUEST_CODE_HIGH = 0x0B;
    public static final byte PH_OFFSET_DP_REQUEST_CODE_LOW = 0x0C;
    public static final byte PH_OFFSET_DP_SOURCE_PAGE = 0x0D;
    // UP数据包偏移
    public static final byte PH_OFFSET_UP_VERSION_1 = 0x09;
    public static final byte PH_OFFSET_UP_VERSION_2 = 0x0A;
    public static final byte PH_OFFSET_UP_VERSION_3 = 0x0C;
    public static final byte PH_OFFSET_UP_LANGUAGE = 0x0D;
    public static final byte PH_OFFSET_UP_REQUEST_CODE_HIGH = 0x0E;
    public static final byte PH_OFFSET_UP_REQUEST_CODE_LOW = 0x0F;
    public static final byte PH_OFFSET_UP_SERVER_ID_HIGH = 0x10;
    public static final byte PH_OFFSET_UP_SERVER_ID_LOW = 0x11;
    /**
     * Player id starts at 0x12 and session id at 0x16, leaving room for four player id bytes and
     * eight session id bytes before PH_OFFSET_UP_VL at 0x1E.
     */
    public static final byte PH_OFFSET_UP_PLAYER_ID = 0x12;
    public static final byte PH_OFFSET_UP_SESSION_ID = 0x16;

    /**
     * 0x1E is 30 and 0x14 is 20; each lies past every other offset named for its package kind.
     */
    public static final byte PH_OFFSET_UP_VL = 0x1E;
    public static final byte PH_OFFSET_DP_VL = 0x14;

    public static final byte TYPE_RESPONSE_NORMAL = 0;// 普通非缓存请求
    public static final byte TYPE_RESPONSE_CACHE = 1;// 缓存请求

}
