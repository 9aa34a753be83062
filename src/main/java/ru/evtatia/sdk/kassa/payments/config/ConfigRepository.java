/*
 * Defines access to payment Config in Kotlin suspend form: loadConfig delivers its outcome wrapped
 * in a Result, while getConfig returns the current Config directly.
 */
package ru.evtatia.sdk.kassa.payments.config;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.evtatia.sdk.kassa.payments.model.Config;

public interface ConfigRepository {

    @Nullable
    Object loadConfig(@NotNull Continuation<? super Result<Config>> continuation);

    @NotNull
    Config getConfig();
}
