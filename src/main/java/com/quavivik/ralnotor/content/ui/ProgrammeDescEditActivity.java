/*
 * Edits a programme's description and saves it to the server as the seriesDesc field. The
 * programme id and starting text come from the launching Intent, and afterTextChanged and
 * hasChanged compare the editor against that text, so Save is enabled and a request is sent only
 * when the text differs. Back, from the toolbar or the key, goes through confirmExit, which asks
 * whether to save when there are edits, and the saving flag blocks leaving while a request is in
 * flight. A successful save returns result code 2 with the new text under result_text, which is
 * the code ProgrammeEditActivity checks in onActivityResult.
 */
package com.quavivik.ralnotor.content.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.CjkWeightedLengthFilter;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.ResultCallback;
import app.proto.ServiceManager;
import app.proto.Startable;
import app.proto.ToastUtils;
import app.proto.BiEventBuilder;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;

public class ProgrammeDescEditActivity extends AbstractActivity implements View.OnClickListener, TextWatcher {
    /**
     * Limit handed to CjkWeightedLengthFilter in initViews.
     */
    private static final int MAX_LENGTH = 120;

    private View backButton;
    private TextView saveButton;
    private EditText editText;
    private View loadingView;

    private String originText;
    private long programmeId;

    /**
     * True from sending updateSeriesField until one of its callbacks runs. confirmExit returns
     * early in the meantime.
     */
    private boolean saving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_programme_desc_edit);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave programmeId at 0 and originText null, and the comparisons treat
            // a null originText as empty text.
            programmeId = intent.getLongExtra("programme_id", 0);
            originText = intent.getStringExtra("origin_text");
        }
        initViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            confirmExit();
        } else if (id == R.id.action_text) {
            saveDesc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, so unsaved edits reach the prompt
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Save stays disabled while the text matches originText. A null originText counts as
        // empty text.
        if (editable.toString().equals(originText == null ? "" : originText)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        saveButton = (TextView) findViewById(R.id.action_text);
        editText = (EditText) findViewById(R.id.multi_edit);
        loadingView = findViewById(R.id.loading);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Save starts disabled because the initial text equals originText.
        saveButton.setEnabled(false);
        InputFilter filter = new CjkWeightedLengthFilter(MAX_LENGTH);
        editText.setFilters(new InputFilter[]{filter});
        // setText runs before addTextChangedListener, so filling in the original text does not
        // fire afterTextChanged.
        editText.setText(originText);
        // Puts the cursor at the end of the text, or at 0 when originText is null.
        editText.setSelection(originText == null ? 0 : originText.length());
        editText.addTextChangedListener(this);
        // Wrapping stays on, while the raw input type without the multi-line flag lets the
        // keyboard show the Done label set next.
        editText.setHorizontallyScrolling(false);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeActionLabel(getString(R.string.cc_pubres_action_done), EditorInfo.IME_ACTION_DONE);
    }

    private void confirmExit() {
        // Back is ignored while a save is in flight, so the activity cannot close under a pending
        // request.
        if (saving) {
            return;
        }

        if (hasChanged()) {
            String contentText = getString(R.string.cc_content_program_edit_save_tip);
            String saveBtnText = getString(R.string.cc_pubres_action_save);
            String cancelBtnText = getString(R.string.cc_content_program_edit_do_not_save);
            // In this dialog, start runs saveDesc and stop leaves without saving.
            DialogHelper.createConfirmDialog(this, contentText, saveBtnText, cancelBtnText, new Startable() {
                @Override
                public void start() {
                    saveDesc();
                }

                @Override
                public void stop() {
                    finishWithoutSaving();
                }
            }).show();
        } else {
            finishWithoutSaving();
        }
    }

    private void saveDesc() {

        // The analytics event is logged on every call, even when nothing changed and the activity
        // simply finishes.
        BiEventBuilder.getInstance().begin(this, "menu_app_info_save")
                .addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
                .addParam("source", "android")
                .addParam("menuid", String.valueOf(programmeId))
                .addParam("type", "desc_save")
                .commit();

        final String desc = editText.getText().toString();
        // Unchanged text skips the request and closes the activity without setting a result.
        if (hasChanged()) {
            loadingView.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            // saving is set before the request, so back presses are ignored until a callback
            // resets it.
            saving = true;
            String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getLoginToken() : "";
            ServiceManager.getInstance().getProgrammeApi().updateSeriesField(token, programmeId,
                    "seriesDesc", desc, CallbackWrapper.wrap(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    onSaveResult(data);
                }

                @Override
                public void onFailure(Integer errCode, String errMsg) {
                    saveButton.setEnabled(true);
                    loadingView.setVisibility(View.GONE);
                    saving = false;
                    // A known error code shows its mapped message, and any other code shows the
                    // generic network retry tip.
                    String message = ErrorMessages.getErrorCodeString(ProgrammeDescEditActivity.this, errCode);
                    if (message != null) {
                        ToastUtils.createToast(ProgrammeDescEditActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        String text = getString(R.string.cc_pubres_network_retry_tip);
                        ToastUtils.createToast(ProgrammeDescEditActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                }

                public void onSaveResult(Boolean isSuccessed) {
                    saveButton.setEnabled(true);
                    loadingView.setVisibility(View.GONE);
                    saving = false;
                    // A false reply keeps the editor open with Save re-enabled, so the user can
                    // try again.
                    if (isSuccessed) {
                        finishWithResult();
                    } else {
                        String text = getString(R.string.cc_pubres_network_retry_tip);
                        ToastUtils.createToast(ProgrammeDescEditActivity.this, text, Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        } else {
            finishWithoutSaving();
        }
    }

    private boolean hasChanged() {
        return !editText.getText().toString().equals(originText == null ? "" : originText);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("result_text", editText.getText().toString());
        setResult(2, intent);
        finish();
        // Called after finish() so the navigator's exit transition is applied.
        ActivityNavigator.finishWithTransition(this);
    }

    private void finishWithoutSaving() {
        finish();
        ActivityNavigator.finishWithTransition(this);
    }
}
