/*
 * Reads picture files from a fixed folder on external storage into byte arrays. LoadPicture builds
 * the path, checks through canonical paths that it stays inside that folder, and only then calls
 * readFile. A path that leaves the folder, such as one using "../", yields an empty array instead
 * of file data.
 */
package com.android.kk.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 
 * 图片读取操作
 * 
 */
public class LoadLocalPic {

    private static String TAG = "LoadLocalPic";
    private static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/joincool/";

    /**
     * 从SD卡目录读取图片文件
     * 
     * @param fileName
     * @return
     */
    public static byte[] LoadPicture(String fileName) {
        byte[] tempBuff1 = null;
        File path = new File(SDPATH + fileName);
        try {
            Log.d(TAG, "readfile :" + fileName);
            if (isInsidePicDir(path)) {
                tempBuff1 = readFile(path);
            } else {
                tempBuff1 = new byte[0];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempBuff1;
    }

    private static boolean isInsidePicDir(File file) throws IOException {
        String basePath = new File(SDPATH).getCanonicalPath() + File.separator;
        // The trailing separator stops a sibling folder whose name merely starts with the same
        // text from passing the check.
        return file.getCanonicalPath().startsWith(basePath);
    }

    public static byte[] readFile(File filePath) throws IOException {

        byte[] buff = new byte[1024000];
        byte[] rightBuff;
        int totalLen = 0;
        // A path that is not a regular file leaves totalLen at 0, so an empty array is returned.
        if (filePath.isFile()) {
            Log.d(TAG, "file is read");
            FileInputStream fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024000];
            int len;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
                totalLen += len;
            }
            buff = bos.toByteArray();
            bos.close();
            fis.close();
        }
        // The result is sized to the bytes actually read, so a 3,000-byte file gives a 3,000-byte
        // array.
        rightBuff = new byte[totalLen];
        System.arraycopy(buff, 0, rightBuff, 0, totalLen);
        return rightBuff;
    }
}
