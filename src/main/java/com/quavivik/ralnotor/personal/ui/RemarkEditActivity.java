/*
 * Lets the user edit a short remark for another user, whose int id and original text come from the
 * launching intent. Each edit enables the save action only when the text differs from the
 * original, and the input is truncated through PinyinUtils against a limit of 12. A non-empty
 * remark is first sent to the legality proxy, and only on success is it trimmed and passed to the
 * user proxy's setRemark; an empty remark skips the check and goes straight to setRemark. On a
 * true result the activity returns the trimmed text with result code 2 and broadcasts it to web
 * pages; on failure it shows a toast and stays open. Back presses and the back button ask whether
 * to save when there are unsaved changes.
 */
package com.quavivik.ralnotor.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.pb.legality.PacketLegality;

import java.util.concurrent.TimeUnit;

import app.proto.ActivityNavigator;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.CallbackWrapper;
import io.reactivex.functions.Consumer;
import app.proto.DialogHelper;
import app.proto.JSResponseBuilder;
import app.proto.PinyinUtils;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.Startable;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

/**
 * Acts as the click listener for the back, clear and save views and as the TextWatcher on the edit
 * box, so onClick and afterTextChanged are the entry points for user input.
 */
public class RemarkEditActivity extends AbstractActivity implements View.OnClickListener, TextWatcher {
    /**
     * Keys of the payload built in broadcastRemark: the remark goes under this key and the target
     * id under USER_ID_KEY.
     */
    private static final String REMARK_KEY = "remark";
    private static final String USER_ID_KEY = "userId";
    /**
     * 广播到 JS 的事件名
     */
    private static final String UPDATE_REMARK_EVENT = "updateRemark";
    /**
     * 目标用户ID
     */
    public static final String TARGET_USER_ID = "target_user_id";
    /**
     * 原始文本
     */
    public static final String ORIGIN_TEXT = "origin_text";
    /**
     * 最大输入长度
     */
    private static final int MAX_LENGTH = 12;
    /**
     * 原始文本
     */
    private String originText;
    /**
     * 目标用户ID
     */
    private int targetUserId;
    /**
     * 编辑框视图
     */
    private EditText editText;
    /**
     * 清空按钮视图
     */
    private View cleanButton;
    /**
     * 返回按钮视图
     */
    private View backButton;
    /**
     * 加载视图
     */
    private View loadingView;
    /**
     * 标题视图
     */
    private TextView titleView;
    /**
     * 操作按钮视图
     */
    private TextView actionTextView;

