/*
 * Records calls; isSafeInsetsEnabled gives false unless a test answers.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import sg.CoreActivity;

/**
 * The engine's side of CoreActivity's native methods.
 */
@Implements(CoreActivity.class)
public class ShadowCoreActivity extends ShadowActivity {
    @Implementation
    protected static boolean isSafeInsetsEnabled() {
        return Engine.call(false, "isSafeInsetsEnabled");
    }

    @Implementation
    protected static void freeUnusedResources(int level) {
        Engine.record("freeUnusedResources", level);
    }
}
