package com.quavivik.ocs.player.wrapper.cc;

import app.proto.ControlListener2;

/**
 * The CC pane's events that ControlListener2 has no name for (the other CC events go to
 * ControlListener2's own callbacks). No-ops, so a listener overrides only those it needs.
 */
public class CcControlListener extends ControlListener2 {

    public void onForward5() {
    }

    public void onPlayClick() {
    }

    public void onBarrageDialogShow() {
    }

    public void onBarrageDialogDismiss() {
    }

    public void onControlViewShown() {
    }

    public void onControlViewHidden() {
    }
}
