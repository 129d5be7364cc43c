package com.dravino.android.ldqq.shell.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.adapter.SortListAdapter;
import com.dravino.android.ldqq.shell.adapter.SortSearchAdapter;
import com.dravino.android.ldqq.shell.model.BaseModel;

import java.util.List;

/**
 * The whole sort list, or, while the search box has text, the items whose titles match it.
 */
public class SortFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ldqq_sort_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        List<BaseModel> sortList = BaseModel.getSortList();
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SortListAdapter listAdapter = new SortListAdapter();
        listAdapter.setType(0);
        listAdapter.setData(sortList);
        recyclerView.setAdapter(listAdapter);

        // The search adapter's filter is built from the list it holds on the first search.
        SortSearchAdapter searchAdapter = new SortSearchAdapter();
        searchAdapter.setData(sortList);
        EditText etSearch = view.findViewById(R.id.et_search);
        // Filtering ends on the main thread; the box is read then, so only its latest text counts.
        searchAdapter.setFilterListener(list -> recyclerView.setAdapter(
                TextUtils.isEmpty(etSearch.getText()) ? listAdapter : searchAdapter));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter.getFilter().filter(s.toString());
            }
        });
    }
}
