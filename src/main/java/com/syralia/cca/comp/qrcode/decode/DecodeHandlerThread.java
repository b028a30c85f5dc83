package com.syralia.cca.comp.qrcode.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.syralia.cca.comp.qrcode.image.QrDecoder;
import com.syralia.cca.comp.qrcode.ui.activity.BaseCaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames. Its handler takes message 1 (a frame: width in arg1,
 * height in arg2, NV21 bytes in obj) and message 5 (quit). Each frame's outcome goes back to the
 * scan screen's handler: message 3 with the Result, or message 2 when the frame held no code.
 */
public final class DecodeHandlerThread extends Thread {

    private final BaseCaptureActivity activity;
    private final ResultPointCallback resultPointCallback;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    public DecodeHandlerThread(BaseCaptureActivity activity, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * Waits until the thread's looper runs, so a message sent right after start() is not lost.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == 5) {
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = data == null ? null : QrDecoder.decodeQrFromYuv(data, width, height);
        Handler captureHandler = activity.getCaptureHandler();
        if (result != null && resultPointCallback != null && result.getResultPoints() != null) {
            for (ResultPoint point : result.getResultPoints()) {
                resultPointCallback.foundPossibleResultPoint(point);
            }
        }
        if (captureHandler == null) {
            return;
        }
        if (result != null) {
            Message.obtain(captureHandler, 3, result).sendToTarget();
        } else {
            Message.obtain(captureHandler, 2).sendToTarget();
        }
    }
}
