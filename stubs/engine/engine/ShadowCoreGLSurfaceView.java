/*
 * Only records the insets in Engine's journal.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import sg.CoreGLSurfaceView;

/**
 * The engine's side of CoreGLSurfaceView's native method.
 */
@Implements(CoreGLSurfaceView.class)
public class ShadowCoreGLSurfaceView extends ShadowGLSurfaceView {
    @Implementation
    protected static void dispatchChangeWindowInsets(int insetLeft, int insetBottom, int insetRight, int insetTop) {
        Engine.record("dispatchChangeWindowInsets", insetLeft, insetBottom, insetRight, insetTop);
    }
}
