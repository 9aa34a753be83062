/*
 * Keeps a static list of in-app purchase listeners; broadcastInappPurchased calls each one in
 * registration order on the caller's thread, and a listener registered twice is called twice.
 */
package sg;

import java.util.ArrayList;

public class CoreHub {
	private static ArrayList<InappListener> _inapps = new ArrayList<>();
	
	public interface InappListener {
		void onInappPurchased(
			String orderId,
			double price,
			String currency,
			String productId
		);
	}
	
	public static void reg(InappListener listener) {
		_inapps.add(listener);
	}

	public static void broadcastInappPurchased(
		String orderId,
		double price,
		String currency,
		String productId
	) {
		for (InappListener listener : _inapps) {
			listener.onInappPurchased(
				orderId,
				price,
				currency,
				productId
			);
		}
	}
}
