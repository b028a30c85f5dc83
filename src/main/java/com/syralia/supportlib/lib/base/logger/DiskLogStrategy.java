package com.syralia.supportlib.lib.base.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes formatted log lines to files in a folder, off the caller's thread: each line is handed to
 * a {@link WriteHandler} on its own looper, which appends it to logs_N.csv and starts the next
 * file once the current one reaches its size limit.
 */
public class DiskLogStrategy implements LogStrategy {

    private final Handler handler;

    public DiskLogStrategy(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int level, String tag, String message) {
        handler.sendMessage(handler.obtainMessage(level, message));
    }

    public static class WriteHandler extends Handler {

        private final String folder;
        private final int maxFileSize;

        public WriteHandler(Looper looper, String folder, int maxFileSize) {
            super(looper);
            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            File file = getLogFile(folder, "logs");
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append(content);
                writer.flush();
            } catch (IOException e) {
                // Nothing to log to: the log file itself failed.
            }
        }

        private File getLogFile(String folderName, String fileName) {
            File dir = new File(folderName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int count = 0;
            File current = new File(dir, String.format("%s_%s.csv", fileName, count));
            File next = current;
            while (next.exists()) {
                current = next;
                count++;
                next = new File(dir, String.format("%s_%s.csv", fileName, count));
            }
            return current.length() >= maxFileSize ? next : current;
        }
    }
}
