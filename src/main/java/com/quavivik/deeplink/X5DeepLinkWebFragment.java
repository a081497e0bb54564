package com.quavivik.deeplink;

import android.os.Bundle;
import android.view.View;

import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.tencent.smtt.sdk.WebViewClient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.proto.JSBridge;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 6}, bv = {1, 0, 1}, d2 = {"Lcom/quavivik/deeplink/X5DeepLinkWebFragment;", "Lcom/quavivik/browser/fragment/X5JSWebViewFragment;", "()V", "mWebViewClient", "Lcom/tencent/smtt/sdk/WebViewClient;", "onViewCreated", "", "view", "Landroid/view/View;", "savedInstanceState", "Landroid/os/Bundle;", "setWebViewClient", "webViewClient", "Companion", "library_release"}, d1 = {"\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u001c\u0010\u0005\u001a\u00020\u00062\b\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u000e\u0010\u000b\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e"})
public final class X5DeepLinkWebFragment extends X5JSWebViewFragment {
    private WebViewClient mWebViewClient;

    public static final Companion Companion = new Companion(null);

    public static final void setJsEvent(JSBridge mJsEvent) {
        X5JSWebViewFragment.mJsEvent = mJsEvent;
    }

    public static final JSBridge getJsEvent() {
        return X5JSWebViewFragment.mJsEvent;
    }


    @Metadata(k = 1, mv = {1, 1, 6}, bv = {1, 0, 1}, d2 = {"Lcom/quavivik/deeplink/X5DeepLinkWebFragment$Companion;", "", "()V", "newInstanse", "Lcom/quavivik/deeplink/X5DeepLinkWebFragment;", "T", "Lcom/quavivik/js/JSEvent;", "url", "", "jsEvent", "(Ljava/lang/String;Lcom/quavivik/js/JSEvent;)Lcom/quavivik/deeplink/X5DeepLinkWebFragment;", "library_release"}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J'\u0010\u0003\u001a\u00020\u0004\"\b\b\0\u0010\u0005*\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u0001H\u0005\u00a2\u0006\u0002\u0010\n\u00a8\u0006\u000b"})
    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final <T extends JSBridge> X5DeepLinkWebFragment newInstanse(@NotNull String url, @Nullable T jsEvent) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            X5DeepLinkWebFragment.setJsEvent(jsEvent);
            X5DeepLinkWebFragment fragment = new X5DeepLinkWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("web_view_url", url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public final void setWebViewClient(@NotNull WebViewClient webViewClient) {
        Intrinsics.checkParameterIsNotNull(webViewClient, "webViewClient");
        mWebViewClient = webViewClient;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mWebViewClient != null) {
            getWebView().setWebViewClient(mWebViewClient);
        }
    }
}
