package ru.evtatia.sdk.kassa.payments.di.module

// The modules the components are built with. Only SecureTokenModule carries a setting.

class MetricsModule
class PaymentAuthModule
class PaymentMethodInfoModule
class PaymentModule
class PaymentParametersModule
class ApiModule
class CommonModule
class ContextModule
class HttpModule
class ParametersModule
class ProfilerModule
class ReporterModule
class SecureStoreModule
class TokenModule
class NetworkModule

/** [clearTokens]: the stored tokens are wiped when the token storage is made. */
class SecureTokenModule(val clearTokens: Boolean)
