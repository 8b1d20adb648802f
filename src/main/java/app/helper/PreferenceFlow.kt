/*
 * Presents a Preferences flow as one key's values; each collect subscribes to the source through a
 * PreferenceCollector.
 */
package app.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow<T>(val source: Flow<Preferences>, val key: Preferences.Key<T>, val defaultValue: T) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(PreferenceCollector(collector, key, defaultValue))
    }
}
