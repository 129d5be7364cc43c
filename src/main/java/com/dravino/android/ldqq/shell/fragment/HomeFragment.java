/*
 * Fills the home page with a vertical list of the home items from BaseModel, shown through
 * HomeListAdapter.
 */
package com.dravino.android.ldqq.shell.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.adapter.HomeListAdapter;
import com.dravino.android.ldqq.shell.model.BaseModel;

import java.util.List;

public class HomeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ldqq_home_fragment,container,false);
        initView(view);
        return view;
    }

    /**
     * The list is fetched and handed to a new adapter on every view creation, so a recreated view
     * shows the items afresh.
     */
    private void initView(View view){
        List<BaseModel> homeList = BaseModel.getHomeList();
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        HomeListAdapter listAdapter = new HomeListAdapter();
        listAdapter.setData(homeList);
        recyclerView.setAdapter(listAdapter);
    }

}
