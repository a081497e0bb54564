/*
 * Lets the user write a verification message and send a request to join the group whose id arrives
 * in the launching intent. The message box is prefilled from the account nickname, or from the
 * account name when the nickname is empty. A text watcher keeps the message's weighted length
 * within a fixed limit. Submitting calls the group API. On failure the activity always sends a
 * Close notification for the group to the course manager and finishes, either at once or after a
 * dialog. On success it finishes, and sends the notification only for one verify type. At most one
 * dialog is held in a field, and it is dismissed on destroy.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupJoinRefuseVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.DialogHelper;
import app.proto.JsonUtils3;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.Startable;
import app.proto.ToastUtils;

public class AddGroupConfirmActivity extends AbstractActivity implements View.OnClickListener
{

    //最大字数限制
    private static final int MAX_INVITE_LENGTH = 24;

    /** 标题 */
    private TextView titleText;

    /** 确定提交 */
    private TextView submitText;

    /** 回退 */
    private ImageView backButton;

    /** 搜索 */
    private ImageView searchIcon;

    /** 验证信息 */
    private EditText inviteEdit;

    /**
     * Cursor index used only while afterTextChanged trims over-long input.
     */
    private int cursorPosition;

    /** 群组ID */
    private long groupId;

    /**
     * The confirm dialog currently held, if any. It is cleared by dismissDialog.
     */
    private Dialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_add_group_confirm);
        initViews();
        readGroupId();
    }

    private void initViews()
    {
        backButton = (ImageView) findViewById(R.id.image_back);
        searchIcon = (ImageView) findViewById(R.id.search);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        submitText = (TextView) findViewById(R.id.text_header);
        inviteEdit = (EditText) findViewById(R.id.edit_invite);

        // 验证信息默认显示自我介绍
        String nickName = AccountDataManager.getInstance().getNickName();
        if (TextUtils.isEmpty(nickName))
        {
            nickName = AccountDataManager.getInstance().getAccountName();
        }
        // The hint string is formatted with the chosen name, so the box starts out filled rather
        // than empty.
        inviteEdit.setText(getString(R.string.live_add_group_confirm_text_hint, nickName));
        inviteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                cursorPosition = inviteEdit.getSelectionStart();

                // The watcher removes itself before editing, so the setText calls below do not
                // re-enter afterTextChanged. It re-adds itself once trimming ends.
                inviteEdit.removeTextChangedListener(this);
                // Deletes the character just before the cursor, one at a time, until the weighted
                // length fits or the cursor reaches the start. For example, 49 ASCII characters
                // weigh 24.5, which rounds to 25, so one character is removed to reach 24.
                while (measureInviteLength(editable.toString()) > MAX_INVITE_LENGTH && cursorPosition >= 1)
                {
                    editable.delete(cursorPosition - 1, cursorPosition);
                    cursorPosition--;
                    inviteEdit.setText(editable);
                    inviteEdit.setSelection(cursorPosition);
                }
                inviteEdit.addTextChangedListener(this);
            }
        });
        submitText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        submitText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);

        titleText.setText(getString(R.string.live_add_group_confirm));
    }

    private void readGroupId()
    {
        Bundle bundle = getIntent().getExtras();
        // getLong yields 0 if the extra is absent.
        groupId = bundle.getLong("extra_group_id");
    }

    @Override
    public void onDestroy()
    {
        // The dialog is dismissed before the base onDestroy, so no dialog window outlives the
        // activity.
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        if (i == R.id.image_back)
        {
            finish();
            ActivityNavigator.close(this);

        }
        else if (i == R.id.text_header)
        {
            // The typed message is trimmed before it is sent.
            joinGroup(inviteEdit.getText().toString().trim());
        }
    }

    private int getGroupVerifyType(int gid)
    {
        // Returns -1 when the group manager has no group for the id; otherwise returns that
        // group's verify type.
        GroupVo group = ProxyFactory.getInstance().getGroupManager().getGroup(gid);
        if (null == group)
        {
            return -1;
        }
        else
        {
            return group.getVerifyType();
        }
    }

    private void joinGroup(String verifyDesc)
    {
        try
        {
            // The stored long id is narrowed to int for the call. Any exception thrown while
            // issuing the request is only printed, and the screen stays open.
            ProxyFactory.getInstance().getGroupApi().applyJoin((int) groupId, verifyDesc, true, CallbackWrapper.wrap(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result)
                {
                    onApplySuccess(result);
                }

                public void onApplySuccess(String result)
                {
                    // The toast and the Close notification are issued only when the group's verify
                    // type is 1. Every success path finishes the activity.
                    if (getGroupVerifyType((int) groupId) == 1)
                    {
                        ToastUtils.createToastRes(AddGroupConfirmActivity.this, R.string.live_apply_join_group_success, Toast.LENGTH_LONG).show();
                        GroupNotifyInfo gni = new GroupNotifyInfo();
                        gni.setGroupId(groupId);
                        gni.setNotifyType(GroupNotifyInfo.NotifyType.Close);
                        ProxyFactory.getInstance().getCourseManager().notifyGroup(gni);

                    }

                    finish();
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage)
                {
                    // For code 32813 the error message is parsed as JSON into a
                    // TGroupJoinRefuseVo, and the reason from its black info fills a dialog. If
                    // the message is empty, parses to null or lacks that info, the code falls back
                    // to the same toast, notify and finish as any other failure.
                    if (errorCode == 32813)
                    {
                        // 被加入黑名单 阻止进群
                        String message = "";
                        if (!TextUtils.isEmpty(errorMessage))
                        {
                            TGroupJoinRefuseVo join = JsonUtils3.fromJsonClass(errorMessage, TGroupJoinRefuseVo.class);
                            if (join != null && join.getGroupBlackInfo() != null)
                            {
                                message = getString(R.string.live_blacklist_forbid_enter_free_group, join.getGroupBlackInfo().getReason());
                            }
                        }

                        if (!TextUtils.isEmpty(message))
                        {
                            showBlacklistDialog(message);
                        }
                        else
                        {
                            ToastUtils.createToastRes(AddGroupConfirmActivity.this, R.string.live_apply_join_group_fail, Toast.LENGTH_LONG).show();
                            sendGroupCloseNotify();
                            finish();
                        }
                    }
                    else
                    {
                        ToastUtils.createToastRes(AddGroupConfirmActivity.this, R.string.live_apply_join_group_fail, Toast.LENGTH_LONG).show();
                        sendGroupCloseNotify();
                        finish();
                    }
                }
            }));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void sendGroupCloseNotify()
    {
        GroupNotifyInfo gni = new GroupNotifyInfo();
        gni.setGroupId(groupId);
        gni.setNotifyType(GroupNotifyInfo.NotifyType.Close);
        ProxyFactory.getInstance().getCourseManager().notifyGroup(gni);
    }

    /**
     * 展示黑名单提示弹窗
     */
    private void showBlacklistDialog(String message)
    {
        // Returns early so no dialog is attached to an activity that is already closing.
        if (isFinishing())
        {
            return;
        }
        // Any earlier dialog is dismissed first, so the field refers to at most one dialog.
        dismissDialog();
        confirmDialog = DialogHelper.showConfirm(AddGroupConfirmActivity.this, message, getString(R.string.common_known), new Startable() {
            @Override
            public void start()
            {
                // 确定弹窗
                dismissDialog();
                // Only confirming the dialog sends the Close notification and finishes the
                // activity. The stop callback leaves the screen open.
                sendGroupCloseNotify();
                finish();
            }

            @Override
            public void stop()
            {
                // do nothing
            }
        });
    }

    private void dismissDialog()
    {
        // The reference is cleared only when the dialog is still showing. A dialog already
        // dismissed some other way stays referenced.
        if (confirmDialog != null && confirmDialog.isShowing())
        {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * Computes a weighted length. Each char with code 1 to 126 counts half, any other char counts
     * one, and the sum is rounded half up. For example, "ab" plus one CJK character gives 0.5 +
     * 0.5 + 1 = 2, and "abc" gives 1.5, which rounds to 2.
     */
    private long measureInviteLength(CharSequence invite)
    {

        double len = 0;
        for (int i = 0; i < invite.length(); i++)
        {
            int tmp = invite.charAt(i);
            if (tmp > 0 && tmp < 127)
            {
                len += 0.5;
            }
            else
            {
                len++;
            }
        }
        return Math.round(len);
    }
}
