/*
 * Shows a screen of categories for the roles passed to start, pre-selects tags the user saved
 * before, and saves the tags the user picks. onCreate runs initData, which builds categoryList
 * from the cached category list, and then initView, which passes that list and dividerPosition to
 * the adapter. Each tag toggle updates selectedCategories. That list sets the confirm button's
 * state and is what saveSelectedCategories stores: on the server and in the cache when logged in,
 * and only in the cache otherwise. A FinishObserver registered with InterestGuideManager2 closes
 * the screen and is removed in onDestroy.
 */
package com.quavivik.ralnotor.interestguide.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.ActivityNavigator
import app.proto.BiEventBuilder
import app.proto.ApiFactory
import app.proto.CategoryApi
import app.proto.CategoryTagAdapter
import app.proto.ChangeListener
import app.proto.ClickThrottle2
import app.proto.InterestGuideCache
import app.proto.InterestGuideManager2
import app.proto.SchedulerProvider
import app.proto.ToastUtils
import app.proto.addDisposable
import com.quavivik.ralnotor.interestguide.R
import com.quavivik.ralnotor.interestguide.vo.CategoryVo
import com.quavivik.ralnotor.interestguide.vo.UserTagVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import java.util.LinkedList

class CategorySelectActivity : AbstractActivity() {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBack: ImageView
    private lateinit var mSkip: TextView
    private lateinit var mSelectNumber: TextView
    /**
     * Rows given to the adapter in display order: categories for the selected roles, then, if any,
     * a placeholder row and the categories for the unselected roles.
     */
    private var categoryList: MutableList<CategoryVo> = ArrayList()
    /**
     * Child tags currently chosen. It is seeded from the cached user selection in initData and
     * changed by the adapter's selectListener.
     */
    private var selectedCategories: MutableList<CategoryVo> = ArrayList()
    private val mInterestGuideApi: CategoryApi = ApiFactory.createServiceWithDefaults(CategoryApi::class.java)
    private lateinit var mAdapter: CategoryTagAdapter
    private lateinit var mParentResIdArray: MutableMap<Int, Int?>
    private lateinit var mBlueResIdArray: MutableList<Int>
    private var showSkipButton = true
    private var unselectedRoleIds: MutableList<Int> = ArrayList()
    /**
     * Index of the placeholder CategoryVo that separates the two role groups, or -1 when no
     * unselected roles were passed.
     */
    private var dividerPosition = -1

    companion object Launcher {
        const val UNSELECTED_ROLE_LIST_EXTRA = "unselected_role_list"
        const val SELECTED_ROLE_LIST_EXTRA = "selected_role_list"
        const val SHOW_SKIP_BTN_EXTRA = "SHOW_SKIP_BTN"

        /**
         * Passes both role lists as serializable LinkedList extras, which initData reads back with
         * an unchecked cast to List<Int>. When started from an Activity, that Activity is
         * closed so this screen replaces it.
         */
        fun start(
            context: Context, showSkipButton: Boolean, selectRoleList: LinkedList<Int>,
            unSelectRoleList: LinkedList<Int>
        ) {
            val intent = Intent(context, CategorySelectActivity::class.java)
            intent.putExtra(SELECTED_ROLE_LIST_EXTRA, selectRoleList)
            intent.putExtra(UNSELECTED_ROLE_LIST_EXTRA, unSelectRoleList)
            intent.putExtra(SHOW_SKIP_BTN_EXTRA, showSkipButton)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.close(context)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_select)
        // initData must run before initView, because initView builds the adapter from categoryList
        // and dividerPosition and sets the button state from selectedCategories.
        initData()
        initView()

        // 通过观察者在完成后关闭当前Activity
        mFinishObserver = FinishObserver()
        InterestGuideManager2.getInstance().addListener(mFinishObserver)
    }

