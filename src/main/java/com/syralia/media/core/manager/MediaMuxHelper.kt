/*
 * Copies audio and video tracks between media files with MediaExtractor and MediaMuxer, without
 * decoding them. Each public method opens an extractor on a source path, selectTrackByMime selects
 * the first track whose MIME type has the wanted prefix, its format is added to an MPEG-4 muxer,
 * and copySamples moves compressed samples one by one into the muxer until the extractor runs out.
 * muxVideoWithAudio joins the first video track of one file with the first audio track of an
 * optional second file, extractAudio writes only the audio track, and probeVideo reads fields from
 * the video track's format.
 */
package com.syralia.media.core.manager

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.text.TextUtils
import java.io.IOException
import java.nio.ByteBuffer

/**
 * 多媒体复用相关.
 */
class MediaMuxHelper {


    /**
     * Selects and returns the first track whose MIME starts with the prefix, e.g. "audio/" matches
     * "audio/mp4a-latm"; later matches are ignored, and null comes back when nothing matches or
     * the extractor is null. Selecting is needed because readSampleData only yields samples from
     * selected tracks.
     */
    private fun selectTrackByMime(extractor: MediaExtractor?, mimePrefix: String): MediaFormat? {
        extractor ?: return null
        repeat(extractor.trackCount) { index ->
            val format = extractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (!TextUtils.isEmpty(mime) && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(index)
                return format
            }
        }
        return null
    }

    /**
     * A track that was not found reaches here as index -1 and is skipped along with a null
     * extractor.
     */
    private fun copySamples(extractor: MediaExtractor?, muxer: MediaMuxer, trackIndex: Int, format: MediaFormat?) {
        if (extractor == null || trackIndex < 0) {
            return
        }
        // The buffer, reused for each read, holds the track's largest sample (its max input size,
        // when the extractor gives one) and at least 500 KiB (512000 bytes).
        val maxInputSize = format?.intOrZero(MediaFormat.KEY_MAX_INPUT_SIZE) ?: 0
        val inputBuffer = ByteBuffer.allocate(maxOf(500 * 1024, maxInputSize))
        val bufferInfo = MediaCodec.BufferInfo()
        while (true) {
            val sampleSize = extractor.readSampleData(inputBuffer, 0)
            // readSampleData returns a negative value at the end of the stream; an empty sample
            // also ends the loop.
            if (sampleSize <= 0) break
            bufferInfo.flags = extractor.sampleFlags
            // Each sample is read to offset 0 of the same buffer, so the info covers exactly the
            // bytes just read, with the extractor's flags, such as sync frames, and its timestamp
            // in microseconds.
            bufferInfo.offset = 0
            bufferInfo.size = sampleSize
            bufferInfo.presentationTimeUs = extractor.sampleTime
            muxer.writeSampleData(trackIndex, inputBuffer, bufferInfo)
            // advance comes after the write, because sampleFlags and sampleTime above describe the
            // current sample.
            extractor.advance()
        }
    }

    @Throws(IOException::class)
    fun extractAudio(path: String?, saveFilePath: String): Boolean {
        // A null source returns false before any output file is created; otherwise the result is
        // true even when no audio track was found.
        path ?: return false
        val mediaMuxer = MediaMuxer(saveFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val audioMediaExtractor = MediaExtractor()
        audioMediaExtractor.setDataSource(path)
        val audioTrackFormat =
            selectTrackByMime(audioMediaExtractor, "audio/")
        val audioMuxerId = audioTrackFormat?.let { mediaMuxer.addTrack(it) } ?: -1
        // All tracks must be added before start(), because MediaMuxer rejects addTrack once it has
        // started. Without a track the muxer is neither started nor stopped, as stop would throw.
        if (audioMuxerId >= 0) mediaMuxer.start()
        copySamples(audioMediaExtractor, mediaMuxer, audioMuxerId, audioTrackFormat)
        audioMediaExtractor.release()
        if (audioMuxerId >= 0) mediaMuxer.stop()
        mediaMuxer.release()
        return true
    }

    @Throws(IOException::class)
    fun probeVideo(path: String?) {
        path ?: return
        val videoMediaExtractor = MediaExtractor()
        videoMediaExtractor.setDataSource(path)
        val videoTrackFormat =
            selectTrackByMime(videoMediaExtractor, "video/")
        videoTrackFormat?.apply {
            // Width, height and duration are read without a containsKey check, so a format that
            // lacks them makes getInteger or getLong throw, while the other keys go through
            // intOrZero and read 0 when absent.
            val width = getInteger(MediaFormat.KEY_WIDTH)
            val height = getInteger(MediaFormat.KEY_HEIGHT)
            val duration = getLong(MediaFormat.KEY_DURATION)
            val rotation = intOrZero(MediaFormat.KEY_ROTATION)
            val sampleRate = intOrZero(MediaFormat.KEY_SAMPLE_RATE)
            val bitrate = intOrZero(MediaFormat.KEY_BIT_RATE)
            val channelCount = intOrZero(MediaFormat.KEY_CHANNEL_COUNT)
            val colourFormat = intOrZero(MediaFormat.KEY_COLOR_FORMAT)
            val frameRate = intOrZero(MediaFormat.KEY_FRAME_RATE)
        }
    }

    @Throws(IOException::class)
    fun remuxVideo(path: String?, saveFilePath: String): Boolean {
        // Calls muxVideoWithAudio with no audio file, so only the source's first video track is
        // copied.
        return muxVideoWithAudio(path, saveFilePath)
    }

    /**
     * 视频和音频分离后合并
     *
     * @param path          视频路径
     * @param saveFilePath  保存的路径
     * @param audioSavePath 要合并的音频路径
     * @return
     */
    @Throws(IOException::class)
    fun muxVideoWithAudio(path: String?, saveFilePath: String, audioSavePath: String? = null): Boolean {
        path ?: return false
        val mediaMuxer = MediaMuxer(saveFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val videoMediaExtractor = MediaExtractor()
        videoMediaExtractor.setDataSource(path)
        val videoTrackFormat =
            selectTrackByMime(videoMediaExtractor, "video/")

        // A missing video or audio track gets -1 here, and copySamples then writes nothing for it.
        val videoMuxerId = videoTrackFormat?.let { mediaMuxer.addTrack(it) } ?: -1
        val audioMediaExtractor =
            audioSavePath?.let {
                MediaExtractor().apply { setDataSource(it) }
            }
        val audioTrackFormat =
            audioMediaExtractor?.let { selectTrackByMime(it, "audio/") }
        val audioMuxerId = audioTrackFormat?.let { mediaMuxer.addTrack(it) } ?: -1

        mediaMuxer.start()

        // All video samples are written before any audio, one track after the other rather than
        // interleaved.
        copySamples(videoMediaExtractor, mediaMuxer, videoMuxerId, videoTrackFormat)
        copySamples(audioMediaExtractor, mediaMuxer, audioMuxerId, audioTrackFormat)

        videoMediaExtractor.release()
        audioMediaExtractor?.release()

        mediaMuxer.stop()
        mediaMuxer.release()
        return true
    }


    /** The key's integer, or 0 when the format lacks it. */
    private fun MediaFormat.intOrZero(key: String): Int = if (containsKey(key)) getInteger(key) else 0

}
