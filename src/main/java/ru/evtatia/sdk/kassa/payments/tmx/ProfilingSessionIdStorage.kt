package ru.evtatia.sdk.kassa.payments.tmx

/** The device profiling session of this payment, if one was started. */
class ProfilingSessionIdStorage {
    var profilingSessionId: String? = null
}
