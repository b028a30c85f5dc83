/*
 * Bridges Java to the ltffmpeg native library: a static block loads it when the class is first
 * used, and most members are raw native declarations, many of which take a long handle to a native
 * object. The few Java wrappers parse JSON strings returned by native calls into small size
 * holders, or replay a paster manager's lists into native paster configuration. The class has no
 * fields, so the caller keeps each handle and passes it back to every related call.
 */
package com.syralia.ffmpeg.libnative;

import android.graphics.Bitmap;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Level;
import com.google.gson.JsonObject;
import com.syralia.ffmpeg.LTPasterManager;
import com.syralia.ffmpeg.paster.LTGifPaster;
import com.syralia.ffmpeg.paster.PasterProcessor;
import com.syralia.ffmpeg.paster.PngPaster;
import com.syralia.ffmpeg.util.JsonUtils;

import java.nio.ByteBuffer;

/**
 *
 * 视频转换相关的 native 方法及其封装
 * 多数方法携带一个 long 指针，代表 native 层的处理对象
 * */
public class VideoConvertNative {
    static {
        // Runs once during class initialisation, so the native methods below are bound before
        // their first call; if the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialise.
        System.loadLibrary("ltffmpeg");
        // This is a process-wide static setting in the FFmpeg wrapper library, so it also lowers
        // log output for every other user of that library to errors only.
        Config.setLogLevel(Level.AV_LOG_ERROR);
    }
    // 按编码器要求对齐宽高，native 返回失败时沿用原宽高
    public static AlignedSize alignWidthHeight(int width_align, int width, int height) {
        // The native side replies with JSON text, which Gson parses into a JsonObject so the
        // fields can be read by key.
        String result = ltAlignWidthHeight(width_align, width, height);
        JsonObject jsonObject = JsonUtils.fromJson(result, JsonObject.class);
        // The input size is the default, so a nonzero ret hands the caller's dimensions back
        // unchanged: for example, 641x361 with a failing ret returns 641x361.
        AlignedSize alignedSize = new AlignedSize();
        alignedSize.width = width;
        alignedSize.height = height;
        // Only ret == 0 lets the reply's width and height replace the defaults; if the ret key is
        // missing, get() returns null and this line throws.
        if (0 == jsonObject.get("ret").getAsInt()) {
            alignedSize.width = jsonObject.get("width").getAsInt();
            alignedSize.height = jsonObject.get("height").getAsInt();
        }
        return alignedSize;
    }

    public static class AlignedSize {
        public int width;
        public int height;
    }

    /**
     * Only reached through alignWidthHeight, which expects a JSON object carrying ret, width and
     * height.
     */
    private native static String ltAlignWidthHeight(int width_align, int width, int height);

    /**
     * Unlike alignWidthHeight, this makes no ret check: the reply's width and height are copied as
     * they are, so the native JSON must always carry both keys, or getAsInt is called on null and
     * throws.
     */
    public static LimitedSize limitEncodeWidthHeight(int fillMaxWidth, int fillMaxHeight, int width, int height) {
        String result = ltLimitMaxEncodeWidthHeight(fillMaxWidth, fillMaxHeight, width, height);
        JsonObject jsonObject = JsonUtils.fromJson(result, JsonObject.class);
        LimitedSize limitedSize = new LimitedSize();
        limitedSize.width = jsonObject.get("width").getAsInt();
        limitedSize.height = jsonObject.get("height").getAsInt();
        return limitedSize;
    }

    public static class LimitedSize {
        public int width;
        public int height;
    }

    public native static int ltalculateuitableEncodeBitrate(int width, int height, int destBitrate);

    /**
     * Only reached through limitEncodeWidthHeight, which reads width and height from its JSON
     * reply.
     */
    private native static String ltLimitMaxEncodeWidthHeight(int fillMaxWidth, int fillMaxHeight, int width, int height);

    public native static double ltGetRotatedW(int width, int height, int rotation);

    public native static double ltGetRotatedH(int width, int height, int rotation);

    public native static void ltEulerAnglesToMatrix();

    public native static String ltReadVideoInfo(String inputFileName);

    public native static String ltReadMobileInfo(String extseq);

    public native static int ltBitmapToNV21(Bitmap bp, ByteBuffer nv21Buffer, ByteBuffer withTempBuffer);

    public native static int ltI420ToBitmap2(Bitmap out);

    public native static int ltI420ToBitmap(ByteBuffer libyuvBufferY, int libyuvStrideY, ByteBuffer libyuvBufferU, int libyuvStrideU, ByteBuffer
            libyuvBufferV, int libyuvStrideV, Bitmap bp);

