/*
 * Turns HTML strings into Spanned text and turns Spanned text back into HTML. TagSoup parses the
 * source and sends SAX events to HtmlToSpannedConverter, which appends text to one
 * SpannableStringBuilder. On a start tag it drops a zero-length marker span, and on the matching
 * end tag it swaps that marker for a real span running to the current end. Only <a> and <br> are
 * handled directly; other tags go to an optional TagHandler, and their text is always kept. toHtml
 * writes back only links, with escaped text.
 */
package com.syralia.cca.module.base.util;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.view.ToastUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * This class processes HTML strings into displayable styled text.
 * Not all HTML tags are supported.
 */
public class AtHtml {

    /**
     * Returns displayable styled text from the provided HTML string, with links drawn in the
     * default link color. Only &lt;a&gt; and &lt;br&gt; tags are handled.
     *
     * <p>This uses TagSoup to handle real HTML, including all of the brokenness found in the wild.
     */
    public static Spanned fromHtml(String source) {
        // Uses flags 0 and passes a color resource id as linkColor. The id is resolved to a color
        // each time a link is drawn.
        return fromHtmlFull(source, 0, R.color.color_01bfbf, null, null);
    }

    /**
     * linkColor must be a color resource id, not an ARGB value, because updateDrawState resolves
     * it through ResourceUtils.getColor.
     */
    public static Spanned fromHtmlWithColor(String source, int linkColor) {
        return fromHtmlFull(source, 0, linkColor, null, null);
    }

    /**
     * Lazy initialization holder for the HTML schema.
     */
    private static class HtmlParserHolder {
        /**
         * Java class initialization creates this TagSoup HTMLSchema on first access to the holder.
         * One instance is then shared by every conversion.
         */
        private static final HTMLSchema parser = new HTMLSchema();
    }

    public static Spanned fromHtmlFull(String source,
                                        int flags,
                                        int linkColor,
                                        final Html.ImageGetter imageGetter,
                                        final Html.TagHandler tagHandler) {
        // A new Parser on every call, because convert registers its converter as this reader's
        // content handler.
        Parser xmlReader = new Parser();
        try {
            // Installs the shared schema. The two checked SAX property exceptions are rethrown as
            // RuntimeException.
            xmlReader.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", HtmlParserHolder.parser);
        } catch (SAXNotRecognizedException e) {
            // Should not happen.
            throw new RuntimeException(e);
        } catch (SAXNotSupportedException e) {
            // Should not happen.
            throw new RuntimeException(e);
        }

        // The converter owns its builder and never clears it, so each converter is used for a
        // single convert call.
        HtmlToSpannedConverter converter =
                new HtmlToSpannedConverter(source, imageGetter, tagHandler,
                        xmlReader, flags, linkColor);
        return converter.convert();
    }

