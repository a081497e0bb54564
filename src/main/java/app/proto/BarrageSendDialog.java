/*
 * Dialog for typing and sending one barrage comment during playback. initViews wires the field so
 * that the send button, the keyboard's send key and the close icon all go through onEditorAction.
 * A SEND action with non-blank text hides the keyboard through a nested DONE action and then calls
 * sendBarrage. sendBarrage builds a Barrage from the trimmed text, the play time last passed to
 * setPlayTime and fields of the player's current item, posts it through BarrageApi, reports it to
 * the listener, then clears the field and dismisses. A remaining-characters counter appears once
 * the input passes 90 characters.
 */
package app.proto;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ocs.bullethell.model.SendBulletHellResult;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.widget.ClearEditText;

public class BarrageSendDialog extends Dialog {

    private Context            appContext;

    private ClearEditText      inputEdit;

    private Button             sendButton;

    private View          closeView;

    private TextView           numberText;

    /**
     * May be null; when set, it receives each barrage right after the send request is made.
     */
    private ControlListener2 listener;

    /**
     * Playback position copied into both createAt and appearanceAt of the next barrage; it stays 0
     * until setPlayTime is called.
     */
    private long               playTime;

    /**
     * appContext is assigned after initViews, which works because only sendBarrage reads it, and
     * that runs later from a listener.
     */
    public BarrageSendDialog(@NonNull Context context, ControlListener2 listener) {
        super(context, R.style.ocs_barrage_dialog);
        this.listener = listener;
        initViews(context);
        this.appContext = context;
    }

    public void setPlayTime(long time) {
        playTime = time;
    }

    private void initViews(Context context) {
        View mainView = View.inflate(context, R.layout.ocs_send_barrage_dialog, null);
        setContentView(mainView);
        inputEdit = (ClearEditText) mainView.findViewById(R.id.et_barrage);
        closeView = mainView.findViewById(R.id.iv_close);
        numberText = (TextView) mainView.findViewById(R.id.tv_number);
        // When the field gains focus, the window is asked to keep the soft keyboard shown.
        inputEdit.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v, boolean hasFocus){
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only SEND with non-blank trimmed text acts. Calling onEditorAction with DONE
                // re-enters this listener, which ignores DONE, and TextView's default DONE
                // handling then hides the keyboard before the barrage is sent. Returning false
                // leaves each action to TextView's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    inputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    sendBarrage();
                }
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw length, including spaces that trim would drop. From 91 to 100
                // characters the remaining count is shown: 95 characters shows 5, and 100 shows 0
                // in the ocs_text_number_count colour. At any other length the counter is hidden
                // but keeps its space.
                int inputLength = inputEdit.length();
                if (inputLength > 90 && inputLength <= 100) {
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText(String.valueOf(100 - inputLength));
                    if(inputLength == 100) {
                        numberText.setTextColor(getContext().getResources().getColor(R.color.ocs_text_number_count));
                    }else {
                        numberText.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                } else {
                    numberText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for non-blank trimmed text. This watcher reads
                // sendButton, so the button must be looked up before any text change fires.
                sendButton.setEnabled(!TextUtils.isEmpty(inputEdit.getText().toString().trim()));
            }
        });
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends DONE first so the keyboard is hidden, then dismisses without sending.
                inputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
                dismiss();
            }
        });
        sendButton = (Button) mainView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button takes the same editor-action path as the keyboard's send key, so both
                // share the blank-text check.
                inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
            }
        });
        // Sets the initial enabled state, because the watcher only runs on later edits.
        sendButton.setEnabled(!TextUtils.isEmpty(inputEdit.getText().toString().trim()));
    }

    private void sendBarrage() {
        // Offline: the text is discarded, the dialog closes and a toast explains why; nothing is
        // sent.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            inputEdit.setText("");
            dismiss();
            DialogUtils.showShortToast(appContext, appContext.getResources()
                    .getString(R.string.ocs_send_barrage_network_unvailable));
            return;
        }
        final String text = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            final Barrage barrage = new Barrage();
            try {
                // A user ID that fails to parse leaves userId at its default, and the send still
                // goes ahead.
                barrage.userId = Long.parseLong(OcsPlayerModel.getInstance().getCurrentItem().mUserID);
            }catch (Exception e) {
                e.printStackTrace();
            }
            barrage.createAt = barrage.appearanceAt = playTime;
            barrage.content = text;
            barrage.reserveId1 = OcsPlayerModel.getInstance().getCurrentItem().mClassID;
            barrage.reserveId2 = OcsPlayerModel.getInstance().getCurrentItem().mLessonID;
            barrage.userName = OcsPlayerModel.getInstance().getCurrentItem().mUserName;
            barrage.nickName = OcsPlayerModel.getInstance().getCurrentItem().mNikeName;
            // Only failures are handled here. A reason equal to this constant shows the
            // ocs_send_barrage_sensitive_word message, and every other reason shows the generic
            // failure message.
            BarrageApi.sendBarrage(barrage, new ResponseCallback2<SendBulletHellResult>() {
                @Override
                public void onFailure(int reason, String description) {
                    super.onFailure(reason, description);
                    if (reason == -2127560592) {
                        DialogUtils.showShortToast(appContext, appContext.getResources().getString(R.string.ocs_send_barrage_sensitive_word));
                    }else {
                        DialogUtils.showShortToast(appContext, appContext.getResources().getString(R.string.ocs_send_barrage_failed));
                    }
                }
            });
            // The listener gets the barrage as soon as the request is made and does not depend on
            // the callback's outcome.
            if (listener != null) {
                listener.onBarrageAdd(barrage);
            }
        }
        // Reached both after a send and for blank text, so the dialog closes with the field
        // cleared either way.
        inputEdit.setText("");
        dismiss();
    }


}
