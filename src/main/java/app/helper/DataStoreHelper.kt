/*
 * Each call looks up the store by name and runs it inside runBlocking, so the calling thread
 * waits, even the main thread, until DataStore answers.
 */
package app.helper

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Blocking reads and writes on the named preference stores of [PreferencesStore]. */
object DataStoreHelper {

    /**
     * Reads the first snapshot of the store; if the int key is missing, it returns default.
     */
    @JvmStatic
    fun readNonNullSync(context: Context, name: String, key: String, default: Int): Int = runBlocking {
        PreferencesStore.getDataStore(context, name).data.first()[intPreferencesKey(key)] ?: default
    }

    /**
     * edit returns only once the new value has been written to the store.
     */
    @JvmStatic
    fun putDataSync(context: Context, name: String, key: String, value: Int) {
        runBlocking { PreferencesStore.getDataStore(context, name).edit { it[intPreferencesKey(key)] = value } }
    }

    @JvmStatic
    fun putDataSync(context: Context, name: String, key: String, value: Boolean) {
        runBlocking { PreferencesStore.getDataStore(context, name).edit { it[booleanPreferencesKey(key)] = value } }
    }
}
