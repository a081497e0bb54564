package com.quavivik.ralnotor.weike;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ApiFactory;
import app.proto.CourseApi2;
import app.proto.ReleaseHelper;

public class WeikeBaseActivity extends AbstractActivity {

    protected ReleaseHelper helper = new ReleaseHelper();

    protected CourseApi2 courseApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it is null while the base class runs its onCreate.
        courseApi = ApiFactory.createServiceWithDefaults(CourseApi2.class);
    }

    @Override
    public void onDestroy() {
        // Releases before the superclass tears the activity down.
        helper.release();
        super.onDestroy();
    }

}
