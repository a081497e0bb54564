/*
 * A compound row that shows a programme's cover, name, subscriber count and a subscribe button,
 * and forwards taps to a listener. Every constructor ends in the three-argument one, which
 * prepares the cover options and inflates the child layout once; resetView then puts it into an
 * empty, unsubscribed state. updateProgramView fills it from a ProgrammeItem2Vo, and
 * updateSubscribeCount and updateSubscribeState can also be called alone to refresh the row after
 * a subscribe action. onClick tells the button apart from the row body by view id.
 */
package com.quavivik.ralnotor.content.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.content.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.proto.FastClickChecker;
import app.proto.Logger;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;

public class ContentProgramItemView extends LinearLayout  implements View.OnClickListener {

    private ImageView coverImage;
    private ImageView subscribeIcon;
    private TextView programmeNameText;
    private TextView readCountText;
    private TextView subscribeText;
    private LinearLayout subscribeLayout;
    private Context context;
    private SubscribeActionListener subscribeActionListener;

    /**
     * Set in the constructor before initViews and used for every cover load in updateProgramView.
     */
    private DisplayImageOptions coverOptions = null;

    public ContentProgramItemView(Context context) {
        this(context, null);
    }

    public ContentProgramItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors call this one with defStyleAttr 0, so the views are built exactly
     * once per instance.
     */
    public ContentProgramItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        coverOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout's own root parameters are dropped; MATCH_PARENT
        // parameters are set below before the view is added.
        View programmeItemView = LayoutInflater.from(context)
                .inflate(R.layout.cc_content_item_content_belong_programme, null);
        coverImage = (ImageView) programmeItemView.findViewById(R.id.live_content_programme_cover);
        subscribeLayout = (LinearLayout) programmeItemView.findViewById(R.id.live_content_program_subscribe_llayout);
        subscribeText = (TextView) programmeItemView.findViewById(R.id.live_content_program_subscribe_tv);
        subscribeIcon = (ImageView)programmeItemView.findViewById(R.id.live_content_program_subscribe_iv);
        programmeNameText = (TextView) programmeItemView.findViewById(R.id.live_content_programme_name_tv);
        readCountText = (TextView) programmeItemView.findViewById(R.id.live_content_read_count_tv);
        // The button is forced visible, and both it and the row body route their clicks to this
        // view's onClick.
        subscribeLayout.setVisibility(VISIBLE);
        subscribeLayout.setOnClickListener(this);

        View mainView = programmeItemView.findViewById(R.id.live_content_program_item_view);
        mainView.setOnClickListener(this);

        programmeItemView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(programmeItemView);
        // Leaves the view blank and unsubscribed until data arrives.
        resetView();
    }

    public void updateProgramView(ProgrammeItem2Vo programmeItem2Vo) {
        // A null item is logged and ignored, leaving whatever the view showed before.
        if(programmeItem2Vo == null) {
            Logger.d(ContentProgramItemView.class.getSimpleName(), "ContentProgramItemView updateProgramView --> programmeItem2Vo is null ... ");
            return;
        }

        ImageLoaderHelper.getInstance().displayImage(programmeItem2Vo.getCoverUrl(),
                coverImage, coverOptions);
        programmeNameText.setText(programmeItem2Vo.getSeriesName());

        updateSubscribeCount(programmeItem2Vo.getSubscribeCount());
        updateSubscribeState(programmeItem2Vo.isHasSubscribe());
    }

    public void updateSubscribeCount(int subscribeCount) {
        // Example: a count of 0 or any negative count shows the no-subscriber text, while a
        // positive count is formatted by NumberFormats.formatWanCount and placed into the count
        // format.
        if (subscribeCount > 0) {   // 设置当前节目的订阅人数
            String count = NumberFormats.formatWanCount(getContext(), subscribeCount);
            readCountText.setText(getContext().getString(R.string.cc_content_programme_subscribe_count_format, count));
        } else {
            readCountText.setText(getContext().getString(R.string.cc_content_programme_subscribe_count_none));
        }
    }

    public void updateSubscribeState(boolean isSubscribe) {
        // Each branch sets text, background, text colour and icon together so that switching back
        // and forth leaves no mixed state; the icon shows only while not subscribed.
        if (!isSubscribe) { // 没有关注
            subscribeText.setText(getResources().getString(R.string.cc_content_programme_subscribe));
            subscribeLayout.setBackgroundResource(R.drawable.cc_content_btn_bg_program_follow);
            subscribeText.setTextColor(getResources().getColor(R.color.cc_content_follow_color));
            subscribeIcon.setVisibility(VISIBLE);
        } else {
            subscribeText.setText(getResources().getString(R.string.cc_content_programme_subscribed));
            subscribeLayout.setBackgroundResource(R.drawable.cc_content_btn_bg_program_un_follow);
            subscribeText.setTextColor(getResources().getColor(R.color.cc_content_un_follow_color));
            subscribeIcon.setVisibility(GONE);
        }
    }

    public void resetView() {
        coverImage.setImageResource(R.drawable.cc_core_default_holder_square);
        programmeNameText.setText("");
        // Shows a zero follow count until real data is set.
        readCountText.setText(getContext().getString(R.string.cc_content_follow_count, "0"));
        updateSubscribeState(false);
    }

    public void setSubscribeActionClickListener(SubscribeActionListener subscribeActionListener) {
        // Only one listener is held: setting another replaces it, and null stops click forwarding.
        this.subscribeActionListener = subscribeActionListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_content_program_subscribe_llayout) {
            // Subscribe taps are dropped when no listener is set or when they come too fast; row
            // body taps below skip the fast-click check.
            if (subscribeActionListener != null && !FastClickChecker.isFastClick()) {
                Logger.d(ContentProgramItemView.class.getSimpleName(), " " + ContentProgramItemView.class.getSimpleName() + "  onClick .... ");
                subscribeActionListener.onSubscribeClick();
            }
        } else if (v.getId() == R.id.live_content_program_item_view) {
            if (subscribeActionListener != null) {
                subscribeActionListener.onProgramItemClick();
            }
        }
    }

    /**
     * Callbacks for the two tappable areas. A click does not change the view's subscribe state;
     * that changes only through updateSubscribeState.
     */
    public interface SubscribeActionListener {
        void onSubscribeClick();
        void onProgramItemClick();
    }
}
