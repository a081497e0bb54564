/*
 * Declares ten actions that each take a Context, most also an identifier or link, plus a factory
 * returning a Fragment for a URL; openGroupInvite takes its group id as a String while openInvite
 * takes a Long.
 */
package app.proto

import android.content.Context
import android.support.v4.app.Fragment

interface CellActionListener
{
    fun openIndex(context: Context)
    fun openChatContent(context: Context, contentId: String)
    fun openBox(context: Context, boxId: Long)
    fun openSearch(context: Context)
    fun openLink(context: Context, linkOrScheme: String)
    fun openContent(context: Context, boxId: Long)
    fun openChatHome(context: Context)
    fun openGroupInvite(context: Context, groupId: String)
    fun openInvite(context: Context, groupId: Long)
    fun openChatRoom(context: Context, chatId: Long)
    fun createWebFragment(url: String): Fragment
}
