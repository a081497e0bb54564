/*
 * Draws the live group screen's top menu bar: a title and subtitle plus back, mute, content,
 * setting, info and customer-service icons, and forwards icon clicks to a MenuCallback.
 * setDarkMode picks a Mode, resolves its colours once, tints the icons and status bar, and then
 * re-applies the title, mute and info icons. Visibility comes from several flags, each stored by
 * its own setter. The setter then calls applyVisibility, which checks the flags in a fixed
 * priority, and only when it returns false does the setter fall back to its own rule. The host
 * Context must be an Activity, because applyMode casts it.
 */
package com.quavivik.ralnotor.module.tgroup.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.live.R;
import com.quavivik.common.preference.PreferenceHelper;

import app.proto.CoreEngineManager;
import app.proto.GroupServiceImpl;
import com.quavivik.ralnotor.module.tgroup.live.widget.MenuView;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ScreenUtils;
import app.proto.DrawableTintUtils;
import app.proto.ToastUtils;

public class GroupComponentMenu extends FrameLayout implements MenuView, View.OnClickListener {
    private View menuBackground;
    private View titleContainer;
    private View underLine;
    private ImageView muteIcon;
    private ImageView backIcon;
    private LinearLayout settingContainer;
    private LinearLayout infoContainer;
    private ImageView groupContentIcon;
    private ImageView noticeDot;
    private ImageView settingIcon;
    private ImageView customerServiceIcon;
    private ImageView infoIcon;
    private TextView titleView;
    private TextView subTitleView;
    private MenuCallback menuCallback;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; the listener keeps SimpleOnGestureListener's default callbacks, which act on no
     * gesture.
     */
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener());

    /**
     * This flag and the next three, hiddenOverlay, suppressed and hiddenByChat, each force the bar
     * GONE when true, and applyVisibility checks them before any other state.
     */
    private boolean forceHidden = false;
    /**
     * Starts true, matching DARK until setDarkMode runs; in white mode the bar is shown unless a
     * hide flag is set.
     */
    private boolean darkMode = true;
    private boolean visible = true;
    private boolean suppressed = false;
    private boolean hiddenByChat = false;
    private boolean hiddenOverlay = false;
    private String title;
    private String groupName;
    private int studyCount;
    private boolean showGroupName = false;
    /**
     * Set in onConfigurationChanged; it starts false whatever the real orientation is.
     */
    private boolean landscape = false;
    private boolean showMuteIcon = false;


    /**
     * Per-theme colours; each constant is built with colour resource IDs that parseColor later
     * overwrites with resolved colour values.
     */
    public enum Mode {
        DARK(
                R.color.live_black_50,
                R.color.live_menu_text_dark,
                R.color.live_menu_back_dark,
                R.color.live_menu_text_dark,
                R.color.live_transparent,
                R.color.live_white),
        WHITE(R.color.live_white,
                R.color.live_menu_new_back_white,
                R.color.live_menu_new_back_white,
                R.color.live_menu_text_white,
                R.color.live_list_divider,
                R.color.live_menu_tab_image_white_normal);

        int mBackgroundColor;
        int mTextColor;
        int mBackColor;
        int mTabNormalColor;
        int mUnderLineColor;
        int mMuteIConColor;
        /**
         * Enum constants are shared, so once parsed they keep the colours resolved from the first
         * Context passed in.
         */
        boolean parse = false;

        Mode(int backgroundColor, int textColor, int backColor, int tabNormalColor, int underLineColor, int muteIConColor) {
            mBackgroundColor = backgroundColor;
            mTextColor = textColor;
            mBackColor = backColor;
            mTabNormalColor = tabNormalColor;
            mUnderLineColor = underLineColor;
            mMuteIConColor = muteIConColor;
        }

        /**
         * Resolves all six IDs on the first call only; applyMode reads these fields, so it must
         * not see a constant before this has run.
         */
        public void parseColor(Context context) {
            if (!parse) {
                mBackgroundColor = ContextCompat.getColor(context, mBackgroundColor);
                mUnderLineColor = ContextCompat.getColor(context, mUnderLineColor);
                mTextColor = ContextCompat.getColor(context, mTextColor);
                mBackColor = ContextCompat.getColor(context, mBackColor);
                mTabNormalColor = ContextCompat.getColor(context, mTabNormalColor);
                mMuteIConColor = ContextCompat.getColor(context, mMuteIConColor);

                parse = true;
            }
        }

    }

    public interface MenuCallback {
        void onGroupContentClick();

        void onCustomerServiceClick();

        void onSettingClick();

        void onInfoClick();

        void onBackClick();

        boolean canStartLive();
    }

    public void updateGroupInfo(String title, String groupName, int studyCount) {
        // 标题
        if (!TextUtils.isEmpty(title)) {
            // An empty title keeps the stored one, so callers can update counts without repeating
            // it.
            this.title = title;
        }
        this.groupName = groupName;
        this.studyCount = studyCount;

        // The group name replaces the title only when it was asked for, in dark mode and when a
        // name exists; in white mode the title is shown.
        if (showGroupName && this.darkMode && !TextUtils.isEmpty(groupName)) {
            titleView.setText(groupName);
        } else {
            // This shows the stored field, so an empty argument keeps the earlier title in the
            // view.
            titleView.setText(this.title);
        }

        // 副标题
        if (this.darkMode) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
        }
        // A zero or negative count leaves the subtitle's earlier text in place.
        if (studyCount > 0) {
            subTitleView.setText(getContext().getString(R.string.live_in_study, studyCount));
        }

        // In the "hj" account channel the subtitle is hidden in both modes.
        if ("hj".equals(CoreEngineManager.getInstance().getAccountChannel())) {
            subTitleView.setVisibility(GONE);
        }
    }

    public void setSettingIconVisible(boolean visible, boolean darkMode) {
        if (visible) {
            settingIcon.setVisibility(View.VISIBLE);
        } else {
            settingIcon.setVisibility(View.GONE);
        }
    }

    public void setInfoContainerVisible(boolean visible) {
        // True hides both the info and setting containers; false shows them.
        if (visible) {
            infoContainer.setVisibility(GONE);
            settingContainer.setVisibility(GONE);
        } else {
            infoContainer.setVisibility(VISIBLE);
            settingContainer.setVisibility(VISIBLE);
        }
    }

    public void updateCustomerServiceVisibility(long groupId) {
        // Follows GroupServiceImpl's hasShowPower answer for this group with code 12.
        if (GroupServiceImpl.INSTANCE.hasShowPower(groupId, 12)) {
            customerServiceIcon.setVisibility(VISIBLE);
        } else {
            customerServiceIcon.setVisibility(GONE);
        }
    }

    public void setNoticeDotVisible(boolean visible) {
        // The dot shows only if requested, the "group_newer_notice_guide" flag in
        // "group_preference" is still false (false when never stored), and the product type is not
        // a school.
        if (visible && !PreferenceHelper.getInstance(getContext()).getBoolean(
                "group_preference", "group_newer_notice_guide", false)
                && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            noticeDot.setVisibility(VISIBLE);
        } else {
            noticeDot.setVisibility(GONE);
        }
    }

    public void hideNoticeDot() {
        noticeDot.setVisibility(GONE);
    }

    public void setMenuCallback(MenuCallback callback) {
        this.menuCallback = callback;
    }

    @Override
    public void onEnterGroup(long groupId) {

    }

    @Override
    public void onExitGroup(long groupId) {

    }

    public GroupComponentMenu(@NonNull Context context) {
        super(context);

        initViews(context);
    }

    public GroupComponentMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupComponentMenu(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void setDarkMode(boolean isDarkMode, boolean visible) {
        // For example, setDarkMode(true, false) in portrait with no hide flag makes
        // applyVisibility return false, and this method still makes the bar VISIBLE.
        Mode mode = isDarkMode ? Mode.DARK : Mode.WHITE;
        // Colours are resolved before applyMode reads them.
        mode.parseColor(getContext());
        applyMode(mode);
        // Stored after applyMode and before applyVisibility, which reads them.
        this.darkMode = isDarkMode;
        this.visible = visible;

        if (!applyVisibility()) {
            setVisibility(VISIBLE);
        }
        // Re-run because the title choice, subtitle, mute icon and info icon all depend on
        // darkMode.
        updateGroupInfo(title, groupName, studyCount);
        setShowMuteIcon(showMuteIcon);
        setInfoIconVisible(darkMode);
        updateCustomerService();

    }

    private void setInfoIconVisible(boolean darkMode) {
        if (darkMode) {
            infoIcon.setVisibility(GONE);
        } else {
            infoIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * For the "hj" channel this can only show the icon; it does not hide it.
     */
    private void updateCustomerService() {
        if ("hj".equals(CoreEngineManager.getInstance().getAccountChannel())) {
            customerServiceIcon.setVisibility(VISIBLE);
        }
    }


    @Override
    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
        if (!applyVisibility()) {
            // Reached only with no hide flag, darkMode true, visible false and portrait;
            // forceHidden is then false, so this shows the bar.
            setVisibility(forceHidden ? GONE : VISIBLE);
        }
    }

    @Override
    public void setHiddenOverlay(boolean hiddenOverlay) {
        this.hiddenOverlay = hiddenOverlay;
        if (!applyVisibility()) {
            // As with the other hide flags, the fallback runs only when hiddenOverlay is false, so
            // it shows the bar.
            setVisibility(hiddenOverlay ? GONE : VISIBLE);
        }
    }

    @Override
    public void checkLiveStart(boolean start) {
        // Shows a toast only when a live start is requested and the callback says it cannot start;
        // with no callback nothing happens.
        if (start && menuCallback != null && !menuCallback.canStartLive()) {
            ToastUtils.createToast(getContext(), getResources().getString(R.string.live_mobile_live_start_toast), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setSuppressed(boolean supressed) {
        this.suppressed = supressed;
        if (!applyVisibility()) {
            setVisibility(this.suppressed ? GONE : VISIBLE);
        }

    }

    /**
     * The argument is stored, so applyVisibility uses it until setDarkMode sets it again.
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!applyVisibility()) {
            // In the fallback visible is false, so this is the path that hides the bar in dark
            // portrait mode.
            setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setShowMuteIcon(boolean showMuteIcon) {
        this.showMuteIcon = showMuteIcon;
        // The mute icon shows only in white mode; the flag is kept so setDarkMode can re-apply it.
        int visible = (!darkMode && showMuteIcon) ? VISIBLE : GONE;
        muteIcon.setVisibility(visible);
    }

    public void setShowGroupName(boolean showGroupName) {
        this.showGroupName = showGroupName;
        updateGroupInfo(title, groupName, studyCount);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Stored before the check; super runs afterwards.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!applyVisibility()) {
            setVisibility(landscape ? GONE : VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setHiddenByChat(boolean visible) {
        // The argument is true when chat should hide the bar.
        hiddenByChat = visible;
        if (!applyVisibility()) {
            setVisibility(hiddenByChat ? GONE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback, icon clicks are ignored.
        if (menuCallback == null) {
            return;
        }

        if (v.getId() == R.id.image_group_content) {
            menuCallback.onGroupContentClick();
        } else if (v.getId() == R.id.image_setting) {
            menuCallback.onSettingClick();
        } else if (v.getId() == R.id.live_group_info) {
            menuCallback.onInfoClick();
        } else if (v.getId() == R.id.menu_back) {
            menuCallback.onBackClick();
        } else if (v.getId() == R.id.image_customer_service) {
            menuCallback.onCustomerServiceClick();
        }
    }

    private void initViews(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.live_menu_group, null);
        menuBackground = contentView.findViewById(R.id.menu_bg);
        titleContainer = contentView.findViewById(R.id.menu_title_container);
        underLine = contentView.findViewById(R.id.menu_under_line);
        muteIcon = contentView.findViewById(R.id.menu_message_mute);
        backIcon = contentView.findViewById(R.id.menu_back);
        titleView = contentView.findViewById(R.id.menu_title);
        subTitleView = contentView.findViewById(R.id.live_group_sub_title);
        groupContentIcon = contentView.findViewById(R.id.image_group_content);
        settingIcon = contentView.findViewById(R.id.image_setting);
        customerServiceIcon = contentView.findViewById(R.id.image_customer_service);
        infoIcon = contentView.findViewById(R.id.live_group_info);
        noticeDot = contentView.findViewById(R.id.image_notice_dot);

        settingContainer = contentView.findViewById(R.id.ll_cc_setting_container);
        infoContainer = contentView.findViewById(R.id.ll_cc_info_container);

        // Returning true consumes every touch on the title area so it does not reach views
        // beneath; the detector is fed but reacts to no gesture.
        titleContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // The inflated layout is added with full width and its own height.
        addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        // The mute icon and notice dot get no click handler.
        groupContentIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        customerServiceIcon.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    private void applyMode(Mode mode) {
        // Content, setting, customer-service and info icons share the mode's tab colour; back and
        // mute use their own colours below.
        groupContentIcon.setImageDrawable(DrawableTintUtils.tintDrawable(groupContentIcon.getDrawable(), mode.mTabNormalColor));
        settingIcon.setImageDrawable(DrawableTintUtils.tintDrawable(settingIcon.getDrawable(), mode.mTabNormalColor));
        customerServiceIcon.setImageDrawable(DrawableTintUtils.tintDrawable(customerServiceIcon.getDrawable(), mode.mTabNormalColor));
        infoIcon.setImageDrawable(DrawableTintUtils.tintDrawable(infoIcon.getDrawable(), mode.mTabNormalColor));
        underLine.setBackgroundColor(mode.mUnderLineColor);
        menuBackground.setBackgroundColor(mode.mBackgroundColor);
        titleView.setTextColor(mode.mTextColor);
        backIcon.setImageDrawable(DrawableTintUtils.tintDrawable(backIcon.getDrawable(), mode.mBackColor));
        muteIcon.setImageDrawable(DrawableTintUtils.tintDrawable(muteIcon.getDrawable(), mode.mMuteIConColor));

        // The status bar is black for DARK and white otherwise, with setLightStatusBar passed true
        // only for WHITE.
        ScreenUtils.setStatusBarColor2((Activity) getContext(), mode == Mode.DARK ? Color.BLACK : Color.WHITE);
        ScreenUtils.setLightStatusBar((Activity) getContext(), mode != Mode.DARK);
        ScreenUtils.setNavigationBarColor((Activity) getContext(), getResources().getColor(R.color.cc_black_color5));
        ScreenUtils.setTranslucentStatus((Activity) getContext());
    }

    /**
     * Returns true once it has set the visibility itself. Hide flags come first, then white mode
     * or visible shows the bar, then landscape hides it. It returns false only for dark mode,
     * visible false, portrait and no hide flag. Synchronized on this view.
     */
    private synchronized boolean applyVisibility() {
        if (forceHidden) {
            setVisibility(View.GONE);
            return true;
        }
        if (hiddenOverlay) {
            setVisibility(View.GONE);
            return true;
        }
        if (suppressed) {
            setVisibility(View.GONE);
            return true;
        }
        if (hiddenByChat) {
            setVisibility(View.GONE);
            return true;
        }
        if (!darkMode) {
            setVisibility(View.VISIBLE);
            return true;
        }
        if (visible) {
            setVisibility(View.VISIBLE);
            return true;
        }
        if (landscape) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onLeaveLive() {

    }
}
