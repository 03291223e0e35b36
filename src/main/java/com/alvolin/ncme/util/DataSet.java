/*
 * Lists recorded video downloads from the "downloadinfo" preference file. init must run before
 * getDownloadInfos, which reads the static store that init sets.
 */
package com.alvolin.ncme.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频下载记录的存储，应用启动时打开
 */
public class DataSet {

    private static SharedPreferences store;

    public static void init(Context context) {
        // Using the application context keeps the static field from holding an activity.
        store = context.getApplicationContext().getSharedPreferences("downloadinfo", Context.MODE_PRIVATE);
    }

    /**
     * 已记录的下载，按标题排序
     */
    public static List<String> getDownloadInfos() {
        // The keys are the titles and the values are ignored; an empty file gives an empty list.
        List<String> titles = new ArrayList<>(store.getAll().keySet());
        Collections.sort(titles);
        return titles;
    }
}
