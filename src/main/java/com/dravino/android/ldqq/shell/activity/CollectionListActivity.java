/*
 * Lists the user's collected items, with a back button that closes the screen. onCreate attaches
 * an adapter with no data, and each onResume reads the "collectionList" preference and passes it
 * to that adapter.
 */
package com.dravino.android.ldqq.shell.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.adapter.CollectionListAdapter;
import com.dravino.android.ldqq.shell.model.BaseModel;
import com.dravino.android.ldqq.shell.util.SPUtils;
import com.dravino.android.ldqq.shell.util.StatusBarUtil;

/**
 * Lists the saved collection. It is read again on every resume, so a change made in a detail
 * shows when the user comes back.
 */
public class CollectionListActivity extends AppCompatActivity {

	/**
	 * Built once, so each resume refills the same adapter the recycler already holds.
	 */
	private final CollectionListAdapter adapter = new CollectionListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.transparencyBar(CollectionListActivity.this);
		setContentView(R.layout.ldqq_activity_collection);
		findViewById(R.id.back).setOnClickListener(view -> finish());
		RecyclerView recyclerView = findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When nothing is saved under the key, SPUtils gives an empty list, not null.
		adapter.setData(SPUtils.getInstance().getDataList(BaseModel.class, "collectionList"));
	}
}
