/*
 * Fake EmojiSource that calls notifySuccess on the result it is given before returning.
 * loadVideoAlbums, loadMusicCategories and loadMusicList answer from the public lists that tests
 * fill in beforehand. Each of the other loaders and searches answers with a new empty list. The
 * lists are copied at call time, so a caller that changes the list it receives leaves the fake
 * unchanged.
 */
package com.syralia.media.ui;

import com.syralia.media.core.bean.Media;
import com.syralia.media.ui.bean.Category;
import com.syralia.media.ui.bean.Frame;
import com.syralia.media.ui.bean.VideoAlbum;
import com.syralia.media.ui.result.PageResult;
import com.syralia.media.ui.widget.emoji.EmojiData;

import java.util.ArrayList;
import java.util.List;

/** The host app's material source for the media tests: answers at once with the lists set here. */
public class FakeEmojiSource implements EmojiSource {

    /**
     * Tests fill these lists before the screen under test loads; later changes only show in later
     * calls.
     */
    public final List<Category> categories = new ArrayList<>();
    public final List<Media> music = new ArrayList<>();
    public final List<VideoAlbum> albums = new ArrayList<>();
    /**
     * Null until loadMusicList is first called; after that, it holds the category id of the most
     * recent call.
     */
    public String lastMusicCategory;

    @Override
    public void loadVideoAlbums(PageResult<List<VideoAlbum>> pageResult) {
        // A fresh copy of the albums is returned on each call.
        pageResult.notifySuccess(new ArrayList<>(albums));
    }

    @Override
    public void loadFilterCategories(Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void searchFrames(String name, Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void loadPropCategories(int categoryType, Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void loadFrames(Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    /**
     * Does nothing: downloads are neither counted nor kept.
     */
    @Override
    public void recordDownload(String categoryId) {
    }

    @Override
    public void loadPropsByCategory(String categoryId, int propsType, Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void loadFiltersByCategory(String categoryId, Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void loadCachedFrames(Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public void loadCachedProps(Result<List<Frame>> result) {
        result.notifySuccess(new ArrayList<>());
    }

    @Override
    public List<EmojiData> getEmojis() {
        // Returns an empty list rather than null, so callers can iterate it at once.
        return new ArrayList<>();
    }

    @Override
    public void loadMusicCategories(Result<List<Category>> result) {
        result.notifySuccess(new ArrayList<>(categories));
    }

    @Override
    public void loadMusicList(long offset, int limit, String categoryId, Result<List<Media>> result) {
        // offset and limit are ignored: each call returns the whole music list and only the
        // category id is remembered.
        lastMusicCategory = categoryId;
        result.notifySuccess(new ArrayList<>(music));
    }
}
