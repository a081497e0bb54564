/*
 * Shows a small settings panel over the player with a word-lookup toggle and six playback-speed
 * buttons. The layout is inflated once in the constructor, sized to 275x175 dp, and placed in a
 * transparent, undimmed window that closes on an outside touch. Each click goes through onClick,
 * which matches the view id to a fixed speed and passes it to applySpeed. applySpeed sets the rate
 * on the PlayerController2 singleton and reports an analytics event with the current lesson and
 * position. The checkbox starts from SearchMenuController's current state, and its changes go
 * through applyWordLookup, which turns lookup on only while a network is available.
 */
package com.quavivik.ocs.player.wrapper.weike;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.wrapper.R;

import app.proto.AnalyticsTracker;
import app.proto.DialogUtils;
import app.proto.DensityUtils;
import app.proto.NetworkUtils;
import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.SearchMenuController;

public class SettingsDialog extends Dialog implements View.OnClickListener
{
    private ImageView closeButton;
    private CheckBox wordCheckBox;
    private RadioButton speed05Button;
    private RadioButton speed08Button;
    private RadioButton speed1Button;
    private RadioButton speed125Button;
    private RadioButton speed15Button;
    private RadioButton speed2Button;

    public SettingsDialog(Context context)
    {
        super(context);

        // The translucent-status flag is added before any content exists, so it is part of the
        // window from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setupViews(context);
    }

    private void setupViews(Context context)
    {
        View root = View.inflate(context, R.layout.wrapper_weike_dialog_settings, null);

        // Android only accepts window features requested before content is added, so this must
        // stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        wordCheckBox = (CheckBox) root.findViewById(R.id.cb_word);

        speed05Button = (RadioButton) root.findViewById(R.id.rb_speed_05);
        speed08Button = (RadioButton) root.findViewById(R.id.rb_speed_08);
        speed1Button = (RadioButton) root.findViewById(R.id.rb_speed_1);
        speed125Button = (RadioButton) root.findViewById(R.id.rb_speed_125);
        speed15Button = (RadioButton) root.findViewById(R.id.rb_speed_15);
        speed2Button = (RadioButton) root.findViewById(R.id.rb_speed_2);


        closeButton.setOnClickListener(this);

        speed05Button.setOnClickListener(this);
        speed08Button.setOnClickListener(this);
        speed1Button.setOnClickListener(this);
        speed125Button.setOnClickListener(this);
        speed15Button.setOnClickListener(this);
        speed2Button.setOnClickListener(this);

        // The initial state is set before the listener is attached, so opening the dialog does not
        // call applyWordLookup or show a toast.
        wordCheckBox.setChecked(SearchMenuController.isSelectionMenuEnabled());
        wordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                applyWordLookup(isChecked);
            }
        });

        // Both sizes are in dp and converted to pixels, so the panel has the same physical size on
        // every screen density; the same pair sizes both the root view and the window.
        int dialogWidth = DensityUtils.dipToPx(context, 275);
        int dialogHeight = DensityUtils.dipToPx(context, 175);

        root.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        root.setBackgroundColor(context.getResources().getColor(R.color.wrapper_background_dialog));
        setContentView(root);


        // A fully transparent window background and zero dim amount let only the root's own colour
        // show, and the player behind is not darkened.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setDimAmount(0);
        getWindow().setLayout(dialogWidth, dialogHeight);
        WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
        // The slide animation style is written into the window's live attributes object.
        windowAttr.windowAnimations = R.style.wrapper_dialog_right_anim;

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.iv_close)
        {
            dismiss();
        }
        else if(v.getId() == R.id.rb_speed_05)
        {
            applySpeed(0.5f);
        }
        else if(v.getId() == R.id.rb_speed_08)
        {
            applySpeed(0.8f);
        }
        else if(v.getId() == R.id.rb_speed_1)
        {
            applySpeed(1.0f);
        }
        else if(v.getId() == R.id.rb_speed_125)
        {
            applySpeed(1.2f);
        }
        else if(v.getId() == R.id.rb_speed_15)
        {
            applySpeed(1.5f);
        }
        else if(v.getId() == R.id.rb_speed_2)
        {
            applySpeed(2.0f);
        }
    }

    private void applyWordLookup(boolean checked)
    {
        if(checked)
        {
            // With no network only the toast is shown; the SearchMenuController state is not
            // changed and the checkbox stays checked.
            if(!NetworkUtils.isNetworkAvailable(getContext()))
            {
                DialogUtils.showShortToast(getContext(), "请先开启网络");
            }
            else
            {
                DialogUtils.showShortToast(getContext(), "查词已开启");

                SearchMenuController.setSelectionMenuEnabled(true);
                // The cursor menu is turned off in both branches, so lookup only uses the
                // selection menu.
                SearchMenuController.setCursorMenuEnabled(false);
            }
        }
        else
        {
            DialogUtils.showShortToast(getContext(), "查词已关闭");

            SearchMenuController.setSelectionMenuEnabled(false);
            SearchMenuController.setCursorMenuEnabled(false);
        }
    }

    private void applySpeed(float speed)
    {
        // The speed is applied to the player first, so the position read just below is taken after
        // the rate change.
        PlayerController2.getInstance().setSpeed(speed);

        // The lesson comes from the shared model's current item, so a lesson must be open for the
        // report to be built.
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        long currentTime = PlayerController2.getInstance().getCurrentPosition();

        // The key and value arrays line up by index: lessonId, speed and currentTime are each
        // paired with the value at the same position.
        AnalyticsTracker.reportEventWithParams("10000105",
                new String[]{"lessonId", "speed", "currentTime"},
                new String[]{String.valueOf(item.mLessonID),
                String.valueOf(speed),
                String.valueOf(currentTime)});
    }
}
