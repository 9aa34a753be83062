package sg;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Turns changes of the hidden edit text into typing for the engine: characters that were removed
 * become deleteBackward calls, characters that were added become one insertText call.
 */
public class CoreTextInputWrapper implements TextWatcher, TextView.OnEditorActionListener {
	private final CoreGLSurfaceView mCoreGLSurfaceView;
	private String mText = "";

	public CoreTextInputWrapper(CoreGLSurfaceView coreGLSurfaceView) {
		mCoreGLSurfaceView = coreGLSurfaceView;
	}

	/**
	 * The text the edit box starts from. Only later changes are sent.
	 */
	public void setOriginText(String originText) {
		mText = originText == null ? "" : originText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Everything after the common start was replaced: delete the old tail, type the new one.
		int common = 0;
		while (common < mText.length() && common < text.length() && mText.charAt(common) == text.charAt(common)) {
			common++;
		}
		for (int i = mText.length(); i > common; i--) {
			mCoreGLSurfaceView.deleteBackward();
		}
		if (common < text.length()) {
			mCoreGLSurfaceView.insertText(text.substring(common));
		}
		mText = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The done action, or enter, closes the keyboard.
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			CoreGLSurfaceView.closeIMEKeyboard();
			return true;
		}
		return false;
	}
}
