/*
 * Maps bridge action names to a data model and a handler. Each entry pairs a name with a model
 * instance and a handler instance. Both close-button routes share CloseButtonHandler with opposite
 * flags, and the last three routes all use EnterChatVo as their model.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.EnterAssignmentVo;
import com.quavivik.ralnotor.browser.vo.EnterChatVo;
import com.quavivik.ralnotor.browser.vo.EnterTopicVo;

import java.util.Arrays;
import java.util.List;

public class JsModuleList extends AbstractJsRegistry {

    @Override
    public List<RouteEntry> createRouteList() {
        return Arrays.asList(
                new RouteEntry("enter_assignment_page", new EnterAssignmentVo(), new EnterAssignmentHandler()),
                new RouteEntry("enter_topic_page", new EnterTopicVo(), new EnterTopicJsHandler()),
                new RouteEntry("hideCloseBtn", new EnterChatVo(), new CloseButtonHandler(false)),
                new RouteEntry("showCloseBtn", new EnterChatVo(), new CloseButtonHandler(true)),
                new RouteEntry("getStatusBarHeight", new EnterChatVo(), new StatusBarHeightHandler())
        );
    }
}