    public native static void ltI4202NV21(ByteBuffer libyuvBufferY, int libyuvStrideY,
                                          ByteBuffer libyuvBufferU, int libyuvStrideU,
                                          ByteBuffer libyuvBufferV, int libyuvStrideV,
                                          ByteBuffer libyuvBufferNV21, int strides, int heigth);

    public native static int ltI420Crop(ByteBuffer from_y, int from_stride_y,
                                          ByteBuffer from_u, int from_stride_u,
                                          ByteBuffer from_v, int from_stride_v,
                                          int width, int height,
                                          int crop_x, int crop_y,
                                          int crop_width, int crop_height,
                                          int width_rotate,int src_fourcc,
                                          int dst_fourcc);

    public native static void ltI420ToRGBA(ByteBuffer from_y, int from_stride_y,
                                           ByteBuffer from_u, int from_stride_u,
                                           ByteBuffer from_v, int from_stride_v,
                                           ByteBuffer rgba,
                                           int width, int height);

    public native static int ltSmoothI420ToNV21(ByteBuffer libyuvBufferI420, ByteBuffer libyuvBuffeNV21);

    public native static void ltSmoothBitmap(Bitmap bp, float level);

    public native static void ltSmoothBitmap2(Bitmap bp, Bitmap re, float level);

    public native static int ltSmoothSkin(float level, Bitmap bitmap);

    public native static int ltSmoothSkin2(float level, int[] rgba, int width, int height);

    public native static void ltSmoothDestroy();

    public native static int ltNV21ToBitmap(ByteBuffer nv21Buffer, ByteBuffer withTempBuffer, Bitmap bp);

    // 根据以下方法，生成多个视频帧解码对象并保存在 long 介质中
    public native static long ltVideoDecoderCreate(String inputFileName);

    public native static void ltVideoDecoderDestroy(long ltffmpegPtr);

    public native static void ltVideoDecoderCancel(long ltffmpegPtr,final int taskindex);


    public native static int ltVideoDecoderInit(long ltffmpegPtr);

    public native static void ltVideoDecoderSetVolAudioPlayer(long ltffmpegPtr, int vol);

    public native static void ltVideoDecoderSetRenderSpeed(long ltffmpegPtr, float speed);

    public native static void ltVideoDecoderSetRenderInfo(long ltffmpegPtr, int rotate, int outWidth, int outHeight);

    public native static void ltVideoDecoderSetPlayTime(long ltffmpegPtr, long startTime, long endTime);

    public native static int ltVideoDecoderStart(long ltffmpegPtr);

    public native static int ltVideoDecoderWait(long ltffmpegPtr);

    public native static void ltVideoDecoderStartAudioPlayer(long ltffmpegPtr);

    public native static void ltVideoDecoderPauseAudioPlayer(long ltffmpegPtr);

    public native static void ltVideoDecoderStopAudioPlayer(long ltffmpegPtr);

    public native static long ltVideoDecoderInitAudioPlayer(long ltffmpegPtr);


    public native static void ltVideoDecoderPauseVideoCb(long ltffmpegPtr, boolean pause);

    public native static void ltVideoDecoderSetHwDecodeFirst(long ltffmpegPtr, boolean bFirst);

    public native static void ltVideoDecoderSetBackMode(long ltffmpegPtr, boolean bBackMode);

    public native static void ltVideoDecoderPreviewFrame(long ltffmpegPtr, boolean bPreviewFrame);

    public native static long ltVideoExtractKeyFrameInit(String inputFileName, int srcWidth,
                                                         int srcHeight, int outputNum,
                                                         int cropWidth, int cropHeight,
                                                         int rotate,
                                                         long startTime, long endTime,
                                                         boolean bConvertImage);

    public native static int ltVideoExtractKeyFrameProcess(long ltffmpegPtr);

    public native static int ltVideoExtractReadTotalFrames(long ltffmpegPtr);

    public native static void ltVideoExtractKeyFrameDestrory(long ltffmpegPtr);

    public native static long ltVideoExtractKeyFrameRead(long ltffmpegPtr,Bitmap bitmap);

    public native static int ltVideoCut(String inputPath, int startTime, int endTime,
                                        String outputPath,String seekStartOptions,String seekEndOptions);

    public native static int ltVideoSpeed(String inputPath, String outputPath, float speed, String qualityModel);


    public native static int ltConvertVideoFile(long ltffmpegPtr);


    public native static int ltConvertVideoFileInit(long ltffmpegPtr,
                                                    String inputFileName,
                                                    String outputFileName,
                                                    int width, int height,
                                                    float fps,
                                                    int bitrate,
                                                    long filesize,
                                                    int gifForSec,
                                                    boolean bHwEncode,
                                                    String bgAudioPlusFilterString);