    /**
     * Set when saveRemark starts a request and reset by every callback of submitRemark and
     * clearRemark; while it is true, confirmExit ignores back, so the page cannot be left
     * mid-request.
     */
    private boolean isSubmitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_remark_edit);
        Intent intent = getIntent();
        // A missing extra yields 0, and that value is then sent as the target id to both proxies.
        targetUserId = intent.getIntExtra(TARGET_USER_ID, 0);
        // Null when the extra is absent; hasChanges and afterTextChanged then treat any text, even
        // empty, as changed, since equals(null) is false.
        originText = intent.getStringExtra(ORIGIN_TEXT);
        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            confirmExit();
        } else if (id == R.id.btn_clean) {
            // Clearing fires afterTextChanged, which enables save unless the original was empty;
            // an empty remark is saved through clearRemark without the legality check.
            editText.setText("");
        } else if (id == R.id.action_text) {
            saveRemark();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down so the system does not finish the activity directly, and
        // confirmExit decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Example: with original "Tom", typing "Tomx" enables save, and deleting back to "Tom"
        // disables it again.
        if (!(text.equals(originText))) {
            actionTextView.setEnabled(true);
        } else {
            actionTextView.setEnabled(false);
        }
        // The setText below would call this method again; detaching the watcher prevents re-entry,
        // and it is reattached at the end so later edits are still watched.
        editText.removeTextChangedListener(this);
        // The cut point comes from PinyinUtils measured against MAX_LENGTH (12), so the kept
        // prefix is not a plain 12-char substring; text already within the limit comes back
        // unchanged and is left as typed, caret included.
        int truncateIndex = PinyinUtils.getTruncateIndex(editable.toString(), MAX_LENGTH);
        if (truncateIndex < text.length()) {
            editText.setText(text.substring(0, truncateIndex));
            editText.setSelection(truncateIndex);
        }
        editText.addTextChangedListener(this);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // While a request runs, back is swallowed entirely, neither prompting nor closing.
        if (isSubmitting) {
            return;
        }
        if (hasChanges()) {
            // The save choice maps to start() and runs saveRemark; the do-not-save choice maps to
            // stop() and closes without saving.
            Dialog dialog = DialogHelper.createConfirmDialog(this, getString(R.string.cc_personal_edit_save_tip),
                    getString(R.string.cc_pubres_action_save), getString(R.string.cc_personal_edit_do_not_save),
                    new Startable() {
                        @Override
                        public void start() {
                            saveRemark();
                        }

                        @Override
                        public void stop() {
                            closeActivity();
                        }
                    });
            dialog.show();
        } else {
            closeActivity();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        actionTextView = (TextView) findViewById(R.id.action_text);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.cc_personal_title_activity_set_remark));
        editText = (EditText) findViewById(R.id.single_edit_text);
        cleanButton = findViewById(R.id.btn_clean);
        loadingView = findViewById(R.id.loading);

        backButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        actionTextView.setOnClickListener(this);

        // Starts disabled because the box first holds originText, and that setText runs before the
        // watcher is attached, so it does not reach afterTextChanged.
        actionTextView.setEnabled(false);
        editText.setText(originText);
        // Puts the caret after the prefilled text; the null check covers a missing original text.
        editText.setSelection(originText != null ? originText.length() : 0);
        editText.addTextChangedListener(this);
        // Requests the soft keyboard for the edit box after a 300 ms delay; the emitted tick is
        // cast to Long but otherwise unused.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull
                    Object o) throws Exception {
                        showKeyboard((Long) o);
                    }

                    private void showKeyboard(@NonNull
                    Long aLong) throws Exception {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });
    }


    /**
     * 保存 备注
     */
    private void saveRemark() {
        // The analytics event is logged on every save attempt, including ones that just close
        // because nothing changed.
        BiEventBuilder.getInstance().begin(this, "memosave")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .commit();
        final String remark = editText.getText().toString();
        // Unchanged text closes directly; otherwise the loading view is shown and save is disabled
        // so a second tap cannot start a parallel request.
        if (hasChanges()) {
            loadingView.setVisibility(View.VISIBLE);
            actionTextView.setEnabled(false);
            isSubmitting = true;
            // Whitespace-only text is not empty here, so it goes through submitRemark and becomes
            // "" only after trimming there.
            if (TextUtils.isEmpty(remark)) {
                clearRemark(remark);
            } else {
                submitRemark(remark);
            }
        } else {
            closeActivity();
        }
    }

    /**
     * 提交备注
     *
     * @param remark 备注
     */
    private void submitRemark(final String remark) {
        // The remark is checked under the nickname-alteration business type before it is stored.
        ProxyFactory.getInstance()
                .getLegalityProxy()
                .checkLegality(targetUserId, remark, PacketLegality.BussinessType.BUSSINESS_TYPE_ALTER_NICKNAME, CallbackWrapper.wrap(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        // Trimming happens after the check, so " Ann " is what gets checked while
                        // "Ann" is what gets stored.
                        String memo = remark;
                        if (!TextUtils.isEmpty(remark)) {
                            memo = memo.trim();
                        }
                        clearRemark(memo);
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        loadingView.setVisibility(View.GONE);
                        actionTextView.setEnabled(true);
                        isSubmitting = false;
                        if (errCode == -200) {
                            ToastUtils.makeTextById(RemarkEditActivity.this, R.string.cc_core_network_warning, Toast.LENGTH_SHORT)
                                    .show();
                        } else if (errCode == -10002) {
                            ToastUtils.makeTextById(RemarkEditActivity.this, R.string.errorCode_10002, Toast.LENGTH_SHORT).show();
                        } else if (errCode == 1) {
                            ToastUtils.makeTextById(RemarkEditActivity.this, R.string
                                    .cc_core_sensitive_word, Toast.LENGTH_SHORT).show();
                        } else {
                            String error = getString(R.string.cc_core_unknown_scope, errCode);
                            ToastUtils.makeText(RemarkEditActivity.this, error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    private void clearRemark(final String remark) {
        // Without a login token, an empty string is sent as the token rather than null.
        String token = null;
        if (UserManager.getInstance().hasLoginToken()) {
            token = AccountDataManager.getInstance().getToken();
        } else {
            token = "";
        }
        ProxyFactory.getInstance()
                .getUserProxy()
                .setRemark(token, targetUserId, remark, CallbackWrapper.wrap(new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        loadingView.setVisibility(View.GONE);
                        actionTextView.setEnabled(true);
                        isSubmitting = false;
                        // A false result is handled like a failure: the page stays open and shows
                        // a retry toast.
                        if (aBoolean) {
                            // finish only schedules the close, so the broadcast below still runs;
                            // both read the trimmed editor text rather than the remark argument.
                            finishWithResult();
                            broadcastRemark(editText.getText().toString().trim());
                        } else {
                            ToastUtils.makeText(RemarkEditActivity.this, getString(R.string.cc_pubres_network_retry_tip),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        loadingView.setVisibility(View.GONE);
                        actionTextView.setEnabled(true);
                        isSubmitting = false;
                        ToastUtils.makeText(RemarkEditActivity.this, getString(R.string.cc_pubres_network_retry_tip),
                                Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 判断是否发生修改
     *
     * @return true：修改过，false：没有修改过
     */
    private boolean hasChanges() {
        // Compares the raw, untrimmed text, so adding only trailing spaces counts as a change.
        return !(editText.getText().toString().equals(originText));
    }


    /**
     * 返回上一级，并且回传结果
     */
    private void finishWithResult() {
        // Example: "  Ann " is returned as "Ann" under "result_text", and the caller receives
        // result code 2.
        String result = editText.getText().toString().trim();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("result_text", result);
        setResult(2, resultIntent);
        finish();
        // Same exit transition as closeActivity, applied after finish.
        ActivityNavigator.finishTransition(this);
    }

    /**
     * 广播到WebView
     *
     * @param remark 备注
     */
    private void broadcastRemark(String remark) {
        // The payload holds the trimmed remark and the target id boxed as an Integer, and it is
        // sent under the updateRemark event name.
        String data = JSResponseBuilder.create()
                .put(REMARK_KEY, remark)
                .put(USER_ID_KEY, Integer.valueOf(targetUserId))
                .build();
        X5HJWebBrowserSDK.getInstance().broadcastToJS(UPDATE_REMARK_EVENT, data);
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        // Used for both the unchanged-save path and the discard choice; setResult is not called
        // here, so the caller receives RESULT_CANCELED.
        finish();
        ActivityNavigator.finishTransition(this);
    }
}
