package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

import com.talvalin.extensions.FCMService;

/**
 * The engine's side of FCMService's native method: the push token.
 */
@Implements(FCMService.class)
public class ShadowFCMService extends ShadowService {
    @Implementation
    protected static void takeInctanceToken(String token) {
        Engine.record("takeInctanceToken", token);
    }
}
