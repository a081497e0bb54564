/*
 * Draws a template as a RelativeLayout whose children are a background image, one text view per
 * text model and one image view per image model. setTemplateModel stores the model and runs
 * applyTemplate, which rebuilds all children and refills elementModel's maps, keyed by element id.
 * It then passes elementModel to the listener. Later, bindItem and bindItems update single
 * elements through the textViews and imageViews maps, and the visibility methods hide elements by
 * id or every view in editableViews. viewCache keeps findViewById results until clearViewCache.
 */
package com.quavivik.ralnotor.fission.template.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.proto.Logger4
import app.proto.TemplateBindingMaps
import app.proto.TemplateConfig
import app.proto.TemplateImageModel
import app.proto.TemplateKeys
import app.proto.TemplateModel
import app.proto.TemplateTextLabel
import app.proto.TemplateTextModel
import com.quavivik.ralnotor.fission.template.R

/**
 * 功能：用于绘制模板的View
 */
class TemplateView : RelativeLayout {

    //模板元素的抽象model
    private var templateModel: TemplateModel? = null

    //View元素变化的回调
    private var templateChangedListener: TemplateChangedListener? = null

    /**
     * Added in the constructor and again after each removeAllViews in applyTemplate, so it is
     * always the first child and is drawn beneath every element.
     */
    private val backgroundImage = ImageView(context)
    //以组元素为维度, 保存组与相应view的映射关系
    private val textViews = mutableMapOf<Int, TemplateTextView>()
    /**
     * Keyed by an image model's actionId. If an id is also in textViews, bindItem checks textViews
     * first and this entry is never bound.
     */
    private val imageViews = mutableMapOf<Int, TemplateImageView>()
    //可统一隐藏的元素view
    private val editableViews: MutableSet<View> = LinkedHashSet()

    //模板元素实际的model
    private val elementModel = TemplateBindingMaps()

