/*
 * Shows the images of a moment item in one of three ways, chosen by setData from the image count:
 * one image goes into a single ImageView sized from its aspect ratio, two or more go into a
 * nine-grid view, and none hides both. The single-image path and the grid's adapter both load
 * through loadImage with one shared RequestOptions built in initView. Both paths also tag each
 * ImageView with the source they last loaded, and clear the earlier Glide request when the source
 * changes. Clicks are passed on to a DoubleClickListener and a NineGridImageLoader supplied from
 * outside, read at click time.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.RandomColorUtil;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridImageLoader;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridImageAdapter;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridImageView;
import com.syralia.cca.module.moment.components.ninegridimageview.NineGridItemLongClickListener;

import java.util.List;

public class ItemMomentImageView extends ItemStubView<MomentExtra> {
    private static final String TAG = "ItemMomentImageView";

    private NineGridImageView<ImageExt> nineGridImageView;
    private NineGridImageAdapter<ImageExt> nineGridAdapter;
    /**
     * Set from outside; the loader that setData gives the grid forwards displayImage calls to it,
     * and they are dropped while it is null.
     */
    private NineGridImageLoader<ImageExt> itemImageClickListener;

    private ImageView imageView;
    private CardView backgroundCard;
    private MomentExtra momentExtra;
    /**
     * Receives single and double clicks on the single image, and double clicks on grid cells
     * through preloadImage; may be null.
     */
    private DoubleClickListener doubleClickListener;
    /**
     * Built once in initView and shared by every load, so initView must run before any image is
     * bound.
     */
    private RequestOptions requestOptions;

    /**
     * Returning true from onLoadFailed tells Glide the failure is handled, so the target's own
     * failure handling is skipped and the error drawable is not set; returning false on success
     * lets Glide set the image as usual.
     */
    private RequestListener<Drawable> imageRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return true;
        }
    };

    /**
     * Every constructor calls initView, so the layout is inflated and the children are found
     * before setData can be called.
     */
    public ItemMomentImageView(Context context) {
        super(context);
        initView(context);
    }

    public ItemMomentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemMomentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Sizes the single image view from the image's aspect ratio, capped to the screen width.
    private void adjustThumbnailDisplayRules(ImageExt imageExt) {
        int imageWidth = imageExt.getWidth();
        int imageHeight = imageExt.getHeight();
        // remainWidth is the screen width less 16dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 - 48 * 2 = 984.
        int remainWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(BaseApplication.getAppContext(), 16.0f) * 2;
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        // Float division. If the height is 0 and the width is not, ratio is Infinity and the
        // computed height below becomes 0.
        float ratio = imageWidth / (imageHeight * 1.0f);

        Log.d(TAG, String.format("adjustThumbnailDisplayRules: imageWidth = %d, imageHeight = %d", imageWidth, imageHeight));
        Log.d(TAG, String.format("adjustThumbnailDisplayRules: screenWidth = %d", remainWidth));

        int[] wHin = new int[] {imageWidth, imageHeight};

        // Square images fill remainWidth in both directions, whatever their size.
        if (imageWidth == imageHeight) {
            Log.d(TAG, "adjustThumbnailDisplayRules: 5");
            wHin[0] = remainWidth;
            wHin[1] = remainWidth;
        } else if (imageWidth > screenWidth && imageHeight > screenWidth) {
            if (imageWidth < imageHeight) {
                Log.d(TAG, "adjustThumbnailDisplayRules: 1");
                wHin[0] = remainWidth;
                wHin[1] = (int) (wHin[0] / ratio);
            } else {
                Log.d(TAG, "adjustThumbnailDisplayRules: 2");
                wHin[0] = remainWidth;
                wHin[1] = (int) (wHin[0] / ratio);
            }
        } else if (imageWidth > screenWidth && imageHeight <= screenWidth) {
            Log.d(TAG, "adjustThumbnailDisplayRules: 3");
            wHin[0] = remainWidth;
            wHin[1] = (int) (wHin[0] / ratio);
        } else if (imageWidth <= screenWidth) {
            Log.d(TAG, "adjustThumbnailDisplayRules: 4");
            wHin[0] = remainWidth;
            wHin[1] = (int) (wHin[0] / ratio);
        }

        if (wHin[0] > screenWidth) {
            Log.d(TAG, "adjustThumbnailDisplayRules: 6");
            wHin[0] = remainWidth;
        }

        // Caps tall images. With a 1080px screen, 1000x2000 first becomes 984x1968, then the
        // height is cut to 984, and the centerCrop in requestOptions trims the rest.
        if (wHin[1] > screenWidth) {
            Log.d(TAG, "adjustThumbnailDisplayRules: 7");
            wHin[1] = remainWidth;
        }

        // Assumes the ImageView sits in a FrameLayout; the cast fails otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = wHin[0];
        layoutParams.height = wHin[1];
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows only the single ImageView, sizes it, then loads the first non-empty of path and url;
     * the thumbnail is the fallback and is loaded without being checked.
     */
    private void bindSingleImage(ImageExt imageExt) {
        nineGridImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        adjustThumbnailDisplayRules(imageExt);

        // The tag under R.id.imageView holds the source last loaded into this view. A different
        // source clears the old request first, so its late result cannot land in this view.
        Object tag = imageView.getTag(R.id.imageView);
        if (!TextUtils.isEmpty(imageExt.getPath())) {
            if (tag != null && !tag.equals(imageExt.getPath())) {
                Glide.with(getContext()).clear(imageView);
            }

            loadImage(imageExt.getPath(), imageView);
            // Recorded after the load starts, so the next bind can compare against this source.
            imageView.setTag(R.id.imageView, imageExt.getPath());
        } else if (!TextUtils.isEmpty(imageExt.getUrl())){
            if (tag != null && !tag.equals(imageExt.getUrl())) {
                Glide.with(getContext()).clear(imageView);
            }

            loadImage(imageExt.getUrl(), imageView);
            imageView.setTag(R.id.imageView, imageExt.getUrl());
        } else {
            if (tag !=  null && !tag.equals(imageExt.getThumbnail())) {
                Glide.with(getContext()).clear(imageView);
            }
            loadImage(imageExt.getThumbnail(), imageView);
            imageView.setTag(R.id.imageView, imageExt.getThumbnail());
        }

        // A new listener is set on each bind and reads doubleClickListener at click time, so a
        // listener set after setData still takes effect.
        imageView.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(v);
                }
            }

            @Override
            public void onSingleClick(View v) {
                if (doubleClickListener != null) {
                    doubleClickListener.onSingleClick(v);
                }
            }
        });
    }

    /**
     * Glide.with(getContext()) ties each request to the lifecycle of the view's context; every
     * load shares requestOptions and imageRequestListener.
     */
    private void loadImage(String path, ImageView imageView) {
        Glide.with(getContext())
                .asDrawable()
                .load(path)
                .apply(requestOptions)
                .listener(imageRequestListener)
                .into(imageView);
    }

    @Override
    protected void initView(Context context) {
        inflate(context, R.layout.moment_layout_image, this);
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(R.drawable.img_tulie)
                .error(R.drawable.img_tulie)
                .dontAnimate();
        imageView = (ImageView) findViewById(R.id.imageView);
        backgroundCard = (CardView) findViewById(R.id.background_cv);
        nineGridAdapter = new NineGridImageAdapter<ImageExt>() {
            @Override
            protected ImageView createImageView(Context context) {
                return super.createImageView(context);
            }

            @Override
            protected void displayImage(Context context, ImageView imageView, ImageExt data) {
                // Same tag check as bindSingleImage, but only the path and the thumbnail are tried
                // here, never the url.
                Object tag = imageView.getTag(R.id.imageView);
                if (!TextUtils.isEmpty(data.getPath())) {
                    if (tag != null && !tag.equals(data.getPath())) {
                        Glide.with(ItemMomentImageView.this.getContext()).clear(imageView);
                    }

                    ItemMomentImageView.this.loadImage(data.getPath(), imageView);
                    imageView.setTag(R.id.imageView, data.getPath());
                } else {
                    if (tag != null && !tag.equals(data.getThumbnail())) {
                        Glide.with(ItemMomentImageView.this.getContext()).clear(imageView);
                    }

                    ItemMomentImageView.this.loadImage(data.getThumbnail(), imageView);
                    imageView.setTag(R.id.imageView, data.getThumbnail());
                }
            }

            @Override
            protected void onItemClick(Context context, ImageView imageView, int index, List<ImageExt> list) {
            }

            @Override
            protected boolean onItemLongClick(Context context, ImageView imageView, int index, List<ImageExt> list) {
                return true;
            }
        };

        nineGridImageView = (NineGridImageView) findViewById(R.id.nineGridImageView);
        nineGridImageView.setAdapter(nineGridAdapter);
        nineGridImageView.setItemImageLongClickListener(new NineGridItemLongClickListener<ImageExt>() {
            @Override
            public boolean onItemLongClick(Context context, ImageView imageView, int index, List<ImageExt> list) {
                return true;
            }
        });

        // The random color is the view's background, so it shows wherever the drawable does not
        // cover the view.
        imageView.setBackgroundColor(RandomColorUtil.randomColor());
    }

    public void setHorizontalTile(boolean isHorizontal) {
        nineGridImageView.setHorizontalTile(isHorizontal);
        // postInvalidate requests a redraw from any thread, so the new tiling becomes visible.
        nineGridImageView.postInvalidate();
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public void setOnItemImageClickListener(NineGridImageLoader<ImageExt> itemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener;
    }

    public void setZeroMargin() {
        // Assumes the card's parent is a FrameLayout; only the left and right margins are zeroed
        // and the top and bottom are kept.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundCard.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        backgroundCard.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(MomentExtra viewData) {
        this.momentExtra = viewData;
        List<ImageExt> imageList = viewData.getImages();
        if (imageList != null && !imageList.isEmpty()) {
            if (imageList.size() == 1) {
                bindSingleImage(imageList.get(0));
            } else {
                nineGridImageView.setVisibility(View.VISIBLE);
                nineGridImageView.setImagesData(imageList);
                // A new loader is set on each bind; it forwards to the outside listeners as they
                // are when each call arrives.
                nineGridImageView.setItemImageClickListener(new NineGridImageLoader<ImageExt>() {
                    @Override
                    public void displayImage(Context context, ImageView imageView, int index, List<ImageExt> list) {
                        if (itemImageClickListener != null) {
                            itemImageClickListener.displayImage(context, imageView, index, list);
                        }
                    }

                    // Forwarded as a double click on the tapped grid item.
                    @Override
                    public void preloadImage(Context context, ImageView imageView, int index, List<ImageExt> list) {
                        if (doubleClickListener != null) {
                            doubleClickListener.onDoubleClick(imageView);
                        }
                    }
                });
                imageView.setVisibility(View.GONE);
            }
        } else {
            nineGridImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }
}
