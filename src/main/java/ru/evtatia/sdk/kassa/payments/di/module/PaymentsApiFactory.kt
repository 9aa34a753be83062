/*
 * Creates the PaymentsApi Retrofit service under the AuthorizedHttpClient qualifier named in the
 * metadata. The base URL comes from HttpClientHolder and the HTTP client from the injected
 * OkHttpClient. JSON conversion uses a Jackson converter over the shared base object mapper.
 * Failures are translated by a call adapter built around ApiFailureMapper.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.evtatia.sdk.kassa.payments.api.ApiCallAdapterFactory
import ru.evtatia.sdk.kassa.payments.api.PaymentsApi
import ru.evtatia.sdk.kassa.payments.api.YooKassaJacksonConverterFactory
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper
import ru.evtatia.sdk.kassa.payments.api.jacksonBaseObjectMapper
import ru.evtatia.sdk.kassa.payments.http.HttpClientHolder

@DaggerGenerated
@QualifierMetadata("ru.evtatia.sdk.kassa.payments.di.AuthorizedHttpClient")
@ScopeMetadata
class PaymentsApiFactory(
    val module: PaymentParametersModule,
    val hostProvider: Provider<HttpClientHolder>,
    val okHttpClient: Provider<OkHttpClient>,
    val apiErrorMapper: Provider<ApiFailureMapper>
) : Factory<PaymentsApi> {

    override fun get(): PaymentsApi {
        val hostHolder = hostProvider.get()
        val client = okHttpClient.get()
        val errorMapper = apiErrorMapper.get()
        // Retrofit's baseUrl rejects URLs whose path does not end in a slash, so one is always
        // appended. A host that already ends in a slash gets a second one.
        val retrofitBuilder = Retrofit.Builder()
            .client(client)
            .baseUrl(hostHolder.host + "/")
        // Both factories must be added before build, because a built Retrofit instance is fixed. A
        // new Retrofit instance and service proxy are made on every call.
        return Preconditions.checkNotNullFromProvides(
            retrofitBuilder.addConverterFactory(YooKassaJacksonConverterFactory.create(jacksonBaseObjectMapper))
                .addCallAdapterFactory(ApiCallAdapterFactory(errorMapper))
                .build()
                .create(PaymentsApi::class.java)
        )
    }
}
