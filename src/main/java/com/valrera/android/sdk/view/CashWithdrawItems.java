/*
 * Lays out withdrawal amount buttons in a vertical list of rows, three items per row, and keeps at
 * most one item selected. updateItems reuses a cached row view for each row index, fills each
 * slot's amount text, corner badge and colours, and maps each item id to its slot views.
 * setSelected then marks the button for selectedId, or falls back to the first claimable item in
 * list order. A tap pulses the tapped item, refuses items that are already claimed, moves the
 * selection and passes the selected item to ActionHandler.showItemTip.
 */
package com.valrera.android.sdk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.utils.Utils;

import java.util.List;

public class CashWithdrawItems extends LinearLayout {

    /**
     * Holds the click pulse that is currently running, so that a new tap can cancel it before
     * starting another.
     */
    AnimatorSet animatorSet;
    private List<WithdrawItemV3> mWithdrawItems;
    /**
     * Row views are kept by row index across updateItems calls. Each row's ViewHolder is stored in
     * its tag, so a refresh re-attaches the same views instead of inflating new ones.
     */
    private SparseArray<View> withdrawItemViewCache = new SparseArray<>();
    /**
     * Maps an item id to that item's slot views {container, amount, status}, read with the
     * ViewHolder INDEX constants. It is rebuilt on every update.
     */
    private SparseArray<View[]> itemIdView = new SparseArray<>();
    /**
     * Holds -1 when nothing is selected. It starts at 0, so on the first update an unclaimed item
     * whose id is 0 is picked before the fallback runs.
     */
    private int selectedId = 0;
    private ActionHandler mHandler;


    public CashWithdrawItems(Context context, ActionHandler handler) {
        super(context);
        mHandler = handler;
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
    }

    /**
     * A null or empty list returns early and leaves the previous rows and selection as they were.
     */
    public void updateItems(List<WithdrawItemV3> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mWithdrawItems = items;
        // Rows are detached and the id map is reset, but cached row views stay in the cache. If
        // the new list is shorter, the extra cached rows are kept but not attached.
        removeAllViews();
        itemIdView.clear();
        int index = 0;
        for (final WithdrawItemV3 item : items) {

            View itemView = null;
            ViewHolder holder = null;
            // 每行三个条目
            int rowIndex = index / 3;
            // The row and slot come from the list position. For example, index 4 gives row 4/3 = 1
            // and slot 4%3 = 1.
            View cache = withdrawItemViewCache.get(rowIndex);
            if (cache == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.lingdong_item_withdraw_layout, null);
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
                withdrawItemViewCache.put(rowIndex, itemView);

            } else {
                itemView = cache;
                holder = (ViewHolder) itemView.getTag();
            }
            int slotIndex = index % 3;
            // The first item of each row hides all three slots and then attaches the row. A last
            // row with only one or two items therefore keeps its spare slots invisible.
            if (slotIndex == 0) {

                holder.clearView();
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = Utils.dip2px(getContext(), 4);

                addView(holder.itemView, layoutParams);
            }
            View[] view = holder.item[slotIndex];
            final View itemViewV = view[ViewHolder.INDEX_ITEMVIEW];
            TextView tvAmount = (TextView) view[ViewHolder.INDEX_TVAMOUNT];
            ImageView tvStatus = (ImageView) view[ViewHolder.INDEX_TVSTATUS];


            // Every slot starts unselected, and setSelected re-marks the chosen one after the
            // loop.
            tvAmount.setSelected(false);
            tvAmount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showScaleAnim(itemViewV);
                    // An item of type 1 with residue 0 counts as already claimed, so it gets only
                    // a toast and no selection change.
                    if (item.type == 1 && item.residue == 0) {
                        SafeToast.show(getContext(), "已领取该福利", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (item.id != selectedId) {
                        selectedId = item.id;
                        setSelected();
                    }
                    // Runs even when the tapped id was already selected. If setSelected cleared
                    // the selection, getSelectedItem returns null and showItemTip ignores it.
                    showItemTip(getSelectedItem());
                }
            });
            itemViewV.setVisibility(View.VISIBLE);
            // If two items share an id, the later one replaces the earlier one here, so only the
            // last slot with that id can show as selected.
            itemIdView.put(item.id, view);

