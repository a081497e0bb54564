/*
 * A positioned container element. It reads its design-space frame, alpha and rotation from
 * LayoutAttributes and places itself in its parent with layout params scaled by ScreenMetrics.
 * When effect descriptors are supplied it builds an EffectPlayer. Index changes, stop, start,
 * refresh, conditions and actions are then forwarded to that player; with no effects they do
 * nothing. Triggers, view id and listener are stored for outside callers, and each visibility
 * change is reported to the listener.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.djinni.GroupElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;

import java.util.List;

import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

public class EleGroupView extends RelativeLayout implements ElementInterfaces.PositionListener, Refreshable, ElementInterfaces.TriggerElement {
    /**
     * Unscaled design-space frame, read once from attributes. updateLayoutParams converts it to
     * screen pixels each time it runs, so refresh can rescale without rereading attributes.
     */
    private int left;
    private int top;
    private int width;
    private int height;

    private GroupElementInfo info;
    private List<EffectInfoWrapper> elements;
    private LayoutAttributes attributes;
    private EffectPlayer animationHelper;
    private List<Trigger> triggers;
    private String viewId;
    private TriggerListener triggerListener;

    public EleGroupView(Context context, GroupElementInfo info, LayoutAttributes attributes, List<EffectInfoWrapper> elements) {
        super(context);
        this.info = info;
        this.attributes = attributes;
        this.elements = elements;
        initLayout();
    }

    private void initLayout() {
        left = (int) attributes.getX();
        top = (int) attributes.getY();
        width = (int) attributes.getWidth();
        height = (int) attributes.getHeight();
        setAlpha(attributes.getAlpha());
        setRotation(attributes.getRotation());
        // Lets child views draw outside this group's bounds instead of being clipped to them.
        setClipChildren(false);
        // A null or empty element list leaves animationHelper null, and every effect-related
        // method below checks for that.
        if (elements != null && elements.size() > 0) {
            animationHelper = new EffectPlayer(this, elements);
            // The same restart call is reused by onStop after it clears any running view
            // animation.
            animationHelper.restart();
        }
        updateLayoutParams();
    }

    private void updateLayoutParams() {
        // The x position and width are scaled with scaleWidth, and the y position and height with
        // scaleHeight. Each axis therefore follows its own screen ratio.
        LayoutParams params = PlayerUtils.createLayoutParams(ScreenMetrics.getInstance().scaleWidth(left),
                ScreenMetrics.getInstance().scaleHeight(top),
                ScreenMetrics.getInstance().scaleWidth(width),
                ScreenMetrics.getInstance().scaleHeight(height));
        setLayoutParams(params);
    }

    @Override
    public void onIndexChanged(int index) {
        if (animationHelper != null) {
            animationHelper.showEffectsAt(index);
        }
    }

    @Override
    public boolean isVisible() {
        // Always false for a group, whatever its actual visibility.
        return false;
    }

    @Override
    public void onStop() {
        if (animationHelper != null) {
            // Any running view animation is cancelled before the effect player is restarted.
            clearAnimation();
            animationHelper.restart();
        }
    }

    @Override
    public void onStart() {
        if (animationHelper != null) {
            animationHelper.stopAudio();
        }
    }

    @Override
    public void refresh() {
        // Layout params are rebuilt from the stored design frame first. Then the effect cache is
        // reset and the pending effects resume.
        updateLayoutParams();
        if (animationHelper != null) {
            animationHelper.resetEffectCache();
            animationHelper.resumePendingEffects();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    @Override
    public List<Trigger> getTriggers() {
        return triggers;
    }

    @Override
    public ViewLayout getViewNode() {
        // A new ViewLayout is built from the attributes on each call; none is cached.
        return new ViewLayout(attributes);
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> conditions) {
        if (animationHelper != null) {
            animationHelper.scheduleAudioEffects(conditions);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> actions) {
        if (animationHelper != null) {
            animationHelper.applyEffects(actions);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (triggerListener != null) {
            // Counts as visible only when the reported visibility is VISIBLE and alpha is nonzero.
            // A VISIBLE group with alpha 0 is reported as false. This callback also fires when an
            // ancestor's visibility changes, and visibility then refers to that ancestor.
            triggerListener.onItemUpdated(this, visibility == VISIBLE && (getAlpha() != 0));
        }
    }


    @Override
    public void setTriggerListener(TriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }

}
