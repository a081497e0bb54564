/*
 * Exposes named native actions to page JavaScript and answers calls through their callbackId.
 * Confirm and alert dialogs are shown natively, and button presses come back as JSON built with
 * JSResponseBuilder. Each other method looks up a RouteEntry under its own name in the registry
 * from BrowserLauncher.get() and hands the raw arguments, callbackId and the entry's target and
 * action to runJSEvent. An optional PlayerState2 from setCallback gates media_play and diverts
 * enter_imchat_page to closing the window.
 */
package app.proto;

import android.webkit.JavascriptInterface;

import com.quavivik.browser.X5WebBrowserJSEvent;

public class JsEventBridge extends X5WebBrowserJSEvent {
    /**
     * Player state read by media_play and enter_imchat_page; while null, media_play does nothing
     * and enter_imchat_page always routes.
     */
    private PlayerState2 callback;

    /**
     * Turns on the inherited switches for changing the current title and bar action.
     */
    public JsEventBridge() {
        setChangeCurrentTitle(true);
        setChangeCurrentBarAction(true);
    }

    /**
     * Plain assignment; null is accepted and switches off the player-dependent branches.
     */
    public void setCallback(PlayerState2 state) {
        callback = state;
    }

    @Override
    @JavascriptInterface
    public void ui_confirm(String args, final String callbackId) {
        // Reads the message and both button labels from the JSON args, passing an empty string as
        // the fallback value.
        String message = JsonUtils2.getStringFromJson(args, "message", "");
        String positiveButtonTitle = JsonUtils2.getStringFromJson(args, "positiveButtonTitle", "");
        String negativeButtonTitle = JsonUtils2.getStringFromJson(args, "negativeButtonTitle", "");
        // The reply goes out only from a button callback, so the page waits on callbackId until
        // the user chooses.
        BrowserApi.getInstance().showConfirm(mContext, message, positiveButtonTitle, negativeButtonTitle, new BrowserDialogCallback() {
            @Override
            public void onPositive() {
                // Both buttons reply with code 0 and message success; only the result field,
                // positive or negative, tells them apart.
                String params = JSResponseBuilder.create()
                        .setCode(0)
                        .setMessage("success")
                        .put("result", "positive")
                        .build();
                callJSMethod(callbackId, params);
            }

            @Override
            public void onNegative() {
                String params = JSResponseBuilder.create()
                        .setCode(0)
                        .setMessage("success")
                        .put("result", "negative")
                        .build();
                callJSMethod(callbackId, params);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void ui_alert(String args, final String callbackId) {
        // Single-button variant: the reply from onConfirm carries code 0 and success with no
        // result field.
        String message = JsonUtils2.getStringFromJson(args, "message", "");
        String buttonTitle = JsonUtils2.getStringFromJson(args, "buttonTitle", "");
        BrowserApi.getInstance().showAlert(mContext, message, buttonTitle, new BrowserDialogCallback() {
            @Override
            public void onConfirm() {
                String params = JSResponseBuilder.create()
                        .setCode(0)
                        .setMessage("success")
                        .build();
                callJSMethod(callbackId, params);
            }
        });
    }

    @JavascriptInterface
    public void open_url_with_new_window(String args, String callbackId) {
        // The method name doubles as the route key; a name missing from the registry makes the
        // call a no-op, and nothing here answers callbackId.
        String sign = "open_url_with_new_window";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(args, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_group(String params, String callbackId) {
        // Same lookup under this name; runJSEvent receives the params string unparsed.
        String sign = "enter_group";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void media_play(String params, String callbackId) {
        // Routes only while a player state is set and reports isPlaying; otherwise the request is
        // dropped without a reply.
        String sign = "media_play";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            if (callback != null && callback.isPlaying()) {
                runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
            }
        }
    }

    @JavascriptInterface
    public void enter_programme_page(String params, String callbackId) {
        // The key must match the registered RouteEntry name exactly, including case.
        String sign = "enter_programme_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_imchat_page(String params, String callbackId) {
        // A closing player state wins: the window closes instead of routing, and callbackId is not
        // answered.
        if (callback != null && callback.isClosing()) {
            super.closeWindow();
        } else {
            String sign = "enter_imchat_page";
            RouteEntry entry = BrowserLauncher.get().getRoute(sign);
            if (entry != null) {
                runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
            }
        }
    }

    @JavascriptInterface
    public void enter_faverites_page(String params, String callbackId) {
        // Lookup by the exact string below; target and action come from the entry, not from
        // params.
        String sign = "enter_faverites_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_fans_page(String params, String callbackId) {
        // The route is looked up on every call rather than cached in this bridge.
        String sign = "enter_fans_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void notify_follow(String params, String callbackId) {
        // callbackId is forwarded so the routed handler can answer the page.
        String sign = "notify_follow";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_user_homepage(String params, String callbackId) {
        // Nothing is checked in params here; any validation is left to the routed action.
        String sign = "enter_user_homepage";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void add_group_confirm(String params, String callbackId) {
        // Returns nothing to Java callers; any result reaches the page only through callbackId.
        String sign = "add_group_confirm";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_programme_list(String params, String callbackId) {
        // Skipped silently when the registry has no entry under this name.
        String sign = "enter_programme_list";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void go_discovery(String params, String callbackId) {
        // Same lookup-and-forward pattern, keyed by the method name.
        String sign = "go_discovery";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_course_order(String params, String callbackId) {
        // Target and action both come from the entry found under this key.
        String sign = "enter_course_order";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void search_moreResults(String params, String callbackId) {
        // The key keeps its mixed case; lookup is an exact string match.
        String sign = "search_moreResults";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_promoter_manage(String params, String callbackId) {
        // No player-state check here, unlike media_play and enter_imchat_page.
        String sign = "enter_promoter_manage";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_promote_goods_manage(String params, String callbackId) {
        // Forwards the unmodified params and callbackId to runJSEvent.
        String sign = "enter_promote_goods_manage";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void get_remark_name(String params, String callbackId) {
        // Any data asked for here can only be returned through the routed action's use of
        // callbackId.
        String sign = "get_remark_name";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void relation_status_changed(String params, String callbackId) {
        // A missing entry means the notification is dropped with no reply.
        String sign = "relation_status_changed";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_weike_page(String params, String callbackId) {
        // Keyed by its own method name, like the other routed calls.
        String sign = "enter_weike_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_assignment_page(String params, String callbackId) {
        // Entry lookup, then dispatch through runJSEvent with the entry's target and action.
        String sign = "enter_assignment_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void enter_topic_page(String params, String callbackId) {
        // Routed call; the registry decides what handles it.
        String sign = "enter_topic_page";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void search_has_result(String params, String callbackId) {
        // Exact-name lookup; no other processing happens in this bridge.
        String sign = "search_has_result";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void search_click_keyword(String params, String callbackId) {
        // Forwards params as received; the bridge adds no fields.
        String sign = "search_click_keyword";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }


    @JavascriptInterface
    public void get_faq_feedback_badge(String params, String callbackId) {
        // Any answer depends on the routed action replying to callbackId.
        String sign = "get_faq_feedback_badge";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void get_search_SrequestId(String params, String callbackId) {
        // The key keeps its mixed-case spelling; a differently cased entry would not match.
        String sign = "get_search_SrequestId";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void follow_wechat(String params, String callbackId) {
        // Same routing; does nothing if no entry is registered.
        String sign = "follow_wechat";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void goto_wechat(String params, String callbackId) {
        // Routed by name to the entry's target and action.
        String sign = "goto_wechat";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void hideCloseBtn(String params, String callbackId) {
        // Handled entirely by the routed action; the bridge does not touch the window itself.
        String sign = "hideCloseBtn";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void showCloseBtn(String params, String callbackId) {
        // Counterpart of hideCloseBtn, routed the same way under its own key.
        String sign = "showCloseBtn";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void getStatusBarHeight(String params, String callbackId) {
        // Any value for the page must come back through callbackId from the routed action.
        String sign = "getStatusBarHeight";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void goto_wx_mini_program(String params, String callbackId) {
        // Exact-name lookup and forward; params pass through unchanged.
        String sign = "goto_wx_mini_program";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void openUrl(String params, String callbackId) {
        // Routed under the camel-case key openUrl, a separate entry from open_url_with_new_window.
        String sign = "openUrl";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void toggleHeaderBar(String params, String callbackId) {
        // Routed action; this bridge keeps no header state of its own.
        String sign = "toggleHeaderBar";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void setHeaderBarImmersive(String params, String callbackId) {
        // Forwards to the entry registered under this exact key.
        String sign = "setHeaderBarImmersive";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void createGroup(String params, String callbackId) {
        // Skipped silently when no route is registered under this name.
        String sign = "createGroup";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void gotoWeikeList(String params, String callbackId) {
        // Same lookup-and-forward pattern as the other routed calls.
        String sign = "gotoWeikeList";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void editPromotionPoster(String params, String callbackId) {
        // Params pass unchanged to the routed action.
        String sign = "editPromotionPoster";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void addBrowseGroupRecord(String params, String callbackId) {
        // Routed call; does nothing when the entry is missing.
        String sign = "addBrowseGroupRecord";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }

    @JavascriptInterface
    public void setRewardImageData(String params, String callbackId) {
        // Image data arrives in params and is forwarded as-is to the routed action.
        String sign = "setRewardImageData";
        RouteEntry entry = BrowserLauncher.get().getRoute(sign);
        if (entry != null) {
            runJSEvent(params, callbackId, entry.getTarget(), entry.getAction());
        }
    }
}
