package sg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The hidden edit text that the soft keyboard types into. It lies under the GL view, which reads
 * what is typed through CoreTextInputWrapper.
 */
public class CoreEditText extends EditText {
	private CoreGLSurfaceView mCoreGLSurfaceView;

	public CoreEditText(Context context) {
		super(context);
		initView();
	}

	public CoreEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A single line with a done action, typed in place rather than in a full-screen editor.
	 */
	private void initView() {
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
	}

	public void setCoreGLSurfaceView(CoreGLSurfaceView coreGLSurfaceView) {
		mCoreGLSurfaceView = coreGLSurfaceView;
	}

	/**
	 * Back closes the keyboard and hands the keys back to the GL view.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mCoreGLSurfaceView != null) {
			CoreGLSurfaceView.closeIMEKeyboard();
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
}
