/*
 * Renders a radio button element of the player: the constructor removes the standard indicator and
 * sets a custom background, then copies position, size, alpha and rotation from the layout
 * attributes and sizes the view through ScreenMetrics scaling. An EffectPlayer exists only when
 * the constructor receives a non-empty effect list. Each playback callback (index change, start,
 * stop, refresh, conditions, actions) is forwarded to it, or does nothing when it is absent.
 * Visibility changes go to the trigger listener, and the radio group id is read from the element
 * info.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.RadioButtonElementInfo;
import com.quavivik.ocs.player.djinni.Trigger;

import java.util.List;

import app.proto.CheckState;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

@SuppressLint("AppCompatCustomView")
public class EleRadioButton extends RadioButton implements
        ElementInterfaces.PositionListener, Refreshable, ElementInterfaces.TriggerElement, CheckState
{

    /**
     * Stored and returned as-is by setTriggers and getTriggers; nothing else in this class reads
     * it.
     */
    private List<Trigger> triggers;
    private TriggerListener triggerListener;
    /**
     * Null unless the constructor got a non-empty effect list, so every callback below checks it
     * before use.
     */
    private EffectPlayer animator;
    private RadioButtonElementInfo info;
    private LayoutAttributes attributes;
    private String viewId;
    private List<EffectInfoWrapper> items;

    /**
     * Unscaled values from the attributes, truncated by the int cast (an x of 12.9 becomes 12);
     * scaling happens in updateLayout each time it runs.
     */
    private int posX;
    private int posY;
    private int width;
    private int height;

    public EleRadioButton(
            Context context,
            RadioButtonElementInfo info,
            LayoutAttributes attributes,
            List<EffectInfoWrapper> items)
    {
        super(context);
        this.info = info;
        this.attributes = attributes;
        this.items = items;
        setupButton();
        applyAttributes();
    }

    private void applyAttributes()
    {
        posX = (int) attributes.getX();
        posY = (int) attributes.getY();
        width = (int) attributes.getWidth();
        height = (int) attributes.getHeight();

        setAlpha(attributes.getAlpha());
        setRotation(attributes.getRotation());

        if (items != null && items.size() > 0)
        {
            // restart is the same call onStop makes, so a new element and a stopped one go through
            // the same step.
            animator = new EffectPlayer(this, items);
            animator.restart();
        }

        updateLayout();
    }

    private void setupButton()
    {
        // Resource id 0 clears the standard radio indicator, leaving only the background drawable
        // set on the next line.
        setButtonDrawable(0);
        setBackgroundResource(R.drawable.ocs_ele_raido_button);
    }

    private void updateLayout()
    {
        // x and width are scaled through scaleX, and y and height through scaleY, using the
        // ScreenMetrics values current at call time, which is why refresh calls this again.
        setLayoutParams(PlayerUtils.createLayoutParams(ScreenMetrics.getInstance().scaleX(posX)
                , ScreenMetrics.getInstance().scaleY(posY), ScreenMetrics.getInstance().scaleX(width), ScreenMetrics
                        .getInstance().scaleY(height)));
    }

    public String getRadioGroupId()
    {
        return info.getRadioGroupId();
    }

    /**
     * 重新布局，并恢复动画状态
     */
    @Override
    public void refresh()
    {
        updateLayout();
        if (animator != null)
        {
            animator.resetEffectCache();
            animator.resumePendingEffects();
        }
    }

    @Override
    public void onIndexChanged(int index)
    {
        if (animator != null)
        {
            animator.showEffectsAt(index);
        }
    }

    /**
     * 停止动画并恢复到开始时状态
     */
    @Override
    public void onStop()
    {
        if (animator != null)
        {
            clearAnimation();
            animator.restart();
        }
    }

    @Override
    public void onStart()
    {
        if (animator != null)
        {
            animator.stopAudio();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggers)
    {
        this.triggers = triggers;
    }

    @Override
    public List<Trigger> getTriggers()
    {
        return triggers;
    }

    @Override
    public ViewLayout getViewNode()
    {
        return new ViewLayout(attributes);
    }

    /**
     * 设置当前View的 ViewId
     */
    @Override
    public void setViewId(String viewId)
    {
        this.viewId = viewId;
    }

    @Override
    public String getViewId()
    {
        return viewId;
    }

    /**
     * 设置条件动画
     */
    @Override
    public void setConditions(List<EffectInfoWrapper> items)
    {
        if (animator != null)
        {
            animator.scheduleAudioEffects(items);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> items)
    {
        if (animator != null)
        {
            animator.applyEffects(items);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        //通知触发监听器当前是否可见
        if (null != triggerListener)
        {
            // The listener receives true only when alpha is non-zero and the view is VISIBLE; a
            // VISIBLE button with alpha 0 is reported as false.
            triggerListener.onItemUpdated(this, getAlpha() != 0 && visibility == VISIBLE);
        }
    }

    @Override
    public void setTriggerListener(TriggerListener triggerListener)
    {
        this.triggerListener = triggerListener;
    }

    @Override
    public boolean isVisible()
    {
        // Returns a fixed true, independent of the value onVisibilityChanged reports.
        return true;
    }
}
