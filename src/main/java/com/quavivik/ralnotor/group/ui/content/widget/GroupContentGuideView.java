/*
 * Draws a full-size overlay that walks the user through up to four hint texts, one at a time, and
 * records in GroupPrefs which of three guides has been seen. updateGuides picks the starting hint
 * from the stored flags and from the user's identity in the group. Each tap on the overlay goes
 * through onGuideClick, which saves one finished guide and moves to the next hint, while
 * refreshGuides re-reads the flags for guides 2 and 3. The Showing and Pending fields are the
 * state those three methods share, and bindAnchors and the layoutText methods only position hints.
 * setGroupId should come before updateGuides, because membership and ownership are looked up by
 * that id and the id is 0 until it is set.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.group.R;

import app.proto.DensityUtils;
import app.proto.GroupPrefs;
import app.proto.GroupServiceImpl;
import app.proto.ScreenUtils;

public class GroupContentGuideView extends LinearLayout
{
    private RelativeLayout guideLayout;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private long groupId;
    /**
     * A set Showing flag means a tap must still move on from the current hint: guide1Showing moves
     * text1 to text2, guide3Showing moves text2 to text3, and guide2Showing moves text3 to text4.
     * They are checked in the order 1, 3, 2.
     */
    private boolean guide1Showing;
    private boolean guide3Showing;
    private boolean guide2Showing;
    /**
     * A set Pending flag marks a guide whose "shown" preference is not yet written. onGuideClick
     * writes at most one per tap, and only once that guide's Showing flag is false, so a guide is
     * recorded when the user taps past its last hint.
     */
    private boolean guide1Pending;
    private boolean guide3Pending;
    private boolean guide2Pending;
    private GuideListener listener;

    /**
     * Field initializers run after the LinearLayout constructor returns, so getContext() is
     * already set and these values are ready when init uses them. They are the default anchor for
     * text3, which ends up 16dp from the left and 141dp from the top once layoutText3 adds its
     * 23dp.
     */
    private final int sideMargin = DensityUtils.dpToPx(getContext(), 16);
    private final int topMargin = DensityUtils.dpToPx(getContext(), 118);
    
    public GroupContentGuideView(Context context)
    {
        this(context, null);
    }

    public GroupContentGuideView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GroupContentGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params from XML are dropped; addView
        // below gives it MATCH_PARENT in both directions.
        View          view            = layoutInflater.inflate(R.layout.cc_group_widget_content_guide, null);
        guideLayout = view.findViewById(R.id.cc_group_content_guide_view);
        text1 = view.findViewById(R.id.cc_group_content_guide_text_1);
        text2 = view.findViewById(R.id.cc_group_content_guide_text_2);
        text3 = view.findViewById(R.id.cc_group_content_guide_text_3);
        text4 = view.findViewById(R.id.cc_group_content_guide_text_4);
        // Default position for text3, kept until bindAnchors finds a usable anchor.
        layoutText3(sideMargin, topMargin);
        // The whole overlay is the tap target, so a tap anywhere advances the guide.
        guideLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onGuideClick();
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.color.transparent);
    }
    
    /**
     * Works in three steps: save the first finished guide, dismiss if nothing is left, then reveal
     * the next hint. Traced with all three guides needed: tap 1 moves text1 to text2 and fires
     * onShow, tap 2 saves guide 1 and shows text3, tap 3 saves guide 3 and shows text4, and tap 4
     * saves guide 2, hides the overlay and fires onDismiss.
     */
    public void onGuideClick()
    {
        // The else-if chain saves at most one guide per tap.
        if (!guide1Showing && guide1Pending)
        {
            guide1Pending = false;
            GroupPrefs.setContentGuide1Shown(getContext(), true);
        }
        else if (!guide3Showing && guide3Pending)
        {
            guide3Pending = false;
            GroupPrefs.setContentGuide3Shown(getContext(), true);
        }
        else if (!guide2Showing && guide2Pending)
        {
            guide2Pending = false;
            GroupPrefs.setContentGuide2Shown(getContext(), true);
        }
        // Checked before the advance step, so the overlay stays up for the tap that reveals the
        // last hint and goes away on the following tap, after that hint's guide is saved.
        hideIfDone();
        if (guide1Showing)
        {
            guide1Showing = false;
            text1.setVisibility(INVISIBLE);
            text2.setVisibility(VISIBLE);
            // onShow fires only when leaving text1, not for later hints.
            if (listener != null)
            {
                listener.onShow();
            }
        }
        else if (guide3Showing)
        {
            guide3Showing = false;
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(VISIBLE);
        }
        else if (guide2Showing)
        {
            guide2Showing = false;
            text3.setVisibility(INVISIBLE);
            text4.setVisibility(VISIBLE);
        }
    }
    
    /**
     * Hides the overlay and fires onDismiss only when no step is left to advance to. It also runs
     * from refreshGuides.
     */
    private void hideIfDone()
    {
        if (!guide1Showing && !guide2Showing && !guide3Showing)
        {
            guideLayout.setVisibility(GONE);
            if (this.listener != null)
            {
                listener.onDismiss();
            }
        }
    }
    
    public void setGroupId(long groupId)
    {
        this.groupId = groupId;
    }
    
    /**
     * Guide 1 is offered to anyone, but guides 2 and 3 only when the user's identity counts as
     * membership. For example, with guide 1 already seen and 2 and 3 needed, text3 is shown and
     * only guide2Showing is set. The first tap then saves guide 3 and shows text4, and the second
     * saves guide 2 and dismisses.
     */
    public void updateGuides()
    {
        boolean isGroupMember = isGroupMember(groupId);
        boolean needGuide1 = !GroupPrefs.isContentGuide1Shown(getContext());
        boolean needGuide2 = !GroupPrefs.isContentGuide2Shown(getContext()) && isGroupMember;
        boolean needGuide3 = !GroupPrefs.isContentGuide3Shown(getContext()) && isGroupMember;
        if (needGuide1 && needGuide2 && needGuide3)
        {
            // text4 is sized and worded before any path can reach it.
            updateText4();
            guideLayout.setVisibility(VISIBLE);
            text1.setVisibility(VISIBLE);
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(INVISIBLE);
            text4.setVisibility(INVISIBLE);
            guide1Showing = true;
            guide3Showing = true;
            guide2Showing = true;
            guide1Pending = true;
            guide3Pending = true;
            guide2Pending = true;
        }
        else if (needGuide1)
        {
            guideLayout.setVisibility(VISIBLE);
            text1.setVisibility(VISIBLE);
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(INVISIBLE);
            text4.setVisibility(INVISIBLE);
            guide1Showing = true;
            guide3Showing = false;
            guide2Showing = false;
            guide1Pending = true;
            guide3Pending = false;
            guide2Pending = false;
        }
        else if (needGuide3 && needGuide2)
        {
            updateText4();
            guideLayout.setVisibility(VISIBLE);
            text1.setVisibility(INVISIBLE);
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(VISIBLE);
            text4.setVisibility(INVISIBLE);
            guide1Showing = false;
            guide3Showing = false;
            guide2Showing = true;
            guide1Pending = false;
            guide3Pending = true;
            guide2Pending = true;
        }
        else if (needGuide3)
        {
            guideLayout.setVisibility(VISIBLE);
            text1.setVisibility(INVISIBLE);
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(VISIBLE);
            text4.setVisibility(INVISIBLE);
            guide1Showing = false;
            guide3Showing = false;
            guide2Showing = false;
            guide1Pending = false;
            guide3Pending = true;
            guide2Pending = false;
        }
        else if (needGuide2)
        {
            updateText4();
            guideLayout.setVisibility(VISIBLE);
            text1.setVisibility(INVISIBLE);
            text2.setVisibility(INVISIBLE);
            text3.setVisibility(INVISIBLE);
            text4.setVisibility(VISIBLE);
            guide1Showing = false;
            guide3Showing = false;
            guide2Showing = false;
            guide1Pending = false;
            guide3Pending = false;
            guide2Pending = true;
        }
        else
        {
            guideLayout.setVisibility(GONE);
            if (this.listener != null)
            {
                listener.onDismiss();
            }
        }
    }
    
    /**
     * Re-reads guides 3 and 2 from GroupPrefs and membership, leaves the guide 1 flags untouched,
     * and then adjusts only the hint now on screen. If text3 or text4 is showing but its guide is
     * no longer needed, that text is hidden and hideIfDone may close the overlay. If the guide is
     * still needed, its Showing flag is cleared so the next tap saves it, since onGuideClick only
     * saves a guide whose Showing flag is false.
     */
    public void refreshGuides()
    {
        guide3Showing = !GroupPrefs.isContentGuide3Shown(getContext()) && isGroupMember(groupId);
        guide3Pending = !GroupPrefs.isContentGuide3Shown(getContext()) && isGroupMember(groupId);
        guide2Showing = !GroupPrefs.isContentGuide2Shown(getContext()) && isGroupMember(groupId);
        guide2Pending = !GroupPrefs.isContentGuide2Shown(getContext()) && isGroupMember(groupId);
        if (guide2Showing)
        {
            updateText4();
        }
        if (text3.getVisibility() == VISIBLE)
        {
            if (!guide3Showing)
            {
                text3.setVisibility(INVISIBLE);
                hideIfDone();
            }
            else
            {
                guide3Showing = false;
            }
        }
        else if (text4.getVisibility() == VISIBLE)
        {
            if (!guide2Showing)
            {
                text4.setVisibility(INVISIBLE);
                hideIfDone();
            }
            else
            {
                guide2Showing = false;
            }
        }
    }
    
    public boolean isText1Visible()
    {
        return text1.getVisibility() == VISIBLE;
    }
    
    /**
     * Width is fixed at 227dp. When isOwner is true (identity 2), text4 gets the owner string and
     * a 66dp box; otherwise it gets the manager string and 55dp. The cast needs text4's layout
     * parent to be a RelativeLayout.
     */
    private void updateText4()
    {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text4.getLayoutParams();
        lp.width = DensityUtils.dpToPx(getContext(), 227);
        if (isOwner(groupId))
        {
            text4.setText(R.string.cc_group_content_guide_group_setting_owner);
            lp.height = DensityUtils.dpToPx(getContext(), 66);
        }
        else
        {
            text4.setText(R.string.cc_group_content_guide_group_setting_manager);
            lp.height = DensityUtils.dpToPx(getContext(), 55);
        }
        text4.setLayoutParams(lp);
    }
    
    /**
     * Places text3 23dp below y at left margin x, sized 227 by 66dp, with only the left and top
     * margins set. For example, init passes 16dp and 118dp, giving a top margin of 141dp.
     */
    public void layoutText3(int x, int y)
    {
        y = y + DensityUtils.dpToPx(getContext(), 23);
        ViewGroup.MarginLayoutParams tempLp = new ViewGroup.MarginLayoutParams(text3.getLayoutParams());
        tempLp.setMargins(x, y, 0, 0);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(tempLp);
        textLp.width = DensityUtils.dpToPx(getContext(), 227);
        textLp.height = DensityUtils.dpToPx(getContext(), 66);
        text3.setLayoutParams(textLp);
    }
    
    /**
     * Places text2 10dp to the right of the anchor and centres it vertically on the anchor. The
     * status bar height is taken off the screen y, then half the anchor height is added and 21dp
     * (about half of the 43dp box) is subtracted. Example at density 1: an anchor at (40, 300) px,
     * 100 by 60 px, with a 72 px status bar gives x = 150 and y = 300 − 72 + 30 − 21 = 237.
     */
    public void layoutText2(int x, int y, int width, int height)
    {
        x = x + width + DensityUtils.dpToPx(getContext(), 10);
        // The cast needs this view to be created with an Activity context; any other Context
        // throws ClassCastException.
        y = y - ScreenUtils.getStatusBarHeight((Activity) getContext()) + height / 2 - DensityUtils.dpToPx(getContext(), 21);
        ViewGroup.MarginLayoutParams tempLp = new ViewGroup.MarginLayoutParams(text2.getLayoutParams());
        tempLp.setMargins(x, y, 0, 0);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(tempLp);
        textLp.width = DensityUtils.dpToPx(getContext(), 198);
        textLp.height = DensityUtils.dpToPx(getContext(), 43);
        text2.setLayoutParams(textLp);
    }
    
    private int getIdentity(long groupId)
    {
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
        UserInfo userInfo = groupSelfInfo != null ? groupSelfInfo.getUser() : null;
        // 没有身份信息时返回255
        return userInfo != null ? (int)userInfo.getIdentity() : 255;
    }
    
    private boolean isOwner(long groupId)
    {
        return getIdentity(groupId) == 2;
    }
    
    private boolean isGroupMember(long groupId)
    {
        int identity = getIdentity(groupId);
        // Identities 1, 2 and 3 count as membership; the 255 fallback and any other value do not.
        return identity == 2 || identity == 1 || identity == 3;
    }
    
    public void setGuideListener(GuideListener listener)
    {
        this.listener = listener;
    }

    /**
     * Waits for the trigger's first global layout, then removes the listener so positioning runs
     * once. Each target is read with getLocationOnScreen and used only if both coordinates are
     * above zero, so a target at the left or top edge, or not yet placed, leaves that hint where
     * it was. Any of the three views may be null.
     */
    public void bindAnchors(final View trigger, final View target2, final View target3)
    {
        if (trigger != null)
        {
            trigger.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    trigger.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (target2 != null)
                    {
                        int[] location = new int[2];
                        target2.getLocationOnScreen(location);
                        if (location[0] > 0 && location[1] > 0)
                        {
                            layoutText2(location[0], location[1], target2.getMeasuredWidth(), target2.getMeasuredHeight());
                        }
                    }

                    if (target3 != null)
                    {
                        int[] location = new int[2];
                        target3.getLocationOnScreen(location);
                        if (location[0] > 0 && location[1] > 0)
                        {
                            layoutText3(location[0], location[1]);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * onShow fires when the user taps past the first hint. onDismiss fires whenever the overlay is
     * hidden, either by hideIfDone or by updateGuides finding nothing to show.
     */
    public interface GuideListener
    {
        void onShow();
        void onDismiss();
    }
}
