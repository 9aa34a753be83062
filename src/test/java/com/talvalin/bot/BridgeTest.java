/*
 * Robolectric tests that drive the sg bridge the way the engine does, against the MainActivity
 * that GameTest has already started. Each test acts on the activity, on a static helper such as
 * CoreHelper or AdBridge, or on the CoreGLSurfaceView singleton. It then reads what reached the
 * engine from Engine's journal, where each native call is kept by name with its arguments, and
 * Engine.answer sets what an engine call returns. Calls that cross to the GL thread are read with
 * await, or after a short sleep when the test counts calls that must not appear.
 */
package com.talvalin.bot;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import engine.Engine;
import sg.AdBridge;
import sg.CoreActivity;
import sg.CoreEditBoxDialog;
import sg.CoreEditText;
import sg.CoreGLSurfaceView;
import sg.CoreHelper;
import sg.CoreHub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine bridge (sg), as the engine calls it once MainActivity has started.
 */
public class BridgeTest extends GameTest {

    /**
     * The content view's first child is a frame holding the edit text at index 0 and the GL view
     * at index 1. Children draw in index order, so the GL view covers the edit text.
     */
    @Test
    public void startBuildsGlViewOverEditTextAndHandsTheArchiveToTheEngine() {
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof CoreEditText);
        assertTrue(frame.getChildAt(1) instanceof CoreGLSurfaceView);
        // Only the second argument of each archive call is checked; arg(1) is zero-based.
        assertEquals(activity.getApplicationInfo().sourceDir, Engine.calls("nativeSetApkPath").get(0).arg(1));
        assertEquals(2L, Engine.calls("nativeSetMGXinAPK").get(0).arg(1));
        assertTrue(CoreHelper.isOk());
    }

    /**
     * A damaged package is simulated by clearing the package's metaData and building a second
     * MainActivity after the helper is reset.
     */
    @Test
    public void damagedPackageShowsDialogWhoseOkClosesTheApp() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.metaData = null;
        resetCoreHelper();
        Activity damaged = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Package is damaged. Please, try to reinstall application.", shadowOf(dialog).getMessage());
        // The journal must hold exactly one nativeSetMGXinAPK call after the damaged start.
        assertTrue(Engine.calls("nativeSetMGXinAPK").size() == 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Unlike the plain note dialog tested below, this dialog's OK finishes the activity.
        assertTrue(damaged.isFinishing());
    }

    /**
     * ifj and sfj take separate id spaces. 257 is known to ifj but unknown to sfj, and 1 is known
     * to sfj but unknown to ifj. Unknown ids answer 0 and the empty string rather than failing.
     */
    @Test
    public void deviceAndAppFactsForTheEngine() {
        assertEquals(5822, CoreHelper.ifj(257));
        assertEquals("com.talvalin.bot", CoreHelper.sfj(1));
        assertEquals(activity.getFilesDir().getAbsolutePath(), CoreHelper.sfj(2));
        assertEquals("1.92", CoreHelper.sfj(6));
        assertEquals(Build.MODEL, CoreHelper.sfj(7));
        assertEquals("v1.92b5822", CoreHelper.getPackageBuildID());
        assertSame(activity, CoreHelper.getActivity());
        assertSame(activity, CoreActivity.getContext());
        assertTrue(CoreHelper.getAssetManager() != null);
        // Unknown ids
        assertEquals(0, CoreHelper.ifj(1));
        assertEquals("", CoreHelper.sfj(257));
    }

    /**
     * Traces the order of sources. With both isos empty the answer is "xx". With network "DE" on a
     * GSM phone it is "de". On a CDMA phone the same network iso is ignored and the answer falls
     * back to "xx". Once the SIM says "RU", that wins even on CDMA, lowercased to "ru".
     */
    @Test
    public void countryFromSimThenNetworkElseXx() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("");
        shadowOf(tm).setNetworkCountryIso("");
        assertEquals("xx", CoreHelper.sfj(5));
        shadowOf(tm).setNetworkCountryIso("DE");
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("de", CoreHelper.sfj(5));
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("xx", CoreHelper.sfj(5));
        shadowOf(tm).setSimCountryIso("RU");
        assertEquals("ru", CoreHelper.sfj(5));
    }

    /**
     * xhdpi is 320 dpi. 4294967296 bytes of total memory divided by 1048576 gives 4096. Kolkata is
     * five and a half hours ahead, and the expected 5 shows the half hour is dropped.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void dpiMemoryObbPathLanguageAndTimeZone() {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4294967296L;
        shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        // Locale and time zone defaults are JVM-wide, so the finally block restores them for the
        // tests that run after this one.
        try {
            Locale.setDefault(Locale.GERMANY);
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals(320, CoreHelper.ifj(259));
            assertEquals(4096, CoreHelper.ifj(260));
            assertEquals(5, CoreHelper.ifj(258));
            assertEquals("de", CoreHelper.sfj(4));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
        // The obb path is built from the external storage directory, the package name and the same
        // number that ifj(257) answers.
        assertEquals(Environment.getExternalStorageDirectory()
                + "/Android/obb/com.talvalin.bot/main.5822.com.talvalin.bot.obb", CoreHelper.sfj(3));
    }

    @Test
    public void clipboardCopiesBothWays() {
        // An empty clipboard reads as the empty string, not null.
        assertEquals("", CoreActivity.jni_copyFromClipboard());
        CoreActivity.jni_copyToClipboard("promo-42");
        assertEquals("promo-42", CoreActivity.jni_copyFromClipboard());
    }

    @Test
    public void openUrlStartsAViewerAndSwallowsNoViewer() {
        CoreActivity.jni_openURL("https://example.org/help");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/help"), started.getData());

        // With checkActivities on, starting an intent that nothing resolves throws. The test
        // passes only if jni_openURL catches that.
        shadowOf(activity.getApplication()).checkActivities(true);
        CoreActivity.jni_openURL("nothing-opens-this:x");
    }

    @Test
    public void dialogsOfTheThreeCodes() throws Exception {
        // A plain note dialog. Its positive button only closes the dialog.
        CoreHelper.showDialog("Note", "Saved");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Note", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.showYesNoDialog("Quit?", "Progress is saved.", "Yes", "No");
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // After the edit dialog is shown, text longer than five characters is cut to five,
        // matching the last argument. "Robert the Great" becomes "Rober".
        CoreHelper.showEditTextDialog("Name", "Bob", 6, 3, 1, 5);
        idle();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box instanceof CoreEditBoxDialog);
        EditText input = findFirst(box.getWindow().getDecorView(), EditText.class);
        assertEquals("Bob", input.getText().toString());
        input.setText("Robert the Great");
        assertEquals("Rober", input.getText().toString());
        // The first Button found in the dialog's tree sends the text to the engine and dismisses
        // the box.
        findFirst(box.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("nativeSetEditTextDialogResult(\"Rober\")", await("nativeSetEditTextDialogResult").toString());
        assertFalse(box.isShowing());
    }

    @Test
    public void touchesAndKeysReachTheEngine() throws Exception {
        CoreGLSurfaceView view = CoreGLSurfaceView.getInstance();
        // A single pointer with id 3 going down starts touch 3 at its own coordinates.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] {3}, 10f, 20f));
        assertEquals("nativeTouchesBegin(3, 10.0, 20.0)", await("nativeTouchesBegin").toString());

        // Pointer index 1 goes down: the event names it in the action's upper byte.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[] {3, 7}, 10f, 20f, 30f, 40f));
        // await would not pick out the second begin call, so the test sleeps for the GL thread and
        // reads index 1.
        Thread.sleep(100);
        assertEquals("nativeTouchesBegin(7, 30.0, 40.0)", Engine.calls("nativeTouchesBegin").get(1).toString());
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, new int[] {3, 7}, 11f, 21f, 31f, 41f));
        // A move carries every pointer at once, split into an id array, an x array and a y array
        // in pointer order.
        assertEquals("nativeTouchesMove([3, 7], [11.0, 31.0], [21.0, 41.0])", await("nativeTouchesMove").toString());
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new int[] {3, 7}, 11f, 21f, 31f, 41f));
        // Lifting pointer index 1 ends only id 7, at that pointer's coordinates.
        assertEquals("nativeTouchesEnd(7, 31.0, 41.0)", await("nativeTouchesEnd").toString());

        // Back is consumed by the view and forwarded to the engine.
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, await("nativeKeyDown").arg(0));
        // A letter key is not forwarded, so the count of nativeKeyDown calls stays at the one from
        // back.
        view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        Thread.sleep(100);
        assertEquals(1, Engine.calls("nativeKeyDown").size());
    }

    @Test
    public void softKeyboardTypesDeletesAndCloses() throws Exception {
        // The engine's answer for the focused box's text becomes the edit text's starting content.
        // It is taken as the baseline, so no insertText is sent for "ab".
        Engine.answer("nativeGetContentText", "ab");
        CoreGLSurfaceView.openIMEKeyboard();
        idle();
        EditText edit = CoreGLSurfaceView.getInstance().getSGEditText();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertEquals("ab", edit.getText().toString());
        assertTrue(edit.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertTrue(CoreGLSurfaceView.isSoftKeyboardShown());
        assertTrue(Engine.calls("nativeInsertText").isEmpty());

        // Appending "c" makes "abc". The common start with "ab" is 2 characters, so nothing is
        // deleted and "c" is inserted.
        edit.append("c");
        assertEquals("c", await("nativeInsertText").arg(0));
        // Deleting characters 1 to 3 leaves "a". The common start is 1 and the old text had 3
        // characters, so two deleteBackward calls follow.
        edit.getText().delete(1, 3);
        Thread.sleep(100);
        assertEquals(2, Engine.calls("nativeDeleteBackward").size());

        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertFalse(CoreGLSurfaceView.isSoftKeyboardShown());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Once the keyboard has closed, typing sends nothing more: insertText stays at one call.
        edit.append("z");
        Thread.sleep(100);
        assertEquals(1, Engine.calls("nativeInsertText").size());

        // The journal is cleared first so the size check sees only calls caused by this layout
        // pass.
        Engine.reset();
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(Engine.calls("nativeKeyboardSizeChanged").size() > 0);
    }

    /**
     * Listeners hear pause, then resume, then native-side ready. onNativeSideReady is called from
     * a fresh thread, yet the listener must run on the main looper.
     */
    @Test
    public void lifecycleReachesListenersAndEngine() throws Exception {
        final List<String> heard = new ArrayList<>();
        CoreHelper.addActivityListener(new CoreHelper.ActivityListener() {
            public void onNativeSideReady() { heard.add("ready on main " + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper())); }
            public void onPause() { heard.add("pause"); }
            public void onResume() { heard.add("resume"); }
        });
        controller.pause();
        assertFalse(CoreHelper.isActivityVisible());
        await("nativeOnPause");
        controller.resume();
        assertTrue(CoreHelper.isActivityVisible());
        // The sleep lets the thread run, and the idle then runs whatever it left for the main
        // looper.
        new Thread(CoreHelper::onNativeSideReady).start();
        Thread.sleep(200);
        idle();
        assertEquals(Arrays.asList("pause", "resume", "ready on main true"), heard);

        // Every trim level reaches the engine as it is.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, await("freeUnusedResources").arg(0));
        activity.onTrimMemory(7);
        Thread.sleep(100);
        assertEquals(7, await("freeUnusedResources").arg(0));

        // Insets.of takes left, top, right, bottom, so the cutout is 1, 2, 3, 4. The engine
        // receives them as left 1, bottom 4, right 3, top 2.
        DisplayCutout cutout = new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null);
        CoreGLSurfaceView.getInstance().onApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
        assertEquals("dispatchChangeWindowInsets(1, 4, 3, 2)", await("dispatchChangeWindowInsets").toString());

        View decor = activity.getWindow().getDecorView();
        // Immersive sticky mode is set on focus only while the engine answers true to
        // isSafeInsetsEnabled.
        activity.onWindowFocusChanged(true);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        Engine.answer("isSafeInsetsEnabled", true);
        activity.onWindowFocusChanged(true);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void restartSchedulesTheLauncherAndTerminateKills() {
        // Restart finishes the activity and leaves an RTC alarm whose pending intent opens
        // MainActivity.
        CoreHelper.restartApp();
        assertTrue(activity.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        CoreHelper.terminateProcess();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void purchaseListenersHearEachPurchaseInOrder() {
        final List<String> heard = new ArrayList<>();
        // Purchase listeners registered with CoreHub.reg are called in the order they were
        // registered, each with the same four values.
        CoreHub.reg((orderId, price, currency, productId) -> heard.add("1 " + orderId + " " + price + " " + currency + " " + productId));
        CoreHub.reg((orderId, price, currency, productId) -> heard.add("2 " + productId));
        CoreHub.broadcastInappPurchased("GPA.1", 1.99, "USD", "gems_100");
        assertEquals(Arrays.asList("1 GPA.1 1.99 USD gems_100", "2 gems_100"), heard);
    }

    @Test
    public void activityResultsReachListeners() {
        final List<String> heard = new ArrayList<>();
        // The listener receives request code 42, RESULT_OK (-1) and the result intent's extra.
        PreferenceManager.OnActivityResultListener listener = (requestCode, resultCode, data) -> heard.add(requestCode + " " + resultCode + " " + data.getStringExtra("k"));
        CoreHelper.addOnActivityResultListener(listener);
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 42);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("k", "v"));
        // The listener is taken off the helper's list, reached through a static call, so it stays
        // registered for no later test.
        CoreHelper.getOnActivityResultListeners().remove(listener);
        assertEquals(Arrays.asList("42 -1 v"), heard);
    }

    @Test
    public void adsShowAndReportEachCallback() throws Exception {
        // The empty placement and "menu" both count as ready, but an interstitial for a null
        // placement does not.
        assertTrue(AdBridge.isAdReady(""));
        assertTrue(AdBridge.isAdReady("menu"));
        assertFalse(AdBridge.isInterstitialReady(null));

        AdBridge.showAd("menu");
        idle();
        await("onAdShown");
        await("onAdSkipped");

        // The rewarded callbacks are read from the ad library's static field and fired by hand.
        // The reward of 5 reaches the engine as 5.0.
        RewardedVideoCallbacks callbacks = ReflectionHelpers.getStaticField(Appodeal.class, "sRewardedVideoCallbacks");
        callbacks.onRewardedVideoFinished(5, "coins");
        assertEquals("onAdSucceed(\"coins\", 5.0)", await("onAdSucceed").toString());

        AdBridge.cacheInterstitial("level");
        assertTrue(AdBridge.isInterstitialReady("level"));
        AdBridge.showInterstitial("level");
        idle();
        await("onInterstitialStarted");
        await("onInterstitialClosed");
        // After the interstitial for "level" has been shown, no interstitial counts as ready.
        assertFalse(AdBridge.isInterstitialReady(""));
    }

    @Test
    public void noReadyAdShowsToastAndTellsTheEngineNothing() throws Exception {
        // Automatic caching of rewarded video is switched off. The first showAd still reports a
        // skip, and the second finds nothing ready.
        Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, false);
        try {
            AdBridge.showAd("");
            idle();
            await("onAdSkipped");
            Engine.reset();
            AdBridge.showAd("");
            idle();
            // With nothing ready, the player gets a toast and the journal stays empty.
            assertEquals("Ad is currently unavailable. Try again later.", ShadowToast.getTextOfLatestToast());
            Thread.sleep(100);
            assertTrue(Engine.journal().isEmpty());
        } finally {
            // Automatic caching is turned back on so later tests find ads ready.
            Appodeal.setAutoCache(Appodeal.REWARDED_VIDEO, true);
        }
    }

    /**
     * Builds a motion event from ids and a flat coordinate list. xy must hold two floats per id:
     * with ids {3, 7} and 10, 20, 30, 40, pointer 3 sits at (10, 20) and pointer 7 at (30, 40).
     */
    private static MotionEvent touch(int action, int[] ids, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, button state, device, edge flags, source and flags are all zero, and
        // both precisions are 1.
        return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * Depth-first, pre-order search of a view tree for the first view of that type. It returns the
     * root itself if that matches, and null when nothing matches.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
