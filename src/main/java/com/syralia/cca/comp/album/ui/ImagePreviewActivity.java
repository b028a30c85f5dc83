/*
 * Full-screen image pager that shows net URLs, local paths or MediaBean items passed in a 'param'
 * bundle, with each page an ImagePreviewFragment. onCreate2 reads the bundle, then builds the
 * delete button and the FragmentStateAdapter before it sets the title, page callback and swipe
 * gestures, since those read pagerAdapter. Touches pass first through SwipeCloseHelper, which asks
 * the current page's fragment whether it is long, zoomed or centred. currentIndex, kept in sync by
 * the page callback and the delete flow, picks that fragment. When medias were given, the possibly
 * shortened list is returned as the result on exit.
 */
package com.syralia.cca.comp.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;

@Route(path = "/Album/ImagePreviewActivity")
public class ImagePreviewActivity extends BaseActivity {
    public static final int SCROLL_IDLE = 0, SCROLL_DRAGGING = 1;
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.mediaListVp)
    ViewPager2 mediaListVp;
    @BindView(R2.id.parentContainerRl)
    RelativeLayout parentContainerRl;
    /**
     * The delete button is only offered when style is 0.
     */
    private int style = 0;
    /**
     * Index of the page shown; updated by onPageSelected and by deletion, and used when the
     * adapter is rebuilt so the same page stays in view.
     */
    private int currentIndex;
    /**
     * Previous scroll state, so the switch to idle can tell whether it came straight from a drag.
     */
    private int lastScrollState;
    private FragmentStateAdapter pagerAdapter;
    private ArrayList<MediaBean> medias;
    private ArrayList<String> netUrls, localPaths;
    private boolean showToast;
    private boolean showDeleteBtn;
    private SwipeCloseHelper gestureHelper;
    /**
     * True only while the user is dragging the pager; it blocks the press action and enables the
     * swipe helper.
     */
    private boolean dragging;
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            dragging = state == ViewPager2.SCROLL_STATE_DRAGGING;

            // Going straight from DRAGGING to IDLE, with no SETTLING in between, means the drag
            // ended without changing page, for example when pulling past the first or last item.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (lastScrollState == ViewPager2.SCROLL_STATE_DRAGGING && showToast) {
                    ToastUtils.show(R.string.base_pager_nomore);
                }
            }
            lastScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentIndex = position;
            // The title is 1-based: position 2 of 5 pages reads "3/5".
            toolbarView.setTitle(currentIndex + 1 + "/" + pagerAdapter.getItemCount());
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.album_activity_preview_image;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        toolbarView.setLeftClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        // The intent is expected to carry a 'param' bundle; every value below is read from it.
        Bundle param = intent.getBundleExtra("param");
        style = param.getInt("style", 0);
        localPaths = param.getStringArrayList("localPaths");
        netUrls = param.getStringArrayList("netUrls");
        medias = param.getParcelableArrayList("medias");
        currentIndex = param.getInt("index");
        // The toast and the delete button are both on unless the caller turns them off.
        this.showToast = param.getBoolean("showToast", true);
        this.showDeleteBtn = param.getBoolean("showDeleteBtn", true);

        setupDeleteButton();

        // The adapter must exist before the title below reads its item count and before any
        // gesture callback looks up fragments.
        setupAdapter();

        toolbarView.setTitle(currentIndex + 1 + "/" + pagerAdapter.getItemCount());
        // Registered after the first title is set, so later page changes keep the title current.
        mediaListVp.registerOnPageChangeCallback(pageChangeCallback);

        setupGestures();
    }

    /**
     * Resolves the string for the page shown, for use by the press action. It checks netUrls
     * first, then localPaths, then a MediaBean's path, uri and url in that order. It returns an
     * empty string when the pager is not bound, no list is set, or the MediaBean has none of the
     * three.
     */
    private String getCurrentPath() {
        if (mediaListVp == null) {
            return "";
        }
        int currentItem = mediaListVp.getCurrentItem();
        if (netUrls != null) {
            return netUrls.get(currentItem);
        } else if (localPaths != null) {
            return localPaths.get(currentItem);
        } else if (medias != null) {
            MediaBean mediaBean = medias.get(currentItem);
            if (!TextUtils.isEmpty(mediaBean.path)) {
                return mediaBean.path;
            } else if (mediaBean.getUri() != null) {
                return mediaBean.getUri().toString();
            } else if (!TextUtils.isEmpty(mediaBean.url)) {
                return mediaBean.url;
            }
        }

        return "";
    }

    /**
     * Each SwipeListener callback finds the current fragment by the tag FragmentStateAdapter gives
     * its fragments, "f" plus the item id, which by default equals the position; any other
     * fragment type answers false.
     */
    private void setupGestures() {
        gestureHelper = new SwipeCloseHelper(this);
        gestureHelper.setViews(parentContainerRl, mediaListVp);
        gestureHelper.setSwipeListener(new SwipeCloseHelper.SwipeListener() {
            @Override
            public boolean isSwipeAllowed() {
                // Allowed only while the current page shows a long image.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(currentIndex));
                if (fragment instanceof ImagePreviewFragment) {
                    return ((ImagePreviewFragment) fragment).isLongImage();
                }
                return false;
            }

            @Override
            public void onSwipeProgress(float progress) {
            }

            @Override
            public void onSwipeReset() {
                toolbarView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean isSwipeEnabled() {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(currentIndex));
                // Enabled while the pager is being dragged or the current image is zoomed in.
                return fragment instanceof ImagePreviewFragment && (dragging || ((ImagePreviewFragment) fragment).isZoomed());
            }

            @Override
            public boolean canSwipeDownward() {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(currentIndex));
                if (fragment instanceof ImagePreviewFragment) {
                    // A downward swipe is allowed only while the long image's vertical centre has
                    // not moved since it loaded.
                    return ((ImagePreviewFragment) fragment).isAtImageCenter();
                }
                return false;
            }

            @Override
            public void onSwipeFinish(boolean goingDown) {
                // Finishes through onBackPressed so the medias result is set just as for a back
                // press.
                onBackPressed();
            }

            @Override
            public void onSwipeStart() {
                // The toolbar is hidden during a swipe and shown again by onSwipeReset.
                toolbarView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldCancelLongPress(MotionEvent e) {
                return false;
            }

            @Override
            public boolean capturePrivateBack() {
                // 图片是否处于缩放状态
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(currentIndex));
                if (fragment instanceof ImagePreviewFragment) {
                    // While the image is zoomed, this reports true.
                    return ((ImagePreviewFragment) fragment).isZoomed();
                }
                return false;
            }
        });

        gestureHelper.setPressListener((v, press) -> {
            // Only the press event counts, not the release.
            if (!press) {
                return;
            }

            // 仅在按下且未拖动翻页时处理
            if (dragging) {
                // Skipping while a page drag is in progress keeps swipes between images from
                // triggering the press action.
                return;
            }

            // The current path is passed along; it is an empty string when no source matches.
            RouteNavigator.addWaterMarkSimple(0, 2, getCurrentPath());
        });
    }

    private void setupDeleteButton() {
        // Only MediaBean lists in style 0 get a delete button; showDeleteBtn then decides whether
        // it is visible.
        if (medias != null && style == 0) {
            toolbarView.setRightImage1Res(R.drawable.base_ic_delete).setRightImage1ClickListener(v -> {
                if (medias == null) return;

                new BottomMenuDialog(this)
                        .setTitleText(R.string.base_ask_delete_photo)
                        .hideList()
                        .setDeleteButton(R.string.base_sure, view -> {
                            // Removes the page shown. Example: with 3 items at index 2, the size
                            // becomes 2; currentIndex then equals the size, so it steps back to 1
                            // and the title reads "2/2".
                            medias.remove(currentIndex);
                            if(medias.size() == 0){
                                Intent data = new Intent();
                                data.putExtra("medias", medias);
                                setResult(RESULT_OK, data);
                                // Calls the base back handling directly, since the empty result
                                // has already been set just above.
                                super.onBackPressed();
                            } else {
                                if(currentIndex == medias.size()) {
                                    currentIndex --;
                                }
                                // A new adapter replaces the old one, rebuilding the pages and
                                // jumping back to currentIndex.
                                setupAdapter();
                                toolbarView.setTitle(currentIndex + 1 + "/" + medias.size());
                            }

                        }).show();

            }).setRightImage1Visible(showDeleteBtn);
        }
    }

    private void setupAdapter() {
        // Builds a fresh adapter on each call, with one ImagePreviewFragment per string. For
        // MediaBean items, url takes priority over path, then uri.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (netUrls != null) {
                    return ImagePreviewFragment.newInstance(netUrls.get(position));
                } else if (localPaths != null) {
                    return ImagePreviewFragment.newInstance(localPaths.get(position));
                } else if (medias != null) {
                    MediaBean mediaBean = medias.get(position);
                    if (mediaBean.getUrl() != null) {
                        return ImagePreviewFragment.newInstance(mediaBean.getUrl());
                    } else if (!TextUtils.isEmpty(mediaBean.path)) {
                        return ImagePreviewFragment.newInstance(mediaBean.path);
                    } else if (mediaBean.getUri() != null) {
                        return ImagePreviewFragment.newInstance(mediaBean.getUri().toString());
                    }
                }

                return null;
            }

            @Override
            public int getItemCount() {
                // Counts whichever list is set, checking localPaths before netUrls, and returns 0
                // when none is set.
                if (localPaths != null) {
                    return localPaths.size();
                } else if (netUrls != null) {
                    return netUrls.size();
                } else if (medias != null) {
                    return medias.size();
                }

                return 0;
            }
        };
        mediaListVp.setAdapter(pagerAdapter);
        // Jumps without animation, so opening at index 4 does not scroll through pages 0 to 3.
        mediaListVp.setCurrentItem(currentIndex, false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the swipe helper first, and when it consumes the event the pager and
        // fragments never see it. Before setupGestures runs, the helper is null and events pass
        // straight through.
        if (gestureHelper != null && gestureHelper.handleTouchEvent(ev)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Returns the list, including any deletions, as RESULT_OK; without medias, no result is
        // set.
        if (medias != null) {
            Intent data = new Intent();
            data.putExtra("medias", medias);
            setResult(RESULT_OK, data);
        }

        super.onBackPressed();
    }
}
