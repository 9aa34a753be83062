package ru.evtatia.sdk.kassa.payments.userAuth;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A null result is allowed, so callers must check it before use.
 */
public interface AuthResolver {

    /**
     * Returns {@link AuthResolution} for supplied {@code redirectUri}.
     *
     * @param redirectUri Redirect uri
     * @return {@link AuthResolution} or {@code null}
     */
    @Nullable
    AuthResolution resolve(@NotNull String redirectUri);
}