    private fun initData() {
        // Parent category IDs in this list get the blue tag selector and all other IDs get the red
        // one.
        mBlueResIdArray = ArrayList<Int>()
        mBlueResIdArray.add(1)
        mBlueResIdArray.add(10)
        mBlueResIdArray.add(34)
        mBlueResIdArray.add(47)
        // Header image for each parent category ID. Any role ID passed in must have an entry here,
        // because initData reads it with !!.
        mParentResIdArray = LinkedHashMap()
        mParentResIdArray.put(47, R.drawable.interest_guide_tag_school)
        mParentResIdArray.put(34, R.drawable.interest_guide_tag_life)
        mParentResIdArray.put(1, R.drawable.interest_guide_tag_language)
        mParentResIdArray.put(
            10,
            R.drawable.interest_guide_tag_education
        )
        mParentResIdArray.put(13, R.drawable.interest_guide_tag_exam)
        mParentResIdArray.put(26, R.drawable.interest_guide_tag_artist)
        mParentResIdArray.put(
            42,
            R.drawable.interest_guide_tag_parent_child
        )
        mParentResIdArray.put(
            19,
            R.drawable.interest_guide_tag_workplace
        )
        // Both extras are read with extras!!, so the activity must be started with them, as
        // Launcher.start does.
        val selectRoleIds: List<Int> =
            intent.extras!!.get(SELECTED_ROLE_LIST_EXTRA) as List<Int>
        unselectedRoleIds =
            intent.extras!!.get(UNSELECTED_ROLE_LIST_EXTRA) as MutableList<Int>

        // 根据选择的身份设置分类列表
        val allCategoryList = InterestGuideCache.getCategoryList(this)
        if (allCategoryList != null) {
            // The user's saved tags are looked up under the logged-in uid when a token exists,
            // otherwise under the AccountDataManager uid, the same key the offline save path
            // writes to.
            val uid = if (UserManager.getInstance()
                    .hasLoginToken()
            ) UserManager.getInstance().getCurrentUid() else AccountDataManager.getInstance()
                .uid
            val userSelectedCategoryList =
                InterestGuideCache.getUserCategories(this, uid)
            // The outer loop walks the role IDs and the inner loop walks the cache, so rows follow
            // the caller's order. For example, roles [34, 1] give the category with ID 34 first,
            // then the one with ID 1, whatever their order in the cache.
            for (categoryId in selectRoleIds) {
                for (categoryVo in allCategoryList) {
                    if (categoryId == categoryVo.categoryId) {
                        val isBlueTag = mBlueResIdArray.contains(categoryId)
                        val children = categoryVo.children
                        if (children != null) {
                            for (tagVo in children) {
                                if (userSelectedCategoryList != null) {
                                    for (userTagVo in userSelectedCategoryList) {
                                        // A child tag whose categoryId matches a saved tag is
                                        // marked selected and added to selectedCategories, so the
                                        // screen opens with the earlier choices already active.
                                        if (userTagVo.categoryId == tagVo.categoryId) {
                                            tagVo.categorySelected = true
                                            selectedCategories.add(tagVo)
                                        }
                                    }
                                }
                                tagVo.categoryResId =
                                    if (isBlueTag) R.drawable.interest_guide_category_blue_selector else R.drawable.interest_guide_category_red_selector
                            }
                        }
                        categoryVo.parentResId = mParentResIdArray[categoryVo.categoryId]!! // 为header设置对应的图片
                        categoryList.add(categoryVo)
                    }
                }
            }

            // 另外一些未选择的标签
            if (unselectedRoleIds.isNotEmpty()) {
                // With two selected roles found, categoryList has size 2, so the placeholder goes
                // at index 2 and the unselected roles start at index 3.
                dividerPosition = categoryList.size
                categoryList.add(CategoryVo())
                for (categoryId in unselectedRoleIds) {
                    for (categoryVo in allCategoryList) {
                        if (categoryId == categoryVo.categoryId) {
                            val isBlueTag = mBlueResIdArray.contains(categoryId)
                            val children = categoryVo.children
                            if (children != null) {
                                // Children of unselected roles only get a selector drawable. Saved
                                // selections are not applied to them, so they start unselected.
                                for (tagVo in children) {
                                    tagVo.categoryResId =
                                        if (isBlueTag) R.drawable.interest_guide_category_blue_selector else R.drawable.interest_guide_category_red_selector
                                }
                            }
                            categoryVo.parentResId = mParentResIdArray[categoryVo.categoryId]!! // 为header设置对应的图片
                            categoryList.add(categoryVo)
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        mBack = findViewById<ImageView>(R.id.image_back)!!
        mBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // If the extra is missing, the default is true. The same flag picks the prompt text and
        // the "start"/"mytab" value in every analytics event.
        showSkipButton = intent.getBooleanExtra(SHOW_SKIP_BTN_EXTRA, true)
        mSkip = findViewById<TextView>(R.id.text_skip)!!
        mSkip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Listeners are notified and onCancel is called only when a callback is
                // registered. The skip analytics event is sent either way.
                if (InterestGuideManager2.getInstance().getCallback() != null) {
                    InterestGuideManager2.getInstance().notifyListeners()
                    InterestGuideManager2.getInstance().getCallback().onCancel()
                }
                BiEventBuilder.getInstance().begin(this@CategorySelectActivity, "passpage_click")
                    .addParam("type", "page2").commit()
            }
        })
        mSkip.setVisibility(if (showSkipButton) View.VISIBLE else View.GONE)
        mSelectNumber = findViewById<TextView>(R.id.select_number)!!
        mSelectNumber.setText(getString(if (showSkipButton) R.string.interest_guide_category_select_text else R.string.interest_guide_category_select_simple_text))
        // The confirm tap goes through ClickThrottle2 to limit repeated clicks, and the binding is
        // disposed with this activity through addDisposable.
        addDisposable(this, ClickThrottle2.bindClick(
            ClickThrottle2.clicks(mSelectNumber),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    saveSelectedCategories()
                }
            }))
        // This is called before any toggle so that tags pre-selected from the cache already enable
        // the confirm button.
        updateSelectNumber()
        mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        mRecyclerView.setLayoutManager(layoutManager)
        mAdapter = CategoryTagAdapter(categoryList, dividerPosition)
        val headerView: View = LayoutInflater.from(this)
            .inflate(R.layout.header_category_select, null)
        mAdapter.setHeaderView(headerView)
        val footerView: View = LayoutInflater.from(this)
            .inflate(R.layout.footer_category_select, null)
        mAdapter.setFooterView(footerView)
        // The listener reads categorySelected as the tag's state after the toggle: true adds the
        // tag to selectedCategories and false removes it.
        mAdapter.selectListener = { categoryVo: CategoryVo ->
            var isAddTag = "no"
            var isOtherTag = "no"
            if (categoryVo.categorySelected) {
                selectedCategories.add(categoryVo)
            } else {
                selectedCategories.remove(categoryVo)
                // The "iscancel" parameter gets "yes" when the tag was deselected.
                isAddTag = "yes"
            }
            if (unselectedRoleIds.contains(categoryVo.parentId)) {
                isOtherTag = "yes"
            }
            updateSelectNumber()
            BiEventBuilder.getInstance().begin(this, "category2page_click")
                .addParam("number", selectedCategories.size)
                .addParam("tagid", categoryVo.categoryId)
                .addParam("firsttagid", categoryVo.parentId)
                .addParam("iscancel", isAddTag)
                .addParam("isothertag", isOtherTag)
                .addParam("from", if (showSkipButton) "start" else "mytab")
                .commit()
        }
        mRecyclerView.setAdapter(mAdapter)
    }