    /**
     * Created lazily by findCachedView. A stored null reads the same as a missing entry, so an id
     * that was not found is looked up again on every call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    interface TemplateChangedListener {

        /**
         * 模板设置完成后,此方法将会被调用
         * @param element 模板映射的view的model
         */
        fun onTemplateElementChanged(element: TemplateBindingMaps)
    }

    //构造函数
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        // The background exists before any template is set.
        addView(backgroundImage)
    }

    fun getTemplateModel(): TemplateModel? = templateModel

    fun getTemplateChangedListener(): TemplateChangedListener? = templateChangedListener

    /**
     * 设置所有可统一隐藏的元素的可见性
     */
    fun setViewsHidden(isHidden: Boolean) {
        editableViews.forEach {
            // GONE, not INVISIBLE, so hidden views take no space in the layout.
            it.visibility = if (isHidden) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置某些元素的可见性
     * @param idList 元素ID列表
     */
    fun setElementsHidden(idList: List<Int>?, isHidden: Boolean) {
        idList?.forEach {
            setElementHidden(it, isHidden)
        }
    }

    /**
     * 设置某个元素的可见性
     * @param bindId 元素ID
     * @param isHidden 是否隐藏此元素
     */
    fun setElementHidden(bindId: Int, isHidden: Boolean) {
        // Both maps are checked, so an id in either one is toggled; an unknown id changes nothing.
        textViews[bindId]?.visibility = if (isHidden) View.GONE else View.VISIBLE
        imageViews[bindId]?.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * 设置元素focus状态
     */
    fun focusElement(bindId: Int, isFocus: Boolean = false) {
        Logger4.d("cc_template_tag", "bindId($bindId): focused($isFocus)")
        // Only text views have a focus state; image ids and unknown ids are ignored.
        textViews[bindId]?.setFocusState(isFocus)
    }

    /**
     * 编辑View元素
     * @param items 组信息
     */
    fun bindItems(items: List<TemplateTextLabel>) {
        items.forEach {
            bindItem(it)
        }
    }

    fun bindItem(item: TemplateTextLabel) {
        Logger4.d("cc_template_tag", "bindData: item = $item")
        if (textViews.containsKey(item.elementId)) {
            val textView = textViews[item.elementId]
            // Maps are tried in the order required, optional, none, fixed, and the first non-null
            // model wins.
            val textModel = elementModel.requiredTextModelMap[item.elementId]
                    ?: elementModel.optionalTextModelMap[item.elementId]
                    ?: elementModel.noneTextModelMap[item.elementId]
                    ?: elementModel.fixedTextModelMap[item.elementId]
            if (textModel != null) {
                textModel.run {
                    // labelTwo is written into the model first, so the model the listener holds
                    // shows the bound value; the text view receives it as its text.
                    backgroundColor = item.labelTwo
                    when (contentDescription) {
                        TemplateKeys.PARSER.requiredKey,
                        TemplateKeys.PARSER.editableKey ->
                            textView?.setHintAndText(fontFamily, backgroundColor)
                        // For this key the hint is blanked but the text is still labelTwo; any
                        // other key clears both hint and text.
                        TemplateKeys.PARSER.imageUrlKey ->
                            textView?.setHintAndText("", backgroundColor)
                        else -> textView?.setHintAndText("", "")
                    }
                }
            } else {
                Logger4.w("cc_template_tag", "the text element(${item.elementId})'s model is null.")
            }
        } else if (imageViews.containsKey(item.elementId)) {
            val imageView = imageViews[item.elementId]
            val imageModel = (elementModel.imageModelMap[item.elementId]
                    ?: elementModel.fixedImageModelMap[item.elementId])
            // An empty labelOne also takes the warning branch, leaving the image and its model
            // unchanged.
            if (imageModel != null && !TextUtils.isEmpty(item.labelOne)) {
                // The URL is stored in the shared model before loading, so elementModel matches
                // what is shown.
                imageModel.imageUrl = item.labelOne!!
                imageView?.loadBackground(imageModel.imageUrl, imageModel.cornerRadius)
            } else {
                Logger4.w("cc_template_tag", "the image element(${item.elementId})'s model is null.")
            }
        } else {
            Logger4.w("cc_template_tag", "the element(${item.elementId}) is not exist.")
        }
    }

    private fun applyTemplate(w: Int, h: Int, url: String?, texts: MutableList<TemplateTextModel>?,
                              images: MutableList<TemplateImageModel>?) {
        // Needs layout params to be set already, for example by a parent, before setTemplateModel
        // is called.
        layoutParams.width = w
        layoutParams.height = h
        backgroundImage.layoutParams = LayoutParams(w, h)
        backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
        requestLayout()
        // All children and every map are reset, so nothing from an earlier template survives. The
        // background is re-added first to stay at the bottom.
        removeAllViews()
        addView(backgroundImage)
        textViews.clear()
        imageViews.clear()
        elementModel.clearAll()
        //显示背景图片
        TemplateConfig.instance.style.imageDisplay?.display(backgroundImage, url)
        // Collects ids for optionalTextModelMap so they come after every id for
        // requiredTextModelMap. Example: editable 5, required 7, editable 3 gives
        // sortTextBindIdList [5, 3, 7].
        val tempList = mutableListOf<Int>()
        //显示文字
        texts?.forEach {
            TemplateTextView(context).run {
                this@TemplateView.addView(this)
                setTextLayout(it.paddingRight, it.paddingTop,
                        it.paddingBottom, it.paddingLeft, it.text)
                setTextStyle(it.maxLines, it.maxWidth, Color.parseColor(it.color),
                        it.textSize, it.classNames)
                setHintAndText(it.fontFamily, it.backgroundColor)
                // Texts with a null textColorId are drawn but never registered, so bindItem and
                // setElementHidden cannot reach them.
                it.textColorId?.let { elementId ->
                    textViews[elementId] = this
                    when (it.contentDescription) {
                        TemplateKeys.PARSER.editableKey -> {
                            // Ids that pass isValidElementType go to fixedTextModelMap whatever
                            // their key; they are kept out of the sorted id list.
                            if (TemplateConfig.instance.isValidElementType(it.textColorId!!)) {
                                elementModel.fixedTextModelMap[it.textColorId!!] = it
                            } else {
                                elementModel.requiredTextModelMap[it.textColorId!!] = it
                                elementModel.sortTextBindIdList.add(it.textColorId!!)
                            }
                        }
                        TemplateKeys.PARSER.requiredKey -> {
                            if (TemplateConfig.instance.isValidElementType(it.textColorId!!)) {
                                elementModel.fixedTextModelMap[it.textColorId!!] = it
                            } else {
                                elementModel.optionalTextModelMap[it.textColorId!!] = it
                                tempList.add(it.textColorId!!)
                            }
                        }
                        TemplateKeys.PARSER.imageUrlKey -> {
                            if (TemplateConfig.instance.isValidElementType(it.textColorId!!))
                                elementModel.fixedTextModelMap[it.textColorId!!] = it
                            else elementModel.noneTextModelMap[it.textColorId!!] = it
                        }
                        else -> Logger4.d("cc_template_tag",
                                "the bindId(${it.textColorId!!}) is not editable.")
                    }
                }
                // A gravity equal to dynamicOffValue puts the view under setViewsHidden's control.
                if (it.gravity == TemplateKeys.PARSER.dynamicOffValue) editableViews.add(this)
            }
        }
        // Runs after the loop so that all ids for requiredTextModelMap come first.
        elementModel.sortTextBindIdList.addAll(tempList)
        //显示图片
        images?.forEach {
            TemplateImageView(context).run {
                this@TemplateView.addView(this)
                setBounds(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom)
                loadBackground(it.imageUrl, it.cornerRadius)
                // Images with a null actionId are drawn but cannot be bound later.
                it.actionId?.let { elementId ->
                    imageViews[elementId] = this
                    if (TemplateConfig.instance.isValidElementType(it.actionId!!))
                        elementModel.fixedImageModelMap[it.actionId!!] = it
                    else elementModel.imageModelMap[it.actionId!!] = it
                }
                // Image views use sortOrder, not gravity, to join editableViews.
                if (it.sortOrder == TemplateKeys.PARSER.dynamicOffValue) editableViews.add(this)
            }
        }
        // The debug overlay is added last, so it is drawn above every element at the full w by h
        // size. Clicking the background logs the view's position and size.
        if (TemplateConfig.instance.style.debug) {
            View(context).run {
                setBackgroundResource(R.drawable.cc_template_debug_rect_image)
                addView(this, LayoutParams(w, h))
                backgroundImage.setOnClickListener {
                    Logger4.d("cc_template_tag",
                            "(x, y) = (${this@TemplateView.x}, ${this@TemplateView.y}), (w ,h)= ($w, $h)")
                }
            }
        }
    }

    fun setTemplateChangedListener(listener: TemplateChangedListener?) {
        this.templateChangedListener = listener
    }

    fun setTemplateModel(model: TemplateModel?) {
        this.templateModel = model
        Logger4.d("cc_template_tag", "set templateModel: value = $templateModel.")
        templateModel?.run {
            // marginLeft and marginTop are used as the width and height, and name is used as the
            // background URL.
            applyTemplate(marginLeft, marginTop, name, textModels, imageModels)
            Logger4.d("cc_template_tag", "templateElementModel = $elementModel.")
            //回调View编辑完的模板信息
            templateChangedListener?.onTemplateElementChanged(elementModel)
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            // Created on first use; clearViewCache does nothing before this runs.
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            // Looks up the id among this layout and its descendants. The result is cached even
            // when it is null.
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
