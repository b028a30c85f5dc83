/*
 * Drives an Android H.264 MediaCodec encoder whose raw frames come from, and whose encoded packets
 * go back to, the native handle in ltffmpegPtr. Static helpers probe the device encoder on a
 * helper thread and cache its width range, alignments and YUV420 color format in static fields;
 * they then use these to align sizes and test a configuration. An instance runs initCodec, then
 * startCodec, which starts a feed thread and an output thread, and finally stopCodec, which clears
 * threadWorking, joins both threads and releases the codec. Errors found in the output go to
 * EncodeCallback, which must be set before encoding.
 */
package com.syralia.ffmpeg.model;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.util.Range;

import com.google.gson.JsonObject;
import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.util.JsonUtils;

import java.nio.ByteBuffer;

public class MediaCodecEncode {
    public static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
    private static final String TAG = MediaCodecEncode.class.getSimpleName();
    /**
     * Each dequeue on both worker threads waits at most 10000 microseconds (10 ms), so a cleared
     * threadWorking is noticed within about one timeout.
     */
    private static final int TIMEOUT_USEC = 10000;
    /**
     * Sentinel timestamp shared with the native reader: a frame whose pts equals it marks the end
     * of input, and an output buffer that carries it marks the end of output.
     */
    private static final int AV_PACKET_EOF = -541478725;
    /**
     * These cached capability fields are filled by readReadyInfo; each static helper treats a null
     * or zero value as not yet probed and probes again.
     */
    private static Range<Integer> MC_WIDTH_RANGE;
    private static int MC_ALIGN_WIDTH;
    private static int MC_ALIGN_HEIGHT;
    private static int MC_FORMAT;
    /**
     * Holds the codec-specific data from a BUFFER_FLAG_CODEC_CONFIG output buffer, which is passed
     * with every later key frame; reset() clears it at the start of each initCodec.
     */
    private byte[] configbyte = null;
    /**
     * Set by the caller before startCodec, because both worker threads pass it to native calls.
     */
    public long ltffmpegPtr;
    /**
     * Marked volatile because stopCodec and the output thread (on errors) write it, while both
     * worker loops read it on other threads.
     */
    private volatile boolean threadWorking = false;
    private MediaCodec mediaCodec;
    private Thread encodeSubThread;
    private Thread feedDataSubThread;
    EncodeCallback encodeCallback;
    /**
     * Tries the configuration on a temporary encoder and returns true only if every step succeeds.
     * It writes config.mcFormat, mcWidth and mcHeight, with sizes rounded down to the alignments,
     * before the support test, so those fields stay set even when it returns false. The temporary
     * encoder is released on every exit path.
     */
    public static boolean checkIsSurport(MediaCodecEncodeConfig config){

        // Probes only while a cached value is still unset; if the probe fails, the check fails at
        // once.
        if((MC_WIDTH_RANGE==null||MC_ALIGN_WIDTH==0||MC_ALIGN_HEIGHT==0||MC_FORMAT==0)&&!readReadyInfo()){
            return false;
        }
        MediaCodec temp = null;
        try {
            temp= MediaCodec.createEncoderByType(MIME_TYPE);

            MediaCodecInfo.VideoCapabilities videoCaps = temp.getCodecInfo()
                    .getCapabilitiesForType(MIME_TYPE)
                    .getVideoCapabilities();
            config.mcFormat = MC_FORMAT;
            MediaCodecVideoSize videoSize = new MediaCodecVideoSize();
            videoSize.width = config.width;
            videoSize.height = config.height;
            // The support test uses the aligned size: with alignments of 16, a requested 1080x1922
            // is tested as 1072x1920.
            alignVideoSize(videoSize);
            config.mcWidth = videoSize.width;
            config.mcHeight = videoSize.height;
            if(!videoCaps.areSizeAndRateSupported(
                    config.mcWidth,
                    config.mcHeight,
                    config.fps)
            ) {

                temp.release();
                return false;
            }

            MediaFormat outputVideoFormat = MediaFormat.createVideoFormat(
                    MediaCodecEncode.MIME_TYPE, config.mcWidth, config.mcHeight);
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, config.mcFormat);
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE,(int) (config.bitrate));
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.fps);
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,config.gopForSec );
            // configure throws if the codec rejects the parameters; that lands in the catch, which
            // releases the encoder and returns false.
            temp.configure(outputVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            temp.release();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (temp != null) temp.release();
        }
        return false;
    }
    /**
     * Returns the first entry in the codec's list order that is YUV420 planar or semi-planar, or
     * -1 when none of them matches.
     */
    private static int checkColorFormats(int[] colorFormats) {
        for (int colorFormat : colorFormats) {
            boolean isYuv420 = (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ||
                    colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            if (isYuv420) {
                return colorFormat;
            }
        }
        return -1;
    }

    /**
     * Queries the encoder on a new thread and blocks in join until that thread ends, so the static
     * fields are written before this returns. Success is judged only by MC_FORMAT being nonzero;
     * if creating the encoder throws, the fields keep their earlier values.
     */
    private static boolean readReadyInfo() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaCodec _temp =  MediaCodec.createEncoderByType(MIME_TYPE);
                    MediaCodecInfo.CodecCapabilities codecInfo = _temp.getCodecInfo()
                            .getCapabilitiesForType(MIME_TYPE);
                    MediaCodecInfo.VideoCapabilities videoCaps = codecInfo.getVideoCapabilities();
                    MC_WIDTH_RANGE = videoCaps.getSupportedWidths();
                    MC_ALIGN_WIDTH = videoCaps.getWidthAlignment();
                    MC_ALIGN_HEIGHT = videoCaps.getHeightAlignment();
                    MC_FORMAT = checkColorFormats(codecInfo.colorFormats);

                    Log.d(TAG, String.format("readReadyInfo: MC_WIDTH_RANGE = %s " +
                                    "MC_ALIGN_WIDTH = %d MC_ALIGN_HEIGHT = %d MC_FORMAT = %d",
                            MC_WIDTH_RANGE.toString(),
                            MC_ALIGN_WIDTH, MC_ALIGN_HEIGHT, MC_FORMAT));

                    _temp.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        th.start();
        try {
            // If the calling thread is interrupted, join returns early, and MC_FORMAT may still be
            // 0, which yields false.
            th.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return MC_FORMAT != 0;
    }

    /**
     * Rounds each dimension down to a multiple of its cached alignment: width 1366 with alignment
     * 16 becomes 1360, and a dimension smaller than its alignment becomes 0. Returns -1 and leaves
     * size untouched if the probe fails.
     */
    public static int alignVideoSize(MediaCodecVideoSize size) {
        if((MC_WIDTH_RANGE==null||MC_ALIGN_WIDTH==0||MC_ALIGN_HEIGHT==0||MC_FORMAT==0)&&!readReadyInfo()){
            return -1;
        }
        size.width = size.width / MC_ALIGN_WIDTH * MC_ALIGN_WIDTH;
        size.height = size.height / MC_ALIGN_HEIGHT * MC_ALIGN_HEIGHT;

        return 0;
    }

    /**
     * Returns the cached format: -1 if checkColorFormats found no YUV420 match, and also -1 when
     * probing fails.
     */
    public static int getSuitableColorFormat() {
        if((MC_WIDTH_RANGE==null||MC_ALIGN_WIDTH==0||MC_ALIGN_HEIGHT==0||MC_FORMAT==0)&&!readReadyInfo()){
            return -1;
        }
        return MC_FORMAT;
    }

    private void reset() {
        configbyte = null;
    }

    public interface EncodeCallback {
        void onError(int errorcode);
    }

    /**
     * Creates and configures the encoder from config's mc fields (which checkIsSurport fills) but
     * does not start it. The bitrate is variable and set 10% above config.bitrate, so 2,000,000
     * becomes 2,200,000. On any exception it returns false, and any codec already created stays in
     * mediaCodec.
     */
    public boolean initCodec(MediaCodecEncodeConfig config) {
        reset();
        try {
            mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
            MediaFormat outputVideoFormat = MediaFormat.createVideoFormat(
                    MIME_TYPE, config.mcWidth, config.mcHeight);
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, config.mcFormat);
            outputVideoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int)(config.bitrate * 1.1));
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.fps);
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.gopForSec);
            mediaCodec.configure(outputVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Log.d(TAG, "initCodec: " + outputVideoFormat.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setEncodeCallback(EncodeCallback callback) {
        encodeCallback = callback;
    }

    public void startCodec() {
        // The threadWorking guard makes a second call while running do nothing; the codec is
        // started before either thread so that their first dequeue finds it running.
        if (threadWorking) return;
        Log.d(TAG, "startCodec: ");
        threadWorking = true;
        mediaCodec.start();

        encodeSubThread = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeVideoFrame();
                Log.d(TAG, "subThreads encodeVideoFrame stoped");
            }
        });
        encodeSubThread.start();

        feedDataSubThread = new Thread(new Runnable() {
            @Override
            public void run() {
                feedVideoFrame();
                Log.d(TAG, "subThreads feedVideoFrame stoped");
            }
        });
        feedDataSubThread.start();
    }

    /**
     * Clearing threadWorking lets both loops exit within about one timeout. Both threads are
     * joined before stop and release, so the codec is not released while a thread is still
     * dequeuing from it.
     */
    public void stopCodec() {
        if (feedDataSubThread != null) {
            threadWorking = false;
            try {
                Log.d(TAG, "subThreads stoping");
                feedDataSubThread.join();
                encodeSubThread.join();
                feedDataSubThread = null;
                encodeSubThread = null;
                Log.d(TAG, "subThreads stoped");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
            Log.d(TAG, "release mediaCodec");
        }
    }

    /**
     * Drains encoder output until threadWorking is cleared or an end-of-stream buffer arrives.
     * Each real buffer goes to processVideoPacket and is released afterwards, which hands it back
     * to the codec.
     */
    private void encodeVideoFrame() {
        while (threadWorking) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = mediaCodec.dequeueOutputBuffer(info, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 暂无输出，继续轮询
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = mediaCodec.getOutputFormat();
                Log.d(TAG, "encodeVideoFrame: INFO_OUTPUT_FORMAT_CHANGED = " + newFormat.toString());
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.d(TAG, "encodeVideoFrame: INFO_OUTPUT_BUFFERS_CHANGED");
            } else if (index < 0) {
                Log.e(TAG, "encodeVideoFrame: error");
            } else {
                // The end is detected either by an exact flags match or by the sentinel timestamp
                // that feedVideoFrame queued with its final empty buffer; the native side is told
                // once and the loop stops.
                if (info.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        || info.presentationTimeUs == AV_PACKET_EOF) {
                    Log.d(TAG, String.format("processVideoPacket: BUFFER_FLAG_END_OF_STREAM presentationTimeUs = %d", info.presentationTimeUs));
                    VideoConvertNative.ltOnGetVideoEofPacket(ltffmpegPtr);
                    mediaCodec.releaseOutputBuffer(index, false);
                    break;
                }
                ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
                processVideoPacket(buffer, info);
                mediaCodec.releaseOutputBuffer(index, false);

            }
        }
    }

    /**
     * Fills each free input buffer with one frame from the native reader and queues it with the
     * pts taken from the reader's JSON. The loop runs until the reader reports the sentinel pts or
     * threadWorking is cleared.
     */
    private void feedVideoFrame() {
        while (threadWorking) {
            int index = mediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
            if (index < 0) {
                // 暂无可用输入缓冲，继续轮询
            } else {
                ByteBuffer buffer = mediaCodec.getInputBuffer(index);
                String result = VideoConvertNative.ltReadVideoFrameData(ltffmpegPtr, buffer);
                VideoFrameInfo videoFrameInfo = getVideoFrameInfo(result);
                if (videoFrameInfo.pts == AV_PACKET_EOF) {
                    Log.d(TAG, String.format("mediacodec eof: pts = %d size = %d",videoFrameInfo.pts,videoFrameInfo.dataSize));
                    // The sentinel is queued as an empty buffer with the end-of-stream flag and
                    // the sentinel as its timestamp, which is what encodeVideoFrame checks for.
                    mediaCodec.queueInputBuffer(index, 0, 0, AV_PACKET_EOF, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    break;
                } else {
                    if (videoFrameInfo.pts < 0) {
                        Log.w(TAG, String.format("++++++++feedVideoFrame2: pts = %d size = %d", videoFrameInfo.pts,videoFrameInfo.dataSize));
                    }
                }
                // The queued length is the buffer's limit after the native call, not dataSize from
                // the JSON; a negative pts only logs a warning and is still queued.
                mediaCodec.queueInputBuffer(index, 0, buffer.limit(), videoFrameInfo.pts, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            }
        }
    }

    private class VideoFrameInfo {
        long dataSize;
        long pts;

        VideoFrameInfo(long dataSize, long pts) {
            this.dataSize = dataSize;
            this.pts = pts;
        }
    }

    /**
     * Expects JSON carrying dataSize and pts; if either key is missing, get() returns null and the
     * call throws.
     */
    private VideoFrameInfo getVideoFrameInfo(String result) {
        JsonObject jsonFrames = JsonUtils.fromJson(result, JsonObject.class);
        long size = jsonFrames.get("dataSize").getAsLong();
        long pts = jsonFrames.get("pts").getAsLong();
        return new VideoFrameInfo(size, pts);
    }

    /**
     * Dispatches on the exact flags value. Codec config is stored; key frames and plain frames
     * with a non-negative pts go to native code. A key frame with a negative pts reports onError
     * but keeps encoding. A plain frame with a negative pts, or any other flags value including
     * combined flags, clears threadWorking and reports onError.
     */
    private void processVideoPacket(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        switch (bufferInfo.flags) {
            case MediaCodec.BUFFER_FLAG_CODEC_CONFIG:
                Log.d(TAG, "processVideoPacket: BUFFER_FLAG_CODEC_CONFIG");
                configbyte = new byte[bufferInfo.size];
                // buffer.get copies bufferInfo.size bytes, starting at the buffer's current
                // position, into the new array.
                buffer.get(configbyte);
                break;
            case MediaCodec.BUFFER_FLAG_KEY_FRAME:
                if (bufferInfo.presentationTimeUs >= 0L) {
                    VideoConvertNative.ltOnGetVideoKeyFramePacket(ltffmpegPtr, configbyte, buffer, buffer.limit(), bufferInfo.presentationTimeUs);
                } else {
                    encodeCallback.onError(bufferInfo.flags);
                }
                break;

            case 0:
                if (bufferInfo.presentationTimeUs >= 0L) {
                    VideoConvertNative.ltOnGetVideoPacket(ltffmpegPtr, buffer, buffer.limit(), bufferInfo.presentationTimeUs);
                } else {
                    Log.e(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.presentationTimeUs = %d", bufferInfo.presentationTimeUs));
                    threadWorking = false;
                    encodeCallback.onError((int)bufferInfo.presentationTimeUs);
                }

                break;
            default:
                Log.e(TAG, String.format("processVideoPacket: 编码错误 停止子线 bufferInfo.flags = %d", bufferInfo.flags));
                threadWorking = false;
                encodeCallback.onError(bufferInfo.flags);
                break;

        }
    }
}
