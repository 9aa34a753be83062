/*
 * Records each call in Engine's journal, on the calling thread, without drawing or keeping any
 * engine state.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sg.CoreRenderer;

/**
 * The engine's side of CoreRenderer's native methods: frames, touches, keys and typed text.
 */
@Implements(CoreRenderer.class)
public class ShadowCoreRenderer {
    @Implementation
    protected static void nativeInit(int width, int height) {
        Engine.record("nativeInit", width, height);
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
        Engine.record("nativeResize", width, height);
    }

    @Implementation
    protected static void nativeRender() {
        Engine.record("nativeRender");
    }

    @Implementation
    protected static void nativeOnPause() {
        Engine.record("nativeOnPause");
    }

    @Implementation
    protected static void nativeOnResume() {
        Engine.record("nativeOnResume");
    }

    @Implementation
    protected static void nativeTouchesBegin(int id, float x, float y) {
        Engine.record("nativeTouchesBegin", id, x, y);
    }

    @Implementation
    protected static void nativeTouchesEnd(int id, float x, float y) {
        Engine.record("nativeTouchesEnd", id, x, y);
    }

    @Implementation
    protected static void nativeTouchesMove(int[] ids, float[] xs, float[] ys) {
        Engine.record("nativeTouchesMove", ids, xs, ys);
    }

    @Implementation
    protected static void nativeTouchesCancel(int[] ids, float[] xs, float[] ys) {
        Engine.record("nativeTouchesCancel", ids, xs, ys);
    }

    /**
     * Gives false, so no key counts as handled, unless a test sets an answer.
     */
    @Implementation
    protected static boolean nativeKeyDown(int keyCode) {
        return Engine.call(false, "nativeKeyDown", keyCode);
    }

    @Implementation
    protected static void nativeInsertText(String text) {
        Engine.record("nativeInsertText", text);
    }

    @Implementation
    protected static void nativeDeleteBackward() {
        Engine.record("nativeDeleteBackward");
    }

    /** The engine's edit box always has a text, empty at the least. */
    @Implementation
    protected static String nativeGetContentText() {
        return Engine.call("", "nativeGetContentText");
    }

    @Implementation
    protected static void nativeKeyboardSizeChanged(int width, int height) {
        Engine.record("nativeKeyboardSizeChanged", width, height);
    }
}
