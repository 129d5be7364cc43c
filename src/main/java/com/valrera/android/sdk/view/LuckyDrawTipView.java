/*
 * Shows a dialog over the main activity that offers either a new-user withdrawal chance or a
 * lucky-draw chance, together with the current cash balance. Its single button closes the dialog
 * and opens the SDK withdrawal flow.
 */
package com.valrera.android.sdk.view;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.xsbusi.XSBusiSdk;

public class LuckyDrawTipView extends BaseInterView {

    private TextView tvDrawTip;
    private TextView tvDrawOp;
    private ViewGroup luckyDrawTipSpan;
    private boolean isWithdrawTip = true;

    /**
     * Does nothing when no main activity is held or the activity is finishing. Otherwise it builds
     * and shows the view on that activity's UI thread.
     */
    public static void showLuckyDrawTipView(final boolean isFirst) {
        if (AdVideoHelper.mainActivity != null
                && AdVideoHelper.mainActivity.get() != null
                && !AdVideoHelper.mainActivity.get().isFinishing()) {
            AdVideoHelper.mainActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new LuckyDrawTipView(AdVideoHelper.mainActivity.get(), isFirst).show();
                }
            });
        }
    }

    /**
     * isFirst is unboxed when it is assigned, so a null value throws. true chooses the withdrawal
     * wording and false chooses the draw wording.
     */
    public LuckyDrawTipView(Activity context, Boolean isFirst) {
        super(context);
        isWithdrawTip = isFirst;
        setContentView(R.layout.lingdong_dialog_luckydrawtip_layout);
        initView();
    }

    /**
     * Returns the drawTipSpan container that initView finds, not the whole inflated layout.
     */
    @Override
    public View getContentView() {
        return luckyDrawTipSpan;
    }

    private void initView() {
        luckyDrawTipSpan = findViewById(R.id.drawTipSpan);
        tvDrawTip = findViewById(R.id.drawTip);
        tvDrawTip.getPaint().setFakeBoldText(true);
        tvDrawOp = findViewById(R.id.drawOp);
        tvDrawOp.getPaint().setFakeBoldText(true);

        // The two texts differ only in the highlighted word and the button label. The balance from
        // XSBusiSdk is added to the HTML string as it is returned.
        if (isWithdrawTip) {
            tvDrawTip.setText(Html.fromHtml("获得<font color=#E21322>新手提现</font>机会<br/>当前账户余额:<font color=#E21322>" + XSBusiSdk.getCashAmount() + "</font>元"));
            tvDrawOp.setText("立即提现");
        } else {
            tvDrawTip.setText(Html.fromHtml("获得<font color=#E21322>抽奖</font>机会<br/>当前账户余额:<font color=#E21322>" + XSBusiSdk.getCashAmount() + "</font>元"));
            tvDrawOp.setText("立即抽奖");
        }
        // Both variants lead to the same place: the button dismisses the dialog first and then
        // opens withdrawal.
        tvDrawOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                XSBusiSdk.openWithdraw();
            }
        });
    }

}