    private fun saveSelectedCategories() {
        // Nothing is saved and no analytics event is sent when no tag is chosen.
        if (selectedCategories.isEmpty()) {
            return
        }
        // The button stays disabled while the request is in flight. Both the success and error
        // handlers enable it again.
        mSelectNumber.setEnabled(false) // 保存前禁用
        if (UserManager.getInstance().hasLoginToken()) {
            val userTagVos: MutableList<UserTagVo> = ArrayList()
            for (vo in selectedCategories) {
                // Each chosen tag is sent as a UserTagVo built from its tagId and categoryId.
                val userTagVo = UserTagVo(vo.tagId, vo.categoryId)
                userTagVos.add(userTagVo)
            }

            // 呼叫远端API保存数据
            val params: HashMap<String, Any> = HashMap()
            params.put("userLikeTagList", userTagVos)
            // The work is subscribed on the io scheduler; the success and error handlers touch
            // views and show toasts, so they run on the main thread.
            val subscription = mInterestGuideApi.saveUserLikeTags(params)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.main())
                .subscribe({ data ->
                    InterestGuideCache.saveUserCategories(
                        this,
                        UserManager.getInstance().getCurrentUid(),
                        selectedCategories
                    )
                    mSelectNumber.setEnabled(true)
                    ToastUtils.showShortRes(
                        this,
                        R.string.interest_guide_category_select_success
                    )
                    if (InterestGuideManager2.getInstance().getCallback() != null) {
                        InterestGuideManager2.getInstance().notifyListeners()
                        InterestGuideManager2.getInstance().getCallback().onSuccess()
                    }
                }) { throwable ->
                    ToastUtils.showShortRes(
                        this,
                        R.string.interest_guide_category_select_failed
                    )
                    mSelectNumber.setEnabled(true)
                }
            // The subscription is tied to this activity, so it is disposed with the activity.
            addDisposable(this, subscription)
        } else {
            //保存数据
            val userId = AccountDataManager.getInstance().uid
            // A guest selection is kept only in the cache, under the AccountDataManager uid that
            // initData reads back.
            InterestGuideCache.saveUserCategories(this, userId, selectedCategories)
            ToastUtils.showShortRes(this, R.string.interest_guide_category_select_success)
            if (InterestGuideManager2.getInstance().getCallback() != null) {
                InterestGuideManager2.getInstance().notifyListeners()
                InterestGuideManager2.getInstance().getCallback().onSuccess()
            }
        }
        // This event is sent as soon as a save starts, before any server result arrives, on both
        // the logged-in and guest paths.
        BiEventBuilder.getInstance().begin(this, "selectedbtw_click")
            .addParam("from", if (showSkipButton) "start" else "mytab").commit()
    }

    private fun updateSelectNumber() {
        // Both the enabled and selected states of the button follow whether at least one tag is
        // chosen.
        mSelectNumber.setEnabled(selectedCategories.size > 0)
        mSelectNumber.setSelected(selectedCategories.size > 0)
    }

    override fun onResume() {
        super.onResume()
        BiEventBuilder.getInstance().begin(this, "category2page_show")
            .addParam("from", if (showSkipButton) "start" else "mytab").commit()
    }

    /**
     * This field is assigned in onCreate and is needed by onDestroy to unregister the listener.
     */
    private lateinit var mFinishObserver: FinishObserver

    /**
     * This is an inner class so that finish() closes the enclosing activity when
     * InterestGuideManager2 reports a change.
     */
    inner class FinishObserver : ChangeListener() {
        override fun onChanged() {
            finish()
        }
    }

    override fun onDestroy() {
        // The listener is removed before super.onDestroy so a later notification cannot reach this
        // destroyed activity.
        InterestGuideManager2.getInstance().removeListener(mFinishObserver)
        super.onDestroy()
    }
}
