/*
 * Extends the chat edit text so keyboards can commit images. onCreateInputConnection advertises
 * the accepted MIME types and wraps the connection. onCommitContent, called for each committed
 * item, requests read permission when needed and passes the content uri, link and first MIME type
 * to the callback. Without a callback set, committed content is refused.
 */
package com.syralia.cca.module.message.components;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Chat input field that also accepts images and GIFs committed by the keyboard (stickers, pasted
 * pictures) and hands them to the ImageInputCallback.
 */
public class ImageEditorText extends AppCompatEditText {

    private static final String[] MIME_TYPES = {"image/gif", "image/png", "image/jpeg", "image/webp"};

    private ImageInputCallback imageInputCallback;

    public ImageEditorText(Context context) {
        super(context);
    }

    public ImageEditorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageEditorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageInputCallback(ImageInputCallback imageInputCallback) {
        this.imageInputCallback = imageInputCallback;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Returns null unchanged when the base view gives no connection, since there is nothing to
        // wrap or to advertise types for.
        if (connection == null) {
            return null;
        }
        // Without these types in editorInfo, keyboards do not offer image content to this field.
        EditorInfoCompat.setContentMimeTypes(editorInfo, MIME_TYPES);
        return InputConnectionCompat.createWrapper(connection, editorInfo, this::onCommitContent);
    }

    private boolean onCommitContent(InputContentInfoCompat info, int flags, android.os.Bundle opts) {
        if (imageInputCallback == null) {
            return false;
        }
        // On API 25 and up, a keyboard that sets the grant flag needs requestPermission before the
        // uri can be read. If that throws, false tells the keyboard the content was not taken and
        // the callback is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                info.requestPermission();
            } catch (Exception e) {
                return false;
            }
        }
        Uri linkUri = info.getLinkUri();
        // Takes the first MIME type of the description, or null when it lists none; a GIF sticker
        // described as image/gif gives "image/gif".
        String mimeType = info.getDescription().getMimeTypeCount() > 0 ? info.getDescription().getMimeType(0) : null;
        imageInputCallback.onImageInput(info.getContentUri(), linkUri == null ? null : linkUri.toString(), mimeType);
        return true;
    }

    /**
     * An image given by the keyboard: its content uri, the link (web address) of the image when
     * the keyboard has one, and its MIME type.
     */
    public interface ImageInputCallback {
        void onImageInput(Uri uri, String fileName, String mimeType);
    }
}
