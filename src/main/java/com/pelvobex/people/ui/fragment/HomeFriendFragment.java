/*
 * Hosts the friend list and message fragments as two swipeable pages under a tab bar. Both child
 * fragments are created with the host and handed to a pager adapter, which reads them by index
 * from tabFragmentList and takes titles from tabTitles at the same index. selectMessageFragment
 * lets callers switch to the message page once the views are bound.
 */
package com.pelvobex.people.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.ui.viewmodel.FriendViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFriendFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tl_home_friend)
    TabLayout mTab;
    @BindView(R.id.vp_home_friend)
    ViewPager mVp;

    /**
     * This must keep the same length and order as tabFragmentList, because getPageTitle indexes it
     * with the same position that getItem uses.
     */
    private String[] tabTitles = {"列表", "消息"};

    private FragmentManager fm;
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
    final MessageFragment messageFragment = MessageFragment.newInstance("", "");
    private List<BaseFragment> tabFragmentList = new ArrayList();

    public static HomeFriendFragment newInstance(String param1, String param2) {
        HomeFriendFragment fragment = new HomeFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int layoutId() {
        return R.layout.fragment_friend_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The child fragment manager is used so that the pages belong to this fragment rather than
        // to the activity.
        fm = getChildFragmentManager();
        mTab.addTab(mTab.newTab().setText("列表"));
        tabFragmentList.add(friendFragment);
        mTab.addTab(mTab.newTab().setText("消息"));
        tabFragmentList.add(messageFragment);
        // With this behaviour only the visible page reaches the resumed state, and the other page
        // stays started.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }
            @Override
            public int getCount() {
                return tabFragmentList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

        };
        mVp.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the two
        // added above. Passing false means the tabs do not follow later adapter changes.
        mTab.setupWithViewPager(mVp,false);
        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Index 1 is messageFragment. mVp is null before binding, and in that case the call does
     * nothing.
     */
    public void selectMessageFragment(){
        if (mVp != null)
        mVp.setCurrentItem(1);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }
}
