/*
 * Turns a browse record sent from JavaScript into a course browse entry stamped with the current
 * time, caches it locally for guests, hands it to the course manager and answers the callback with
 * code 0. Data of any other type gets no callback at all.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.browser.vo.BrowseGroupRecord
import com.quavivik.ralnotor.model.record.CourseBrowseVo
import com.quavivik.js.BaseJSModelData

/**
 * 课程浏览JS处理器
 */
class CourseBrowseJsHandler : JSActionHandler {
    
    override fun <D : BaseJSModelData> process(context: Context?, data: D, callbackMethod: String?, callback: JSCallback?) {
        if (data is BrowseGroupRecord) {
            // A null price or price text that is not a number becomes 0f.
            val record = CourseBrowseVo(
                data.groupId,
                DateTimeUtils.formatIsoDateTime(DateTimeUtils.currentMillis()),
                data.price?.toFloatOrNull() ?: 0f
            )
            
            val userManager = UserManager.getInstance()
            // Only sessions without a login token cache the record locally; the trail call below
            // runs in both cases.
            if (!userManager.hasLoginToken()) {
                CourseRecordCache.addRecord(context, record)
            }
            
            ProxyFactory.getInstance().courseManager.handleTrail(record)
            JSBridge.callJSMethod(callback, callbackMethod, JSResponseBuilder.builder().code(0).message("success").build())
        }
    }
}
