/*
 * Serves a fixed array of fragments to a ViewPager through FragmentStatePagerAdapter, which
 * removes fragments that leave the offscreen range, saves their state and calls getItem again when
 * they return. The other overrides just delegate to the superclass.
 */
package com.quavivik.framework.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private Fragment[] fragments;

    public SimpleFragmentStatePagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        // A null or empty array is rejected up front, since the pager would have no pages to show.
        if (fragments == null || fragments.length <= 0){
            throw new IllegalArgumentException("fragments should not be null and should be > 0");
        }
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same array element is returned each time, so a page that comes back gets the same
        // fragment instance, given its saved state again.
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
