package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.talvalin.extensions.ExtTechSupport;

/**
 * The engine's side of ExtTechSupport's native methods: the player's message, and the chat's tick.
 */
@Implements(ExtTechSupport.class)
public class ShadowExtTechSupport {
    @Implementation
    protected static void onMessageComposedNative(String message) {
        Engine.record("onMessageComposedNative", message);
    }

    @Implementation
    protected static void nativeTick() {
        Engine.record("nativeTick");
    }
}
