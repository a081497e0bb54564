package app.proto

import android.support.annotation.IdRes
import android.view.View

private inline fun <reified T : View> findView(view: View, @IdRes id: Int): T {
    // The cast is unchecked at this point: a wrong T fails later with ClassCastException where the
    // result is used, and a missing id gives null.
    return view.findViewById<View>(id) as T
}
