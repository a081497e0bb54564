/*
 * Implements CellActionListener by sending each open request to a navigator or service looked up
 * in ServiceLocator2, and a request is silently dropped when the lookup returns null. Opening
 * content first needs a network connection, opening chat content also records an analytics event,
 * and links go to SchemeManager before falling back to the in-app browser.
 */
package app.proto

import android.content.Context
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.quavivik.browser.view.X5HJWebViewFragment
import com.quavivik.ralnotor.R

class OpenServiceImpl : CellActionListener {
    override fun openBox(context: Context, boxId: Long) {
        ServiceLocator2.getInstance().get(BoxNavigator::class.java)?.apply {
            openHomepage(context, boxId, -1)
        }
    }

    override fun openContent(context: Context, boxId: Long) {
        // With no network, a toast is shown and no navigation happens.
        if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
            ToastUtils.showShort(context, context.getString(R.string.cc_pubres_network_error_tip))
            return
        }
        ServiceLocator2.getInstance().get(GroupScreenNavigator::class.java)?.apply {
            openGroupAuto(context, boxId)
        }
    }

    override fun openInvite(context: Context, groupId: Long) {
        ServiceLocator2.getInstance().get(GroupInviteNavigator::class.java)?.apply {
            openInvite(context, groupId)
        }
    }

    override fun openChatContent(context: Context, contentId: String) {
        ServiceLocator2.getInstance().get(ChatService::class.java)?.apply {
            openContent(context, contentId)
        }
        // The event is committed even when ChatService is not registered and nothing was opened.
        BiEventBuilder
            .getInstance()
            .begin(context, "undefined_contentId_verify_DiscoverOpenServiceImpl")
            .addParam("contentId", contentId)
            .commit()
    }

    override fun openIndex(context: Context) {
        ActivityRouter.goIndexActivity(context, 1)
    }

    override fun openLink(context: Context, linkOrScheme: String) {
        // The browser is used only when SchemeManager does not handle the string and the string is
        // non-empty.
        if (!SchemeManager.getInstance().handleLink(
                context,
                linkOrScheme,
                false,
                false
            ) && !TextUtils.isEmpty(linkOrScheme)
        ) {
            val uri = Uri.parse(linkOrScheme)
            var finalLink: String = linkOrScheme
            if (uri != null && uri.host == null) {
                finalLink = "http://$linkOrScheme"
            }
            BrowserLauncher.getInstance().open(context, "", finalLink)
        }
    }

    override fun openSearch(context: Context) {
        ServiceLocator2.getInstance().get(SearchRouterService::class.java)?.apply {
            openSearch(context, "", "", 0)
        }
    }

    override fun openChatHome(context: Context) {
        ServiceLocator2.getInstance().get(ChatService::class.java)?.apply {
            openStudyRecord(context)
        }
    }

    override fun openChatRoom(context: Context, chatId: Long) {
        ServiceLocator2.getInstance().get(ChatService::class.java)?.apply {
            openProgramme(context, chatId)
        }
    }

    /**
     * Each call creates a new JsEventBridge for the fragment.
     */
    override fun createWebFragment(url: String): Fragment {
        return X5HJWebViewFragment.newInstance(url, JsEventBridge())
    }

    override fun openGroupInvite(context: Context, groupId: String) {
        ServiceLocator2.getInstance().get(GroupInviteNavigator::class.java)?.apply {
            // toLong throws NumberFormatException for a non-numeric groupId, and this happens only
            // after a navigator has been found.
            openGroupInvite(context, groupId.toLong())
        }
    }

}
