/*
 * Static helpers that build and show Android dialogs and centered toasts. showWebViewDialog
 * inflates a layout holding a close button and a JavaScript-enabled WebView, then hands the first
 * load to WebViewAspect.aroundLoadUrl with a LoadUrlClosure. LoadUrlWebViewClient does the same
 * for each URL the page navigates to, using WebViewClientClosure. Each class's static initializer
 * fills its join point static part before any join point is built from it. The other methods set
 * up a question, progress or alert dialog, or a toast, and show it at once.
 */
package app.proto;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.ui.QuestionAlertDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DialogUtils {

    // join point of the woven WebView.loadUrl call in showWebViewDialog
    private static JoinPoint.StaticPart loadUrlStaticPart = null;

    static {
        // Runs at class load, so loadUrlStaticPart is set before showWebViewDialog passes it to
        // Factory.makeJP.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DialogUtils.java", DialogUtils.class);
        // Describes the call WebView.loadUrl(String url) returning void; join points made from it
        // carry the WebView as target and the URL as argument.
        loadUrlStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
                42);
    }

    /**
     * Declared to throw Throwable, so anything aroundLoadUrl throws reaches the caller and no
     * dialog is shown.
     */
    public static void showWebViewDialog(Context context, String url) throws Throwable {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ocs_alert_webview, null);
        builder.setView(view);
        ((ImageButton) view.findViewById(R.id.ib_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        WebView wv = (WebView) view.findViewById(R.id.wv_webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.requestFocus();
        // The caller is static here, so the "this" slot is null; wv is the target and url the
        // argument.
        JoinPoint joinPoint = Factory.makeJP(loadUrlStaticPart, null, wv, url);
        WebViewAspect aspect = WebViewAspect.getInstance();
        // The order is read back by LoadUrlClosure.run: index 0 WebView, 1 URL, 2 join point.
        Object[] state = {wv, url, joinPoint};
        aspect.aroundLoadUrl(new LoadUrlClosure(state).linkClosureAndJoinPoint(16), url);
        // Installed after the first load is handed off; later navigations go through
        // shouldOverrideUrlLoading.
        wv.setWebViewClient(new LoadUrlWebViewClient());
        builder.create().show();
    }

    /**
     * The plain load that LoadUrlClosure.run calls.
     */
    static final void loadUrl(WebView webView, String url, JoinPoint joinPoint) {
        webView.loadUrl(url);
    }

    /**
     * Routes every navigation the WebView asks about through WebViewAspect instead of letting the
     * WebView load it directly.
     */
    static class LoadUrlWebViewClient extends WebViewClient {

        // join point of the woven WebView.loadUrl call in shouldOverrideUrlLoading
        private static JoinPoint.StaticPart loadUrlStaticPart = null;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory = new Factory("DialogUtils.java", LoadUrlWebViewClient.class);
            loadUrlStaticPart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "",
                            "void"), 50);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                JoinPoint joinPoint = Factory.makeJP(loadUrlStaticPart, this, view, url);
                WebViewAspect aspect = WebViewAspect.getInstance();
                // Order matches WebViewClientClosure.run: client, view, URL, join point.
                Object[] state = {this, view, url, joinPoint};
                aspect.aroundLoadUrl(new WebViewClientClosure(state).linkClosureAndJoinPoint(4112), url);
                // Returning true tells the WebView the client handled the URL, so the WebView does
                // not load it by itself.
                return true;
            } catch (Throwable throwable) {
                // Lets a checked Throwable from aroundLoadUrl escape a method that cannot declare
                // it.
                throw rethrow(throwable);
            }
        }

        static final void loadUrl(LoadUrlWebViewClient client, WebView webView, String url, JoinPoint joinPoint) {
            webView.loadUrl(url);
        }

        // rethrows any throwable unchecked
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so no ClassCastException occurs; the return type only
            // lets callers write "throw rethrow(...)".
            throw (T) thrown;
        }
    }

    /**
     * Needs at least two listeners: index 0 goes to the cancel (negative) button and index 1 to
     * the confirm (positive) button. Fewer throws ArrayIndexOutOfBoundsException.
     */
    public static QuestionAlertDialog showQuestionDialog(Context context, String qustion, boolean cancelable, android.view.View.OnClickListener... positiveClick){
        QuestionAlertDialog questionAlertDialog = new QuestionAlertDialog(context);
        questionAlertDialog.setMessage(qustion);
        questionAlertDialog.setMessageTextSize(15.0f);
        questionAlertDialog.setCancelable(cancelable);
        questionAlertDialog.setNegativeButton("取消",positiveClick[0]);
        questionAlertDialog.setPositiveButton("确定",positiveClick[1]);
        questionAlertDialog.show();
        return questionAlertDialog;
    }

    public static ProgressDialog showProgressDialog(Context context, String message){

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        // The message is shown as the dialog's title.
        dialog.setTitle(message);
        dialog.show();
        return dialog;
    }

    /**
     * Listener index 0 is the positive button; index 1 is read only when hasNegative is true. Any
     * exception, such as a too-short array, is logged and no dialog appears.
     */
    public static void showAlertDialog(Context context, boolean hasNegative, String title, String message, String positiveText, String negativeText, boolean cancelable, DialogInterface.OnClickListener... positiveClick) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable by default; the later check enables it only when cancelable is true.
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton(positiveText, positiveClick[0]);
            if (hasNegative) {
                builder.setNegativeButton(negativeText, positiveClick[1]);
            }
            if(cancelable){
                builder.setCancelable(cancelable);
            }
            builder.show();
        } catch (Exception e) {
            Log.e("ocsplayer", "show Alert error", e);
        }
    }

    public static void showLongToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The int overload takes a string resource id.
     */
    public static void showLongToast(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
