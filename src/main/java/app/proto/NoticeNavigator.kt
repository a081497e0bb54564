/*
 * Defines the navigation contract for notices. It covers opening or going to notice screens,
 * hiding and removing notices, showing dialogs, messages, counts and menus, and reading or setting
 * a notice source. Every method is abstract, so each implementation has to provide all of them.
 * Several methods take a nullable Fragment next to the Context, which lets callers pass null when
 * no fragment is involved.
 */
package app.proto

import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextExtendData

open interface NoticeNavigator {
    open abstract fun dismissNotice(context: Context,text: String);
    /**
     * content defaults to null. In Kotlin, overriding functions inherit this default and cannot
     * declare their own, so callers may leave the argument out.
     */
    open abstract fun gotoCreateNotice(fragment: Fragment?,context: Context,id: kotlin.Long,type: kotlin.Int,code: kotlin.Int,content: RichTextEditorContent? = null);
    open abstract fun gotoEditNotice(context: Context,id: kotlin.Long,text: String,type: kotlin.Int,otherId: kotlin.Long,content: RichTextEditorContent);
    /**
     * flag defaults to false and works the same way: the default is fixed here, and
     * implementations take it over unchanged.
     */
    open abstract fun gotoGroupNoticeDetailActivity(context: Context,groupId: kotlin.Long,noticeId: kotlin.Long,type: kotlin.Int,flag: kotlin.Boolean = false);
    open abstract fun gotoNoticeDetail(context: Context,id: kotlin.Long);
    open abstract fun gotoNoticeFromFragment(fragment: Fragment?,context: Context,id: kotlin.Long);
    open abstract fun gotoNoticeHome(context: Context);
    open abstract fun gotoNoticeUrl(context: Context,url: String);
    open abstract fun gotoNoticeWithTitle(context: Context,title: String,text: String,flag: kotlin.Boolean);
    open abstract fun hideNotice(context: Context,id: kotlin.Long);
    open abstract fun hideNoticeFragment(fragment: Fragment?,context: Context,id: kotlin.Long,text: String,type: kotlin.Int);
    open abstract fun hideNoticeFromFragment(context: Context,id: kotlin.Long,text: String,fragment: Fragment?,otherId: kotlin.Long);
    open abstract fun hideNoticeUrl(context: Context,url: String);
    open abstract fun hideNoticeWithContent(context: Context,id: kotlin.Long,text: String,type: kotlin.Int,content: RichTextEditorContent);
    open abstract fun openNotice(context: Context,id: kotlin.Long);
    open abstract fun openNoticeFromFragment(fragment: Fragment?,context: Context,id: kotlin.Long,text: String,type: kotlin.Int);
    open abstract fun openNoticeList(context: Context);
    open abstract fun openNoticeUrl(context: Context,url: String);
    open abstract fun openNoticeWithTitle(context: Context,title: String,text: String);
    open abstract fun openNoticeWithType(context: Context,id: kotlin.Long,type: kotlin.Int);
    open abstract fun removeNotice(context: Context,id: kotlin.Long);
    open abstract fun removeNoticeByTitle(context: Context,title: String,text: String,flag: kotlin.Boolean);
    open abstract fun removeNoticeByUrl(context: Context,url: String);
    open abstract fun removeNoticeFromFragment(fragment: Fragment?,context: Context,id: kotlin.Long);
    open abstract fun removeNoticeWithIds(fragment: Fragment?,context: Context,id: kotlin.Long,otherId: kotlin.Long,type: kotlin.Int,code: kotlin.Int);
    open abstract fun removeNoticeWithReason(context: Context,id: kotlin.Long,reason: String);
    open abstract fun showNoticeCount(context: Context,text: String,count: kotlin.Int);
    open abstract fun showNoticeDetailDialog(context: Context,id: kotlin.Long);
    /**
     * This is the only method that returns a UI object. The Dialog? return type lets an
     * implementation return null, and data defaults to null.
     */
    open abstract fun showNoticeDialog(context: Context,data: RichTextExtendData? = null): Dialog?;
    open abstract fun showNoticeEditDialog(context: Context,id: kotlin.Long,text: String,type: kotlin.Int);
    open abstract fun showNoticeFragmentDialog(context: Context,id: kotlin.Long,text: String,fragment: Fragment?);
    open abstract fun showNoticeMenu(context: Context);
    open abstract fun showNoticeMessage(context: Context,message: String);
    open abstract fun showNoticeWithTitle(context: Context,title: String,text: String,flag: kotlin.Boolean);
    /**
     * Both getters return nullable strings, so callers must handle null, such as before
     * setNoticeSource has been called.
     */
    open abstract fun getNoticeSourceName(): String?;
    open abstract fun getNoticeTitle(): String?;
    /**
     * setNoticeSource and clearNoticeSource both accept a null source.
     */
    open abstract fun setNoticeSource(source: String?);
    open abstract fun clearNoticeSource(source: String?);
}
