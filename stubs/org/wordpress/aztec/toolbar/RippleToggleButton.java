// Stand-in for WordPress Aztec's org.wordpress.aztec.toolbar.RippleToggleButton: a plain ToggleButton.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * Draws no ripple when pressed, unlike Aztec's button.
 */
public class RippleToggleButton extends ToggleButton {
    public RippleToggleButton(Context context) {
        super(context);
    }

    public RippleToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
