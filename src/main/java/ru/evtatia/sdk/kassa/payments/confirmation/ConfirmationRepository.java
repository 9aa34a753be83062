/*
 * Declares two suspending confirm operations that both end in a ConfirmationResult. One takes an
 * authorize URL with an entered code, and the other takes only a 3DS status URL.
 */
package ru.evtatia.sdk.kassa.payments.confirmation;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfirmationRepository {

    @Nullable
    Object confirm(@NotNull String authorizeUrl, @NotNull String code, @NotNull Continuation<? super ConfirmationResult> continuation);

    @Nullable
    Object confirm(@NotNull String status3dsUrl, @NotNull Continuation<? super ConfirmationResult> continuation);
}