            // The amount is shown only when the balance string is exactly "0.3" or the SDK's
            // success count has reached its question-mark count. For example, with a count of 3
            // and successes of 2, every other amount reads ???元.
            if ("0.3".equals(item.balance) || XSBusiSdk.getQuestionMarkNum() <= XSBusiSdk.getSUCCCount()) {
                tvAmount.setText(item.balance + "元");
            } else {
                tvAmount.setText("???元");

            }

            // Only the "0.3" item shows a corner badge. Its image depends on whether residue is
            // still above 0.
            if ("0.3".equals(item.balance)) {
                tvStatus.setVisibility(View.VISIBLE);
                if (item.residue > 0) {
                    tvStatus.setImageResource(R.mipmap.lingdong_ic_coner_withdraw_item);
                } else {
                    tvStatus.setImageResource(R.mipmap.lingdong_ic_coner_withdraw_item_hasdraw);
                }

            } else {
                tvStatus.setVisibility(View.GONE);
            }

            // A claimed type-1 item gets grey text and a claimed background. Every other item uses
            // the selector pair, which shows the selected state set by setSelected.
            if (item.type == 1) {
                if (item.residue > 0) {
                    tvAmount.setTextColor(getResources().getColorStateList(R.drawable.lingdong_withdraw_text2_selector));
                    tvAmount.setBackgroundResource(R.drawable.lingdong_withdraw_btn1_selector);
                } else {
                    //已领取
                    tvAmount.setTextColor(Color.parseColor("#898989"));
                    tvAmount.setBackgroundResource(R.mipmap.lingdong_ic_withdrawitem_hasdraw);

                }
            } else {

                tvAmount.setTextColor(getResources().getColorStateList(R.drawable.lingdong_withdraw_text2_selector));

                tvAmount.setBackgroundResource(R.drawable.lingdong_withdraw_btn1_selector);
            }

