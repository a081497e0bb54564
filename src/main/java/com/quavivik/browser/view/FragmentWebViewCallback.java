/*
 * Relays WebView page events to the hosting HJWebViewFragment and writes their results into that
 * fragment's fields. When a page starts, the start time is recorded. On the first non-empty title,
 * the code reports how long the page stayed blank, updates the title and injects a script that
 * hides the loading layer. Each file-chooser variant stores the page's upload callback on the
 * fragment and opens the system content picker under request code 1. The stored callback is the
 * only link from the picker's later activity result back to the waiting page.
 */
package com.quavivik.browser.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavivik.browser.BaseWebBrowserInstanceManager;
import com.quavivik.browser.ui.BaseHJWebViewActivity;

import app.proto.Logger;

/**
 * Web View的状态回调，主要是实现加载开始、提取标题、文件选择等方法
 */
class FragmentWebViewCallback implements HJWebViewLayout.WebViewClientCallback
{

    FragmentWebViewCallback(HJWebViewFragment fragment) {
        this.hostFragment = fragment;
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles are ignored, and so are calls made while the fragment has no activity,
        // since the title has nowhere to go.
        if (!TextUtils.isEmpty(title) && this.hostFragment.getActivity() != null) {
            if(this.hostFragment.getActivity() instanceof BaseHJWebViewActivity) {
                // The activity's three title settings are copied into the fragment first, so
                // setActionBarTitleFromWebView chooses among current values rather than stale
                // ones.
                hostFragment.mAppSettingTitle =  ((BaseHJWebViewActivity)this.hostFragment.getActivity()).getmAppSettingTitle();
                hostFragment.mJSSettingTitle =  ((BaseHJWebViewActivity)this.hostFragment.getActivity()).getmJSSettingTitle();
                hostFragment.mWebSelfTitle =  ((BaseHJWebViewActivity)this.hostFragment.getActivity()).getmWebSelfTitle();
                hostFragment.setActionBarTitleFromWebView(title);
            } else {
                this.hostFragment.getActivity().setTitle(title);
            }
        }

        // 获取外链白屏时间
        Logger.d("kkkkkkkk", "sysfragment ontitle isFirstLoad :"+hostFragment.isFirstLoad);
        if (hostFragment.isFirstLoad) {
            // This relies on onPageStarted having set mWebViewStartTime. For example, a start at
            // 1000 ms and a title at 2500 ms reports 1500.
            long whiteScreenTime = System.currentTimeMillis() - hostFragment.mWebViewStartTime;
            Logger.d("kkkkkkkk", "whiteScreenTime : "+whiteScreenTime);
            // Clearing the flag limits the report to the first title until isFirstLoad is set
            // again elsewhere.
            hostFragment.isFirstLoad = false;
            BaseWebBrowserInstanceManager.getInstance().putWebPageBIData(
                    "white_screen_time", Long.toString(whiteScreenTime));
        }

        // 页面DOM加载完成后隐藏loading层，除非body声明了 data-auto-hide-loading='false'
        String finaljs = "javascript:"
                + "window.addEventListener(\"DOMContentLoaded\", function() {\n"
                + " if (!document.body || document.body.getAttribute('data-auto-hide-loading') !== 'false') {\n"
                + "  HJApp.service_hideLoading(\"\", \"\")\n"
                + " }\n" + "}, false);";
        // This runs on every title event, so each one adds another listener. A listener added
        // after DOMContentLoaded has already fired never runs.
        view.loadUrl(finaljs);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 外链开始加载，记录当前时间
        hostFragment.mWebViewStartTime = System.currentTimeMillis();
        Logger.i("web view life cycle:" + url);
        Logger.d("kkkkkkkk", "onPageStarted");
    }

    // 监听文件上传
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The one-argument and three-argument variants limit the picker to images. The
        // two-argument variant and the array variant accept any type. acceptType and capture are
        // not used.
        hostFragment.mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        hostFragment.getActivity().startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                1);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType) {
        hostFragment.mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        hostFragment.getActivity().startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                1);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        hostFragment.mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        hostFragment.getActivity().startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                1);
    }

    @Override
    public boolean openFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        // Newer WebViews use an array callback, so it is kept in a separate field from
        // mUploadMessage. Returning true reports that the request was taken.
        hostFragment.mUploadCallbackAboveL = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        hostFragment.getActivity().startActivityForResult(
                Intent.createChooser(i, "File Browser"),
                1);
        return true;
    }

    private HJWebViewFragment hostFragment;

}
