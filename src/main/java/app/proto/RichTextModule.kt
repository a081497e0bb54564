/*
 * Module lifecycle hook that offers MediaPicker through ServiceLocator2 under MediaPickerApi and
 * removes it on destroy.
 */
package app.proto

import android.app.Application

class RichTextModule : ModuleBase() {

    override fun onSyncTask(application: Application?) {
        // The timer starts before super.onSyncTask, unlike in OcsModule, so the reported init time
        // includes the base class work.
        val startTime = System.currentTimeMillis()
        super.onSyncTask(application)
        ServiceLocator2.getInstance().register<MediaPickerApi>(
            MediaPickerApi::class.java,
            MediaPicker()
        )
        val use = System.currentTimeMillis() - startTime
        reportInitTime(application, use)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator2.getInstance().unregister(MediaPickerApi::class.java)
    }

    override fun getModuleName(): String {
        return "richtext"
    }
}
