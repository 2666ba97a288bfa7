/*
 * Keeps static, process-wide caches of picture bytes, decoded icons and chat text items. Most
 * entries are keyed by a user number turned into a string, so uin 123 becomes key "123". Per-user
 * picture and text lists are bounded queues: addImgByteArray and addTalkitem fill them, and
 * getImgByteArray and getTextList read them back. putImgBuff links the byte cache to LoadLocalPic
 * and calls LogicUIHandler.LUI_PIC_RQ when no local file is found. The clear methods swap in new
 * maps, so lists already handed to a caller are not emptied.
 */
package com.android.kk.util;

import android.graphics.drawable.Drawable;

import com.android.kk.model.Buff;
import com.android.kk.model.TalkItem;
import com.android.kk.protocol.LogicUIHandler;

import java.io.ByteArrayInputStream;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 显示图片，留言文字，消息缓存管理
 * 
 */
public class ImgAndTextCacheManager {
	private final static String TAG = "ImgAndTextCacheManager";
	
	/**
	 * 所有图片资源缓存
	 */
	private static ConcurrentHashMap<String, Drawable> allImgCache = new ConcurrentHashMap<String, Drawable>();
	/**
	 * 所有图片资源缓存(byte)
	 */
	private static ConcurrentHashMap<String, byte[]> allImgCacheBuff = new ConcurrentHashMap<String, byte[]>();
	/**
	 * 图片缓存
	 */
	private static ConcurrentHashMap<String, Vector<Buff>> imgCache = new ConcurrentHashMap<String, Vector<Buff>>();
	/**
	 * 留言列表缓存
	 */
	private static ConcurrentHashMap<String, Vector<TalkItem>> talkCache = new ConcurrentHashMap<String, Vector<TalkItem>>();
	/**
	 * icon image cache for all screen
	 */
	private static ConcurrentHashMap<String, Drawable> iconCache = new ConcurrentHashMap<String, Drawable>();
	/**
	 * add to send message image cache file
	 */
	private static Vector<Buff> sendImgCache = new Vector<Buff>();
	
	
	/**
	 * Both capacities bound each per-user list. The image and send queues overwrite their last
	 * slot when full, while the text list drops its oldest entry.
	 */
	private static final int imgCacheSize = 20; // 图片缓存列表容量
	private static final int textCacheSize = 20; // 文字留言缓存列表容量
	
    /**
     * 获取某个用户对应的图片列表中的第一张图片Buff，并从列表中移除
     * @param uin
     * @return 图片内容byte[]
     */
    public static byte[] getImgByteArray(int uin) {
        byte[] imgBuff = null;
        // Reads and removes the head, so repeated calls hand out a user's pictures first-in
        // first-out; null means nothing is queued.
        Vector<Buff> imgList = imgCache.get(uin + "");
        if (imgList != null && imgList.size() != 0) {
            imgBuff = imgList.elementAt(0).getBuff();
            imgList.removeElementAt(0);
        }
        return imgBuff;
    }

    /**
     * 添加一张图片到某个用户对应的图片缓存列表中
     * @param uin
     * @param bmp
     */
    public static void addImgByteArray(int uin, byte bmp[]) {
        Vector<Buff> imgList = imgCache.get(uin + "");
        if (imgList == null) { // 如果之前没有图片，则在缓存中加入此图片
            imgList = new Vector<Buff>();
            imgList.add(new Buff(bmp));
            imgCache.put(uin + "", imgList);
        } else if (imgList.size() < imgCacheSize) { // 如果已存在缓存列表且未满，则加入此图片；已满则替换最后一张，防止内存溢出
            imgList.add(new Buff(bmp));
        } else {
            // With 20 entries queued, a new picture overwrites index 19, so the older 19 stay and
            // only the newest slot changes.
            imgList.set(imgCacheSize - 1, new Buff(bmp));
        }
    }
    
    /**
     * 获取某个用户对应的文字消息列表
     * @param uin
     * @return 文字消息列表
     */
    public static Vector<TalkItem> getTextList(int uin) {
        Vector<TalkItem> textList = talkCache.get(uin + "");
        // An empty list is reported as null, so callers need only one check.
        return textList == null || textList.size() == 0 ? null : textList;
    }
    
    /**
	 * 清空某个用户的缓存数据
	 * 
	 * @param uin
	 */
	public static void removeSingleTalkItem(int uin) {
		if (talkCache != null)
			talkCache.remove(uin + ""); // 删除缓存聊天内容
	}
    
