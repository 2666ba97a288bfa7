/*
 * Binds the page's component vector to rows inflated from content_list, each showing the
 * component's image, its label and a menu icon. Clicking a row's menu icon stores that row's index
 * in PageActivity.listSelected and asks the activity to open the list menu. getSelectedValue later
 * reads the same index back against the same vector. The vector sits in a static field, so
 * building another adapter changes what getSelectedValue returns for every caller.
 */
package com.android.kk.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.kk.PageActivity;
import com.android.kk.R;
import com.android.kk.model.Component;
import com.android.kk.util.LogUtils;
import com.android.kk.view.ImgViewWithArg;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 主页内容适配器
 *
 */
public class ListAdapter extends BaseAdapter {
	private static final String TAG = "ListAdapter";
	
	private PageActivity act;
	/**
	 * Static, so it holds the vector of the most recently constructed adapter.
	 */
	private static Vector<Component> items;
	public static List<Map<String, Object>> list;
	
	public ListAdapter(Activity a, Vector<Component> v){
		this.act = (PageActivity)a;
		items = v;
		LogUtils.log_W(TAG, "init listadatper");
	}
	
	/**
	 * 获取当前选择控件值
	 *
	 * @return
	 */
	public static String getSelectedValue(){
		String result = null;
		try{
			// Any exception, such as an index past the end, leaves the result null; for example
			// listSelected 5 on a three-item vector returns null.
			result =  items == null ? null : items.elementAt(PageActivity.listSelected).getText();
		}catch(Exception e){}
		return result;
	}
	
	
	@Override
	public int getCount() {
		// With no vector the list shows no rows.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = act.getLayoutInflater();
		// A fresh row is inflated each call, so views are never recycled.
		view = inflater.inflate(R.layout.content_list, null);
		Component c = items.elementAt(position);
		ImageView iv = (ImageView)view.findViewById(R.id.imgview_item);
		// 设置图标
		iv.setBackgroundDrawable(c.getImg());
		// 文本
		TextView tv = (TextView)view.findViewById(R.id.listitem_tv);
		// An unset or empty label leaves the layout's default text.
		if(c.getLabel() != null && !c.getLabel().equals("")){
			tv.setText(c.getLabel());
		}
		// 菜单
		ImgViewWithArg menu = (ImgViewWithArg)view.findViewById(R.id.imgmenu_item);
		// The row position is stored on the menu view so the click listener can recover which row
		// was tapped.
		menu.setIndex(position);
		menu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Recording the index before opening the menu lets the menu's handler find the
				// chosen component through getSelectedValue.
				PageActivity.listSelected = ((ImgViewWithArg)v).getIndex();
				LogUtils.log_W("ListAdapter", "list adapter clicked position is " + PageActivity.listSelected);
				act.openListMenu();
			}
       });
		return view;
	}
	/**
	 * 
	 * @return list 附加数据
	 */ 
	public static List<Map<String, Object>> getData() {
		return list;
	}
}
