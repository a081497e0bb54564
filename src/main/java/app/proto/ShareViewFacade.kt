/*
 * Singleton that forwards full- and half-panel share dialogs to one ShareViewDisplayer set through
 * setShareView.
 */
package app.proto

import android.view.View

object ShareViewFacade : ShareViewDisplayer {

    /**
     * Uninitialised until setShareView runs; earlier calls throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareViewImpl: ShareViewDisplayer

    fun setShareView(ihsShareView: ShareViewDisplayer) {
        shareViewImpl = ihsShareView
    }

    /**
     * 分享弹窗：加载contentView
     */
    override fun showFullView(contentView: View, shareStyleConfig: ShareViewConfig, onShareItemClick: (ShareViewItem) -> Unit, onDismissListener: () -> Unit) {
        // Returns exactly what the implementation returns, with the click and dismiss callbacks
        // passed through untouched.
        return shareViewImpl.showFullView(contentView, shareStyleConfig, onShareItemClick, onDismissListener)
    }

    override fun showHalfView(shareStyleConfig: ShareViewConfig, onShareItemClick: (ShareViewItem) -> Unit, onDismissListener: () -> Unit) {
        return shareViewImpl.showHalfView(shareStyleConfig, onShareItemClick, onDismissListener)
    }
}
