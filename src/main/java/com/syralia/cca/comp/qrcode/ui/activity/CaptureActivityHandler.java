package com.syralia.cca.comp.qrcode.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.syralia.cca.comp.qrcode.camera.CameraManager;
import com.syralia.cca.comp.qrcode.decode.DecodeHandlerThread;
import com.syralia.cca.comp.qrcode.ui.view.ViewfinderResultPointCallback;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final BaseCaptureActivity activity;
    private final DecodeHandlerThread decodeThread;
    private State state;
    private final CameraManager cameraManager;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(BaseCaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeHandlerThread(activity, new ViewfinderResultPointCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Starts in SUCCESS so that restartPreview below passes its guard and requests the first
        // frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        // Code 2 means the decode thread found nothing; code 1 asks it to decode the next frame.
        case 2:
            // decode failed: request the next preview frame
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            break;
        case 6:
            // restart preview
            restartPreview();
            break;
        case 3:
            // decode succeeded
            state = State.SUCCESS;
            activity.handleDecodeResult((Result) message.obj);
            break;
        case 7:
            // -1 equals Activity.RESULT_OK.
            activity.setResult(-1, (Intent) message.obj);
            activity.finish();
            break;
        case 8:
            // flash on
            activity.updateFlashIcon(8);
            break;
        case 9:
            // flash off
            activity.updateFlashIcon(9);
            break;

        default:
            break;
        }
    }

    public void quit() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Code 5 tells the decode thread to stop its loop.
        Message quit = Message.obtain(decodeThread.getHandler(), 5);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        removeMessages(3);
        removeMessages(2);
    }


    /**
     * Restart the preview and request a new frame for decoding.
     */
    public void restartPreview() {
        // Only acts from SUCCESS; in PREVIEW a frame request is already pending, and a second one
        // would double the decoding.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            // Continually ask for previews, and send back one result
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            activity.refreshViewfinder();
        }
    }


}
