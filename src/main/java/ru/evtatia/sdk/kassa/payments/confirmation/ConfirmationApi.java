/*
 * Declares two suspending network calls in Kotlin continuation form. One requests a code
 * confirmation from a given URL and the other fetches a confirmation status from a status URL;
 * each result arrives wrapped in ApiResult.
 */
package ru.evtatia.sdk.kassa.payments.confirmation;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.evtatia.sdk.kassa.payments.model.ApiResult;
import ru.evtatia.sdk.kassa.payments.model.CodeConfirmationResponse;
import ru.evtatia.sdk.kassa.payments.model.ConfirmationStatusResponse;

public interface ConfirmationApi {

    @Nullable
    Object requestConfirmation(@NotNull String confirmationUrl, @NotNull Continuation<? super ApiResult<CodeConfirmationResponse>> continuation);

    @Nullable
    Object getConfirmationStatus(@NotNull String statusUrl, @NotNull Continuation<? super ApiResult<ConfirmationStatusResponse>> continuation);
}
