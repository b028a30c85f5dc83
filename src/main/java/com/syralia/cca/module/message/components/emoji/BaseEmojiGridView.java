/*
 * One page of an emoji panel: a FrameLayout holding a RecyclerView grid whose square cells split
 * the screen width evenly. Subclasses supply the page layout, cell layout, column count, data
 * loading and how each String key is drawn. The base class inflates the layout, binds views,
 * builds the grid and adapter and then calls loadData, all from the constructor. Shared helpers
 * store an emoji's downloaded image off the main thread, and show or close an enlarged preview
 * popup above a long-pressed cell.
 */
package com.syralia.cca.module.message.components.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 表情页面视图, 一页
 *
 */
public abstract class BaseEmojiGridView extends FrameLayout {

    /**
     * Filled by ButterKnife.bind in initView; the layout from getLayoutRes must contain a
     * RecyclerView with this id.
     */
    @BindView(R2.id.emoji_list_rv)
    protected RecyclerView emojiListRv;

    protected EmojiAdapter adapter;
    /**
     * May be null, and is still null while loadData runs, since setCallback can only be called
     * after construction.
     */
    protected EmojiActionListener callback;
    /**
     * Pixel side of each square cell, for example 1080 / 4 = 270; integer division drops any
     * remainder.
     */
    protected int itemWidth;
    /**
     * One LayoutParams instance shared by every inflated cell, so all cells are itemWidth by
     * itemWidth.
     */
    protected ViewGroup.LayoutParams itemLayoutParams;

    public BaseEmojiGridView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseEmojiGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseEmojiGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected abstract int getLayoutRes();

    protected abstract int getAdapterLayoutRes();

    protected abstract int getColumnCount();

    /**
     * Runs from every constructor before any subclass field initializer, so a subclass field
     * assigned in loadData must have no initializer of its own or it is reset afterwards. The
     * order matters: inflate before binding, compute itemWidth before the adapter inflates cells,
     * create the adapter before loadData fills it.
     */
    protected void initView(Context context) {
        inflate(context, getLayoutRes(), this);
        ButterKnife.bind(this);
        itemWidth = DensityUtils.getScreenWidth(context) / getColumnCount();
        itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemWidth);
        emojiListRv.setLayoutManager(new GridLayoutManager(context, getColumnCount()));
        adapter = new EmojiAdapter();
        emojiListRv.setAdapter(adapter);

