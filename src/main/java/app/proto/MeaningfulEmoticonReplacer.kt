/*
 * Rewrites an emoticon's code in the shared text. With isMeaningFul off, every code becomes
 * noMeaningEmoji. Otherwise non-live emoticons become their bracketed hint, and live ones become
 * the string resource named by their iconUri.
 */
package app.proto

import android.content.Context
import android.content.res.Resources

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

/**
 * 有意义的替换
 */
class MeaningfulEmoticonReplacer(
    private val isMeaningFul: Boolean,
    private val res: Resources,
    private val context: Context,
    private val txt: AtomicReference<String?>,
    private val noMeaningEmoji: String,
) : (Matcher, Emoticon) -> Unit {

    override fun invoke(match: Matcher, localEmoticon: Emoticon) {
        try {
            if (!isMeaningFul) {
                txt.set(txt.get()!!.replace(localEmoticon.code, noMeaningEmoji))
            } else if (!localEmoticon.iconUri.startsWith(EmoticonCache.getLiveEmojiPrefix())) {
                // 使用表情自带的 hint 信息
                txt.set(txt.get()!!.replace(localEmoticon.code, "[${localEmoticon.hint}]"))
            } else {
                res.getIdentifier(localEmoticon.iconUri, "string", context.packageName).let {
                    // getIdentifier returns 0 when no string resource has that name, and in that
                    // case the code stays in the text unchanged.
                    if (it != 0) {
                        txt.set(txt.get()!!.replace(localEmoticon.code, context.getString(it)))
                    }
                }
            }
        } catch (exp: Exception) {
            // Any failure, including a null text hitting !!, is only printed, and the text keeps
            // its previous value.
            exp.printStackTrace()
        }
    }
}
