/*
 * Implements NoticeNavigator by turning each navigation request into an explicit Intent for a
 * group-space screen or for a rich-text editor. Direct navigation methods put plain extras such as
 * threadId, business or groupId, start the target activity, and usually pass an Activity caller to
 * ActivityNavigator afterwards. Editor requests build a RichTextEditorIntentOption, sometimes
 * store content in RichTextDataCache first, and end in startEditor, which picks the screen and
 * request code from the option's category. The two nullable string fields are the only state, set
 * and read back through the interface methods.
 */
package app.proto

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory
import com.quavivik.ralnotor.bridge.router.model.RichTextExtendData
import com.quavivik.ralnotor.group.space.ui.AssignmentActivity
import com.quavivik.ralnotor.group.space.ui.AssignmentLeaderBoardActivity
import com.quavivik.ralnotor.group.space.ui.AssignmentLibraryImportActivity
import com.quavivik.ralnotor.group.space.ui.AssignmentManageActivity
import com.quavivik.ralnotor.group.space.ui.CompleteAssignmentListActivity
import com.quavivik.ralnotor.group.space.ui.CreateAssignmentActivity
import com.quavivik.ralnotor.group.space.ui.GroupNoticeDetailActivity
import com.quavivik.ralnotor.group.space.ui.GroupNoticeEditActivity
import com.quavivik.ralnotor.group.space.ui.GroupNoticeListActivity
import com.quavivik.ralnotor.group.space.ui.GroupZoneActivity
import com.quavivik.ralnotor.group.space.ui.MyAssignmentActivity
import com.quavivik.ralnotor.group.space.ui.MyTopicActivity
import com.quavivik.ralnotor.group.space.ui.PostDetailActivity
import com.quavivik.ralnotor.group.space.ui.ReplyDetailActivity
import com.quavivik.ralnotor.group.space.ui.ReplySeenActivity
import com.quavivik.ralnotor.group.space.ui.TopicActivity
import com.quavivik.ralnotor.group.space.ui.TopicSelectedActivity
import com.quavivik.ralnotor.group.space.ui.homework.ReplyShortAnswerHWDetailActivity
import com.quavivik.ralnotor.group.space.ui.homework.ReplyTestPaperHWDetailActivity
import com.quavivik.ralnotor.group.space.ui.homework.ShortAnswerHWDetailActivity
import com.quavivik.ralnotor.group.space.ui.homework.TestPaperHWDetailActivity
import java.io.Serializable

class RouterServiceImpl : NoticeNavigator {
    /**
     * Holds the last value passed to setNoticeSource and is what getNoticeSourceName returns; it
     * is null until the first set, and setting null clears it again.
     */
    private var draftContent: String? = null
    /**
     * Written only by clearNoticeSource and read only by getNoticeTitle, so getNoticeTitle returns
     * whatever string was last passed to clearNoticeSource, or null before any call.
     */
    private var draftTitle: String? = null

    override fun getNoticeSourceName(): String? {
        return draftContent
    }

    override fun getNoticeTitle(): String? {
        return draftTitle
    }

    override fun setNoticeSource(viewObject: String?) {
        this.draftContent = viewObject
    }

    /**
     * Stores its argument in draftTitle; draftContent is left as it was.
     */
    override fun clearNoticeSource(showType: String?) {
        this.draftTitle = showType
    }

