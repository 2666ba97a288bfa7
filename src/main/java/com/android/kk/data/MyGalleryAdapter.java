/*
 * Feeds a Gallery with images from the static dImages array, each placed in a new ImageView sized
 * picwidth by picheight. dImages must be filled before the gallery asks for its count, since
 * getCount reads the array length directly. The constructor reads the theme's gallery item
 * background into mGalleryItemBackground.
 */
package com.android.kk.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.kk.R;

/**
* @description gallery适配器
*/
public class MyGalleryAdapter extends BaseAdapter{
	
	public static int 					dindex = 0;
	/**
	 * Sizes in pixels applied to every gallery item; both default to 100.
	 */
	public static int 					picwidth = 100;
	public static int 					picheight = 100;

	private String TAG = "MyGalleryAdapter";
	
	private Context 					context;
	
	//原始大小图片
	public static Bitmap[] 				bm;
	//适应屏幕的图片
	public static Drawable[] 			dImages;
	private ImageView[] 				mImages;
	private int 						mGalleryItemBackground;

	/*构造方法*/
	public MyGalleryAdapter(Context c) {
		context = c;
		
		// The styleable array has one entry, the galleryItemBackground attribute, read at index 0;
		// if the theme defines none the result is 0. The TypedArray is recycled right after
		// reading.
		TypedArray typed_array = context.obtainStyledAttributes(R.styleable.Gallery);
		mGalleryItemBackground = typed_array.getResourceId(R.styleable.Gallery_android_galleryItemBackground, 0);
		typed_array.recycle();
	}

	public int getCount() {
		return dImages.length;
	}
	
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/* 重写BaseAdapter的getView方法 */
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("--galerry position is : "+position);
		// A position at or past the array end yields null instead of a view.
		if(position >= dImages.length) {
			Log.w(TAG, "size : 0");
			
			return null;
		}
		
		//以Drawable显示
		ImageView mImage = new ImageView(context);
		mImage.setImageDrawable(dImages[position]);
	    // Every item gets the same fixed size, and FIT_CENTER scales the drawable inside it while
	    // keeping its aspect ratio.
	    mImage.setLayoutParams(new Gallery.LayoutParams(picwidth, picheight));
	    mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    
		return mImage;
	}
}
