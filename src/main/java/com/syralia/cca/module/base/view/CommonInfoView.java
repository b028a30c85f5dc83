/*
 * Shows a vertical list of info cards from a JSON message or a list of InfoData, each card opening
 * its URL when tapped. The string form of setInfo parses the JSON and hands the result to the list
 * form. The list form skips work when the uuid matches the one stored on the container's tag.
 * Otherwise it rebuilds the rows, putting a thin divider between neighbouring cards.
 * createInfoItem picks one of three layouts by the item's type.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.InfoData;
import com.syralia.cca.lib.message.bean.message.InfoUrlMessage;
import com.syralia.cca.module.base.R;

import java.util.List;

public class CommonInfoView extends FrameLayout {
    /**
     * Holds the cards. Its tag under R.id.base_info_list_tag stores the uuid of the data last
     * rendered, so the same message is not rebuilt twice.
     */
    protected LinearLayout infoList;
    private int margin = 0;

    public CommonInfoView(Context context) {
        this(context, null);
    }

    public CommonInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CommonInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.base_message_item_info_view, this);
        infoList = findViewById(R.id.info_list);
        // The divider's side inset is computed once here and reused by every createDivider call.
        margin = DensityUtils.dp2px(context, 10f);
    }

    /**
     * Builds a 1px-high divider that spans the container's width, inset by margin on the left and
     * right.
     */
    private View createDivider() {
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#dfdfdf"));
        return view;
    }

    /**
     * Types 1, 2 and 3 each inflate their own layout and bind the image through Glide and the
     * title. Any other type yields an empty View that still gets the click handler. Layouts are
     * inflated with no parent, so the root's XML layout params are dropped and addView supplies
     * the container's defaults.
     */
    protected View createInfoItem(InfoData data) {
        View view;
        if (1 == data.getType()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.base_message_item_info_1, null);
            TextView info_title = view.findViewById(R.id.info_title_1);
            TextView info_desc = view.findViewById(R.id.info_desc_1);
            ImageView info_image = view.findViewById(R.id.info_image_1);
            Glide.with(getContext()).load(data.getImage()).into(info_image);
            info_title.setText(data.getTitle());
            // Only type 1 has a description line; it is hidden when the description is null or
            // empty.
            info_desc.setVisibility(TextUtils.isEmpty(data.getDescription()) ? GONE : VISIBLE);
            info_desc.setText(data.getDescription());
        } else if (2 == data.getType()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.base_message_item_info_2, null);
            TextView info_title = view.findViewById(R.id.info_title_2);
            ImageView info_image = view.findViewById(R.id.info_image_2);
            Glide.with(getContext()).load(data.getImage()).into(info_image);
            info_title.setText(data.getTitle());
        } else if (3 == data.getType()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.base_message_item_info_3, null);
            TextView info_title = view.findViewById(R.id.info_title_3);
            ImageView info_thumb = view.findViewById(R.id.info_thumb_3);
            Glide.with(getContext()).load(data.getImage()).into(info_thumb);
            info_title.setText(data.getTitle());
        } else {
            view = new View(getContext());
        }
        view.setOnClickListener(v -> {
            // While MiniModeState.isWorking is set, a tap shows a toast and the URL is not opened.
            if (MiniModeState.isWorking) {
                ToastUtils.show(R.string.webrtc_mini_mode_working);
                return;
            }
            RouteNavigator.openWebUrl(data.getUrl());
        });
        return view;
    }

    /**
     * Empty content or JSON that JsonUtil cannot turn into an InfoUrlMessage leaves the current
     * cards untouched.
     */
    public void setInfo(String content, String _uuid) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        InfoUrlMessage message = JsonUtil.fromJson(content, InfoUrlMessage.class);
        if (message == null) {
            return;
        }
        setInfo(message.getInfoDataList(), _uuid);
    }

    /**
     * _uuid must not be null, because equals is called on it. A null list returns early without
     * touching the tag or the rows.
     */
    public void setInfo(final List<InfoData> list, final String _uuid) {
        if (list == null) {
            return;
        }
        if (_uuid.equals(infoList.getTag(R.id.base_info_list_tag))) {
            return;
        }
        // The tag is stored before the rows are built. An empty list therefore still records the
        // uuid and leaves the container cleared.
        infoList.setTag(R.id.base_info_list_tag, _uuid);
        infoList.removeAllViews();
        InfoData infoData;
        // A divider is added before every item except the first, so 3 items give item, divider,
        // item, divider, item: 5 children.
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                infoList.addView(createDivider());
            }
            infoData = list.get(i);
            View view = createInfoItem(infoData);
            infoList.addView(view);
        }
    }
}
