/*
 * Robolectric tests of the account part of the main activity's fourth tab: signing in through the
 * business SDK's WeChat sign-in, signing out, unregistering, and the name, avatar and toasts the
 * page shows for each. open sets the device brand, starts the main activity through the Launch
 * helpers and switches to the MineFragment page, keeping both in fields that name() and the tests
 * read. afterOneSecond moves the main looper's clock forward for the delayed page refresh, and
 * signOut resets the static sign-in state after each test.
 */
package com.dravino.android.ldqq.shell;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.fragment.MineFragment;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    private ActivityController<MainActivity> main;
    private View mine;

    @After
    public void signOut() {
        // Clears UnityNative's registration and the static WeChat account that XSBusiSdk.wxBind
        // reads, so the next test starts signed out with no account to sign in with.
        UnityNative.onUnRegisterWx();
        XSBusiSdk.wxName = null;
        XSBusiSdk.wxAvatar = null;
    }

    private View open(String brand) {
        ShadowBuild.setBrand(brand);
        main = Launch.accept(Launch.main());
        mine = Launch.page(main.get(), R.id.rb_4, MineFragment.class);
        return mine;
    }

    private String name() {
        return ((TextView) mine.findViewById(R.id.userName)).getText().toString();
    }

    /**
     * Advancing the clock by one second, not just idling, runs tasks posted with a delay of up to
     * one second, which the page refresh after sign-in or sign-out needs.
     */
    private static void afterOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void signInShowsTheAccountAndSignOutForgetsIt() throws InterruptedException {
        open("vivo");
        assertEquals("点击登录", name());
        ImageView avatar = mine.findViewById(R.id.userAvatar);
        // Waits for the default avatar, so the later identity check against icon detects that
        // sign-in replaced it.
        Launch.await(() -> avatar.getDrawable() != null);
        Drawable icon = avatar.getDrawable();

        XSBusiSdk.wxName = "小明";
        // wxBind passes this file path on to UnityNative.onRegisterWx as the account's avatar.
        XSBusiSdk.wxAvatar = new File("src/main/res/mipmap/ldqq_photo_star1.png").getAbsolutePath();
        mine.findViewById(R.id.loginSpan).performClick();
        afterOneSecond();
        assertEquals("小明", name());
        Launch.await(() -> avatar.getDrawable() != null && avatar.getDrawable() != icon);

        mine.findViewById(R.id.logout).performClick();
        afterOneSecond();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name());

        // Signs in again first, because unregistering while signed out only toasts, as the next
        // test shows.
        mine.findViewById(R.id.loginSpan).performClick();
        afterOneSecond();
        mine.findViewById(R.id.unRegister).performClick();
        afterOneSecond();
        assertEquals("已注销用户", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name());

        // Leaving within the second: the toast still shows and the refresh finds no page.
        mine.findViewById(R.id.loginSpan).performClick();
        afterOneSecond();
        mine.findViewById(R.id.logout).performClick();
        // Destroying the activity before the clock moves lets the delayed refresh run after the
        // page is gone.
        main.pause().stop().destroy();
        afterOneSecond();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInWithoutAnAccountAndSignOutWhileSignedOutOnlyToast() {
        open("vivo");
        mine.findViewById(R.id.loginSpan).performClick();
        // With wxName still null, wxBind calls onWxBindError, so sign-in fails and the name stays
        // unchanged.
        Launch.idle();
        assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name());
        for (int button : new int[]{R.id.logout, R.id.unRegister}) {
            // Resetting the toasts makes each button's toast checked on its own rather than the
            // previous one.
            ShadowToast.reset();
            mine.findViewById(button).performClick();
            assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void otherBrandsHideTheAccountButtons() {
        // Any brand other than "vivo" hides both account buttons.
        open("google");
        assertEquals(View.GONE, mine.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.unRegister).getVisibility());
    }
}
