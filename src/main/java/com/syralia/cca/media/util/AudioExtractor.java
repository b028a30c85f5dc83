/*
 * Copies the audio track of an MP4 file into a new MP4 file with the mp4parser library. It parses
 * the source, picks a track whose handler is "soun", wraps it in a new Movie, and writes the built
 * container to dstFile through a file channel. On success it returns dstFile; on any exception it
 * logs the message, deletes dstFile and returns null.
 */
package com.syralia.cca.media.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.syralia.cca.lib.base.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class AudioExtractor
{
    private static final String TAG = "MediaParserUtils";

    public static File extractAudio(String srcPath, File dstFile) {

        try {
            Movie compose = MovieCreator.build(srcPath);

            Track audioTrack = null;
            // No break is taken, so when several tracks have the "soun" handler the last one is
            // used.
            for (Track track : compose.getTracks())
            {
                if ("soun".equals(track.getHandler()))
                {
                    audioTrack = track;
                }
            }

            Movie newMovie = new Movie();
            newMovie.addTrack(audioTrack);

            Container container = new DefaultMp4Builder().build(newMovie);
            FileOutputStream fos = new FileOutputStream(dstFile);
            try {
                FileChannel fc = fos.getChannel();
                container.writeContainer(fc);
            } finally {
                // Closing in finally releases the file even when writeContainer throws; the outer
                // catch then deletes the partly written file.
                fos.close();
            }
            Logger.log("一次就成功了-音频");
            return dstFile;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("音频错误=" + e.getMessage());
            if (dstFile != null) {
                dstFile.delete();
            }
        }
        return null;
    }
}
