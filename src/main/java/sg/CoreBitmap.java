package sg;

import android.content.Context;

/**
 * Holds the context that the engine's bitmap work needs. CoreHelper.init sets it.
 */
public class CoreBitmap {
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}
}
