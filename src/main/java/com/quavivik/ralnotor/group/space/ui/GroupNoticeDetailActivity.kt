/*
 * Shows one group notice inside a GroupNoticeDetailFragment and offers a menu to copy or delete
 * it. onCreate reads groupId, noticeId and noticeType from the intent, attaches the fragment with
 * itself as load listener, and sends a read report. When the fragment reports a loaded notice, the
 * more button appears only for users allowed to manage notices, and noticeType is taken from that
 * notice. A confirmed delete calls the notice API, closes the screen and sends a zone notification
 * whose type depends on noticeType.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.quavivik.ralnotor.api.im.notice.model.BooleanVO
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog

import app.proto.ActivityNavigator
import app.proto.AlertDialog2
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.AppConfig2
import io.reactivex.functions.Consumer
import app.proto.DataChangeModel
import app.proto.GroupRoles
import app.proto.GroupUserCallback
import app.proto.NoticeApi
import app.proto.RemoteErrorConsumer
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import app.proto.ZoneUiNotifier
import app.proto.addDisposable
import app.proto.filterSingle

/**
 * 公告详情
 */
class GroupNoticeDetailActivity : AbstractActivity(), View.OnClickListener, GroupNoticeDetailFragment.NoticeLoadListener {

    /**
     * Created in onCreate with this activity as its listener, so its load result comes back
     * through onNoticeLoaded.
     */
    private lateinit var fragment: GroupNoticeDetailFragment
    private lateinit var imageMore: ImageView

    /**
     * The delete confirmation currently in use, or null; both dialog buttons reset it to null.
     */
    private var dialog: Dialog? = null
    private var groupId: Long = 0
    private var noticeId: Long = 0
    /**
     * Starts from the intent (default 2) and is replaced by the loaded notice's type; 1 gives a
     * delete-only menu and the type-13 notification on delete, any other value adds copy and
     * selects type 15.
     */
    private var noticeType: Int = 0

