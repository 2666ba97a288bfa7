/*
 * Delivers image data to registered views through one shared handler: callers register a view
 * under an area number, then send a message whose what is the page id, arg2 the area, and arg1
 * with obj telling where the image comes from. When the page id matches, the handler loads the
 * image into the view and removes the view from the cache.
 */
package com.android.kk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.kk.PageActivity;
import com.android.kk.model.Buff;
import com.android.kk.util.ImgAndTextCacheManager;
import com.android.kk.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ConcurrentHashMap;

public class KkImageView extends ImageView {
    /**
     * Created by the first constructor and shared by every instance; a no-argument Handler binds
     * to the looper of the thread that constructs it.
     */
    public static ImageHandler handler = null;
    private static final String TAG = "KkImageView";
    /**
     * Keys are area numbers as decimal strings, so area 7 is stored under "7".
     */
    private static ConcurrentHashMap<String, KkImageView> viewCache = new ConcurrentHashMap<String, KkImageView>();

    public KkImageView(Context context) {
        this(context, null);
    }

    public KkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (handler == null)
            handler = new ImageHandler();
    }

    /**
     * Swaps in a new empty map, dropping every registered view at once.
     */
    public static void initCache() {
        viewCache = new ConcurrentHashMap<String, KkImageView>();
    }

    public static void addToCache(int area, KkImageView iv) {
        viewCache.put(area + "", iv);
    }

    public static KkImageView getFromCache(int area) {

        KkImageView iv = null;
        try {
            iv = viewCache.get(area + "");
        } catch (Exception e) {
            iv = null;
        }

        return iv;
    }

    public static void deleteFromCache(int area) {
        try {
            viewCache.remove(area + "");
        } catch (Exception e) {
        }
    }

    public static class ImageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages for another page are only logged and leave the cache as it is.
            if (PageActivity.pageId == msg.what) {
                KkImageView imgView = getFromCache(msg.arg2);
                LogUtils.log_W(TAG, "img cache size:" + viewCache.size());
                if (imgView != null) {
                    if (msg.arg1 == 1) {
                        // 缓存
                        if (ImgAndTextCacheManager.getIcon((String) msg.obj) != null) {
                            LogUtils.log_W(TAG, "get img from cache..." + msg.obj);
                            imgView.setImageDrawable(ImgAndTextCacheManager.getIcon((String) msg.obj));
                        }
                    } else {
                        // When arg1 is not 1, obj must be a Buff, whose bytes are decoded into a
                        // drawable.
                        Buff buff = (Buff) msg.obj;
                        imgView.setImageDrawable(Drawable.createFromStream(new ByteArrayInputStream(buff.getBuff()), null));
                    }

                    LogUtils.log_W(TAG, "REFRESH IMG:" + msg.arg2);
                    imgView.postInvalidate();
                }
                // The entry is removed whether or not a view was found, so each registration
                // receives at most one image.
                deleteFromCache(msg.arg2);
            } else {
                LogUtils.log_W(TAG, "not in current page");
            }

        }
    };

}
