/*
 * Plays a Lottie animation when a visible text message contains a configured keyword. When the
 * bound lifecycle reports ON_CREATE, keywords are loaded from the database into an exact-match set
 * and a trie for partial matches. checkVisibleItems then reads message rows from the host's
 * ConversationAdapter, strips their HTML, finds a keyword, and plays the animation stored under
 * that keyword's resource id. Messages that start an animation, or arrive while one is playing,
 * are marked wasted in the database. bind must run before any check, and ON_DESTROY clears the
 * host and the keyword collections.
 */
package com.syralia.cca.module.message.manager;

import android.animation.Animator;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.WordAnim;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.database.loader.ConversationColumns;
import com.syralia.cca.lib.base.logging.LottieUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.AtHtml;
import com.syralia.cca.module.message.mvp.ui.adapter.ConversationAdapter;
import com.syralia.cca.module.message.utils.WordTrieUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 关键词动画触发器
 */
public class WordAnimationTrigger implements LifecycleObserver {
    private static final String logTag = "WordAnimationTrigger";

    /**
     * Trie from WordTrieUtil.buildWordTrie over the partial-match keywords, and only
     * WordTrieUtil.findWords reads it.
     */
    private Map halfMatchWords = new HashMap();
    /**
     * Keywords that must equal the whole message text, compared after lowercasing both sides.
     */
    private Set<String> fullMatchWords = new HashSet();
    /**
     * Held weakly so the trigger does not keep the host alive. It is null until bind is called.
     */
    private WeakReference<TriggerHost> hostRef;
    /**
     * Set once the first screen of items has been scanned. Later initial-load requests then check
     * only the last item.
     */
    private boolean initialScanDone;
    /**
     * Optional listener told when an animation starts.
     */
    private EmptyAnimatorListener animationListener;

