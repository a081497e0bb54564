/*
 * Shows a swipeable pager of emoticon pages together with a toolbar of group buttons and a page
 * indicator, and applies emoticon clicks to an attached EditText. The init block inflates the
 * layout, registers this view as listener of the three child widgets and in EmoticonRegistry, then
 * schedules initPageSets, which loads the groups, builds page sets, fills the toolbar, attaches
 * the adapter, restores the last selection and only then subscribes to EmoticonNotifier. Pager
 * moves store the page per group uuid in SelectHistoryHelper, and toolbar or indicator clicks read
 * it back to position the pager. The item listener and tracker are held weakly, and setEditText
 * must be called before any text editing can happen.
 */
package com.quavivik.ralnotor.emoticon.core

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import app.proto.EmoticonChangeListener
import app.proto.EmoticonClickListener
import app.proto.EmoticonConfig
import app.proto.EmoticonItemClickListener
import app.proto.EmoticonManager2
import app.proto.EmoticonNotifier
import app.proto.EmoticonRegistry
import app.proto.EmoticonUtils
import app.proto.EventTracker2
import app.proto.PageItem
import app.proto.TrackingKeys3
import app.proto.bind
import app.proto.legal
import com.quavivik.ralnotor.emoticon.core.adapter.PageSetAdapter
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType
import com.quavivik.ralnotor.emoticon.core.utils.SelectHistoryHelper
import com.quavivik.ralnotor.emoticon.core.utils.notify.EmoticonDataChangeUpdateStrategy
import com.quavivik.ralnotor.emoticon.core.widget.EmoticonsFuncView
import com.quavivik.ralnotor.emoticon.core.widget.EmoticonsIndicatorView
import com.quavivik.ralnotor.emoticon.core.widget.EmoticonsToolBarView
import com.quavivik.ralnotor.emoticon.core.widget.NoPreloadViewPager
import com.quavivik.ralnotor.emoticon.core.widget.preview.EmoticonPreviewListener
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * 一个拥有工具栏、指示器以及表情展示列表共同展示的view
 * edittext的数据变化操作已经在该类中处理完
 *
 */
class EmoticonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        EmoticonChangeListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener,
        EmoticonClickListener<Emoticon>,
        EmoticonPreviewListener,
        EmoticonsIndicatorView.IndicatorViewClickListener {

    /**
     * Stays null until setEditText is called; while it is null, every text-editing branch of
     * onEmoticonClick returns early or does nothing.
     */
    private var editText: EditText? = null

    /**
     * Both references are weak, so get() can yield null; listener calls then skip through the safe
     * call, while tracking calls pass the null on to TrackingKeys3.
     */
    private var listenerRef: WeakReference<EmoticonItemClickListener>? = null
    private var biCallbackRef: WeakReference<EventTracker2>? = null

    private val mEmoticonsFuncView: EmoticonsFuncView by bind<EmoticonsFuncView>(R.id.view_epv)

    private val mEmoticonsIndicatorView: EmoticonsIndicatorView by bind<EmoticonsIndicatorView>(R.id.view_eiv)

    private val mEmoticonsToolBarView: EmoticonsToolBarView by bind<EmoticonsToolBarView>(R.id.view_etv)

    /**
     * Replaced wholesale in initPageSets and appended to in onGroupsAdded.
     */
    private val emoticonGroups = mutableListOf<EmoticonGroup>()

    private lateinit var selectHistoryHelper: SelectHistoryHelper
    /**
     * Its pageSetEntityList is the source that findPageSet searches and that toolbar buttons are
     * built from.
     */
    val pageSetAdapter = PageSetAdapter()

    init {

        // The layout has to be inflated before the bound child views below are touched.
        LayoutInflater.from(context).inflate(R.layout.cc_emoticon_view, this)

        selectHistoryHelper = SelectHistoryHelper(context)
        // 监听事件
        this.mEmoticonsFuncView.setOnIndicatorListener(this) // 表情选中监听
        this.mEmoticonsFuncView.setSelectHistoryHelper(this.selectHistoryHelper)
        this.mEmoticonsToolBarView.setOnToolBarItemClickListener(this) // 表情下方类别item点击监听
        this.mEmoticonsIndicatorView.setIndicatorViewClickListener(this)

        // Routes emoticon clicks and previews delivered through the registry back to this view.
        EmoticonRegistry.clickListenerRef = WeakReference(this)
        EmoticonRegistry.previewListenerRef = WeakReference(this)
        initPageSets()
    }

    /**
     * 配置的PageSet发生了改变
     */
    override fun emoticonSetChanged(entity: PageSetEntity<out PageItem<*>>?) {
        // Reports exposure with true here, when the pager reaches a new set; onToolBarItemClick
        // reports the same event with false.
        TrackingKeys3.trackPageSetExposure(this.biCallbackRef?.get(), entity, true)
        this.mEmoticonsToolBarView.setToolBtnSelect(entity?.uuid)
    }

    /**
     * 滑动到指定位置
     */
    override fun playTo(position: Int, entity: PageSetEntity<out PageItem<*>>?) {
        // Remembering the page per group uuid lets a later toolbar click or findPageSet return to
        // it.
        this.selectHistoryHelper.saveInt(entity?.uuid, position)
        this.mEmoticonsIndicatorView.playTo(position, entity)
    }

    /**
     * 通过滑动调到指定位置
     */
    override fun playBy(oldPosition: Int, newPosition: Int, entity: PageSetEntity<out PageItem<*>>?) {
        this.selectHistoryHelper.saveInt(entity?.uuid, newPosition)
        this.mEmoticonsIndicatorView.playBy(oldPosition, newPosition, entity)
    }

    /**
     * EmoticonFuncView中ToolBar的点击回调
     */
    override fun onToolBarItemClick(entity: PageSetEntity<out PageItem<*>>?) {
        TrackingKeys3.trackPageSetExposure(this.biCallbackRef?.get(), entity, false)

        // Posted so the jump runs on the UI thread after the current click handling finishes.
        post {
            // Last valid page index, floored at 0; for example, 3 pages gives 2, and 0 pages or a
            // null entity gives 0.
            val newPosition = max((entity?.getPageCount(true) ?: 0) - 1, 0)
            // The saved page is capped at the last page; for example, a saved 5 with 3 pages gives
            // min(2, 5) = 2.
            val curSelect = min(newPosition, this.selectHistoryHelper.getIntValue(entity?.uuid))
            // Marks this group as current so findPageSet and click tracking use it.
            this.selectHistoryHelper.saveCurrentSelect(entity?.uuid)

            // The group whose uuid equals EmoticonConfig.folderEmoticons gets updatePageSetSync(0,
            // false) on the adapter before the pager moves to it.
            if (entity?.uuid == EmoticonConfig.folderEmoticons) {
                this.pageSetAdapter.updatePageSetSync(0, false)
            }

            this.mEmoticonsFuncView.setPageIndex(entity, curSelect)
        }
    }

    /**
     * IndicatorView指示点的点击事件
     */
    override fun onIndicatorViewClick(position: Int, entity: PageSetEntity<out PageItem<*>>?) {
        post {
            this.mEmoticonsFuncView.setPageIndex(entity, position)
        }
    }

    /**
     * 初始化PageSet，先于工具栏添加按钮
     */
    private fun initPageSets() {
        // Runs 50 ms later on the UI thread; View.postDelayed queues it until the view is attached
        // if it is not yet.
        postDelayed({
            val emoticonGroups =  EmoticonManager2.getInstance().getGroups()
            this.pageSetAdapter.addPageSets(EmoticonRegistry.buildPageSets(*emoticonGroups.toTypedArray()))
            this.emoticonGroups.clear()
            this.emoticonGroups.addAll(emoticonGroups)
            // Toolbar buttons are added in the adapter's page set order, after the sets exist in
            // the adapter.
            this.addToolItemViews(this.pageSetAdapter.pageSetEntityList.toList())
            this.mEmoticonsFuncView.setAdapter(this.pageSetAdapter)
            this.pageSetAdapter.setViewPager(WeakReference(this.mEmoticonsFuncView as NoPreloadViewPager))

            // Restores the last selected group and its page, or falls back as findPageSet
            // describes.
            val pair = findPageSet(selectHistoryHelper.getCurrentSelect())
            mEmoticonsFuncView.setPageIndex(pair.first, pair.second)
            this.pageSetAdapter.notifyDataSetChanged()

            // Subscribing last means change callbacks cannot reach the adapter before its page
            // sets are added.
            EmoticonNotifier.addListener(this)
        }, 50)
    }

    /**
     * 根据uuid查找pageSet和currentItem
     */
    fun findPageSet(uuid: String?): Pair<PageSetEntity<*>?, Int> {
        /**
         * 查找不到时使用的默认pageSet
         */
        fun getLastPageSet(): Pair<PageSetEntity<*>?, Int> {
            // Fallback is the set whose uuid equals EmoticonConfig.typeZero as a string, at page
            // 0; the set is null if no such uuid exists.
            return Pair(this.pageSetAdapter.pageSetEntityList.firstOrNull { it.uuid == EmoticonConfig.typeZero.toString() },
                    0)
        }

        // Null or empty uuid goes straight to the fallback.
        if (TextUtils.isEmpty(uuid)) {
            return getLastPageSet()
        }

        val pageSet = this.pageSetAdapter.pageSetEntityList.find { it.uuid == uuid }
        if (pageSet != null) {
            var select = this.selectHistoryHelper.getIntValue(uuid)
            // 不能超过最大count
            if (select >= pageSet.getPageCount(true)) {
                select = max(0, pageSet.getPageCount(true) - 1)
                this.selectHistoryHelper.saveInt(uuid, select)
            }
            return Pair(pageSet, select)
        }

        return getLastPageSet()
    }

    /**
     * 表情组数据变化时调用
     */
    override fun onChangeByGroupId(groupId: String, emoticonDataChangeUpdateStrategy: EmoticonDataChangeUpdateStrategy) {
        // The strategy is stored for any group, but the indicator is refreshed only when that
        // group is the current selection.
        this.pageSetAdapter.setUpdateStrategy(groupId, emoticonDataChangeUpdateStrategy)
        if (this.selectHistoryHelper.getCurrentSelect() == groupId) {
            this.mEmoticonsIndicatorView.updatePageSetEntity(this.selectHistoryHelper.getIntValue(groupId))
        }
    }

    override fun onGroupsAdded(vararg emoticonGroup: EmoticonGroup) {

       // Any exception is printed and swallowed, so steps after the failing one are skipped for
       // this batch.
       try {
           emoticonGroups.addAll(emoticonGroup)

           this.pageSetAdapter.addPageSets(EmoticonRegistry.buildPageSets(*emoticonGroup))

           val groupIds = ArrayList<String?>(emoticonGroup.size)

           for (eachEmoticon in emoticonGroup) {
               groupIds.add(eachEmoticon.id)
           }

           // Only adapter sets whose uuid matches one of the added group ids get toolbar buttons,
           // in adapter order.
           val newAddPageSetEntityList = pageSetAdapter.pageSetEntityList.filter { groupIds.contains(it.uuid) }

           val toolItems = newAddPageSetEntityList.toList()

           this.addToolItemViews(toolItems)

       }catch (e : Exception){
           e.printStackTrace()
       }


    }

    /**
     * 预览表情时回调
     */
    override fun onEmoticonPreview(emoticon: Emoticon) {
        // 记录点击
        notifyEmoticonSelected(emoticon, true)
    }

    /**
     * 表情点击回调
     */
    override fun onEmoticonClick(emoticon: Emoticon?, actionType: EmoticonClickActionType) {
        Log.d("EmoticonView", "onEmoticonClick: $actionType")
        when (actionType) {
            EmoticonClickActionType.DELETE -> {
                // 删除
                val editable = this.editText?.editableText ?: return
                // A missing EditText gives 0; a negative selectionStart (no selection) aborts the
                // delete.
                val cursorPos = this.editText?.selectionStart ?: 0 // 光标位置
                if (cursorPos < 0) {
                    return
                }
                val text = editable.toString()
                // Only text before the cursor is examined, so deletion always ends at the cursor.
                val frontStr = text.substring(0, cursorPos) // 光标前面的字符

                // 删除emoticon
                val find = EmoticonUtils.endsWithEmoticonCode(frontStr)
                if (find.first) {
                    this.editText?.text?.delete(cursorPos - find.second, cursorPos)
                    return
                }

                // 删除emoji表情、4位code文本
                val endsWithFourCharCode = EmoticonUtils.endsWithFourCharCode(frontStr)
                if (endsWithFourCharCode.first) {
                    this.editText?.text?.delete(cursorPos - endsWithFourCharCode.second, cursorPos)
                    return
                }

                // 嵌套事件
                this.editText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
            EmoticonClickActionType.SETTING -> {
                AddEmoticonStickersActivity.start(context)
                // Opening the sticker settings screen is also reported as a page view.
                TrackingKeys3.trackPageView(this.biCallbackRef?.get())
            }
            EmoticonClickActionType.EMOTICON_TEXT -> {
                // 显示编码字符串
                if (emoticon != null) {
                    val editable = this.editText?.editableText
                    if (editable != null) {
                        // Inserts the raw code text at the cursor; a negative selectionStart is
                        // clamped to 0, i.e. the start of the text.
                        editable.insert(max(this.editText?.selectionStart ?: 0, 0), emoticon.code)
                        // 记录点击
                        notifyEmoticonSelected(emoticon, false)
                    }
                }
            }
            EmoticonClickActionType.EMOTICON -> {
                // 显示图像
                if (emoticon != null) {
                    val editable = this.editText?.editableText
                    if (editable != null) {
                        // Inserts a span built from the emoticon instead of its code text, at the
                        // same clamped cursor position.
                        editable.insert(
                                max(this.editText?.selectionStart ?: 0, 0),
                                EmoticonUtils.createSpan(context, emoticon)
                        )
                        // 记录点击
                        notifyEmoticonSelected(emoticon, false)
                    }
                }
            }
            // Stickers are never inserted into the EditText; they are handed to the item listener
            // instead.
            EmoticonClickActionType.STICKER -> if (emoticon != null) {
                // 这里进行判断，如果不是合法表情，则不要调用后面的代码
                if (!emoticon.legal()) {
                    Log.e("EmoticonView", "onEmoticonClick legal emoticon: $emoticon")
                    return
                }
                // The listener is called at once, while tracking and the recent-emoticons update
                // are posted to run after this call returns.
                this.listenerRef?.get()?.onEmoticonItemClick(emoticon)
                post {
                    // 记录点击
                    notifyEmoticonSelected(emoticon, false)
                    // 向最近使用的表情组里添加最近的表情
                    EmoticonManager2.getInstance().addRecentEmoticon(emoticon)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 统计表情点击事件
     */
    private fun notifyEmoticonSelected(emoticon: Emoticon, isPreview: Boolean) {
        // Tracking uses the current group and its page as clamped by findPageSet, not the page the
        // emoticon came from.
        val pair = findPageSet(this.selectHistoryHelper.getCurrentSelect())
        TrackingKeys3.trackEmoticonClick(this.biCallbackRef?.get(),
                emoticon, pair.first, pair.second, isPreview)
    }

    /**
     * 添加至底部工具栏中
     */
    private fun addToolItemViews(textPageSets: List<PageSetEntity<*>>) {
        textPageSets.forEach {
            this.mEmoticonsToolBarView.addToolItemView(it)
        }
    }

    /**
     * 配置编辑框，必须设置
     */
    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    /**
     * 设置表情点击监听器
     */
    fun setEmoticonItemListener(listener: EmoticonItemClickListener) {
        this.listenerRef = WeakReference(listener)
    }

    /**
     * 设置统计回调
     */
    fun setBiCallback(biCallback: EventTracker2) {
        this.biCallbackRef = WeakReference(biCallback)
    }

    /**
     * Drops the reference entirely, so later tracking calls receive null.
     */
    fun clearBiCallback() {
        this.biCallbackRef = null
    }

    /**
     * 清除表情点击监听
     */
    fun clearEmoticonItemListener() {
        // After this, sticker clicks reach no listener until setEmoticonItemListener is called
        // again.
        this.listenerRef = null
    }
}
