package ru.evtatia.sdk.kassa.payments.di.module

import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository

/** The user of a mock configuration that has passed payment authorization: a named mock user. */
class MockCurrentUserRepository : CurrentUserRepository {
    override var userName: String? = "mock user"
}
