/*
 * Loads remote and local images with Glide into views, bitmaps, targets or the cache, using a set
 * of preset request options. Paths not starting with "http" are taken as avatar attachment names
 * and prefixed with the API url plus AVATAR_PATH; the url is then wrapped in a GlideUrl with fixed
 * headers, plus token and device headers only when it points at the API host. Those two values are
 * cached in static fields, filled from the current account by refreshHeaderCache and emptied by
 * clearCache so the next load reads them again. Most presets end in loadWithOptions, which also
 * handles empty, local and placeholder inputs.
 */
package com.syralia.cca.module.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AccountRepository;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.umeng.channel.ChannelUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.network.ServerConfig;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 获取图片
 */
public class ImageLoader {
    /**
     * Appended to the API url for names without an "http" prefix; for example "abc.png" becomes
     * the API url followed by "/v1/attachments/avatar/abc.png".
     */
    public static final String AVATAR_PATH = "/v1/attachments/avatar/";

    /**
     * Cached header values shared by every load; filled lazily by refreshHeaderCache and reset by
     * clearCache.
     */
    private static String token;
    private static String deviceHeader;

    public static void clearCache() {
        token = null;
        deviceHeader = null;
    }

    private static Account currentAccount() {
        return AccountRepository.getInstance().getCurrentAccount();
    }

    private static String resolveToken(Account account) {
        // Empty string when there is no account or no token, never null, so the header always has
        // a value.
        return account != null && !TextUtils.isEmpty(account.getToken()) ? account.getToken() : "";
    }

    private static String buildDeviceHeader(Account account) {
        if (account == null) {
            return "";
        }
        // Device details come from the account's JSON ext field; if parsing yields null, the
        // header is empty.
        AccountExt accountExt = JsonUtil.fromJson(account.getExt(), AccountExt.class);
        if (accountExt == null) {
            return "";
        }
        String language = TextUtils.isEmpty(accountExt.language) ? "" : accountExt.language;
        String deviceId = TextUtils.isEmpty(account.getDeviceId()) ? "" : account.getDeviceId();
        // Fallback kept when the package lookup throws NameNotFoundException.
        String versionName = "1.0.0";
        try {
            versionName = BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Comma-joined fields: version, language, the fixed 11, device id and channel code. For
        // version 2.3.0, language en, device id d1 and channel c1 the header is
        // "2.3.0,en,11,d1,c1".
        return versionName + "," + language + ",11," + deviceId + "," + ChannelUtil.getChannelCode(BaseApplication.getContext());
    }

    private static void refreshHeaderCache() {
        // Re-reads the account only when either value is empty, so filled values persist until
        // clearCache, while an empty token or device header makes every load query the account
        // again.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(deviceHeader)) {
            Account account = currentAccount();
            token = resolveToken(account);
            deviceHeader = buildDeviceHeader(account);
        }
    }

