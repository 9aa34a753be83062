/*
 * Creates the checkout-scoped MetricsHelper. It takes a Metrics instance, a MetricsReporter and an
 * AnalyticsReporter from their providers and hands them to MetricsHelperImpl.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.metrics.AnalyticsReporter
import ru.evtatia.sdk.kassa.payments.metrics.MetricsHelper
import ru.evtatia.sdk.kassa.payments.metrics.MetricsHelperImpl
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter
import ru.evtatia.sdk.kassa.payments.metrics.Metrics

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.evtatia.sdk.kassa.payments.di.scope.CheckoutScope")
class PaymentMetricsFactory(
    val module: MetricsModule,
    val metricsProvider: Provider<Metrics>,
    val metricsReporterProvider: Provider<MetricsReporter>,
    val analyticsReporterProvider: Provider<AnalyticsReporter>
) : Factory<MetricsHelper> {

    override fun get(): MetricsHelper {
        val metrics = metricsProvider.get()
        val metricsReporter = metricsReporterProvider.get()
        val analyticsReporter = analyticsReporterProvider.get()
        // MetricsHelperImpl takes its arguments by position: both reporters first and the Metrics
        // instance last, which differs from the order the providers are declared in. Keep this
        // order if either constructor changes. Each call builds a new helper.
        return Preconditions.checkNotNullFromProvides(
            MetricsHelperImpl(
                metricsReporter,
                analyticsReporter,
                metrics
            )
        )
    }

}
