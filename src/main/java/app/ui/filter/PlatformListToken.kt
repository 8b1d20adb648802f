/*
 * Captures the List<Platform> type so Gson can deserialize platform lists.
 */
package app.ui.filter

import com.dramerex.android.entity.response.Platform
import com.google.gson.reflect.TypeToken

class PlatformListToken : TypeToken<List<Platform>>() {
}
