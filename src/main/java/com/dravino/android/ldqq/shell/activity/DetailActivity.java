/*
 * Shows the title, text and image of a BaseModel passed in the "detailData" extra and lets the
 * user toggle it as collected. The saved "collectionList" is loaded first. If it has an entry with
 * the same title, that stored object replaces the passed one, so its collect flag drives the icon.
 * Each toggle updates the flag, adds or removes the object, and writes the whole list back.
 */
package com.dravino.android.ldqq.shell.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.model.BaseModel;
import com.dravino.android.ldqq.shell.util.SPUtils;
import com.dravino.android.ldqq.shell.util.StatusBarUtil;
import com.dravino.android.ldqq.shell.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity {

	private List<BaseModel> collectionList = new ArrayList<>();
	private BaseModel data;
	private boolean isCollect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.transparencyBar(DetailActivity.this);
		setContentView(R.layout.ldqq_activity_detail);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// The loaded list replaces the empty one from the field initializer.
		collectionList = SPUtils.getInstance().getDataList(BaseModel.class,"collectionList");

		data = (BaseModel) getIntent().getSerializableExtra("detailData");

		if (!collectionList.isEmpty()){
			// Entries are matched by title only and the loop never breaks, so if two saved entries
			// share a title, the last one wins.
			for (int i = 0;i < collectionList.size();i++){
				if (collectionList.get(i).getTitle() != null && collectionList.get(i).getTitle().equals(data.getTitle()))
					data = collectionList.get(i);
			}
		}

		TextView content = findViewById(R.id.detail_content);
		content.setText(data.getContent());
		TextView title = findViewById(R.id.detail_title);
		title.setText(data.getTitle());
		ImageView img = findViewById(R.id.detail_img);
		img.setBackgroundResource(Util.getResource(DetailActivity.this,data.getPhoto()));

		ImageView collection = findViewById(R.id.iv_collection);

		// The starting icon comes from the collect flag of whichever object data ended up as,
		// either the saved one or the one passed in.
		isCollect = data.isCollect();
		if (isCollect)
			collection.setBackgroundResource(R.mipmap.ldqq_collection_normal_selected);
		else
			collection.setBackgroundResource(R.mipmap.ldqq_collection_normal_icon);

		collection.setOnClickListener(view -> {
			isCollect = !isCollect;
			if (isCollect){
				data.setCollect(true);
				collectionList.add(data);
				collection.setBackgroundResource(R.mipmap.ldqq_collection_normal_selected);
			}else {
				data.setCollect(false);
				// data is either the object taken from the list at load or the one added by an
				// earlier tap, so the list holds this very instance to remove.
				collectionList.remove(data);
				collection.setBackgroundResource(R.mipmap.ldqq_collection_normal_icon);
			}
			// Each tap writes the full list back, so the stored state always matches the icon.
			SPUtils.getInstance().setDataList("collectionList",collectionList);
		});
	}

}
