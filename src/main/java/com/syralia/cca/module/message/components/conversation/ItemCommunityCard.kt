/*
 * Shows a shared article as a conversation card. setContent parses the JSON string into an Article
 * and resets the thumbnail, picture-count badge and video flag. It then fills them from the
 * article's images or video. Topics and the article text are joined into one spannable title.
 * Clicking a topic span, the article span or the whole card opens a topic or the article. All
 * three handlers share lastClickTime, so two handled clicks are at least clickInterval apart. A
 * one-shot pre-draw listener then cuts the title to two lines. bindData is empty; content arrives
 * only through setContent.
 */
package com.syralia.cca.module.message.components.conversation

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syralia.cca.comp.database.bean.Article
import com.syralia.cca.comp.router.navigation.RouteNavigator
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.umeng.channel.UmengAnalytics
import com.syralia.cca.module.base.bean.SpannableData
import com.syralia.cca.module.base.view.RoundImageView
import com.syralia.cca.module.message.R

class ItemCommunityCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseItemView(context, attrs, defStyleAttr) {

    /**
     * Shared by the topic span, article span and card click handlers. Starting at 0 means the
     * first click always passes the interval check.
     */
    private var lastClickTime = 0L
    // minimum time in ms between two handled clicks
    private val clickInterval = 2000L

    override fun initViews(context: Context?) {
        inflate(context, R.layout.message_conversation_community_card, this)
    }

    override fun bindData() {}

    fun setContent(content: String?) {
        // Null, empty or unparseable content returns before any view is touched, so the card keeps
        // whatever it showed before.
        if (content.isNullOrEmpty()) {
            return
        }
        val article = JsonUtil.fromJson(content, Article::class.java) ?: return
        val pictureCountTv = findViewById<TextView>(R.id.pictureCountTv)
        pictureCountTv.visibility = View.GONE
        val videoFlagIv = findViewById<ImageView>(R.id.videoFlagIv)
        videoFlagIv.visibility = View.GONE
        val pictureIv = findViewById<RoundImageView>(R.id.pictureIv)
        // Cancels any pending Glide load and clears the drawable, so a reused card never shows the
        // previous article's picture.
        Glide.with(context).clear(pictureIv)
        pictureIv.setImageDrawable(null)
        article.extra?.images?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(context).load(it[0].thumbnail).into(pictureIv)
            // The badge shows only for more than one image: 3 images show a count of 3, while a
            // single image leaves it hidden.
            if (it.size > 1) {
                pictureCountTv.text = context.getString(R.string.picture_count_tv, it.size)
                pictureCountTv.visibility = View.VISIBLE
            }
        }
        val video = article.extra?.video
        video?.let {
            videoFlagIv.visibility = View.VISIBLE
            // This load comes after the image load, so when an article has both images and a
            // video, the video cover replaces the first thumbnail in the same view.
            Glide.with(context).load(video.image).into(pictureIv)
        }
        val hasVideo = video != null
        val builder = SpannableStringBuilder()
        // Each topic becomes its own blue SpannableData followed by a space. The click handler
        // captures that topic through `it`, so each span opens its own topic id.
        article.topics?.forEach {
            val topicData = SpannableData(
                it.id.toString(),
                it.content,
                "#",
                "",
                R.color.base_blue_00a7ff
            )
            topicData.setListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (System.currentTimeMillis() - lastClickTime < clickInterval) {
                        return
                    }
                    lastClickTime = System.currentTimeMillis()
                    UmengAnalytics.trackEvent(context, "Message_DynamicCard_Topic")
                    RouteNavigator.openTopicDetail(it.id)
                }
            })
            builder.append(topicData.spannedText())
            builder.append(" ")
        }
        // A null article text becomes a single space. The trim check below can then detect an
        // empty title.
        val data = SpannableData(
            article.id.toString(),
            article.content ?: " ",
            " ",
            "",
            R.color.base_text_999999
        )
        data.setListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (System.currentTimeMillis() - lastClickTime < clickInterval) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                UmengAnalytics.trackEvent(context, "Message_DynamicCard_View")
                RouteNavigator.fetchArticleDetail(article.id)
            }
        })
        builder.append(data.spannedText())
        val titleTv = findViewById<TextView>(R.id.titleTv)
        // With no topics and blank content the builder trims to empty. The card then shows a fixed
        // text instead, picking the video variant when the article has a video.
        titleTv.text = if (builder.trim().isNotEmpty()) {
            builder
        } else {
            context.getString(
                if (hasVideo) {
                    R.string.moment_update_gallery_video
                } else {
                    R.string.moment_update_gallery
                }
            )
        }
        // Without LinkMovementMethod the TextView would not pass touches to the span listeners.
        titleTv.movementMethod = LinkMovementMethod.getInstance()
        titleTv.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed first so the truncation runs once per setContent call rather than on
                // every redraw.
                titleTv.viewTreeObserver.removeOnPreDrawListener(this)
                // keep two lines and end them with an ellipsis
                if (titleTv.lineCount > 2) {
                    // getLineEnd(1) is the offset just past the second line. If it is 40,
                    // characters 35 onward become "...", leaving a builder of length 38.
                    val lineEnd = titleTv.layout.getLineEnd(1)
                    builder.replace(lineEnd - 5, builder.length, "...")
                    titleTv.text = builder
                }
                // Returning false cancels this draw pass, so the view draws again with the
                // shortened text.
                return false
            }
        })
        // A tap anywhere else on the card opens the same article detail as the article span, under
        // the same click interval.
        setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < clickInterval) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            UmengAnalytics.trackEvent(context, "Message_DynamicCard_View")
            RouteNavigator.fetchArticleDetail(article.id)
        }
    }
}
