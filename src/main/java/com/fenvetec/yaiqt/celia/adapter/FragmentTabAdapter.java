/*
 * Serves a list of BaseFragment pages to a pager, where the position indexes straight into the
 * list for both the page and its optional title.
 */
package com.fenvetec.yaiqt.celia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvetec.yaiqt.celia.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment管理适配器
 * <p>
 * <p>
 * 属性：titles  为fragment的标题
 */

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;
    //构造方法

    public FragmentTabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (null == fragments) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    //设置标题时必须重写此方法。
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when they are set and there are exactly as many as fragments, so
        // any index valid for fragments is also valid for titles. Otherwise the superclass default
        // is returned.
        if (null != titles && titles.size() == fragments.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