    /**
     * 检查可见文本是否触发动画
     *
     * @param shouldLoadInitialScreen 为true且尚未完成首次扫描时，等列表布局完成后检查所有可见条目；否则只检查最后一条
     */
    public void checkVisibleItems(boolean shouldLoadInitialScreen) {
        try {
            if (hostRef == null || hostRef.get() == null) {
                return;
            }
            RecyclerView recyclerView = hostRef.get().getRecyclerView();
            final ConversationAdapter adapter = (ConversationAdapter) recyclerView.getAdapter();
            if (shouldLoadInitialScreen && !initialScanDone) {
                // 等待RecyclerView完成布局后再获取可见条目
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int first = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findFirstVisibleItemPosition();
                        int last = ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .findLastVisibleItemPosition();
                        // Either index is -1 when nothing is laid out. The scan is then not marked
                        // done, so the next initial-load call tries again.
                        if (first != -1 && last != -1) {
                            // Covers first through last inclusive. For example, first 3 and last 7
                            // checks five positions.
                            for (int i = 0; i <= last - first; i++) {
                                triggerForPosition(adapter, first + i);
                            }
                            initialScanDone = true;
                        }
                    }
                });
            } else {
                // Otherwise only the newest row, the adapter's last position, is checked. An empty
                // adapter gives -1, and nothing is checked.
                int lastPos = adapter.getItemCount() - 1;
                if (lastPos != -1) {
                    triggerForPosition(adapter, lastPos);
                }
            }
        } catch (Exception e) {
            Logger.error("校验第一个可见文本发生错误: ", e);
        }
    }

    /**
     * Must run before checkVisibleItems, which does nothing without a host. Registering as an
     * observer is what runs extractTriggerWords on ON_CREATE and recycleReference on ON_DESTROY.
     */
    public void bind(TriggerHost host, Lifecycle lifecycle) {
        hostRef = new WeakReference(host);
        lifecycle.addObserver(this);
    }

    /**
     * Clears the host reference and both keyword collections. hostRef must already have been set
     * by bind.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void recycleReference() {
        hostRef.clear();
        halfMatchWords.clear();
        fullMatchWords.clear();
    }

    private boolean triggerForPosition(ConversationAdapter adapter, int pos) {
        // Reads the id, type and content from the adapter's cursor at pos. Only text and rich-text
        // rows with content are matched, and matching uses their HTML-stripped text.
        Cursor item = adapter.getCursorAt(pos);
        long messageId = item.getLong(item.getColumnIndex("_id"));
        int type = item.getInt(item.getColumnIndex("MESSAGE_TYPE"));
        String content = item.getString(item.getColumnIndex(ConversationColumns.CONTENT));
        if ((MsgType.TEXT == type || MsgType.RICH_TEXT == type) && !TextUtils.isEmpty(content)) {
            String html = AtHtml.fromHtml(content).toString();
            if (TextUtils.isEmpty(html)) {
                return false;
            }
            String matchingKeyword = findMatchingKeyword(html);
            if (!TextUtils.isEmpty(matchingKeyword)) {
                // The host is read from hostRef again here, and its Lottie view plays the
                // animation for this message id.
                return playWordAnimation(hostRef.get().getLottieView(), matchingKeyword, messageId);
            }
        }
        return false;
    }

    public static WordAnimationTrigger create() {
        return new WordAnimationTrigger();
    }

    /**
     * 播放与匹配关键词相对应的动画
     */
    private boolean playWordAnimation(LottieAnimationView lottieView, final String keyword, final long messageId) {
        // -1 means no resource id was found for the keyword and message. The log attributes this
        // to animations not yet fetched or already used.
        final int wordAnimId = AppDatabase.getDbHelper().findWordAnimId(keyword, messageId);
        if (wordAnimId == -1) {
            Logger.warn(String.format("找不到关键词【%s】对应的资源ID，可能是未拉取关键字动画或已触发过动画", keyword));
            return false;
        }
        // When isAnimating() is true the message is still marked wasted, so it is not retried for this
        // keyword.
        if (lottieView.isAnimating()) {
            Logger.info(String.format("已有消息触发了表情雨，关键词为%s，消息行id为%d的消息直接加入wastedSeq", keyword, messageId));
            AppDatabase.getDbHelper().markWasted(wordAnimId, messageId);
            return false;
        }
        try {
            // Resources live under the storage root in a folder named by the resource id, with
            // frames in images/ and the animation in data.json. For id 12, that is
            // root/12/data.json.
            String path = StorageManager.getRootDir().getAbsolutePath() + File.separator + wordAnimId + File.separator + "images" + File.separator;
            String pathJson = StorageManager.getRootDir().getAbsolutePath() + File.separator + wordAnimId + File.separator + "data.json";

            // Any leftover image is cleared and the view is made visible before the animation
            // loads.
            lottieView.setImageBitmap(null);
            lottieView.setVisibility(View.VISIBLE);

            LottieUtils.loadAnimation(lottieView, pathJson, path);
            // A new listener is added for each play and removes itself on end or cancel, so
            // listeners do not pile up on the view.
            lottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimationStart(animation);
                    }
                    Logger.info(String.format("关键词为%s，消息行id为%d的消息已触发了表情雨，加入wastedSeq", keyword, messageId));
                    // The message is marked wasted only once playback actually starts, not when
                    // the listener is added.
                    AppDatabase.getDbHelper().markWasted(wordAnimId, messageId);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieView.removeAnimatorListener(this);
                    lottieView.clearAnimation();
                    lottieView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    lottieView.removeAnimatorListener(this);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // true means playback was set up. A loading error returns false without marking the
            // message.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 找回第一个符合条件的关键词
     */
    private String findMatchingKeyword(String message) {
        // Exact keywords are checked before partial ones. Among several partial hits, whichever
        // the returned set yields first is used. The result is null when nothing matches.
        message = message.toLowerCase();
        for (String word : fullMatchWords) {
            if (word.toLowerCase().equals(message)) {
                return word;
            }
        }
        Set<String> retrievedWords = WordTrieUtil.findWords(halfMatchWords, message);
        String ret = null;
        if (retrievedWords != null && !retrievedWords.isEmpty()) {
            Logger.info("检索到命中的关键词: " + new ArrayList(retrievedWords));
            ret = new ArrayList<>(retrievedWords).get(0);
        }
        return ret;
    }

    public void setAnimationListener(EmptyAnimatorListener listener) {
        this.animationListener = listener;
    }

    /**
     * 从本地获取触发词汇
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void extractTriggerWords() {
        // Each WordAnim keyword field can hold several words separated by ';', so "hi;hello" adds
        // both. Empty fields are skipped, and duplicates collapse in the sets.
        Set<String> fullMatchSet = new HashSet<>();
        Set<String> halfMatchSet = new HashSet<>();
        for (WordAnim wordAnim : AppDatabase.getDbHelper().loadWordAnims()) {
            if (TextUtils.isEmpty(wordAnim.getKeyword())) {
                continue;
            }
            String[] keywordSplit = wordAnim.getKeyword().split(";");
            if (wordAnim.isFullMatch()) {
                fullMatchSet.addAll(Arrays.asList(keywordSplit));
            } else {
                halfMatchSet.addAll(Arrays.asList(keywordSplit));
            }
        }
        Logger.info("提取到触发全匹配关键词: " + new ArrayList(fullMatchSet));
        Logger.info("提取到触发半匹配关键词: " + new ArrayList(halfMatchSet));
        // The fields are replaced rather than updated, so a repeated load starts from scratch.
        fullMatchWords = new HashSet(fullMatchSet);
        halfMatchWords = WordTrieUtil.buildWordTrie(halfMatchSet);
    }

    /**
     * Supplies the views the trigger reads, and it is held only through a weak reference.
     */
    public interface TriggerHost {

        LottieAnimationView getLottieView();

        RecyclerView getRecyclerView();
    }

    /**
     * Listener with empty methods, meant to be subclassed. Only onAnimationStart is forwarded to
     * it.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
