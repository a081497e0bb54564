package com.quavivik.ralnotor.weike;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ApiFactory;
import app.proto.CourseApi2;
import app.proto.ScreenUtils;
import io.reactivex.disposables.CompositeDisposable;

public class WeikeBaseActivity extends AbstractActivity {

    protected CompositeDisposable disposables = new CompositeDisposable();

    protected CourseApi2 weikeApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it is null while the base class runs its onCreate.
        weikeApi = ApiFactory.createServiceWithDefaults(CourseApi2.class);
    }

    @Override
    public void onDestroy() {
        // Releases before the superclass tears the activity down.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The toolbar over the page's cover: -1 opaque (collapsed, white bar), 0 transparent. With the
     * translucent status bar, its icons turn dark over the white bar and light over the cover.
     */
    protected void setToolbarAlpha(int alpha) {
        if (ScreenUtils.isEnabled()) {
            ScreenUtils.setLightStatusBar(this, alpha != 0);
        }
    }
}
