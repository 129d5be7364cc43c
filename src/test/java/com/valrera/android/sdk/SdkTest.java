/*
 * Robolectric tests of the SDK's pieces that face the game: the lucky-draw tip dialog, the
 * withdraw item grid, the Cocos JS bridge's delivery and holding of callbacks, and the ad ID
 * lookup by channel. startGame sets the shared static context and game activity before each test
 * and clears the stub bridge's static script list, so scripts from one test cannot show up in
 * another. The tests set XSBusiSdk's static figures themselves before each check, because the SDK
 * reads them from there.
 */
package com.valrera.android.sdk;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.sdk.mediation.topon.ATAdID;
import com.valrera.android.sdk.view.CashWithdrawItems;
import com.valrera.android.sdk.view.LuckyDrawTipView;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.js.CocosJsBridge;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private Cocos2dxActivity game;

    /** The embedding game's part: the SDK's context and the game's activity. */
    @Before
    public void startGame() {
        XSBusi.context = RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        AdVideoHelper.mainActivity = new WeakReference<>(game);
        // The list is static on the stub bridge, so it would otherwise keep scripts across tests.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void luckyDrawTipShowsTheBalanceAndOpensWithdraw() {
        XSBusiSdk.cashAmount = "12.5";
        // Reset so that the expected count of 1 counts only this test's click.
        XSBusiSdk.withdrawOpenCount = 0;
        LuckyDrawTipView.showLuckyDrawTipView(true);
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // With true the tip offers the first withdraw and with false a lucky draw; both append the
        // balance from cashAmount.
        assertEquals("获得新手提现机会\n当前账户余额:12.5元", text(tip.getWindow().getDecorView(), R.id.drawTip));
        assertEquals("立即提现", text(tip.getWindow().getDecorView(), R.id.drawOp));
        tip.findViewById(R.id.drawOp).performClick();
        // The click closes the tip and asks for the withdraw page once.
        assertFalse(tip.isShowing());
        assertEquals(1, XSBusiSdk.withdrawOpenCount);

        LuckyDrawTipView.showLuckyDrawTipView(false);
        idle();
        View draw = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("获得抽奖机会\n当前账户余额:12.5元", text(draw, R.id.drawTip));
        assertEquals("立即抽奖", text(draw, R.id.drawOp));
    }

    private static WithdrawItemV3 item(int id, int type, int residue, String balance) {
        WithdrawItemV3 item = new WithdrawItemV3();
        item.id = id;
        item.type = type;
        item.residue = residue;
        item.balance = balance;
        return item;
    }

    @Test
    public void withdrawItemsMaskAmountsAndSkipClaimedOnes() {
        // questionMarkNum 3 against succCount 0 keeps amounts masked. In the first row, item 1
        // (type 1, residue 0) still shows "0.3元" while item 2 shows "???元".
        XSBusiSdk.questionMarkNum = 3;
        XSBusiSdk.succCount = 0;
        List<WithdrawItemV3> items = Arrays.asList(item(1, 1, 0, "0.3"), item(2, 0, 1, "1"),
                item(3, 0, 1, "5"), item(4, 0, 1, "10"), item(5, 0, 1, "20"), item(6, 0, 1, "50"), item(7, 0, 1, "100"));
        List<WithdrawItemV3> reported = new ArrayList<>();
        CashWithdrawItems view = new CashWithdrawItems(game, reported::add);
        view.updateItems(items);

        // Seven items at three per row make three rows. The last row holds only item 7, so its
        // second slot is INVISIBLE, keeping the layout in place.
        assertEquals(3, view.getChildCount());
        ViewGroup lastRow = (ViewGroup) view.getChildAt(2);
        assertEquals(View.VISIBLE, lastRow.findViewById(R.id.item1).getVisibility());
        assertEquals(View.INVISIBLE, lastRow.findViewById(R.id.item2).getVisibility());
        View firstRow = view.getChildAt(0);
        assertEquals("0.3元", text(firstRow, R.id.itemValue1));
        assertEquals("???元", text(firstRow, R.id.itemValue2));
        // The claimed item is passed over: the first one that can be claimed is selected.
        assertEquals(2, view.getSelectedItem().id);

        // Item 1 has residue 0, so clicking it only toasts and the selection stays on item 2.
        firstRow.findViewById(R.id.itemValue1).performClick();
        idle();
        assertEquals("已领取该福利", ShadowToast.getTextOfLatestToast());
        assertEquals(2, view.getSelectedItem().id);

        // A claimable item becomes the selection, is reported to the listener, and alone shows as
        // selected.
        firstRow.findViewById(R.id.itemValue3).performClick();
        assertEquals(3, view.getSelectedItem().id);
        assertEquals(3, reported.get(reported.size() - 1).id);
        assertTrue(firstRow.findViewById(R.id.itemValue3).isSelected());
        assertFalse(firstRow.findViewById(R.id.itemValue2).isSelected());

        // With succCount reaching questionMarkNum the amounts show, e.g. item 2 as "1元". Updating
        // again keeps item 3 selected instead of falling back to the first claimable item.
        XSBusiSdk.succCount = 3;
        view.updateItems(items);
        assertEquals("1元", text(view.getChildAt(0), R.id.itemValue2));
        assertEquals(3, view.getSelectedItem().id);
    }

    @Test
    public void bridgeDeliversCallbacksAndHoldsThemWhilePaused() {
        CocosJsBridge bridge = CocosJsBridge.getInstance();
        bridge.setMainGameActivity(game);
        // Resuming first makes the callback go out at once. The quote in the JSON is escaped as \'
        // inside the single-quoted script argument.
        bridge.onMainGameActivityResume();
        bridge.XSSdkCallback("login", "{\"a\":\"it's\"}");
        idle();
        assertEquals(Arrays.asList("window.XSSdkCallback('login','{\"a\":\"it\\'s\"}')"), Cocos2dxJavascriptJavaBridge.scripts);

        // While paused, callbacks are held: idling delivers nothing. On resume both go out in the
        // order they were sent.
        bridge.onMainGameActivityPause();
        bridge.XSSdkCallback("one", "1");
        bridge.XSSdkCallback("two", "2");
        idle();
        assertEquals(1, Cocos2dxJavascriptJavaBridge.scripts.size());
        bridge.onMainGameActivityResume();
        idle();
        assertEquals(Arrays.asList("window.XSSdkCallback('login','{\"a\":\"it\\'s\"}')",
                "window.XSSdkCallback('one','1')", "window.XSSdkCallback('two','2')"), Cocos2dxJavascriptJavaBridge.scripts);

        // Without an activity the callback is dropped and an error is logged under the XSSDKDebug
        // tag.
        bridge.setMainGameActivity(null);
        bridge.XSSdkCallback("lost", "{}");
        idle();
        assertEquals(3, Cocos2dxJavascriptJavaBridge.scripts.size());
        assertEquals("ERROR_CocosJsBridge_XSSdkCallback_1", ShadowLog.getLogsForTag("XSSDKDebug").get(0).msg);
    }

    @Test
    public void adIdsFollowTheChannelsEntriesOverTheDefaults() {
        String[] types = {ATAdID.FULL_VIDEO, ATAdID.REWARD_VIDEO, ATAdID.INTERSTITIAL, ATAdID.NATIVE_AD, ATAdID.BANNER_AD};
        // The ID each type gives when the app declares no CHANNEL meta-data; any other type, such
        // as "splash", gives null.
        String[] defaults = {"b634fb78832b65", "b634fb78701365", "b634fb788bbdc9", "b6221b270ef682", "b6221b271eda6d"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(defaults[i], ATAdID.getAdID(types[i]));
        }
        assertNull(ATAdID.getAdID("splash"));

        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store");
        // Sets CHANNEL to "store" in the app's meta-data. The full-video map has a "store" entry
        // and wins, while the reward map has only "other" and falls back to its default. The maps
        // are static, so finally empties them for later tests.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ATAdID.hashMapFull.put("store", "full-store");
        ATAdID.hashMapReward.put("other", "reward-other");
        try {
            assertEquals("full-store", ATAdID.getAdID(ATAdID.FULL_VIDEO));
            assertEquals("b634fb78701365", ATAdID.getAdID(ATAdID.REWARD_VIDEO));
        } finally {
            ATAdID.hashMapFull.clear();
            ATAdID.hashMapReward.clear();
        }
    }
}
