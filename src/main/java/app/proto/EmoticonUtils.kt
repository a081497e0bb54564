package app.proto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import com.google.gson.GsonBuilder
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.quavivik.ralnotor.emoticon.core.utils.imageloader.ImageBase
import com.quavivik.ralnotor.emoticon.core.widget.gifspan.GifImageSpan
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import java.util.regex.Pattern

class EmoticonUtils {

    companion object parser {

        private var gifSegmentLength = 12

        private val gifLoader = CachedGifLoader()

        val threshold: Int
            /**
             * Number of GIF emoticons above which all of them are rendered as static images.
             */
            get() = gifSegmentLength

        /**
         * Loads the emoticon group stored in the asset folder [folderName].
         *
         * @param folderName the group folder below the emoticon asset root
         * @param content context for accessing assets
         * @param withThumbs whether thumbnail URIs are set on the emoticons
         * @return the group, or null if its config cannot be read
         */
        fun loadGroupWithThumbs(folderName: String, content: Context, withThumbs: Boolean = false): EmoticonGroup? {
            val path = EmoticonConfig.folderEmoticons + "/" + folderName
            val bin = EmoticonConfig.idCategory2
            val fullPath = "$path/$bin"
            val group = parseGroup(fullPath, content)
            if (group != null) {
                // The group icon is turned into an asset URI before the emoticons are changed, so
                // a null group is skipped in both steps.
                group.icon = ImageBase.Scheme.ASSETS.toUri("$path/" + group.icon + ".webp")
            }
            group?.emoticons?.forEach {
                if (withThumbs) {
                    // Thumbnails must be built from the plain icon name before iconUri is
                    // overwritten with the full GIF URI.
                    it.iconThumbUri = ImageBase.Scheme.ASSETS.toUri("$path/thumb/" + it.iconUri + ".webp")
                }
                it.iconUri = ImageBase.Scheme.ASSETS.toUri("$path/origin/" + it.iconUri + ".gif")
                it.type = EmoticonType.CODE
                // The prefix is added here so the stored code matches emoticonMatcher; loading the
                // same group objects twice would add it twice.
                it.code = EmoticonConfig.idCategory1 + it.code
            }
            return group
        }

        /**
         * Loads a text emoticon group from the asset folder [folderName], turning the
         * code points stored as codes into the characters they stand for.
         *
         * @param folderName the group folder below the emoticon asset root
         * @param content context for accessing assets
         * @return the group, or null if its config cannot be read
         */
        fun loadTextGroup(folderName: String, content: Context): EmoticonGroup? {
            val path = EmoticonConfig.folderEmoticons + "/" + folderName
            val group = parseGroup(path + "/" + EmoticonConfig.idCategory2, content)
            if (group != null) {
                group.type = EmoticonGroupType.EMOTICON_TEXT
                group.icon = ImageBase.Scheme.ASSETS.toUri("$path/" + group.icon + ".webp")
            }
            group?.emoticons?.forEach {
                // a code holds one code point, or two joined by "_"
                if (it.code.contains("_")) {
                    // Integer.decode accepts hex with a 0x or # prefix, e.g. "0x1F600" gives one
                    // emoji of two UTF-16 units. Only the first two parts are used; a bad number
                    // throws and stops the loading.
                    val chars = it.code.split("_")
                    it.code = String(
                        Character.toChars(Integer.decode(chars[0])) + Character.toChars(Integer.decode(chars[1]))
                    )
                } else {
                    it.code = String(Character.toChars(Integer.decode(it.code)))
                }
                it.type = EmoticonType.CODE
            }
            return group
        }

        /**
         * Reads and parses the config of a group.
         *
         * @param emoticonCfgPath asset path of the group config
         * @param context context
         * @return the parsed EmoticonGroup, or null if the config is empty or cannot be parsed
         */
        private fun parseGroup(emoticonCfgPath: String, context: Context): EmoticonGroup? {
            try {
                val json = readAssetText(emoticonCfgPath, context)
                // An empty or unreadable config gives null, and so does any parse error, which is
                // caught below.
                if (TextUtils.isEmpty(json)) {
                    return null
                }
                return GsonBuilder().create().fromJson(json, EmoticonGroup::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Convenience method to find the drawable ID by its name.
         */
        fun getDrawableId(drawableResId: String, context: Context): Int {
            return context.resources.getIdentifier(drawableResId, "drawable", context.packageName)
        }

        /**
         * Loads an [InputStream] from the given [context] and [assetPath], then
         * parses it into a [Bitmap].
         * @param context [Context] of the mobile application
         * @param assetPath full asset path in the APK, starting at the `/assets/` directory, without leading slash.
         * @return a [Bitmap] instance, or null if any failure happens
         */
        fun loadAssetBitmap(context: Context, assetPath: String): Bitmap? {
            var inputStream: InputStream? = null
            var bitmap: Bitmap? = null
            try {
                val res = context.resources
                // Asset bitmaps are taken as hdpi images and scaled to the screen density, so
                // their size in dp stays the same on every device.
                val density = DisplayMetrics.DENSITY_HIGH
                val opts = BitmapFactory.Options()
                opts.inDensity = density
                opts.inScreenDensity = res.displayMetrics.densityDpi
                opts.inTargetDensity = res.displayMetrics.densityDpi
                inputStream = context.assets.open(assetPath)
                bitmap = BitmapFactory.decodeStream(inputStream, Rect(), opts)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return bitmap
        }

        private fun readAssetText(assetPath: String, context: Context): String? {
            var inputStream: InputStream? = null
            var text: String? = null
            try {
                inputStream = context.assets.open(assetPath)
                // available() is used as the whole file size, so the text is only complete if a
                // single read returns all of it.
                val len = inputStream.available()
                val buffer = ByteArray(len)
                inputStream.read(buffer)
                inputStream.close()
                text = String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return text
        }

        /**
         * Creates an [SpannableString] that embeds an [ImageSpan] of the emoticon bitmap,
         * where its [SpannableString] text is the emoticon code.
         *
         * @param context a [Context] for accessing assets
         * @param emoticon an [Emoticon] instance
         * @return built instance, or an empty one if no bitmap could be loaded
         */
        fun createSpan(context: Context, emoticon: Emoticon): SpannableString {
            var span: ImageSpan
            // Emoticons from the static source are loaded at their own size; all others are scaled
            // to a 26dp square. A missing bitmap gives an empty string rather than a span over the
            // code.
            span = if (emoticon.iconUri.startsWith(EmoticonCache.getLiveEmojiPrefix())) {
                val bmp = emoticon.getBitmapFromAsset()
                ImageSpan(context, bmp ?: return SpannableString(""))
            } else {
                // fill a rect of 26dp x 26dp
                val size = DensityUtils.dpToPx(context, 26f)
                val bmp = emoticon.getBitmapFromAsset(size, size)
                ImageSpan(context, bmp ?: return SpannableString(""))
            }
            val spanContent = SpannableString(emoticon.code)
            // The span covers the whole code, so the code is replaced by the image when drawn but
            // still kept as the text.
            spanContent.setSpan(span, 0, emoticon.code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanContent
        }

        /**
         * Checks whether the last six characters of the given string contain an emoticon code.
         *
         * @param subString the content
         * @return whether a code was found, and the checked length
         */
        fun endsWithEmoticonCode(subString: String): Pair<Boolean, Int> {
            // Only a window of exactly six characters is tested. The second value is always 6,
            // whether it matched or not.
            if (subString.length < 6) {
                return Pair(false, 6)
            }
            val candidate = subString.substring(subString.length - 6, subString.length)
            if (emoticonMatcher(candidate).find()) {
                return Pair(true, 6)
            }
            return Pair(false, 6)
        }

        /**
         * Checks whether the given string ends with a four character emoji code or
         * with a character outside the plain text ranges, such as half of a surrogate pair.
         *
         * @param subString the content
         * @return whether it matched, and the length of the matched end
         */
        fun endsWithEmoticonTag(subString: String): Pair<Boolean, Int> {
            if (subString.length < 2) {
                return Pair(false, 0)
            }

            // just match the last emoticon tag
            if (subString.length >= 4) {
                val candidate4 = subString.substring(subString.length - 4, subString.length)
                // A four-character emoji code at the end wins over the two-character check below.
                if (EmoticonManager2.getInstance().emojiByCode.containsKey(candidate4)) {
                    return Pair(true, 4)
                }
            }

            val candidate = subString.substring(subString.length - 2, subString.length)
            // Returns true if either of the last two characters lies outside the listed ranges,
            // which includes a surrogate half, so the end of an emoji is removed as a pair.
            if (hasPrintableChar(candidate)) {
                return Pair(true, 2)
            }
            return Pair(false, 0)
        }

        fun endsWithFourCharCode(subString: String): Pair<Boolean, Int> {
            if (subString.length >= 4) {
                val candidate4 = subString.substring(subString.length - 4, subString.length)
                if (EmoticonManager2.getInstance().emojiByCode.containsKey(candidate4)) {
                    return Pair(true, 4)
                }
            }
            return Pair(false, 0)
        }

        fun hasPrintableChar(str: String): Boolean {
            // 0..length.dec() is empty for an empty string, so that gives false.
            for (index in 0..str.length.dec()) {
                if (isValidChar(str[index])) {
                    return true
                }
            }
            return false
        }

        /**
         * Determines whether the character lies outside the tab, line break and plain
         * text ranges, e.g. a surrogate half of an emoji.
         * @param c character to check
         * @return whether it lies outside those ranges
         */
        private fun isValidChar(c: Char): Boolean {
            // The ranges at or above 0x10000 can never match a Char, which holds one 16-bit unit;
            // surrogates 0xD800 to 0xDFFF and 0xFFFE to 0xFFFF therefore count as valid.
            return !(c == Character.MIN_VALUE || c == '\t' || c == '\n' ||
                    c == '\r' || (c.code >= 0x20 && c.code <= 0xD7FF) ||
                    (c.code >= 0xE000 && c.code <= 0xFFFD) || (c.code >= 0x10000 && c.code <= 0x10FFFF))
        }


        fun truncateContent(content: String, limit: Int): String {
            if (content.length > limit && limit > 0) {
                // Short strings are returned whole, even past the limit. Besides that, limit - 5
                // must not be negative for the window; with limit 3 and length 8 the substring
                // call throws.
                if (content.length <= 7) {
                    return content
                }
                // in case of embedded emoticons
                val possibleSegment = content.substring(limit - 5, limit)
                // locate an emoticon code prefix just before the cut
                val emoticonPos = possibleSegment.indexOf(EmoticonConfig.idCategory1)
                if (emoticonPos != -1) {
                    // The number of characters dropped from the end is the distance from the
                    // prefix to the end of the window, so the result is shorter than limit.
                    val shrinkLen = 5 - emoticonPos
                    // meaningful last char pos in origin string
                    val lastMeaningfulCharPos = limit - shrinkLen
                    return content.substring(0, lastMeaningfulCharPos)
                }
                return content.take(limit)
            } else {
                return content
            }
        }

        fun buildCompressedSpannable(
            context: Context, text: String?, limit: Int, compressImage: Boolean = false
        ): SpannableStringBuilder? {
            if (text != null) {
                // The limit counts characters of the raw text, codes included, before any span is
                // applied.
                val contentStr = if (text.length > limit) {
                    truncateContent(text, limit)
                } else text
                val builder = SpannableStringBuilder(contentStr)
                // 1. count the emoticons rendered as GIFs
                var totalGifEmoticon = 0
                // A first pass only counts GIF emoticons, because the choice between animated and
                // static rendering depends on the total and must be known before any span is set.
                forEachEmoticon(
                    contentStr
                ) { _, localEmoticon ->
                    if (!localEmoticon.iconUri.startsWith(EmoticonCache.getLiveEmojiPrefix())) ++totalGifEmoticon
                }
                // Spans are set at the matcher's positions in contentStr, which are valid in the
                // builder because the builder holds the same text unchanged.
                forEachEmoticon(contentStr) { matcher, localEmoticon ->
                    if (localEmoticon.iconUri.startsWith(EmoticonCache.getLiveEmojiPrefix())) {
                        // 1) render local static emoticon
                        val bmp: Bitmap

                        if (compressImage) {
                            bmp = localEmoticon.getBitmapFromDrawable(context, DensityUtils.dpToPx(context, 15f),
                                DensityUtils.dpToPx(
                                    context,
                                    15f
                                )
                            ) ?: return@forEachEmoticon
                        } else {
                            bmp = localEmoticon.getBitmapFromDrawable(context) ?: return@forEachEmoticon
                        }

                        val span = ImageSpan(context, bmp)
                        builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        try {
                            // too many GIF emoticons: render them as static images instead
                            if (threshold < totalGifEmoticon) {
                                val widthHeight: Int
                                if (compressImage) {
                                    widthHeight = DensityUtils.dpToPx(context, 15f)
                                } else {
                                    widthHeight = DensityUtils.dpToPx(context, 26f)
                                }
                                val bmp = localEmoticon.getBitmapFromAsset(widthHeight, widthHeight) ?: return@forEachEmoticon
                                val span = ImageSpan(context, bmp)
                                builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            } else {
                                var wh: Int
                                if (compressImage) {
                                    wh = DensityUtils.dpToPx(context, 18f)
                                } else {
                                    wh = DensityUtils.dpToPx(context, 25f)
                                }
                                val gifDrawable = gifLoader.loadGifSized(
                                    context,
                                    localEmoticon.iconUri, wh, wh
                                )
                                if (gifDrawable != null) {
                                    // Bounds must be set before the drawable is wrapped, since the
                                    // span measures and places the image from them.
                                    gifDrawable.setBounds(0, 0, wh, wh)
                                    val span = GifImageSpan(gifDrawable)
                                    builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                return builder
            } else {
                return null
            }
        }

        /**
         * Replaces the emoticon codes found in the input string using [MeaningfulEmoticonReplacer].
         *
         * @param context a [Context] for accessing resources
         * @param content the input content
         * @return the replaced string, or null if [content] is null
         */
        fun replaceEmoticons(context: Context, content: String?, ios: Boolean): String? {
            // An AtomicReference lets the replacer write the changed text back while
            // forEachEmoticon walks the original content, so the matcher positions stay on the
            // unchanged string.
            val txt = AtomicReference<String?>()
            if (content != null) {
                txt.set(content)
                val resources = context.resources
                val liveEmoji = context.getString(R.string.live_emoji)
                forEachEmoticon(content, MeaningfulEmoticonReplacer(ios, resources, context, txt, liveEmoji))
                return txt.get()
            }
            return null
        }

        /**
         * Replaces the emoticon codes found in the input string using [FallbackEmoticonReplacer].
         *
         * @param context a [Context] for accessing string resource
         * @param content the input content
         * @return the replaced text, or null if [content] is null
         */
        fun toSpannable(context: Context, content: String?): SpannableStringBuilder? {
            val txt = AtomicReference<String?>()
            if (content != null) {
                txt.set(content)
                val liveEmoji = context.getString(R.string.live_emoji)
                forEachEmoticon(content, FallbackEmoticonReplacer(txt, liveEmoji))
                return SpannableStringBuilder(txt.get())
            }
            return null
        }

        /**
         * Removes all emoticons and counts them.
         *
         * @param content the input content
         * @return a pair where `first` is a stripped string where all emoticon codes are removed,
         * and `second` gives the total number of emoticons in the input stream.
         */
        fun stripEmoticonsCount(content: String?): Pair<String?, Int> {
            if (content != null) {
                var txt: String = content
                var totalCount = 0
                forEachEmoticon(txt) { _, localEmoticon ->
                    txt = txt.replace(localEmoticon.code, "")
                    totalCount += 1
                }
                return Pair(txt, totalCount)
            }
            // A null input gives a null string and a count of zero.
            return Pair<String?, Int>(content, 0)
        }

        fun containsEmoticon(content: String?): Boolean {
            return if (content != null) {
                emoticonMatcher(content).find()
            } else false
        }

        fun findIconUri(emoticonCode: String?): String? {
            if (emoticonCode != null) {
                val emoticon = EmoticonManager2.getInstance().emoticonByKey[emoticonCode]
                if (emoticon != null) {
                    return emoticon.iconUri
                }
            }
            return null
        }

        fun findHint(emoticonCode: String?): String? {
            if (emoticonCode != null) {
                val emoticon = EmoticonManager2.getInstance().emoticonByKey[emoticonCode]
                if (emoticon != null) {
                    return emoticon.hint
                }
            }
            return null
        }

        fun findEmoticon(emlabel: String?): Emoticon? {
            return EmoticonManager2.getInstance().emoticonByKey[emlabel]
        }

        /**
         * Interacts with the matched [Emoticon] instance on the given content string.
         *
         * @param content the string to find emoticons
         * @param onEmoticonFound called with the matcher and the emoticon of each known code
         */
        private fun forEachEmoticon(content: String, onEmoticonFound: (Matcher, Emoticon) -> Unit) {
            val m = emoticonMatcher(content)
            // Each find() resumes after the previous match, so adjacent codes are all visited in
            // order and overlapping ones are never reported twice.
            while (m.find()) {
                val code = m.group()
                // skip codes without a known emoticon
                val emoticon = EmoticonManager2.getInstance().emoticonByKey[code]
                if (emoticon != null) {
                    onEmoticonFound(m, emoticon)
                }
            }
        }

        /**
         * Provides a content regex matcher for searching emoticon codes.
         * @param content the content to process
         * @return a matcher of the customized regex
         */
        fun emoticonMatcher(content: String): Matcher {
            // A code is the prefix from EmoticonConfig.idCategory1, a slash, then one of the
            // listed two-letter groups and exactly two lowercase letters, e.g. prefix + "/ccab".
            // The pattern is compiled again on every call.
            return Pattern.compile(EmoticonConfig.idCategory1 + "/((cc|hh|zz|fc|bc|bh|bz|en)[a-z]{2})").matcher(
                content
            )
        }
    }
}