    /**
     * Converts the spanned text back to HTML, writing URL spans as links and the text escaped.
     */
    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        // Only URLSpan becomes markup; all other spans are dropped. Example: "see x" with a
        // URLSpan "u" over "x" becomes see <a href="u">x</a>.
        appendSpannedHtml(out, text, 0, text.length());
        return out.toString();
    }

    private static void appendSpannedHtml(StringBuilder out, Spanned text, int start, int end) {
        int next;
        for (int i = start; i < end; i = next) {
            // nextSpanTransition gives the next start or end of any CharacterStyle span. The span
            // set is therefore the same across the whole run [i, next).
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] spans = text.getSpans(i, next, CharacterStyle.class);

            for (int j = 0; j < spans.length; j++) {
                if (spans[j] instanceof URLSpan) {
                    out.append("<a href=\"");
                    // String.valueOf writes a null URL as the text null. The URL is escaped like
                    // ordinary text, so a quote cannot end the attribute.
                    String url = String.valueOf(((URLSpan) spans[j]).getURL());
                    appendPlainText(out, url, 0, url.length());
                    out.append("\">");
                }
            }

            appendPlainText(out, text, i, next);

            // Closing tags go in reverse span order, so each run's tags nest inside the run.
            for (int j = spans.length - 1; j >= 0; j--) {
                if (spans[j] instanceof URLSpan) {
                    out.append("</a>");
                }
            }
        }
    }

    /**
     * Escapes only <, >, & and ". Newlines and all other characters are copied unchanged. Example:
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private static void appendPlainText(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '"') {
                out.append("&quot;");
            } else {
                out.append(c);
            }
        }
    }

    /**
     * SAX handler that builds styled text. Start tags append zero-length marker objects at the
     * current end. End tags fetch the last marker of their kind with getLastSpan and replace it
     * with real spans from the marker's position to the current end of text.
     */
    static class HtmlToSpannedConverter implements ContentHandler {

        /**
         * Relative text sizes indexed by heading level. Level 0 gets 1.5 and level 5 gets 1.
         */
        private static final float[] HEADING_SIZES = {
                1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f,
        };

        private String html;
        private Html.ImageGetter imageGetter;
        private Html.TagHandler tagHandler;
        private XMLReader xmlReader;
        private SpannableStringBuilder spannableText;
        private int htmlFlags;
        /**
         * A color resource id, not a color value. The link span resolves it on every draw.
         */
        private int linkColorRes;

        public HtmlToSpannedConverter(
                String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler,
                Parser parser, int flags, int linkColorRes) {
            this.html = source;
            this.spannableText = new SpannableStringBuilder();
            this.imageGetter = imageGetter;
            this.tagHandler = tagHandler;
            this.xmlReader = parser;
            this.htmlFlags = flags;
            this.linkColorRes = linkColorRes;
        }

        /**
         * Compiled on first use by the getters below and then cached in these static fields.
         */
        private static Pattern textAlignPattern;
        private static Pattern colorPattern;
        private static Pattern backgroundPattern;
        private static Pattern textDecorationPattern;

        /**
         * Lowercase color names mapped to ARGB ints, filled once in the static block.
         */
        private static final Map<String, Integer> COLORS = new HashMap<>();

        static {
            COLORS.put("darkgray", 0xFFA9A9A9);
            COLORS.put("gray", 0xFF808080);
            COLORS.put("lightgray", 0xFFD3D3D3);
            COLORS.put("darkgrey", 0xFFA9A9A9);
            COLORS.put("grey", 0xFF808080);
            COLORS.put("lightgrey", 0xFFD3D3D3);
            COLORS.put("green", 0xFF008000);
        }

        public Spanned convert() {

            // Registering this handler makes parse call back into startElement, endElement and
            // characters, which fill spannableText. Nothing is returned until the whole string has
            // been parsed.
            xmlReader.setContentHandler(this);
            try {
                xmlReader.parse(new InputSource(new StringReader(html)));
            } catch (IOException e) {
                // We are reading from a string. There should not be IO problems.
                throw new RuntimeException(e);
            } catch (SAXException e) {
                // TagSoup doesn't throw parse exceptions.
                throw new RuntimeException(e);
            }

            // Fix flags and range for paragraph-type markup.
            Object[] obj = spannableText.getSpans(0, spannableText.length(), ParagraphStyle.class);
            // For each paragraph span, a trailing blank line is trimmed, an empty span is removed,
            // and the rest are re-set with SPAN_PARAGRAPH. Example: a span over "ab\n\n" (0 to 4)
            // has '\n' at 3 and at 2, so end becomes 3 and the span covers "ab\n".
            for (int i = 0; i < obj.length; i++) {
                int start = spannableText.getSpanStart(obj[i]);
                int end = spannableText.getSpanEnd(obj[i]);

                // If the last line of the range is blank, back off by one.
                if (end - 2 >= 0) {
                    if (spannableText.charAt(end - 1) == '\n' &&
                            spannableText.charAt(end - 2) == '\n') {
                        end--;
                    }
                }

                // After trimming, a span with no characters is removed instead of being set as a
                // paragraph.
                if (end == start) {
                    spannableText.removeSpan(obj[i]);
                } else {
                    spannableText.setSpan(obj[i], start, end, Spannable.SPAN_PARAGRAPH);
                }
            }

            return spannableText;
        }

        /**
         * Replaces a marker with real spans from the marker's start to the current text length.
         * Example: a mark at 3 in text of length 7 gives spans over [3, 7). If no text was
         * appended since the mark, only the mark is removed.
         */
        private static void setSpanFromMark(Spannable text, Object mark, Object... spans) {
            int start = text.getSpanStart(mark);
            text.removeSpan(mark);
            int end = text.length();
            if (start != end) {
                for (Object span : spans) {
                    text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        private static void appendMark(Editable text, Object mark) {
            int len = text.length();
            // SPAN_MARK_MARK keeps a zero-length span before any text inserted at its position.
            // The mark therefore stays where the element began while its content is appended after
            // it.
            text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
        }

        private static void startLink(Editable text, Attributes attributes) {
            // href is null when the attribute is absent. endLink then creates no link.
            String href = attributes.getValue("", "href");

            appendMark(text, new LinkHolder(href));
        }

        /**
         * Makes sure there are at least margin newlines before the block and records a
         * BlockMargin, so endAlignment can add the same number at the end. A style with text-align
         * start, center or end adds an AlignmentHolder; any other value is ignored.
         */
        private static void startBlockElement(Editable text, Attributes attributes, int margin) {
            int len = text.length();

            if (margin > 0) {
                appendNewlines(text, margin);
                appendMark(text, new BlockMargin(margin));
            }

            String style = attributes.getValue("", "style");

            if (style != null) {
                // The property must sit at the start of the style or after whitespace. Example:
                // "color:red; text-align: center;" gives group 1 "center": the trailing \b makes
                // \S* back off the ';'. Without a space, as in "red;text-align:center", nothing
                // matches.
                Matcher m = getTextAlignPattern().matcher(style);
                if (m.find()) {
                    String alignment = m.group(1);
                    if (alignment.equalsIgnoreCase("start")) {
                        appendMark(text, new AlignmentHolder(Layout.Alignment.ALIGN_NORMAL));
                    } else if (alignment.equalsIgnoreCase("center")) {
                        appendMark(text, new AlignmentHolder(Layout.Alignment.ALIGN_CENTER));
                    } else if (alignment.equalsIgnoreCase("end")) {
                        appendMark(text, new AlignmentHolder(Layout.Alignment.ALIGN_OPPOSITE));
                    }
                }
            }
        }

        private void startBlockquote(Editable text, Attributes attributes) {
            // The block margin, one or two newlines from the flags, is recorded before the quote
            // marker, which begins after those newlines.
            startBlockElement(text, attributes, getParagraphFlag());
            appendMark(text, new QuoteHolder());
        }

        private void startHeading(Editable text, Attributes attributes, int level) {
            // The heading marker begins after the margin newlines and stores the level, which
            // endHeading uses as an index into HEADING_SIZES.
            startBlockElement(text, attributes, getHeadingFlag());
            appendMark(text, new HeadingLevel(level));
        }

        private void startList(Editable text, Attributes attributes) {
            startBlockElement(text, attributes, getListFlag());
            appendMark(text, new BulletHolder());
        }

        /**
         * Counts the newlines already at the end and appends only enough to reach minNewlines.
         * Example: "ab\n" with minNewlines 2 gets one more newline. Empty text gets none, so no
         * blank lines come before the first block.
         */
        private static void appendNewlines(Editable text, int minNewlines) {
            final int len = text.length();

            if (len == 0) {
                return;
            }

            int existingNewlines = 0;
            for (int i = len - 1; i >= 0 && text.charAt(i) == '\n'; i--) {
                existingNewlines++;
            }

            for (int j = existingNewlines; j < minNewlines; j++) {
                text.append("\n");
            }
        }

        private static void applyLastSpan(Editable text, Class kind, Object repl) {
            int len = text.length();
            // Only the marker that getLastSpan returns last is converted. Nothing happens when no
            // marker of that kind exists.
            Object obj = getLastSpan(text, kind);
            if (obj != null) {
                setSpanFromMark(text, obj, repl);
            }
        }

        private void endLink(Editable text) {
            // Takes the last LinkHolder that getSpans returns. The anonymous URLSpan below
            // captures it, so clicks read the href stored when the tag opened.
            LinkHolder link = getLastSpan(text, LinkHolder.class);
            if (link != null && link.url != null) {
                setSpanFromMark(text, link, new URLSpan(link.url) {
                    @Override
                    public void onClick(View widget) {
                        // An empty href does nothing.
                        if (TextUtils.isEmpty(link.url)) {
                            return;
                        }
                        Uri uri = Uri.parse(link.url);
                        String scheme = uri.getScheme();
                        // cca links open a user profile from the last path segment. "all" or a
                        // missing segment does nothing, the current user's id opens the user's own
                        // detail, and any other value opens that user's detail.
                        if (scheme != null && scheme.equals("cca")) {
                            if (uri.getLastPathSegment() == null || "all".equals(uri.getLastPathSegment())) {
                                return;
                            }
                            if (uri.getLastPathSegment().equals(AppPreferences.getInstance().getCurrentUserId())) {
                                RouteNavigator.openMyDetail();
                            } else {
                                RouteNavigator.openOthersDetail(uri.getLastPathSegment());
                            }
                        } else {
                            // For links without the cca scheme, any scheme other than http or
                            // https is ignored, compared without regard to case. A link with no
                            // scheme passes through and is opened as a web URL.
                            if (scheme != null && !"http".equalsIgnoreCase(scheme)
                                    && !"https".equalsIgnoreCase(scheme)) {
                                return;
                            }
                            // While MiniModeState.isWorking is set, a toast is shown instead of
                            // opening the page.
                            if (MiniModeState.isWorking) {
                                ToastUtils.showToast(R.string.webrtc_mini_mode_working);
                                return;
                            }
                            RouteNavigator.openWebUrl(link.url);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The default underline is removed, and the link color is resolved from
                        // the resource through the application context on each draw.
                        ds.setUnderlineText(false);
                        ds.setColor(ResourceUtils.getColor(BaseApplication.getAppContext(), linkColorRes));
                    }
                });
            }
        }

        private static void endAlignment(Editable text) {
            // The block's newlines are added first. The alignment span is then set to the new end,
            // so it covers the trailing newlines.
            BlockMargin margin = getLastSpan(text, BlockMargin.class);
            if (margin != null) {
                appendNewlines(text, margin.margin);
                text.removeSpan(margin);
            }

            AlignmentHolder align = getLastSpan(text, AlignmentHolder.class);
            if (align != null) {
                setSpanFromMark(text, align, new AlignmentSpan.Standard(align.alignment));
            }
        }

        private static void endBlockquote(Editable text) {
            endAlignment(text);
            applyLastSpan(text, QuoteHolder.class, new QuoteSpan());
        }

        private static void endColorStyles(Editable text) {
            // Strike, background and foreground are each looked up separately, and each converts
            // only its own last marker.
            StrikeHolder strike = getLastSpan(text, StrikeHolder.class);
            if (strike != null) {
                setSpanFromMark(text, strike, new StrikethroughSpan());
            }

            BackgroundColorHolder bg = getLastSpan(text, BackgroundColorHolder.class);
            if (bg != null) {
                setSpanFromMark(text, bg, new BackgroundColorSpan(bg.color));
            }

            ForegroundColorHolder fg = getLastSpan(text, ForegroundColorHolder.class);
            if (fg != null) {
                setSpanFromMark(text, fg, new ForegroundColorSpan(fg.color));
            }
        }

        private static void endFontStyles(Editable text) {
            FontFaceHolder font = getLastSpan(text, FontFaceHolder.class);
            if (font != null) {
                setSpanFromMark(text, font, new TypefaceSpan(font.family));
            }

            ForegroundColorHolder fg = getLastSpan(text, ForegroundColorHolder.class);
            if (fg != null) {
                setSpanFromMark(text, fg, new ForegroundColorSpan(fg.color));
            }
        }

        private static void endHeading(Editable text) {
            HeadingLevel heading = getLastSpan(text, HeadingLevel.class);
            if (heading != null) {
                // heading.level must be from 0 to 5, the range of HEADING_SIZES. Size and bold
                // cover the heading text before endAlignment adds the closing newlines.
                setSpanFromMark(text, heading,
                        new RelativeSizeSpan(HEADING_SIZES[heading.level]),
                        new StyleSpan(Typeface.BOLD));
            }

            endAlignment(text);
        }

        private static void endList(Editable text) {
            // Color styles and the block margin are closed before the bullet, so the bullet span
            // also covers the trailing newlines.
            endColorStyles(text);
            endAlignment(text);
            applyLastSpan(text, BulletHolder.class, new BulletSpan());
        }

        private static Pattern getTextAlignPattern() {
            if (textAlignPattern == null) {
                textAlignPattern = Pattern.compile("(?:\\s+|\\A)text-align\\s*:\\s*(\\S*)\\b");
            }
            return textAlignPattern;
        }

        private static Pattern getTextDecorationPattern() {
            if (textDecorationPattern == null) {
                textDecorationPattern = Pattern.compile("(?:\\s+|\\A)text-decoration\\s*:\\s*(\\S*)\\b");
            }
            return textDecorationPattern;
        }

        private static Pattern getBackgroundPattern() {
            if (backgroundPattern == null) {
                // Matches both background and background-color, using the same whitespace-or-start
                // rule as the text-align pattern.
                backgroundPattern = Pattern.compile("(?:\\s+|\\A)background(?:-color)?\\s*:\\s*(\\S*)\\b");
            }
            return backgroundPattern;
        }

        private static Pattern getColorPattern() {
            if (colorPattern == null) {
                colorPattern = Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b");
            }
            return colorPattern;
        }

        private static void appendNewline(Editable text) {
            text.append('\n');
        }

        private static <T> T getLastSpan(Spanned text, Class<T> kind) {
            // Searches the whole text and returns the last element of the array, or null when
            // there are no spans of that kind.
            T[] objs = text.getSpans(0, text.length(), kind);

            if (objs.length == 0) {
                return null;
            } else {
                return objs[objs.length - 1];
            }
        }

        // One newline as margin when the flag is set, otherwise two.
        private int resolveFlag(int flag) {
            // fromHtml and fromHtmlWithColor pass flags 0, so every flag getter then returns 2
            // newlines.
            return ((flag & htmlFlags) != 0) ? 1 : 2;
        }

        private int getParagraphFlag() {
            return resolveFlag(32);
        }

        private int getBlockFlag() {
            return resolveFlag(16);
        }

        private int getHeadingFlag() {
            return resolveFlag(2);
        }

        private int getCellFlag() {
            return resolveFlag(8);
        }

        private int getListFlag() {
            return resolveFlag(4);
        }

        private int getTableFlag() {
            return resolveFlag(1);
        }

        private void handleStartTag(String tag, Attributes attributes) {

            // Tag names match without regard to case. Unhandled tags without a TagHandler are
            // dropped, but their text still arrives through characters.
            if (tag.equalsIgnoreCase("br")) {
                // We don't need to handle this. TagSoup will ensure that there's a </br> for each <br>
                // so we can safely emit the linebreaks when we handle the close tag.
            } else if (tag.equalsIgnoreCase("a")) {
                startLink(spannableText, attributes);
            } else if (tagHandler != null) {
                tagHandler.handleTag(true, tag, spannableText, xmlReader);
            }
        }

        private void handleEndTag(String tag) {
            if (tag.equalsIgnoreCase("br")) {
                // The line break is emitted on the closing tag. Handling it on both tags would
                // give two newlines.
                appendNewline(spannableText);
            } else if (tag.equalsIgnoreCase("a")) {
                endLink(spannableText);
            } else if (tagHandler != null) {
                tagHandler.handleTag(false, tag, spannableText, xmlReader);
            }
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void endDocument() throws SAXException {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            // Only localName is used; qName is ignored.
            handleStartTag(localName, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            handleEndTag(localName);
        }

        @Override
        public void characters(char ch[], int start, int length) throws SAXException {
            // Runs of spaces and newlines collapse to one space, and a space is dropped when the
            // text before it already ends in whitespace. Example: with text ending "a", the chunk
            // "  b\n c" appends " b c". At the very start of empty text the previous character
            // counts as '\n', so leading whitespace is dropped. Tabs are copied unchanged.
            StringBuilder sb = new StringBuilder();
      /*
       * Ignore whitespace that immediately follows other whitespace;
       * newlines count as spaces.
       */

            for (int i = 0; i < length; i++) {
                // Only ch[start, start + length) belongs to this call, so reading starts at the
                // offset.
                char c = ch[i + start];

                if (c == ' ' || c == '\n') {
                    char pred;
                    int len = sb.length();

                    if (len == 0) {
                        // When nothing has been built yet in this chunk, the character before is
                        // taken from the text already appended, so whitespace also collapses
                        // across separate characters calls.
                        len = spannableText.length();

                        if (len == 0) {
                            pred = '\n';
                        } else {
                            pred = spannableText.charAt(len - 1);
                        }
                    } else {
                        pred = sb.charAt(len - 1);
                    }

                    if (pred != ' ' && pred != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }

            spannableText.append(sb);
        }

        @Override
        public void ignorableWhitespace(char ch[], int start, int length) throws SAXException {
            // Ignore whitespace
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
            // Ignore instruction
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            // Ignore instruction
        }

        private static class HeaderHolder {
        }

        /**
         * Empty classes serve as markers: getLastSpan and applyLastSpan find them by type alone.
         */
        private static class QuoteHolder {
        }

        private static class CodeHolder {
        }

        private static class BulletHolder {
        }

        private static class LinkHolder {
            /**
             * The href from the start tag. It may be null, and endLink checks it before making a
             * link.
             */
            public String url;

            public LinkHolder(String url) {
                this.url = url;
            }
        }

        private static class StrikeHolder {
        }

        private static class SubscriptHolder {
        }

        private static class SuperscriptHolder {
        }

        private static class FontFaceHolder {
            public String family;

            public FontFaceHolder(String family) {
                this.family = family;
            }
        }

        private static class BackgroundColorHolder {
            private int color;

            public BackgroundColorHolder(int color) {
                this.color = color;
            }
        }

        private static class ForegroundColorHolder {
            private int color;

            public ForegroundColorHolder(int color) {
                this.color = color;
            }
        }

        private static class AlignmentHolder {
            /**
             * The alignment chosen from the style attribute, applied by endAlignment as an
             * AlignmentSpan.
             */
            private Layout.Alignment alignment;

            public AlignmentHolder(Layout.Alignment align) {
                this.alignment = align;
            }
        }

        private static class HeadingLevel {
            /**
             * Used as a direct index into HEADING_SIZES when the heading closes.
             */
            private int level;

            public HeadingLevel(int level) {
                this.level = level;
            }
        }

        private static class DivHolder {
        }

        private static class BlockMargin {
            /**
             * The number of newlines added before the block. endAlignment adds the same number
             * after it.
             */
            private int margin;

            public BlockMargin(int margin) {
                this.margin = margin;
            }
        }

        private static class SmallHolder {
        }

        private static class ItalicHolder {
        }

        private static class ImageHolder {
        }
    }
}
