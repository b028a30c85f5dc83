/*
 * Builds FFmpeg argument lists for media edits (remuxing, rotation, cutting, concatenation, audio
 * mixing and replacement, volume, speed, key-frame extraction and metadata tagging) and runs each
 * one synchronously through FFmpegExecutor. Most commands are written as "|"-separated strings and
 * split into argument arrays. withMetadata appends a "-metadata" value and the output path as
 * whole elements, so a JSON comment is never split. Tagging methods read the source's existing
 * metadata through MediaMetadata and merge a JSON comment built with VERSION_TAG. Failures become
 * negative FfmpegErrorCode values, and scratch files use fixed names in a cache directory made by
 * the Context constructor.
 */
package com.syralia.ffmpeg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syralia.ffmpeg.util.CacheDirs;
import com.syralia.ffmpeg.q.FFmpegExecutor;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Locale;

public class FfmpegEditor {
    /**
     * Stays null after the no-arg constructor. refAudioTrackOnVideoFile and concatFiles pass it to
     * CacheDirs, and the fallback in cutVideoByRange passes it to VideoEffectTask, so those paths
     * need the Context constructor.
     */
    private Context context;
    private final String logTag = FfmpegEditor.class.getSimpleName();

    /**
     * Written as the "ver" field of every comment JSON built by buildVideoComment and
     * buildAudioComment.
     */
    private static final String VERSION_TAG = "ltffmpeg-v1.3";

    /**
     * Relative directory for the fixed-name scratch files refAudio.aac, refAudioProcess.aac and
     * fileLists.txt. Each call that uses one of these files rewrites it.
     */
    private static final String CACHE_DIR = "/ffmpeg/cache/";

    /**
     * Leaves context null, so only methods that never touch the cache directory or VideoEffectTask
     * can be used; VideoConvertTask uses it only for remuxVideoWithComment.
     */
    public FfmpegEditor() {

    }

    /**
     * ffmpeg工具，于上下文中一同运行
     *
     * @param context 上下文
     */
    public FfmpegEditor(Context context) {
        this.context = context;
        // The cache directory is created here, before any method places scratch files in it.
        CacheDirs.createDir(context, CACHE_DIR);
    }

