package com.quavivik.ralnotor.content.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavivik.ralnotor.content.ui.CourseSubscribeFragment;
import com.quavivik.ralnotor.content.ui.ProgramSubscribeFragment;
import com.quavivik.ralnotor.content.ui.WeikeSubscribeFragment;

/**
 * The tabs of "my subscriptions": programmes, courses and micro-lessons, one per title. The
 * fragments are made once, so getItem hands back the page the pager shows.
 */
public class SubscribePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;

    /**
     * @param subscribeTabChange whether the programme tab may switch to the course tab when the
     *                           user has no programme (only when no tab was asked for)
     */
    public SubscribePagerAdapter(FragmentManager fm, String[] titles, boolean subscribeTabChange) {
        super(fm);
        this.titles = titles;
        this.fragments = new Fragment[]{ProgramSubscribeFragment.newInstance(subscribeTabChange),
                new CourseSubscribeFragment(), new WeikeSubscribeFragment()};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return Math.min(titles.length, fragments.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
