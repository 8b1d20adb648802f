package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    /**
     * Stays null until assigned, so every reader must handle null.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** Logs the event when analytics is set up; before that it is dropped. */
    fun logEvent(name: String, params: Bundle? = null) {
        firebaseAnalytics?.logEvent(name, params)
    }
};
