/*
 * Shows downloads in two pager tabs, backed by DownloadResultListFragment at position 0 and
 * DownloadingResultListFragment at position 1. Download engine callbacks are relayed to the page
 * at position 1. The hosting activity passes the start tab in the arguments, switches edit mode
 * through setEditMode and pushes item counts through updateTabCount, which rebuilds a tab title.
 * The download listener is registered in onActivityCreated and removed in onDestroy.
 */
package com.quavivik.ralnotor.content.download.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.download.adapter.HJTabAdapter;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.widget.HJViewPager;
import com.quavivik.ralnotor.widget.PagerSlidingTabStrip;
import com.quavivik.ocs.download.OCSDownloadInfo;

import app.proto.AppPreferences;
import app.proto.Logger4;
import app.proto.OCSDownloadManager;
import app.proto.OcsDownloadInfoListener;
import app.proto.ProxyFactory;

public class DownloadContentFragment extends Fragment {

    private HJTabAdapter tabAdapter = null;
    private HJViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Has two entries whose indices match the adapter's pages. updateTabCount rewrites them and
     * then asks the tab strip to redraw.
     */
    private CharSequence[] tabTitles = new CharSequence[2];
    private int selectedTab = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after onCreateView has built the pager, so the listener's use of tabAdapter
        // and viewPager finds them set. It is removed again in onDestroy.
        OCSDownloadManager.getInstance().addDownloadListener(downloadListener);
    }

    @Override
    public void onDestroy() {
        OCSDownloadManager.getInstance().removeDownloadListener(downloadListener);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cc_content_common_content_tab_fragment, container, false);
        // getArguments() must be non-null; DownloadManagerActivity supplies a bundle with
        // EXTRA_TAB, and a missing key falls back to 0.
        selectedTab = getArguments().getInt(DownloadManagerActivity.EXTRA_TAB, 0);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootViwe) {
        tabStrip = (PagerSlidingTabStrip) rootViwe.findViewById(R.id.tap_page_indicator);
        viewPager = (HJViewPager) rootViwe.findViewById(R.id.viewpager);

        // This order fixes the indices used elsewhere. Position 1 has to stay
        // DownloadingResultListFragment, because the download listener looks up that page by
        // position.
        Class<? extends Fragment>[] fragmentCls = new Class[] { DownloadResultListFragment.class, DownloadingResultListFragment.class };
        Bundle[] args = new Bundle[] { null, null };
        tabAdapter = new HJTabAdapter(getChildFragmentManager(), getActivity(), tabTitles, fragmentCls, args);

        // Both titles start without a count suffix and are filled before the adapter is attached
        // to the pager.
        tabTitles[0] = buildTabTitle(getString(R.string.cc_content_download_tabname_download), 0);
        tabTitles[1] = buildTabTitle(getString(R.string.cc_content_download_tabname_downloading), 0);

        viewPager.setAdapter(tabAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.notifyDataSetChanged();
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // An out-of-range start tab falls back to the first page; for example, EXTRA_TAB 5 or -1
        // with two pages selects 0.
        if (selectedTab < 0 || selectedTab >= tabAdapter.getCount()) {
            selectedTab = 0;
        }
        viewPager.setCurrentItem(selectedTab);
    }



    /**
     * Edit mode locks tab clicks and swiping so the page cannot change while editing. The flag is
     * then forwarded only to the page currently shown. initViews must have run first.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            tabStrip.setTabClickable(false);
            viewPager.setCanScroll(false);
        } else {
            tabStrip.setTabClickable(true);
            viewPager.setCanScroll(true);
        }
        Object obj = tabAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (obj instanceof DownloadResultListFragment) {
            ((DownloadResultListFragment)obj).setEditMode(editMode);
        } else if (obj instanceof DownloadingResultListFragment) {
            ((DownloadingResultListFragment)obj).setEditMode(editMode);
        }
    }

    /**
     * Only tabs 0 and 1 get a new title, and an index of 2 or more is ignored. Example:
     * updateTabCount(1, 3) gives the downloading tab name followed by （3）.
     */
    public void updateTabCount(int tab, int count) {
        if (tab < tabTitles.length) {
            if (tab == 0) {
                tabTitles[tab] = buildTabTitle(getString(R.string.cc_content_download_tabname_download), count);
            } else if (tab == 1) {
                tabTitles[tab] = buildTabTitle(getString(R.string.cc_content_download_tabname_downloading), count);
            }
            tabStrip.notifyDataSetChanged();
        }
    }

    OcsDownloadInfoListener downloadListener = new OcsDownloadInfoListener() {

        @Override
        public void onDownloadProgress(Object[] items) {
            dispatchToFragment((OCSDownloadInfo[])items);
        }

        @Override
        public void onUpdateDownloadStatus(OCSDownloadInfo info) {
            // 解密完成
            if(info.getDownloadStatus() == 305) {
                // Marks the lesson as just downloaded for its user, then notifies download and
                // course observers. If the host is a DownloadManagerActivity, it also re-requests
                // storage permission and refreshes the space bar.
                AppPreferences.getInstance().setJustDownload(Long.valueOf(info.getUserId()), info.getLessonId(), true);
                Logger4.d("onDecodeComplete");
                ProxyFactory.getInstance().getEventBus().notifyDownloadChanged();
                ProxyFactory.getInstance().getEventBus().notifyCourseChanged();
                if (getActivity()!=null && getActivity() instanceof DownloadManagerActivity) {
                    ((DownloadManagerActivity)getActivity()).requestStorageAndRefresh();
                }
            } else {
                // Every other status goes to the position 1 page as a one-element array, the same
                // shape that progress callbacks use.
                Object obj = tabAdapter.instantiateItem(viewPager, 1);
                if (obj instanceof DownloadingResultListFragment) {
                    ((DownloadingResultListFragment)obj).updateDownloadProgress(new OCSDownloadInfo[] { info } );
                }
            }
        }

        // Progress arrays reach the position 1 page unchanged; nothing happens if that page is not
        // a DownloadingResultListFragment.
        public void dispatchToFragment(OCSDownloadInfo[] items) {
            Object obj = tabAdapter.instantiateItem(viewPager, 1);
            if (obj instanceof DownloadingResultListFragment) {
                ((DownloadingResultListFragment)obj).updateDownloadProgress(items);
            }
        }
    };

    /**
     * A positive count is appended in full-width parentheses, at 0.8 of the text size and in a
     * fixed colour. Zero or a negative count leaves only the name.
     */
    private CharSequence buildTabTitle(String name, int count) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        if (count > 0) {
            SpannableString ss = new SpannableString("（" + count + "）");
            ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#A7B1BD")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(ss);
        }
        return ssb;
    }
}
