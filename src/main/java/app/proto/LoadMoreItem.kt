/*
 * List entry that carries a mutable load status for the load-more footer view.
 */
package app.proto

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView

class LoadMoreItem(var loadStatus: LoadMoreFooterView.LoadStatus): ContentItem()
