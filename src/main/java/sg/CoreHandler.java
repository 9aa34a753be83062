/*
 * Shows dialogs on the looper this handler is bound to. It picks a plain message dialog, an
 * edit-box dialog or a yes/no dialog from message.what and reads the matching DialogMessage or
 * EditBoxMessage from message.obj. The activity is held through a WeakReference so that queued
 * messages do not keep it alive. Codes other than the three constants are ignored.
 */
package sg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CoreHandler extends Handler {
	private WeakReference<CoreActivity> mActivity;
	public static final int HANDLER_SHOW_DIALOG = 1;
	public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
	public static final int HANDLER_SHOW_YES_NO_DIALOG = 3;

	/**
	 * Holds dialog text; the two-argument constructor leaves both button labels null, so it suits
	 * only showDialog, which supplies its own Ok label.
	 */
	public static class DialogMessage {
		public String message;
		public String title;
		public String btn1;
		public String btn2;
		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
		/**
		 * The third and fourth arguments label the positive and the negative button.
		 */
		public DialogMessage(String title,String message,String btn1,String btn2) {
			this.title = title;
			this.message = message;
			this.btn1 = btn1;
			this.btn2 = btn2;
		}
	}

	/**
	 * Values are passed unchanged to CoreEditBoxDialog, in the same order as this constructor
	 * except that content follows title.
	 */
	public static class EditBoxMessage {
		public int inputMode;
		public String content;
		public String title;
		public int inputFlag;
		public int maxLength;
		public int returnType;
		public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
			this.content = content;
			this.title = title;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}

	public CoreHandler(CoreActivity activity) {
		mActivity = new WeakReference<>(activity);
	}

	private void showDialog(Message message) {
		CoreActivity activity = mActivity.get();
		final DialogMessage dialogMessage = (DialogMessage)message.obj;
		new AlertDialog.Builder(activity)
			.setTitle(dialogMessage.title)
			.setMessage(dialogMessage.message)
			.setPositiveButton(
				"Ok", 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// When CoreHelper.isOk is false, meaning init has not completed or found
						// no data.mgx header, pressing Ok finishes the activity and removes its
						// task.
						if (!CoreHelper.isOk()) {
							mActivity.get().finishAndRemoveTask();
						}
					}
				}).create().show();
	}

	private void showEditBoxDialog(Message message) {
		EditBoxMessage editBoxMessage = (EditBoxMessage)message.obj;
		// Argument order must match the CoreEditBoxDialog constructor: title, content, inputMode,
		// inputFlag, returnType, maxLength.
		new CoreEditBoxDialog(
			mActivity.get(), 
			editBoxMessage.title, 
			editBoxMessage.content, 
			editBoxMessage.inputMode, 
			editBoxMessage.inputFlag, 
			editBoxMessage.returnType, 
			editBoxMessage.maxLength).show();
	}

	private void showYesNoDialog(Message message) {
		CoreActivity activity = mActivity.get();
		final DialogMessage msg = (DialogMessage)message.obj;
		// The labels come from btn1 and btn2, so this message must be built with the four-argument
		// DialogMessage constructor.
		new AlertDialog.Builder(activity)
			.setTitle(msg.title)
			.setMessage(msg.message)
			.setPositiveButton(msg.btn1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
				}
			})
			.setNegativeButton(msg.btn2,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case HANDLER_SHOW_DIALOG:
			showDialog(message);
			break;
		case HANDLER_SHOW_EDITBOX_DIALOG:
			showEditBoxDialog(message);
			break;
		case HANDLER_SHOW_YES_NO_DIALOG:
			showYesNoDialog(message);
			break;
		}
	}
}
