/*
 * Shows and changes a two-option message receive setting: all persons, stored as 1, or my-focus,
 * stored as 2. The current value is read from preferences under the "ralnotor" group, defaulting
 * to 1, and shown as a tick on one of two rows. Tapping a row sends the choice to the setting
 * service off the main thread. Only after the service succeeds is the choice stored locally and
 * the ticks refreshed, and a failure shows a toast. A logout listener closes the screen once the
 * login token is gone, and the back button and back key both close with result code 4.
 */
package com.quavivik.ralnotor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.common.preference.PreferenceHelper;

import app.proto.ActivityNavigator;
import io.reactivex.ObservableEmitter;
import app.proto.ListenerRegistry4;
import app.proto.MainScheduler;
import app.proto.MainThreadScheduler;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import app.proto.AccountStateListener;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.ToastUtils;
import app.proto.UserManager;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

public class MessageSettingActivity extends SlideActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backImage;
    private View allPersonRow;//所有人
    /**
     * Tick images; refreshReceiveSetting shows one and hides the other, marking the stored choice.
     */
    private ImageView allPersonSelect;
    private View myFocusRow;
    private ImageView myFocusSelect;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_setting);

        initViews();
        // Ticks come from the local preference before any network call, so the screen shows the
        // last saved value until a new save succeeds.
        refreshReceiveSetting();
        // Paired with the removal in onDestroy so the listener is active only during this
        // activity's lifetime.
        ListenerRegistry4.getInstance().addListener(logoutListener);
    }

    @Override
    public void onDestroy() {
        ListenerRegistry4.getInstance().removeListener(logoutListener);
        super.onDestroy();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(getString(R.string.message_setting_title));
        backImage = (ImageView) findViewById(R.id.image_back);
        backImage.setOnClickListener(this);

        allPersonRow = (View) findViewById(R.id.rl_setting_all_person);
        allPersonRow.setOnClickListener(this);
        allPersonSelect = (ImageView) findViewById(R.id.iv_all_person_select);
        myFocusRow = (View) findViewById(R.id.rl_setting_my_focus);
        myFocusRow.setOnClickListener(this);
        myFocusSelect = (ImageView) findViewById(R.id.iv_my_focus_select);
    }

    private AccountStateListener logoutListener = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            super.onAccountChanged();
            // The token check and finish are run on the UI thread. The screen closes only when no
            // login token remains, so other account changes leave it open.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!UserManager.getInstance().hasLoginToken()) {
                        finish();
                        ActivityNavigator.close(MessageSettingActivity.this);
                    }
                }
            });
        }
    };

    private void refreshReceiveSetting() {
        // A missing key defaults to 1. A stored 1 ticks the all-persons row, and 2 or any other
        // value ticks the my-focus row.
        int setting = PreferenceHelper.getInstance(this).getInt("ralnotor", "message_receive_setting", 1);
        if (setting == 1) {
            allPersonSelect.setVisibility(View.VISIBLE);
            myFocusSelect.setVisibility(View.GONE);
        } else {
            allPersonSelect.setVisibility(View.GONE);
            myFocusSelect.setVisibility(View.VISIBLE);
        }
    }

    private void saveReceiveSetting(final int setting) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // Only 1 maps to true; onClick calls this with 1 for all persons and 2 for
                // my-focus.
                boolean isAllPerson = setting == 1;

                // The service call starts on the common scheduler, and its outcome is delivered to
                // the consumers on the main thread.
                ProxyFactory.getInstance().getSettingService().updateMessageReceive(isAllPerson, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // Any Boolean the service returns, true or false, is emitted and completed
                        // as a success.
                        complete(result);
                    }

                    public void complete(Boolean result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {
                        // The error code and message are dropped, and the error consumer only
                        // shows a toast, so the stored setting and ticks stay as they were.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                });
            }
        }).subscribeOn(MainScheduler.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean result) throws Exception {
                onSaved(result);
            }

            public void onSaved(@NonNull Boolean result) throws Exception {
                // The preference is written only here, after the service succeeded; the Boolean
                // result itself is not checked.
                PreferenceHelper.getInstance(MessageSettingActivity.this).putInt("ralnotor", "message_receive_setting", setting);
                refreshReceiveSetting();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                onSaveError(e);
            }

            public void onSaveError(@NonNull Throwable e) throws Exception {
                ToastUtils.showShortRes(MessageSettingActivity.this, R.string.set_message_fail);
            }
        });
    }

    private void closeWithResult() {
        // Closes with result code 4 and an empty Intent, then finishes through both finish and
        // ActivityNavigator.close.
        setResult(4, new Intent());
        finish();
        ActivityNavigator.close(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                closeWithResult();
                break;
            case R.id.rl_setting_all_person:
                saveReceiveSetting(1);
                break;
            case R.id.rl_setting_my_focus:
                saveReceiveSetting(2);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key closes with result 4, and the event is still handed to super for its
        // default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithResult();
        }

        return super.onKeyDown(keyCode, event);
    }
}
