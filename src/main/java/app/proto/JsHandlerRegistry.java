/*
 * Supplies the route table that pairs each JS action name with a data prototype and the handler
 * that processes it. follow_wechat and goto_wechat share the EnterWeChatVo data type but map to
 * different handlers.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.CreateGroupVo;
import com.quavivik.ralnotor.browser.vo.EnterCourseOrderVo;
import com.quavivik.ralnotor.browser.vo.EnterDiscoverVo;
import com.quavivik.ralnotor.browser.vo.EnterWeChatVo;
import com.quavivik.ralnotor.browser.vo.GetFaqFeedbackRedhotVo;
import com.quavivik.ralnotor.browser.vo.GetRemarkNameVo;
import com.quavivik.ralnotor.browser.vo.GoToWeikeListVo;
import com.quavivik.ralnotor.browser.vo.GotoWXMiniProgramVo;
import com.quavivik.ralnotor.browser.vo.PromotionPosterVo;
import com.quavivik.ralnotor.browser.vo.RelationStatusChangeVo;
import com.quavivik.ralnotor.browser.vo.SearchMoreVo;

import java.util.Arrays;
import java.util.List;

public class JsHandlerRegistry extends AbstractJsRegistry {
    @Override
    public List<RouteEntry> createRouteList() {
        // Each call builds new prototypes and handlers. Arrays.asList gives a fixed-size list, so
        // add or remove on the result throws UnsupportedOperationException.
        return Arrays.asList(new RouteEntry("go_discovery", new EnterDiscoverVo(), new DiscoverHandler()),
                new RouteEntry("enter_course_order", new EnterCourseOrderVo(), new OrdersHandler()),
                new RouteEntry("search_moreResults", new SearchMoreVo(), new SearchMoreHandler()),
                new RouteEntry("get_remark_name", new GetRemarkNameVo(), new RemarkNameHandler()),
                new RouteEntry("relation_status_changed", new RelationStatusChangeVo(), new RelationChangeHandler()),
                new RouteEntry("get_faq_feedback_badge", new GetFaqFeedbackRedhotVo(), new FeedbackBadgeHandler()),
                new RouteEntry("follow_wechat", new EnterWeChatVo(), new FollowWechatHandler()),
                new RouteEntry("goto_wechat", new EnterWeChatVo(), new WechatHandler()),
                new RouteEntry("goto_wx_mini_program", new GotoWXMiniProgramVo(), new MiniProgramHandler()),
                new RouteEntry("createGroup", new CreateGroupVo(), new CreateGroupHandler()),
                new RouteEntry("gotoWeikeList", new GoToWeikeListVo(), new WeikeListHandler()),
                new RouteEntry("editPromotionPoster", new PromotionPosterVo(), new PromotionPosterHandler())
                );
    }
}
