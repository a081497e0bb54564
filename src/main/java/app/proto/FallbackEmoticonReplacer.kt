/*
 * Replaces each occurrence of an emoticon's code in the shared text. Codes whose iconUri starts
 * with the live-emoji prefix become noMeaningEmoji, and the rest become the hint in square
 * brackets. The reference must hold a non-null string, or !! throws.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

/**
 * 前缀匹配的表情替换为 noMeaningEmoji，其余替换为 [hint]
 */
class FallbackEmoticonReplacer(
    private val txt: AtomicReference<String?>,
    private val noMeaningEmoji: String,
) : (Matcher, Emoticon) -> Unit {

    override fun invoke(match: Matcher, localEmoticon: Emoticon) {
        if (!localEmoticon.iconUri.startsWith(EmoticonCache.getLiveEmojiPrefix())) {
            txt.set(txt.get()!!.replace(localEmoticon.code, "[${localEmoticon.hint}]"))
        } else {
            txt.set(txt.get()!!.replace(localEmoticon.code, noMeaningEmoji))
        }
    }
}
