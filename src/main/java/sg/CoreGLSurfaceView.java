/*
 * Renders through a CoreRenderer and forwards touch, key, text and pause/resume events to it by
 * wrapping each one in a Runnable passed to queueEvent, so the renderer handles them on the GL
 * thread in arrival order. The last view built is kept in a static field so the static keyboard
 * methods can reach it. Those methods post messages to a Handler created in initView, which fills
 * the attached CoreEditText with the renderer's text and shows or hides the soft keyboard.
 * setCoreRenderer has to be called before the view is sized or receives input, since mCoreRenderer
 * is used without a null check.
 */
package sg;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class CoreGLSurfaceView extends GLSurfaceView {
	/**
	 * Set by initView to the most recently constructed view; the static keyboard methods
	 * dereference it, so a view must exist before they are called.
	 */
	private static CoreGLSurfaceView mCoreGLSurfaceView = null;
	private static boolean mSoftKeyboardShown = false;
	private static CoreTextInputWrapper sCoreTextInputWrapper = null;
	private static final int HANDLER_OPEN_IME_KEYBOARD = 2;
	private static final int HANDLER_CLOSE_IME_KEYBOARD = 3;
	/**
	 * Created in initView with the no-argument Handler constructor, so it is bound to the looper
	 * of the thread that builds the view, and keyboard messages are handled on that thread.
	 */
	private static Handler sHandler;
	private CoreRenderer mCoreRenderer;
	private CoreEditText mSGEditText;

	public CoreGLSurfaceView(Context context) {
		super(context);
		initView();
	}

	public CoreGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Posts the close request and clears the shown flag at once, before the handler has run; the
	 * view's context must be a CoreActivity or the cast throws.
	 */
	public static void closeIMEKeyboard() {
		Message message = new Message();
		message.what = HANDLER_CLOSE_IME_KEYBOARD;
		sHandler.sendMessage(message);
		setSoftKeyboardShown(false);
		((CoreActivity)mCoreGLSurfaceView.getContext()).hideSystemUI();
	}

	/**
	 * Arguments go in left, bottom, right, top order, and both calls in onApplyWindowInsets follow
	 * that order.
	 */
	private static native void dispatchChangeWindowInsets(
		int insetLeft, 
		int insetBottom, 
		int insetRight, 
		int insetTop
	);

	private String getContentText() {
		return mCoreRenderer.getContentText();
	}

	public static CoreGLSurfaceView getInstance() {
		return mCoreGLSurfaceView;
	}

	public static boolean isSoftKeyboardShown() {
		return mSoftKeyboardShown;
	}

	public static void openIMEKeyboard() {
		Message message = new Message();
		message.what = HANDLER_OPEN_IME_KEYBOARD;
		// The content text is read from the renderer on the calling thread and carried to the
		// handler in message.obj.
		message.obj = mCoreGLSurfaceView.getContentText();
		sHandler.sendMessage(message);
		setSoftKeyboardShown(true);
	}

	public static void queueAccelerometer(final float x, final float y, final float z, final long timestamp) {
		mCoreGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void setSoftKeyboardShown(boolean shown) {
		mSoftKeyboardShown = shown;
	}

	public void deleteBackward() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mCoreRenderer.handleDeleteBackward();
			}
		});
	}

	public CoreEditText getSGEditText() {
		return mSGEditText;
	}

	protected void initView() {
		// The GLES version must be chosen before setRenderer, which setCoreRenderer calls later,
		// so it is set here on the constructor path.
		setEGLContextClientVersion(2);
		setFocusableInTouchMode(true);
		mCoreGLSurfaceView = this;
		sCoreTextInputWrapper = new CoreTextInputWrapper(this);
		sHandler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				int what = message.what;
				if (what == HANDLER_OPEN_IME_KEYBOARD) {
					// Nothing happens unless an edit text is attached and it actually takes focus.
					if (mSGEditText != null && mSGEditText.requestFocus()) {
						// The watcher is detached while the box is cleared and refilled, so
						// loading the current text is not reported as typing. setOriginText then
						// records that text as the starting point before the watcher is attached
						// again.
						mSGEditText.removeTextChangedListener(sCoreTextInputWrapper);
						mSGEditText.setText("");
						String contentText = (String)message.obj;
						mSGEditText.append(contentText);
						sCoreTextInputWrapper.setOriginText(contentText);
						mSGEditText.addTextChangedListener(sCoreTextInputWrapper);
						((InputMethodManager)mCoreGLSurfaceView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.showSoftInput(mSGEditText, 0);
						setSoftKeyboardShown(true);
					}
				} else if (what == HANDLER_CLOSE_IME_KEYBOARD && mSGEditText != null) {
					mSGEditText.removeTextChangedListener(sCoreTextInputWrapper);
					((InputMethodManager)mCoreGLSurfaceView.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(mSGEditText.getWindowToken(), 0);
					// Focus goes back to the GL view so that hardware keys reach onKeyDown again.
					requestFocus();
					setSoftKeyboardShown(false);
				}
			}
		};
	}

	public void insertText(final String text) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mCoreRenderer.handleInsertText(text);
			}
		});
	}

	@Override
	public WindowInsets onApplyWindowInsets(final WindowInsets insets) {
		CoreHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// From Android P the display cutout's safe insets are sent, and nothing is sent
				// when there is no cutout; older versions send the system window insets instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					DisplayCutout cutout = insets.getDisplayCutout();
					if (cutout != null) {
						dispatchChangeWindowInsets(
							cutout.getSafeInsetLeft(), 
							cutout.getSafeInsetBottom(), 
							cutout.getSafeInsetRight(), 
							cutout.getSafeInsetTop()
						);
					}
				} else {
					dispatchChangeWindowInsets(
						insets.getSystemWindowInsetLeft(), 
						insets.getSystemWindowInsetBottom(), 
						insets.getSystemWindowInsetRight(), 
						insets.getSystemWindowInsetTop()
					);
				}
			}
		});
		// The insets are returned unchanged; their values are only read later, when the Runnable
		// runs on the GL thread.
		return insets;
	}


	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent keyEvent) {
		// Only these nine keys are consumed and passed to the renderer, and returning true marks
		// them handled; every other key falls through to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleKeyDown(keyCode);
				}
			});
			return true;
		default:
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	public void onKeyboardSizeChanged(int width, int height) {
		// Unlike the other forwarding methods, this calls the renderer directly on the caller's
		// thread instead of queueing the call.
		mCoreRenderer.handleKeyboardSizeChanged(width, height);
	}

	@Override
	public void onPause() {
		// The renderer's pause handler is queued, then continuous rendering stops, so frames are
		// drawn afterwards only when a render is requested.
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mCoreRenderer.handleOnPause();
			}
		});
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onResume() {
		// super.onResume restarts the GL thread first; then continuous rendering is turned back on
		// and the renderer's resume handler is queued.
		super.onResume();
		setRenderMode(RENDERMODE_CONTINUOUSLY);
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mCoreRenderer.handleOnResume();
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Skipped in layout-editor preview, where no renderer is set; the size goes to the
		// renderer directly, not through queueEvent.
		if (!isInEditMode()) {
			mCoreRenderer.setScreenWidthAndHeight(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pointer ids and coordinates are copied into arrays now, because the queued Runnables run
		// later on the GL thread after the event has been handed back. With two fingers down, cnt
		// is 2 and each array holds entries at index 0 and 1.
		int cnt = event.getPointerCount();
		int[] ids = new int[cnt];
		float[] xs = new float[cnt];
		float[] ys = new float[cnt];

		for (int i = 0; i < cnt; i++) {
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// For ACTION_DOWN the only pointer is at index 0.
			final int id = ids[0];
			final float x = xs[0];
			final float y = ys[0];
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionDown(id, x, y);
				}
			});
			break;
		case MotionEvent.ACTION_UP:
			final int id2 = event.getPointerId(0);
			final float x2 = xs[0];
			final float y2 = ys[0];
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionUp(id2, x2, y2);
				}
			});
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Shifting by ACTION_POINTER_INDEX_SHIFT gives the pointer index. For example, action
			// 0x0105 is POINTER_DOWN (5) for pointer index 1.
			final int id3 = event.getPointerId(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			final float x3 = event.getX(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			final float y3 = event.getY(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionDown(id3, x3, y3);
				}
			});
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Uses the same index extraction as POINTER_DOWN, so the lifted pointer is reported
			// rather than pointer 0.
			final int id4 = event.getPointerId(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			final float x4 = event.getX(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			final float y4 = event.getY(event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionUp(id4, x4, y4);
				}
			});
			break;
		// Moves and cancels send every pointer's snapshot in one call rather than one pointer at a
		// time.
		case MotionEvent.ACTION_MOVE:
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionMove(ids, xs, ys);
				}
			});
			break;
		case MotionEvent.ACTION_CANCEL:
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mCoreRenderer.handleActionCancel(ids, xs, ys);
				}
			});
			break;
		}
		// Always returns true so the view keeps receiving the rest of each gesture.
		return true;
	}

	public void setCoreRenderer(CoreRenderer coreRenderer) {
		mCoreRenderer = coreRenderer;
		// GLSurfaceView accepts setRenderer only once, so this should be called a single time per
		// view.
		setRenderer(coreRenderer);
	}

	public void setSGEditText(CoreEditText coreEditText) {
		mSGEditText = coreEditText;
		// The wiring needs the wrapper, which initView always creates; a null argument only clears
		// the field. Afterwards the GL view requests focus, so key events come here until the
		// keyboard is opened.
		if (mSGEditText != null && sCoreTextInputWrapper != null) {
			mSGEditText.setOnEditorActionListener(sCoreTextInputWrapper);
			mSGEditText.setCoreGLSurfaceView(this);
			requestFocus();
		}
	}
}
