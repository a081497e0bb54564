/*
 * Shows a help screen with two descriptions partly tinted with cc_weike_blue_color, a close button
 * and a button that opens the example screen. From 5.0 the window fades in and out, and close and
 * back leave through finishAfterTransition. When the intent flag weike_is_first_show_help is set,
 * opening the examples does not finish this screen at once. Instead it sets finishOnResume, so
 * onResume closes the screen when the user comes back.
 */
package com.quavivik.ralnotor.weike.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.weike.R;

import app.proto.FastClickChecker;
import app.proto.BiEventBuilder;

public class WeikeHelpActivity extends AbstractActivity implements View.OnClickListener {

    // 首次展示帮助页面后，样例按钮跳转完成后，finish
    private boolean finishOnResume = false;
    // 是否首次展示帮助页面
    private boolean isFirstShow = false;

    private View closeButton;
    private View exampleButton;
    private TextView descTextView2;
    private TextView descTextView3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_help);
        isFirstShow = getIntent().getBooleanExtra("weike_is_first_show_help", false);
        closeButton = findViewById(R.id.btn_close);
        exampleButton = findViewById(R.id.btn_go_example);
        descTextView2 = (TextView) findViewById(R.id.help_desc2);
        descTextView3 = (TextView) findViewById(R.id.help_desc3);

        closeButton.setOnClickListener(this);
        exampleButton.setOnClickListener(this);

        // The same span object is set on both strings. The ranges [9,12) and [7,11) are fixed
        // offsets into the string resources, so they must move with any text change, and a string
        // shorter than the end offset makes setSpan throw.
        ForegroundColorSpan span = new ForegroundColorSpan(ActivityCompat.getColor(this, R.color.cc_weike_blue_color));
        SpannableString desc2 = new SpannableString(getString(R.string.cc_weike_help_desc2));
        desc2.setSpan(span, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTextView2.setText(desc2);
        SpannableString desc3 = new SpannableString(getString(R.string.cc_weike_help_desc3));
        desc3.setSpan(span, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descTextView3.setText(desc3);

        // 在5.0 以上展示 Fade 底色渐变的拉开效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Fade becomes the window enter and exit transition only from 5.0. Passing false
            // to excludeTarget removes the status and navigation bar backgrounds from the
            // exclusion list instead of adding them.
            Transition transition = new Fade();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                transition.excludeTarget(android.R.id.statusBarBackground, false);
                transition.excludeTarget(android.R.id.navigationBarBackground, false);
                getWindow().setEnterTransition(transition);
                getWindow().setExitTransition(transition);
            }
        }
        // Marks the root layout with the shared-element name helper_test, which a caller animating
        // into this screen must use.
        ViewCompat.setTransitionName(findViewById(R.id.weike_help_layout), "helper_test");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从样例页面返回后关闭帮助页面
        if (finishOnResume) {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_close:
                ActivityCompat.finishAfterTransition(this);
                BiEventBuilder.getInstance().begin(this, "WeikeMake_first_close").commit();
                break;
            case R.id.btn_go_example:
                // 跳转到课件样例页面
                WeikeExampleActivity.start(this);
                if (isFirstShow) {
                    finishOnResume = true;
                } else {
                    finish();
                }
                BiEventBuilder.getInstance().begin(this, "WeikeMake_first_sample").commit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the screen leaves through its exit transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
