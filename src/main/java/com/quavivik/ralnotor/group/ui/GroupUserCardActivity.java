/*
 * Edits one member's card text in one group and reports the saved text back to the caller.
 * onCreate builds the views, then reads the group id, user id and starting card from the intent
 * extras, and then subscribes to group notices and account changes. Saving takes two network steps
 * in order. The trimmed text is first checked by the legality proxy, and only a passing check
 * calls updateMemberCard. A successful update returns the text as the "groupNickName" extra with
 * RESULT_OK. The screen also closes on logout, on a Close notice for the group, or on back, and
 * back asks for confirmation first when the text was changed.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.pb.legality.PacketLegality;

import app.proto.UserManager;
import app.proto.AccountStateListener;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.NetworkUtils;
import app.proto.DialogHelper;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;
import app.proto.PinyinUtils;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.Startable;
import app.proto.ToastUtils;

public class GroupUserCardActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * Limit passed to PinyinUtils.getTruncateIndex on every text change. The editor is cut at the
     * returned index whenever that index is below the text length.
     */
    public static final int MAX_NICKNAME_LENGTH = 16;

    private ImageView backImage;
    private TextView actionBarTitle;
    private TextView headerTextView;
    private EditText cardContentEdit;
    /**
     * Read once in readExtras. It is also the key for subscribing to group notices and for
     * removing that subscription, so both calls use the same id.
     */
    private long groupId;
    /**
     * Starting card from the extras, or null when the extra is absent. handleBackPressed compares
     * the trimmed editor text against it to decide whether to ask before leaving.
     */
    private String originalCard;
    /**
     * The member whose card is updated. It is sent to updateMemberCard, while the legality check
     * uses the logged-in uid instead.
     */
    private long userId;
    /**
     * Holds only the discard-changes confirm dialog. It is cleared by dismissDialog and by
     * onDestroy.
     */
    private Dialog dialog = null;

    /**
     * 登录监听
     */
    private AccountStateListener loginListener = new AccountStateListener(
            ListenerPriority.LOWEST) {
        // Runs on every account change, but acts only when no user is logged in any more. The
        // screen then closes with RESULT_FIRST_USER + 2, a code the caller can tell apart from
        // RESULT_OK and RESULT_CANCELED.
        @Override
        public void onAccountChanged() {
            //登出
            if (!UserManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_FIRST_USER + 2, intent);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_activity_user_card);
        // The order matters. readExtras writes into cardContentEdit and actionBarTitle, so
        // initViews must run first. registerGroupNotify subscribes by groupId, so readExtras must
        // come before it.
        initViews();
        readExtras();
        registerGroupNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both subscriptions made in onCreate, the group notice subscription and the login
        // listener.
        unregisterGroupNotify();
        // Unlike dismissDialog, this dismisses the dialog even when it is not showing, so no
        // dialog is left behind once the activity is gone.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void initViews() {
        // Back image and header text share this activity as click listener, and onClick tells them
        // apart by view id.
        backImage = (ImageView) findViewById(R.id.image_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);

        actionBarTitle = (TextView) findViewById(R.id.actionbar_title);

        headerTextView = (TextView) findViewById(R.id.text_header);
        headerTextView.setText(R.string.cc_pubres_action_done);
        headerTextView.setVisibility(View.VISIBLE);
        headerTextView.setOnClickListener(this);

        ImageView searchImageView = (ImageView) findViewById(R.id.search);
        searchImageView.setVisibility(View.GONE);

        cardContentEdit = (EditText) findViewById(R.id.et_card_content);
        // Only afterTextChanged does any work, so every edit, including setText in readExtras,
        // passes through the length limit.
        cardContentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is removed first because setText would call afterTextChanged on this
                // same watcher again and recurse. It is re-added at the end so later typing is
                // still limited. For example, if getTruncateIndex returns 16 for a 20-character
                // text, the editor keeps the first 16 characters and the caret moves to 16.
                cardContentEdit.removeTextChangedListener(this);
                String text = s.toString();
                int index = PinyinUtils.getTruncateIndex(text, MAX_NICKNAME_LENGTH);
                // setText runs only when the text is cut. This puts the caret at the end of the
                // kept text; otherwise the caret stays where it was.
                if (index < text.length()) {
                    cardContentEdit.setText(s.subSequence(0, index));
                    cardContentEdit.setSelection(index);
                }
                cardContentEdit.addTextChangedListener(this);
            }
        });
    }

    private void readExtras() {
        // Bundle.getLong yields 0 and getString yields null when a key is missing.
        groupId = getIntent().getExtras().getLong(
                "extra_group_id");
        originalCard = getIntent().getExtras().getString(
                "extra_group_user_card");
        userId = getIntent().getExtras().getLong(
                "extra_user_id");
        // setText here also passes through the watcher, so an over-long starting card is cut as it
        // is shown. The caret then moves to the end of any non-empty card.
        cardContentEdit.setText(originalCard);
        if (!TextUtils.isEmpty(originalCard)) {
            cardContentEdit.setSelection(originalCard.length());
        }
        actionBarTitle.setText(R.string.cc_group_edit_user_group_card_text);
    }

    @Override
    public void onClick(View v) {
        // The back image leads to the unsaved-changes check, and the header text leads to the
        // network check and save.
        int vid = v.getId();
        if (vid == R.id.image_back) {
            handleBackPressed();
        } else if (vid == R.id.text_header) {
            checkNetworkAndSave();
        }
    }

    private void checkNetworkAndSave() {
        // With no connection only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.makeText(this,
                    getString(R.string.cc_pubres_load_net_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The text is trimmed before both the legality check and the save. The result extra
            // carries this same text, so the saved value and the returned value agree.
            final String nickname = cardContentEdit.getText().toString().trim();
            checkSensitiveWords(nickname);
        }
    }

    private void checkSensitiveWords(final String nickname) {
        // The legality check is made under the logged-in user's uid, narrowed to int, not under
        // the edited member's userId.
        final long uid = UserManager.getInstance().getCurrentUid();
        ProxyFactory.getInstance().getLegalityProxy().checkLegality(
                (int) uid,
                nickname,
                PacketLegality.BussinessType.BUSSINESS_TYPE_GROUP_CARD,
                CallbackWrapper.wrap(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        // Only a passing check leads to saveGroupNickName. Every failure ends in a
                        // toast and leaves the screen open with the text intact.
                        Logger4.d("checkSensitiveWordsForGroupNickName pass");
                        saveGroupNickName(nickname);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        Logger4.d("checkSensitiveWordsForGroupNickName failure");
                        // Codes -200, -10002 and 1 each map to their own string resource. Any
                        // other code is formatted into cc_core_unknown_scope.
                        if (code.intValue() == -200) {
                            ToastUtils.makeTextRes(
                                    GroupUserCardActivity.this,
                                    R.string.cc_core_network_warning,
                                    Toast.LENGTH_SHORT).show();
                        } else if (code.intValue() == -10002) {
                            ToastUtils.makeTextRes(GroupUserCardActivity.this,
                                    R.string.errorCode_10002, Toast.LENGTH_SHORT)
                                    .show();
                        } else if (code.intValue() == 1) {
                            ToastUtils.makeTextRes(GroupUserCardActivity.this,
                                    R.string.cc_group_sensitive_word,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.makeText(GroupUserCardActivity.this,
                                    getString(R.string.cc_core_unknown_scope, code), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }));
    }

    private void saveGroupNickName(final String nickName) {
        ProxyFactory.getInstance().getGroupProxy()
                // The save is the member card update (setGroupUserNick in no file); the screen
                // knows no sex, so it sends 0, the enum's first value (a guess).
                .updateMemberCard(this.groupId, userId,
                        nickName, 0,
                        CallbackWrapper
                                .wrap(new ResultCallback<Integer>() {

                                    // setResult comes before finish so the caller receives the
                                    // saved text with RESULT_OK.
                                    @Override
                                    public void onSuccess(Integer data) {
                                        Logger4.d("setGroupUserGnick success");
                                        Intent intent = new Intent();
                                        // The result is the saved nickName, not the field, so
                                        // edits made while the request was in flight are not
                                        // returned.
                                        intent.putExtra("groupNickName",
                                                nickName);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                        ToastUtils.makeText(
                                                GroupUserCardActivity.this,
                                                getResources().getString(
                                                        R.string.cc_group_user_card_change_success), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Integer code, String desc) {
                                        Logger4.d("setGroupUserGnick failure");
                                        // A non-null code chooses the message. Code 3 gets its own
                                        // string, and any other code is inserted into
                                        // cc_group_user_card_change_fail as text. The return skips
                                        // desc handling. With a null code, desc is shown, or a
                                        // generic server error when desc is empty. The screen
                                        // stays open in every case.
                                        if (code != null) {
                                            if (code == 3) {
                                                ToastUtils.makeText(
                                                        GroupUserCardActivity.this,
                                                        getResources()
                                                                .getString(
                                                                        R.string.cc_group_edit_group_card_error),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                ToastUtils.makeText(
                                                        GroupUserCardActivity.this,
                                                        getResources().getString(
                                                                R.string.cc_group_user_card_change_fail,
                                                                code + ""),
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                            return;
                                        }
                                        if (TextUtils.isEmpty(desc)) {
                                            ToastUtils
                                                    .makeText(GroupUserCardActivity.this,
                                                            getResources()
                                                                    .getString(
                                                                            R.string.common_error_server),
                                                            Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            ToastUtils
                                                    .makeText(GroupUserCardActivity.this,
                                                            desc,
                                                            Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                }));
    }

    private void handleBackPressed() {
        // Asks only when the trimmed text differs from originalCard, unless the text is blank and
        // originalCard is null. For example, original "Bob" with text " Bob " finishes at once,
        // and null with "  " also finishes. Original "Bob" with "Ann" shows the dialog.
        if (!cardContentEdit.getText().toString().trim()
                .equals(originalCard)
                && !(TextUtils.isEmpty(cardContentEdit.getText().toString()
                .trim()) && originalCard == null)) {
            dismissDialog();
            // Any earlier dialog is dismissed first so the field tracks a single dialog. The
            // start() callback only dismisses, which keeps the user editing. The stop() callback
            // finishes without saving.
            dialog = DialogHelper.showConfirmDialog(this,
                    getString(R.string.cc_group_cancel_user_card_info),
                    getString(R.string.cc_group_keep_edit_action),
                    getString(R.string.cc_group_abandon_action), new Startable() {
                        @Override
                        public void start() {
                            dismissDialog();
                        }

                        @Override
                        public void stop() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    private void dismissDialog() {
        // Only a showing dialog is dismissed and cleared. A hidden one stays referenced until
        // onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void registerGroupNotify() {
        // Subscribes to notices for this groupId only. unsubscribeGroupNotify removes the
        // subscription with the same id.
        ProxyFactory.getInstance().getGroupCallbackService().subscribeGroupNotify(this.groupId,
                new Callback3<Object>() {

                    @Override
                    public void onResult(Object value) {
                        // The value is cast to GroupNotifyInfo. A Close notice finishes the
                        // screen, and all other notice types are ignored.
                        handleNotify((GroupNotifyInfo) value);
                    }

                    private void handleNotify(GroupNotifyInfo value) {
                        if (value.getNotifyType() == GroupNotifyInfo.NotifyType.Close) {
                            finish();
                        }
                    }
                });

        // Added together with the group subscription and removed together in
        // unregisterGroupNotify, so the listener lives only as long as the activity.
        ListenerRegistry4.getInstance().addListener(loginListener);
    }

    private void unregisterGroupNotify() {
        ProxyFactory.getInstance().getGroupCallbackService().unsubscribeGroupNotify(this.groupId);

        ListenerRegistry4.getInstance().removeListener(loginListener);
    }

}
