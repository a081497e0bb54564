package com.quavivik.widget;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.module.BaseModule;
import com.quavivik.widget.module.MainWidgetModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J73: a widget page calls HJApp.invoke("module.method", params, successId, failedId); the
 * module registered on the WidgetComponent answers the page through HJApp.invokeFromNative.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetBridgeTest {

    private WebView webView;

    private WidgetJSInterface widgetPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetView view = new WidgetView(activity);
        WidgetComponent component = new WidgetComponent(view);
        component.addWidgetModule(new MainWidgetModule(view, new MainWidgetModule.OnMainWidgetAdapter() {
            @Override
            public void getUser(WidgetView widgetView, BaseModule.OnWidgetCallback<String> callback) {
                callback.onResult("{\"id\":7}");
            }

            @Override
            public String getWidgetEnvironment(WidgetView widgetView) {
                return "{\"sceneType\":2}";
            }
        }));
        webView = view.findViewById(R.id.widgetWebView);
        return (WidgetJSInterface) shadowOf(webView).getJavascriptInterface(component.getInterfaceName());
    }

    @Test
    public void theWidgetModuleAnswersThePageWithTheEnvironment() {
        widgetPage().invoke("widget.getEnvironment", "{}", "ok_1", "fail_1");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:HJApp.invokeFromNative(\"ok_1\",{\"sceneType\":2})",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aModuleThatIsNotRegisteredIsReportedToThePage() {
        widgetPage().invoke("player.play", "{}", "ok_2", "fail_2");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:HJApp.invokeFromNative(\"fail_2\",{message: \"WidgetJSInterface:: no register player.play\"})",
                shadowOf(webView).getLastLoadedUrl());
    }
}
