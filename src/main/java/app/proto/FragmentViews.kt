/*
 * Finds a view by id in a fragment's root view and casts it to the requested type.
 */
package app.proto

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.view.View

private inline fun <reified T : View> findViewInFragment(fragment: Fragment, @IdRes id: Int): T = fragment.view?.findViewById<View>(id) as T
