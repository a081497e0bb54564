/*
 * Feeds a RecyclerView of chat messages, picking a holder and layout from each message's type
 * field t and the landscape flag, then filling it with a name, an identity badge and text, picture
 * or emoticon content. Type 1 text is built on the calling thread. Type 3 and unknown types build
 * emoticon spans on a background scheduler and return to the main thread. Each such subscription
 * is kept in a shared CompositeDisposable and on its holder, so a rebind or release() can cancel
 * it. Taps and long presses go to an optional MsgActionListener, with taps handled only in
 * portrait, and several binders add one-shot layout listeners that size or shift views after
 * measurement.
 */
package app.proto

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.vo.MsgVo
import com.quavivik.ralnotor.widget.CustomTextView
import app.proto.DensityUtils.dp2px
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.regex.Pattern

/**
 * data is read directly by position and returned by getMsgs, so code that changes it must also
 * send the matching RecyclerView notify calls; landscape is read when holders are created and
 * again at bind and click time.
 */
class MsgAdapter(
    var context: Context,
    var data: MutableList<MsgVo>,
    var landscape: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setMsgActionListener is called; until then, taps and long presses are dropped
     * through the safe calls.
     */
    private var listener: MsgActionListener? = null

    private val inflater = LayoutInflater.from(context)

    private val disposables = CompositeDisposable()

    private val adminIconRes = R.drawable.cc_content_identity_admin
    private val tempAdminIconRes = R.drawable.cc_content_identity_temp_admin
    private val ownerIconRes = R.drawable.cc_content_identity_owner
    /**
     * Pair of drawables passed to EmoticonImageLoader with each emoticon image request.
     */
    private val loadingIcons = PlaceHolderConfig(R.drawable.cc_content_image_show_loading, R.drawable.cc_content_image_show_retry)
    override fun getItemCount() = data.size

    /**
     * A null t maps to 1, so such messages get a text holder and the synchronous text binding.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].t ?: 1
    }

    /**
     * Known types are 1 and 3 (text), 2 (picture), 4 (emoticon) and 99 (top tip); any other value
     * falls back to the text layout, and landscape only swaps in the _land variant of each layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (landscape) {
            when (viewType) {
                1, 3 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_txt_land, parent, false)
                    holder = TextMsgHolder(view)
                }
                2 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_pic_land, parent, false)
                    holder = PicMsgHolder(view)
                }
                4 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_emoji_land, parent, false)
                    holder = EmojiMsgHolder(view)
                }
                99 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_top_tip_land, parent, false)
                    holder = TipMsgHolder(view)
                }
                else -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_txt_land, parent, false)
                    holder = TextMsgHolder(view)
                }
            }
        } else {
            when (viewType) {
                1, 3 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_txt, parent, false)
                    holder = TextMsgHolder(view)
                }
                2 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_pic, parent, false)
                    holder = PicMsgHolder(view)
                }
                4 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_emoji, parent, false)
                    holder = EmojiMsgHolder(view)
                }
                99 -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_top_tip, parent, false)
                    holder = TipMsgHolder(view)
                }
                else -> {
                    val view = inflater.inflate(R.layout.cc_content_chat_msg_item_txt, parent, false)
                    holder = TextMsgHolder(view)
                }
            }
        }
        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vo = data[position]
        // Binding treats a null type as 1, like getItemViewType, and binds unknown types as text,
        // matching the text holder created for them.
        when (vo.t ?: 1) {
            1, 3 -> bindTextHolder(vo, holder)
            2 -> bindPicMessage(vo, holder)
            4 -> bindEmojiMessage(vo, holder)
            99 -> {
                // Top tips have nothing to bind.
            }
            else -> bindTextHolder(vo, holder)
        }
    }

    /**
     * The text with its codes replaced is the lookup key; when no icon URI is found, the raw vo.c
     * (not the replaced string) is shown as text. The click listener passes iconUri, which may be
     * null or empty, to onIdentityClick.
     */
    private fun bindEmojiMessage(vo: MsgVo, holder: RecyclerView.ViewHolder) {
        if (holder is EmojiMsgHolder) {
            bindIdentityIcon(vo, holder.identityView)

            holder.nameView?.apply {
                setText(this@MsgAdapter.context.resources.getString(R.string.cc_content_name, vo.n))
            }
            val s = replaceEmoticonCodes(vo.c ?: "")
            val e = EmoticonManager2.getInstance().emoticonByKey[s]
            val iconUri = e?.iconUri
            if (TextUtils.isEmpty(iconUri)) {
                holder.contentView?.setVisibility(View.VISIBLE)
                holder.emojiView?.setVisibility(View.GONE)
                holder.contentView?.setText(vo.c)
            } else {
                holder.contentView?.setVisibility(View.GONE)
                holder.emojiView?.setVisibility(View.VISIBLE)
                EmoticonImageLoader.displayImageWithOptionsAndCallback(iconUri, holder.emojiView, true, loadingIcons, null)
            }

            holder.emojiView?.setOnClickListener {
                if (landscape) return@setOnClickListener
                listener?.onIdentityClick(iconUri)
            }

            // Only in portrait and only with an icon: once the name view has a nonzero width, its
            // maxWidth is capped to the container minus badge, emoticon and 41 dp. Example: a 300
            // px container, 40 px badge, 80 px emoticon and dp2px(41f) of 82 give maxWidth 98.
            if (!landscape) {
                if (!TextUtils.isEmpty(iconUri)) {
                    holder.nameView?.apply {
                        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (this@apply.width > 0) {
                                    // Removed on the first pass with a measured width, so the cap
                                    // is computed once per bind; passes with width 0 keep the
                                    // listener for a later pass.
                                    this@apply.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                    val containerWidth = (this@apply.parent as ViewGroup).width
                                    val tagWidth = (holder.identityView?.width ?: 0)
                                    val tvWidth = holder.emojiView?.width ?: 0
                                    this@apply.maxWidth = containerWidth - tagWidth - tvWidth - dp2px(this@MsgAdapter.context, 41f)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Content vo.c is handed to loadObject and, on a tap in portrait, to onMessageClick with null
     * turned into an empty string.
     */
    private fun bindPicMessage(vo: MsgVo, holder: RecyclerView.ViewHolder) {
        if (holder is PicMsgHolder) {
            bindIdentityIcon(vo, holder.identityView)

            holder.nameView?.apply {
                setText(this@MsgAdapter.context.resources.getString(R.string.cc_content_name, vo.n))
            }
            holder.pictureView?.apply {
                loadObject(vo.c)
            }

            holder.pictureView?.setOnClickListener {
                if (landscape) return@setOnClickListener
                listener?.onMessageClick(vo.c ?: "")
            }

            // Same width cap as the emoticon case, with the picture view's width in place of the
            // emoticon's.
            if (!landscape) {
                holder.nameView?.apply {
                    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (this@apply.width > 0) {
                                this@apply.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                val containerWidth = (this@apply.parent as ViewGroup).width
                                val tagWidth = (holder.identityView?.width ?: 0)
                                val tvWidth = holder.pictureView?.width ?: 0
                                this@apply.maxWidth = containerWidth - tagWidth - tvWidth - dp2px(this@MsgAdapter.context, 41f)
                            }
                        }
                    })
                }
            }
        }
    }

    // Leading placeholder text whose length depends on the sender's identity.
    private fun buildPrefix(vo: MsgVo): SpannableStringBuilder {
        // Identity 1 gives the half_english string plus three chinese strings, identities 2 and 4
        // give english plus two, and any other value gives an empty builder; these are the same
        // identities for which bindIdentityIcon shows a badge.
        var simpleCharCount = 0

        var prefix = ""
        when (vo.i) {
            1 -> {
                simpleCharCount = 3
                prefix += context.resources.getString(R.string.cc_content_half_english)
            }
            4 -> {
                simpleCharCount = 2
                prefix += context.resources.getString(R.string.cc_content_english)
            }
            2 -> {
                simpleCharCount = 2
                prefix += context.resources.getString(R.string.cc_content_english)
            }
        }
        var i = 0
        val chinese = context.resources.getString(R.string.cc_content_chinese)

        while (i < simpleCharCount) {
            prefix += chinese
            i++
        }
        // No span is set here; callers use its length as the offset where the colored name starts.
        val spannableStringBuilder = SpannableStringBuilder(prefix)
        return spannableStringBuilder
    }

    /**
     * remove() on a CompositeDisposable also disposes the holder's previous async task, so a late
     * result for the message this recycled holder used to show cannot overwrite the new one. Only
     * t equal to 1 or null binds synchronously; 3 and any other type take the async path.
     */
    private fun bindTextHolder(vo: MsgVo, holder: RecyclerView.ViewHolder) {
        if (holder !is TextMsgHolder) return
        holder.pendingTask?.let { disposables.remove(it) }
        if ((vo.t ?: 1) == 1) {
            bindTextMessage(vo, holder)
        } else {
            bindTextMessageAsync(vo, holder)
        }
    }

    /**
     * Text is prefix, then formatted name, then raw content, and only the name range is colored.
     * Example: a 4-char prefix and a 6-char name give a span from index 4 to 10.
     */
    private fun bindTextMessage(vo: MsgVo, holder: TextMsgHolder) {
        bindIdentityIcon(vo, holder.identityView)
        val spannableStringBuilder = buildPrefix(vo)

        val content = SpannableStringBuilder(context.resources.getString(R.string.cc_content_name, vo.n))
        val text = SpannableStringBuilder()
        text.append(spannableStringBuilder).append(content).append(vo.c ?: "")
        val length = spannableStringBuilder.length
        text.setSpan(if (landscape) ForegroundColorSpan(Color.parseColor("#ff95a1af")) else ForegroundColorSpan(Color.parseColor("#ff687583")), length, length + content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        holder.contentView?.setText(text)
    }


    /**
     * buildPrefix, the name and the emoticon spans are built on the common scheduler, and the
     * Triple is joined and applied on the main thread.
     */
    private fun bindTextMessageAsync(vo: MsgVo, holder: TextMsgHolder) {
        val disable = Observable.create(object : ObservableOnSubscribe<Triple<SpannableStringBuilder, SpannableStringBuilder, CharSequence>> {
            override fun subscribe(emitter: ObservableEmitter<Triple<SpannableStringBuilder, SpannableStringBuilder, CharSequence>>) {
                val spannableStringBuilder = buildPrefix(vo)
                val content = SpannableStringBuilder(context.resources.getString(R.string.cc_content_name, vo.n))
                // Codes are replaced before parsing, so the parser sees the localized text instead
                // of the bracketed code.
                val text = buildEmoticonText(context, replaceEmoticonCodes(vo.c ?: ""))

                emitter.onNext(Triple(spannableStringBuilder, content, text))
                emitter.onComplete()
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(object : Consumer<Triple<SpannableStringBuilder, SpannableStringBuilder, CharSequence>> {
                    override fun accept(result: Triple<SpannableStringBuilder, SpannableStringBuilder, CharSequence>) {
                        bindIdentityIcon(vo, holder.identityView)
                        val text = SpannableStringBuilder()
                        text.append(result.first).append(result.second).append(result.third)
                        val length = result.first.length
                        text.setSpan(if (landscape) ForegroundColorSpan(Color.parseColor("#ff95a1af")) else ForegroundColorSpan(Color.parseColor("#ff687583")), length, length + result.second.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        holder.contentView?.setText(text)
                        // A long press passes only the content part as a plain string, without the
                        // prefix or name.
                        holder.contentView?.setOnLongClickListener(object : View.OnLongClickListener {
                            override fun onLongClick(v: View): Boolean {
                                listener?.onMessageLongClick((result.third).toString())
                                return true
                            }
                        })


                        // After the text view is laid out, the badge's top margin depends on
                        // whether the first line shows any printable message character past the
                        // prefix and name: 12 dp if so, otherwise 2 dp.
                        holder.identityView?.apply {
                            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    if ((holder.contentView?.layout?.lineCount ?: 0) > 0) {
                                        this@apply.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                        val totalCount = result.first.length + result.second.length
                                        val line1Length = holder.contentView?.layout?.getLineEnd(0) ?: 0

                                        // Checks the message text shown on the first line to decide the icon offset.
                                        var isNeedMove = false
                                        // Example: a prefix of 4 and a name of 6 give totalCount
                                        // 10; if line one ends at 25 in a 40-char text, characters
                                        // 10 to 25 are checked, and if it ends at 40, the check
                                        // runs from 10 to the end. If line one ends at or before
                                        // 10, no content is on it and the margin is 2 dp.
                                        if (totalCount < line1Length) {
                                            isNeedMove = if (line1Length > text.length - 1) {
                                                EmoticonUtils.parser.hasPrintableChar(text.subSequence(totalCount, text.length).toString())
                                            } else {
                                                EmoticonUtils.parser.hasPrintableChar(text.subSequence(totalCount, line1Length).toString())
                                            }
                                        }
                                        if (isNeedMove) {
                                            (holder.identityView?.layoutParams as RelativeLayout.LayoutParams).apply {
                                                this.topMargin = dp2px(this@MsgAdapter.context, 12f)
                                            }.let { holder.identityView?.layoutParams = it }

                                        } else {
                                            (holder.identityView?.layoutParams as RelativeLayout.LayoutParams).apply {
                                                this.topMargin = dp2px(this@MsgAdapter.context, 2f)
                                            }.let { holder.identityView?.layoutParams = it }
                                        }
                                    }
                                }
                            })
                        }
                    }
                }, Consumer<Throwable> {
                    // Error path: shows the unformatted vo.c without prefix or colored name, and
                    // clears any long-click listener left from an earlier bind of this holder.
                    bindIdentityIcon(vo, holder.identityView)
                    holder.contentView?.setText(vo.c ?: "")
                    holder.contentView?.setOnLongClickListener(null)
                })
        // Kept in the shared container for release() and on the holder for cancelling on rebind.
        this.disposables.add(disable)
        holder.pendingTask = disable
    }

    // Replaces codes of the form [xxxx=yyyy] with the localized text for the last four characters.
    private fun replaceEmoticonCodes(text: String): String {
        // Matches a bracket, four word characters, '=', four word characters and a closing
        // bracket, 11 characters in all; substring(6, 10) takes the four after '='. Example:
        // [abcd=1234] passes 1234 as the format argument.
        val pat = "\\[\\w{4}=\\w{4}\\]"
        val p = Pattern.compile(pat)
        var result = text
        val m = p.matcher(result)
        while (m.find()) {
            val code = m.group(0)
            val end = code.substring(6, 10)
            // String.replace swaps every occurrence, so a repeated code is replaced at its first
            // match and its later matches change nothing; the matcher keeps scanning the original
            // text.
            result = result.replace(code, context.resources.getString(R.string.cc_content_code_pre, end))
        }
        return result
    }

    private fun buildEmoticonText(context: Context, text: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        if (TextUtils.isEmpty(text)) {
            return spannableStringBuilder
        }
        // Empty text skips the parser; a null parser result falls back to the plain builder.
        return EmoticonUtils.parser.buildCompressedSpannable(context, text, text.length, false) ?: spannableStringBuilder
    }

    /**
     * Identity 2 shows the owner badge, 1 the admin badge and 4 the temp admin badge; any other
     * value, null included, hides the view. A null view is ignored.
     */
    private fun bindIdentityIcon(vo: MsgVo, view: ImageView?) {
        when (vo.i) {
            2 -> {
                view?.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(this@MsgAdapter.context.resources.getDrawable(ownerIconRes))
                }
            }
            1 -> {
                view?.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(this@MsgAdapter.context.resources.getDrawable(adminIconRes))
                }
            }
            4 -> {
                view?.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(this@MsgAdapter.context.resources.getDrawable(tempAdminIconRes))
                }
            }
            else -> {
                view?.visibility = View.GONE
            }
        }
    }

    /**
     * clear() disposes all pending async text bindings but keeps the container usable, so later
     * binds can still add tasks.
     */
    fun release() {
        disposables.clear()

    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    fun getMsgs(): MutableList<MsgVo> = data

    fun setMsgActionListener(listener: MsgActionListener) {
        this.listener = listener
    }

    /**
     * Top tips bind nothing, so this holder keeps no view references.
     */
    class TipMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TextMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var identityView: ImageView? = null
        var contentView: CustomTextView? = null
        /**
         * The last async text binding started for this holder; it is set by bindTextMessageAsync
         * and disposed by bindTextHolder on rebind.
         */
        var pendingTask: Disposable? = null

        /**
         * Views are looked up once per holder; an id absent from the inflated layout leaves its
         * field null, which the binders handle with safe calls.
         */
        init {
            identityView = itemView.findViewById(R.id.iv_identity)
            contentView = itemView.findViewById(R.id.tv_content)
        }
    }

    class PicMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var identityView: ImageView? = null
        var nameView: TextView? = null
        var pictureView: ImageView? = null

        init {
            identityView = itemView.findViewById(R.id.iv_identity)
            nameView = itemView.findViewById(R.id.tv_name)
            pictureView = itemView.findViewById(R.id.iv_chatcontent)
        }
    }

    class EmojiMsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var identityView: ImageView? = null
        var nameView: TextView? = null
        var emojiView: ImageView? = null
        var contentView: TextView? = null

        init {
            identityView = itemView.findViewById(R.id.iv_identity)
            nameView = itemView.findViewById(R.id.tv_name)
            emojiView = itemView.findViewById(R.id.iv_chatcontent)
            contentView = itemView.findViewById(R.id.tv_content)
        }
    }

    /**
     * onIdentityClick gets the icon URI from an emoticon tap, onMessageClick gets the picture
     * content from a picture tap, and onMessageLongClick gets the content text from a long press
     * on asynchronously bound text.
     */
    interface MsgActionListener {
        fun onIdentityClick(value: String?)
        fun onMessageClick(content: String)
        fun onMessageLongClick(content: String)
    }
}
