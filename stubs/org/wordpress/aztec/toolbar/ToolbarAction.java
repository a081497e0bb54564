// Stand-in for WordPress Aztec's org.wordpress.aztec.toolbar.ToolbarAction: the toolbar buttons the app looks up by id.
// The ids are generated here (Aztec's own R ids are not built), so a toolbar layout must give its buttons these ids.
package org.wordpress.aztec.toolbar;

import android.view.View;

public enum ToolbarAction {
    BOLD(ToolbarActionType.INLINE_STYLE),
    ITALIC(ToolbarActionType.INLINE_STYLE);

    public final int buttonId;
    public final ToolbarActionType actionType;

    ToolbarAction(ToolbarActionType actionType) {
        this.buttonId = View.generateViewId();
        this.actionType = actionType;
    }

    public int getButtonId() {
        return buttonId;
    }

    public boolean isStylingAction() {
        return actionType != ToolbarActionType.OTHER;
    }
}
