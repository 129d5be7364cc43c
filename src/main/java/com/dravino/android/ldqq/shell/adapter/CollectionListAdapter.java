/*
 * Adapts a list of BaseModel items to rows showing a rounded image and a title. Tapping a row
 * opens DetailActivity with the item as "detailData". setData swaps the list and redraws
 * everything.
 */
package com.dravino.android.ldqq.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.CollectionListHolder> {

	/**
	 * Null until setData is called, which getItemCount treats as an empty list.
	 */
	private List<BaseModel> data;

	public void setData(List<BaseModel> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public CollectionListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CollectionListHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ldqq_collection_item_layout,parent,false),parent.getContext());
	}

	@Override
	public void onBindViewHolder(CollectionListHolder holder, int position) {
		holder.bindData(data.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so the RecyclerView can be attached before any data
		// arrives.
		return data == null ? 0 : data.size();
	}

	protected static class CollectionListHolder extends RecyclerView.ViewHolder {

		LinearLayout parentLayout;
		private final Context context;

		public CollectionListHolder(View itemView,Context context) {
			super(itemView);
			this.context = context;
		}

		public void bindData(BaseModel bean) {

			// The listener is set again on every bind, so a reused holder opens the item it now
			// shows, not the one it showed before.
			itemView.setOnClickListener(view -> {
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailData",bean);
				intent.putExtras(bundle);
				context.startActivity(intent);
			});

			ImageView img = itemView.findViewById(R.id.item_img);
			// The image is clipped to a rounded rectangle before its background resource is set.
			setImageRound(img);
			img.setBackgroundResource(Util.getResource(context,bean.getPhoto()));
			TextView title = itemView.findViewById(R.id.item_title);
			title.setText(bean.getTitle());
		}

		private void setImageRound(ImageView view){
			ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {

				@Override
				public void getOutline(View view, Outline outline) {
					// The outline is built from the view's size each time it is requested, so the
					// rounding follows the view when it is resized. The radius is 20 pixels, not
					// dp.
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