    /**
     * Starts MyTopicActivity with no extras, and no ActivityNavigator call follows, so the caller
     * is handled differently from most methods below.
     */
    override fun gotoNoticeHome(context: Context) {
        val intent = Intent()
        intent.setClass(context, MyTopicActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The close step runs only when the caller is an Activity; with any other Context the new
     * screen is started and nothing else happens.
     */
    override fun gotoNoticeUrl(context: Context, threadId: String) {
        val intent = Intent()
        intent.setClass(context, CompleteAssignmentListActivity::class.java)
        intent.putExtra("threadId", threadId)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Delegates to the screen's own start helper with the same threadId; no ActivityNavigator call
     * follows here.
     */
    override fun openNoticeUrl(context: Context, threadId: String) {
        ShortAnswerHWDetailActivity.start(context, threadId)
    }

    override fun gotoNoticeWithTitle(context: Context, threadId: String, commentId: String, isDesc: Boolean) {
        ReplyShortAnswerHWDetailActivity.start(context, threadId, commentId, isDesc)
    }

    /**
     * Test-paper counterpart of openNoticeUrl: the same threadId goes to
     * TestPaperHWDetailActivity.start instead of the short-answer screen.
     */
    override fun hideNoticeUrl(context: Context, threadId: String) {
        TestPaperHWDetailActivity.start(context, threadId)
    }

    /**
     * Test-paper counterpart of gotoNoticeWithTitle, passing threadId, commentId and isDesc
     * through unchanged.
     */
    override fun removeNoticeByTitle(context: Context, threadId: String, commentId: String, isDesc: Boolean) {
        ReplyTestPaperHWDetailActivity.start(context, threadId, commentId, isDesc)
    }

    /**
     * Fixed topicType of 1: removeNoticeByUrl(ctx, "42") behaves exactly like showNoticeCount(ctx,
     * "42", 1), including closing an Activity caller.
     */
    override fun removeNoticeByUrl(context: Context, threadId: String) {
        showNoticeCount(context, threadId, 1)
    }

    /**
     * Sends threadId as a String extra and topicType as an Int extra to PostDetailActivity; the
     * receiver must read them with the matching extra types.
     */
    override fun showNoticeCount(context: Context, threadId: String, topicType: Int) {
        val intent = Intent()
        intent.setClass(context, PostDetailActivity::class.java)
        intent.putExtra("threadId", threadId)
        intent.putExtra("topicType", topicType)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Opens ReplyDetailActivity with the thread, the comment, the isDesc flag and the caller's
     * class name as extras.
     */
    override fun showNoticeWithTitle(context: Context, threadId: String, commentId: String, isDesc: Boolean) {
        val intent = Intent()
        intent.setClass(context, ReplyDetailActivity::class.java)
        intent.putExtra("commentId", commentId)
        intent.putExtra("threadId", threadId)
        intent.putExtra("isDesc", isDesc)
        // The value under packageName is the runtime class name of the passed context, for example
        // the fully qualified name of the calling activity's class.
        intent.putExtra("packageName", context.javaClass.name)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Fixed isDesc of false, so openNoticeWithTitle(ctx, "7", "9") equals showNoticeWithTitle(ctx,
     * "7", "9", false).
     */
    override fun openNoticeWithTitle(context: Context, threadId: String, commentId: String) {
        showNoticeWithTitle(context, threadId, commentId, false)
    }

    /**
     * threadId arrives as a String but is put as a Long extra, so the leaderboard receives 42L for
     * "42"; a value that is not a decimal long, such as "abc", makes toLong throw
     * NumberFormatException before any screen starts.
     */
    override fun dismissNotice(context: Context, threadId: String) {
        val intent = Intent(context, AssignmentLeaderBoardActivity::class.java)
        intent.putExtra("threadId", threadId.toLong())
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Looks up the group to turn its openType into a business info type, then opens the
     * create-topic editor with business type "1". Example: openType 1 gives getSecondStatus(), 2
     * gives getFirstStatus(), and 0, any other value or a missing group give getDefaultStatus().
     */
    override fun removeNoticeFromFragment(
        fragment: Fragment?,
        context: Context,
        groupId: Long
    ) {
        val groupVo = ProxyFactory.getInstance().getGroupManager().getGroup(groupId)
        // Preset to the default so that a null result from getGroup still leaves a usable value
        // for the editor option.
        var openType = IntentResultKeys.getDefaultStatus()
        // The group's open type decides the business info type handed to the editor
        if (groupVo != null) {
            val quizStatus = groupVo.openType
            when (quizStatus) {
                0 ->
                    openType = IntentResultKeys.getDefaultStatus()
                1 ->
                    openType = IntentResultKeys.getSecondStatus()
                2 ->
                    openType = IntentResultKeys.getFirstStatus()
                else ->
                    openType = IntentResultKeys.getDefaultStatus()
            }
        }
        // Routes through openNoticeFromFragment, so the editor category is CREATE_TOPIC and a
        // non-null fragment receives the result.
        openNoticeFromFragment(fragment, context, groupId, "1", openType)
    }

    /**
     * Only category and unique id are set; the parent id becomes the unique data id instead of a
     * timestamp, so repeated calls for one parent build options with the same id.
     */
    override fun showNoticeMessage(context: Context, parentUniqueId: String) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.CREATE_REPLY_SEEN)
            .setUniqueDataId(parentUniqueId)
            .build()
        startEditor(context, option)
    }

    /**
     * Builds the same option as openNoticeFromFragment but passes no fragment, so startEditor
     * falls back to the context for starting the editor.
     */
    override fun showNoticeEditDialog(context: Context, businessId: Long, businessType: String, businessInfoType: Int) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.CREATE_TOPIC)
            .setBusinessId(businessId)
            .setBusinessType(businessType)
            .setBusinessInfoType(businessInfoType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option)
    }

    /**
     * Unlike hideNoticeWithContent, nothing is put in RichTextDataCache here; the option carries
     * setNeedFetchDataByEditor(true) and the topic id instead.
     */
    override fun showNoticeFragmentDialog(context: Context, topicId: Long, businessType: String, fragment: Fragment?) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.EDIT_TOPIC)
            .setTopicId(topicId)
            .setBusinessType(businessType)
            .setNeedFetchDataByEditor(true)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option, fragment)
    }

    override fun hideNoticeWithContent(
        context: Context,
        topicId: Long,
        businessType: String,
        businessInfoType: Int,
        content: RichTextEditorContent
    ) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.EDIT_TOPIC)
            .setTopicId(topicId)
            .setBusinessType(businessType)
            .setArticleViewStatus(content.viewStatus)
            .setReplyStatus(content.replyViewStatus)
            .setBusinessInfoType(businessInfoType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        // Caching happens before startEditor, so the content is stored under this option before
        // the editor screen is started; the view and reply statuses were also copied from content
        // into the option above.
        RichTextDataCache.cacheContent(option, content)
        startEditor(context, option)
    }

    /**
     * Creates an assignment: CREATE_ASSIGNMENT maps to TopicActivity in startEditor, the same
     * screen used for topics, with the second result code.
     */
    override fun hideNoticeFragment(
        fragment: Fragment?,
        context: Context,
        businessId: Long,
        businessType: String,
        businessInfoType: Int
    ) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.CREATE_ASSIGNMENT)
            .setBusinessId(businessId)
            .setBusinessType(businessType)
            .setBusinessInfoType(businessInfoType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option, fragment)
    }

    /**
     * Edit counterpart of hideNoticeFragment, keyed by topicId plus businessId, with the editor
     * option flagged to fetch its data itself and no cached content.
     */
    override fun hideNoticeFromFragment(
        context: Context,
        topicId: Long,
        businessType: String,
        fragment: Fragment?,
        businessId: Long
    ) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.EDIT_ASSIGNMENT)
            .setTopicId(topicId)
            .setNeedFetchDataByEditor(true)
            .setBusinessType(businessType)
            .setBusinessId(businessId)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option, fragment)
    }

    override fun removeNoticeWithIds(
        fragment: Fragment?,
        context: Context,
        groupId: Long,
        noticeId: Long,
        appType: Int,
        noticeType: Int
    ) {
        // Category choice: appType 1 with noticeType 0 gives EDIT_NEWER_NOTICE, appType 1 with
        // noticeType 1 gives EDIT_NEWER_NOTICE_MSG; appType 1 with any other noticeType, appType 2
        // and any other appType keep EDIT_NOTICE.
        var intentCategory = RichTextEditorIntentCategory.EDIT_NOTICE
        if (appType == 1) {
            if (noticeType == 0) {
                intentCategory = RichTextEditorIntentCategory.EDIT_NEWER_NOTICE
            } else if (noticeType == 1) {
                intentCategory = RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG
            }
        } else if (appType == 2) {
            intentCategory = RichTextEditorIntentCategory.EDIT_NOTICE
        }
        // groupId goes into the business id slot and noticeId into the topic id slot of the
        // option.
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(intentCategory)
            .setBusinessId(groupId)
            .setTopicId(noticeId)
            .setNeedFetchDataByEditor(true)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option, fragment)
    }

    override fun gotoCreateNotice(
        fragment: Fragment?,
        context: Context,
        groupId: Long,
        appType: Int,
        noticeType: Int,
        richTextEditorContent: RichTextEditorContent?
    ) {
        // Same mapping as removeNoticeWithIds with CREATE categories: appType 1 and noticeType 0
        // gives CREATE_NEWER_NOTICE, appType 1 and noticeType 1 gives CREATE_NEWER_NOTICE_MSG,
        // anything else stays CREATE_NOTICE.
        var intentCategory = RichTextEditorIntentCategory.CREATE_NOTICE
        if (appType == 1) {
            if (noticeType == 0) {
                intentCategory = RichTextEditorIntentCategory.CREATE_NEWER_NOTICE
            } else if (noticeType == 1) {
                intentCategory = RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG
            }
        } else if (appType == 2) {
            intentCategory = RichTextEditorIntentCategory.CREATE_NOTICE
        }
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(intentCategory)
            .setBusinessId(groupId)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        // richTextEditorContent may be null and is passed to the cache as is; caching still
        // precedes startEditor.
        RichTextDataCache.cacheContent(option, richTextEditorContent)
        startEditor(context, option, fragment)
    }

    /**
     * Uses closeWithAnimation rather than close for an Activity caller; the capture path travels
     * as the capture_path string extra next to the business id.
     */
    override fun removeNoticeWithReason(context: Context, businessId: Long, capturePath: String) {
        val intent = Intent()
        intent.setClass(context, TopicSelectedActivity::class.java)
        intent.putExtra("business", businessId)
        intent.putExtra("capture_path", capturePath)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.closeWithAnimation(context)
        }
    }

    /**
     * Puts businessId as a Long under business, the same key used by TopicSelectedActivity,
     * CreateAssignmentActivity and AssignmentLibraryImportActivity here.
     */
    override fun gotoNoticeDetail(context: Context, businessId: Long) {
        val intent = Intent()
        intent.setClass(context, AssignmentActivity::class.java)
        intent.putExtra("business", businessId)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    override fun openNoticeList(context: Context) {
        context.startActivity(Intent(context, AssignmentManageActivity::class.java))
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    override fun showNoticeMenu(context: Context) {
        context.startActivity(Intent(context, MyAssignmentActivity::class.java))
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Starts the create screen with both the business id and businessInfoType; an Activity caller
     * is then passed to closeWithTransition instead of close.
     */
    override fun openNoticeWithType(context: Context, businessId: Long, businessInfoType: Int) {
        val intent = Intent(context, CreateAssignmentActivity::class.java)
        intent.putExtra("business", businessId)
        intent.putExtra("businessInfoType", businessInfoType)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.closeWithTransition(context)
        }
    }

    /**
     * Fixed businessInfoType of -1, so hideNotice(ctx, 5L) equals openNoticeWithType(ctx, 5L, -1).
     */
    override fun hideNotice(context: Context, businessId: Long) {
        openNoticeWithType(context, businessId, -1)
    }

    /**
     * Unlike most navigation methods here, the caller is not passed to ActivityNavigator after the
     * import screen starts.
     */
    override fun removeNotice(context: Context, businessId: Long) {
        val intent = Intent()
        intent.setClass(context, AssignmentLibraryImportActivity::class.java)
        intent.putExtra("business", businessId)
        context.startActivity(intent)
    }

    /**
     * subjectId is sent under extra_subject_id as a Long.
     */
    override fun showNoticeDetailDialog(context: Context, subjectId: Long) {
        val intent = Intent()
        intent.setClass(context, GroupZoneActivity::class.java)
        intent.putExtra("extra_subject_id", subjectId)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Same shape as hideNoticeWithContent but with EDIT_ASSIGNMENT and a businessId as well; the
     * content's statuses are copied into the option and the content is cached under it before the
     * editor starts.
     */
    override fun gotoEditNotice(
        context: Context,
        topicId: Long,
        businessType: String,
        businessInfoType: Int,
        businessId: Long,
        commentHtmlContent: RichTextEditorContent
    ) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.EDIT_ASSIGNMENT)
            .setTopicId(topicId)
            .setBusinessType(businessType)
            .setArticleViewStatus(commentHtmlContent.viewStatus)
            .setReplyStatus(commentHtmlContent.replyViewStatus)
            .setBusinessInfoType(businessInfoType)
            .setBusinessId(businessId)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        RichTextDataCache.cacheContent(option, commentHtmlContent)
        startEditor(context, option)
    }

    /**
     * Shared create-topic path, also used by removeNoticeFromFragment with business type "1" and
     * the mapped open type.
     */
    override fun openNoticeFromFragment(
        fragment: Fragment?,
        context: Context,
        businessId: Long,
        businessType: String,
        businessInfoType: Int
    ) {
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.CREATE_TOPIC)
            .setBusinessId(businessId)
            .setBusinessType(businessType)
            .setBusinessInfoType(businessInfoType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        startEditor(context, option, fragment)
    }

    // Opens the editor screen for the option's category, through the fragment when one is given
    private fun startEditor(context: Context, option: RichTextEditorIntentOption, fragment: Fragment? = null) {
        // Every category except the six notice ones, including any that fall into the else branch,
        // keeps this second result code.
        var requestCode = IntentExtras.getResultCodeSecond()
        val clazz: Class<*>
        when (option.intentCategory) {
            // Example: EDIT_ASSIGNMENT gives TopicActivity with the second code, EDIT_NEWER_NOTICE
            // gives GroupNoticeEditActivity with the first code, and CREATE_REPLY_SEEN gives
            // ReplySeenActivity with the second code.
            RichTextEditorIntentCategory.CREATE_TOPIC,
            RichTextEditorIntentCategory.EDIT_TOPIC,
            RichTextEditorIntentCategory.CREATE_ASSIGNMENT,
            RichTextEditorIntentCategory.EDIT_ASSIGNMENT ->
                clazz = TopicActivity::class.java
            RichTextEditorIntentCategory.CREATE_REPLY_SEEN ->
                clazz = ReplySeenActivity::class.java
            RichTextEditorIntentCategory.CREATE_NOTICE,
            RichTextEditorIntentCategory.EDIT_NOTICE,
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE,
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                requestCode = IntentExtras.getResultCodeFirst()
                clazz = GroupNoticeEditActivity::class.java
            }
            else ->
                clazz = TopicActivity::class.java
        }

        val intent = Intent(context, clazz)
        // The cast selects the Serializable overload of putExtra; it throws ClassCastException if
        // the option type does not implement Serializable.
        intent.putExtra(IntentExtras.getIntentOptionKey(), option as Serializable)
        // With a fragment, the result goes back to that fragment and context only builds the
        // Intent; fragment.activity is null when the fragment is detached, and then the close step
        // is skipped.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
            val activity = fragment.activity
            if (activity != null) {
                ActivityNavigator.closeWithTransition(activity)
            }
        } else if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
            ActivityNavigator.closeWithTransition(context)
        } else {
            // A non-Activity context has no result callback, so it gets a plain start and the
            // request code is not used.
            context.startActivity(intent)
        }
    }

    /**
     * Sends group id, notice id, notice type and the noticeAdd flag as separate extras, then
     * closes an Activity caller.
     */
    override fun gotoGroupNoticeDetailActivity(
        context: Context,
        groupId: Long,
        noticeId: Long,
        noticeType: Int,
        noticeAdd: Boolean
    ) {
        val intent = Intent(context, GroupNoticeDetailActivity::class.java)
        intent.putExtra("groupId", groupId)
        intent.putExtra("noticeId", noticeId)
        intent.putExtra("noticeType", noticeType)
        intent.putExtra("noticeAdd", noticeAdd)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    /**
     * Opens the notice list for one group, passing groupId as a Long extra.
     */
    override fun openNotice(context: Context, groupId: Long) {
        val intent = Intent(context, GroupNoticeListActivity::class.java)
        intent.putExtra("groupId", groupId)
        context.startActivity(intent)
        if (context is Activity) {
            ActivityNavigator.close(context)
        }
    }

    override fun gotoNoticeFromFragment(fragment: Fragment?, context: Context, groupId: Long) {
        val groupVo = ProxyFactory.getInstance().getGroupManager().getGroup(groupId)
        // A missing group or an open type outside 1 and 2 gives the default status, the same as
        // the mapping in removeNoticeFromFragment.
        var openType = IntentResultKeys.getDefaultStatus()
        // The group's open type decides the business info type handed to the editor
        if (groupVo != null) {
            val quizStatus = groupVo.openType
            when (quizStatus) {
                0 ->
                    openType = IntentResultKeys.getDefaultStatus()
                1 ->
                    openType = IntentResultKeys.getSecondStatus()
                2 ->
                    openType = IntentResultKeys.getFirstStatus()
                else ->
                    openType = IntentResultKeys.getDefaultStatus()
            }
        }
        // Unlike removeNoticeFromFragment, this builds CREATE_ASSIGNMENT rather than CREATE_TOPIC,
        // with the same business type "1" and mapped open type.
        val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentCategory.CREATE_ASSIGNMENT)
            .setBusinessId(groupId)
            .setBusinessType("1")
            .setBusinessInfoType(openType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        // Calls RichTextDataCache.removeData with the new option's unique id before startEditor,
        // the reverse of the cacheContent step used by the content-carrying methods.
        RichTextDataCache.removeData(option.uniqueDataId)
        startEditor(context, option, fragment)
    }

    /**
     * Returns the dialog after show(), or null when data is null; non-null data that is not a
     * NoticeExtendData makes the cast throw ClassCastException.
     */
    override fun showNoticeDialog(context: Context, data: RichTextExtendData?): Dialog? {
        if (data != null) {
            val dialog = NoticeDialog(context, data as NoticeExtendData)
            dialog.show()
            return dialog
        }
        return null
    }
}
