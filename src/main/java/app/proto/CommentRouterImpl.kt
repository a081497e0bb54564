/*
 * Opens the comment screens behind ForwardService. The create and edit methods build a
 * RichTextEditorIntentOption with a category, parent topic id, business type and a unique data id
 * taken from the current time in milliseconds. When the caller supplies rich-text content, the
 * method stores it in RichTextDataCache under that option before anything is launched, then passes
 * the option to startCommentActivity, which opens CommentActivity. The list, reply-list and
 * permission screens skip the option and the cache and call their activity's own static starter.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.comment.R
import com.quavivik.ralnotor.comment.ui.CommentActivity
import com.quavivik.ralnotor.comment.ui.CommentListActivity
import com.quavivik.ralnotor.comment.ui.PermissionsSettingActivity
import com.quavivik.ralnotor.comment.ui.ReplyListActivity
import java.io.Serializable

/**
 * Holds no state of its own, so each call builds a fresh option and leaves nothing behind between
 * calls.
 */
class CommentRouterImpl : ForwardService {
    constructor(){
    }

    /**
     * content may be null; it is handed to RichTextDataCache.cacheContent unchanged, and this
     * method does not check it.
     */
    open override fun openCreateComment(context: Context,parentTopicId: Long,businessType: String,content: RichTextEditorContent?){ 
        
        // The unique data id is the current millisecond time as a string, so each call gives the
        // option a new id.
        val option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_COMMENT)
            .setBusinessType(businessType)
            .setCommentParentTopicId(parentTopicId)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        // The content is cached before startCommentActivity runs, so it is already stored under
        // this option when CommentActivity is launched.
        RichTextDataCache.cacheContent(option,content)
        this.startCommentActivity(context,option,null)
    }

    
    /**
     * Follows the same steps as openCreateComment; only the intent category differs
     * (CREATE_ASSIGNMENT_COMMENT).
     */
    open override fun openCreateAssignmentComment(context: Context,parentTopicId: Long,businessType: String,content: RichTextEditorContent?){ 
        
        val option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT)
            .setBusinessType(businessType)
            .setCommentParentTopicId(parentTopicId)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        RichTextDataCache.cacheContent(option,content)
        this.startCommentActivity(context,option,null)
    }

    /**
     * Builds no editor option and caches nothing; all five arguments go straight to
     * CommentListActivity.start.
     */
    open override fun openCommentList(context: Context,businessType: String,topicId: Long,groupId: Long,title: String){ 
        CommentListActivity.start(context,businessType,topicId,groupId,title)
    }

    /**
     * No content is cached here. The option instead carries the comment id and
     * setNeedFetchDataByEditor(true), which sets it apart from openEditCommentWithStatus.
     */
    open override fun openEditComment(context: Context,parentTopicId: Long,commentId: Long,businessType: String){ 
      
        val option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_COMMENT)
            .setCommentParentTopicId(parentTopicId)
            .setCommentId(commentId)
            .setNeedFetchDataByEditor(true)
            .setBusinessType(businessType)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        this.startCommentActivity(context,option,null)
    }

    
    /**
     * This is the assignment counterpart of openEditComment, with category
     * EDIT_ASSIGNMENT_COMMENT, the comment id and the need-fetch flag set.
     */
    open override fun openEditAssignmentComment(context: Context,parentTopicId: Long,commentId: Long,businessType: String){
        
        val option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT)
            .setCommentParentTopicId(parentTopicId)
            .setCommentId(commentId)
            .setBusinessType(businessType)
            .setNeedFetchDataByEditor(true)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        this.startCommentActivity(context,option,null)
    }

    
    /**
     * The caller supplies the HTML content and a view status. The content is cached and the status
     * is set on the option, while setNeedFetchDataByEditor is not called.
     */
    open override fun openEditCommentWithStatus(context: Context,parentTopicId: Long,commentId: Long,businessType: String,commentHtmlContent: RichTextEditorContent,viewPrivateStatus: RichTextEditorIntentOption.RichTextEditorCommentViewStatus){
        
        val option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_COMMENT)
            .setCommentParentTopicId(parentTopicId)
            .setCommentId(commentId)
            .setBusinessType(businessType)
            .setCommentViewStatus(viewPrivateStatus)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()
        RichTextDataCache.cacheContent(option,commentHtmlContent)
        this.startCommentActivity(context,option,null)
    }

    
    /**
     * This is the assignment counterpart of openEditCommentWithStatus: it uses the same builder
     * steps and cache call with category EDIT_ASSIGNMENT_COMMENT.
     */
    open override fun openEditAssignmentCommentWithStatus(context: Context,parentTopicId: Long,commentId: Long,businessType: String,commentHtmlContent: RichTextEditorContent,viewPrivateStatus: RichTextEditorIntentOption.RichTextEditorCommentViewStatus){
        
        var option= RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder()
            .setIntentCategory(RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT)
            .setCommentParentTopicId(parentTopicId)
            .setCommentId(commentId)
            .setBusinessType(businessType)
            .setCommentViewStatus(viewPrivateStatus)
            .setUniqueDataId(System.currentTimeMillis().toString())
            .build()

        RichTextDataCache.cacheContent(option,commentHtmlContent)
        this.startCommentActivity(context,option,null)
    }

    
    /**
     * Passes the available and current article view statuses, and the available and current reply
     * statuses, to PermissionsSettingActivity.launch without changing them.
     */
    open override fun openPermissionsSetting(context: Context,availableViewStatus: List<RichTextEditorIntentOption.RichTextEditorArticleViewStatus>,currentViewStatus: RichTextEditorIntentOption.RichTextEditorArticleViewStatus,availableReplyViewStatus: List<RichTextEditorIntentOption.RichTextEditorArticleReplyStatus>,currentReplyViewStatus: RichTextEditorIntentOption.RichTextEditorArticleReplyStatus){
        PermissionsSettingActivity.launch(context,availableViewStatus,currentViewStatus,availableReplyViewStatus,currentReplyViewStatus)
    }

    /**
     * Forwards the arguments to ReplyListActivity.start and always adds a fixed false as the last
     * argument.
     */
    open override fun openReplyList(context: Context,businessType: String,parentTopicId: Long,commentId: Long){ 
        ReplyListActivity.start(context,businessType,parentTopicId,commentId,false)
    }

    /**
     * The launch path depends on which context is available. A non-null fragment comes first, then
     * an Activity context, and any other Context last. Every caller in this class passes null for
     * fragment, so these calls take one of the last two paths.
     */
    private fun startCommentActivity(context: Context,option: RichTextEditorIntentOption,fragment: Fragment?){ 
                
        val intentCategory= option.getIntentCategory()
        if (intentCategory != null) {
            when (intentCategory) {
                else -> {}
            }
        }

        val intent= Intent(context, CommentActivity::class.java)
        // The as Serializable cast throws a ClassCastException at runtime if the option object
        // does not implement Serializable.
        intent.putExtra(IntentExtras.getIntentOptionKey(), option as Serializable)
        if (fragment != null) {
            // The fragment, not its host activity, starts the activity, so the result comes back
            // to that fragment with the request code from IntentExtras.getResultCodeSecond().
            fragment.startActivityForResult(intent,IntentExtras.getResultCodeSecond())
            // A fragment that is not attached to an activity still starts CommentActivity, but the
            // custom transition is skipped.
            if(fragment.getActivity()!=null){
                fragment.getActivity()!!.overridePendingTransition(R.anim.cc_comment_anim_intent_translate_bottom_in,R.anim.cc_comment_anim_intent_nothing)
            }
        }else if(context is Activity){
            var activity= (context) as Activity
            // This uses the same request code as the fragment path, so the calling activity
            // receives the result.
            activity.startActivityForResult(intent,IntentExtras.getResultCodeSecond())
            // overridePendingTransition is called right after the start call, so this enter and
            // exit animation pair replaces the default one for this transition.
            activity.overridePendingTransition(R.anim.cc_comment_anim_intent_translate_bottom_in,R.anim.cc_comment_anim_intent_nothing)
        }else{
            // A Context that is not an Activity can only start an activity with
            // FLAG_ACTIVITY_NEW_TASK. On this path no result is returned and no custom animation
            // is applied.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
 
    }

}
