/*
 * Tabbed pager of emoji pages, where tab and page indices match. Index 0 is the system grid, 1 the
 * custom collection, 2 the default server page, then one server page per catalog stored for the
 * saved language. The constructor only inflates views and reads catalogs; attachListener builds
 * the pages, tabs and listeners. Tab taps and swipes select each other, and leaving a page resets
 * its state. Event-bus messages received while attached reload catalog pages or refresh the custom
 * page.
 */
package com.syralia.cca.module.message.components.emoji;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.EmojiExt;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.message.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class EmojiPagerView extends LinearLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private BaseEmojiGridView.EmojiActionListener listener;
    /**
     * Same list instance as adapter.pages; it stays empty until attachListener runs.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<EmojiExt> list = new ArrayList<>();

    public EmojiPagerView(Context context) {
        this(context, null);
    }

    public EmojiPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        inflate(context, R.layout.message_conversation_more_emoji, this);
        tabLayout = findViewById(R.id.emoji_pager_tab);
        viewPager = findViewById(R.id.emoji_pager_vp);

        String languageCode = LocaleManager.getSavedLanguage();
        list = AppDatabase.getInstance().findCatalogs(languageCode);

        findViewById(R.id.emoji_pager_add).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddEmoji();
            }
        });
    }

    /**
     * The three fixed tabs come first so that tab positions line up with the pages from
     * createPages.
     */
    private void initTabs(Context context) {
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setCustomView(new EmojiTabView(context).setIconRes(R.drawable.message_ic_emoji_selector)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(new EmojiTabView(context).setIconRes(R.drawable.message_ic_expression_selector)));
        tabLayout.addTab(tabLayout.newTab().setCustomView(new EmojiTabView(context).setIconRes(R.drawable.message_ic_emoji_big)));
        for (EmojiExt catalog : list) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(new EmojiTabView(context).loadImage(catalog.catalogPath)));
        }
    }

    private void bindTabListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager after 20 ms through a new Handler instead of inline.
                new Handler().postDelayed(() -> viewPager.setCurrentItem(tab.getPosition()), 20);
                if (tab.getCustomView() instanceof EmojiTabView) {
                    tab.getCustomView().setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof EmojiTabView) {
                    tab.getCustomView().setSelected(false);
                }
                // The casts depend on the fixed page order.
                if (tab.getPosition() == 1) {
                    ((CustomEmojiGridView) pageViews.get(tab.getPosition())).exitDeleteMode();
                }
                if (tab.getPosition() == 0) {
                    ((SystemEmojiGridView) pageViews.get(tab.getPosition())).refreshRecent(getContext());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page 2 uses resetSelection, and each catalog page passes its catalogId to setSelectedId.
     */
    private void createPages(Context context) {
        pageViews.add(new SystemEmojiGridView(context).setCallback(listener));
        pageViews.add(new CustomEmojiGridView(context).setCallback(listener));
        pageViews.add(new ServerEmojiGridView(context).setCallback(listener).resetSelection());
        for (EmojiExt catalog : list) {
            pageViews.add(new ServerEmojiGridView(context).setCallback(listener).setSelectedId(catalog.catalogId));
        }
        adapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    /**
     * Must run before the view is used; calling it again appends another set of pages and adds the
     * tab listeners again.
     */
    public void attachListener(BaseEmojiGridView.EmojiActionListener listener) {
        this.listener = listener;
        createPages(getContext());
        initTabs(getContext());
        bindTabListeners();
    }

    public void selectCustomTab() {
        new Handler().postDelayed(() -> {
            viewPager.setCurrentItem(1);
        }, 50);
    }

    public void refreshServerPage() {
        new Handler().postDelayed(() -> {
            ((ServerEmojiGridView)pageViews.get(2)).showDefaultEmojis();
        },50);

    }


    /**
     * Rebuilds only the pages from index 3 onward. If a catalog page is showing, the pager first
     * moves to page 2 and then returns after 50 ms, for example 5 to 2 and back to 5.
     */
    public void reloadCatalogs() {
        Logger.info("开始刷新gif页面");
        int selectedIndex = viewPager.getCurrentItem();
        if (selectedIndex > 2) {
            viewPager.setCurrentItem(2);
        }
        int size = pageViews.size();
        if (size > 3) {
            // Removing from the end keeps indices valid and keeps pages and tabs paired.
            for (int i = size - 1; i >= 3; i--) {
                pageViews.remove(i);
                tabLayout.removeTabAt(i);
            }
        }

        String languageCode = LocaleManager.getSavedLanguage();
        list = AppDatabase.getInstance().findCatalogs(languageCode);
        for (EmojiExt catalog : list) {
            pageViews.add(new ServerEmojiGridView(getContext()).setCallback(listener).setSelectedId(catalog.catalogId));
            tabLayout.addTab(tabLayout.newTab().setCustomView(new EmojiTabView(getContext()).loadImage(catalog.catalogPath)));
        }

        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-add
        // every page.
        adapter.pages = pageViews;
        adapter.notifyDataSetChanged();

        if (selectedIndex > 2) {
            new Handler().postDelayed(() -> {
                viewPager.setCurrentItem(selectedIndex);
            }, 50);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so no events are delivered after detach.
        EventCenter.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgress(EventCenter.EventMessage message) {
        switch (message.what) {
            // 2110 rebuilds the catalog pages; 2031 reloads the custom page and shows it.
            case 2110:
                reloadCatalogs();
                break;
            case 2031:
                ((CustomEmojiGridView) pageViews.get(1)).refreshEmojis();
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding with GONE refreshes recent system emoji and ends custom delete mode; the size
        // check skips this before attachListener has built pages.
        if (visibility == View.GONE) {
            if (pageViews.size() >= 3) {
                ((SystemEmojiGridView) pageViews.get(0)).refreshRecent(getContext());
                ((CustomEmojiGridView) pageViews.get(1)).exitDeleteMode();
            }
        }
    }


    /**
     * Serves the existing page views directly: each view is its own key and is compared by
     * identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        List<View> pages;

        ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
