package sg;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view's renderer. It draws nothing itself: every frame and every event the view hands it
 * goes to the engine through the native methods below, on the GL thread (except
 * handleKeyboardSizeChanged, which CoreGLSurfaceView calls on the UI thread).
 */
public class CoreRenderer implements GLSurfaceView.Renderer {
	private int mScreenWidth;
	private int mScreenHeight;

	private static native void nativeInit(int width, int height);

	private static native void nativeResize(int width, int height);

	private static native void nativeRender();

	private static native void nativeOnPause();

	private static native void nativeOnResume();

	private static native void nativeTouchesBegin(int id, float x, float y);

	private static native void nativeTouchesEnd(int id, float x, float y);

	private static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);

	private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);

	private static native boolean nativeKeyDown(int keyCode);

	private static native void nativeInsertText(String text);

	private static native void nativeDeleteBackward();

	private static native String nativeGetContentText();

	private static native void nativeKeyboardSizeChanged(int width, int height);

	/**
	 * The view's size, set before the surface exists; the engine starts with it.
	 */
	public void setScreenWidthAndHeight(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		nativeInit(mScreenWidth, mScreenHeight);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		nativeRender();
	}

	public void handleActionDown(int id, float x, float y) {
		nativeTouchesBegin(id, x, y);
	}

	public void handleActionUp(int id, float x, float y) {
		nativeTouchesEnd(id, x, y);
	}

	public void handleActionMove(int[] ids, float[] xs, float[] ys) {
		nativeTouchesMove(ids, xs, ys);
	}

	public void handleActionCancel(int[] ids, float[] xs, float[] ys) {
		nativeTouchesCancel(ids, xs, ys);
	}

	public void handleKeyDown(int keyCode) {
		nativeKeyDown(keyCode);
	}

	public void handleOnPause() {
		nativeOnPause();
	}

	public void handleOnResume() {
		nativeOnResume();
	}

	public void handleInsertText(String text) {
		nativeInsertText(text);
	}

	public void handleDeleteBackward() {
		nativeDeleteBackward();
	}

	public void handleKeyboardSizeChanged(int width, int height) {
		nativeKeyboardSizeChanged(width, height);
	}

	/**
	 * The text the engine's focused edit box holds, to prefill the keyboard with.
	 */
	public String getContentText() {
		return nativeGetContentText();
	}
}
