/*
 * Compound view that inflates the custom-style layout into itself, draws a QR code bitmap for a
 * content string and lets callers cycle through styles from a StyleList. applyStyle keeps the
 * current content and the iterator between calls. It sizes and positions the QR image, sets the
 * background, redraws the code and saves the chosen style's key to preferences, so the next
 * instance restores it. drawQrCode can also be called alone with explicit colours, and the
 * setAvatar overloads load an image into the avatar slot.
 */
package com.syralia.cca.module.qrcode.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.qrcode.encode.QrCodeEncoder;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.qrcode.R;
import com.syralia.cca.module.qrcode.bean.Style;
import com.syralia.cca.module.qrcode.style.iterator.StyleIterator;
import com.syralia.cca.module.qrcode.style.iterator.StyleList;
import com.syralia.cca.module.qrcode.style.StyleConstants;

/**
 * @desc 自定义二维码布局视图
 */
public class QRCodeLayout extends ConstraintLayout {
    private static final String TAG = "QRCodeLayout";
    /**
     * 二维码图片
     */
    private ImageView qrcodeIv;
    /**
     * 头像
     */
    private ImageView avatarIv;
    /**
     * 父布局
     */
    private ViewGroup container;
    /**
     * 样式货
     */
    private StyleIterator styleRepository;
    /**
     * 二维码内容
     */
    private String content;

    public QRCodeLayout(Context context) {
        super(context);
        initViews();
    }

    public QRCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public QRCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化实例
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search this view's children.
        View view = inflater.inflate(R.layout.qrcode_layout_custom_style, this, true);
        this.container = view.findViewById(R.id.root_layout);
        this.qrcodeIv = (ImageView) view.findViewById(R.id.qrcode_iv);
        this.avatarIv = (ImageView) view.findViewById(R.id.qrcode_avatar_iv);
    }

    /**
     * 更改二维码样式
     */
    public void applyStyle(String content) {
        Style style;
        // An empty argument keeps the previously stored content, so a call with empty content
        // redraws the last code in another style instead of clearing it.
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        // The iterator is created lazily on the first call, which restores the style saved by a
        // previous instance. If the saved key is not found (index -1), the first style is used.
        if (styleRepository == null) {
            styleRepository = new StyleList().iterator();
            //获取保存的索引值
            String value = PreferenceUtil.getString(BaseApplication.getAppContext(), StyleConstants.STYLE_KEY);
            Logger.log("保存的类名==》" + value);
            int targetIndex = styleRepository.indexOfKey(value);
            Logger.log("索引值==》" + targetIndex);
            if (targetIndex != -1) {
                style = styleRepository.moveTo(targetIndex);
            } else {
                style = styleRepository.first();
            }
        } else {
            // After the first call, passing content keeps the current style, while passing empty
            // content advances to the next style, which is how callers switch styles.
            if (!TextUtils.isEmpty(content)) {
                style = styleRepository.current();
            } else {
                style = styleRepository.next();
            }
        }
        LayoutParams layoutParams = (LayoutParams) qrcodeIv.getLayoutParams();
        layoutParams.width = (int) style.getWidth();
        layoutParams.height = (int) style.getHeight();
        layoutParams.topMargin = (int) style.getMarginTop();
        qrcodeIv.setLayoutParams(layoutParams);
        container.setBackground(style.getBackImage());
        // Uses the stored content, not the argument, so if no non-empty content has been given
        // yet, this shows the failure toast.
        drawQrCode(this.content, style.getForeColor(), style.getBackColor());
        Logger.log("将要保存的类名==》" + style.getKey());
        // Saved on every call, so the stored key always reflects the last applied style.
        PreferenceUtil.putString(BaseApplication.getAppContext(), StyleConstants.STYLE_KEY, style.getKey());
    }

    /**
     * 生成二维码图片
     */
    public void drawQrCode(String content, int foreColor, int bgColor) {
        if (!TextUtils.isEmpty(content)) {
            // The bitmap is 155dp square, converted to pixels; a null result leaves the previous
            // image in place.
            Bitmap qrCode = QrCodeEncoder.encodeToBitmap(content,
                    DensityUtils.dpToPx(BaseApplication.getAppContext(), 155.0F),
                    DensityUtils.dpToPx(BaseApplication.getAppContext(), 155.0F), foreColor, bgColor, null);
            if (qrCode != null) {
                qrcodeIv.setImageBitmap(qrCode);
            }
        } else {
            ToastUtils.show(R.string.qrcode_qrcode_generate_fail);
        }
    }


    /**
     * 更新用户头像
     */
    public void setAvatar(User user) {
        ImageLoader.load(BaseApplication.getAppContext(), user.getAvatar(), R.drawable.default_avatar, avatarIv);
    }

    /**
     * 更新用户头像
     */
    public void setAvatar(String url) {
        ImageLoader.load(BaseApplication.getAppContext(), url, R.drawable.default_avatar, avatarIv);
    }
}
