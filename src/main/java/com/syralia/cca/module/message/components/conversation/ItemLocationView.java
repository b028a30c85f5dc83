/*
 * Renders a location chat message as a map thumbnail with a title and address, and opens
 * MapActivity on tap. initViews inflates a layout that depends on direction, looks up the views
 * and builds one shared set of Glide options. bindData then updates the status indicators, builds
 * the long-press menu, parses content into a LocationMessage and wires the listeners. The
 * thumbnail view stores the last loaded address as a tag, so binding the same address again skips
 * reloading.
 */
package com.syralia.cca.module.message.components.conversation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.LocationMessage;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.Menu;
import com.syralia.cca.module.message.mvp.ui.activity.MapActivity;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 位置信息
 */
public class ItemLocationView extends BaseItemView {
    private ImageView iconIv;
    private TextView nameTv;
    private TextView addrTv;
    private View parentView;
    /**
     * Built once per view in initViews and reused for every thumbnail load.
     */
    private RequestOptions options;

    public ItemLocationView(@NonNull Context context) {
        super(context);
    }

    public ItemLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView failIv;
    private ProgressBar sendingIv;
    /**
     * Read by the click listener at tap time, so the map opens with the data from the latest
     * successful parse.
     */
    private LocationMessage locationMessage;
    /**
     * Rebuilt on each bind with a single entry, take back or delete, and read by the long-press
     * listener.
     */
    private ArrayList<String> menuItems;

    @Override
    protected void initViews(Context context) {
        inflate(context, isFromMe ? R.layout.message_item_receive_locationview : R.layout.message_item_send_locationview, this);

        iconIv = findViewById(R.id.loc_iv);
        nameTv = findViewById(R.id.loc_name_tv);
        addrTv = findViewById(R.id.loc_addr_tv);
        parentView = findViewById(R.id.location_parent);
        if (!isFromMe) {
            failIv = findViewById(R.id.location_fail_iv);
            sendingIv = findViewById(R.id.location_sending_iv);
        }
        // Thumbnails are center-cropped and then given 4 dp rounded corners, converted to pixels,
        // on the bottom edge only, with zero margin.
        options = new RequestOptions()
                .transform(
                        new CenterCrop(),
                        new RoundedCornersTransformation(
                                DensityUtils.dpToPx(context, 4),
                        0,
                        RoundedCornersTransformation.CornerType.BOTTOM)
                );
    }

    @Override
    protected void bindData() {
        boolean showSending = !isFromMe && status == SendStatus.SENDING;
        boolean showFail = !isFromMe && SendStatus.isFail(status);

        if (sendingIv != null) {
            sendingIv.setVisibility(showSending ? VISIBLE : GONE);
        }

        if (failIv != null) {
            failIv.setVisibility(showFail ? VISIBLE : GONE);
        }
        menuItems = new ArrayList<>();
        if (canRecognize()) {
            menuItems.add(Menu.TakeBack.menu());
        } else {
            menuItems.add(Menu.Delete.menu());
        }

        // When content is empty or its JSON fails to parse, the text, listeners and thumbnail are
        // left as they were.
        if (!TextUtils.isEmpty(content)) {
            locationMessage = JsonUtil.fromJson(content, LocationMessage.class);
            if (locationMessage == null) {
                return;
            }

            nameTv.setText(locationMessage.getTitle());
            addrTv.setText(locationMessage.getLocation());

            // Each text row is hidden when its value is empty, so an untitled location shows only
            // the address.
            nameTv.setVisibility(TextUtils.isEmpty(locationMessage.getTitle()) ? View.GONE : View.VISIBLE);
            addrTv.setVisibility(TextUtils.isEmpty(locationMessage.getLocation()) ? View.GONE : View.VISIBLE);

            parentView.setOnClickListener(v -> {
                // MapActivity receives the coordinates, title, address and extraInfo under these
                // keys, plus fromConversation set to true; starting it is deferred to the callback
                // given to CoordinateUtils.requireLocation.
                Intent intent = new Intent(getContext(), MapActivity.class);
                intent.putExtra("fromConversation", true);
                intent.putExtra("lat", locationMessage.getLatitude());
                intent.putExtra("lng", locationMessage.getLongitude());
                intent.putExtra("title", locationMessage.getTitle());
                intent.putExtra("addr", locationMessage.getLocation());
                intent.putExtra("avatar", extraInfo);
                CoordinateUtils.requireLocation(getContext(), () -> getContext().startActivity(intent));
            });

            parentView.setOnLongClickListener(v -> {
                showMenu(menuItems.toArray(new String[0]));
                return true;
            });

            if (failIv != null) {
                failIv.setOnClickListener(v -> resendMessage(() -> failIv.setVisibility(GONE)));
            }

            // 同一位置不重复加载图片
            if (TextUtils.isEmpty(locationMessage.getLocation()) || !locationMessage.getLocation().equals(iconIv.getTag(R.id.message_click_content))) {
                // An empty address always reloads; a non-empty one reloads only when it differs
                // from the stored tag. For example, binding "A" twice loads once, while "A" then
                // "B" loads twice. The tag is stored before the load starts.
                iconIv.setTag(R.id.message_click_content, locationMessage.getLocation());
                if (!TextUtils.isEmpty(locationMessage.getPath())) {
                    // A non-empty path is loaded as a local File with the shared rounded-corner
                    // options.
                    Glide.with(this)
                            .load(new File(locationMessage.getPath()))
                            .apply(options)
                            .into(iconIv);
                } else if (!TextUtils.isEmpty(locationMessage.getPath())) {
                    Glide.with(this)
                            .load(MessageUtils.cacheRemoteFile(locationMessage.getPath()))
                            .apply(options)
                            .into(iconIv);
                }
            }
        }
    }

}
