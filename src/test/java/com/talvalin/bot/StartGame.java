/*
 * Starts MainActivity once with an empty engine journal, runs pending main-looper work and waits
 * for the resume call to reach the engine. It then prints a report in order: which extensions were
 * created and how they were configured, the view tree under the content root, the title and
 * message of a showing alert dialog, every journaled engine call, and the log lines at INFO level
 * or above.
 */
package com.talvalin.bot;

import android.app.Dialog;
import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalin.extensions.EventTracker;
import com.talvalin.extensions.ExtApp;
import com.talvalin.extensions.ExtBilling;
import com.talvalin.extensions.ExtDelegate;
import com.talvalin.extensions.FirebaseHelper;
import com.talvalin.extensions.InstallReferrerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import engine.Engine;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's start, run by the README's start command (not a test: `mvn test` skips it). It starts
 * MainActivity under Robolectric and prints what the screen shows and what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Clears the journal so the printed calls come only from this start.
        Engine.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Waiting for nativeOnResume makes sure the calls made up to resume are journaled before
        // printing.
        Engine.await("nativeOnResume");

        System.out.println("== Application " + activity.getApplication().getClass().getName() + ": use_google "
                + ExtApp.IsGoogleUsed() + ", use_vksdk " + ExtApp.IsVkSdkUsed() + ", event tracker " + EventTracker.isCreated());
        System.out.println("== Parts: billing " + ExtBilling.getMarketID() + " " + ExtBilling.getSkuList()
                + ", firebase analytics " + FirebaseHelper.isCreated() + ", notifications " + (ExtDelegate.getInstance() != null)
                + ", install referrer " + InstallReferrerHelper.isCreated() + " (ready " + InstallReferrerHelper.isReady() + ")");
        System.out.println("== Screen of " + activity.getClass().getName());
        // Starts at the content view, so window decorations are left out.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was created but is no longer showing is not printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            if (dialog instanceof AlertDialog) {
                System.out.println("  " + shadowOf((AlertDialog) dialog).getTitle());
                System.out.println("  " + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        System.out.println("== Engine journal");
        for (Engine.Call call : Engine.journal()) {
            System.out.println("  " + call);
        }
        System.out.println("== Log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // VERBOSE and DEBUG lines are skipped, since their levels are below INFO.
            if (item.type >= Log.INFO) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /**
     * Prints the tree depth first, adding two spaces per level: the content view at two spaces,
     * its children at four. Text views show their text, and hidden or focused views are marked.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
                + (view.hasFocus() ? " (focused)" : ""));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
