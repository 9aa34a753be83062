/*
 * Holds the current-user contract and the payment parts; CurrentUserRepositoryImpl keeps the
 * user's name in SharedPreferences.
 */
package ru.evtatia.sdk.kassa.payments.payment

import android.content.SharedPreferences
import ru.evtatia.sdk.kassa.payments.extensions.putValue
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider

/** Who is paying: the signed-in user's name, or null. */
interface CurrentUserRepository {
    var userName: String?
}

class CurrentUserRepositoryImpl(val storage: SecureTokenProvider, val preferences: SharedPreferences) : CurrentUserRepository {
    /**
     * Reads the "userName" key on every access; setting null removes the key through putValue, and
     * apply updates memory first, so a read right after a write sees the new value.
     */
    override var userName: String?
        get() = preferences.getString("userName", null)
        set(value) = preferences.putValue("userName", value)
}

class PaymentMapper

class PaymentProcessor(val paymentMapper: PaymentMapper)

class PaymentInteractor(val paymentMapper: PaymentMapper)

class PaymentStatusTracker
