/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter. getItem hands back the list's
 * own instance for a position, and getCount returns the list's size, or zero for a null list.
 * instantiateItem and destroyItem only defer to the base class.
 */
package com.evvenor.xungengyuan.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 类描述：ViewPager的适配器
 */
public class TigerViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    public TigerViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mFragmentList = list;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        super.destroyItem(container, position, object);
    }

    //具体view或fragment的实例化
    @Override
    public Fragment getItem(int position) {
        // The same fragment object from the list is returned each time a page is rebuilt, not a
        // new one.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        if (mFragmentList == null) return 0;
        return mFragmentList.size();
    }
}
