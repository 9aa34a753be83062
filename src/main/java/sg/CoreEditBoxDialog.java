package sg;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The engine's edit box: a title over an edit text prefilled with the content. The text the
 * player confirms, with OK or the keyboard's action, goes back through
 * CoreHelper.setEditTextDialogResult; closing the dialog otherwise sends nothing.
 */
public class CoreEditBoxDialog extends Dialog {
	/**
	 * Input modes, by the engine's code: any, email, numeric, phone, URL, decimal, single line.
	 */
	private static final int[] INPUT_MODES = {
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
		InputType.TYPE_CLASS_PHONE,
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
		InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
		InputType.TYPE_CLASS_TEXT,
	};

	/**
	 * Input flags, by the engine's code: password, sensitive, capital words, capital sentences,
	 * all capitals.
	 */
	private static final int[] INPUT_FLAGS = {
		InputType.TYPE_TEXT_VARIATION_PASSWORD,
		InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
		InputType.TYPE_TEXT_FLAG_CAP_WORDS,
		InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
		InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
	};

	/**
	 * Keyboard actions, by the engine's return type: default, done, send, search, go.
	 */
	private static final int[] RETURN_TYPES = {
		EditorInfo.IME_ACTION_UNSPECIFIED,
		EditorInfo.IME_ACTION_DONE,
		EditorInfo.IME_ACTION_SEND,
		EditorInfo.IME_ACTION_SEARCH,
		EditorInfo.IME_ACTION_GO,
	};

	private final String mTitle;
	private final String mContent;
	private final int mInputMode;
	private final int mInputFlag;
	private final int mReturnType;
	private final int mMaxLength;
	private EditText mInputEditText;

	public CoreEditBoxDialog(Activity activity, String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
		super(activity);
		mTitle = title;
		mContent = content;
		mInputMode = inputMode;
		mInputFlag = inputFlag;
		mReturnType = returnType;
		mMaxLength = maxLength;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitle);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		mInputEditText = new EditText(getContext());
		int inputType = valueAt(INPUT_MODES, mInputMode, InputType.TYPE_CLASS_TEXT);
		if ((inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
			inputType |= valueAt(INPUT_FLAGS, mInputFlag, 0);
		}
		mInputEditText.setInputType(inputType);
		mInputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | valueAt(RETURN_TYPES, mReturnType, 0));
		if (mMaxLength > 0) {
			mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
		}
		mInputEditText.setText(mContent);
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_NULL
						|| (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					confirm();
					return true;
				}
				return false;
			}
		});
		layout.addView(mInputEditText, new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button ok = new Button(getContext());
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirm();
			}
		});
		layout.addView(ok);

		setContentView(layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mInputEditText.requestFocus();
	}

	private void confirm() {
		CoreHelper.setEditTextDialogResult(mInputEditText.getText().toString());
		dismiss();
	}

	/**
	 * Codes outside the table give the fallback.
	 */
	private static int valueAt(int[] table, int code, int fallback) {
		return code >= 0 && code < table.length ? table[code] : fallback;
	}
}
