/*
 * Stores and reads string responses as files in the app cache directory. Each file is named by the
 * CipherUtil-encrypted form of its logical name, so reads and writes must pass the same name to
 * reach the same file. Both methods catch Exception and log it instead of passing it on.
 */
package com.syralia.cca.module.base.util;

import android.util.Log;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.network.crypto.CipherUtil;
import com.syralia.cca.module.base.manager.StorageManager;

import java.io.File;

public class ResponseCache {

    public static final String CALLSHOW_FIRST_PAGE_KEY = "callshow_first_page";

    public static final String ARTICLE_LIST_FILE_NAME = "article_list.txt";


    private static final String TAG = "ResponseCacheHelper";


    /**
     * 读取文件
     */
    public static String readCache(String fileName) {
        // Any exception yields an empty string. Any Throwable not caught above propagates to the
        // caller.
        String result = "";
        try {
            // A later read only finds the file that writeCache wrote if encrypting the same name
            // always gives the same result.
            File file = new File(StorageManager.getCacheDir(), CipherUtil.encrypt(fileName,"YOUR_CACHE_KEY16"));
            result = FileUtils2.readFile(file);
        } catch (Exception e) {
            Log.e(TAG, "提取缓存的接口响应内容失败: ", e);
        }
        return result;
    }

    /**
     * 写入文件
     */
    public static void writeCache(String fileName, String content) {
        try {

            File file = new File(StorageManager.getCacheDir(),CipherUtil.encrypt(fileName,"YOUR_CACHE_KEY16"));
            // The old file is removed before writing, so if writeFile then fails, the previous
            // content is already gone.
            if(file.exists()) {
                file.delete();
            }
            FileUtils2.writeFile(content, new File(StorageManager.getCacheDir(),CipherUtil.encrypt(fileName,"YOUR_CACHE_KEY16")));
        } catch (Exception e) {
            Log.e(TAG, "保存接口响应内容到缓存文件失败: ", e.getCause());
        }
    }
}
