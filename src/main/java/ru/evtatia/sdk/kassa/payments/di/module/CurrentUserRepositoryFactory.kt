/*
 * Chooses which CurrentUserRepository to build from the test parameters. A mock one is used when
 * the mock configuration says payment authorization has already passed. Otherwise the real one is
 * built over the secure token storage and shared preferences. The scope metadata names Singleton,
 * but get itself constructs a new object on each call.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.SharedPreferences
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepositoryImpl
import ru.evtatia.sdk.kassa.payments.secure.SecureTokenProvider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
class CurrentUserRepositoryFactory(
    val module: TokenModule,
    val tokensStorage: Provider<SecureTokenProvider>,
    val sharedPreferences: Provider<SharedPreferences>,
    val testParameters: Provider<TestParameters>
) : Factory<CurrentUserRepository> {

    override fun get(): CurrentUserRepository {
        // All three dependencies are fetched before the choice is made, so the token storage and
        // preferences are requested even when the mock repository wins.
        val storage = tokensStorage.get()
        val preferences = sharedPreferences.get()
        val parameters = testParameters.get()
        val mockConfiguration = parameters.mockConfiguration
        // The comparison with true makes a null mock configuration, or a null or false
        // paymentAuthPassed, all select the real repository.
        val isPaymentAuthPassed = mockConfiguration?.paymentAuthPassed == true
        return Preconditions.checkNotNullFromProvides(
            if (isPaymentAuthPassed) MockCurrentUserRepository()
            else CurrentUserRepositoryImpl(storage, preferences)
        )
    }
}
