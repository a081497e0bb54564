package com.quavivik.ralnotor.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Fragment pager adapter that keeps no saved page state, so pages come back fresh after a data
 * change instead of from a stale saved state.
 */
public abstract class NoneStatePagerAdapter extends FragmentStatePagerAdapter {

    public NoneStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.os.Parcelable saveState() {
        return null;
    }
}
