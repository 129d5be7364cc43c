package com.dravino.android.ldqq.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the app does, for the tests. */
public class Launch {

    /** MainActivity started the way a device starts it, its clock long past boot. */
    public static ActivityController<MainActivity> main() {
        return main(Duration.ofSeconds(10));
    }

    /**
     * PrivateDialog is one for the process and shows nothing within 500 ms of its last cancel, so a
     * test that cancels starts earlier than the others.
     */
    public static ActivityController<MainActivity> main(Duration sinceBoot) {
        ShadowSystemClock.advanceBy(sinceBoot);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** MainActivity with the privacy dialog accepted. */
    public static MainActivity accepted() {
        return accept(main()).get();
    }

    public static ActivityController<MainActivity> accept(ActivityController<MainActivity> main) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.dialog_confirg).performClick();
            idle();
        }
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that ends on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            // Real time: Robolectric's SystemClock.sleep only moves its own clock.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the tab button and gives the view of the page it shows. */
    public static View page(MainActivity activity, int tab, Class<? extends Fragment> type) {
        activity.findViewById(tab).performClick();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Whether the view's background is the drawable resource. */
    public static boolean shows(View view, int drawable) {
        return view.getBackground().getConstantState()
                == ContextCompat.getDrawable(view.getContext(), drawable).getConstantState();
    }

    public static View row(RecyclerView recyclerView, int position) {
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent that `from` started last, which must be for `type`. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that `from` asked for last. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(from, type)).setup();
        idle();
        return controller;
    }
}
