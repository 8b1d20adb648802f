/*
 * Wraps Preferences DataStore in a SharedPreferences-like API addressed by a store name and a key.
 * The blocking getters and setters run DataStore reads and edits inside runBlocking, so they stall
 * the calling thread until the store answers. The suspend variants and the two top-level functions
 * do the same work without blocking. Reads return the default when the key is missing, and writes
 * with a null value remove the key. getDataStore maps each store name to one of two DataStore
 * instances.
 */
package app.helper

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey as intKey
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import app.util2.configDataStore
import app.util2.userInfoDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * SharedPreferences 代替存储方法（基于Preferences DataStore）。
 */
class PreferencesStore {

    companion object {
        /**
         * 从 DataStore 中获取数据
         */
        private fun <T> readNonNullDataSync(context: Context, name: String, key: Preferences.Key<T>, default: T): T {
            // first() takes only the current snapshot and then stops collecting, so the read
            // returns once instead of following later changes.
            return runBlocking { getDataStore(context, name).data.map { pref -> pref[key] ?: default }.first() }
        }

        fun getBoolean(context: Context, name: String, key: String, default: Boolean): Boolean {
            return readNonNullDataSync(context, name, booleanKey(key), default)
        }

        fun getDataStore(context: Context, name: String): DataStore<Preferences> {
            // Only "com.dramerex.Login" has its own store. Every other name, including unknown ones
            // such as "adjust_sp", shares the settings store, so their keys share one namespace.
            return when (name) {
                "com.dramerex.Login" -> context.userInfoDataStore
                "config" -> context.configDataStore
                "meet_sp" -> context.configDataStore
                "epal_sp" -> context.configDataStore
                else -> context.configDataStore
            }
        }

        /**
         * The Int helpers take no store name and always use the config store.
         */
        fun getInt(context: Context, key: String, default: Int): Int {
            return readNonNullDataSync(context, "config", intKey(key), default)
        }

        /**
         * Suspends instead of blocking, with the same store and missing-key default as getInt.
         */
        suspend fun getIntSuspend(context: Context, key: String, default: Int): Int {
            return getDataStore(context, "config").data.map { pref -> pref[intKey(key)] ?: default }.first()
        }

        /**
         * 获取字符串SP数据
         */
        fun getString(context: Context, name: String, key: String): String {
            // An absent key reads as an empty string, so callers cannot tell it apart from a
            // stored empty value.
            return getStringWithDefault(context, name, key, "")
        }

        fun getString(context: Context, name: String, key: String, defValue: String): String =
            getStringWithDefault(context, name, key, defValue)

        /**
         * 获取字符串SP数据，携带默认值
         */
        fun getStringWithDefault(context: Context, name: String, key: String, defValue: String): String {
            return readNonNullDataSync(context, name, stringKey(key), defValue)
        }

        /**
         * 同步存储数据
         */
        private fun <T> putDataSync(context: Context, name: String, key: Preferences.Key<T>, value: T?) {
            runBlocking {
                // edit applies the change atomically and returns only after it has been persisted.
                getDataStore(context, name).edit { prefs ->
                    if (value != null) {
                        prefs[key] = value
                    } else {
                        prefs.remove(key)
                    }
                }
            }
        }

        fun putInt(context: Context, key: String, value: Int) {
            putDataSync(context, "config", intKey(key), value)
        }

        suspend fun putIntSuspend(context: Context, key: String, value: Int) {
            getDataStore(context, "config").edit { prefs -> prefs[intKey(key)] = value }
        }

        /**
         * Passing null deletes the key instead of storing a value.
         */
        fun putString(context: Context, fileName: String, key: String, value: String?) {
            putDataSync(context, fileName, stringKey(key), value)
        }
    }
}

/**
 * Reads [key] from the named store, suspending until DataStore emits; a missing key reads as
 * [default].
 */
suspend fun <T> ReadNonNullSyncCoroutine(context: Context, name: String, key: Preferences.Key<T>, default: T): T {
    return PreferencesStore.getDataStore(context, name).data.map { pref -> pref[key] ?: default }.first()
}

/**
 * Writes [value] under [key] in the named store; a null value removes the key.
 */
suspend fun <T> PutDataSyncCoroutine(context: Context, name: String, value: T?, key: Preferences.Key<T>) {
    PreferencesStore.getDataStore(context, name).edit { prefs ->
        if (value != null) prefs[key] = value else prefs.remove(key)
    }
}
