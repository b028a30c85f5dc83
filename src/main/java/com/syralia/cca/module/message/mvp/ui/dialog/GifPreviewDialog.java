/*
 * Shows a tapped image or emoji enlarged in a full-screen overlay dialog, at the place described
 * by a GifViewAttr, with a tip line below it. onCreate builds the layout in code. The image box
 * takes the attr's size and position, and its top is clamped between minY and maxY. The tip is
 * aligned to whichever side of the image leaves more room. Content is loaded with Glide, as an
 * animated GIF from a local file when that file exists, otherwise as a static picture; tapping
 * anywhere dismisses.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.GifViewAttr;

import java.io.File;

public class GifPreviewDialog extends Dialog {

    private Context context;

    /**
     * Vertical bounds, in window pixels, that the image's top edge is kept within.
     */
    private int minY;
    private int maxY;

    /**
     * A 16dp gap kept between the image's bottom and maxY when clamping.
     */
    private int margin;

    private GifViewAttr attr;

    private RequestOptions gifOptions;
    private RequestOptions imageOptions;

    private ImageView imageView;

    public GifPreviewDialog(Context context, GifViewAttr attr, int minY, int maxY) {
        super(context, R.style.Base_Dialog_Common);
        this.context = context;
        this.attr = attr;
        this.minY = minY;
        this.maxY = maxY;
        margin = DensityUtils.dp2px(context, 16f);
        setCancelable(true);
        // GIF loads run at low priority and are sized to a 200px target.
        gifOptions = new RequestOptions()
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(200);
        // Static fallback loads run at normal priority, use the same 200px size and have no
        // transition animation.
        imageOptions = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(200)
                .dontAnimate();
    }

    private void loadEmoji(EmojiMessage emojiMessage) {
        String gifPath = emojiMessage.getPath();
        // A missing or empty local path falls back to the static image path, so the dialog still
        // shows something before the GIF file is on disk.
        if (TextUtils.isEmpty(gifPath) || !new File(gifPath).exists()) {
            Glide.with(context)
                    .load(emojiMessage.getImagePath())
                    .apply(imageOptions)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asGif()
                    .load(gifPath)
                    .apply(gifOptions)
                    .into(imageView);
        }
    }

    private void loadImage(ImageMessage imageMessage) {
        String gifPath = imageMessage.getPath();
        // Same rule as loadEmoji, but the fallback is the message's thumbnail.
        if (TextUtils.isEmpty(gifPath) || !new File(gifPath).exists()) {
            Glide.with(context)
                    .load(imageMessage.getThumbnailPath())
                    .apply(imageOptions)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asGif()
                    .load(gifPath)
                    .apply(gifOptions)
                    .into(imageView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        imageView = new ImageView(context);
        // The id lets the tip's RelativeLayout rules refer to the image.
        imageView.setId(R.id.image_iv);
        RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(
                attr.getWidth(),
                attr.getHeight()
        );
        imageLP.leftMargin = attr.getPoint().x;
        // Shifts the point's y up by the status bar height, then clamps it. For example, top 1600,
        // height 300 and maxY 1800 give 1900 > 1800, so top becomes 1800 − 300 − margin. A top
        // above minY is raised to minY.
        int top = attr.getPoint().y - DensityUtils.getStatusBarHeight(context);
        if (top + attr.getHeight() > maxY) {
            top = maxY - attr.getHeight() - margin;
        } else if (top < minY) {
            top = minY;
        }
        imageLP.topMargin = top;
        relativeLayout.addView(imageView, imageLP);
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.base_main_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textLP.addRule(RelativeLayout.BELOW, imageView.getId());
        // Compares the space left of the image with the space right of it. On a 1080px screen with
        // x 700 and width 200, 700 > 180, so the tip aligns to the image's right edge.
        if (attr.getPoint().x > DensityUtils.getScreenWidth(context) - attr.getPoint().x - attr.getWidth()) {
            textLP.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        } else {
            textLP.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
        }
        relativeLayout.addView(textView, textLP);
        textView.setText(context.getString(R.string.message_gif_tip));
        // An ImageMessage takes precedence; otherwise the attr must carry an emoji message.
        if (attr.getMessage() != null) {
            loadImage(attr.getMessage());
        } else {
            loadEmoji(attr.getEmojiMessage());
        }
        setContentView(relativeLayout);
        relativeLayout.setOnClickListener(v -> dismiss());
        // Without a window, the dialog keeps its default sizing.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Top-left gravity and a full-screen size make the layout's margins measure from the
        // screen's top-left corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        layoutParams.width = DensityUtils.getScreenWidth(context);
        layoutParams.height = DensityUtils.getScreenHeight(context);
        window.setAttributes(layoutParams);
    }
}