    /**
     * 删除所有缓存的数据
     */
    public static void removeAllTalkItem() {
		// Swapping in a new map rather than clearing it leaves any list already returned by
		// getTextList untouched.
		talkCache = new ConcurrentHashMap<String, Vector<TalkItem>>();
	}
    
    /**
     * 添加一个文字TalkItem对象到某个用户对应的缓存列表中
     * @param uin
     * @param imgTI
     */
    public static void addTalkitem(int uin, TalkItem imgTI) {
        Vector<TalkItem> textList = talkCache.get(uin + "");
        if (textList == null) {
            textList = new Vector<TalkItem>();
            textList.add(imgTI);
            talkCache.put(uin + "", textList);
        } else if (textList.size() < textCacheSize) {
            textList.add(imgTI);
        } else {
            // When the list is full, the oldest item at index 0 is dropped, so the list keeps the
            // latest 20 in arrival order.
            textList.remove(0);
            textList.add(imgTI);
        }
    }
    
    /**
     * 将图片资源放入缓存
     * 
     * @param id
     * @param drawable
     */
    public static void addIcon(String id, Drawable drawable) {
        iconCache.put(id, drawable);
    }

    /**
     * Decodes raw icon bytes into a Drawable before storing, so the cache holds only drawable
     * objects, in the same id space as the other addIcon.
     */
    public static void addIcon(String id, byte[] icon) {
        ByteArrayInputStream picinputStream = new ByteArrayInputStream(icon);
        Drawable drawable = Drawable.createFromStream(picinputStream, null);
        // 无法解码为图片的数据不缓存
        if (drawable != null) {
            iconCache.put(id, drawable);
        }
    }
    
    /**
     * 获取本地缓存的图片资源
     * 
     * @param id
     * @return
     */
    public static Drawable getIcon(String id) {
        Drawable da = null;
        try {
            da = iconCache.get(id);
        } catch (Exception e) {
            da = null;
        }
        return da;
    }
    
    /**
     * 清除所有缓存图片
     */
    public static void removeAllIconCache() {
    	iconCache = new ConcurrentHashMap<String, Drawable>();
    	// The per-user picture queues are dropped together with the icons.
    	imgCache = new ConcurrentHashMap<String, Vector<Buff>>();
	}
    
    /**
     * 发送图片消息
     * @param imgBuff
     */
    public static void addSendImg(byte[] imgBuff) {
        if (sendImgCache.size() < imgCacheSize) {
        	sendImgCache.add(new Buff(imgBuff));
        } else {
        	// Same overflow rule as addImgByteArray: a full queue of 20 has its last slot
        	// replaced.
        	sendImgCache.set(imgCacheSize - 1, new Buff(imgBuff));
        }
    }
    
    /**
     * 获取图片消息byte[]
     * @return
     */
    public static byte[] getSendImg() {
        byte[] imgBuff = null;
        if (sendImgCache.size() == 0)
            return null;
        imgBuff = sendImgCache.elementAt(0).getBuff();
        // Removing the head makes this queue first-in first-out for sending.
        sendImgCache.remove(0);
        return imgBuff;
    }
    
    public static void addAllImgCacheBuff(String strIcon, byte[] bmp) {
        allImgCacheBuff.put(strIcon, bmp);
    }

    public static byte[] getAllImgCacheBuff(String strIcon) {
        return allImgCacheBuff.get(strIcon);
    }
    
    /**
     * 图片Buff处理
     * @param strpic
     * @return 图片内容byte[]
     * @param islocal
     */
    public static byte[] putImgBuff(String strpic, Boolean islocal) {
        byte[] imgBuff = (byte[]) null;
        // Null or empty names skip all lookups and return null.
        if (strpic != null && !strpic.equals("")) {
            if (getAllImgCacheBuff(strpic) == null) {
                // 检测本地是否有图片，若果有，就读取本地的图片文件
                imgBuff = LoadLocalPic.LoadPicture(strpic);
                if (imgBuff.length > 0) {
                    if (islocal) {
                        // Only pictures flagged local are kept in memory; others are reread from
                        // storage on each call.
                        addAllImgCacheBuff(strpic, imgBuff);
                    }
                } else {
                    // With no local copy, a picture request is issued and the empty array is still
                    // returned.
                    LogicUIHandler.LUI_PIC_RQ(0, 0, strpic, 0);
                }
            } else {
                imgBuff = getAllImgCacheBuff(strpic);
            }
        }
        return imgBuff;
    }
}
