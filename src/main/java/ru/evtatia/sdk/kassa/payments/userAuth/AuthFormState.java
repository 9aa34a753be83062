/*
 * Defines a mutable holder for auth form fields (username, phone, email, session id), all
 * nullable, with clear() to reset them; username can be set but has no getter.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

import org.jetbrains.annotations.Nullable;

public interface AuthFormState {

    void clear();

    void setUsername(@Nullable String value);

    void setPhone(@Nullable String value);

    @Nullable
    String getEmail();

    void setEmail(@Nullable String value);

    void setSessionId(@Nullable String sessionId);

    @Nullable
    String getPhone();

    @Nullable
    String getSessionId();

}
