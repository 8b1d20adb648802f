// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks and observer events later on the main thread, as the app expects them. */
final class Main {
    private Main() {
    }

    static void post(Runnable runnable) {
        Looper looper = null;
        try {
            looper = Looper.getMainLooper();
        } catch (RuntimeException noLooper) {
            // a plain JVM without a main looper: run in place
        }
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }
}
