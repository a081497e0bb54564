/*
 * Collects a group's name, intro and category, plus a price for a new paid group, and sends them
 * through GroupRemoteApi. An edit (operate type 2) goes through createGroup with the group id; a
 * creation goes through updateGroup with open, verify and charge flags derived from the group
 * type. startEdit passes the type, price cap and gotoGroup flag as extras, and onCreate reads them
 * before bindViews wires the views and, for an edit, prefills name and intro from the group proxy.
 * The category picker's result sets categoryId for the next submit, and onSubmitted reads the
 * reply's status before refreshing or registering the group and finishing.
 */
package com.quavivik.ralnotor.group.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.remote.vo.CategoryPermissionVO
import com.quavivik.ralnotor.group.ui.widget.GroupCreateSuccessDialog
import com.quavivik.ralnotor.uikit.AbstractActivity

import org.json.JSONObject

import app.proto.AccountDataManager
import app.proto.CallbackWrapper
import app.proto.DeviceInfo5
import app.proto.GroupInviteNavigator
import app.proto.GroupRemoteApi
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.ToastUtils

/**
 * 创建/编辑群页面
 *
 * Creates a group of the type chosen in SelectGroupTypeActivity (1 public, 2 private, 3 paid), or
 * edits the base info (name, category, intro) of an existing group (operate type 2). A created
 * group is handed to the group manager and the caller gets RESULT_OK.
 */
class CreateEditGroupActivity : AbstractActivity(), View.OnClickListener {

    /**
     * Assigned only in bindViews, so touching these views before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nameEdit: EditText
    private lateinit var introEdit: EditText
    private lateinit var categoryView: TextView
    private lateinit var priceEdit: EditText
    private lateinit var submitView: TextView

    private var groupType = TYPE_PUBLIC
    private var operateType = OPERATE_CREATE
    /**
     * Comes only from the "extra_group_id" extra and stays 0 when that extra is absent.
     */
    private var groupId = 0
    /**
     * Inclusive upper bound for a paid group's price; with the 0.0 default, every price fails the
     * range check in submit.
     */
    private var maxPrice = 0.0
    private var gotoGroup = true
    /**
     * Stays 0 until the category picker returns a result, and 0 is what submit sends if no
     * category was picked.
     */
    private var categoryId = 0
    /**
     * Set just before the request and cleared in both callbacks, so a second tap while a request
     * is pending does nothing.
     */
    private var submitting = false

