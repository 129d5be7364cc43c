/*
 * Runnable example that sets up what an embedding game provides (the SDK's context, the game
 * activity, the ad helper's activity and the bridge's activity), then drives each SDK piece and
 * prints the result. The single test method, embed, runs the lucky-draw tip dialog, the withdraw
 * item grid, a JS bridge callback and the ad ID lookups in turn. It runs on the stub Cocos
 * classes, so the bridge's scripts are recorded and printed instead of run. main hands the class
 * to AppStart.run for the command-line run.
 */
package com.valrera.android.sdk;

import android.app.Dialog;
import android.os.Looper;

import com.dravino.android.ldqq.shell.AppStart;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.mediation.msdk.GMAdID;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.android.sdk.view.CashWithdrawItems;
import com.valrera.android.sdk.view.LuckyDrawTipView;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.js.CocosJsBridge;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's example: does an embedding game's part under Robolectric and prints what each piece
 * gave. Run it with `mvn -q test-compile exec:java -Dstart=com.valrera.android.sdk.SdkExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    public static void main(String[] args) {
        AppStart.run(SdkExample.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void embed() {
        // These static references are set before anything below runs, since the dialog, grid and
        // bridge work against them.
        XSBusi.context = RuntimeEnvironment.getApplication();
        Cocos2dxActivity game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        AdVideoHelper.mainActivity = new WeakReference<>(game);
        CocosJsBridge.getInstance().setMainGameActivity(game);

        // The tip shows this balance after its heading line, as SdkTest checks with "12.5元".
        XSBusiSdk.cashAmount = "12.5";
        LuckyDrawTipView.showLuckyDrawTipView(true);
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        System.out.println("== Lucky-draw tip");
        AppStart.print(tip.getWindow().getDecorView());
        // The click dismisses the tip and calls XSBusiSdk.openWithdraw, which raises
        // withdrawOpenCount, so the next line prints false and the count.
        tip.findViewById(R.id.drawOp).performClick();
        System.out.println("tip showing: " + tip.isShowing() + "; withdraw page asked for: " + XSBusiSdk.withdrawOpenCount);

        System.out.println("== Withdraw items");
        // questionMarkNum is the number of successes the grid compares with succCount when
        // deciding whether to show amounts or mask them.
        XSBusiSdk.questionMarkNum = 1;
        List<WithdrawItemV3> items = new ArrayList<>();
        String[] balances = {"0.3", "1", "5", "10"};
        // Four claimable items (residue 1) with ids 1 to 4. At three items per row, as SdkTest's
        // seven items filling three rows show, they make two rows.
        for (int i = 0; i < balances.length; i++) {
            WithdrawItemV3 item = new WithdrawItemV3();
            item.id = i + 1;
            item.residue = 1;
            item.balance = balances[i];
            items.add(item);
        }
        // The listener prints the balance of each item the grid reports as selected.
        CashWithdrawItems withdraw = new CashWithdrawItems(game,
                item -> System.out.println("selected: " + item.balance + "元"));
        withdraw.updateItems(items);
        // Setting the grid as the activity's content lets the idle lay it out before it is
        // printed.
        game.setContentView(withdraw);
        idle();
        System.out.println("rows: " + withdraw.getChildCount());
        AppStart.print(withdraw);

        System.out.println("== Bridge");
        // The bridge wraps the event and its JSON into a window.XSSdkCallback script for the stub
        // engine bridge, whose recorded list is printed below.
        CocosJsBridge.getInstance().XSSdkCallback("login", "{\"a\":\"it's\"}");
        idle();
        System.out.println("the game ran: " + Cocos2dxJavascriptJavaBridge.scripts);

        System.out.println("== Ad ids");
        // Without CHANNEL meta-data each type gives its default ID.
        for (String type : new String[]{ATAdID.FULL_VIDEO, ATAdID.REWARD_VIDEO, ATAdID.INTERSTITIAL,
                ATAdID.NATIVE_AD, ATAdID.BANNER_AD}) {
            System.out.println(type + ": " + ATAdID.getAdID(type));
        }
        System.out.println("msdk full: " + GMAdID.getFullAdId() + ", reward: " + GMAdID.getRewardAdId()
                + ", reward 2: " + GMAdID.getReward2AdId() + ", interstitial: " + GMAdID.getInterAdId());
    }
}
