package app.proto

import android.view.View

/**
 * A child view looked up by id on first use (the layout must be inflated by then).
 */
@Suppress("UNCHECKED_CAST")
fun <V : View> View.bindViewLazy(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as V }
