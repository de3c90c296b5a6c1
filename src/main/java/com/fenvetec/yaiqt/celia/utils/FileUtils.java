/*
 * Static file helpers that recreate a file from scratch, make sure a directory exists, delete a
 * path, and write debug logs under the class's simple name.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 创建文件
     */
    public static File createFile(String fname) {
        // An existing file at fname is deleted first, so the result is meant to be a new empty
        // file; failures are only logged or printed, and the File object is returned even when
        // creation failed.
        File file = null;

        file = new File(fname);
        if (file.exists()) {
            boolean del = file.delete();
            log("createFile(): ", "exists-delete=" + del);
        }
        try {
            boolean create = file.createNewFile();
            log("createFile(): ", "create=" + create);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return file;
    }

    /**
     * 创建文件夹
     */
    public static String createDirectory(String path) {
        // Returns a Chinese status message rather than a flag: success or failure of mkdirs, or
        // that the folder already exists.
        File file = new File(path);
        if (!file.exists()) {
            // 不存在，创建
            return file.mkdirs() ? "创建文件夹成功" : "创建文件夹失败";
        }else {
            boolean b = file.isFile();
            // 是文件，创建文件夹
            if (b) {
                return file.mkdirs() ? "创建文件夹成功" : "创建文件夹失败";
            }else {
                return "文件夹已存在，无需创建";
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        // true means nothing is left to delete: an empty or null path and a missing file both
        // count, and false comes only from a failed delete.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    private static void log(String... info) {
        StringBuilder builder = new StringBuilder();
        if (info != null && info.length > 0) {
            for (String str : info) {
                builder.append(str);
            }
        }

        Log.d(TAG, builder.toString());
    }
}
