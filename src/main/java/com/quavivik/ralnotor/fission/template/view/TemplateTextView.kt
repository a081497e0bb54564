/*
 * Wraps one TextView in a RelativeLayout that is positioned by margins and sized exactly.
 * setTextLayout clears the TextView's placement rules and then applies left, centre or right
 * alignment by comparing textAlign against TemplateKeys.PARSER keys. setTextStyle turns matching
 * style strings into a strike-through paint flag or a bold typeface. setFocusState swaps the
 * TextView background between the style's focus drawable and an unfocused drawable. findCachedView
 * memoizes findViewById results until clearCachedViews empties the map.
 */
package com.quavivik.ralnotor.fission.template.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.Logger
import app.proto.TemplateConfig
import app.proto.TemplateKeys
import com.quavivik.ralnotor.fission.template.R

class TemplateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val textView: TextView = TextView(context)

    private var viewCache: HashMap<Int, View?>? = null

    init {
        addView(textView)
    }

    /**
     * Focusability is set on this container, while the background change goes to the inner
     * TextView.
     */
    fun setFocusState(isFocus: Boolean) {
        setFocusable(isFocus)

        if (isFocus) {
            textView.setBackgroundResource(TemplateConfig.getInstance().getStyle().focusBackgroundRes())
        } else {
            textView.setBackgroundResource(R.drawable.cc_template_text_unfocused)
        }
    }

    /**
     * Margins are written only when the current params are RelativeLayout.LayoutParams; width and
     * height are written regardless.
     */
    fun setTextLayout(leftMargin: Int, topMargin: Int, width: Int, height: Int, textAlign: String) {
        (layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = leftMargin
        (layoutParams as? RelativeLayout.LayoutParams)?.topMargin = topMargin
        layoutParams.width = width
        layoutParams.height = height

        // The TextView wraps its content, so the parent rules added below place it inside the box,
        // and gravity aligns lines within it.
        textView.layoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.CENTER_IN_PARENT)

        (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        (textView.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.CENTER_VERTICAL)

        // Keys are compared in order. For example, a value equal to getTextAlignKey() centres the
        // text both ways through CENTER_IN_PARENT, while the left and right cases pair an edge
        // rule with CENTER_VERTICAL. Any value matching no key takes the left layout.
        if (textAlign == TemplateKeys.PARSER.getTextSizeKey()) {
            textView.gravity = Gravity.LEFT
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_VERTICAL)
        } else if (textAlign == TemplateKeys.PARSER.getTextAlignKey()) {
            textView.gravity = Gravity.CENTER
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_IN_PARENT)
        } else if (textAlign == TemplateKeys.PARSER.getRightKey()) {
            textView.gravity = Gravity.RIGHT
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_VERTICAL)
        } else {
            textView.gravity = Gravity.LEFT
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (textView.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.CENTER_VERTICAL)
        }

        // Each call in debug mode adds another overlay of the given size.
        if (TemplateConfig.getInstance().getStyle().isDebugEnabled()) {
            //调试模式下叠加一个显示区域边框的视图
            val view = View(context)
            view.setBackgroundResource(R.drawable.cc_template_debug_rect_text)
            //点击时打印位置和尺寸
            view.setOnClickListener {
                Logger.d("cc_template_tag", "(x, y) = (" + leftMargin + ", " + topMargin + "), (w ,h)= (" + width + ", " + height + ")")
            }
            addView(view, RelativeLayout.LayoutParams(width,height))
        }
    }

    /**
     * Callers can use the maxLines and maxWidth defaults only with named arguments, because the
     * parameters after them have no defaults.
     */
    fun setTextStyle(maxLines: Int = 1, maxWidth: Int = Int.MAX_VALUE, textColor: Int, textSize: Float, styles: Set<String>?) {
        textView.maxLines = maxLines
        // Only the value 1 switches the TextView to single-line mode; other values just cap the
        // line count.
        if (maxLines == 1) {
            textView.setSingleLine()
        }
        // The hint and the text share one colour.
        textView.setHintTextColor(textColor)
        textView.setTextColor(textColor)

        // The size is in raw pixels, so 24f gives 24 px whatever the screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // The built flags replace the paint's whole flag set below, so only anti-aliasing and
        // possibly strike-through remain.
        var paintFlags = TextPaint.ANTI_ALIAS_FLAG
        var textStyle = Typeface.NORMAL
        // Null styles give normal anti-aliased text. For example, a set holding the
        // getTextStyleKey() and getTextColorKey() values yields bold strike-through text. Unknown
        // strings and the normal key change nothing.
        styles?.apply {
            for (style in this) {
                if (style == TemplateKeys.PARSER.getNormalKey()) {
                    continue
                } else if (style == TemplateKeys.PARSER.getTextStyleKey()) {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else if (style == TemplateKeys.PARSER.getTextColorKey()) {
                    textStyle = textStyle or Typeface.BOLD
                }
            }
        }
        textView.paint.flags = paintFlags
        // defaultFromStyle uses the default font family, so any previously set typeface is
        // replaced.
        textView.typeface = Typeface.defaultFromStyle(textStyle)
    }

    fun setHintAndText(hint: String?, text: String?) {
        // The hint is shown only while the text is empty or null.
        textView.hint = hint
        textView.text = text
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry also records a failed lookup, so a missing id triggers findViewById again
        // on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
