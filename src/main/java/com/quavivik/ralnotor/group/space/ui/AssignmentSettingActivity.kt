/*
 * Runs in one of two modes chosen by the launch intent. A non-zero draft id sends the library
 * draft through AssignmentApi. Otherwise the editor output cached under the unique data id is
 * added or edited through ArticleApi, with view and reply statuses that the permissions screen may
 * change first. The publishing flag blocks repeated taps. An error clears the flag, while success
 * runs done(), which drops the cached output, broadcasts the zone notice and closes the screen.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.AppConfig2
import app.proto.ArticleApi
import app.proto.AssignmentApi
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.ForwardService
import app.proto.IntentResultKeys
import app.proto.ResultCallback9
import app.proto.RichTextDataCache
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import app.proto.ZoneUiNotifier
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleViewStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputAssignmentExtendData
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.group.space.ui.homework.PublishSuccessActivity
import com.quavivik.ralnotor.uikit.AbstractActivity

/**
 * The last step of the assignment editor (TopicActivity): the assignment the editor cached under
 * its unique data id is published (or, when editing, saved) with the permissions and the
 * "sync to group chat" choice made here. On success a type 8 zone notice (makeType 1000 for a new
 * assignment, 1001 with the edit result) closes the editor and refreshes the zone lists; a new
 * assignment then shows PublishSuccessActivity.
 */
class AssignmentSettingActivity : AbstractActivity(), View.OnClickListener {