            index++;
        }
        setSelected();
    }


    /**
     * Any running pulse is cancelled first. The view then scales from 1.1 down to 1 on both axes
     * together over 200 ms.
     */
    private void showScaleAnim(View view) {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;

        }
        animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f);

        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.play(scaleX).with(scaleY); //播放顺序，两个一起播放
        animatorSet.start();
    }

    private void showItemTip(WithdrawItemV3 item) {
        if (item == null) {
            return;
        }
        mHandler.showItemTip(item);
    }

    /**
     * Once selectedId is -1 this returns straight away, so a later updateItems does not choose a
     * default; only a tap can restore a selection. For example, with items [A claimed, B id 5, C
     * id 6] and selectedId 9, nothing matches, so the fallback skips A and selects B.
     */
    private void setSelected() {
        if (selectedId == -1) {
            onNoItemSelected();
            return;
        }
        if (itemIdView.size() == 0) {
            onNoItemSelected();
            return;
        }
        if (mWithdrawItems == null || mWithdrawItems.isEmpty()) {
            onNoItemSelected();
            return;
        }
        boolean isSelectedExist = false;
        for (int i = 0; i < itemIdView.size(); i++) {
            TextView amount = (TextView) itemIdView.valueAt(i)[ViewHolder.INDEX_TVAMOUNT];
            // A match on a claimed item is shown unselected and does not count as found, so the
            // fallback below runs.
            if (itemIdView.keyAt(i) == selectedId) {
                //已领取不选中
                WithdrawItemV3 item = getSelectedItem();
                if (item.type == 1 && item.residue == 0) {
                    amount.setSelected(false);
                } else {
                    amount.setSelected(true);
                    onItemSelected(item);
                    isSelectedExist = true;
                }
            } else {
                amount.setSelected(false);
            }
        }
        if (!isSelectedExist) {
            for (WithdrawItemV3 item : mWithdrawItems) {
                if (item.type == 1 && item.residue == 0) {
                    continue;
                }
                View[] views = itemIdView.get(item.id);
                if (views != null) {
                    selectedId = item.id;
                    views[ViewHolder.INDEX_TVAMOUNT].setSelected(true);
                    onItemSelected(item);
                    isSelectedExist = true;
                }
                // The loop stops after the first unclaimed item even when that item has no views,
                // so a later item is never tried.
                break;
            }
        }
        if (!isSelectedExist) {
            onNoItemSelected();
        }
    }

    /**
     * Resets the selection. Because showItemTip ignores null, the handler is not told.
     */
    private void onNoItemSelected() {
        selectedId = -1;
        showItemTip(null);
    }

    private void onItemSelected(WithdrawItemV3 item) {
        showItemTip(item);
    }

    /**
     * Searches the list in order for the current selectedId and returns the first item with that
     * id, or null if none matches.
     */
    public WithdrawItemV3 getSelectedItem() {
        if (mWithdrawItems == null || mWithdrawItems.isEmpty())
            return null;
        for (WithdrawItemV3 item : mWithdrawItems) {
            if (item.id == selectedId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Wraps one inflated row of three slots. item[slot] gives that slot's {container, amount,
     * status} views.
     */
    class ViewHolder {
        public static final int INDEX_ITEMVIEW = 0;
        public static final int INDEX_TVAMOUNT = 1;
        public static final int INDEX_TVSTATUS = 2;
        public View[][] item = new View[3][3];
        public View[] item1 = new View[3];
        public View[] item2 = new View[3];
        public View[] item3 = new View[3];

        public View itemView1;
        public TextView tvAmount1;
        public ImageView tvStatus1;

        public View itemView2;
        public TextView tvAmount2;
        public ImageView tvStatus2;

        public View itemView3;
        public TextView tvAmount3;
        public ImageView tvStatus3;

        public View itemView;

        public ViewHolder(View view) {
            itemView = view;

            item1[INDEX_ITEMVIEW] = itemView1 = view.findViewById(R.id.item1);
            item2[INDEX_ITEMVIEW] = itemView2 = view.findViewById(R.id.item2);
            item3[INDEX_ITEMVIEW] = itemView3 = view.findViewById(R.id.item3);

            item1[INDEX_TVAMOUNT] = tvAmount1 = view.findViewById(R.id.itemValue1);
            tvAmount1.getPaint().setFakeBoldText(true);
            item2[INDEX_TVAMOUNT] = tvAmount2 = view.findViewById(R.id.itemValue2);
            tvAmount2.getPaint().setFakeBoldText(true);
            item3[INDEX_TVAMOUNT] = tvAmount3 = view.findViewById(R.id.itemValue3);
            tvAmount3.getPaint().setFakeBoldText(true);

            item1[INDEX_TVSTATUS] = tvStatus1 = view.findViewById(R.id.itemStatus1);
            item2[INDEX_TVSTATUS] = tvStatus2 = view.findViewById(R.id.itemStatus2);
            item3[INDEX_TVSTATUS] = tvStatus3 = view.findViewById(R.id.itemStatus3);

            item[0] = item1;
            item[1] = item2;
            item[2] = item3;

        }

        /**
         * INVISIBLE keeps each slot's space, so a partial row still lines up with the full rows.
         */
        public void clearView() {
            itemView1.setVisibility(View.INVISIBLE);
            itemView2.setVisibility(View.INVISIBLE);
            itemView3.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * The handler receives the selected item. This class never passes it null.
     */
    public interface ActionHandler {
        public void showItemTip(WithdrawItemV3 item);
    }
}
