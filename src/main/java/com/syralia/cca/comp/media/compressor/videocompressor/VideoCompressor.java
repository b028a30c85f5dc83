/*
 * Runs a video conversion in the background through VideoController and passes each stage of the
 * task to a CompressListener. Each compressModeN factory builds a CompressTask with mode N and
 * executes it with the source and destination paths. The task calls onStart before the work and
 * forwards each progress value as it is published. It ends with onSuccess or onFailure, according
 * to what convertVideo returns.
 */
package com.syralia.cca.comp.media.compressor.videocompressor;

import android.os.AsyncTask;

public class VideoCompressor {
    private final static String TAG = "a";

    /**
     * AsyncTask runs onPreExecute, onProgressUpdate and onPostExecute on the main thread and
     * doInBackground on a worker, so listener calls arrive on the main thread while the conversion
     * runs off it.
     */
    private static class CompressTask extends AsyncTask<String, Float, Boolean> {
        private int mode;
        private CompressListener listener;

        public CompressTask(CompressListener listener, int mode) {
            this.listener = listener;
            this.mode = mode;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // Expects two strings, source first and destination second. The progress callback
            // fires on the worker, so it goes through publishProgress to reach onProgressUpdate.
            return VideoController.getInstance().convertVideo(strings[0], strings[1], mode, new VideoController.CompressProgressListener() {
                @Override
                public void onProgress(float percent) {
                    CompressTask.this.publishProgress(percent);
                }
            });
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (null != listener) {
                if (aBoolean) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            if (null != listener) {
                listener.onProgress(values[0]);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != listener) {
                listener.onStart();
            }
        }
    }

    /**
     * Must be called on the main thread, as AsyncTask.execute requires. An AsyncTask can be
     * executed only once, so every call builds a new task.
     */
    public static CompressTask compressMode1(String srcPath, String desPath, CompressListener listener) {
        CompressTask task = new CompressTask(listener, 1);
        task.execute(srcPath, desPath);
        return task;
    }

    public static CompressTask compressMode3(String srcPath, String desPath, CompressListener listener) {
        CompressTask task = new CompressTask(listener, 3);
        task.execute(srcPath, desPath);
        return task;
    }

    public static CompressTask compressMode2(String srcPath, String desPath, CompressListener listener) {
        CompressTask task = new CompressTask(listener, 2);
        task.execute(srcPath, desPath);
        return task;
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFailure();

        void onProgress(float percent);
    }

}