    /**
     * Key into RichTextDataCache, and an empty string when the intent lacks the extra.
     */
    private var uniqueDataId = ""
    private var isEdit = false
    /**
     * Null when the cache holds nothing for the key or its extendData is another type, because the
     * as? cast yields null instead of throwing.
     */
    private var data: RichTextOutputAssignmentExtendData? = null
    private lateinit var syncChatView: CheckBox
    private lateinit var publishView: TextView
    /**
     * Set on the first publish tap and reset only in the error callbacks. After a success the
     * screen finishes, so the flag stays true and a second tap cannot send again.
     */
    private var publishing = false
    /** Set by startForCreate: a library draft published into a group from this step. */
    private var draftId = 0L
    /**
     * Group id in draft mode, used both as the request's business ids and as the notice's groupId.
     */
    private var draftBusinessId = 0L
    private var draftType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_assignment_setting)
        uniqueDataId = intent.getStringExtra(KEY_UNIQUE_DATA_ID) ?: ""
        isEdit = intent.getBooleanExtra(KEY_IS_EDIT, false)
        data = RichTextDataCache.getOutput(uniqueDataId)?.extendData as? RichTextOutputAssignmentExtendData
        syncChatView = findViewById<View>(R.id.assignment_setting_sync_chat) as CheckBox
        publishView = findViewById<View>(R.id.assignment_setting_publish) as TextView
        // Only a new assignment can be sent to the group chat.
        syncChatView.visibility = if (isEdit) View.GONE else View.VISIBLE
        // Checked by default, so a new assignment goes to the group chat unless the user unticks
        // it. In edit mode the box is hidden but stays checked, and save() never reads it.
        syncChatView.isChecked = true
        findViewById<View>(R.id.assignment_setting_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.assignment_setting_permissions)!!.setOnClickListener(this)
        publishView.setOnClickListener(this)
        draftId = intent.getLongExtra(KEY_DRAFT_ID, 0)
        draftBusinessId = intent.getLongExtra(KEY_BUSINESS_ID, 0)
        draftType = intent.getIntExtra(KEY_TYPE, 0)
        // With neither cached output nor a draft there is nothing to send, so the screen closes.
        // Clicks that arrive before it is gone return early in onClick because data is null.
        if (data == null && draftId == 0L) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Draft mode wins even if cached data also exists. Only back and publish react here, so
        // the permissions row does nothing for a draft.
        if (draftId != 0L) {
            when (v?.id) {
                R.id.assignment_setting_back -> finish()
                R.id.assignment_setting_publish -> if (!publishing) {
                    publishing = true
                    publishDraft()
                }
            }
            return
        }
        // The local copy stays non-null inside the branches below even though the field is a
        // mutable var.
        val data = data ?: return
        when (v?.id) {
            R.id.assignment_setting_back -> finish()
            // The chosen statuses come back through onActivityResult. No screen opens when
            // ForwardService is not registered.
            R.id.assignment_setting_permissions -> ServiceLocator2.getInstance().get(ForwardService::class.java)
                    ?.openPermissionsSetting(this, data.availableViewStatus, data.currentViewStatus, data.availableReplyViewStatus, data.currentReplyViewStatus)
            R.id.assignment_setting_publish -> if (!publishing) {
                publishing = true
                if (isEdit) save(data) else publish(data)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val data = data ?: return
        // Only the shared request code with RESULT_OK is accepted. Each status is replaced only
        // when its extra is present, and valueOf throws IllegalArgumentException for a string that
        // names no constant.
        if (requestCode == IntentResultKeys.getRequestCode() && resultCode == Activity.RESULT_OK && intent != null) {
            // The cached object is changed in place, so the next publish or save sends the new
            // statuses.
            intent.getStringExtra(IntentResultKeys.getViewStatusKey())?.let { data.currentViewStatus = RichTextEditorArticleViewStatus.valueOf(it) }
            intent.getStringExtra(IntentResultKeys.getReplyStatusKey())?.let { data.currentReplyViewStatus = RichTextEditorArticleReplyStatus.valueOf(it) }
        }
    }

    private fun publish(data: RichTextOutputAssignmentExtendData) {
        // Missing optional fields get defaults: publishStatus 1, sourceType 1 and viewNeedReply
        // "0". sourceId falls back to the group, so output with a null sourceId and businessId 42
        // is sent with sourceId 42.
        ArticleApi.addArticleWithExtras(data.businessId, data.businessType, data.title, data.content, data.partContent,
                data.publishStatus ?: 1, data.currentReplyViewStatus.value, data.simpleContent, data.sourceId ?: data.businessId,
                data.sourceType ?: 1, data.type, data.viewNeedReply ?: "0", data.currentViewStatus.value, syncChatView.isChecked,
                object : ResultCallback9<LongResult>() {
                    override fun onSuccess(result: LongResult) {
                        val vo = ZoneNotifyVO()
                        vo.makeType = 1000
                        vo.groupId = data.businessId
                        // The server's new id becomes the topicId that PublishSuccessActivity
                        // receives in done().
                        vo.topicId = result.data.id
                        done(vo, R.string.cc_richtext_business_base_server_action_success_add_assignment)
                    }

                    // Clearing the flag lets the user tap publish again after a failed request.
                    override fun onError(code: Int, msg: String?): Boolean {
                        publishing = false
                        return false
                    }
                })
    }

    private fun save(data: RichTextOutputAssignmentExtendData) {
        // Unlike publish, the nullable fields go to the server as they are, with no defaults, and
        // the topic is addressed by data.topicId.
        ArticleApi.editArticleWithExtras(data.topicId, data.businessType, data.title, data.content, data.partContent,
                data.currentReplyViewStatus.value, data.currentViewStatus.value, data.simpleContent, data.type, data.viewNeedReply,
                data.publishStatus, data.sourceId, data.sourceType,
                object : ResultCallback9<ArticleEditResult>() {
                    override fun onSuccess(result: ArticleEditResult) {
                        val vo = ZoneNotifyVO()
                        vo.makeType = 1001
                        vo.topicId = data.topicId
                        // The edit result travels in the notice's transient payload for the
                        // screens that show this topic.
                        vo.`object` = result
                        done(vo, R.string.cc_richtext_business_base_server_action_success_edit_assignment)
                    }

                    override fun onError(code: Int, msg: String?): Boolean {
                        publishing = false
                        return false
                    }
                })
    }

    private fun publishDraft() {
        // The service is built on each call against the "rating_base_url" config entry, with the
        // app's interceptor attached.
        val api = ApiFactory.createServiceForBaseUrl(AssignmentApi::class.java, AppConfig2.getInstance().getConfig("rating_base_url"),
                ApiConfigHolder.getConfig().createApplicationInterceptor())
        // needPush carries the sync-to-chat choice, the same box that publish() passes to
        // ArticleApi.
        val param = hashMapOf<String, Any>("type" to draftType, "needPush" to syncChatView.isChecked)
        // The success value is not read. The error lambda only clears the flag, so the user can
        // retry.
        addDisposable(this, api.publishDraft(1, draftBusinessId, draftBusinessId, 1, draftId, param).filterSingle().subscribe({
            val vo = ZoneNotifyVO()
            vo.makeType = 1000
            vo.groupId = draftBusinessId
            // The draft id stands as the topic id because the answer supplies no new id.
            vo.topicId = draftId
            done(vo, R.string.cc_richtext_business_base_server_action_success_add_assignment)
        }, { publishing = false }))
    }

    private fun done(vo: ZoneNotifyVO, toast: Int) {
        // An answer arriving after the screen started closing shows nothing, sends no notice and
        // leaves the cache entry in place.
        if (isFinishing) return
        ToastUtils.showLongRes(this, toast)
        // Drops the editor output so a later visit under the same key starts empty.
        RichTextDataCache.removeData(uniqueDataId)
        ZoneUiNotifier.getInstance().sendType8(vo)
        if (vo.makeType == 1000) {
            // A new assignment goes on to the publish-success page (share it, publish another, see it).
            PublishSuccessActivity.start(this, vo.topicId, data?.publishStatus ?: 1, data?.type ?: draftType, vo.groupId)
        }
        finish()
    }

    companion object {
        private const val KEY_UNIQUE_DATA_ID = "unique_data_id"
        private const val KEY_IS_EDIT = "is_edit"
        private const val KEY_DRAFT_ID = "draft_id"
        private const val KEY_BUSINESS_ID = "business_id"
        private const val KEY_TYPE = "type"

        /** Publishes the library draft draftId (of the given type) into the group businessId. */
        @JvmStatic
        fun startForCreate(context: Context, draftId: Long, businessId: Long, type: Int) {
            val intent = Intent(context, AssignmentSettingActivity::class.java)
            // No unique data id is put in the intent, so onCreate finds no cached output and the
            // screen runs in draft mode.
            intent.putExtra(KEY_DRAFT_ID, draftId)
            intent.putExtra(KEY_BUSINESS_ID, businessId)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        /** Opens the settings of the assignment the editor cached under uniqueDataId. */
        @JvmStatic
        fun start(context: Context, uniqueDataId: String, isEdit: Boolean) {
            val intent = Intent(context, AssignmentSettingActivity::class.java)
            // No draft id is put in the intent, so draftId stays 0 and onClick uses the cached
            // output.
            intent.putExtra(KEY_UNIQUE_DATA_ID, uniqueDataId)
            intent.putExtra(KEY_IS_EDIT, isEdit)
            context.startActivity(intent)
        }
    }
}
