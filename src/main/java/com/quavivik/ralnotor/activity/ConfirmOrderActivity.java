/*
 * Activity with no behaviour of its own: onCreate only hands off to AbstractActivity.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;

import com.quavivik.ralnotor.uikit.AbstractActivity;

public class ConfirmOrderActivity extends AbstractActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