    public native static void ltConvertVideoFileDestory(long ltffmpegPtr);


    /**
     * MediaCodecEncode.processVideoPacket calls this for key-frame output with a non-negative
     * timestamp. It passes the codec-config bytes captured earlier, which are null if none have
     * arrived yet, the output buffer and the buffer's limit as size.
     */
    public native static void ltOnGetVideoKeyFramePacket(long ltffmpegPtr, byte[] configbyte,
                                                          ByteBuffer buffer, int size, long presentationTimeUs);

    /**
     * MediaCodecEncode calls this for output buffers whose flags are exactly 0 and whose timestamp
     * is non-negative; the size passed is the buffer's limit.
     */
    public native static void ltOnGetVideoPacket(long ltffmpegPtr, ByteBuffer buffer, int size,
                                                 long presentationTimeUs);

    /**
     * The MediaCodecEncode output thread calls this once when it sees end of stream, just before
     * it leaves its loop.
     */
    public native static void ltOnGetVideoEofPacket(long ltffmpegPtr);

    /**
     * MediaCodecEncode's feed thread passes a codec input buffer here. It then reads dataSize and
     * pts from the returned JSON and queues the buffer up to its limit. A pts equal to that
     * class's AV_PACKET_EOF constant ends the feed.
     */
    public native static String ltReadVideoFrameData(long ltffmpegPtr, ByteBuffer inBuffer);

    public native static void ltResetGifDecodeFrameOptions(long ltGifDecoderHelperPtr);

    public native static void ltGifDecoderHelperInitCrop(long ltGifDecoderHelperPtr,
                                                         int crop_x, int crop_y,
                                                         int crop_width, int crop_height);

    public native static int ltGifDecoderHelper(long ltGifDecoderHelperPtr,
                                                String inputFileName,
                                                int frame_interval,
                                                boolean bFindPts,
                                                int outWidth,int outheight,
                                                int pixel_format,
                                                String outputDir);

    public native static long ltCreatLtffmpegPtr();

    public native static long ltFFMuxerCreate(String output_url,boolean has_audio,boolean has_video);
    public native static void ltFFMuxerDestroy(long muxerPrt);

    public native static int ltFFMuxerInit(long muxerPrt);

    public native static void ltFFMuxerSetAudioInfo(long ltffmpegPtr,int audioTrack,int sample_rate,int channels,long bitrate);

    public native static void ltFFMuxerWriteAudioPacket(long ltffmpegPtr,ByteBuffer dateBuffer,int size,long pts);

    public native static void ltFFMuxerWriteVideoConfigBytes(long ltffmpegPtr,byte[]configbyte);

    public native static void ltFFMuxerSetVideoInfo(long ltffmpegPtr,int videoTrack,int width,int height,int fps,long bitrate);

    public native static void ltFFMuxerWriteVideoPacket(long ltffmpegPtr,ByteBuffer dateBuffer,int size,long pts,boolean iskeyframe);

    public native static boolean ltFFMuxerWriteVideoEof(long ltffmpegPtr);

    public native static boolean ltFFMuxerWriteAudioEof(long ltffmpegPtr);


    /**
     * setPasterConfig calls this clear and ltOnClearStaticPasterConfig before adding any entries,
     * so each of its calls starts from empty lists.
     */
    public native static void ltOnclearDynamicPasterConfig(long ltffmpegPtr);
    /**
     * Private: GIF pasters reach this only through setPasterConfig.
     */
    private native static void ltOnAddDynamicPasterConfig(long ltffmpegPtr,String name,int x,int y,int layer_index,float start_time,float end_time);
    public native static void ltOnAddSvgaEffert(long ltffmpegPtr,int x,int y,int width,int height,String svg_name);
    public native static void ltOnClearStaticPasterConfig(long ltffmpegPtr);
    /**
     * Private: setPasterConfig sends both its static pasters and its PNG pasters through this one
     * call.
     */
    private native static void ltOnAddStaticPasterConfig(long ltffmpegPtr,String name,int x,int y,int layer_index,float start_time,float end_time);

