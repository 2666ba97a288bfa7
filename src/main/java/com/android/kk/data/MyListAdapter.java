/*
 * Builds list rows from the vlist layout using one map per row in the static mData list, sizing
 * each image from the matching son of the Component given at construction. Row height comes from
 * the static oneHeight and the row background from the static bgPic, so callers set these along
 * with mData before the list draws. The title and two info lines are rendered as HTML font tags,
 * coloured and sized from the row map's entries.
 */
package com.android.kk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.kk.PageActivity;
import com.android.kk.R;
import com.android.kk.model.Component;

import java.util.List;
import java.util.Map;

/**
* @description 列表适配器
*/
public class MyListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ImageView img;
	private TextView title;
	private TextView info1;
	private TextView info2;
	private RelativeLayout rgb;
	
	/**
	 * Keys read per row are img, title, titleColor, titleSize, info1, info1Color, info1Size,
	 * info2, info2Color and info2Size.
	 */
	public static List<Map<String, Object>> mData;
	public static Drawable bgPic = null; 
	public static int oneHeight=0;
	public static int dividerHeight=0;
	private PageActivity act;
	private Component lsc ;
	
	
	
	public static Drawable divider = null;
	
	
	public MyListAdapter(PageActivity pa,Component c){
		this.act = pa;
		this.lsc = c;
	}
	
	public void MyAdapter(Context context){
		this.mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = act.getLayoutInflater();
		convertView = inflater.inflate(R.layout.vlist, null);

		img = (ImageView) convertView.findViewById(R.id.img);
		title = (TextView) convertView.findViewById(R.id.title);
		rgb = (RelativeLayout) convertView.findViewById(R.id.rbg);
		// Width fills the parent and height is oneHeight; for example oneHeight 80 makes every row
		// 80 pixels tall.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, oneHeight);
				rgb.setLayoutParams(params);
		info1 = (TextView) convertView.findViewById(R.id.info1);
		info2 = (TextView) convertView.findViewById(R.id.info2);


		// The img entry must be a Bitmap or the cast throws.
		img.setImageBitmap((Bitmap) mData.get(position).get("img"));
		
		System.out.println(lsc.getSons().elementAt(position).getWidth()+"+---"+lsc.getSons().elementAt(position).getHeight());
		
		// position indexes both mData and the component's sons, so the sons must follow the same
		// order and number at least as many as the rows.
		img.setLayoutParams(new RelativeLayout.LayoutParams(
				lsc.getSons().elementAt(position).getWidth(), 
				lsc.getSons().elementAt(position).getHeight()));
		
		
		// The title is set only when non-empty; its colour string follows the '#', so titleColor
		// ff0000 gives font color='#ff0000'. titleSize must parse as an integer or Integer.valueOf
		// throws NumberFormatException.
		if(mData.get(position).get("title")!=null&&!mData.get(position).get("title").equals("")){
		title.setText(        Html.fromHtml("<font color='#" + (String)mData.get(position).get("titleColor") + "' >" +  (String)mData.get(position).get("title") + "</font>"));
		
		String tempString = mData.get(position).get("titleSize").toString();
		title.setTextSize(Integer.valueOf(tempString).intValue());
		}
		// The two info lines follow the same rule as the title, with their own colour and size
		// keys.
		if(mData.get(position).get("info1")!=null&&!mData.get(position).get("info1").equals("")){
		info1.setText(        Html.fromHtml("<font color='#" + (String)mData.get(position).get("info1Color") + "' >" +  (String)mData.get(position).get("info1") + "</font>"));
		
		String tempString = mData.get(position).get("info1Size").toString();
		info1.setTextSize(Integer.valueOf(tempString).intValue());
		}
		if(mData.get(position).get("info2")!=null&&!mData.get(position).get("info2").equals("")){
		info2.setText(        Html.fromHtml("<font color='#" + (String)mData.get(position).get("info2Color") + "' >" +  (String)mData.get(position).get("info2") + "</font>"));
		
		String tempString = mData.get(position).get("info2Size").toString();
		info2.setTextSize(Integer.valueOf(tempString).intValue());
		}
		
		// All rows share the one bgPic drawable.
		rgb.setBackgroundDrawable(bgPic);
		
		return convertView;
	}
}
