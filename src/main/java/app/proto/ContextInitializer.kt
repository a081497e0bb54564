/*
 * Contract for components that need an Android Context to initialize.
 */
package app.proto

import android.content.Context

interface ContextInitializer {

    fun initialize(context: Context)

}
