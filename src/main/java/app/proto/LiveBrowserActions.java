/*
 * Provides the JavaScript routes this module adds to the browser. Each entry pairs an action name
 * with a value-object prototype and the handler that serves that action.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.EnterChatVo;
import com.quavivik.ralnotor.browser.vo.EnterGroupAddConfirmVo;
import com.quavivik.ralnotor.browser.vo.FollowVo;
import com.quavivik.ralnotor.browser.vo.OpenUrlWithNewWindowVo;
import com.quavivik.ralnotor.browser.vo.ProgramJoinGroupVo;
import com.quavivik.ralnotor.browser.vo.ProgramMediaPlayVo;

import java.util.Arrays;
import java.util.List;

public class LiveBrowserActions extends AbstractJsRegistry {
    @Override
    public List<RouteEntry> createRouteList() {
        // The list comes from Arrays.asList, so it is fixed-size, and it is built again on each
        // call. open_url_with_new_window and openUrl share OpenUrlWithNewWindowVo but go to
        // different handlers.
        return Arrays.asList(
                new RouteEntry("open_url_with_new_window", new OpenUrlWithNewWindowVo(), new OpenUrlWindowHandler()),
                new RouteEntry("enter_group", new ProgramJoinGroupVo(), new JoinGroupJsHandler()),
                new RouteEntry("media_play", new ProgramMediaPlayVo(), new ProgramMediaJsHandler()),
                new RouteEntry("enter_imchat_page", new EnterChatVo(), new EnterChatJsHandler()),
                new RouteEntry("notify_follow", new FollowVo(), new FollowJsHandler()),
                new RouteEntry("add_group_confirm", new EnterGroupAddConfirmVo(), new EnterGroupJsHandler()),
                new RouteEntry("openUrl", new OpenUrlWithNewWindowVo(), new OpenUrlJsHandler())
        );
    }
}
