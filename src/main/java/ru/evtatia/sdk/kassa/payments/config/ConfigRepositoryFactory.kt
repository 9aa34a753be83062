/*
 * Provides a ConfigRepository whose config comes only from a string resource, the API host. Each
 * get() reads that string once and returns a new repository that holds the resulting Config. Both
 * loadConfig and getConfig hand back that same object.
 */
package ru.evtatia.sdk.kassa.payments.config

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import okhttp3.OkHttpClient
import ru.evtatia.sdk.kassa.payments.R
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.evtatia.sdk.kassa.payments.metrics.MetricsStore
import ru.evtatia.sdk.kassa.payments.model.Config

class ConfigModuleParams

/** The SDK's config: the one its settings give (the payments API's host, R.string.ym_api_host). */
class ConfigRepositoryFactory(
    val module: ConfigModuleParams,
    val context: Provider<Context>,
    val metricsStore: Provider<MetricsStore>,
    val testParameters: Provider<TestParameters>,
    val okHttpClient: Provider<OkHttpClient>,
    val apiFailureMapper: Provider<ApiFailureMapper>
) : Factory<ConfigRepository> {
    override fun get(): ConfigRepository {
        val config = Config(context.get().getString(R.string.ym_api_host))
        return object : ConfigRepository {
            // Returns without suspending and never fails, so callers always get the resource-based
            // config.
            override suspend fun loadConfig() = Result.success(config)
            override fun getConfig() = config
        }
    }
}
