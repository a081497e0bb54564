/*
 * Bridge module exposed to widget JavaScript under the name ocs. Each WidgetJSMethod logs its
 * input, forwards the request to the PageControl given at construction and resolves the promise.
 * Exercise results are parsed from JSON and handed on, page moves report their outcome as a
 * serialized JsResult2, and hideLoading is posted to the main thread. No method here calls
 * anything on the promise but onSuccess.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

import com.quavivik.ocs.playv5.widgetcomponent.OCSPracticeResult;
import com.quavivik.widget.WidgetJSPromise;
import com.quavivik.widget.annotation.WidgetJSMethod;
import com.quavivik.widget.annotation.WidgetModule;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.module.BaseModule;

@WidgetModule(name = "ocs")
public class OcsWidgetModule extends BaseModule {

    /**
     * Receives every page-move, loading and practice-result request coming from the JavaScript
     * side.
     */
    private PageControl pageControl;


    public OcsWidgetModule(WidgetView widgetView, PageControl control) {
        super(widgetView);
        pageControl = control;
    }

    @Override
    public String getName() {
        return "ocs";
    }

    @Override
    public void initialize() {

    }

    @Override
    public void destroy() {

    }

    @WidgetJSMethod(name = "exerciseSubmitSuccess")
    public void submitExercise(String param, WidgetJSPromise promise) {
        Logger.e("Widget_Log", "exerciseSubmitSuccess json = " + param);
        final OCSPracticeResult result = JsonUtils2.fromJson(param, OCSPracticeResult.class);
        pageControl.onPracticeResult(widgetView, result);
        promise.onSuccess("");
    }

    @WidgetJSMethod(name = "isTeacher")
    public void isTeacher(String json, WidgetJSPromise promise) {
        Logger.e("Widget_Log", "isTeacher json = " + json);
        promise.onSuccess("false");
    }

    @WidgetJSMethod(name = "nextPage")
    public void goNextPage(String json, WidgetJSPromise promise) {
        Logger.e("Widget_Log", "nextPage json = " + json);
        // Runs on the thread that delivered the call, unlike hideLoading. A true result becomes
        // code 0 and success, and false becomes code -1 and failure.
        boolean result = pageControl.nextPage();
        final JsResult2 jsResult = new JsResult2();
        if (result) {
            jsResult.code = 0;
            jsResult.message = "success";
        } else {
            jsResult.code = -1;
            jsResult.message = "failure";
        }
        promise.onSuccess(JsonUtils2.toJson(jsResult));
    }

    @WidgetJSMethod(name = "prevPage")
    public void goPrevPage(String json, WidgetJSPromise promise) {
        Logger.e("Widget_Log", "prevPage json = " + json);
        boolean result = pageControl.prevPage();
        final JsResult2 jsResult = new JsResult2();
        if (result) {
            jsResult.code = 0;
            jsResult.message = "success";
        } else {
            jsResult.code = -1;
            jsResult.message = "failure";
        }
        promise.onSuccess(JsonUtils2.toJson(jsResult));
    }

    @WidgetJSMethod(name = "hideLoading")
    public void hideLoadingPage(String json, WidgetJSPromise promise) {
        Logger.e("Widget_Log", "hideLoading json = " + json);
        // Posted to the main looper so the view change runs on the UI thread. The promise below
        // resolves at once with success, before hideLoading has run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pageControl.hideLoading();
            }
        });
        final JsResult2 jsResult = new JsResult2();
        jsResult.code = 0;
        jsResult.message = "success";
        promise.onSuccess(JsonUtils2.toJson(jsResult));
    }

    /**
     * Callbacks the module forwards to; nextPage and prevPage return whether the page actually
     * changed.
     */
    public interface PageControl {

        void onPracticeResult(WidgetView widgetView, OCSPracticeResult result);

        boolean nextPage();

        boolean prevPage();

        void hideLoading();
    }


}