        loadData(context);
    }

    protected abstract void loadData(Context context);



    public BaseEmojiGridView setCallback(EmojiActionListener callback) {
        this.callback = callback;
        return this;
    }

    protected abstract void bindItem(Context context, BaseViewHolder holder, String item);

    public interface EmojiActionListener {
        void onEmojiSelected(String key, int source, long cataLogId);

        void onEmojiPreview(String key);

        void onOptionAdd();

        void onAddEmoji();

        void onDeleteModeChanged();

        void onRefresh();

        void onGameSelected(int type);
    }

    /**
     * Delegates binding to bindItem and forces the shared square LayoutParams onto the root of
     * each cell, overriding the size set in the item layout.
     */
    protected class EmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        EmojiAdapter() {
            super(getAdapterLayoutRes());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            //绑定view
            bindItem(mContext, holder, item);
        }

        @Override
        protected View getItemView(int layoutResId, ViewGroup parent) {
            View view = mLayoutInflater.inflate(layoutResId, parent, false);
            view.setLayoutParams(itemLayoutParams);
            return view;
        }
    }

    /**
     * Passes -1, the same value that cacheEmoji treats as having no catalog.
     */
    protected BaseEmojiGridView resetSelection() {
        setSelectedId(-1);
        return this;
    }

    protected BaseEmojiGridView setSelectedId(long catalogId) {
        return this;
    }

    /**
     * Loads stored rows for key with source 1 when catalogId is -1 and source 2 otherwise. It then
     * downloads the first row's URL, caches the file under its MD5 name, and saves every row with
     * path, size, MIME type, dimensions and bytes. Runs on the RxJava io scheduler and returns at
     * once. No rows means no download and no event; IOException and RuntimeException are only
     * printed.
     */
    protected void cacheEmoji(String key, long catalogId) {
        int source;
        if (catalogId == -1) {
            source = 1;
        } else {
            source = 2;
        }
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            try {
                List<Emoji> emojiList = AppDatabase.getEmojiStore().loadEmojisByKeyAndType(key, source);
                if (emojiList == null || emojiList.isEmpty()) {
                    return;
                }
                FileDownloader downloader = new FileDownloader(emojiList.get(0).getUrl(), null);
                downloader.setLabel("re-emoji-gifs");
                File file = downloader.downloadBlocking("image/*");
                String filePath = file.getAbsolutePath();
                String md5 = Md5Utils.getFileMd5(file);
                String extension = ImageUtils.getFileExtension(filePath);
                // Naming the file by content hash makes identical images share one cache file; the
                // extension comes from the downloaded path.
                File dist = AppFileUtils.getOrCreateFileAt(StorageManager.getCacheDir(), md5 + "." + extension);
                // The copy is skipped when the cache file already matches this MD5.
                if (!MessageUtils.isFileMd5Match(dist, md5)) {
                    FileUtils2.copyFile(file, dist);
                }
                for (Emoji emoji : emojiList) {
                    String mimeType = FileUtils2.getMimeType(dist.getAbsolutePath(), "image/jpeg");
                    emoji.setContentType(mimeType);
                    emoji.setMd5(md5);
                    int[] imageSize = ImageUtils.getImageSize(dist.getAbsolutePath());
                    emoji.setPath(dist.getAbsolutePath());
                    emoji.setSize((int) dist.length());
                    // Files over 22528 bytes are read through ImageUtils.readImageBytes, smaller
                    // ones as raw bytes.
                    byte[] image = dist.length() > 22528L ? ImageUtils.readImageBytes(dist) : FileUtils2.readFileBytes(dist.getAbsolutePath());
                    emoji.setImage(image);
                    emoji.setWidth(imageSize[0]);
                    emoji.setHeight(imageSize[1]);
                    emoji.setAttachmentId(md5);
                    AppDatabase.getInstance().saveEmoji(emoji);
                }
                // For example, catalogId 5 gives source 2 and event 28.
                if (2 == source) {
                    EventCenter.post(28);
                } else {
                    EventCenter.post(27);
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        })
                .subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Holds only the latest preview, which is the one dismissPopup closes.
     */
    private PopupWindow popupWindow;

    protected void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reads the key from the message_click_content tag and ignores empty keys and the two option
     * cells. The popup is centred above the cell, 170dp tall plus a 10dp gap. For example, with
     * location x 270, cell width 270 and itemW 480 px, the left edge is 270 + 135 - 240 = 165.
     */
    protected void showBigImage(final View view) {
        String key = (String) view.getTag(R.id.message_click_content);
        if (!TextUtils.isEmpty(key)) {
            if ("option_add".equals(key) || "option_delete".equals(key)) return;
            View popupView = LayoutInflater.from(getContext()).inflate(R.layout.message_popup_message_bigimage, null, false);
            ImageView bigImageView = popupView.findViewById(R.id.bigimage_iv);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int itemW = DensityUtils.dp2px(getContext(), 160);
            int itemH = DensityUtils.dp2px(getContext(), 170);
            int margin = DensityUtils.dp2px(getContext(), 10);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                    location[0] + view.getWidth() / 2 - itemW / 2,
                    location[1] - itemH - margin);
            // The game keys map to bundled drawables; Glide loads any other key as a path or URL.
            if ("game_1".equals(key)) {
                Glide.with(getContext()).load(R.drawable.message_ic_game_1).into(bigImageView);
            } else if ("game_2".equals(key)) {
                Glide.with(getContext()).load(R.drawable.message_ic_game_2s).into(bigImageView);
            } else {
                Glide.with(getContext()).load(key).into(bigImageView);
            }
        }
    }

    /**
     * Narrows Glide's RequestListener to one resource type and adds an onLoadFinished hook.
     */
    protected interface GlideLoadListener<R> extends RequestListener<R> {
        void onLoadFinished();

        @Override
        boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource);

        @Override
        boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
    }
}
