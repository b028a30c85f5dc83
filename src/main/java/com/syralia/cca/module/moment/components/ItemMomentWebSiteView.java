/*
 * Shows a website shared in a moment as a cover image and a title, and opens its URL with that
 * title on click unless mini mode is on. The first two constructors chain into the three-argument
 * one, which inflates the layout and finds the children before setData binds them.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.bean.media.WebsiteExt;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.view.item.ItemStubView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;

public class ItemMomentWebSiteView extends ItemStubView<MomentExtra> {

    private ImageView coverImage;
    private TextView titleText;

    public ItemMomentWebSiteView(@NonNull Context context) {
        this(context, null);
    }

    public ItemMomentWebSiteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMomentWebSiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        inflate(context, R.layout.moment_layout_website, this);
        coverImage = findViewById(R.id.cover_iv);
        titleText = findViewById(R.id.title_tv);
    }

    @Override
    public void setData(MomentExtra moment) {
        // getWebsite() must be non-null; it is dereferenced at once and captured by the click
        // listener.
        final WebsiteExt websiteExt = moment.getWebsite();
        // A local path is loaded at low priority. It skips the memory cache, caches the fetched
        // data on disk and is decoded at 200x200 pixels.
        if (!TextUtils.isEmpty(websiteExt.getPath())) {
            Glide.with(getContext())
                    .asDrawable()
                    .load(websiteExt.getPath())
                    .apply(new RequestOptions()
                            .priority(Priority.LOW)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(200)
                            .placeholder(R.drawable.base_ic_link)
                            .error(R.drawable.base_ic_link)
                            .dontAnimate()
                    )
                    .into(coverImage);
        } else {
            // Without a path, getImage() is loaded with Glide's default options, using the same
            // link icon as placeholder and error drawable.
            Glide.with(getContext())
                    .load(websiteExt.getImage())
                    .placeholder(R.drawable.base_ic_link)
                    .error(R.drawable.base_ic_link)
                    .into(coverImage);
        }

        titleText.setText(websiteExt.getTitle());

        // Each bind replaces the click listener, so a click always opens the website of the item
        // last bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mini mode a toast is shown instead of opening the URL.
                if (MiniModeState.enabled) {
                    ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                    return;
                }
                RouteNavigator.openWebUrlWithTitle(websiteExt.getUrl(), websiteExt.getTitle());
            }
        });
    }

}
