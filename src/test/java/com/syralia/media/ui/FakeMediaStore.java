package com.syralia.media.ui;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syralia.cca.lib.ReadOnlyProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's media store for the media tests (authority "media"): every query answers the rows
 * added with addImage/addAudio, whatever its selection, with all the columns the pickers read.
 */
public class FakeMediaStore extends ReadOnlyProvider {

    /**
     * The order here is the order of values in every row that addImage and addAudio build; adding
     * a column means adding a value at the same position in both.
     */
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
            MediaStore.MediaColumns.DATE_TAKEN, MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM_ID, "count"
    };

    /**
     * Static so that rows added through the static helpers are visible to the provider instance
     * Robolectric creates; install clears it.
     */
    private static final List<Object[]> ROWS = new ArrayList<>();

    /** Registers the store and empties it. */
    public static void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Registers the store holding count pictures of the camera (ids 1..count, 400x300) and returns their files. */
    public static File[] installWithPictures(int count) throws Exception {
        install();
        // The pictures go in a DCIM folder under the app's cache dir, not in real shared storage.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            // Ids start at 1: a count of 2 gives IMG_1.jpg and IMG_2.jpg with ids 1 and 2.
            files[i] = addImage(dir, i + 1, 400, 300);
        }
        return files;
    }

    /** A picture of the given size in bucket "100" (Camera), written to dir. */
    public static File addImage(File dir, long id, int width, int height) throws Exception {
        File file = new File(dir, "IMG_" + id + ".jpg");
        file.getParentFile().mkdirs();
        // Writes a real JPEG of blank pixels at the given size, so the file has a true length and
        // decoders can read it.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        // DATE_TAKEN is now minus the id, so a lower id is newer: id 1 is 1 ms newer than id 2.
        // The bucket is "100" (Camera), the duration is 0, the artist is null and count is 1.
        ROWS.add(new Object[]{id, "100", "Camera", file.getAbsolutePath(), "image/jpeg", file.length(), file.getName(), 0L,
                System.currentTimeMillis() - id, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, width, height, null, 0L, 1});
        return file;
    }

    /** A song of the given length (ms). */
    public static File addAudio(File dir, long id, String title, long duration) throws Exception {
        File file = new File(dir, title + ".mp3");
        file.getParentFile().mkdirs();
        // Three bytes of content, which match the SIZE value of 3 stored in the row.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The title serves as DISPLAY_NAME, and the duration fills the DURATION column; these rows
        // go in bucket "200" (Music) with media type audio.
        ROWS.add(new Object[]{id, "200", "Music", file.getAbsolutePath(), "audio/mpeg", 3L, title, duration,
                System.currentTimeMillis() - id, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, 0, 0, "Artist", 0L, 1});
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection asks for every column, in COLUMNS order.
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Rows come back in insertion order, regardless of the selection or sortOrder passed in.
        for (Object[] row : ROWS) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Looks up each requested column by name: for a projection of {_data, "x"}, a row
                // gives its path and null.
                int index = java.util.Arrays.asList(COLUMNS).indexOf(columns[i]);
                values[i] = index >= 0 ? row[index] : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }
}
