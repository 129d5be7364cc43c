/*
 * Robolectric tests of MainActivity's first screen: the privacy dialog and cover shown until the
 * user confirms, the dialog's two links, its cancel button, and the four tab buttons. Each test
 * boots the activity through Launch, which advances the clock and idles the main looper. Tests
 * that need the pages confirm the dialog first through Launch.accepted.
 */
package com.dravino.android.ldqq.shell;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.activity.WebViewActivity;
import com.dravino.android.ldqq.shell.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsPrivacyGateUntilConfirmed() {
        MainActivity activity = Launch.main().get();
        View cover = activity.findViewById(R.id.frame_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(cover.isShown());
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());

        dialog.findViewById(R.id.dialog_confirg).performClick();
        Launch.idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, cover.getVisibility());

        // A second launch reads the confirmation back, so the cover is gone and the latest dialog,
        // whichever it is, is not showing.
        MainActivity again = Launch.main().get();
        assertEquals(View.GONE, again.findViewById(R.id.frame_layout).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messageLinksOpenPrivacyAndServicePages() {
        MainActivity activity = Launch.main().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        Spanned text = (Spanned) message.getText();

        // Character offsets inside the message; the span found there must cover exactly the
        // expected link text.
        ClickableSpan[] privacy = text.getSpans(142, 143, ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(privacy[0]), text.getSpanEnd(privacy[0])).toString());
        privacy[0].onClick(message);
        assertEquals(Constant.privacyUrl, Launch.started(activity, WebViewActivity.class).getStringExtra("webUrl"));

        ClickableSpan[] terms = text.getSpans(149, 150, ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(terms[0]), text.getSpanEnd(terms[0])).toString());
        terms[0].onClick(message);
        Intent intent = Launch.started(activity, WebViewActivity.class);
        assertEquals(Constant.serviceUrl, intent.getStringExtra("webUrl"));
        // Only the terms link's intent is checked for a type extra of 1; 0 is the default when the
        // extra is absent.
        assertEquals(1, intent.getIntExtra("type", 0));
    }

    @Test
    public void cancelFinishesTheActivity() {
        // Starts at one second instead of Launch's default ten, so, per Launch's note, this cancel
        // lands before the other tests begin.
        MainActivity activity = Launch.main(Duration.ofSeconds(1)).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel ends the process; the exit is refused here so that the test run goes on.
        SecurityManager refuseExit = new SecurityManager() {
            // Allowing every other check lets the manager be installed, and removed again in
            // finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(refuseExit);
        try {
            dialog.findViewById(R.id.dialog_cancel).performClick();
            // Reached only if the click returns; fail throws an AssertionError, which this catch
            // does not take.
            fail("cancel should end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // These pass only if the dialog was closed and the activity set finishing before the exit
        // call.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabButtonsShowTheirPages() {
        MainActivity activity = Launch.accepted();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int[] tabs = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};
        int[] pageViews = {R.id.recycler, R.id.tab_layout, R.id.et_search, R.id.ll_private};
        // Goes from the last tab to the first, so every click, starting from page 0, moves the
        // pager.
        for (int i = tabs.length - 1; i >= 0; i--) {
            activity.findViewById(tabs[i]).performClick();
            Launch.idle();
            assertEquals(i, pager.getCurrentItem());
            View shown = null;
            // The pager keeps neighbouring pages as children; only the one on screen has a visible
            // rect, and the last such child wins.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getGlobalVisibleRect(new Rect())) {
                    shown = pager.getChildAt(c);
                }
            }
            // Each page is told apart by a view that only its layout is expected to hold.
            assertNotNull(shown.findViewById(pageViews[i]));
        }
    }
}