    /**
     * 逐个重新封装视频文件
     *
     * @param videoSrcList 原始视频文件们
     * @param outVideo  输出文件们
     * @return 0 正常
     */
    private int remuxFiles(File[] videoSrcList, File[] outVideo) {
        // Files are paired by index, so outVideo needs at least as many entries as videoSrcList.
        // The loop stops at the first failing file and returns -600; outputs already written are
        // left in place.
        int ret;
        for (int i = 0; i < videoSrcList.length; i++) {
            String cmd =
                    String.format(Locale.CHINA,
                            "-y -i %s -vcodec copy -acodec copy %s",
                            videoSrcList[i].getAbsolutePath(),
                            outVideo[i].getAbsolutePath());
            ret = FFmpegExecutor.runCommand(cmd);
            // An exit value of 255 counts as success here, and the loop moves on to the next file.
            if (ret != FfmpegErrorCode.OK && ret != 255) {
                return FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_MERGE);
            }
        }
        return FfmpegErrorCode.OK;
    }

    /**
     * 构建视频 comment 信息，用于指出视频由那个用户产生，以及产生工具的版本
     *
     * @param merge 合成此视频的用户id
     * @param name  合成此视频的用户名
     * @return comment字符串
     */
    private String buildVideoComment(String merge, String name) {
        // With merge "u1" and name "n1" the result is
        // comment={"ver":"ltffmpeg-v1.3","videoMergerUserId":"u1","videoMergerUserName":"n1"},
        // which is a key=value pair for ffmpeg's -metadata option.
        String comment = "comment={\"ver\":\"%s\",\"videoMergerUserId\":\"%s\",\"videoMergerUserName\":\"%s\"}";
        return String.format(Locale.CHINA, comment, VERSION_TAG, merge, name);
    }

    /**
     * 构建音频 comment 信息，用于指出音频由那个用户产生，以及产生工具的版本
     *
     * @param audioTag      音频id
     * @param audioAuthorId 音频作者id
     * @param audioAuthor   音频作者
     * @return comment字符串
     */
    private String buildAudioComment(String audioTag, String audioAuthorId, String audioAuthor) {
        // Same key=value layout as the video comment, with audioTag, audioAuthorId and
        // audioAuthorName in the JSON in that order.
        String comment = "comment={\"ver\":\"%s\",\"audioTag\":\"%s\",\"audioAuthorId\":\"%s\",\"audioAuthorName\":\"%s\"}";
        return String.format(Locale.CHINA, comment, VERSION_TAG, audioTag, audioAuthorId, audioAuthor);
    }

    /**
     * 将新的 comment 信息与已有的 metadata 合并
     *
     * @param metadata 新的 comment 信息
     * @param newInfo  已有的 metadata 信息
     * @return 新的 metadata
     */
    private String encodeComment(String metadata, String newInfo) {
        // Every caller passes the freshly built comment first and the source's existing codecInfo
        // second; MediaMetadata.appendCommentMap does the merge.
        return MediaMetadata.appendCommentMap(metadata, newInfo);
    }

    /**
     * 将 "|" 分隔的命令拆分为参数，并追加 metadata 与输出文件参数
     */
    private String[] withMetadata(String cmd, String metadata, String output) {
        // The bar is escaped because split takes a regex, where "|" means alternation. Example:
        // "-y|-i|a.mp4|-c|copy" gives 5 pieces, and the returned array has 8: those pieces,
        // "-metadata", metadata and output. Metadata stays one element even if it holds spaces or
        // bars.
        String[] head = cmd.split("\\|");
        // copyOf pads the array with three null slots, which the next three lines fill in.
        String[] args = Arrays.copyOf(head, head.length + 3);
        args[head.length] = "-metadata";
        args[head.length + 1] = metadata;
        args[head.length + 2] = output;
        return args;
    }

    /**
     * 生成新的 metadata 信息
     *
     * @param newInfo  新的 comment 信息
     * @param srcVideo 源文件路径
     * @return 合并后的 metadata
     */
    private String encodeMetadata(String newInfo, String srcVideo) {
        // 读取源文件已有的 metadata
        MediaMetadata metadata = new MediaMetadata();
        // Existing metadata is read from the source path so that the new comment is merged with it
        // rather than replacing it.
        metadata.loadFromPath(srcVideo);
        return encodeComment(newInfo, metadata.codecInfo);
    }


    /**
     * 给定参考视频，将其音频合并到原始视频上
     *
     * @param origin    原始视频文件
     * @param refVideo  音频来源视频文件
     * @param startTime 裁剪开始
     * @param lenTime   裁剪长度（未使用）
     * @param outVideo  输出文件
     * @param audioId   音频绑定id
     * @param authorId  音频作者id
     * @param authorNm  音频作者
     * @return 0成功, 其它失败
     */
    public int refAudioTrackOnVideoFile(File origin, File refVideo,
                                        int startTime, int lenTime,
                                        File outVideo,
                                        String audioId, String authorId, String authorNm) {
        // Three steps run in order: strip video from refVideo, trim the audio, then swap it into
        // origin. The first negative result is returned at once and the later steps are skipped.
        Log.d(logTag, "-- refAudioTrackOnVideoFile: start");
        // Fails fast with -904 before any scratch file is written.
        if (!MediaInfoReader.getInstance().getInfo(refVideo).hasAudio) {
            return FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_NO_AUDIO_TRACK);
        }
        // 去除参考视频中的视频流
        File ref_audio = CacheDirs.getFile(context, CACHE_DIR, "refAudio.aac");
        // disableVideoTrack copies the audio stream as-is; the .aac name of the scratch file picks
        // the output container.
        int ret = disableVideoTrack(refVideo, ref_audio);
        if (ret < 0) {
            return ret;
        }

        // 裁剪音频
        File cut_audio = CacheDirs.getFile(context, CACHE_DIR, "refAudioProcess.aac");
        // startTime is read as milliseconds (chooseConvertMode divides it by 1000), and 60 is the
        // limit in seconds. A 75 s track gets cut to 60 s, while a 40 s track is only re-encoded.
        ret = cutAudioFile(ref_audio, startTime, cut_audio, 60);
        if (ret < 0) {
            return ret;
        }

        // 音频与原始视频合并
        ret = audioReplaceOnVideoFile(origin, cut_audio, outVideo, audioId, authorId, authorNm, false);
        Log.d(logTag, "-- refAudioTrackOnVideoFile: done " + ret);
        return ret;
    }

    public int refAudioTrackOnVideo(File origin,
                                    File refVideo,
                                    File outVideo,
                                    String audioId, String authorId, String authorNm) {
        // Passes startTime 0, so the reference audio is taken from its beginning.
        return refAudioTrackOnVideoFile(origin, refVideo,
                0, 0,
                outVideo,
                audioId, authorId, authorNm);
    }

    /**
     * 将视频标准化演视频进行标准化，统一不具有兼容性的问题
     *
     * @param oriVideo 文件路径
     * @param newVideo 输出文件路径
     * @return 0 正常
     */
    public int remuxVideoOnCopy(String oriVideo, String newVideo) {
        // Stream copy with the frame rate set to 30000/1001 (about 29.97 fps) and the MP4 video
        // track timescale set to 30000.
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-r|30000/1001|-video_track_timescale|30k|-c|copy|%s",
                oriVideo, newVideo);
        Log.d(logTag, "cmd: " + cmd);
        int ret = FFmpegExecutor.runArgs(cmd.split("\\|"));
        // An exit value of 255 is returned unchanged; any other nonzero value becomes -663.
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_REMUX);
        }
        Log.d(logTag, "remuxerVideoOnCopy: done " + ret);
        return ret;
    }

    /**
     * Only the video codec is set to copy, so ffmpeg encodes the audio with the container's
     * default encoder. The caller passes the bare comment value, and "comment=" is added here.
     */
    public int remuxVideoWithComment(String oriVideo, String metadata, String newVideo) {
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-c:v|copy",
                oriVideo);
        String[] args = withMetadata(cmd, "comment=" + metadata, newVideo);
        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_REMUX);
        }
        Log.d(logTag, "remuxerVideoOnCopy: done " + ret);
        return ret;
    }

    /**
     * 将某些手机上的视频，修正回正常方向
     *
     * @param oriVideo 文件路径
     * @param newVideo 输出文件路径
     * @return 0 正常
     */
    public int rotateVideoFile(String oriVideo, int rotate, String newVideo) {
        // Stream copy; only the rotate tag on the video stream changes, set to the given number of
        // degrees.
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-metadata:s:v|rotate=%d|-c|copy|%s",
                oriVideo,
                rotate,
                newVideo);
        Log.d(logTag, "cmd: " + cmd);
        int ret = FFmpegExecutor.runArgs(cmd.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_ROTATE);
        }
        Log.d(logTag, "rotateVideoFile: done " + ret);
        return ret;
    }

    /**
     * 对视频的 metadata 增加合成用户信息
     *
     * @param oriVideo       原始的视频
     * @param mergerUserId   合成此视频的用户id
     * @param mergerUserName 合成此视频的用户名
     * @param newVideo       增加了 metadata 的新视频
     * @return 0 正常
     */
    public int addMetadataInfo(String oriVideo,
                               String mergerUserId, String mergerUserName,
                               String newVideo) {
        // 更新 metadata，增加合成用户信息
        String comment = buildVideoComment(mergerUserId, mergerUserName);
        // The comment starts with "comment=", so the merged string goes in as one key=value
        // -metadata argument.
        String metadata = encodeMetadata(comment, oriVideo);
        // 给视频设置 metadata
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-c|copy",
                oriVideo);
        // -c copy leaves every stream unchanged; only the container metadata is rewritten.
        String[] args = withMetadata(cmd, metadata, newVideo);
        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -667.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_VIDEO_METADATA);
        }
        Log.d(logTag, "addMetadataInfo: done " + ret);
        return ret;
    }

    /**
     * 在音频的 metadata 增加音频元数据
     *
     * @param src      原始数据音频
     * @param audioId  唯一标识
     * @param authorId 音频作者的id
     * @param author   音频作者
     * @param newVideo 输出文件
     * @return 0 正常
     */
    public int addAudioMetadataInfo(String src,
                                    String audioId, String authorId, String author,
                                    String newVideo) {
        // 更新 metadata，增加 可选参数
        String comment = buildAudioComment(audioId, authorId, author);
        // Metadata is merged with the tags already in src, so earlier tags on the file are kept.
        String metadata = encodeMetadata(comment, src);

        // 给音频设置 metadata
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-c|copy",
                src);
        String[] args = withMetadata(cmd, metadata, newVideo);
        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -666.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_AUDIO_METADATA);
        }
        Log.d(logTag, "addMetadataInfo: done " + ret);
        return ret;
    }

    private int convertAudioFileLimit(File audio_src, File audio_out, int timeLimit){
        // Uses a start time of 0, so the audio is either cut to its first timeLimit seconds or
        // re-encoded whole.
        return chooseConvertMode(audio_src, 0, audio_out, timeLimit);
    }

    private float toVolumeFactor(int percent) {
        // Percent to linear gain: 30 gives 0.3 and 100 gives 1.0. Values above 100 give a gain
        // above 1.
        float vf = percent;
        return vf * 1f / 100f;
    }

    private String getAudioOptions() {
        // 44.1 kHz, stereo, 64 kbit/s. The value is bar-separated so it can be spliced into the
        // piped command formats.
        return "-ar|44100|-ac|2|-ab|64k";
    }

    /**
     * 对输入文件进行重整
     *
     * @param audioSrc 原文件路径
     * @param audioOut 输出文件路径
     * @return 0 正常
     */
    public int convertAudioSegment(File audioSrc, File audioOut, int timeLimit) {
        return convertAudioFileLimit(audioSrc, audioOut, timeLimit);
    }

    /**
     * 处理原视频音轨，混合音乐资源
     *
     * @param videoSrc      视频文件路径
     * @param origin_volume 原音视频文件效果音音量 0 ~ 100
     * @param mixAudioSrc   混合音频路径
     * @param mixVolume     混合音频音量 （推荐输入 30）
     * @param output        输出文件
     * @return 0 正常
     */
    public int audioMixOnVideoFile(File videoSrc, int origin_volume, File mixAudioSrc, int mixVolume, File output, String audioId, String authorId, String authorNm) {
        // The audio comment is merged with the video's existing metadata and attached to the mixed
        // output.
        String ref = encodeMetadata(buildAudioComment(audioId, authorId, authorNm), videoSrc.getAbsolutePath());
        String cmd;
        MediaInfoReader.MediaInfo videoInfo = MediaInfoReader.getInstance().getInfo(videoSrc);
        float origin = toVolumeFactor(origin_volume);
        float mix = toVolumeFactor(mixVolume);
        // With no audio in the video, only the mix track is used, and origin_volume has no effect.
        // -ss 0 -t are input options on the mix file, with the duration rounded to whole seconds
        // (10.6 s becomes 11).
        if (!videoInfo.hasAudio) {
            cmd = String.format(Locale.CHINA,
                    "-y|-i|%s|-ss|0|-t|%d|-i|%s|-filter_complex|[1:a]volume=%f[out2]|-map|0:v|-map|[out2]|-c:v|copy|%s",
                    videoSrc.getAbsolutePath(),
                    (int)Math.round(videoInfo.durationUs / 1000000d),
                    mixAudioSrc.getAbsolutePath(),
                    mix, getAudioOptions());
        } else {
            // Both tracks are scaled, then amix with duration=first keeps the output as long as
            // the video's own audio. Locale.CHINA prints floats with a '.' separator, so 0.3
            // appears as 0.300000.
            cmd = String.format(Locale.CHINA,
                    "-y|-i|%s|-i|%s|-filter_complex|[0:a]volume=%f[out1];[1:a]volume=%f[out2];[out1][out2]amix=duration=first|-c:v|copy|%s",
                    videoSrc.getAbsolutePath(),
                    mixAudioSrc.getAbsolutePath(),
                    origin, mix, getAudioOptions());
        }
        String[] args = withMetadata(cmd, ref, output.getAbsolutePath());
        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -640.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_AUDIO_MIX);
        }
        Log.d(logTag, "audioMixOnVideoFile: done " + ret);
        return ret;
    }

    /**
     * 对音频进行裁剪，或转码
     *
     * @param audio_src 原音频文件
     * @param startTime 裁剪，开始时间
     * @param audio_out 裁剪，输出文件
     * @return 0 正常
     */
    public int cutAudioFile(File audio_src, int startTime, File audio_out, int timeLimit) {
        // startTime is in milliseconds and timeLimit is in seconds; see chooseConvertMode for how
        // the path is chosen.
        return chooseConvertMode(audio_src, startTime, audio_out, timeLimit);
    }

    public int convertAudioFileDefault(File audio_src, File audio_out, int timeLimit) {
        return convertAudioFileLimit(audio_src, audio_out, timeLimit);
    }

    /**
     * 对目标音频(资源音频)进行处理，并把处理后的音频替换掉目标视频(原视频)的音轨
     *
     * @param videoSrc  目标视频(原视频)文件
     * @param audioSrc  目标音频(资源音频)文件
     * @param outFile   生成文件路径
     * @param audioId   音频绑定id
     * @param authorId  音频作者id
     * @param authorNm  音频作者
     * @param trackCopy 音频直接复制 （不做任何处理 ， 此项为true的时候，需要保证原视频与资源音频具有相同长度）
     * @return 0 正常
     */
    public int audioReplaceOnVideoFile(File videoSrc, File audioSrc, File outFile,
                                       String audioId, String authorId, String authorNm,
                                       boolean trackCopy) {

        String comment = buildAudioComment(audioId, authorId, authorNm);
        String metadata = encodeMetadata(comment, videoSrc.getAbsolutePath());
        MediaInfoReader.MediaInfo videoInfo = MediaInfoReader.getInstance().getInfo(videoSrc);

        String cmd;
        String[] args;
        // Maps video from input 0 and audio from input 1. The output path sits inside the format
        // string, so no -metadata is appended, and the audio is encoded with the default encoder.
        if (trackCopy) {
            // 完全直接复制音轨， 需要原视频与资源音频重长一致
            cmd = String.format(Locale.CHINA,
                    "-y|-i|%s|-i|%s|-map|0:v|-map|1:a|-c:v|copy|%s",
                    videoSrc.getAbsolutePath(), audioSrc.getAbsolutePath(), outFile.getAbsolutePath());
            args = cmd.split("\\|");
        } else {
            MediaInfoReader.MediaInfo audioInfo = MediaInfoReader.getInstance().getInfo(audioSrc);
            // Lengths are truncated to whole seconds, and audio uses the whole-file duration while
            // video uses the video-stream duration. audioExcess > 1 means the audio is at least 2
            // whole seconds longer. Video 10.4 s (10) and audio 13 s give audioExcess 3, so the audio
            // is limited to -t 10.
            long videoLen = videoInfo.videoDurationUs / 1000000;
            long audioLen = audioInfo.durationUs / 1000000;
            long audioExcess = audioLen - videoLen;
            if (audioExcess > 1) {
                Log.d(logTag, "audioReplaceOnVideoFile: cut audio");
                // -ss 0 -t are input options on the audio file, with the length rounded rather
                // than truncated. A 10.6 s video gives -t 11. Video is copied and audio is
                // re-encoded.
                cmd = String.format(Locale.CHINA,
                        "-y|-i|%s|-ss|0|-t|%d|-i|%s|-map|0:v|-map|1:a|-c:v|copy",
                        videoSrc.getAbsolutePath(),
                        (int) Math.round(videoInfo.videoDurationUs / 1000000d),
                        audioSrc.getAbsolutePath());
            } else {
                // Audio is not more than a second over the truncated video length, so both streams
                // are copied untouched.
                cmd = String.format(Locale.CHINA,
                        "-y|-i|%s|-i|%s|-map|0:v|-map|1:a|-c|copy",
                        videoSrc.getAbsolutePath(), audioSrc.getAbsolutePath());
            }
            args = withMetadata(cmd, metadata, outFile.getAbsolutePath());
        }
        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -650.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_AUDIO_REPLACE);
        }
        Log.d(logTag, "audioReplaceOnVideoFile: done " + ret);
        return ret;
    }

    /**
     * Unlike the other methods, exit value 255 maps to OK and any other failure becomes a plain
     * -1, not an FfmpegErrorCode value.
     */
    public int runCommand(String cmd) {
        int ret = FFmpegExecutor.runCommand(cmd);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            return -1;
        }
        return FfmpegErrorCode.OK;
    }

    /**
     * 合并文件
     *
     * @param fileArr 原始各文件
     * @param output  输出文件
     * @return 0 正常
     */
    public int concatFiles(File[] fileArr, File output) {
        // Builds a concat-demuxer list with one file '<path>' entry per input, separated by CRLF
        // and with no trailing newline. An empty array writes an empty list.
        StringBuilder builder = new StringBuilder();
        int idx = 0;
        while (idx < fileArr.length) {
            builder.append(String.format(Locale.CHINA, "file '%s'", fileArr[idx].getAbsolutePath()));
            idx++;
            if (idx < fileArr.length) {
                builder.append("\r\n");
            }
        }
        File fileList = CacheDirs.getFile(context, CACHE_DIR, "fileLists.txt");
        // try-with-resources closes and flushes the list before ffmpeg reads it. A write failure
        // returns -602 and ffmpeg is not run.
        try (FileWriter writer = new FileWriter(fileList.getAbsolutePath())) {
            writer.write(builder.toString().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
            return FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_WRITE_LIST);
        }

        // -safe 0 lets the concat demuxer accept absolute paths. -c copy needs all inputs to share
        // codecs and parameters.
        String cmd_concat = String.format(Locale.CHINA,
                "-y -f concat -safe 0 -i %s -c copy %s",
                fileList.getAbsolutePath(),
                output.getAbsolutePath());
        Log.d(logTag, "cmd_concat: " + cmd_concat);
        int ret = FFmpegExecutor.runCommand(cmd_concat);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -601.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CONCAT);
        }
        return ret;
    }

    /**
     * 裁剪音频
     *
     * @param audioSrc 原始路径
     * @param startSec 开始时间 秒
     * @param endSec   裁剪时长 秒，不大于 0 时裁剪到结尾
     * @param output   输出文件
     * @return 0 正常
     */
    public int cutAudio(File audioSrc, int startSec, int endSec, File output) {
        // startSec 5 with endSec 60 gives "-ss|5|-t|60", a 60-second span from 5 s. With endSec 0
        // or less only -ss is used, so the cut runs to the end.
        String cmd_start = String.format(Locale.CHINA, "-ss|%d", startSec);
        String cmd_range = endSec > 0
                ? String.format(Locale.CHINA, "%s|-t|%d", cmd_start, endSec)
                : cmd_start;
        // 音频裁剪，且输出 aac
        String cmd_format_ss = String.format(Locale.CHINA,
                "-y|%s|-accurate_seek|-i|%s|-avoid_negative_ts|1|%s|-bsf:a|aac_adtstoasc|%s",
                cmd_range, audioSrc.getAbsolutePath(),
                getAudioOptions(), output.getAbsolutePath());

        Log.d(logTag, "cmd_ss: " + cmd_format_ss);
        int ret = FFmpegExecutor.runArgs(cmd_format_ss.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -630.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CUT_AUDIO);
        }
        Log.d(logTag, "cutAudio: done " + ret);
        return ret;
    }

    @SuppressLint("DefaultLocale")
    public int cutVideoMs(File oriVideo, int startSec, int endSec, File outVideo) {
        // Converts seconds to milliseconds with int arithmetic, so each value must stay below
        // 2,147,484 to avoid overflow.
        return cutVideoByRange(oriVideo, startSec * 1000, endSec * 1000, outVideo);
    }

    /**
     * 裁剪视频
     *
     * @param oriVideo 原始路径
     * @param startMs  开始时间 毫秒
     * @param endMs    结束时间 毫秒
     * @param outVideo 输出文件
     * @return 0 正常
     */
    public int cutVideoByRange(File oriVideo, int startMs, int endMs, File outVideo) {
        // A comment is built only when metadata.height is non-null. colorFormat, width and height
        // fill the audioTag, audioAuthorId and audioAuthorName slots, and the result is merged
        // with codecInfo.
        String mtKey = null;
        MediaMetadata metadata = new MediaMetadata();
        metadata.loadFromFile(oriVideo);
        if (metadata.height != null) {
            mtKey = buildAudioComment(metadata.colorFormat, metadata.width, metadata.height);
            mtKey = encodeComment(mtKey, metadata.codecInfo);
        }

        String cmd_cut;
        String[] args;
        if(mtKey != null){
            // Milliseconds are truncated to seconds: startMs 2500 and endMs 9800 give -ss 2 -t 7.
            // Both sit before -i, and the streams are copied.
            cmd_cut = String.format(Locale.CHINA,
                    "-y|-ss|%d|-t|%d|-i|%s|-c|copy|-avoid_negative_ts|1",
                    startMs / 1000, (endMs - startMs) / 1000,
                    oriVideo.getAbsolutePath());
            args = withMetadata(cmd_cut, mtKey, outVideo.getAbsolutePath());
        } else {
            cmd_cut = String.format(Locale.CHINA,
                    "-y|-ss|%d|-t|%d|-i|%s|-c|copy|-avoid_negative_ts|1|%s",
                    startMs / 1000, (endMs - startMs) / 1000,
                    oriVideo.getAbsolutePath(), outVideo.getAbsolutePath());
            args = cmd_cut.split("\\|");
        }
        Log.d(logTag, "cmd_ss: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CUT_VIDEO);
        }

        // Stream-copy cuts can only start on a keyframe, so the output may run longer than asked.
        // Its video duration is checked after a successful run.
        if (ret == FfmpegErrorCode.OK) {
            MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance().getInfo(outVideo);
            float outDur = info.videoDurationUs / 1000f;
            int srcDur = endMs - startMs;
            // With a requested 7000 ms span, an output of 9000 ms (2000 over) triggers the
            // fallback, while 7900 ms does not. The fallback re-cuts through VideoEffectTask to
            // the same outVideo path, blocks until done and returns that task's result.
            if (outDur - srcDur > 1000) {
                Log.e(logTag, String.format(Locale.CHINA,
                        "cutVideo: 精准裁剪 %s videoTime = %f needTime = %d", oriVideo.getName(), outDur, srcDur));
                VideoEncodeTask option = new VideoEffectTask(context, oriVideo.getAbsolutePath(), outVideo.getAbsolutePath());
                option.setCutOff(startMs, endMs);
                return TaskQueue.getInstance().runBlocking(option);
            }
        }
        Log.d(logTag, "cutVideo: done " + ret);
        return ret;
    }

    public int disableAudioTrack(File input, File output) {
        // -an drops audio and the video is copied. Exit value 255 passes through unchanged; other
        // failures become -660.
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-an|-c:v|copy|%s", input.getAbsolutePath(), output.getAbsolutePath());
        Log.d(logTag, "cmd: " + cmd);
        int ret = FFmpegExecutor.runArgs(cmd.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_DISABLE_AUDIO);
        }
        Log.d(logTag, "disableAudioTrack: done " + ret);
        return ret;
    }

    public int disableVideoTrack(File input, File output) {
        // -vn drops video and the audio is copied into the container implied by the output name.
        // Exit value 255 passes through unchanged; other failures become -661.
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-vn|-c:a|copy|%s",
                input.getAbsolutePath(), output.getAbsolutePath());
        Log.d(logTag, "cmd: " + cmd);
        int ret = FFmpegExecutor.runArgs(cmd.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_DISABLE_VIDEO);
        }
        Log.d(logTag, "disableVideoTrack: done " + ret);
        return ret;
    }

    /**
     * 提取视频的关键帧为图片
     *
     * @param oriVideo  原始文件路径
     * @param maxWidth  输出关键帧长宽
     * @param maxHeight
     * @param outDir    输出文件夹
     * @return 0 正常
     */
    public int extractKeyFrames(File oriVideo, int maxWidth, int maxHeight, String outDir) {
        Log.i(logTag, String.format(Locale.CHINA,
                "extractKeyFrame: VideoInfoReadUtil %s outSize=%dx%d",
                oriVideo.getAbsolutePath(), maxWidth, maxHeight));

        MediaInfoReader.MediaInfo info = MediaInfoReader.getInstance()
                .getInfoByPath(oriVideo.getAbsolutePath());
        float fps = info.frameRate;
        if (fps > 60f) {
            fps = 60f;
        }
        // maxWidth bounds portrait and square sources, and maxHeight bounds landscape ones. The
        // other side is side*height/width with integer division: 1080x1920 with maxWidth 360 gives
        // 360x640. A width of 0 throws ArithmeticException.
        int side = maxWidth;
        if (info.width > info.height) {
            side = maxHeight;
        }
        int scaleSide = (side * info.height) / info.width;
        Log.i(logTag, String.format(Locale.CHINA,
                "extractKeyFrame: alignFps = %d srcSize = %dx%d alignSize = %dx%d",
                (int) fps, info.width, info.height, side, scaleSide));
        // Keeps only I-frames; the comma is escaped so the filter parser does not read it as a
        // separator. -vsync 2 writes each kept frame once. "%%02d" becomes ffmpeg's image counter,
        // giving key-01.jpg onward; outDir is joined directly, so it needs a trailing separator.
        String cmd_select = String.format(Locale.CHINA,
                "-y|-i|%s|-vf|select=eq(pict_type\\,I)|-vsync|2|-s|%dx%d|%skey-%%02d.jpg",
                oriVideo.getAbsolutePath(), side, scaleSide, outDir);

        Log.d(logTag, "cmd_select: " + cmd_select);
        int ret = FFmpegExecutor.runArgs(cmd_select.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            // Exit value 255 passes through unchanged; other failures become -610.
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_KEY_FRAME);
        }
        Log.d(logTag, "extractKeyFrame: done " + ret);
        return ret;
    }

    public int modifyAudioSpeed(String src, float speed, String dest) {
        // The speed factor is written with %f, so 1.5 becomes atempo=1.500000. Exit value 255
        // passes through unchanged; other failures become -665.
        String cmd = String.format(Locale.CHINA, "-y|-i|%s|-af|atempo=%f|%s", src, speed, dest);
        Log.d(logTag, "cmd: " + cmd);
        int ret = FFmpegExecutor.runArgs(cmd.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_AUDIO_SPEED);
        }
        Log.d(logTag, "modifyAudioFileSpeed: done " + ret);
        return ret;
    }

    /**
     * 修改视频音轨音量
     * @param src 原视频
     * @param audioVolume 音量【0~100%】
     * @param dest 输出文件
     * @param audioId 音频编号
     * @param authorId 音频作者编号
     * @param author 音频作者名称
     * @return 0 正常
     */
    public int modifyVideoVolume(File src, int audioVolume, File dest, String audioId, String authorId, String author) {
        // 更新 metadata，生成新的元数据
        String comment = buildAudioComment(audioId, authorId, author);
        String metadata = encodeMetadata(comment, src.getAbsolutePath());

        // 获取音频目标音量
        float audioLV = toVolumeFactor(audioVolume);

        // 组装命令
        String cmd = String.format(Locale.CHINA,
                "-y|-i|%s|-c:v|copy|-filter_complex|volume=%f",
                src.getAbsolutePath(), audioLV);
        // Video is copied and the audio goes through the volume filter, so 50 gives a gain of 0.5.
        // Exit value 255 passes through unchanged; other failures become -662.
        String[] args = withMetadata(cmd, metadata, dest.getAbsolutePath());

        Log.d(logTag, "cmd: " + TextUtils.join("|", args));
        int ret = FFmpegExecutor.runArgs(args);
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_VIDEO_VOLUME);
        }
        Log.d(logTag, "modifyVideoVolume: done " + ret);
        return ret;
    }

    private int chooseConvertMode(File audioSrc, int startTime, File output, int maxDlySec) {
        // 读取 目标 音频参数
        MediaInfoReader.MediaInfo audioInfo = MediaInfoReader.getInstance().getInfo(audioSrc);
        int res;
        // Uses the audio-stream duration truncated to whole seconds. With a 60 s limit, a 75 s
        // source is cut to 60 s from startTime/1000. A 50 s source with startTime 5000 is
        // converted from 5 s to the end, and with startTime 0 it is converted whole. The length
        // check does not subtract startTime.
        int srcLen = (int) (audioInfo.audioDurationUs / 1000000);
        if ((srcLen) > maxDlySec) {
            res = cutAudio(audioSrc, (startTime / 1000), maxDlySec, output);
        } else if (startTime > 0) {
            res = convertAudioFileFrom(audioSrc, startTime, output);
        } else {
            res = convertAudioFile(audioSrc, output);
        }
        return res;
    }

    private int convertAudioFile(File audioSrc, File output) {
        // Full re-encode with getAudioOptions. Failures are reported as -620, the same code the
        // video cut uses.
        String cmd_cvt = String.format(Locale.CHINA,
                "-y|-i|%s|%s|-bsf:a|aac_adtstoasc|%s",
                audioSrc.getAbsolutePath(), getAudioOptions(), output.getAbsolutePath());
        Log.d(logTag, "cmd: " + cmd_cvt);
        int ret = FFmpegExecutor.runArgs(cmd_cvt.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CUT_VIDEO);
        }
        Log.d(logTag, "convertAudioFile: done " + ret);
        return ret;
    }

    private int convertAudioFileFrom(File audioSrc, int startTime, File output) {
        // 音频裁剪，且输出 aac
        String cmd_ss = String.format(Locale.CHINA,
                "-y|-ss|%d|-i|%s|%s|-bsf:a|aac_adtstoasc|%s",
                startTime / 1000, audioSrc.getAbsolutePath(),
                getAudioOptions(), output.getAbsolutePath());
        Log.d(logTag, "cmd: " + cmd_ss);
        int ret = FFmpegExecutor.runArgs(cmd_ss.split("\\|"));
        if (ret != FfmpegErrorCode.OK && ret != 255) {
            ret = FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CUT_VIDEO);
        }
        Log.d(logTag, "convertAudioFile: done " + ret);
        return ret;
    }
}
