/*
 * Static list shared across the process; init clears it before adding what DataSet has stored, so
 * calling init again does not duplicate entries.
 */
package com.alvolin.ncme.downloadutil;

import com.alvolin.ncme.util.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载队列，启动时从DataSet恢复已记录的下载
 */
public class DownloadController {

    public static final List<String> downloadingList = new ArrayList<>();

    public static void init() {
        downloadingList.clear();
        downloadingList.addAll(DataSet.getDownloadInfos());
    }
}
