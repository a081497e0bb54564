/*
 * Builds one fragment page per tab title and reports each page's title and count, so a ViewPager
 * and its tab strip stay in step. The three arrays are paired by index: getCount takes the length
 * of pageTitles, so fragmentClasses, and fragmentArgs when it is not null, must have at least that
 * many entries.
 */
package com.quavivik.ralnotor.content.download.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pager asks getCount for the number of pages and getItem for each page's fragment, which
 * FragmentPagerAdapter then keeps in the FragmentManager passed to the constructor.
 */
public class HJTabAdapter extends FragmentPagerAdapter{
    /** TAB对应的Fragment的参数属性列表 **/
    Bundle[] fragmentArgs;
    /** TAB对应的Fragment的类名列表 **/
    Class<?>[] fragmentClasses;
    /** TAB上面的提示文本 **/
    CharSequence[] pageTitles;
    /** 用于实例化Fragment的上下文 **/
    private final Context appContext;

    /**
     * TAB适配实例。该类用于完成TAB头部视图和对应内容区域的联动
     * 
     * @param fm Fragment管理器
     * @param context 用于实例化Fragment的上下文
     * @param pageTitles TAB的标题文本
     * @param fragmentClasses TAB对应的Fragment的类名列表
     * @param fragmentArgs TAB对应的Fragment的参数属性列表
     */
    public HJTabAdapter(FragmentManager fm, Context context, CharSequence[] pageTitles,
            Class<?>[] fragmentClasses, Bundle[] fragmentArgs) {
        super(fm);
        this.appContext = context;
        this.pageTitles = pageTitles;
        this.fragmentClasses = fragmentClasses;
        this.fragmentArgs = fragmentArgs;
    }

    /**
     * 返回TAB的标题文本
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps large positions: with 3 titles, position 4 gives title index 1. An
        // empty array gives null instead of dividing by zero.
        return pageTitles.length > 0 ? pageTitles[position % pageTitles.length] : null;
    }

    /**
     * 返回TAB的个数
     */
    @Override
    public int getCount() {
        return pageTitles.length;
    }

    /**
     * 返回TAB指定位置的Fragment实例
     */
    @Override
    public Fragment getItem(int position) {
        // The fragment is created by class name, with the Bundle at the same index as its
        // arguments. A null fragmentArgs array gives every page null arguments.
        return Fragment.instantiate(appContext, fragmentClasses[position].getName()
                , fragmentArgs != null ? fragmentArgs[position] : null);
    }
}
