/*
 * Shows a brief as a card: the first audio clip of a BriefVO, then a group of images and text. The
 * card hides itself when it gets null. Each setData variant takes the same steps: it shows the
 * card, runs updateAudio, then hands the images to BriefImageDisplayLayout with its own listener
 * or orientation. When no listener is given, the card binds image cells itself: it loads each
 * image and overlays the total image count. onMeasure caps the height at the styled maxHeight, and
 * blockTouchListener routes clicks and finger-lifts inside the card to a single callback.
 */
package com.quavivik.ralnotor.comment.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.loadObject
import com.quavivik.ralnotor.audiocomponent.AudioPlayerComponent
import com.quavivik.ralnotor.comment.R
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO

open class BriefDisplayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), BriefImageDisplayLayout.ExpandableBindListener {

    /**
     * The setter installs a click listener that reads this property when the click happens, so a
     * later reassignment takes effect without registering again; onInterceptTouchEvent reads it
     * too.
     */
    var blockTouchListener: (() -> Unit)? = null
        set(value) {
            field = value
            setOnClickListener {
                blockTouchListener?.run {
                    this.invoke()
                }
            }
        }

    private val defaultPlaceholder = R.drawable.cc_core_default_holder_square

    private val imageGroup: BriefImageDisplayLayout
    private val audioContainer : RelativeLayout
    private val audioPlayer : AudioPlayerComponent
    private val audioTotalView : TextView

    /**
     * Pixel cap read from cc_comment_brief_maxHeight; it stays 0 when the attribute is absent, and
     * 0 turns the cap off in onMeasure.
     */
    private var maxHeight = 0f

    /**
     * Left empty; this view does its binding only in onBindItem.
     */
    override fun onItemPosition(mGridImageMedalIconHolder: GridDisplayLayout.GridImageItemView?, i: Int, spanCount: Int) {
    }

