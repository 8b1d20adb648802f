package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsHolder {
    /**
     * Stays null until assigned, so every reader must handle null.
     */
    var analytics: FirebaseAnalytics? = null
};
