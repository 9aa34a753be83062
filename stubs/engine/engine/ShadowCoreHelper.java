/*
 * Records each call; getPersistenceParam gives null unless a test sets an answer.
 */
package engine;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sg.CoreHelper;

/**
 * The engine's side of CoreHelper's native methods.
 */
@Implements(CoreHelper.class)
public class ShadowCoreHelper {
    @Implementation
    protected static void nativeSetApkPath(Context ctx, String path) {
        Engine.record("nativeSetApkPath", ctx, path);
    }

    @Implementation
    protected static void nativeSetMGXinAPK(long offset, long size) {
        Engine.record("nativeSetMGXinAPK", offset, size);
    }

    @Implementation
    protected static void nativeSetEditTextDialogResult(byte[] result) {
        Engine.record("nativeSetEditTextDialogResult", result);
    }

    @Implementation
    protected static String getPersistenceParam(String key) {
        return Engine.call(null, "getPersistenceParam", key);
    }
}