    companion object {
        const val TYPE_PUBLIC = 1
        const val TYPE_PRIVATE = 2
        const val TYPE_PAID = 3
        const val OPERATE_CREATE = 1
        const val OPERATE_EDIT = 2
        /**
         * Kept distinct from requestCode (0x30) so onActivityResult can tell the picker's result
         * apart.
         */
        private const val REQUEST_CATEGORY = 0x31

        val requestCode = 0x30

        /**
         * Opens the editor for a new group of groupType (or for operateType 2, an edit); maxPrice
         * bounds a paid group's price.
         */
        fun startEdit(activity: Activity, groupType: Int, maxPrice: Double, gotoGroup: Boolean, operateType: Int) {
            val intent = Intent(activity, CreateEditGroupActivity::class.java)
            intent.putExtra("extra_group_type", groupType)
            intent.putExtra("extra_group_charge_max_price", maxPrice)
            intent.putExtra("extra_goto_group", gotoGroup)
            intent.putExtra("extra_operate_type", operateType)
            // Started for a result so the caller receives the RESULT_OK that onSubmitted sets.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_activity_create_edit_group)
        // A missing extra falls back to a public group being created, with gotoGroup true.
        groupType = intent.getIntExtra("extra_group_type", TYPE_PUBLIC)
        operateType = intent.getIntExtra("extra_operate_type", OPERATE_CREATE)
        groupId = intent.getIntExtra("extra_group_id", 0)
        maxPrice = intent.getDoubleExtra("extra_group_charge_max_price", 0.0)
        gotoGroup = intent.getBooleanExtra("extra_goto_group", true)
        bindViews()
    }

    private fun bindViews() {
        // The non-null assertions throw at once if the layout lacks one of these ids.
        val backView = findViewById<ImageView>(R.id.image_back)!!
        backView.setOnClickListener(this)
        findViewById<TextView>(R.id.actionbar_title)!!.setText(
                if (operateType == OPERATE_EDIT) R.string.cc_group_edit_group_title else R.string.cc_group_create_group_title)
        nameEdit = findViewById<EditText>(R.id.et_group_name)!!
        introEdit = findViewById<EditText>(R.id.et_group_intro)!!
        categoryView = findViewById<TextView>(R.id.tv_group_category)!!
        categoryView.setOnClickListener(this)
        priceEdit = findViewById<EditText>(R.id.et_group_price)!!
        // Only a new paid group has a price here; an edit keeps the price it has.
        CreateEditGroupActivityShowOrHideViewClosure(priceEdit, groupType == TYPE_PAID && operateType == OPERATE_CREATE)
        submitView = findViewById<TextView>(R.id.tv_group_submit)!!
        submitView.setOnClickListener(this)
        if (operateType == OPERATE_EDIT) {
            submitView.setText(R.string.cc_group_dialog_btn_ok)
            // A null group (not found by the proxy) leaves both fields empty instead of failing.
            val group = ProxyFactory.getInstance().groupProxy.getGroupById(groupId.toLong())
            if (group != null) {
                nameEdit.setText(group.groupName)
                introEdit.setText(group.groupIntro)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_back -> finish()
            // If no GroupInviteNavigator service is registered, the safe call makes the tap do
            // nothing; the current categoryId is handed to the picker.
            R.id.tv_group_category -> ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                    ?.openGroupCategory(this, categoryId, groupType, REQUEST_CATEGORY)
            R.id.tv_group_submit -> submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a null intent keeps the previous category and text.
        if (requestCode == REQUEST_CATEGORY && resultCode == Activity.RESULT_OK && data != null) {
            // A result without "category_id" resets the category to 0.
            categoryId = data.getIntExtra("category_id", 0)
            categoryView.text = data.getStringExtra("category_name")
            // A paid group's category that needs its seller qualification reviewed (and has not
            // passed) opens the qualification audit screen.
            val permission = data.getSerializableExtra("extra_category_info") as? CategoryPermissionVO
            // The safe cast yields null for a missing or differently typed extra, and the == true
            // comparison then skips the audit screen.
            if (permission?.isAudit == true && permission.checkResult != 2) {
                // -1 is passed when the result carries no "bi_category_id".
                GroupAuditActivity.start(this, permission, data.getIntExtra("bi_category_id", -1))
            }
        }
    }

    private fun submit() {
        if (submitting) {
            return
        }
        // Trimmed first, so a name of only spaces counts as empty.
        val name = nameEdit.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.cc_group_create_name_empty)
            return
        }
        var price = 0.0
        if (groupType == TYPE_PAID && operateType == OPERATE_CREATE) {
            // Unparsable text becomes 0.0 and is then rejected. With maxPrice 50: "50" passes,
            // "50.01", "0" and "abc" all show the range toast.
            price = priceEdit.text.toString().trim().toDoubleOrNull() ?: 0.0
            if (price <= 0 || price > maxPrice) {
                ToastUtils.showShort(this, getString(R.string.cc_group_create_price_range, maxPrice.toString()))
                return
            }
        }
        // Checked before submitting is set, so a failed check leaves the button usable.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showToast(this, R.string.cc_core_network_warning)
            return
        }
        submitting = true
        val intro = introEdit.text.toString().trim()
        val token = AccountDataManager.getInstance().accessToken
        val callback = CallbackWrapper.wrap(object : ResultCallback<String> {
            override fun onSuccess(body: String) {
                submitting = false
                onSubmitted(body)
            }

            override fun onFailure(code: Int?, msg: String?) {
                submitting = false
                ToastUtils.showShort(this@CreateEditGroupActivity,
                        if (TextUtils.isEmpty(msg)) getString(R.string.cc_group_create_fail) else msg)
            }
        })
        if (operateType == OPERATE_EDIT) {
            // GroupRemoteApi's createGroup posts to modify_baseinfo (the group's base info).
            GroupRemoteApi.getInstance().createGroup(token, groupId, name, categoryId, "", intro, "", "", null, null, callback)
        } else {
            // GroupRemoteApi's updateGroup posts to group/create. Public groups are open type 0
            // without verify, private ones type 2 with verify, paid ones type 1 and charged.
            val openType = when (groupType) { TYPE_PRIVATE -> 2; TYPE_PAID -> 1; else -> 0 }
            // Arguments for a paid group are charge 1, open 1, verify 0, the typed price (e.g.
            // "12.5") and true. A private group gets 0, 2, 1, "0.0" and false, and a public one 0,
            // 0, 0, "0.0" and true.
            GroupRemoteApi.getInstance().updateGroup(token, name, categoryId, if (groupType == TYPE_PAID) 1 else 0,
                    openType, if (groupType == TYPE_PRIVATE) 1 else 0, "", intro, price.toString(),
                    groupType != TYPE_PRIVATE, "", "", null, null, callback)
        }
    }

    private fun onSubmitted(body: String) {
        // JSONObject throws if the body is not a JSON object; the reply is expected as an envelope
        // with status, message and data.
        val envelope = JSONObject(body)
        // optInt gives 0 when "status" is missing, so such a reply is handled as success.
        if (envelope.optInt("status") != 0) {
            ToastUtils.showShort(this, envelope.optString("message", getString(R.string.cc_group_create_fail)))
            return
        }
        if (operateType == OPERATE_EDIT) {
            ProxyFactory.getInstance().groupProxy.pingGroup(groupId) // the group's details again: its screens refresh
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        // A missing "data" object or "groupId" yields 0, which is then passed on as the new
        // group's id.
        val newGroupId = envelope.optJSONObject("data")?.optLong("groupId") ?: 0L
        ProxyFactory.getInstance().groupProxy.onGroupCreated(newGroupId)
        ProxyFactory.getInstance().groupProxy.loadGroups() // the user's group list, now with the new group
        // Set before both branches, so the caller gets RESULT_OK whether the activity finishes now
        // or after the dialog.
        setResult(Activity.RESULT_OK)
        if (gotoGroup) {
            ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)?.openGroupContent(this, newGroupId)
            finish()
        } else {
            val dialog = GroupCreateSuccessDialog(this)
            // In this branch the activity stays open under the dialog and finishes only once it is
            // dismissed.
            dialog.setOnDismissListener { finish() }
            dialog.show()
        }
    }
}
