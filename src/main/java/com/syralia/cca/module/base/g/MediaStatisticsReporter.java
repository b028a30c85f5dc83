/*
 * Deprecated static registry of media records keyed by file path. When paths are reported, each
 * record with a matching path goes to the static listener, and by default all records are then
 * cleared. Because all state is static, any caller can report or clear records added by another.
 */
package com.syralia.cca.module.base.g;

import androidx.annotation.Nullable;

import com.syralia.cca.module.base.bean.MediaStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MediaStatisticsReporter {

    private static List<MediaStatistics> records = new ArrayList<>();

    public static StatisticsListener listener;

    /**
     * The record is built but kept only when filePath is non-null and non-empty; others are
     * dropped silently. Equal paths stay as separate records, and each is reported.
     */
    public static void addRecord(int type, long classType, long id, String filePath) {
        MediaStatistics statistics = new MediaStatistics();
        statistics.setType(type);
        statistics.setClassType(classType);
        statistics.setId(id);
        statistics.setFilePath(filePath);
        if (filePath != null && !filePath.isEmpty()) {
            records.add(statistics);
        }
    }

    public static void clearRecords() {
        records.clear();
    }

    public static void reportFile(File file) {
        reportPath(file.getAbsolutePath());
    }

    public static void reportPath(String path) {
        reportPath(path, true);
    }

    /**
     * Passing clear as false keeps the records for a later report.
     */
    public static void reportPath(String path, boolean clear) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        notifyAndClear(paths, clear);
    }

    public static void reportPaths(List<String> paths) {
        notifyAndClear(paths, true);
    }

    private static void notifyAndClear(List<String> paths, boolean clear) {
        // With no listener, nothing is reported, yet records are still cleared when clear is true.
        if (listener != null) {
            for (MediaStatistics statistics : records) {
                for (String path : paths) {
                    // The break reports each record at most once per call; for example, paths [B,
                    // B] call onReport for record B once. A null entry in paths throws
                    // NullPointerException here.
                    if (path.equals(statistics.getFilePath())) {
                        listener.onReport(statistics);
                        break;
                    }
                }
            }
        }

        if (clear) {
            clearRecords();
        }
    }

    public interface StatisticsListener {
        void onReport(@Nullable MediaStatistics statistics);
    }
}
