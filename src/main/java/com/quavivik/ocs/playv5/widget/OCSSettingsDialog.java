/*
 * Builds a right-side settings panel for the player that switches the barrage overlay and word
 * lookup, picks a playback speed and offers a feedback entry. The constructor inflates the layout
 * and restores both switches from saved preferences. Switch changes go to toggleBarrage and
 * toggleWord, while clicks on the close icon, speed buttons and feedback text go to onClick. A
 * chosen speed is applied to the shared player, saved per lesson and reported as an analytics
 * event, and reset re-selects the saved speed's button for the current lesson. Owners hear about
 * barrage changes and feedback clicks through SettingsListener.
 */
package com.quavivik.ocs.playv5.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import app.proto.AnalyticsTracker;
import app.proto.AppContextHolder2;
import app.proto.DensityUtils;
import app.proto.DialogUtils;
import app.proto.NetworkUtils;
import app.proto.OcsPlayerModel;
import app.proto.OcsPrefs;
import app.proto.PlayerController2;
import app.proto.PreferenceUtils;
import app.proto.SearchMenuController;

public class OCSSettingsDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView closeIcon;
    private ImageView wordTipIcon; // 选词提示
    private CheckBox barrageCheckBox; // 打开/关闭弹幕按钮
    private CheckBox wordCheckBox; // 打开/关闭选词按钮
    private RadioButton speed05Button; // 播放速度按钮 0.5
    private RadioButton speed08Button; // 播放速度按钮 0.8
    private RadioButton speed1Button; // 播放速度按钮 1
    private RadioButton speed12Button; // 播放速度按钮 1.2
    private RadioButton speed15Button; // 播放速度按钮 1.5
    private RadioButton speed2Button; // 播放速度按钮 2
    private TextView feedbackText; // 问题反馈按钮
    /**
     * Stays null until setSettingsListener is called, so switch changes made inside the
     * constructor reach no listener; every call site null-checks it.
     */
    private SettingsListener settingsListener;

    /**
     * Callback to the dialog's owner: onBarrageToggled gets the new checked state after it has
     * been saved, and onFeedbackClick fires just before the dialog dismisses itself.
     */
    public interface SettingsListener {
        public void onBarrageToggled(boolean status);
        public void onFeedbackClick();
    }

    public OCSSettingsDialog(Context context) {
        super(context);

        // translucent status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.ocs_dialog_settings, null);
        // Must run before setContentView below, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        closeIcon = (ImageView)view.findViewById(R.id.iv_close);
        wordTipIcon = (ImageView)view.findViewById(R.id.iv_word_tip);
        barrageCheckBox = (CheckBox)view.findViewById(R.id.cb_barrage);
        wordCheckBox = (CheckBox)view.findViewById(R.id.cb_word);
        feedbackText = (TextView)view.findViewById(R.id.tv_feedback);
        speed05Button = (RadioButton)view.findViewById(R.id.rb_speed_05);
        speed08Button = (RadioButton)view.findViewById(R.id.rb_speed_08);
        speed1Button = (RadioButton)view.findViewById(R.id.rb_speed_1);
        speed12Button = (RadioButton)view.findViewById(R.id.rb_speed_12);
        speed15Button = (RadioButton)view.findViewById(R.id.rb_speed_15);
        speed2Button = (RadioButton)view.findViewById(R.id.rb_speed_2);

        closeIcon.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        speed05Button.setOnClickListener(this);
        speed08Button.setOnClickListener(this);
        speed1Button.setOnClickListener(this);
        speed12Button.setOnClickListener(this);
        speed15Button.setOnClickListener(this);
        speed2Button.setOnClickListener(this);

        // Attached before the saved value is restored below, so restoring fires toggleBarrage
        // whenever the saved value differs from the layout's initial state; with no listener set
        // yet, that only writes the same value back to preferences.
        barrageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleBarrage();
            }
        });

        // With no stored value the barrage switch starts on.
        boolean barrageSetting = PreferenceUtils.getBooleanPreference("com.quavivik.ocs.barrage.switch", true);
        barrageCheckBox.setChecked(barrageSetting);

        // Word lookup shows as on only when both the saved user switch and the player config allow
        // it; for example, saved true with config off gives false, and the word section is then
        // hidden as well.
        boolean switchOn = PreferenceUtils.getBooleanPreference("com.quavivik.ocs.word.switch", true) &&
                AppContextHolder2.getInstance().getPlayerConfig().isSelectedWordOn();
        wordCheckBox.setChecked(switchOn);
        wordTipIcon.setVisibility(switchOn ? View.VISIBLE : View.GONE);
        // Unlike the barrage switch, this listener is attached after the state is restored, so
        // opening the dialog shows no toast and writes nothing.
        wordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleWord();
            }
        });

        // Without a media source no speed can be applied, so all six speed buttons and their label
        // are disabled and none is checked; with one, 1x is checked until reset selects the saved
        // speed.
        if (OcsPlayerModel.getInstance().hasMediaSource()) {
            speed1Button.setChecked(true);
        } else {
            speed05Button.setEnabled(false);
            speed08Button.setEnabled(false);
            speed1Button.setEnabled(false);
            speed12Button.setEnabled(false);
            speed15Button.setEnabled(false);
            speed2Button.setEnabled(false);
            View textView = view.findViewById(R.id.tv_speed);
            textView.setEnabled(false);
        }

        // 根据开关配置显示或隐藏相应区域
        view.findViewById(R.id.barrage_layout).setVisibility(AppContextHolder2.getInstance().getPlayerConfig().isBarrageOn() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.word_layout).setVisibility(AppContextHolder2.getInstance().getPlayerConfig().isSelectedWordOn() ? View.VISIBLE : View.GONE);

        // The same 235dp pixel width is used for the content view and the window so the two match.
        int width = DensityUtils.dpToPx(context, 235f);
        ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(viewLayoutParams);
        view.setBackgroundColor(context.getResources().getColor(R.color.ocs_background_dialog));

        setContentView(view);
        // Anchored to the right edge with a transparent background and no dimming, so the video
        // beside the panel stays fully visible.
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0);
        getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().windowAnimations = R.style.ocs_dialog_right_anim;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the barrage and word checkboxes change state through their
        // checked-change listeners instead.
        int id = v.getId();

        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.cb_barrage) {
            toggleBarrage();
        } else if (id == R.id.rb_speed_1) {
            setPlaySpeed(1.0f);
        } else if (id == R.id.rb_speed_12) {
            // The button with the 12 id applies 1.25x, and reset matches this exact float when
            // restoring.
            setPlaySpeed(1.25f);
        } else if (id == R.id.rb_speed_15) {
            setPlaySpeed(1.5f);
        } else if (id == R.id.rb_speed_05) {
            setPlaySpeed(0.5f);
        } else if (id == R.id.rb_speed_08) {
            setPlaySpeed(0.8f);
        } else if (id == R.id.rb_speed_2) {
            setPlaySpeed(2.0f);
        } else if (id == R.id.tv_feedback) {
            // The owner is notified first, then the panel closes whether or not a listener is set.
            if (settingsListener != null) {
                settingsListener.onFeedbackClick();
            }
            dismiss();
        }
    }

    /**
     * Reads the state from the checkbox rather than from a parameter, so the change listener and
     * onClick share it; the state is saved before the owner is notified.
     */
    private void toggleBarrage() {
        boolean toOn = barrageCheckBox.isChecked();
        PreferenceUtils.putBooleanPreference("com.quavivik.ocs.barrage.switch", toOn);
        if (settingsListener != null) {
            settingsListener.onBarrageToggled(toOn);
        }
    }

    private void toggleWord() {
        boolean toOn = wordCheckBox.isChecked();
        // Turning lookup on needs a network; turning it off always succeeds.
        if (toOn) {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                DialogUtils.showShortToast(context, "查词已开启");
            }
            // no network
            else {
                DialogUtils.showShortToast(context, "请先开启网络");
                // Unchecking re-enters toggleWord through the change listener with the box off,
                // which shows the off toast, hides the tip, stores false and disables the
                // selection menu; the return then skips the rest for this call.
                wordCheckBox.setChecked(false);
                return;
            }
        } else {
            DialogUtils.showShortToast(context, "查词已关闭");
        }

        // Tip icon, stored switch and selection menu are updated together so they stay in step
        // with the checkbox.
        wordTipIcon.setVisibility(toOn ? View.VISIBLE : View.GONE);
        PreferenceUtils.putBooleanPreference("com.quavivik.ocs.word.switch", toOn);
        SearchMenuController.setSelectionMenuEnabled(toOn);
    }

    /**
     * Assumes a current item exists. The key is per lesson: lesson 42 at 1.5x stores 1.5 under
     * ocs_play_speed_42, which reset reads back.
     */
    private void setPlaySpeed(float speed) {
        PlayerController2.getInstance().setSpeed(speed);

        // 记录课程播放速度
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        OcsPrefs.putFloat2(String.format("ocs_play_speed_%s", item.mLessonID), speed);

        // Position is read after the new speed is applied, and it is sent as a string with the
        // lesson id and speed.
        long currentPosition = PlayerController2.getInstance().getCurrentPosition();
        long lessonId = item.mLessonID;

        // 调节倍速埋点
        AnalyticsTracker.reportEventWithParams("10000105",
                new String[]{"lessonId", "speed", "currentTime"},
                new String[]{String.valueOf(lessonId), String.valueOf(speed), String.valueOf(currentPosition)});
    }

    public void setSettingsListener(SettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    /**
     * Selects the button for the speed saved under the current lesson, defaulting to 1.0 when
     * nothing is stored; setChecked does not fire onClick, so the player speed is not applied
     * again here.
     */
    public void reset() {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        float speed = OcsPrefs.getFloat2(String.format("ocs_play_speed_%s", item.mLessonID), 1.0f);
        RadioButton radioButton = speed1Button;

        // Exact float comparison works because stored values come from the same literals used in
        // onClick. For example, 1.25 selects the 12 button, while any unmatched value, 1.0
        // included, leaves the 1x button selected.
        if (speed == 1.25f) radioButton = speed12Button;
        else if (speed == 1.5f) radioButton = speed15Button;
        else if (speed == 2.0f) radioButton = speed2Button;
        else if (speed == 0.5f) radioButton = speed05Button;
        else if (speed == 0.8f) radioButton = speed08Button;

        radioButton.setChecked(true);
    }
}
