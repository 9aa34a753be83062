package ru.evtatia.sdk.kassa.payments.http

/** Where the payments API is. */
class HttpClientHolder(val host: String)
