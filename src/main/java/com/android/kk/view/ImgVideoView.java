package com.android.kk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.kk.Main;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.LogUtils;
import com.android.kk.util.ThreadUtils;

/**
 * Surface that repeatedly draws the image cached for sourceId, scaled to 200 pixels wide.
 */
public class ImgVideoView extends SurfaceView implements SurfaceHolder.Callback{
 	private String TAG ="ImgVideoView";
 	   
	 
	private volatile boolean isOn = true;
	private volatile Thread draw;
	private SurfaceHolder sHolder;
 
	private Bitmap bmp = null;
	private Canvas canvas = null;
	private byte[] bArray = null;
 
	private Bitmap canvasBit;
	private Matrix mMatrix;
	//SurfaceView class:用于显示缩略图
	private boolean isPlaying = false;
	private int type = -1;

	private int width = 0;
	private int height = 0;
	private int sourceId;
 	/**
 	 * This constructor registers no surface callback, so nothing is drawn.
 	 */
 	public ImgVideoView(Context context) {
		super(context);
	}
	

	public ImgVideoView(Context context,int sourceId) {
		super(context);
		LogUtils.log_I(TAG, "initialized surface view");
		this.sourceId = sourceId;
		sHolder = this.getHolder();
		sHolder.addCallback(this);
	}


	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}

	public void setPlaying(boolean isPlaying){
		this.isPlaying = isPlaying;
	}

	public boolean isPlaying(){
		return this.isPlaying;
	}
 

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "img view created");
		isOn = true;
		// Each create starts a new thread; a thread from an earlier surface that has not yet
		// exited sees that it is no longer draw and stops.
		draw = new DrawImage(0, 0);
		draw.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.w(TAG, "img view closed");
		isOn = false;
	}
 
	
	class DrawImage extends Thread{
		int x, y; //位置
		public DrawImage(int x,int y) {
			this.x = x;
			this.y = y;
		}
		@Override
		public void run() {
			// Stops when the surface is destroyed, a newer thread replaces it or Main.mainControl
			// goes false; each pass re-reads and re-decodes the cached bytes for sourceId.
			while(isOn && draw == this && Main.mainControl){
 
				bArray = ImgAndTextCacheManager.getImgByteArray(sourceId);
				if(bArray != null){

					bmp = BitmapFactory.decodeByteArray(bArray, 0, bArray.length);
					if(bmp != null){
						// 锁定与位图大小相同的绘制区域
						canvas = sHolder.lockCanvas(new Rect(x, y ,x  + bmp.getWidth(),y + bmp.getHeight()));
						if(width == 0 && height == 0) {
							width = bmp.getWidth();
							height = bmp.getHeight();
							mMatrix = new Matrix();
							float scale = 200f / width;
							mMatrix.postScale(scale,scale);
						}
						// The scale is fixed from the first decoded frame only; later frames are
						// cropped to that first width and height.
						// Example: first width 400 gives scale 0.5, so output is 200 pixels wide.
						canvasBit = Bitmap.createBitmap(bmp, 0, 0, Math.min(width, bmp.getWidth()),
								Math.min(height, bmp.getHeight()), mMatrix, true);
						// null when the surface has gone since the loop's check
						if (canvas != null) {
							canvas.drawBitmap(canvasBit, x , y, null);
							sHolder.unlockCanvasAndPost(canvas);
						}
					} 
				}

 				// Polls about five times a second even when no bytes or no decodable image are
 				// available.
 				ThreadUtils.sleep(200);//sleep 0.2s
 
			}
		}
	}
}
