/*
 * Hosts the native engine in an Android activity. onCreate stores itself and the clipboard service
 * in static fields, registers with CoreHelper, and, if CoreHelper.init succeeds, builds a
 * FrameLayout holding a text input view and the GL surface view. The static jni_ methods give
 * native code clipboard and URL access through those statics. Lifecycle, memory-trim and result
 * events go to CoreHelper, the GL view or native code. Dialog requests are posted as messages to
 * CoreHandler rather than built here.
 */
package sg;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class CoreActivity extends Activity implements CoreHelper.CoreHelperListener, ComponentCallbacks2 {

    /**
     * Static and assigned only in onCreate, so the jni_ clipboard methods must not be called
     * before an activity has been created.
     */
    private static ClipboardManager sClipboard;
    private CoreGLSurfaceView mGLSurfaceView;
    private CoreHandler mHandler;
    /**
     * Set in onCreate to the most recently created instance; getContext returns null until then.
     */
    private static CoreActivity sContext;

    /**
     * Native switch that gates both showSystemUI and hideSystemUI; when it returns false, the
     * system UI flags are left untouched.
     */
    public static native boolean isSafeInsetsEnabled();
    /**
     * Receives the raw trim level from onTrimMemory and is always called from a Runnable queued on
     * the GL thread.
     */
    public static native void freeUnusedResources(int level);

    public static Context getContext() {
        return sContext;
    }

    /**
     * Returns an empty string, never null, when the clipboard holds no text.
     */
    public static String jni_copyFromClipboard() {
        String copyFromClipboardResult = new String();

        if (sClipboard.hasText()) {
            copyFromClipboardResult = sClipboard.getText().toString();
        }

        return copyFromClipboardResult;
    }

    public static void jni_copyToClipboard(String clipMessage) {
        sClipboard.setText(clipMessage);
    }

    /**
     * Only ActivityNotFoundException is caught, for when no installed app can view the URI; the
     * stack trace is printed and nothing is reported to the caller.
     */
    public static void jni_openURL(String url) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            sContext.startActivity(sendIntent);

        } catch (android.content.ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private void showSystemUI() {
        if (!CoreHelper.isOk()) {
            return;
        }

        // View flags must be changed on the UI thread, and callers may be on the GL thread, so the
        // work is posted there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSafeInsetsEnabled()) {
                    return;
                }

                // mWindow is assigned only in init(), which onCreate skips when CoreHelper.init
                // fails, so it can still be null here.
                if (null == mWindow) {
                    return;
                }

                final View decorView = mWindow.getDecorView();
                if (null == decorView) {
                    return;
                }

                // These layout flags let content extend under the status and navigation bars while
                // the bars stay visible.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * Called whenever the window gains focus. It adds hide and sticky-immersive flags to the
     * layout flags used by showSystemUI, so both bars are hidden and, after a swipe, come back
     * only temporarily.
     */
    public void hideSystemUI() {
        if (!CoreHelper.isOk()) {
            return;
        }

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSafeInsetsEnabled()) {
                    return;
                }

                if (null == mWindow) {
                    return;
                }

                final View decorView = mWindow.getDecorView();
                if (null == decorView) {
                    return;
                }

                int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN            // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY      // make UI flags sticky
                        ;
                decorView.setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * Runs only when CoreHelper.init succeeds. The edit text is added before the GL view; later
     * FrameLayout children are drawn on top, so the GL surface covers it.
     */
    public void init() {
        // FrameLayout
        ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(framelayout_params);

        // CoreEditText layout
        ViewGroup.LayoutParams edittext_layout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        CoreEditText edittext = new CoreEditText(this);
        edittext.setLayoutParams(edittext_layout_params);

        // ...add to FrameLayout
        mFrameLayout.addView(edittext);

        // CoreGLSurfaceView
        mGLSurfaceView = new CoreGLSurfaceView(this);
        // Asks the view to keep the EGL context across onPause, so GL resources do not have to be
        // rebuilt on every pause and resume.
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mFrameLayout.addView(mGLSurfaceView);

        mGLSurfaceView.setCoreRenderer(new CoreRenderer());
        mGLSurfaceView.setSGEditText(edittext);

        mWindow = getWindow();

        // On every layout pass, compares the root view size with the visible display frame to find
        // how much of the screen is covered, for example by the soft keyboard. With a root height
        // of 2000 and a visible frame from 0 to 1200, heightDiff is 800; the width difference is
        // computed the same way.
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect visibleFrameRect = new Rect();
                final View decorView = mWindow.getDecorView();
                decorView.getWindowVisibleDisplayFrame(visibleFrameRect);
                final View rootView = decorView.getRootView();
                final int heightDiff = rootView.getHeight() - (visibleFrameRect.bottom - visibleFrameRect.top);
                final int widthDiff = rootView.getWidth() - (visibleFrameRect.right - visibleFrameRect.left);
                mGLSurfaceView.onKeyboardSizeChanged(widthDiff, heightDiff);
            }
        });

        setContentView(mFrameLayout);
    }

    /**
     * Passes the result to every listener registered with CoreHelper, before the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        for (PreferenceManager.OnActivityResultListener listener:CoreHelper.getOnActivityResultListeners())
            listener.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static context, handler and clipboard are set before CoreHelper.init, so showDialog
        // and the jni_ methods work even when init fails and the error dialog is shown.
        sContext   = this;
        mHandler   = new CoreHandler(this);
        sClipboard = (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);

        CoreHelper.setCoreActivity(this);

        if (CoreHelper.init()) {
            init();
        } else {
            // On this path no views are built, so mGLSurfaceView and mWindow stay null; the null
            // checks in onPause, onResume, runOnGLThread and the system UI methods rely on this.
            showDialog("Error", "Package is damaged. Please, try to reinstall application.");
        }
    }

    private Window mWindow;
    private FrameLayout mFrameLayout;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // CoreHelper is paused before the GL view; onResume resumes CoreHelper first and then the
        // view.
        CoreHelper.onPause();

        if (null != mGLSurfaceView) {
            mGLSurfaceView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        CoreHelper.onResume();

        if (null != mGLSurfaceView) {
            mGLSurfaceView.onResume();
        }
    }

    // Callback for low memory in order to free resources
    @Override
    public void onTrimMemory(final int level) {
        // Does nothing until CoreHelper reports it is ready.
        if (!CoreHelper.isOk()) {
            return;
        }

        // Every case, including default, does the same thing: it queues freeUnusedResources with
        // the unchanged level on the GL thread, so the native side decides what to free. level is
        // final so the Runnables can capture it.
        switch (level) {
            /**
             * The process is nearing the end of the background LRU list, and if more memory isn't found soon it will be killed
             */
            case TRIM_MEMORY_COMPLETE:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;

            /**
             * The process is around the middle of the background LRU list;
             * freeing memory can help the system keep other processes running later in the list for better overall performance
             */
            case TRIM_MEMORY_MODERATE:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;

            /**
             * The process has gone on to the LRU list.
             * This is a good opportunity to clean up resources that can efficiently and quickly be re-built if the user returns to the app
             */
            case TRIM_MEMORY_BACKGROUND:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;

            /**
             * The process is running, but the device is extremely low on memory
             */
            case TRIM_MEMORY_RUNNING_CRITICAL:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;

            /**
             * The process is running, but the device is low on memory
             */
            case TRIM_MEMORY_RUNNING_LOW:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;

            /**
             * Release UI resources.
             * This level means that your application’s UI is no longer visible, and you should free resources associated only with the UI
             */
            case TRIM_MEMORY_UI_HIDDEN:
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
                break;
            default:
                /**
                 * Release any non-critical data structures
                 */
                CoreHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        freeUnusedResources(level);
                    }
                });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied each time the window regains focus, for example after
        // a dialog closes.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Schedules a relaunch of this same activity class 500 ms later through AlarmManager, then
     * finishes the current instance.
     */
    public void restartApp() {
        Intent mStartActivity = new Intent(this, getClass());

        // The same request code is used on every call, so with FLAG_CANCEL_CURRENT a repeated call
        // replaces the earlier pending relaunch instead of adding another.
        int mPendingIntentId = 123456;
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, flags);

        AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // RTC counts from wall-clock time, so the alarm does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
        this.finish();
    }

    /**
     * Runnables go to the GL view's renderer thread and are silently dropped if the view was never
     * created.
     */
    @Override
    public void runOnGLThread(Runnable runner) {
        if (null != mGLSurfaceView) {
            this.mGLSurfaceView.queueEvent(runner);
        }
    }

    @Override
    public void showDialog(String title, String message) {
        // The what code selects the dialog kind. CoreHandler builds the dialog on its own thread.
        Message msg = new Message();
        msg.what = CoreHandler.HANDLER_SHOW_DIALOG;
        msg.obj = new CoreHandler.DialogMessage(title, message);
        // mHandler is created in onCreate before CoreHelper.init, so this also works for the error
        // dialog sent from onCreate.
        mHandler.sendMessage(msg);

    }

    /**
     * Packs all parameters unchanged into an EditBoxMessage; CoreHandler interprets them when it
     * builds the dialog.
     */
    @Override
    public void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
        Message msg = new Message();
        msg.what = CoreHandler.HANDLER_SHOW_EDITBOX_DIALOG;
        msg.obj = new CoreHandler.EditBoxMessage(title, content, inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showYesNoDialog(String title, String message, String yes, String no) {
        Message msg = new Message();
        msg.what = CoreHandler.HANDLER_SHOW_YES_NO_DIALOG;
        // The four-argument DialogMessage carries the two button labels along with the title and
        // message.
        msg.obj = new CoreHandler.DialogMessage(title, message, yes, no);
        mHandler.sendMessage(msg);
    }
}