    /**
     * Called from init, during construction, so an override must not rely on its subclass's own
     * properties, which are not yet initialized then.
     */
    protected open fun getLayoutId(): Int = R.layout.cc_comment_brief_layout

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.cc_comment_BriefDisplayLayout)
        maxHeight = ta.getDimension(R.styleable.cc_comment_BriefDisplayLayout_cc_comment_brief_maxHeight,0f)
        ta.recycle()

        // Inflating with this as root attaches the children directly here; the layout must contain
        // all four ids below, or the !! throws during construction.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        this.imageGroup = findViewById<BriefImageDisplayLayout>(R.id.brief_image_group)!!
        this.audioContainer = findViewById<RelativeLayout>(R.id.brief_audio_container)!!
        this.audioPlayer = findViewById<AudioPlayerComponent>(R.id.brief_audio)!!
        this.audioTotalView = findViewById<TextView>(R.id.brief_audio_total)!!
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var newHeight = heightMeasureSpec
        if (maxHeight > 0) {
            var height = MeasureSpec.getSize(newHeight);
            var mode = MeasureSpec.getMode(newHeight);
            // With no parent limit (UNSPECIFIED) the view may grow only up to maxHeight, so the
            // mode becomes AT_MOST; otherwise the parent's mode is kept and only the size is
            // clamped.
            if (mode == MeasureSpec.UNSPECIFIED) {
                height = maxHeight.toInt()
                mode = MeasureSpec.AT_MOST;
            } else if (!(height <= maxHeight)) {
                // Example with maxHeight 300: AT_MOST 500 becomes AT_MOST 300, EXACTLY 500 becomes
                // EXACTLY 300, and AT_MOST 200 is kept.
                height = maxHeight.toInt()
            }
            newHeight = MeasureSpec.makeMeasureSpec(height, mode)
        }

        super.onMeasure(widthMeasureSpec, newHeight)
    }

    fun setData(vo: BriefVO?,
                strategy: BriefImageDisplayLayout.LayoutStrategy,
                listener : BriefImageDisplayLayout.ExpandableBindListener? = null
                ) {
        // Forwards with expandable set to false.
        setData(vo, strategy, listener, false)
    }

    /**
     * Only images decide whether the group shows; text alone does not, unlike setDataAndShowText.
     */
    fun setData(vo: BriefVO?,
                strategy: BriefImageDisplayLayout.LayoutStrategy,
                listener : BriefImageDisplayLayout.ExpandableBindListener? = null,
                expandable: Boolean) {

        if (vo == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // 音频部分
        updateAudio(vo)

        // 图文部分
        if (vo.images.isNullOrEmpty()) {
            imageGroup.visibility = View.GONE
        } else {
            imageGroup.visibility = View.VISIBLE
            imageGroup.orientation = LinearLayout.HORIZONTAL

            // With no listener given, this view binds the cells through onBindItem.
            imageGroup.setExpandableData(vo, strategy, listener ?: this , expandable)
        }
    }

    /**
     * @param src 外部传递过来
     */
    fun setData(
        vo: BriefVO?,
        strategy: BriefImageDisplayLayout.LayoutStrategy,
        src : Int,
        listener : BriefImageDisplayLayout.ImageBindListener,
        itemClickListener: ((images : ArrayList<String>, currentIndex :Int) -> Unit)
    ) {
        if (vo == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // 音频部分
        updateAudio(vo)

        // 图文部分
        if (vo.images.isNullOrEmpty()) {
            imageGroup.visibility = View.GONE
        } else {
            imageGroup.visibility = View.VISIBLE

            // The callback's first argument is ignored; every image src is copied into a new
            // ArrayList in list order, and the index i is passed through unchanged.
            imageGroup.setExpandableData(vo, strategy, src, listener){
                _ , i ->
                val strings = vo.images.map {
                    it.src
                }
                val listImages = ArrayList<String>()
                listImages.addAll(strings)
                itemClickListener.invoke(listImages, i)
            }
        }
    }

    /**
     * Keeps the group visible when there is text but no images, and stacks its content vertically.
     */
    fun setDataAndShowText(vo: BriefVO?, strategy: BriefImageDisplayLayout.LayoutStrategy, u: BriefImageDisplayLayout.ImageBindListener?) {
        if (vo == null) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // 音频部分
        updateAudio(vo)

        // 图文部分
        if (vo.images.isNullOrEmpty() && vo.text.isEmpty()) {
            imageGroup.visibility = View.GONE
        } else {
            imageGroup.visibility = View.VISIBLE
            imageGroup.orientation = LinearLayout.VERTICAL
            imageGroup.setExpandableData(vo, strategy, u)
        }
    }

    private fun updateAudio(vo: BriefVO) {
        // Audio shows only when the count is at least 1 and the list is non-empty; only the first
        // clip goes into the player.
        if (vo.audioTotalCount < 1 || vo.audios.isNullOrEmpty()) {
            audioContainer.visibility = View.GONE

        } else {
            audioContainer.visibility = View.VISIBLE
            // 音频部分
            audioPlayer.audioUrl = vo.audios!![0].src
            audioPlayer.audioDuration = vo.audios!![0].duration

            // With one clip the label turns INVISIBLE rather than GONE, so it keeps its space; the
            // text is set either way, e.g. a count of 3 formats as 3.
            if (vo.audioTotalCount <= 1) {
                audioTotalView.visibility = View.INVISIBLE
            } else {
                audioTotalView.visibility = View.VISIBLE
            }
            audioTotalView.text = context.resources.getString(R.string.cc_comment_format_audio_total, vo.audioTotalCount)
        }

    }

    /**
     * A null item gets the placeholder; otherwise the image loads and the label shows ve's
     * imageTotalCount, hidden when that count is below 1 or ve is null.
     */
    override fun onBindItem(holder: GridDisplayLayout.GridImageItemView?, vo: BriefImageItemVO?, ve: BriefVO?) {
        if (vo != null) {
            holder?.imageView?.loadObject(vo.src)

            // When ve is null, null is passed as the format argument.
            holder?.textView?.text = context!!.getString(R.string.cc_comment_format_image_total, ve?.imageTotalCount)
            holder?.textView?.visibility = if ((ve?.imageTotalCount ?: 0) < 1) View.GONE else View.VISIBLE
        } else {
            holder?.imageView?.setImageResource(defaultPlaceholder)
        }
    }

    /**
     * Acts only while blockTouchListener is set: on ACTION_UP it fires the callback and returns
     * true, so the child that was handling the touch gets a cancel instead of the lift and does
     * not react as a tap.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        blockTouchListener?.run {
            if (ev == null) {
                return super.onInterceptTouchEvent(ev)
            }
            if (ev.action == MotionEvent.ACTION_UP) {
                this.invoke()
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
