package ru.evtatia.sdk.kassa.payments.metrics

import android.content.Context
import com.yandex.metrica.IReporter
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.payment.CurrentUserRepository

// The SDK's metrics, each built on what it reports through. Nothing in this program reports yet.

class Metrics(val reporter: IReporter, val testParameters: TestParameters, val context: Context)

class ReporterMetrics(val reporter: IReporter)

class AnalyticsReporter2(val reporter: IReporter)

class CryptoMetrics(val reporter: IReporter)

class MetricsStore(val testParameters: TestParameters, val context: Context, val reporter: IReporter)

/** Reports the user's sign-in type, read from the user repositories. */
class MetricsReporter(val userAuthInfoRepository: CurrentUserRepository, val currentUserRepository: CurrentUserRepository)

class AnalyticsReporter

interface MetricsHelper

class MetricsHelperImpl(
    val metricsReporter: MetricsReporter,
    val analyticsReporter: AnalyticsReporter,
    val metrics: Metrics
) : MetricsHelper
