// Stand-in for WordPress Aztec's plugin hooks (org.wordpress.aztec.plugins): a plugin may rewrite the HTML before it is
// parsed, rework the spans after parsing, and rewrite the HTML the editor writes back.
package org.wordpress.aztec.plugins;

import android.text.SpannableStringBuilder;

public interface IAztecPlugin {
    default String beforeHtmlProcessed(String source) {
        return source;
    }

    default void afterSpansProcessed(SpannableStringBuilder spannable) {
    }

    default String onHtmlProcessed(String html) {
        return html;
    }
}
