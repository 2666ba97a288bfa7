/*
 * Renders one server-described page as an Android screen and sends the user's actions on it back
 * as protocol commands. onCreate looks up the page from the id passed in the intent, and
 * addRelativeComponent turns each of its components into views placed by relative layout rules.
 * PageHandler redraws the page, switches pages, or shows wait and confirm dialogs when other code
 * posts messages to the static handler. Click, list, radio and spinner listeners write the user's
 * choices into the Component objects and pass them with a Request to CommandActionHandler. The
 * current page, list selection, loading flag and progress dialog are static, so the inner classes
 * and any code holding the handler share them.
 */
package com.android.kk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.kk.data.ListAdapter;
import com.android.kk.data.MyGalleryAdapter;
import com.android.kk.data.MyListAdapter;
import com.android.kk.data.TreeAdapter;
import com.android.kk.listener.CheckBoxListener;
import com.android.kk.listener.ComfirmDialogListenr;
import com.android.kk.listener.TextChangedListener;
import com.android.kk.model.Component;
import com.android.kk.model.Request;
import com.android.kk.model.TabSon;
import com.android.kk.protocol.CommandActionHandler;
import com.android.kk.protocol.LogicUIHandler;
import com.android.kk.protocol.ProtocolArgs;
import com.android.kk.protocol.SocketHandler;
import com.android.kk.util.ActivityManager;
import com.android.kk.util.HandlerManager;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.LogUtils;
import com.android.kk.util.ThreadUtils;
import com.android.kk.view.KkImageView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PageActivity extends Activity {
	/**
	 * Static so code outside the activity can post page and dialog messages to the current page;
	 * onCreate replaces it with a new PageHandler each time a page activity is created.
	 */
	public static PageHandler handler = null;
	/**
	 * Row last long-pressed in a page list; reset to -1 by initArgs on every redraw, and copied
	 * into the list component when the first list-menu entry is chosen.
	 */
	public static int listSelected = -1;
	/**
	 * When this equals ProtocolArgs.ITM_LIST, menu commands send a list component built from
	 * listId and the adapter's selected value; when it equals ITM_TREE or ITM_WEIBO, context-menu
	 * commands send a tree or weibo component. initArgs resets it to -1.
	 */
	public static int multiitemType = -1;
	public static int listId = -1;
	/**
	 * Volatile because the UI thread clears it while PageDialogCancelListener polls it on its own
	 * thread; true only while a wait dialog is up.
	 */
	public static volatile boolean loading = false;
	/**
	 * Page currently drawn; shared by the listeners and PageHandler, and swapped when the handler
	 * loads a different page id.
	 */
	private static TabSon data;
	public static int pageId;
	public static boolean becomeSubPage = false;
	public static int i = 0;
	/**
	 * Defaults until onCreate overwrites them with the display's pixel size.
	 */
	public static int screen_width = 320;
	public static int screen_height = 480;
	/**
	 * Menu components of the page, captured when the list-menu dialog is first built; the
	 * item-click listener indexes into it.
	 */
	private static Vector<Component> listMenu = null;
	/**
	 * Progress dialog created by the show-wait message and cancelled by close, switch and confirm
	 * messages or dismissed by the polling thread.
	 */
	public static ProgressDialog pDialog = null;
	public static Resources res ;

	private Animation mRotateAnimation = null;
	private int downX;
	private int upX;
	private Gallery gallery;
	private MyGalleryAdapter galleryAdapter;
	private GestureDetector gestureScanner;
	private ImageSwitcher is;
	private AnimationSet manimationSet;

	public static String bgColor;
	/**
	 * Drawn behind every page; addRelativeComponent applies it on each redraw.
	 */
	public static Drawable bgPic;
	private String TAG = "PageActivity";
	private boolean hasToolbar = true;
	private boolean isLogin = false;
	/**
	 * List component that the first list-menu entry sends; set by the last ITM_LIST component
	 * drawn and cleared by initArgs.
	 */
	private Component menuList = null;
	/**
	 * Id and text sent with a weibo component from onContextItemSelected; they keep their initial
	 * values in this class.
	 */
	private int selectedId = 0;
	private String selectedValue = null;

	
	/**
	 * Holds the window; onCreate assigns it once the activity is attached.
	 */
	Window win;
	private RelativeLayout relativeContainer;
	private LinearLayout loginContainer;
	public static AlertDialog confirmDialog = null;
	/**
	 * Built once by openListMenu and reused on later menu presses; processRequest dismisses it
	 * before sending a command.
	 */
	private AlertDialog listMenuDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/**** 获取屏幕大小 **/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stored in statics so other code can size content to the real screen instead of the
		// 320x480 defaults.
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		
		res = getResources();
		Log.i(TAG, "-----create page "
				+ SystemClock.currentThreadTimeMillis());
		// A non-zero "from" extra pushes this page's handler onto HandlerManager; "toolbar" and
		// "login" default to true and false when absent.
		int from = getIntent().getIntExtra("from", 0);
		hasToolbar = getIntent().getBooleanExtra("toolbar", true);
		isLogin = getIntent().getBooleanExtra("login", false);
		handler = new PageHandler();
		if (from != 0)
			HandlerManager.push(handler);
		Log.i(TAG, "pass intent with object");
		// The page is fetched by the "obj" id from the intent, with -999 when the extra is
		// missing, and its id becomes the current pageId.
		data = ActivityManager.peekFromPageLists(getIntent().getIntExtra("obj",
				-999));
		Log.i(TAG, "analysis success");
		pageId = data.getId();
		System.out.println("is not login");
		setContentView(R.layout.relative_page);
		relativeContainer = (RelativeLayout) findViewById(R.id.relative_main);
		relativeContainer.setBackgroundColor(getResources().getColor(R.color.pink));
		// Views are only built when the page has at least one component; otherwise the container
		// stays empty with its pink background.
		if (data != null && data.getComponent() != null
				&& data.getComponent().size() > 0) {
			relativeContainer.removeAllViews();
			addRelativeComponent();
		}
		
	}

	// -------------------------------------------option menu
	// ---------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Placeholder item in group 0 with id -1; onPrepareOptionsMenu removes group 0 before
		// adding the page's own items.
		menu.add(0, -1, 0, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		System.out.println("click by pageactivity");
		// Returning false keeps the framework's own options menu from opening, so only the
		// list-menu dialog appears.
		showPopupMenu();

		return false;
	}

	private void showPopupMenu() {
		openListMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.w(TAG, "page menu create invoke...");
		// Groups 0 to 2 are cleared because page items use the commit type as group id, so items
		// from an earlier page or call would pile up.
		menu.removeGroup(0);
		menu.removeGroup(1);
		menu.removeGroup(2);
		Vector<Component> menus = data.getMenu();
		if (menus != null && menus.size() > 0) {
			for (Component c : menus) {
				// Each item stores commit type as group, request code as item id and component id
				// as order; onOptionsItemSelected rebuilds the same Request from these three
				// values.
				menu.add(c.getCommit_type(), c.getRequestcode(), c.getId(),
						c.getLabel());
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Both quit codes open the exit confirmation; the other local codes do nothing here; any other
	 * code closes the list menu and is sent as a command with a Request of commit type, component
	 * id and request code.
	 */
	private void processRequest(Component request) {
		Log.d(TAG, request.getRequestcode() + "");
		switch (request.getRequestcode()) {
		case ProtocolArgs.RQ_LOCAL_QUIT_DEFAULT:
			dialog();
			break;
		case ProtocolArgs.RQ_LOCAL_EXIT_APP:
			dialog();
			break;
		case ProtocolArgs.RQ_LOCAL_CANCEL:
		case ProtocolArgs.RQ_LOCAL_SWITCH_WINDOW:
		case ProtocolArgs.RQ_LOCAL_CLOSE_WINDOW:
		case ProtocolArgs.RQ_LOCAL_EDIT_INPUT:
		case ProtocolArgs.RQ_LOCAL_SEND_SMS:
		case ProtocolArgs.RQ_LOCAL_BACK:
		case ProtocolArgs.RQ_LOCAL_LOGOUT:
			break;
		default:
			if (listMenuDialog != null && listMenuDialog.isShowing()) {
				listMenuDialog.dismiss();
			}
			// On a page whose multi-item type is a list, the command carries a new list component
			// holding the list id and the adapter's selected value; otherwise no component is
			// attached.
			if (multiitemType == ProtocolArgs.ITM_LIST) {
				Component c = new Component(ProtocolArgs.ITM_LIST);
				c.setId(listId);
				c.setText(ListAdapter.getSelectedValue());
				CommandActionHandler.commandAction(
						c,
						new Request(request.getCommit_type(), request.getId(),
								request.getRequestcode()), data,
						request.getRequestcode());
			} else {
				CommandActionHandler.commandAction(null, new Request(request
						.getCommit_type(), request.getId(), request
						.getRequestcode()), data, request.getRequestcode());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		Log.w(TAG, "pageactivity requestcode:" + id);
		// Local request codes are swallowed and the method still returns true, so the framework
		// treats the item as handled.
		switch (id) {
		case ProtocolArgs.RQ_LOCAL_CANCEL:
		case ProtocolArgs.RQ_LOCAL_QUIT_DEFAULT:
		case ProtocolArgs.RQ_LOCAL_SWITCH_WINDOW:
		case ProtocolArgs.RQ_LOCAL_CLOSE_WINDOW:
		case ProtocolArgs.RQ_LOCAL_EXIT_APP:
		case ProtocolArgs.RQ_LOCAL_EDIT_INPUT:
		case ProtocolArgs.RQ_LOCAL_SEND_SMS:
		case ProtocolArgs.RQ_LOCAL_BACK:
		case ProtocolArgs.RQ_LOCAL_LOGOUT:
			break;
		default:
			if (multiitemType == ProtocolArgs.ITM_LIST) {
				Component c = new Component(ProtocolArgs.ITM_LIST);
				c.setId(listId);
				c.setText(ListAdapter.getSelectedValue());
				CommandActionHandler.commandAction(c, new Request(
						item.getGroupId(), item.getOrder(), item.getItemId()),
						data, item.getItemId());
			} else {
				CommandActionHandler.commandAction(null, new Request(item
						.getGroupId(), item.getOrder(), item.getItemId()), data,
						item.getItemId());
			}
			break;
		}
		return true;
	}

	// ---------------------------finish menu--------------------------------

	// 清理数据
	private void initArgs() {
		listSelected = -1;
		multiitemType = -1;
		listId = -1;
		menuList = null;
	}

	// 绘制界面
	private void addRelativeComponent() {
		try {
			// A finished redraw means the page has arrived, which also ends the wait thread's
			// polling loop.
			loading = false;
			Log.w(TAG, "loading is turn false, start to close dialog");
			initArgs();
			{
				// The KkImageView cache is reset before any placeholder images are registered for
				// this page.
				KkImageView.initCache();
				relativeContainer.setBackgroundDrawable(bgPic);
				if (data != null) {
					InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					Drawable d = null;
					Vector<Component> content = data.getComponent();
					RelativeLayout.LayoutParams relative = null;
					int previousId = 0;
					int higherId = 0;
					ScrollView can_s = null;
					RelativeLayout can_l = null;
					// A scrollable page gets a new ScrollView wrapping an inner RelativeLayout,
					// added to the container after the loop; otherwise components go straight into
					// the container.
					if (data.isScrollable()) {
						LogUtils.log_I(TAG, "no tree/list component");
						can_s = new ScrollView(this);
						can_s
								.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
						can_l = new RelativeLayout(this);
						can_l.setPadding(0, 0, 0, 0);
						can_l
								.setLayoutParams(new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.FILL_PARENT));
					} else {
						LogUtils.log_I(TAG, "analysis tree/list component");
						can_l = relativeContainer;
					}
					int count = 0;
					int c_y = 0;
					if (content != null && content.size() > 0) {
						for (Iterator<Component> iterator = content.iterator(); iterator
								.hasNext();) {
							relative = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							Component c = iterator.next();
							if (!c.isNull()) {
								String msg = "Id:" + c.getId() + " ========= higher:"
										+ higherId + "--"
										+ previousId + "-" + c_y + "-"
										+ c.getC_y() + "-" + c.getC_x() + " = "
										+ c.getC_h();

								Log.d("SYSOUT", msg);
								
								// Layout 1 places the component to the right of the previous one,
								// aligned to its top; any other value starts a new row below the
								// last row starter. Example: ids 5 (layout 0), 6 (layout 1), 7
								// (layout 0): 6 sits right of 5, and 7 goes below 5 because
								// higherId is still 5.
								if (c.getLayout() == 1) {
									relative.addRule(RelativeLayout.RIGHT_OF,
											previousId);
									relative
											.addRule(RelativeLayout.ALIGN_TOP,
													previousId);
								} else {
									relative.addRule(RelativeLayout.BELOW,
											higherId);
									higherId = c.getId();
								}
								previousId = c.getId();
								Log.i(TAG, "-----Layout:" + c.getLayout());
								c.getC_x();
								Log
										.i(TAG,
												"-----PageActivity-----494---------------------------cpType::"
														+ c.getType());
								switch (c.getType()) {
								case ProtocolArgs.ITM_TEXT:
									LinearLayout l = new LinearLayout(this);
									l.setId(c.getId());
									l.setLayoutParams(relative);
									l.setOrientation(LinearLayout.HORIZONTAL);
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setPadding(10, 0, 10, 0);
									// The component's size goes into the relative params set
									// above, so the placement rules are kept.
									relative.width = c.getWidth();
									relative.height = c.getHeight();
									if (c.getImg() != null) {
										ImageView iv = new ImageView(this);
										iv.setImageDrawable(c.getImg());
										l.addView(iv);
									}
									System.out.println("TEXT:" + c.getText() + "c.getColor():"+ c.getColor());
									if (c.getText() != null
											&& !c.getText().equals("")) {
										TextView tv = new TextView(this);
										// The text is wrapped in an HTML font tag, with the
										// component's color prefixed by '#', so the color is
										// applied by Html.fromHtml.
										tv.setText(Html
												.fromHtml("<font color='#"+ c.getColor() + "' >"
														+ c.getText()
														+ "</font>"));
										tv.setTextSize(Float.valueOf(c.getSize()).floatValue());
										l.addView(tv);
									}
									can_l.addView(l);
									Log.i(TAG, "add text");
									break;

								case ProtocolArgs.ITM_BIG_TEXT:
									// Unlike ITM_TEXT, this check compares references with != "",
									// and width and height are set after the params were attached
									// to the view, which still takes effect because the view holds
									// the same params object.
									if (c.getText() != null
											&& c.getText() != "") {
										TextView tv = new TextView(this);
										tv.setId(c.getId());
										tv.setLayoutParams(relative);
										tv.setText(c.getText());
										tv.setText(Html
												.fromHtml("<font color='#"+ c.getColor() + "' >"
														+ c.getText()
														+ "</font>")); 
										tv.setTextSize(Float.valueOf(c.getSize()).floatValue());
										relative.width = c.getWidth();
										relative.height = c.getHeight();
										can_l.addView(tv);
										Log.i(TAG, "add big text");
									}
									break;
								case ProtocolArgs.ITM_HREF:
									l = new LinearLayout(this);
									l.setLayoutParams(relative);
									l.setId(c.getId());
									if (c.getLabel() != null
											&& c.getLabel() != "") {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv
												.setText(Html
														.fromHtml("<u>"
																+ c.getLabel()
																+ "</u>"));
										// Both the underlined label and the image get a
										// ClickAction, so tapping either sends the same link
										// component.
										tv
												.setOnClickListener(new ClickAction(
														c));
										tv.setTextSize(18);
										l.addView(tv);
									}
									if (c.getImgName() != null) {
										KkImageView kiv = new KkImageView(this);
										d = null;
										// Cached image bytes are decoded into a Drawable; when
										// there are no bytes or decoding fails, the logo resource
										// is shown and the view is registered with KkImageView
										// under the component id.
										if (ImgAndTextCacheManager.getAllImgCacheBuff(c.getImgName()) != null) {
											ByteArrayInputStream picinputStream;
											picinputStream = new ByteArrayInputStream(
													ImgAndTextCacheManager
															.getAllImgCacheBuff(c
																	.getImgName()));
											d = Drawable
													.createFromStream(
															picinputStream,
															c
																	.getImgName());
										}
										if (d == null) {
											kiv
													.setImageResource(R.drawable.logo);
											Log.i(TAG, "sourceid:" + c.getId());
											KkImageView.addToCache(c.getId(),
													kiv);
										} else
											kiv.setImageDrawable(d);
										// A size is only forced when the component's height is
										// positive; otherwise the image keeps its wrap-content
										// default.
										if (c.getHeight() > 0)
											kiv
													.setLayoutParams(new LinearLayout.LayoutParams(
															c.getWidth(), c
																	.getHeight()));
										kiv.setOnClickListener(new ClickAction(
												c));
										l.addView(kiv);
									}
									can_l.addView(l);
									Log.i(TAG, "add href");
									break;

								case ProtocolArgs.ITM_PICTURE:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l
											.setOrientation(LinearLayout.VERTICAL);
									l.setLayoutParams(relative);
									KkImageView kiv = new KkImageView(this);

									Log.d(TAG, "c.getImgName():" + c.getImgName());
									d = null;
									if (ImgAndTextCacheManager.getAllImgCacheBuff(c.getImgName()) != null) {
										ByteArrayInputStream picinputStream;
										picinputStream = new ByteArrayInputStream(
												ImgAndTextCacheManager  
														.getAllImgCacheBuff(c
																.getImgName()));
										d = Drawable
												.createFromStream(
														picinputStream, c
																.getImgName());
									}
									if (d == null) {
										kiv
												.setImageResource(R.drawable.logo);
										Log.i(TAG, "sourceid:" + c.getId());
										KkImageView.addToCache(c.getId(), kiv);
									} else
										kiv.setImageDrawable(d);
									if (c.getHeight() > 0)
										kiv
												.setLayoutParams(new LinearLayout.LayoutParams(
														c.getWidth(), c
																.getHeight()));

									l.addView(kiv);
									can_l.addView(l);
									Log.i(TAG, "add pic view");
									break;
								case ProtocolArgs.ITM_GALLERY:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setLayoutParams(relative);
									Gallery g = new Gallery(this);
									// The gallery takes the component's own size while its
									// wrapping LinearLayout keeps the wrap-content relative
									// params.
									g.setLayoutParams(new Gallery.LayoutParams(
											c.getWidth(), c.getHeight()));
									MyGalleryAdapter adapter = new MyGalleryAdapter(
											this);
									Log.d(TAG, "LEFT:" + g.getLeft()
											+ "   right:" + g.getRight()
											+ "   top:" + g.getTop()
											+ "   bottom:" + g.getBottom());

									Log.d(TAG,
											"GALLERY LEFT:"
													+ g.getPaddingLeft()
													+ "  RIGHT:"
													+ g.getPaddingRight()
													+ "  top:"
													+ g.getPaddingTop()
													+ "  getBottom:"
													+ g.getPaddingBottom());
									// Items are selected through ListItemClickAction, which only
									// reacts to sons with a positive request code.
									g.setAdapter(adapter);
									g.setSpacing(c.getSpacing());
									g
											.setOnItemClickListener(new ListItemClickAction(
													c));
									g.setBackgroundDrawable(c.getBgPic());
									l.addView(g);
									can_l.addView(l);
									Log.i(TAG, "add GALLERY view");
									break;
								case ProtocolArgs.ITM_LIST:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setLayoutParams(relative);
									ListView listView = new ListView(this);
									MyListAdapter myListadapter = new MyListAdapter(
											this, c);
									listView
											.setLayoutParams(new LinearLayout.LayoutParams(
													c.getWidth(), c.getHeight()));
									listView.setAdapter(myListadapter);
									listView.setDivider(MyListAdapter.divider);
									// A transparent cache color hint keeps the list's background
									// drawable visible while scrolling.
									listView.setCacheColorHint(0);
									listView
											.setBackgroundDrawable(MyListAdapter.bgPic);
									listView
											.setOnItemClickListener(new ListItemClickAction(c));
									listView
											.setOnItemLongClickListener(new ListItemLongClickAction(c));
									// Row 0 of the list menu (进入频道) sends this list with the long-pressed row.
									menuList = c;
									l.addView(listView);
									can_l.addView(l);
									Log.i(TAG, "add listview");
									break;
								case ProtocolArgs.ITM_INPUT_TEXT:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setLayoutParams(relative);
									l.setBackgroundDrawable(c.getBgPic());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									if (c.getImg() != null) {
										ImageView iv = new ImageView(this);
										iv.setImageDrawable(c.getImg());
										l.addView(iv);
									}
									if (c.getLabel() != null
											&& c.getLabel() != "") {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv.setText(c.getLabel());
										l.addView(tv);
									}
									EditText et = new EditText(this);
									et.addTextChangedListener(new TextChangedListener(
											c));
									et.clearFocus();
									if (c.getText() != null)
										et.setText(c.getText());
									et.setLayoutParams(new LinearLayout.LayoutParams(
											c.getWidth(), c.getHeight()));
									// changeline decides single versus multi-line, and the input
									// length is capped at the component's input size.
									if (!c.isChangeline())
										et.setSingleLine(true);
									else
										et.setSingleLine(false);
									et.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(c .getInputSize())});
									et.setTextSize(12);
									et.setGravity(Gravity.CENTER_VERTICAL);
									l.addView(et);
									can_l.addView(l);
									Log.i(TAG, "add input field");
									break;
								case ProtocolArgs.ITM_INPUT_TEXTAREA:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setPadding(0, 0, 0, 0);
									relative.width = ViewGroup.LayoutParams.FILL_PARENT;
									relative.height= ViewGroup.LayoutParams.WRAP_CONTENT;
									l.setLayoutParams(relative);

									if (c.getLabel() != null
											&& c.getLabel() != "") {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv.setText(c.getLabel());
										l.addView(tv);
									}
									EditText textarea = new EditText(this);
									textarea.setGravity(Gravity.TOP | Gravity.LEFT);   
									textarea
											.addTextChangedListener(new TextChangedListener(
													c));
									if (c.getText() != null)
										textarea.setText(c.getText());
									textarea.setLayoutParams(new ViewGroup.LayoutParams(
											c.getWidth(), c.getHeight()));
									// setHeight(100) after the layout params sets a fixed
									// 100-pixel height on the text area view.
									textarea.setHeight(100);
									textarea.setSingleLine(false);
									textarea
											.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(c .getInputSize()>0 ? c .getInputSize() : c .getInputSize() + 256)});
									l.addView(textarea);
									can_l.addView(l);
									Log.i(TAG, "add textarea--size = "
											+ c.getInputSize());
									break;

								case ProtocolArgs.ITM_INPUT_CHECKBOX:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setPadding(10, 0, 10, 0);
									l.setLayoutParams(relative);
									Vector<Component> cs = c.getSons();
									if (c.getLabel() != null) {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv.setText(c.getLabel());
										l.addView(tv);
									}
									Log.i(TAG, "add checkbox:" + cs.size());
									// Box ids are the son index, and bit i of the component's
									// selected value checks box i; a selected value of 5 (binary
									// 101) checks boxes 0 and 2.
									for (int i = 0; i < cs.size(); i++) {
										CheckBox cb = new CheckBox(this);
										cb.setId(i);
										cb.setText(cs.elementAt(i)
												.getText());
										cb
												.setOnCheckedChangeListener(new CheckBoxListener(
														c, cb));
										if ((c.getSelected() & (1 << i)) != 0)
											cb.setChecked(true);
										Log.w(TAG, "checkbox.." + i + " added");
										l.addView(cb);
									}
									can_l.addView(l);
									Log.i(TAG, "add checkbox");
									break;
								case ProtocolArgs.ITM_INPUT_RADIO:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setPadding(10, 0, 10, 0);
									l.setLayoutParams(relative);
									Vector<Component> rs = c.getSons();
									if (c.getLabel() != null) {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv.setText(c.getLabel());
										l.addView(tv);
									}
									RadioGroup rg = new RadioGroup(this);
									for (int i = 0; i < rs.size(); i++) {
										RadioButton rb = new RadioButton(this);
										// Radio ids are the son index; RadioAction stores the
										// choice as the same bitmask.
										rb.setId(i);
										rb.setText(rs.elementAt(i).getText());
										if ((c.getSelected() & (1 << i)) != 0)
											rb.setChecked(true);
										rg.addView(rb);
									}
									rg.setOnCheckedChangeListener(new RadioAction(
											c));
									l.addView(rg);
									can_l.addView(l);
									Log.i(TAG, "add radiogroup");
									break;
								case ProtocolArgs.ITM_INPUT_SELECT:
									l = new LinearLayout(this);
									l.setId(c.getId());
									l.setGravity(Gravity.CENTER_HORIZONTAL);
									l.setPadding(10, 0, 10, 0);
									l.setLayoutParams(relative);
									Vector<Component> ss = c.getSons();
									if (c.getText() != null) {
										TextView tv = new TextView(this);
										tv.setTextColor(getResources().getColor(R.color.black));
										tv.setText(c.getText());
										l.addView(tv);
									}
									Spinner s = new Spinner(this);
									// Spinner entries are the sons' texts in order.
									String[] strs = new String[ss.size()];
									for (int i = 0; i < ss.size(); i++) {
										strs[i] = ss.elementAt(i).getText();
									}
									ArrayAdapter<String> s_adatper = new ArrayAdapter<String>(
											this,
											android.R.layout.simple_spinner_item,
											strs);
									s.setAdapter(s_adatper);
									// The selected value is 1-based and is clamped to the last
									// entry: with 5 sons, a selected value of 3 selects index 2
									// and a value of 9 selects index 4.
									s
											.setSelection((c.getSelected() - 1) > (ss
													.size() - 1) ? (ss.size() - 1)
													: (c.getSelected() - 1));
									s.setOnItemSelectedListener(new SpinnerAction(c));
									l.addView(s);
									can_l.addView(l);
									Log.i(TAG, "add select spinner");
									break;
								}
								count++;
							}
						}
					}
				
					// The inner layout is attached only after every component is added, then the
					// scroll view goes into the container.
					if (data.isScrollable()) {
						Log.w(TAG, "child count:" + can_l.getChildCount());
						can_s.addView(can_l);
						relativeContainer.addView(can_s);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first back key event opens the exit confirmation and is held back from
			// default handling; other keys and repeated back events go to the framework.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				dialog();
				return false;
			} else
				return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Component c = null;
		// The component sent depends on the page's multi-item type: a tree sends the adapter's
		// selected node id and value, a weibo sends selectedId and selectedValue, and any other
		// type sends no component.
		if (multiitemType == ProtocolArgs.ITM_TREE) {
			c = new Component(ProtocolArgs.ITM_TREE);
			c.setId(TreeAdapter.selected.getTreeId());
			c.setText(TreeAdapter.selected.getValue());
		} else if(multiitemType == ProtocolArgs.ITM_WEIBO) {
			c = new Component(ProtocolArgs.ITM_WEIBO);
			c.setId(selectedId);
			c.setText(selectedValue);
		}
		CommandActionHandler.commandAction(c, new Request(item.getGroupId(),
				item.getOrder(), item.getItemId()), data, item.getItemId());
		return super.onContextItemSelected(item);
	}

	/**
	 * Sends its component when a link label or image is tapped; commit type 1 adds a Request of
	 * commit type, 0 and request code, any other commit type sends no Request.
	 */
	public class ClickAction implements View.OnClickListener {
		private Component c;

		public ClickAction(Component c) {
			this.c = c;
		}

		@Override
		public void onClick(View v) {
			if (c.getCommit_type() == 1) {
				CommandActionHandler.commandAction(c, new Request(c
						.getCommit_type(), 0, c.getRequestcode()), data, c
						.getRequestcode());
			} else
				CommandActionHandler.commandAction(c, null, data, c
						.getRequestcode());
		}

	}

	/**
	 * Reacts only to sons whose request code is 0: it sends the component's own request code and
	 * then opens the context menu for the clicked view.
	 */
	public class ItemClickAction implements AdapterView.OnItemClickListener {
		private Component c;

		public ItemClickAction(Component c) {
			this.c = c;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (c.getSons().elementAt(position).getRequestcode() == 0) {
				CommandActionHandler.commandAction(c, null, data, c
						.getRequestcode());
				openContextMenu(parent);
			}

		}

	}

	/**
	 * Reacts only to sons with a positive request code: the son's code and the row position are
	 * copied into the list component, LogicUIHandler handles it with the page, and the context
	 * menu is opened.
	 */
	public class ListItemClickAction implements AdapterView.OnItemClickListener {
		private Component c;

		public ListItemClickAction(Component c) {
			this.c = c;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (c.getSons().elementAt(position).getRequestcode() > 0) {
				int requestCode = c.getSons().elementAt(position).getRequestcode();
				c.setRequestcode(requestCode);
				c.setSelected(position);
				System.out.println("111:::" + c.getSons().elementAt(position).getValue());
				LogicUIHandler.LUI_UIP_RQ(c, data);
				openContextMenu(parent);
			}

		}

	}

	/**
	 * Records the pressed row in the static listSelected and in the component, and sends the
	 * component unless that son's value is "0".
	 */
	public class ListItemLongClickAction implements AdapterView.OnItemLongClickListener {
		private Component c;

		public ListItemLongClickAction(Component c) {
			this.c = c;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int index, long id) {
			listSelected = index;
			c.setSelected(listSelected);
			if (!c.getSons().elementAt(index).getValue().equals(
					"0")) {
				CommandActionHandler.commandAction(c, null, data, c
						.getRequestcode());
			}
			// Returning false leaves the long press unconsumed, so the list's default long-press
			// handling still runs.
			return false;
		}

	}

	/**
	 * Runs on the thread that created it, so each message rebuilds views on the UI thread; pageId
	 * is taken from arg1 and loading is cleared before the message type is examined.
	 */
	public class PageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.w(TAG, "handle new page info:" + data.getId() + "-what:"
					+ msg.what + "=" + msg.arg1);
			pageId = msg.arg1;
			loading = false;
			switch (msg.what) {
			// Redraws from the page stored under arg1; the maintain case instead reloads the page
			// already held in pageId, which also equals arg1 at this point.
			case ProtocolArgs.PAGE_FRESH_ON_CURRENT:
				pageId = msg.arg1;
				relativeContainer.removeAllViews();
				data = ActivityManager.peekFromPageLists(pageId);
				addRelativeComponent();	
				break;
			case ProtocolArgs.PAGE_RETURN_TO_WAIT:
				// Replaces the page with a centred progress bar until a later message redraws it.
				relativeContainer.removeAllViews();
				RelativeLayout.LayoutParams re1 = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				re1.addRule(RelativeLayout.CENTER_HORIZONTAL);
				ProgressBar process1 = new ProgressBar(PageActivity.this);
				process1.setLayoutParams(re1);
				relativeContainer.addView(process1);
				pageId = msg.arg1;
				break;
			case ProtocolArgs.PAGE_MAINTAIN:
				relativeContainer.removeAllViews();
				data = ActivityManager.peekFromPageLists(pageId);
				addRelativeComponent();	
				Log.w(TAG, "page ok~~~");
				break;
			case ProtocolArgs.PAGE_TYPE_SWITCH:
				if (pDialog != null){
					Log.w(TAG, "switch page...close dialog");
					pDialog.cancel();
				}
				// For this activity type the page id comes from arg2; other types leave the
				// current views alone apart from the progress dialog cancel above.
				if (msg.arg1 == ProtocolArgs.IS_PAGEACTIVITY) {
					pageId = msg.arg2;
					data = ActivityManager.peekFromPageLists(msg.arg2);
					if (relativeContainer != null) {
						relativeContainer.removeAllViews();
						addRelativeComponent();
					} else {
						loginContainer.removeAllViews();
					}
				}
				break;
			case ProtocolArgs.DIALOG_MESSAGE_TYPE_CLOSE:
				if (pDialog != null){
					Log.w(TAG, "close dialog");
					pDialog.cancel();
				}
				break;
			case ProtocolArgs.DIALOG_MESSAGE_TYPE_SHOW_WAIT:
				// Non-cancelable spinner dialog; loading is set true before the polling thread
				// starts so its loop does not end at once.
				PageDialogCancelListener dl = new PageDialogCancelListener();
				pDialog = new ProgressDialog(PageActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setTitle("提示");
				pDialog.setCancelable(false);
				pDialog.setIndeterminate(false);
				pDialog.setMessage("正在请求...");
				loading = true;
				dl.start();
				pDialog.show(); 
				
				break;
			case ProtocolArgs.DIALOG_MESSAGE_TYPE_SHOW_CONFIRM:
				if (pDialog != null){
					Log.w(TAG, "close dialog");
					pDialog.cancel();
				}
				AlertDialog.Builder builder = null;
				builder = new AlertDialog.Builder(PageActivity.this)
						.setTitle("提示");
				builder.setCancelable(false);
				Log.w(TAG, "activitygroup get page:" + msg.arg1);

				// The confirm dialog's body is built from the page stored under arg1, using only
				// text, big text and input components; other types are skipped.
				TabSon ts = ActivityManager.peekFromPageLists(msg.arg1);
				Vector<Component> son = ts.getComponent();
				if (son != null && son.size() > 0) {
					LinearLayout layout = new LinearLayout(PageActivity.this);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER_HORIZONTAL);
					layout.setPadding(10, 10, 10, 10);
					layout.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					for (Iterator<Component> iterator = son.iterator(); iterator.hasNext();) {
						Component c = iterator.next();

						switch (c.getType()) {
						case ProtocolArgs.ITM_TEXT:
							LinearLayout l = new LinearLayout(PageActivity.this);
							l.setOrientation(LinearLayout.HORIZONTAL);
							l.setGravity(Gravity.CENTER_HORIZONTAL);
							l.setPadding(10, 0, 10, 0);
							l.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							if (c.getImg() != null) {
								ImageView iv = new ImageView(PageActivity.this);
								iv.setImageDrawable(c.getImg());
								l.addView(iv);
							}
							if (c.getText() != null && c.getText() != "") {
								TextView tv = new TextView(PageActivity.this);
								tv.setText(c.getText());
								l.addView(tv);
							}
							layout.addView(l);
							Log.i(TAG, "add text");
							break;

						case ProtocolArgs.ITM_BIG_TEXT:
							if (c.getText() != null && c.getText() != "") {
								TextView tv = new TextView(PageActivity.this);
								tv.setText(c.getText());
								layout.addView(tv);
								Log.i(TAG, "add big text");
							}
							break;
						case ProtocolArgs.ITM_INPUT_TEXT:
							l = new LinearLayout(PageActivity.this);
							l.setOrientation(LinearLayout.HORIZONTAL);
							l.setGravity(Gravity.CENTER_HORIZONTAL);
							l.setPadding(10, 0, 10, 0);
							l.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							if (c.getImg() != null) {
								ImageView iv = new ImageView(PageActivity.this);
								iv.setImageDrawable(c.getImg());
								l.addView(iv);
							}
							if (c.getLabel() != null && c.getLabel() != "") {
								TextView tv = new TextView(PageActivity.this);
								tv.setText(c.getLabel());
								l.addView(tv);
							}
							EditText et = new EditText(PageActivity.this);
							et
									.addTextChangedListener(new TextChangedListener(
											c));
							et.setWidth(200);
							if (!c.isChangeline())
								et.setSingleLine();
							else
								et.setSingleLine(false);
							et
									.setFilters( new InputFilter[]{ new InputFilter.LengthFilter(c
											.getInputSize())});
							l.addView(et);
							layout.addView(l);
							Log.i(TAG, "add input field");
							break;

						}
					}
					builder.setView(layout);
					Log.w(TAG, "add layout view");
				}
				Vector<Component> menu = ts.getMenu();
				if (menu != null && menu.size() > 0) {

					// The first menu component becomes the positive button and the second, if
					// present, the negative; further menu components get no button.
					Component c = menu.elementAt(0);

					builder
							.setPositiveButton(c.getLabel(),
									new ComfirmDialogListenr(
											PageActivity.this,
											ts,
											new Request(c.getCommit_type(), c
													.getId(), c
													.getRequestcode())));
					Log.w(TAG, "add menu 0");
					if (menu.size() > 1) {
						c = menu.elementAt(1);
						builder
								.setNegativeButton(
										c.getLabel(),
										new ComfirmDialogListenr(
												PageActivity.this,
												ts,
												new Request(c
														.getCommit_type(), c
														.getId(), c
														.getRequestcode())));
						Log.w(TAG, "add menu 1");
					}

				}

				// Kept in a static field so other code can reach the shown confirm dialog.
				confirmDialog = builder.create();
				confirmDialog.show();
				break;
			case 987:
				Toast.makeText(PageActivity.this, "xml ok", Toast.LENGTH_LONG)
						.show();
				break;
			case 999:
				Toast
						.makeText(PageActivity.this, "数据正在更新！ 请稍候！",
								Toast.LENGTH_LONG).show();

				break;
			default:
				break;
			}

		}
	}

	/**
	 * Waits on its own thread for loading to clear, then dismisses the progress dialog. The loop
	 * sleeps 100 ms per pass and breaks once the counter passes 100, so after about 10.1 seconds
	 * it gives up and posts message 999 with the current pageId, which the handler shows as a
	 * toast.
	 */
	public class PageDialogCancelListener extends Thread implements
			DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
			DialogInterface.OnClickListener {
		@Override
		public void run() {
			int i = 0;
			boolean toasts = false;
			Log.w(TAG, "listener thread is started");
			while (loading) {
				ThreadUtils.sleep(100);
				if (++i > 100) {
					toasts = true;
					break;
				}
			}
			Log.w(TAG, "listener thread is stopped");
			pDialog.dismiss();
			if (toasts) {
				Message msg = new Message();
				msg.what = 999;
				msg.arg1 = pageId;
				handler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			loading = false;
			dialog.cancel();
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			loading = false;
			dialog.cancel();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			loading = false;
			// A button press also registers the current page id with ActivityManager as cancelled.
			ActivityManager.addCancelPage( data.getId());
			dialog.cancel();
		}
	}

	public class RadioAction implements RadioGroup.OnCheckedChangeListener {
		private Component c;

		public RadioAction(Component c) {
			this.c = c;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stores the chosen button as a one-bit mask; picking the button with id 2 stores 4.
			c.setSelected(1 << checkedId);
		}

	}

	public class SpinnerAction implements AdapterView.OnItemSelectedListener{
		private Component c;

		public SpinnerAction(Component c) {
			this.c = c;
		}
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int index,
				long id) {
			LogUtils.log_W(TAG, "spnner selected value is : " + index);
			// Converts the spinner's 0-based index back to the component's 1-based selected value,
			// matching the offset used when the spinner was drawn.
			c.setSelected(index + 1);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	  }
	
	public void openListMenu() {
		// The dialog is built on first use only; when the page has no menu components it is reset
		// to null and nothing is shown, so the next press tries again.
		if (listMenuDialog == null) {
			listMenuDialog = new AlertDialog.Builder(this).create();
			View menuView = View
					.inflate(this, R.layout.list_menu, null);
			listMenuDialog.setView(menuView);

			ListView list = (ListView) menuView
					.findViewById(R.id.listmenu_list);
			list.setCacheColorHint(0);

			listMenu = data.getMenu();
			ArrayList<HashMap<String, Object>> detail = new ArrayList<HashMap<String, Object>>();
			if (listMenu == null || listMenu.size() == 0) {
				listMenuDialog = null;
				return;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Row 0 is this added entry, so menu component k appears at row k + 1; with 3 menu
			// components the list has 4 rows and row 3 maps to menu element 2.
			map.put("itemText", "进入频道");
			detail.add(map);
			for (int i = 0; i < listMenu.size(); i++) {
				map = new HashMap<String, Object>();
				map.put("itemText", listMenu.elementAt(i).getLabel());
				detail.add(map);
			}
			list.setAdapter(new SimpleAdapter(this, detail,
					R.layout.list_menu_item, new String[] { "itemText" },
					new int[] { R.id.listitem_content }));

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A row past the menu's end is ignored; row 0 sends the remembered list
					// component with the long-pressed row, and other rows go through
					// processRequest.
					if (null == listMenu || listMenu.size() < position) {
						return;
					}
					listMenuDialog.dismiss();
					if (position == 0 && menuList != null) {
						menuList.setSelected(listSelected);
						CommandActionHandler.commandAction(menuList, null,
								data, menuList.getRequestcode());
					} else if (position > 0) {
						processRequest(listMenu
								.elementAt(position - 1));
					}

				}
			});
		}
		listMenuDialog.show();
	}
	
	/**
	 * Asks before exiting; confirming clears Main.mainControl, re-initialises the socket handler,
	 * finishes this activity and kills the whole process, while cancelling just closes the dialog.
	 */
	protected void dialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");    
		builder.setTitle("提示");
		builder.setPositiveButton("确认",     
		   new android.content.DialogInterface.OnClickListener() {  
		    @Override    
		    public void onClick(DialogInterface dialog, int which) {    
		     Main.mainControl = false;
		     SocketHandler.getInstance().init();
		     dialog.dismiss();    
		     PageActivity.this.finish();			     
		     android.os.Process.killProcess(android.os.Process.myPid());
		    }  
		   });
		
		builder.setNegativeButton("取消",     
		   new android.content.DialogInterface.OnClickListener() {    
		    @Override    
		    public void onClick(DialogInterface dialog, int which) {  
		     dialog.dismiss();    
		    }    			    
		   });
		
		builder.create().show();
	}
}
