/*
 * Supplies the media editor's pickers (frames, props, filters, video albums, music and emojis)
 * through the EmojiSource interface. Most public methods call a MediaEditorRepository endpoint on
 * the io scheduler, convert the response beans into Frame, Category or Media objects, and report
 * back on the Android main thread through a Result or PageResult callback. An empty or missing
 * response body is reported as a successful empty list, and a stream error as notifyError. The two
 * cached loaders instead read Effects rows from AppDatabase on the calling thread, deliver them
 * through toFrames, and then pass each row to updateEffects.
 */
package com.syralia.cca.editor.tracking;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Effects;
import com.syralia.cca.comp.mediaeditor.bean.FrameData;
import com.syralia.cca.comp.mediaeditor.bean.PropData;
import com.syralia.cca.comp.mediaeditor.bean.ResponseFilter;
import com.syralia.cca.comp.mediaeditor.bean.ResponseFilterCategory;
import com.syralia.cca.emoji.panel.EmojiPanelDataProvider;
import com.syralia.cca.network.mediaeditor.MediaEditorRepository;
import com.syralia.cca.worker.WorkerExecutor;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.ext.StringExtKt;
import com.syralia.media.ui.Result;
import com.syralia.media.ui.bean.Category;
import com.syralia.media.ui.bean.Frame;
import com.syralia.media.core.bean.Media;
import com.syralia.media.ui.bean.VideoAlbum;
import com.syralia.media.ui.EmojiSource;
import com.syralia.media.ui.result.PageResult;
import com.syralia.media.ui.widget.emoji.EmojiData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EffectsRepository implements EmojiSource {

    /**
     * Reads cached effect rows of one kind: loadCachedFrames passes 0 and loadCachedProps passes
     * 1.
     */
    private List<Effects> queryEffects(int effectType) {
        return AppDatabase.getInstance().getEffects(effectType);
    }

    /**
     * Turns a string id into a long for the convert calls and download reports. Null, blank or
     * non-numeric input gives 0, for example "42" gives 42 and "abc" gives 0 after the stack trace
     * is printed.
     */
    private long parseLongOrZero(String s) {
        if (s != null && !s.trim().isEmpty()) {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 将缓存数据转换为列表数据
     * @param effects 缓存数据
     * @return 转换后的数据
     */
    private List<Frame> toFrames(@Nullable List<Effects> effects) {
        // A fresh list is returned even for null or empty input, so callers always get a non-null
        // list.
        List<Frame> frames = new ArrayList<>();
        if (effects != null && !effects.isEmpty()) {
            for (Effects effect : effects) {
                frames.add(toFrame(effect));
            }
        }
        return frames;
    }

    private Frame toFrame(Effects effects) {
        Frame frame = new Frame();
        frame.setType(effects.getType());
        // The local database row id and the source id are kept apart: the row id goes to
        // dataBaseId and sourceId becomes the frame's id.
        frame.setDataBaseId(effects.getId());
        frame.setId(effects.getSourceId());
        frame.setClassId(effects.getClassId());
        frame.setName(effects.getName());
        frame.setState(effects.getState());
        frame.setPath(effects.getPath());
        frame.setSrcUrl(effects.getSrcUrl());
        frame.setThumbnailUrl(effects.getThumbnailUrl());
        return frame;
    }

    /**
     * The Disposable returned by subscribe is not kept, which is why the CheckResult lint warning
     * is suppressed here and on the other loaders.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadVideoAlbums(@NotNull PageResult<List<VideoAlbum>> pageResult) {

        int pageSize = pageResult.getPageSize();
        long cursor = pageResult.getCursor();

        JsonObject param = new JsonObject();
        // The page cursor is sent as "offset" and the page size as "limit", for example cursor 40
        // and size 20 ask for items 40 to 59.
        param.addProperty("offset", cursor);
        param.addProperty("limit", pageSize);

        MediaEditorRepository.getApi().getVideoAlbums(RequestBodyFactory.jsonBody(param.toString()))
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // With a body, the cursor moves to the server's offset only when that string
                    // is non-empty, so a blank offset keeps the previous cursor. Without a body,
                    // the cursor resets to 0 and an empty page is delivered.
                    if (!data.isEmpty()) {
                        String offset = data.get().getOffset();
                        if (!TextUtils.isEmpty(offset)) {
                            pageResult.notifyPosition(Long.parseLong(offset));
                        }
                        pageResult.notifySuccess(data.get().getList());
                    } else {
                        pageResult.notifyPosition(0);
                        pageResult.notifySuccess(new ArrayList<>());
                    }
                }, throwable -> {
                    pageResult.notifyError();
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadFilterCategories(@NotNull Result<List<Frame>> result) {
        MediaEditorRepository.getApi().getFilterCategories()
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactResponse -> {
                    List<Frame> frames = new ArrayList<>();
                    // Both an empty response and a null or empty list collapse to an empty success
                    // rather than an error.
                    if (!ContactResponse.isEmpty() && ContactResponse.get() != null && !ContactResponse.get().isEmpty()) {
                        for (ResponseFilterCategory resp : ContactResponse.get()) {
                            frames.add(resp.convert());
                        }
                    }
                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());
    }

    @Override
    @SuppressLint("CheckResult")
    public void searchFrames(@Nullable String name, @NotNull Result<List<Frame>> result) {

        // The same string is sent as the search value and, below, parsed as the category id for
        // each frame.
        MediaEditorRepository.getApi().getFramesByCategory(name)
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    List<Frame> frames = new ArrayList<>();
                    if (!data.isEmpty() && data.get() != null && !data.get().isEmpty()) {
                        // Parsed once per response rather than per item; a non-numeric name such
                        // as "spring" gives category 0.
                        Long cid = parseLongOrZero(name);
                        for (FrameData frameData : data.get()) {
                            Frame frame = frameData.convert(cid);
                            frames.add(frame);
                        }
                    }
                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadPropCategories(int categoryType, @NotNull Result<List<Frame>> result) {
        MediaEditorRepository.getApi().getPropCategories()
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactResponse -> {
                    List<Frame> frames = new ArrayList<>();
                    if (!ContactResponse.isEmpty() && ContactResponse.get() != null && !ContactResponse.get().isEmpty()) {
                        for (PropData propData : ContactResponse.get()) {
                            // Each category is converted with its own id, unlike the by-category
                            // loaders, which pass the requested category id.
                            frames.add(propData.convert(propData.getId()));
                        }
                    }
                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadFrames(@NotNull Result<List<Frame>> result) {

        MediaEditorRepository.getApi().getFrameCategories()
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactResponse -> {
                    List<Frame> frames = new ArrayList<>();
                    if (!ContactResponse.isEmpty() && ContactResponse.get() != null && !ContactResponse.get().isEmpty()) {
                        for (FrameData frameData : ContactResponse.get()) {
                            // As with prop categories, each frame category carries its own id into
                            // convert.
                            frames.add(frameData.convert(frameData.getId()));
                        }
                    }

                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());

    }

    @Override
    public void recordDownload(@Nullable String categoryId) {
        // A null id sends no report; a non-numeric id is reported as 0.
        if (categoryId == null) {
            return;
        }
        // The report runs on WorkerExecutor.apiRequestExecutor with no observeOn and no handlers,
        // so its result and any error are not delivered to the caller.
        MediaEditorRepository.getApi().reportDownload(1, parseLongOrZero(categoryId))
                .subscribeOn(Schedulers.from(WorkerExecutor.apiRequestExecutor))
                .subscribe();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadPropsByCategory(@Nullable String categoryId, int propsType, @NotNull Result<List<Frame>> result) {

        // The category id is sent as the raw string; it is parsed only for tagging the converted
        // items.
        MediaEditorRepository.getApi().getPropsByCategory(categoryId, propsType)
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactResponse -> {
                    List<Frame> frames = new ArrayList<>();
                    if (!ContactResponse.isEmpty() && ContactResponse.get() != null && !ContactResponse.get().isEmpty()) {
                        // Every prop in the response is tagged with the requested category id, for
                        // example "7" tags every item with 7.
                        Long cid = parseLongOrZero(categoryId);
                        for (PropData propData : ContactResponse.get()) {
                            frames.add(propData.convert(cid));
                        }
                    }
                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadFiltersByCategory(@Nullable String categoryId, @NotNull Result<List<Frame>> result) {

        // The category id must be null or a decimal number: null becomes 0, and any other text
        // makes Long.parseLong throw here, before any request is made.
        long cid = categoryId == null ? 0L : Long.parseLong(categoryId);
        MediaEditorRepository.getApi().getFiltersByCategory(cid)
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContactResponse -> {
                    List<Frame> frames = new ArrayList<>();
                    if (!ContactResponse.isEmpty() && ContactResponse.get() != null && !ContactResponse.get().isEmpty()) {
                        // Parsed again with the zero fallback so each filter is tagged with the
                        // requested category.
                        Long cId = parseLongOrZero(categoryId);
                        for (ResponseFilter resp : ContactResponse.get()) {
                            frames.add(resp.convert(cId));
                        }
                    }
                    result.notifySuccess(frames);
                }, throwable -> result.notifyError());
    }

    @Override
    public void loadCachedFrames(@NotNull Result<List<Frame>> result) {
        // This runs synchronously on the calling thread, unlike the network loaders.
        List<Effects> effects = queryEffects(0);
        // The caller is notified before the rows are passed to updateEffects, so it receives the
        // rows as they were read.
        result.notifySuccess(toFrames(effects));

        for (Effects effect : effects) {
            AppDatabase.getInstance().updateEffects(effect);
        }
    }

    @Override
    public void loadCachedProps(@NotNull Result<List<Frame>> result) {
        // Same sequence as loadCachedFrames but for rows of kind 1.
        List<Effects> effects = queryEffects(1);
        result.notifySuccess(toFrames(effects));

        for (Effects effect : effects) {
            AppDatabase.getInstance().updateEffects(effect);
        }
    }

    @NotNull
    @Override
    public List<EmojiData> getEmojis() {
        // A new provider builds the list on every call; nothing is cached here.
        return new EmojiPanelDataProvider().buildEmojiList();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadMusicCategories(@NotNull Result<List<Category>> result) {
        MediaEditorRepository.getApi().getMusicCategories(Integer.MAX_VALUE, "")
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (!data.isEmpty()) {
                        // The response body converts itself into the category list; an empty body
                        // gives an empty list.
                        result.notifySuccess(data.get().convert());
                    } else {
                        result.notifySuccess(new ArrayList<>());
                    }
                }, throwable -> result.notifyError());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadMusicList(long offset, int limit, @Nullable String categoryId, @NotNull Result<List<Media>> result) {
        JsonObject param = new JsonObject();
        // The key names are sent exactly as written here, so the request body uses "catagoryId",
        // "limit" and "offset".
        param.addProperty("catagoryId", categoryId);
        param.addProperty("limit", limit);
        param.addProperty("offset", offset);

        MediaEditorRepository.getApi().getMusicList(RequestBodyFactory.jsonBody(param.toString()))
                .compose(QueryTransformers.transformSilent(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Paging follows loadVideoAlbums: a non-empty offset string moves the
                    // position, and an empty body resets it to 0 with an empty list.
                    if (!data.isEmpty()) {
                        String off = data.get().getOffset();
                        if (!TextUtils.isEmpty(off)) {
                            result.notifyPosition(Long.parseLong(off));
                        }
                        result.notifySuccess(data.get().convert());
                    } else {
                        result.notifyPosition(0);
                        result.notifySuccess(new ArrayList<>());
                    }
                }, throwable -> result.notifyError());
    }
}
