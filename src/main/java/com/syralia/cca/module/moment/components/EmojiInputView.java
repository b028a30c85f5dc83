/*
 * Provides a deprecated paged emoji panel: a ViewPager of page views with a row of dots marking
 * the current page. initView sizes the pager from the screen width, registers this view as its
 * page listener and gives the adapter the shared pages list. buildDots then creates one dot per
 * page, and onPageSelected recolours the dots as the user swipes. Because the adapter holds the
 * same pages list, views added there are shown after the adapter is notified.
 * setEmojiClickListener wires up only the pages present when it is called.
 */
package com.syralia.cca.module.moment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.listener.EmojiClickListener;
import com.syralia.cca.module.base.view.EmojiPagerGridView;
import com.syralia.cca.module.moment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框的表情管理器
 */
@Deprecated
public class EmojiInputView extends LinearLayout implements ViewPager.OnPageChangeListener {

    LinearLayout dotContainer;

    ViewPager viewPager;

    private ViewPagerAdatper pagerAdapter;

    private EmojiClickListener emojiClickListener;

    /**
     * This is the same list object the adapter holds, so the pager, the dot count in buildDots and
     * setEmojiClickListener all read one set of pages.
     */
    private List<View> pages = new ArrayList<>();

    /**
     * The side length of one emoji cell in pixels, computed in initView.
     */
    private int emojiCellSize;


    public EmojiInputView(Context context) {
        super(context);
        initView(context);
    }

    public EmojiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Gives the dot at index the dark drawable and every other dot the light one. An index past
     * the last dot leaves all dots light.
     */
    private void updateDots(int index) {
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            View dot = dotContainer.getChildAt(i);
            if (i == index) {
                dot.setBackgroundResource(R.drawable.base_dot_8b8b8b);
            } else {
                dot.setBackgroundResource(R.drawable.base_dot_d6d6d6);
            }
        }
    }


    private void initView(Context context) {
        inflate(context, R.layout.moment_input_emojiview, this);
        ButterKnife.bind(this);

        // The pager is half the screen width tall, minus 20dp. For example, a 1080 px wide screen
        // at density 3 gives 540 − 60 = 480 px.
        int height = DensityUtils.getScreenWidth(context) / 2 - DensityUtils.dp2px(context, 20);

        // A cell is the smaller of a third of the pager height and an eighth of the screen width.
        // With the numbers above, that is min(160, 135) = 135 px.
        emojiCellSize = Math.min(height / 3, DensityUtils.getScreenWidth(context) / 8);

        // The pager's height is fixed in code to the computed value, and its width fills the
        // parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(params);

        viewPager.addOnPageChangeListener(this);


        pagerAdapter = new ViewPagerAdatper(pages);
        viewPager.setAdapter(pagerAdapter);

        // The hook runs inside the constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body.
        onSetupComplete();
    }

    @Deprecated
    public void onSetupComplete() {
    }

    /**
     * Rebuilds one 6dp dot per page, with margins of a third of that size on each side (6 px at
     * density 3), and makes the first dot dark. It then returns the pager to page 0 so the
     * highlighted dot matches the visible page. All dots share one LayoutParams instance.
     */
    private void buildDots() {

        dotContainer.removeAllViews();
        int dotDp = DensityUtils.dp2px(getContext(), 6f);
        LayoutParams params = new LayoutParams(dotDp, dotDp);
        params.gravity = Gravity.CENTER_VERTICAL;
        int margin = dotDp / 3;
        params.setMargins(margin, 0, margin, 0);
        for (int i = 0; i < pages.size(); i++) {
            View view = new View(getContext());
            view.setLayoutParams(params);

            if (i == 0) {
                view.setBackgroundResource(R.drawable.base_dot_8b8b8b);
            } else {
                view.setBackgroundResource(R.drawable.base_dot_d6d6d6);
            }
            dotContainer.addView(view);
        }

        viewPager.setCurrentItem(0);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        updateDots(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The listener is stored and applied only to pages already in the list that are
     * EmojiPagerGridView instances. Pages of other types are skipped.
     */
    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;

        for (View view : pages) {
            if (view instanceof EmojiPagerGridView) {
                ((EmojiPagerGridView) view).setOnItemClickListener(this.emojiClickListener);
            }
        }
    }

    /**
     * Uses each view itself as its page key, so isViewFromObject is an identity check.
     * instantiateItem attaches the view, and destroyItem detaches it.
     */
    public class ViewPagerAdatper extends PagerAdapter {

        private List<View> views;

        ViewPagerAdatper(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and re-instantiate every page, so
            // any change to the views list appears on screen.
            return POSITION_NONE;
        }
    }

}
