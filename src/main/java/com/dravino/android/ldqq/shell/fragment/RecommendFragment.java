/*
 * Shows two ranking tabs over a pager and a single list below them. The pager pages are empty
 * ImageViews. Its only job is to give the tabs, through getPageTitle, their titles and selection.
 * Choosing a page swaps the list's data between the two ranking lists from BaseModel. The list
 * starts on the first ranking, which matches the pager's first page.
 */
package com.dravino.android.ldqq.shell.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.adapter.SortListAdapter;
import com.dravino.android.ldqq.shell.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    MyPagerAdapter mAdapter;
    SortListAdapter listAdapter;

    List<BaseModel> recommendOneList;
    List<BaseModel> recommendTwoList;

    List<String> titles;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ldqq_recommend_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * The titles list and the image views list must keep the same size, since the pager takes its
     * count from the views and its titles by the same position.
     */
    private void initView(View view) {

        recommendOneList = BaseModel.getRecommendOneList();
        recommendTwoList = BaseModel.getRecommendTwoList();

        List<View> views = new ArrayList<>();

        titles = new ArrayList<>();
        titles.add("NBA球星榜");
        titles.add("球类运动榜");

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SortListAdapter();
        listAdapter.setData(recommendOneList);
        listAdapter.setType(1);
        recyclerView.setAdapter(listAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        for (int i = 0; i < titles.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }

        // The second constructor argument is only stored by the pager adapter.
        mAdapter = new MyPagerAdapter(views, 0);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
        // setupWithViewPager builds the tabs from the pager's page titles, so the titles list must
        // be filled before this line.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 shows the first ranking and page 1 the second. Any other position leaves the list as
     * it is.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                listAdapter.setData(recommendOneList);
                break;
            case 1:
                listAdapter.setData(recommendTwoList);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves a fixed list of views that are kept for the fragment's life, and the same view
     * objects are added and removed again as pages scroll.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;
        private int type;

        public MyPagerAdapter(List<View> mViewList, int type) {
            this.mViewList = mViewList;
            this.type = type;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches a key
            // only when they are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
