/*
 * Under Robolectric, these ExtDelegate methods run these bodies in place of their own, and each
 * query takes its answer from Engine.call.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.talvalin.extensions.ExtDelegate;

/**
 * The engine's side of ExtDelegate's native methods: the user id, and when and which local
 * notifications are due.
 */
@Implements(ExtDelegate.class)
public class ShadowExtDelegate {
    @Implementation
    protected static String getNativeUserID() {
        return Engine.call(null, "getNativeUserID");
    }

    @Implementation
    protected static int getMaxLocalNotificationsID() {
        return Engine.call(0, "getMaxLocalNotificationsID");
    }

    @Implementation
    protected static long getSecondsTillEnergyReady() {
        return Engine.call(0L, "getSecondsTillEnergyReady");
    }

    @Implementation
    protected static long getSecondsTillRouletteReady() {
        return Engine.call(0L, "getSecondsTillRouletteReady");
    }

    @Implementation
    protected static void createLocalNotifications() {
        Engine.record("createLocalNotifications");
    }
}
