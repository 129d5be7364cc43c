/*
 * Shows a searchable list of items and opens a detail page for the tapped one. The list shown is
 * whatever setData gave, until a search runs through getFilter. The filter copies the list it sees
 * when first asked for and always searches that copy. It then swaps the filtered result in as the
 * shown list, hands it to the listener and redraws. Matching is a case-insensitive substring test
 * on each item's title.
 */
package com.dravino.android.ldqq.shell.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.R;
import com.dravino.android.ldqq.shell.activity.DetailActivity;
import com.dravino.android.ldqq.shell.model.BaseModel;
import com.dravino.android.ldqq.shell.util.Util;
import com.dravino.android.ldqq.shell.view.FilterListener;

import java.util.ArrayList;
import java.util.List;

public class SortSearchAdapter extends RecyclerView.Adapter<SortSearchAdapter.SortSearchHolder> implements Filterable {

    public SortSearchAdapter(){

    }

    /**
     * The list the RecyclerView currently shows. It may be null, which getItemCount reports as
     * zero, and publishResults replaces it with each filtered result.
     */
    private List<BaseModel> searchList;

    public void setData(List<BaseModel> searchList){
        this.searchList = searchList;
    }

    /**
     * Made lazily in getFilter, so it searches the list that was set at that first call; later
     * setData calls do not change what it searches.
     */
    private MyFilter filter;

    @NonNull
    @Override
    public SortSearchAdapter.SortSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortSearchAdapter.SortSearchHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ldqq_sort_item_layout,parent,false),parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull SortSearchAdapter.SortSearchHolder holder, int position) {
        // Each position maps straight onto searchList, so getItemCount must report that same
        // list's size.
        holder.bindData(searchList.get(position));
    }

    @Override
    public int getItemCount() {
        return searchList == null ? 0 : searchList.size();
    }

    /**
     * Keeps the parent's context so a click can start the detail page from the row itself.
     */
    protected static class SortSearchHolder extends RecyclerView.ViewHolder{

        private final Context context;

        public SortSearchHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
        }

        /**
         * Runs on every bind, so the click listener and image are reset for whichever item a
         * recycled row now shows.
         */
        public void bindData(BaseModel model){
            itemView.setOnClickListener(v->{
                Intent intent = new Intent(context, DetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped item travels to the detail page as a Serializable extra under
                // "detailData", so BaseModel must stay serializable.
                bundle.putSerializable("detailData",model);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
            TextView title = itemView.findViewById(R.id.item_title);
            title.setText(model.getTitle());
            ImageView imageView = itemView.findViewById(R.id.item_img);
            Util.setImageRound(imageView,20);
            // The item's photo name is resolved to a drawable id through Util and set as the
            // background, after Util rounds the view.
            imageView.setBackgroundResource(Util.getResource(context,model.getPhoto()));
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new MyFilter(searchList);
        }
        return filter;
    }

    private FilterListener filterListener;

    public void setFilterListener(FilterListener filterListener){
        this.filterListener = filterListener;
    }

    /**
     * Android runs performFiltering off the main thread and publishResults on it, so only
     * publishResults touches the adapter's list and views.
     */
    class MyFilter extends Filter{
        private List<BaseModel> original = new ArrayList<>();
        public MyFilter(List<BaseModel> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)){
                //搜索框无内容时返回空集合
                results.values = new ArrayList<>();
                results.count = original.size();
            }else{
                //否则遍历原有的集合，筛选出标题包含关键字的项
                List<BaseModel> mFilterList = new ArrayList<>();
                // The query is trimmed and lowercased before the test, so " Ball " matches a title
                // like "Basketball".
                for (int i = 0; i < original.size(); i++) {
                    BaseModel model = original.get(i);
                    if (model.getTitle().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        mFilterList.add(model);
                    }
                }
                results.values = mFilterList;
                results.count = mFilterList.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list becomes the filter's result, while the filter's own copy keeps the
            // full set for the next query.
            searchList = (List<BaseModel>) results.values;
            if (filterListener != null){
                filterListener.getFilterData(searchList);
            }
            notifyDataSetChanged();
        }
    }

}
