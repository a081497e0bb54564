// Stand-in for WordPress Aztec's org.wordpress.aztec.toolbar.ToolbarActionType.
package org.wordpress.aztec.toolbar;

public enum ToolbarActionType {
    INLINE_STYLE, BLOCK_STYLE, LINE_BLOCK, OTHER
}
