/*
 * Page timing contract: start and end events, plus elapsed duration.
 */
package app.proto

interface PageTimer {

    fun onPageStart(pageId: String?, pageName: String?)

    fun onPageEnd(pageId: String?, pageName: String?)

    fun getDuration(): Long

}
