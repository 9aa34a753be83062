package ru.evtatia.sdk.yooprofiler

import android.content.Context

/**
 * Stand-in for the payment SDK's device profiler (no profiling service here). The SDK holds one
 * for its payments; nothing in this program profiles with it.
 */
class YooProfiler(val context: Context)
