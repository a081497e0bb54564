/*
 * Shows a guide screen where the user picks any of eight roles laid out as two columns of scaled
 * images, then moves on to CategorySelectActivity. onCreate shows a loading view and loads
 * category lists from the local cache or the network. Once the load settles, it builds the role
 * data, restores earlier choices from the cached user categories and adds the role views. Role ids
 * picked by taps are kept in selectedRoleIds and mirrored on the select-number button. The screen
 * finishes itself when InterestGuideManager2 notifies its listeners; that listener and the pending
 * request are released in onDestroy.
 */
package com.quavivik.ralnotor.interestguide.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.TextView
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.interestguide.R
import com.quavivik.ralnotor.interestguide.vo.CategoryVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import java.util.LinkedList
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.ActivityNavigator
import app.proto.ApiFactory
import app.proto.BiEventBuilder
import io.reactivex.functions.BiFunction
import app.proto.CategoryApi
import app.proto.ChangeListener
import app.proto.CollectionUtils
import app.proto.DensityUtils2
import app.proto.InterestGuideCache
import app.proto.InterestGuideManager2
import app.proto.RoleVo
import app.proto.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class RoleNewSelectActivity : AbstractActivity() {

    /**
     * Read from EXTRA_SHOW_SKIP_BTN in initViews. It sets skip visibility and the "from" analytics
     * value ("start" when true, "mytab" otherwise).
     */
    private var fromStart: Boolean = true
    private var showBackButton: Boolean = true
    private lateinit var backButton: ImageView
    private lateinit var container: RelativeLayout
    private lateinit var skipView: TextView
    private lateinit var selectNumberView: TextView
    private lateinit var loadingView: View
    private lateinit var finishObserver: FinishObserver

    /**
     * Keeps ids in the order they were picked; every add is guarded by a contains check, so an id
     * appears at most once.
     */
    private var selectedRoleIds = LinkedList<Int>()
    /**
     * roleList, resArray, resSelectorArray and roleIdArray are parallel lists: entry i of each
     * describes the same role, for i from 0 to 7.
     */
    private lateinit var roleList: MutableList<RoleVo>
    private lateinit var resArray: MutableList<Int>
    private lateinit var resSelectorArray: MutableList<Int>
    private lateinit var roleIdArray: MutableList<Int>

    private lateinit var apiService: CategoryApi

    private var categoriesDisposable: Disposable? = null

    private lateinit var roleViewList: MutableList<RoleSelectView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_role_select_new)

        initViews()
        // The lambda ignores its Boolean argument. It is handed to both the success and error
        // subscribers, and is called directly when there is nothing to fetch.
        subscribeCategories {
            fillRoleData()
            addRoleViews()
            loadingView.visibility = View.GONE
        }
        finishObserver = FinishObserver()
        InterestGuideManager2.getInstance().addListener(finishObserver)
    }

    private fun initViews() {
        container = findViewById<View>(R.id.container) as RelativeLayout
        showBackButton = intent.getBooleanExtra(EXTRA_SHOW_BACK_BTN, true)
        backButton = findViewById<View>(R.id.image_back) as ImageView
        backButton.setOnClickListener {
            finish()
        }
        backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE

        selectNumberView = findViewById<View>(R.id.select_number) as TextView
        selectNumberView.setOnClickListener {
            if (selectedRoleIds.size > 0) {
                // This is the same list object as selectedRoleIds, so it holds the selected ids;
                // allRoleIds collects the ids of every role not selected.
                var unselectedIds = selectedRoleIds
                var allRoleIds = LinkedList<Int>()
                roleList.forEach {
                    if (!selectedRoleIds.contains(it.roleId)) {
                        allRoleIds.add(it.roleId)
                    }
                }
                CategorySelectActivity.start(this@RoleNewSelectActivity, fromStart, unselectedIds, allRoleIds)
                BiEventBuilder.getInstance().begin(this@RoleNewSelectActivity, "chosenbtw_click")
                        .addParam("from", if (fromStart) "start" else "mytab")
                        .commit()
            }
        }
        // Runs before any cache is read, while selectedRoleIds is empty, so the button starts at a
        // count of 0 and disabled.
        updateSelectNumber()

        // Read after the select-number listener is set; that listener reads fromStart only when
        // clicked, so it sees this value.
        fromStart = intent.getBooleanExtra(EXTRA_SHOW_SKIP_BTN, true)
        skipView = findViewById<View>(R.id.text_skip) as TextView
        skipView.setOnClickListener {
            // notifyListeners reaches this screen's FinishObserver, which finishes the activity;
            // the manager callback's onCancel then runs. With no callback set, only the analytics
            // event is sent.
            if (InterestGuideManager2.getInstance().callback != null) {
                InterestGuideManager2.getInstance().notifyListeners()
                InterestGuideManager2.getInstance().callback.onCancel()
            }
            BiEventBuilder.getInstance().begin(this, "passpage_click")
                    .addParam("type", "page1")
                    .commit()
        }
        skipView.visibility = if (fromStart) View.VISIBLE else View.GONE

        // Stays visible until the subscribeCategories callback hides it after the role views are
        // added.
        loadingView = findViewById<View>(R.id.loading_view)!!
        loadingView.visibility = View.VISIBLE
    }

    /**
     * fetchCategories returns null when both caches already hold data. In that case nothing is
     * subscribed and the callback runs at once, so the views are built synchronously from the
     * cache inside onCreate.
     */
    private fun subscribeCategories(callback: (Boolean) -> Unit) {
        categoriesDisposable = fetchCategories()
                ?.observeOn(SchedulerProvider.main())
                ?.subscribe(RoleListCallback<BaseResponseItemListData<CategoryVo>>(callback), RoleListErrorCallback<Throwable>(callback))
        if (categoriesDisposable == null) {
            callback(true)
        }
    }

    /**
     * Picks a request from what is cached. Both caches empty: both endpoints are zipped. Only the
     * local cache empty: likeTags. Only the user cache empty: userLikeTags. Each response is
     * written to its cache as it passes through. Both caches filled: returns null.
     */
    private fun fetchCategories(): Observable<BaseResponseItemListData<CategoryVo>>? {
        var result: Observable<BaseResponseItemListData<CategoryVo>>? = null
        // apiService is assigned here on every call, before any branch uses it.
        apiService = ApiFactory.createServiceWithDefaults(CategoryApi::class.java)
        var localData = InterestGuideCache.getLocalCategories(this@RoleNewSelectActivity)
        var userData = InterestGuideCache.getUserCategories(this@RoleNewSelectActivity, UserManager.getInstance().currentUid)
        if (CollectionUtils.isEmpty(localData) && CollectionUtils.isEmpty(userData)) {
            // zip emits only once both requests have succeeded. Each response is saved under its
            // cache first, then only the user response t1 is passed downstream.
            result = Observable.zip(apiService.userLikeTags, apiService.likeTags, BiFunction<BaseResponseItemListData<CategoryVo>, BaseResponseItemListData<CategoryVo>, BaseResponseItemListData<CategoryVo>> { t1, t2 ->
                val uid = UserManager.getInstance().currentUid
                InterestGuideCache.saveUserCategories(this, uid, t1.data.items);
                InterestGuideCache.saveLocalCategories(this, t2.data.items);
                t1
            })
        } else if (CollectionUtils.isEmpty(localData)) {
            result = apiService.likeTags.doOnNext { t ->
                InterestGuideCache.saveLocalCategories(this, t.data.items);
            }
        } else if (CollectionUtils.isEmpty(userData)) {
            result = apiService.userLikeTags.doOnNext { t ->
                val uid = UserManager.getInstance().currentUid
                InterestGuideCache.saveUserCategories(this, uid, t.data.items);
            }
        }
        // Null only on the path where both cached lists are non-empty.
        return result
    }

    /**
     * Fills the parallel lists, computes each role's display size and marks roles already chosen.
     * It must run before addRoleViews, which reads roleList[0] to roleList[7].
     */
    private fun fillRoleData() {
        resArray = ArrayList()
        resArray.add(R.drawable.interest_guide_exam)
        resArray.add(R.drawable.interest_guide_language)
        resArray.add(R.drawable.interest_guide_school)
        resArray.add(R.drawable.interest_guide_workplace)
        resArray.add(R.drawable.interest_guide_life)
        resArray.add(R.drawable.interest_guide_artist)
        resArray.add(R.drawable.interest_guide_parent_child)
        resArray.add(R.drawable.interest_guide_education)

        resSelectorArray = ArrayList()
        resSelectorArray.add(R.drawable.interest_guide_exam_selector)
        resSelectorArray.add(R.drawable.interest_guide_language_selector)
        resSelectorArray.add(R.drawable.interest_guide_school_selector)
        resSelectorArray.add(R.drawable.interest_guide_workplace_selector)
        resSelectorArray.add(R.drawable.interest_guide_life_selector)
        resSelectorArray.add(R.drawable.interest_guide_artist_selector)
        resSelectorArray.add(R.drawable.interest_guide_parent_child_selector)
        resSelectorArray.add(R.drawable.interest_guide_education_selector)

        roleIdArray = ArrayList()
        // These ids are matched against CategoryVo.parentId further down to restore selections.
        roleIdArray.add(13)
        roleIdArray.add(1)
        roleIdArray.add(47)
        roleIdArray.add(19)
        roleIdArray.add(34)
        roleIdArray.add(26)
        roleIdArray.add(42)
        roleIdArray.add(10)

        roleList = ArrayList()
        val screenWidth = DensityUtils2.getScreenSize().x
        val padding = DensityUtils2.dp2px(34f)
        // The width that two images in one row share: screen width minus 34dp.
        val scale = (screenWidth - padding).toFloat()

        // each pair of images is scaled so that together they fill the available width
        val sizeList = ArrayList<Point>()
        var index = 0
        // Steps index through 0, 2, 4 and 6, handling four pairs; resArray[index + 1] is the
        // right-hand image of each pair.
        while (index < 7) {
            val option1 = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight; no
            // pixels are loaded.
            option1.inJustDecodeBounds = true
            BitmapFactory.decodeResource(resources, resArray[index], option1)
            val width1 = option1.outWidth
            val height1 = option1.outHeight

            val option2 = BitmapFactory.Options()
            option2.inJustDecodeBounds = true
            BitmapFactory.decodeResource(resources, resArray[index + 1], option2)
            val width2 = option2.outWidth
            val height2 = option2.outHeight

            val totalWidth = width1 + width2
            // Each image gets a share of scale in proportion to its own width, and its height
            // keeps the aspect ratio. Example: scale 1000, widths 300 and 200, give totalWidth
            // 500, newWidth1 600 and newWidth2 400. With height1 150, newHeight1 is 600*150/300 =
            // 300. The toInt truncation can leave the pair a pixel short of scale.
            val newWidth1 = scale / totalWidth * width1
            val newHeight1 = (newWidth1 * height1 / width1.toFloat()).toInt()

            val newWidth2 = scale / totalWidth * width2
            val newHeight2 = (newWidth2 * height2 / width2.toFloat()).toInt()

            val point1 = Point(newWidth1.toInt(), newHeight1)
            val point2 = Point(newWidth2.toInt(), newHeight2)
            sizeList.add(point1)
            sizeList.add(point2)
            index += 2
        }

        // 0..7 is inclusive, so eight RoleVo entries are made. Each entry gets the selector
        // drawable, not the plain image used for measuring.
        for (index in 0..7) {
            roleList.add(RoleVo(roleIdArray[index], resSelectorArray[index], sizeList[index].x, sizeList[index].y, false))
        }

        // A logged-in user's cached categories are looked up by currentUid; otherwise
        // AccountDataManager's uid is used.
        val uid = if (UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().currentUid
        } else {
            AccountDataManager.getInstance().uid
        }
        val userRoleList = InterestGuideCache.getUserCategories(this, uid)
        if (!CollectionUtils.isEmpty(userRoleList)) {
            roleList.forEach {
                // A role is selected when any cached user category has a parentId equal to its
                // roleId. The contains check keeps one entry when several categories share that
                // parent.
                for (userRole: CategoryVo in userRoleList!!) {
                    if (it.roleId == userRole.parentId) {
                        it.selected = true
                        if (!selectedRoleIds.contains(it.roleId)) {
                            selectedRoleIds.add(it.roleId)
                        }
                    }
                }
            }
            // Refreshes the count and enabled state, since the loop above may have added ids.
            updateSelectNumber()
        }
    }

    /**
     * Even indices stack down the left column and odd indices down the right (ALIGN_PARENT_RIGHT).
     * Each top margin is the sum of heights above it in that column, taking roleList[0].height as
     * the first row for both columns. Left column: view2 at h0, view4 at h0+h2, view6 at h0+h2+h4.
     * Right column: view3 at h0, view5 at h0+h3, view7 at h0+h3+h5.
     */
    private fun addRoleViews() {
        // Each view gets its RoleVo size, selector drawable and restored selected flag, plus one
        // of the select-icon drawables; several icons are reused across views.
        var view0 = RoleSelectView(this@RoleNewSelectActivity, roleList[0].width, roleList[0].height, roleList[0].resId, R.drawable.interest_guide_select_icon1, roleList[0].selected)
        var view1 = RoleSelectView(this@RoleNewSelectActivity, roleList[1].width, roleList[1].height, roleList[1].resId, R.drawable.interest_guide_select_icon2, roleList[1].selected)
        var view2 = RoleSelectView(this@RoleNewSelectActivity, roleList[2].width, roleList[2].height, roleList[2].resId, R.drawable.interest_guide_select_icon3, roleList[2].selected)
        var view3 = RoleSelectView(this@RoleNewSelectActivity, roleList[3].width, roleList[3].height, roleList[3].resId, R.drawable.interest_guide_select_icon4, roleList[3].selected)
        var view4 = RoleSelectView(this@RoleNewSelectActivity, roleList[4].width, roleList[4].height, roleList[4].resId, R.drawable.interest_guide_select_icon5, roleList[4].selected)
        var view5 = RoleSelectView(this@RoleNewSelectActivity, roleList[5].width, roleList[5].height, roleList[5].resId, R.drawable.interest_guide_select_icon1, roleList[5].selected)
        var view6 = RoleSelectView(this@RoleNewSelectActivity, roleList[6].width, roleList[6].height, roleList[6].resId, R.drawable.interest_guide_select_icon4, roleList[6].selected)
        var view7 = RoleSelectView(this@RoleNewSelectActivity, roleList[7].width, roleList[7].height, roleList[7].resId, R.drawable.interest_guide_select_icon2, roleList[7].selected)

        var lp0 = RelativeLayout.LayoutParams(roleList[0].width, roleList[0].height)
        var lp1 = RelativeLayout.LayoutParams(roleList[1].width, roleList[1].height)
        var lp2 = RelativeLayout.LayoutParams(roleList[2].width, roleList[2].height)
        var lp3 = RelativeLayout.LayoutParams(roleList[3].width, roleList[3].height)
        var lp4 = RelativeLayout.LayoutParams(roleList[4].width, roleList[4].height)
        var lp5 = RelativeLayout.LayoutParams(roleList[5].width, roleList[5].height)
        var lp6 = RelativeLayout.LayoutParams(roleList[6].width, roleList[6].height)
        var lp7 = RelativeLayout.LayoutParams(roleList[7].width, roleList[7].height)

        view0.layoutParams = lp0

        lp1.addRule(ALIGN_PARENT_RIGHT)
        view1.layoutParams = lp1

        lp2.topMargin = roleList[0].height
        view2.layoutParams = lp2

        lp3.topMargin = roleList[0].height
        lp3.addRule(ALIGN_PARENT_RIGHT)
        view3.layoutParams = lp3

        lp4.topMargin = roleList[0].height + roleList[2].height
        view4.layoutParams = lp4

        lp5.topMargin = roleList[0].height + roleList[3].height
        lp5.addRule(ALIGN_PARENT_RIGHT)
        view5.layoutParams = lp5

        lp6.topMargin = roleList[0].height + roleList[2].height + roleList[4].height
        view6.layoutParams = lp6

        lp7.topMargin = roleList[0].height + roleList[3].height + roleList[5].height
        lp7.addRule(ALIGN_PARENT_RIGHT)
        view7.layoutParams = lp7

        container.addView(view0)
        container.addView(view1)
        container.addView(view2)
        container.addView(view3)
        container.addView(view4)
        container.addView(view5)
        container.addView(view6)
        container.addView(view7)

        // roleViewList index i matches roleList index i, which the click handlers rely on to map a
        // view to its roleId.
        roleViewList = ArrayList()
        roleViewList.add(view0)
        roleViewList.add(view1)
        roleViewList.add(view2)
        roleViewList.add(view3)
        roleViewList.add(view4)
        roleViewList.add(view5)
        roleViewList.add(view6)
        roleViewList.add(view7)

        for (i in 0..7) {
            roleViewList[i].setOnClickListener {
                var isCancel = ""
                // Reads the view's state before toggling it: a selected view means this tap
                // deselects, so its id is removed by value; otherwise the id is added if missing.
                if (roleViewList[i].isRoleSelected()) {
                    selectedRoleIds.remove(roleList[i].roleId)
                    isCancel = "yes"
                } else {
                    if (!selectedRoleIds.contains(roleList[i].roleId)) {
                        selectedRoleIds.add(roleList[i].roleId)
                    }
                    isCancel = "no"
                }
                // The view is toggled and the count refreshed after the list changes, so the
                // logged "number" is the count after this tap.
                roleViewList[i].toggleSelected()
                updateSelectNumber()
                BiEventBuilder.getInstance().begin(this, "category1page_click")
                        .addParam("number", selectedRoleIds.size)
                        .addParam("tagid", roleList[i].roleId)
                        .addParam("iscancel", isCancel)
                        .addParam("from", if (fromStart) "start" else "mytab")
                        .commit()
            }
        }
    }

    /**
     * The button is enabled and marked selected only when at least one role is chosen; its click
     * handler checks the same condition again.
     */
    private fun updateSelectNumber() {
        selectNumberView.text = getString(R.string.interest_guide_role_select_number, selectedRoleIds.size)
        selectNumberView.isEnabled = selectedRoleIds.size > 0
        selectNumberView.isSelected = selectedRoleIds.size > 0
    }

    /**
     * When the back button is hidden, the hardware back key is consumed, so the screen can only be
     * left through the other controls or a finish.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !showBackButton) {
            // do nothing
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        BiEventBuilder.getInstance().begin(this, "category1page_show")
                .addParam("from", if (fromStart) "start" else "mytab")
                .commit()
    }

    /**
     * Unregisters the finish listener and disposes the request, so a late response does not run
     * the view-building callback for a destroyed screen. The disposable is null when nothing was
     * fetched.
     */
    override fun onDestroy() {
        super.onDestroy()
        InterestGuideManager2.getInstance().removeListener(finishObserver)
        categoriesDisposable?.dispose()

    }

    /**
     * Registered with InterestGuideManager2 in onCreate; any notifyListeners call, including the
     * one from the skip button, closes this screen.
     */
    private inner class FinishObserver : ChangeListener() {
        override fun onChanged() {
            finish()
        }
    }

    companion object Launcher {
        const val EXTRA_SHOW_SKIP_BTN = "SHOW_SKIP_BTN"
        const val EXTRA_SHOW_BACK_BTN = "SHOW_BACK_BTN"

        /**
         * The first Boolean is the back-button flag and the second the skip flag, matching how
         * initViews reads the two extras. After starting the screen, a calling Activity is passed
         * to ActivityNavigator.close.
         */
        fun start(context: Context, showBackButton: Boolean, showSkipButton: Boolean) {
            val intent = Intent(context, RoleNewSelectActivity::class.java)
            intent.putExtra(EXTRA_SHOW_SKIP_BTN, showSkipButton)
            intent.putExtra(EXTRA_SHOW_BACK_BTN, showBackButton)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.close(context as Activity)
            }
        }
    }

}
