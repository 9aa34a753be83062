/*
 * Dagger factory that supplies the logout controller by wrapping the repository from the given
 * provider in a LogoutControllerImpl.
 */
package ru.evtatia.sdk.kassa.payments.contract.di

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.logout.LogoutController
import ru.evtatia.sdk.kassa.payments.logout.LogoutControllerImpl
import ru.evtatia.sdk.kassa.payments.logout.LogoutRepository

@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
@QualifierMetadata
@DaggerGenerated
class LogoutProviderFactory(
    val module: ContractModule,
    val logoutRepositoryProvider: Provider<LogoutRepository>
) : Factory<LogoutController> {

    /**
     * Takes a repository from the provider and builds a new controller on each call.
     * checkNotNullFromProvides throws if given null, which a freshly constructed object never is.
     */
    override fun get(): LogoutController {
        val logoutRepository = logoutRepositoryProvider.get()
        return Preconditions.checkNotNullFromProvides(LogoutControllerImpl(logoutRepository))
    }
}
