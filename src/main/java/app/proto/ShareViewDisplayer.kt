/*
 * Shows a share panel, full over a given view or half without one, using a default config unless
 * given, then reports an item tap or cancel.
 */
package app.proto

import android.view.View

interface ShareViewDisplayer {

    fun showShareFullView(
        view: View, config: ShareViewConfig = ShareViewConfig.ShareViewConfigBuilder().build(),
        onItemClick: (HSShareViewItem) -> Unit, onCancel: () -> Unit
    )

    fun showShareHalfView(
        config: ShareViewConfig = ShareViewConfig.ShareViewConfigBuilder().build(),
        onItemClick: (HSShareViewItem) -> Unit, onCancel: () -> Unit
    )

}
