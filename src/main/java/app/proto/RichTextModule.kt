package app.proto

import android.app.Application

/**
 * Registers the media picker under MediaPickerApi for the module's lifetime.
 */
class RichTextModule : ModuleBase() {

    override fun onCreate(application: Application?) {
        // Timing starts before super.onCreate, so its cost is included in the logged figure.
        val startTime = System.currentTimeMillis()
        super.onCreate(application)
        ServiceLocator2.getInstance().register<Any>(
            MediaPickerApi::class.java,
            MediaPicker()
        )
        val use = System.currentTimeMillis() - startTime
        logInitCost(application, use)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        ServiceLocator2.getInstance().unregister(MediaPickerApi::class.java)
    }

    override fun moduleName(): String {
        return "richtext"
    }
}
