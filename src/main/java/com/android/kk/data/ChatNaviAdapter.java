/*
 * Supplies one icon view per open chat page for a navigation strip, reading the page list held in
 * ActivityManager.chatPages on each call. getCount and getView read that same list, so the strip
 * shows whatever pages exist when it is laid out.
 */
package com.android.kk.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.kk.R;
import com.android.kk.model.TabSon;
import com.android.kk.util.ActivityManager;

/**
 * 聊天列表导航适配器
 *
 */
public class ChatNaviAdapter extends BaseAdapter {
	private Context context;
	
	public ChatNaviAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return ActivityManager.chatPages.getPages().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is not reused.
		ImageView iv = new ImageView(this.context);
		// Every element of the chat page list is a TabSon; position indexes that
		// same list, so the count and the lookup stay in step.
		TabSon ts = ActivityManager.chatPages.getPages().elementAt(position);
		int type = ts.getMediaType();
		// The media type picks the drawable, and the type variable is reused to hold that resource
		// id: with neither bit of 0xc set, type 0 gets the info icon and any other value, such as
		// 1, gets the mm icon.
		if((type & 0xc) == 0){
			if(type == 0){
				type = R.drawable.chat_navi_info;
			} else{
				type = R.drawable.chat_navi_mm;
			}		
		}else if(type == 0 || type == 0 || type == 0){
			type = R.drawable.chat_navi_single;
		}else{
			type = R.drawable.chat_navi_group;
		}
		
		iv.setImageResource(type);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The selector background gives the icon its pressed and selected looks.
		iv.setBackgroundResource(R.drawable.navi_bg_selector);
		
		return iv;
	}

}
