/*
 * Assembles the checkout-scoped LoadOptionListRepository, either backed by the payments API or by
 * test data. Constructor arguments arrive as Factory objects or as a concrete factory, and are
 * re-exposed as Provider properties. get pulls every dependency, inspects the mock configuration
 * in the test parameters, and builds the matching repository. On the real path, the gateway id,
 * save-payment-method setting and customer id from the payment parameters are threaded into a
 * PaymentOptionListGateway, together with the API and the config repository.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.config.ConfigRepository
import ru.evtatia.sdk.kassa.payments.metrics.CryptoMetrics
import ru.evtatia.sdk.kassa.payments.model.ServiceFeeInfo
import ru.evtatia.sdk.kassa.payments.paymentOptionList.LoadOptionListRepositoryImpl
import ru.evtatia.sdk.kassa.payments.paymentOptionList.MockLoadOptionListRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListGateway
import ru.evtatia.sdk.kassa.payments.payment.loadOptionList.LoadOptionListRepository

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
class LoadOptionListFactory(
    val module: PaymentAuthModule,
    context: Factory<Context>,
    paymentParameters: Factory<PaymentParameters>,
    testParameters: Factory<TestParameters>,
    errorReporter: Provider<CryptoMetrics>,
    configRepository: Provider<ConfigRepository>,
    paymentsApi: PaymentsApiFactory
) : Factory<LoadOptionListRepository> {

    /**
     * Assigning each argument to a Provider property relies on Dagger's Factory extending
     * Provider, and on PaymentsApiFactory implementing Factory of PaymentsApi.
     */
    val context: Provider<Context> = context
    val paymentParameters: Provider<PaymentParameters> = paymentParameters
    val testParameters: Provider<TestParameters> = testParameters
    val errorReporter: Provider<CryptoMetrics> = errorReporter
    val configRepository: Provider<ConfigRepository> = configRepository
    val paymentsApi: Provider<PaymentsApi> = paymentsApi

    override fun get(): LoadOptionListRepository {
        // Every dependency, including the API service and the config repository, is obtained
        // before the branch, so they are created even when the mock repository is returned.
        val appContext = context.get()
        val parameters = paymentParameters.get()
        val tests = testParameters.get()
        val reporter = errorReporter.get()
        val config = configRepository.get()
        val api = paymentsApi.get()
        // A mock configuration in the test parameters replaces the API-backed repository
        val repository: LoadOptionListRepository = when (val mockConfiguration = tests.mockConfiguration) {
            null ->
                LoadOptionListRepositoryImpl(
                    appContext,
                    PaymentOptionListGateway(
                        api,
                        config,
                        parameters.gatewayId,
                        parameters.savePaymentMethod,
                        parameters.customerId
                    ),
                    reporter
                )
            else -> {
                // The mock path reads only the mock's linked-card count and service fee plus the
                // customer id. For example, linkedCardsCount 2 builds a mock repository given 2,
                // with the fee wrapped in ServiceFeeInfo.
                MockLoadOptionListRepository(
                    mockConfiguration.linkedCardsCount,
                    ServiceFeeInfo(mockConfiguration.serviceFee),
                    parameters.customerId
                )
            }
        }
        return Preconditions.checkNotNullFromProvides(repository)
    }
}