    /**
     * 公告Api
     */
    private val noticeApi = ApiFactory.createServiceForBaseUrl<NoticeApi>(NoticeApi::class.java, AppConfig2.getInstance().getConfig("ct_web_url_v6"), ApiConfigHolder.getConfig().createNetworkInterceptor())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_notice_detail)
        fragment = GroupNoticeDetailFragment()
        fragment.listener = this
        groupId = intent.getLongExtra("groupId", 0)
        noticeId = intent.getLongExtra("noticeId", 0)
        noticeType = intent.getIntExtra("noticeType", 2)

        val imageBack = findViewById<View>(R.id.image_notice_back) as ImageView
        imageMore = findViewById<View>(R.id.image_notice_more) as ImageView
        imageMore.visibility = View.GONE

        imageBack.setOnClickListener(this)
        imageMore.setOnClickListener(this)

        // imageMore is already bound when the fragment is attached, so a later onNoticeLoaded
        // callback can set its visibility; commitAllowingStateLoss lets the transaction proceed
        // even after state is saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.notice_container, fragment)
                .commitAllowingStateLoss()

        reportNotice()
    }

    override fun onNoticeLoaded(noticeVO: NoticeVO?) {
        // A null notice or a user without manage rights keeps the button hidden; e.g. a manager
        // loading a type-1 notice gets the button and a delete-only menu.
        if (noticeVO != null && GroupRoles.canManageNotice(groupId)) {
            noticeType = noticeVO.noticeType
            imageMore.visibility = View.VISIBLE
        } else {
            imageMore.visibility = View.GONE
        }
    }

    private fun reportNotice() {
        // Sent only when GroupRoles allows it; success is discarded by IgnoringConsumer and errors
        // by the empty showError.
        if (GroupRoles.canReportNotice(groupId)) {
            val map = HashMap<String?, Any?>()
            map["noticeId"] = noticeId

            val subscription = noticeApi.readNotice(map).filterSingle().subscribe(IgnoringConsumer, object : RemoteErrorConsumer() {
                override fun showError(code: Int, message: String?) {

                }
            })

            addDisposable(this, subscription)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_notice_back -> {
                finish()
                ActivityNavigator.closeActivity(this)
            }
            R.id.image_notice_more -> {
                showMoreMenu(noticeId)
            }
        }
    }

    private fun showMoreMenu(noticeId: Long) {
        val dataList = ArrayList<String>()
        val copy = this.getString(R.string.cc_group_space_notice_copy)
        val delete = this.getString(R.string.cc_group_space_notice_delete)

        if (noticeType == 1) {
            dataList.add(delete)
        } else {
            dataList.add(copy)
            dataList.add(delete)
        }

        val cancel = this.getString(R.string.cc_group_space_cancel)
        // Cancel is last and matches neither branch of the click handler, so it triggers no
        // action.
        dataList.add(cancel)
        BottomItemDialog.Builder()
                .setContext(this)
                .setItems(dataList.toTypedArray())
                .setLineHeight(8)
                .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(index: Int) {
                        // Items are matched by their text rather than position, so the same
                        // handler works with or without the copy entry; for type 1, index 0 is
                        // delete.
                        val click = dataList[index]
                        if (click == copy) {
                            reloadFragment()
                        } else if (click == delete) {
                            showDeleteDialog(noticeId)
                        }
                    }
                }).build()
                .show()
    }

    private fun showDeleteDialog(noticeId: Long) {
        // A still-visible earlier dialog is dismissed and dropped first; one that is no longer
        // showing is just overwritten below.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }

        val cancelText = this.getString(R.string.cc_group_space_cancel)
        val deleteText = this.getString(R.string.cc_group_space_notice_delete)
        val titleText = this.getString(R.string.cc_group_space_notice_delete_content)

        dialog = AlertDialog2.AlertBuilder()
                .setCancelText(cancelText)
                .setSureText(deleteText)
                .setSureColor(R.color.cc_richtext_business_base_app_color)
                .setListener(object : AlertDialog2.AlertListener {
                    // The parameter shadows the field, hence the qualified reference when clearing
                    // it; the delete request is started before the dialog closes.
                    override fun onSureClick(dialog: DialogInterface) {
                        deleteNotice(noticeId)

                        dialog.dismiss()
                        this@GroupNoticeDetailActivity.dialog = null
                    }

                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        this@GroupNoticeDetailActivity.dialog = null
                    }
                })
                .setMessage(titleText)
                .create(this)

        dialog?.show()
    }

    private fun reloadFragment() {
        // The copy menu item ends here, opening the fragment's notice editor.
        fragment.openNoticeEditor()
    }

    private fun deleteNotice(noticeId: Long) {
        val map = HashMap<String?, Any?>()
        map["noticeId"] = noticeId

        val subscription = noticeApi.deleteNotice(map).filterSingle().subscribe(object : Consumer<BooleanVO> {
            override fun accept(booleanVO: BooleanVO) {
                // Only a result of 1 counts as success; the screen is closed first, then listeners
                // are told the deleted noticeId.
                if (booleanVO.result == 1) {
                    finish()
                    ActivityNavigator.closeActivity(this@GroupNoticeDetailActivity)
                    val vo = ZoneNotifyVO()
                    vo.noticeId = noticeId

                    // Type-1 notices also raise a NewerNotice change event keyed by groupId to
                    // GroupUserCallback.
                    if (noticeType == 1) {
                        vo.type = 13
                        ZoneUiNotifier.getInstance().sendType13(vo)
                        val model = DataChangeModel("NewerNotice", "$groupId", "", "")
                        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onEvent(model)
                    } else {
                        vo.type = 15
                        ZoneUiNotifier.getInstance().sendType15(vo)
                    }

                } else {
                    ToastUtils.showShortRes(this@GroupNoticeDetailActivity, R.string.cc_group_space_notice_delete_failure)
                }
            }
        }, object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                // This one code shows the authority message; every other error code and any non-1
                // result show the delete-failure toast.
                if (code == -3410008) {
                    ToastUtils.showShortRes(this@GroupNoticeDetailActivity, R.string.cc_group_space_notice_publish_authority_error)
                } else
                    ToastUtils.showShortRes(this@GroupNoticeDetailActivity, R.string.cc_group_space_notice_delete_failure)
            }
        })

        addDisposable(this, subscription)
    }

    /**
     * Stateless success handler for the read report, shared as a single object.
     */
    private object IgnoringConsumer : Consumer<BooleanVO> {
        override fun accept(booleanVO: BooleanVO) {
        }
    }

}
