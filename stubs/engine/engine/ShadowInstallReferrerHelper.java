package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.talvalin.extensions.InstallReferrerHelper;

/**
 * The engine's side of InstallReferrerHelper's native method: whether the install referrer is
 * ready.
 */
@Implements(InstallReferrerHelper.class)
public class ShadowInstallReferrerHelper {
    @Implementation
    protected static void created(boolean readyNow) {
        Engine.record("created", readyNow);
    }
}