    private static boolean isApiUrl(String url) {
        String apiUrl = ServerConfig.instance.getApiUrl();
        if (TextUtils.isEmpty(apiUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri api = Uri.parse(apiUrl);
        Uri target = Uri.parse(url);
        // Host and scheme match ignoring case, and ports must be equal; Uri.getPort returns -1
        // when no port is written, so an explicit :443 on only one side counts as a different
        // port. Any mismatch keeps the token off the request.
        return api.getHost() != null
                && api.getHost().equalsIgnoreCase(target.getHost())
                && api.getPort() == target.getPort()
                && api.getScheme() != null
                && api.getScheme().equalsIgnoreCase(target.getScheme());
    }

    private static GlideUrl buildGlideUrl(String url) {
        // Fixed headers go on every request, whatever the host.
        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                .addHeader("Referer", "https://app.example/")
                .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                .addHeader("Content-Type", "image/jpeg");
        // Token and device header are sent only to the API host, so image urls on other servers
        // never get them; callers run refreshHeaderCache first so the fields are filled.
        if (isApiUrl(url)) {
            builder.addHeader("X-TOKEN", token)
                    .addHeader("X-DEVICE", deviceHeader);
        }
        return new GlideUrl(url, builder.build());
    }

    public static void loadCornerImage(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Thumbnail preset: low priority, decoded at 320 by 320 pixels, corners rounded by 4 dp
        // converted to pixels, and only the source data cached on disk.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .error(resource)
                .placeholder(resource)
                .override(320)
                .transform(new RoundedCornersTransformation(DensityUtils.dp2px(BaseApplication.getContext(), 4.0F), 0))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void loadImageLow(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Plain low-priority preset caching only source data; the resource serves as both
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .error(resource)
                .placeholder(resource)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void loadBlurImage(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Blur radius 5 and sampling 1 with the same overlay color loadTransformed uses.
        loadImageTransforms(context, url, resource, imageView, 5, 1,
                Color.parseColor("#26000000"));
    }

    public static void loadImageTinted(Context context, String url, @DrawableRes int resource, ImageView imageView,
            int overlayColor) {
        // Zero blur radius and sampling, so only the color filter applies, and no transform at all
        // if overlayColor is 0.
        loadImageTransforms(context, url, resource, imageView, 0, 0, overlayColor);
    }

    public static void loadTransformed(Context context, String url, @DrawableRes int resource, ImageView imageView,
            int blurRadius, int sampling) {
        loadImageTransforms(context, url, resource, imageView, blurRadius, sampling,
                Color.parseColor("#26000000"));
    }

    public static void loadImageTransforms(Context context, String url, @DrawableRes int resource, ImageView imageView,
            int blurRadius, int sampling, int overlayColor) {
        // Caches both source and transformed results on disk, unlike the DATA presets.
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        // Resource 0 means no placeholder or error drawable.
        if (resource != 0) {
            options = options.error(resource).placeholder(resource);
        }

        // Blur needs both radius and sampling non-zero and the tint needs a non-zero color; blur
        // runs before the tint. For example (5, 1, 0) only blurs, (0, 1, color) only tints, and
        // (0, 0, 0) loads untransformed.
        if (blurRadius != 0 && sampling != 0 && overlayColor != 0) {
            options = options.transform(
                    new BlurTransformation(blurRadius, sampling),
                    new ColorFilterTransformation(overlayColor));
        } else if (blurRadius != 0 && sampling != 0) {
            options = options.transform(new BlurTransformation(blurRadius, sampling));
        } else if (overlayColor != 0) {
            options = options.transform(new ColorFilterTransformation(overlayColor));
        }

        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void loadCenterCrop(Context context, String url, @DrawableRes int resource, final ImageView imageView) {
        // Center-cropped low-priority preset caching only source data.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .error(resource)
                .placeholder(resource)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void preloadAvatarBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // The literal string "null" counts as empty; then nothing is loaded and the target gets no
        // callback.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = ServerConfig.instance.getApiUrl() + AVATAR_PATH + url;
        }
        refreshHeaderCache();

        GlideUrl glideUrl = buildGlideUrl(url);
        // Decodes to a Bitmap and hands it to the caller's target instead of a view, with the card
        // placeholder for both loading and errors.
        Glide.with(context)
                .asBitmap()
                .priority(Priority.NORMAL)
                .dontAnimate()
                .placeholder(R.drawable.ic_card_placeholder)
                .error(R.drawable.ic_card_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(glideUrl)
                .into(target);
    }

    public static void loadTransformedImage(Context context, String url, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        // Blur radius 5 and sampling 1 with the tint; the url is loaded as given, with no API
        // prefix, headers or placeholders.
        int blurRadius = 5;
        int overlayColor = Color.parseColor("#26000000");
        if (overlayColor != 0) {
            options = options.transform(
                    new BlurTransformation(blurRadius, 1),
                    new ColorFilterTransformation(overlayColor));
        } else {
            options = options.transform(new BlurTransformation(blurRadius, 1));
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadPlainImage(Context context, String url, final ImageView imageView) {
        // Glide defaults only: no placeholder, url prefixing or headers.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public static void loadAvatar(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Same settings as loadImageLow.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .error(resource)
                .placeholder(resource)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void loadRoundedCenterCrop(Context context, ImageView imageView, String url,
            int resource, int cornerRadius) {
        // Center-crop runs before rounding, so corners are cut on the cropped image; cornerRadius
        // goes to the transformation unchanged.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .transform(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0))
                .error(resource)
                .placeholder(resource)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        loadWithOptions(context, url, resource, imageView, options);
    }

    public static void preloadImages(final Context context, List<String> paths) {
        // A null or empty list is a no-op.
        if (paths == null || paths.size() == 0) {
            return;
        }
        // Each url gets the same prefix and headers as a view load; preload fills Glide's cache
        // without a view.
        for (int i = 0; i < paths.size(); i++) {
            String url = paths.get(i);
            if (!url.startsWith("http")) {
                url = ServerConfig.instance.getApiUrl() + AVATAR_PATH + url;
            }
            refreshHeaderCache();

            GlideUrl glideUrl = buildGlideUrl(url);
            final String imageUrl = url;
            Glide.with(context)
                    .load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Drawable> target, boolean isFirstResource) {
                            // 加载失败
                            Logger.log("onLoadFailed=" + imageUrl + "     " + e.getMessage());
                            // A failed preload goes to rePreloadSingleImage with isRePreLoad
                            // false, which may retry once more itself, so a failing image is
                            // requested at most three times. Returning false leaves Glide's normal
                            // failure handling in place.
                            rePreloadSingleImage(context, imageUrl, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logger.log("onResourceReady=" + imageUrl);
                            return false;
                        }
                    })
                    .preload();
        }
    }

    public static void rePreloadSingleImage(final Context context, String url, boolean isRePreLoad) {
        // An empty url returns; an already absolute url skips the prefix, so passing a preloaded
        // url back does not double it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = ServerConfig.instance.getApiUrl() + AVATAR_PATH + url;
        }
        refreshHeaderCache();

        GlideUrl glideUrl = buildGlideUrl(url);
        final String imageUrl = url;
        Glide.with(context)
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                            boolean isFirstResource) {
                        // 加载失败，首次失败时重试一次
                        Logger.log("rePreloadSingleImages Failed--------第几次?=" + (isRePreLoad ? 2 : 1) + "    ,-------------=" + imageUrl + "     " + e.getMessage());
                        // The retry passes true, which stops the chain after one more attempt.
                        if (!isRePreLoad) {
                            rePreloadSingleImage(context, imageUrl, true);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // 成功
                        Logger.log("rePreloadSingleImages success--------------------=" + imageUrl);
                        return false;
                    }
                })
                .preload();
    }

    private static void loadWithOptions(Context context, String url, @DrawableRes int resource, ImageView imageView,
            RequestOptions options) {
        // Without a context or a view there is nothing to load into.
        if (context == null || imageView == null) {
            return;
        }
        // Glide rejects loads started for a destroyed activity, so those are dropped.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // An empty url or the literal "null" shows the resource drawable through the same options,
        // so transforms still apply.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            Glide.with(context)
                    .load(resource)
                    .apply(options)
                    .into(imageView);
            return;
        }
        // Local files and placeholder paths load as given, without the API prefix or headers.
        if (AppFileUtils.isLocalOrPlaceholderPath(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
            return;
        }

        if (!url.startsWith("http")) {
            url = ServerConfig.instance.getApiUrl() + AVATAR_PATH + url;
        }
        // Must run before buildGlideUrl, which reads the cached token and device header.
        refreshHeaderCache();

        GlideUrl glideUrl = buildGlideUrl(url);
        Glide.with(context)
                .load(glideUrl)
                .apply(options)
                .into(imageView);
    }

    @WorkerThread
    public static Bitmap loadBitmap(Context context, String url, @DrawableRes int resource) {
        // Same options as loadCornerImage.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .dontAnimate()
                .error(resource)
                .placeholder(resource)
                .override(320)
                .transform(new RoundedCornersTransformation(DensityUtils.dp2px(BaseApplication.getContext(), 4.0F), 0))
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // Stays null when the load fails or the thread is interrupted, so callers must handle
        // null.
        Bitmap bitmap = null;
        try {
            bitmap = loadBitmapInternal(context, url, resource, options);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static Bitmap loadBitmapInternal(Context context, String url, @DrawableRes int resource,
            RequestOptions options) throws ExecutionException, InterruptedException {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            // For an empty url the resource drawable is converted to a bitmap without going
            // through Glide.
            Drawable drawable = ResourceUtils.getDrawable(context, resource);
            return ImageUtils.toBitmap(drawable);
        }
        if (!url.startsWith("http")) {
            url = ServerConfig.instance.getApiUrl() + AVATAR_PATH + url;
        }
        refreshHeaderCache();

        GlideUrl glideUrl = buildGlideUrl(url);
        // submit().get() blocks until the bitmap is decoded, which is why the public entry is
        // marked for worker threads.
        return Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .apply(options)
                .submit()
                .get();
    }

    // The names the screens call these loaders by.

    public static void load(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // load, loadImage, loadWithPlaceholder and displayImage all map to loadImageLow.
        loadImageLow(context, url, resource, imageView);
    }

    public static void loadImage(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        loadImageLow(context, url, resource, imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        loadImageLow(context, url, resource, imageView);
    }

    public static void displayImage(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        loadImageLow(context, url, resource, imageView);
    }

    public static void displayCircleImage(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Both circle-named methods map to loadAvatar, whose options include no circle crop.
        loadAvatar(context, url, resource, imageView);
    }

    public static void loadCircleAvatar(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        loadAvatar(context, url, resource, imageView);
    }

    public static void loadPicture(Context context, String url, @DrawableRes int resource, ImageView imageView) {
        // Center-cropped low-priority load.
        loadCenterCrop(context, url, resource, imageView);
    }

    public static void loadLocal(Context context, String path, ImageView imageView) {
        // Loads the path as given with no headers or placeholder.
        loadPlainImage(context, path, imageView);
    }

    public static void loadBlurImage(Context context, String url, @DrawableRes int resource, ImageView imageView,
            int blurRadius, int sampling) {
        // This overload keeps the default tint and passes the caller's blur values.
        loadTransformed(context, url, resource, imageView, blurRadius, sampling);
    }

    public static void loadBlur(Context context, String url, @DrawableRes int resource, ImageView imageView,
            int blurRadius, int sampling, int overlayColor) {
        // Full control of blur and tint through loadImageTransforms.
        loadImageTransforms(context, url, resource, imageView, blurRadius, sampling, overlayColor);
    }

    public static void load(Context context, ImageView imageView, String url, int resource, int cornerRadius) {
        // These four overloads take the view before the url and all map to loadRoundedCenterCrop.
        loadRoundedCenterCrop(context, imageView, url, resource, cornerRadius);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int resource, int cornerRadius) {
        loadRoundedCenterCrop(context, imageView, url, resource, cornerRadius);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String url, int resource, int cornerRadius) {
        loadRoundedCenterCrop(context, imageView, url, resource, cornerRadius);
    }

    public static void loadRoundedImage(Context context, ImageView imageView, String url, int resource, int cornerRadius) {
        loadRoundedCenterCrop(context, imageView, url, resource, cornerRadius);
    }
}
