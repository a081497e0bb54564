package app.proto

import android.content.Context
import com.quavivik.ralnotor.business.group.`object`.CreateGroupResultVo
import com.quavivik.ralnotor.group.remote.vo.GroupInfoVo
import com.quavivik.ralnotor.group.remote.vo.SellPointVo
import com.quavivik.ralnotor.model.business.GroupCategoryDetailVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo

/**
 * The create/edit group screen (view) and GroupPresenterImpl (its actions).
 */
interface GroupContract {

    interface GroupViewCallbacks {
        fun setActionListener(listener: GroupActionListener)

        fun showCreateGroupResult(result: CreateGroupResultVo)

        fun showGroupVo(groupVo: GroupVo)

        fun showGroupInfo(info: GroupInfoVo)

        fun showSellPoint(sellPoint: SellPointVo)

        fun showSaleTags(tags: List<GroupSaleTagVo>)

        fun showCategoryList(categories: List<GroupCategoryDetailVo>?)

        /** The uploaded image's url, for upload type 1 (avatar) or 2 (content image). */
        fun showErrorMessage(url: String, type: Int)

        fun showDialogWithCode(code: Int, msg: String?, type: Int)

        fun showDialog(code: Int, msg: String?)

        fun showToast(code: Int, msg: String?)

        fun showLoading()

        fun hideLoading()

        fun dismissDialog()
    }

    interface GroupActionListener {
        /** Creates the group. */
        fun onGroupSubmitted(groupName: String, categoryId: Int, subCategoryId: Int, membership: Int, type: Int,
                             avatar: String, intro: String, price: String, autoJoin: Boolean, newIntro: String,
                             bannerImage: String, sellPoint: List<Int>, tagList: List<GroupSaleTagVo>)

        /** Saves the edited group. */
        fun onGroupDetailLoaded(id: Int, groupName: String, categoryId: Int, avatar: String, intro: String,
                                newIntro: String, bannerImage: String, sellPoint: MutableList<Int>,
                                tagList: MutableList<GroupSaleTagVo>)

        /** Loads the group's edit info. */
        fun onDelayed(id: Long)

        /** Loads the sell points. */
        fun onFinish()

        /** Loads the sale tags of a category. */
        fun onError(type: Int)

        /** Uploads an image. */
        fun onShareRequested(context: Context, filePath: String, type: Int)

        /** Loads the category list. */
        fun onRetry()

        /** Cancels every request. */
        fun onStart()
    }
}
