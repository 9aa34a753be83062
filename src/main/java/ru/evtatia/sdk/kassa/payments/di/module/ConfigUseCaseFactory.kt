/*
 * Supplies a PaymentOptionListRouter by wrapping the ConfigRepository taken from its provider in a
 * new PaymentOptionListRouterImpl. The scope metadata names no scope, so each call to get builds a
 * new router.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListRouter
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListRouterImpl

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
class ConfigUseCaseFactory(
    val module: PaymentParametersModule,
    val configRepository: Provider<ConfigRepository>
) : Factory<PaymentOptionListRouter> {

    /**
     * The repository is fetched from its provider on every call. Dagger's precondition check
     * throws if the result is null.
     */
    override fun get(): PaymentOptionListRouter = Preconditions.checkNotNullFromProvides(
        PaymentOptionListRouterImpl(configRepository.get())
    )
}
