package com.yandex.metrica;

import android.content.Context;

/**
 * Stand-in for the AppMetrica reporter (no metrics service here). The payment SDK builds its
 * metrics on one; nothing in this program reports through it, so it has no members to call.
 */
public class IReporter {
    public IReporter(Context context) {
    }
}
