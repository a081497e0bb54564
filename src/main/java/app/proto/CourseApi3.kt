/*
 * Builds request URLs for the course category list and for paged course lists. It sends them
 * through the HttpRequester found in ServiceRegistry and hands parsed results to the caller's
 * callback.
 */
package app.proto

import com.quavivik.ralnotor.discover.core.weike.data.model.CategoryResult
import org.json.JSONObject

/**
 * 微课API
 */
class CourseApi3 {

    companion object {
        /**
         * 分类列表
         */
        private val categoriesPath = "content/v1.1/course/operate_category_list"

        /**
         * 微课列表
         */
        private val courseListPath =
            "content/v1.1/weike/discovery_course_list?categoryId=%1\$s&orderType=%2\$s&limit=%3\$s&start=%4\$s"

        /**
         * Sent as the limit parameter, with offset counted in items. For example, offset 40 with
         * this limit asks for items 40 to 59.
         */
        val pageSize = 20

        /**
         * 分页加载微课列表
         */
        fun loadCourseList(categoryId: Long, orderType: String, offset: Int, callback: DataCallback<JSONObject>) {
            // If no HttpRequester is registered, the ?. call skips the request and the callback is
            // never invoked. The format slots 1 to 4 take categoryId, orderType, pageSize and
            // offset in that order.
            ServiceRegistry.instance.get(HttpRequester::class.java)?.request(
                NavRepository.getApiUrl() + String.format(
                    courseListPath,
                    categoryId,
                    orderType,
                    pageSize,
                    offset
                ),
                true,
                JSONObject::class.java,
                callback
            )
        }

        /**
         * 获取分类列表
         */
        fun loadCategories(callback: DataCallback<CategoryResult>) {
            ServiceRegistry.instance.get(HttpRequester::class.java)?.request(
                NavRepository.getApiUrl() + categoriesPath,
                true,
                CategoryResult::class.java,
                callback
            )
        }
    }
}
