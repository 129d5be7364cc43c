/*
 * Adapts a list of BaseModel items to rows with a rounded image, a title and an optional ranking
 * column. The column shows only while type is 1. The first three positions get badge images and
 * later ones get their number. Tapping the row or its "more" control opens DetailActivity with the
 * item as "detailData".
 */
package com.dravino.android.ldqq.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.activity.DetailActivity;
import com.dravino.android.ldqq.shell.model.BaseModel;
import com.dravino.android.ldqq.shell.util.Util;

import java.util.List;

public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.SortListHolder> {

	/**
	 * Null until setData is called, and getItemCount reports zero rows until then.
	 */
	private List<BaseModel> data;
	//1: 显示排名
	int type = 0;

	public void setData(List<BaseModel> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public SortListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SortListHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ldqq_sort_item_layout,parent,false),parent.getContext());
	}

	@Override
	public void onBindViewHolder(SortListHolder holder, int position) {
		// The current type is passed on every bind, so a change reaches rows as they are next
		// bound.
		holder.bindData(data.get(position),type);
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * This doesn't refresh the rows. Calling it before setData makes the new value apply to every
	 * row, because setData redraws them.
	 */
	public void setType(int type) {
		this.type = type;
	}

	protected static class SortListHolder extends RecyclerView.ViewHolder {

		private final Context context;

		public SortListHolder(View itemView,Context context) {
			super(itemView);
			this.context = context;
		}

		public void bindData(BaseModel bean,int type) {
			itemView.setOnClickListener(view -> {
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailData",bean);
				intent.putExtras(bundle);
				context.startActivity(intent);
			});
			// The "more" control opens the same detail screen as tapping the row.
			itemView.findViewById(R.id.item_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, DetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("detailData",bean);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			ImageView img = itemView.findViewById(R.id.item_img);
			setImageRound(img);
			img.setBackgroundResource(Util.getResource(context,bean.getPhoto()));
			TextView title = itemView.findViewById(R.id.item_title);
			title.setText(bean.getTitle());
			TextView ranking = itemView.findViewById(R.id.item_ranking);
			// The params are rebuilt on each bind, centered with 0 start and 13dp end. The default
			// case below widens them to 10dp and 20dp for numbered rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.setMarginEnd(Util.dip2px(context,13));
			params.setMarginStart(Util.dip2px(context,0));
			if (type == 1){
				int position = getAdapterPosition();
				// Positions 0-2 use badge images. From position 3 on, the number position + 1 is
				// shown, so position 3 shows 4, with a 10dp start and 20dp end margin. A reused row
				// may hold the other kind, so both are cleared first.
				ranking.setText("");
				ranking.setBackgroundResource(0);
				switch (position){
					case 0:
						ranking.setBackgroundResource(R.mipmap.ldqq_ranking_one_icon);
						break;
					case 1:
						ranking.setBackgroundResource(R.mipmap.ldqq_ranking_two_icon);
						break;
					case 2:
						ranking.setBackgroundResource(R.mipmap.ldqq_ranking_three_icon);
						break;
					default:
						ranking.setText((position + 1) + "");
						params.setMarginStart(Util.dip2px(context,10));
						params.setMarginEnd(Util.dip2px(context,20));
						break;
				}
				// The params are applied only when the column is shown, because the else branch
				// hides the view.
				ranking.setLayoutParams(params);
				ranking.setVisibility(View.VISIBLE);
			}else {
				ranking.setVisibility(View.GONE);
			}
		}

		/**
		 * Clips the image to a rounded rectangle the size of the view, with a 20-pixel radius.
		 */
		private void setImageRound(ImageView view){
			ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {

				@Override
				public void getOutline(View view, Outline outline) {
					int width = view.getWidth();
					int height = view.getHeight();
					float cornerRadius = 20f;
					outline.setRoundRect(0,0,width,height,cornerRadius);
				}
			};
			view.setOutlineProvider(viewOutlineProvider);
			view.setClipToOutline(true);
		}
	}
}
