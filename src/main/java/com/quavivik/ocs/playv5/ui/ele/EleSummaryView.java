/*
 * Hosts a result-summary element that positions itself from layout attributes, forwards playback
 * callbacks to an optional EffectPlayer and reports visibility changes to a trigger listener, the
 * same way EleRadioButton does. Its extra job is showSelectedGroup. From the lesson completion
 * state, that method picks one group id out of the element info, makes the matching group views
 * visible and the rest invisible, and moves the matching view into this layout as a child. The
 * player is created only when the constructor's effect list is non-empty.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.SummaryControlElementInfo;
import com.quavivik.ocs.player.djinni.Trigger;

import java.util.List;

import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

/**
 * 结果 动画 封装类
 */
public class EleSummaryView extends RelativeLayout implements ElementInterfaces.PositionListener,
        Refreshable, ElementInterfaces.TriggerElement
{
    /**
     * Null when no effects were supplied; every method that uses it checks for that first.
     */
    private EffectPlayer animator;

    private SummaryControlElementInfo info;
    private LayoutAttributes attributes;
    private TriggerListener triggerListener;
    private String viewId;
    private List<EffectInfoWrapper> items;
    /**
     * Only stored and returned by the trigger accessors.
     */
    private List<Trigger> triggers;

    /**
     * Unscaled, int-truncated copies of the attribute geometry, kept so updateLayout can rescale
     * them on every refresh.
     */
    private int posX;
    private int posY;
    private int width;
    private int height;

    public EleSummaryView(Context context,
                          SummaryControlElementInfo info,
                          LayoutAttributes attributes,
                          List<EffectInfoWrapper> items)
    {
        super(context);
        this.info = info;
        this.attributes = attributes;
        this.items = items;

        applyAttributes();
    }

    /**
     * 应用属性
     */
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
            animator = new EffectPlayer(this, items);
        }

        if (null != animator)
        {
            animator.restart();
        }

        updateLayout();
    }

    /**
     * 更新当前View布局
     */
    private void updateLayout()
    {
        // x and width scale through scaleX, and y and height through scaleY, with the
        // ScreenMetrics values at call time.
        LayoutParams params = PlayerUtils.createLayoutParams(ScreenMetrics.getInstance().scaleX(posX)
                , ScreenMetrics.getInstance().scaleY(posY), ScreenMetrics.getInstance().scaleX(width), ScreenMetrics
                        .getInstance().scaleY(height));
        setLayoutParams(params);
    }

    @Override
    public void onIndexChanged(int index)
    {
        if (null != animator)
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
        if (null != animator)
        {
            clearAnimation();
            animator.restart();
        }
    }

    @Override
    public void onStart()
    {
        if (null != animator)
        {
            animator.stopAudio();
        }
    }

    /**
     * 重新布局，并恢复动画状态
     */
    @Override
    public void refresh()
    {
        updateLayout();
        if (null != animator)
        {
            animator.resetEffectCache();
            animator.resumePendingEffects();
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
     * 设置ViewId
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
        if (null != animator)
        {
            animator.applyEffects(items);
        }
    }

    public void showSelectedGroup(List<EleGroupView> groupViews)
    {
        // Completed lessons select the is-learn group id; all others select the unlearn group id.
        String id = OcsPlayerModel.getInstance().isLessonCompleted() ?
                info.getIsLearnGroupId() : info.getUnlearnGroupId();
        EleGroupView selectedGroupView = null;
        // Every group is touched, and non-matching ones are set INVISIBLE rather than GONE, so
        // they keep their layout space. If several views share the id, all become visible but only
        // the last one is moved here. Views with a null id never match, because id.equals(null) is
        // false.
        for (int i = 0; i < groupViews.size(); i++)
        {
            EleGroupView view = groupViews.get(i);
            if (id.equals(view.getViewId()))
            {
                view.setVisibility(View.VISIBLE);
                selectedGroupView = view;
            }
            else
            {
                view.setVisibility(View.INVISIBLE);
            }
        }
        if (null != selectedGroupView)
        {
            // A view can have only one parent, so the selected group is detached first; addView
            // would throw IllegalStateException otherwise.
            if (null != selectedGroupView.getParent())
            {
                ((ViewGroup) selectedGroupView.getParent()).removeView(selectedGroupView);
            }
            addView(selectedGroupView);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        //通知触发监听器当前是否可见
        if (null != triggerListener)
        {
            // Reports true only when alpha is non-zero and visibility is VISIBLE.
            triggerListener.onItemUpdated(this, getAlpha() != 0 && visibility == View.VISIBLE);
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
        // Returns a fixed false, where EleRadioButton returns true.
        return false;
    }
}
