/*
 * Adapts a value collector to DataStore snapshots: each Preferences emits the key's value, or the
 * default when absent.
 */
package app.helper

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceCollector<T>(
    private val collector: FlowCollector<T>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: defaultValue)
    }
}
