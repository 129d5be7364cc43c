/*
 * Adapts a list of BaseModel items to zig-zag rows. Even adapter positions show the first image
 * with a 54dp end margin. Odd positions show the second image with a 54dp start margin. For
 * example, position 3 is odd, so its row is pushed 54dp from the start and shows item_image_two.
 * Tapping a row opens DetailActivity with the item as "detailData".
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.activity.DetailActivity;
import com.dravino.android.ldqq.shell.model.BaseModel;
import com.dravino.android.ldqq.shell.util.Util;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListHolder> {

	/**
	 * Null until setData is called, and getItemCount reports zero rows until then.
	 */
	private List<BaseModel> data;

	public void setData(List<BaseModel> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public HomeListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HomeListHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ldqq_home_item_layout,parent,false),parent.getContext());
	}

	@Override
	public void onBindViewHolder(HomeListHolder holder, int position) {
		holder.bindData(data.get(position));
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	protected static class HomeListHolder extends RecyclerView.ViewHolder {

		LinearLayout parentLayout;
		private final Context context;

		public HomeListHolder(View itemView,Context context) {
			super(itemView);
			this.context = context;
		}

		public void bindData(BaseModel bean) {
			// The listener is set again on every bind, so a recycled row opens the item it
			// currently shows.
			itemView.setOnClickListener(view -> {
				Intent intent = new Intent(context, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("detailData",bean);
				intent.putExtras(bundle);
				context.startActivity(intent);
			});
			LinearLayout layout = itemView.findViewById(R.id.item_layout);
			// The params are created fresh on each bind, MATCH_PARENT wide and WRAP_CONTENT high,
			// so margins left over from a previous binding are never reused.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			ImageView imageOne = itemView.findViewById(R.id.item_image_one);
			setImageRound(imageOne);
			ImageView imageTwo = itemView.findViewById(R.id.item_image_two);
			setImageRound(imageTwo);
			// Parity decides the side. Position 0 gives start 0 and end 54dp, and position 1 gives
			// start 54dp and end 0.
			if (getAdapterPosition() % 2 == 0) {
				layoutParams.setMarginStart(Util.dip2px(context,0));
				layoutParams.setMarginEnd(Util.dip2px(context,54));
				// Both images are set on every bind because a recycled holder may still show the
				// other side's image.
				imageTwo.setVisibility(View.GONE);
				imageOne.setVisibility(View.VISIBLE);
				imageOne.setBackgroundResource(Util.getResource(context,bean.getPhoto()));
			} else {
				layoutParams.setMarginEnd(Util.dip2px(context,0));
				layoutParams.setMarginStart(Util.dip2px(context,54));
				imageTwo.setVisibility(View.VISIBLE);
				imageOne.setVisibility(View.GONE);
				imageTwo.setBackgroundResource(Util.getResource(context,bean.getPhoto()));
			}
			// The new params replace the row layout's old ones, which is what applies the chosen
			// margins.
			layout.setLayoutParams(layoutParams);
			TextView title = itemView.findViewById(R.id.item_title);
			title.setText(bean.getTitle());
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