    /**
     * Clears both native paster lists for the handle, then refills them in the manager's iteration
     * order. Static pasters go to the static list first and PNG pasters after them, while GIF
     * pasters go to the dynamic list. Any paster whose output path is null is not sent, so a
     * manager whose pasters have no paths leaves both native lists empty.
     */
    public static void setPasterConfig(long ltffmpegPtr,LTPasterManager ltPasterManager){
        VideoConvertNative.ltOnClearStaticPasterConfig(ltffmpegPtr);
        VideoConvertNative.ltOnclearDynamicPasterConfig(ltffmpegPtr);
        for( PasterProcessor staticPaster:ltPasterManager.getStaticPasters()){
            String outputPath = staticPaster.getOutputPath();
            // A paster without an output path is left out entirely; its position, layer and timing
            // are never sent.
            if(outputPath!=null){
                VideoConvertNative.ltOnAddStaticPasterConfig(ltffmpegPtr,
                        outputPath,
                        staticPaster.getLayerX(),
                        staticPaster.getLayerY(),
                        staticPaster.getLayerIndex(),
                        staticPaster.getStartTime(),
                        staticPaster.getEndTime());
            }
        }
        // PNG pasters use the same static native call as above and are added only after every
        // static paster.
        for( PngPaster pngPaster:ltPasterManager.getPngPasters()){
            String outputPath = pngPaster.getOutputPath();
            if(outputPath!=null){
                VideoConvertNative.ltOnAddStaticPasterConfig(ltffmpegPtr,
                        outputPath,
                        pngPaster.getLayerX(),
                        pngPaster.getLayerY(),
                        pngPaster.getLayerIndex(),
                        pngPaster.getStartTime(),
                        pngPaster.getEndTime());
            }
        }
        // GIF pasters are the only ones sent to the dynamic list, and they are added after both
        // static loops have finished.
        for( LTGifPaster ltGifPaster:ltPasterManager.getGifPasters()){
            String outputPath = ltGifPaster.getOutputPath();
            // A null output path skips this GIF paster.
            if(outputPath!=null) {
                VideoConvertNative.ltOnAddDynamicPasterConfig(
                        ltffmpegPtr,
                        outputPath,
                        ltGifPaster.getLayerX(),
                        ltGifPaster.getLayerY(),
                        ltGifPaster.getLayerIndex(),
                        ltGifPaster.getStartTime(),
                        ltGifPaster.getEndTime()
                );
            }
        }
    }



    public native static int ltSvgaIsSameKey(long ltSvagWriterPtr,int job_id);

    public native static int ltSvgaWriteToCacheFile(long ltSvagWriterPtr,Bitmap out,int job_id);

    public native static void ltSvgaWriteEof(long ltSvagWriterPtr);


    public native static int ltSvagWriterInit(long ltSvagWriterPtr,int r_width,int r_height,int fps,int num_frames,int job_id,String inputFileName);

    public native static void ltSvgaWriterDestrory(long ltSvagWriterPtr);


    public native static void ltSvgaMp4TaskCancel(long ltSvgaMp4WriterPtr,int taskId);

    public native static void ltSvgaMp4PushVideoFrame(long ltSvgaMp4WriterPtr,Bitmap out,long pts);
    public native static long ltSvgaMp4Create();

    public native static void ltSvgaMp4SetAudioEncodeInfo(long ltSvgaMp4WriterPtr,int sample_rate,int channels,int bitrate);

    public native static void ltSvgaMp4SetOutputUrl(long ltSvgaMp4WriterPtr,String output_url);

    public native static void ltSvgaMp4SetAudioSourceUrl(long ltSvgaMp4WriterPtr,String audio_input_file);

    public native static void ltSvgaMp4SetVideoEncodeType(long ltSvgaMp4WriterPtr,boolean has_audio,boolean isAvc,int qualityModel);

    public native static void ltSvgaMp4SetVideoEncodeInfo(long ltSvgaMp4WriterPtr,int width,int height,float fps,int bitrate,long strat_pts);

    public native static void ltSvgaMp4ClearStaticPasterConfigs(long ltSvgaMp4WriterPtr);

    public native static void ltSvgaMp4PushVideoEofFrame(long ltSvgaMp4WriterPtr);
    /**
     * Takes the same parameters as ltOnAddStaticPasterConfig but is public and keyed to an SVGA
     * MP4 writer handle, so callers add these entries directly instead of going through
     * setPasterConfig.
     */
    public native static void ltSvgaMp4AddStaticPasterConfig(long ltSvgaMp4WriterPtr,String name,int x,int y,int layer_index,float start_time,float end_time);

    public native static int ltSvgaMp4TaskPrepare(long ltSvgaMp4WriterPtr);

    public native static int ltSvgaMp4TaskJoin(long ltSvgaMp4WriterPtr);

    public native static void ltSetCutOffVideoInfo(long ltffmpegPtr,long start_time,long end_time);

    public native static int ltConvertVideoWait(long ltffmpegPtr);

    public native static int ltConvertVideoStart(long ltffmpegPtr);
    public native static void ltCancelConvertVideoTask(long ltffmpegPtr,int taskIndex);
}
