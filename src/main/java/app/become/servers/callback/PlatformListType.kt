/*
 * A Gson TypeToken subclass that captures the generic type List<Platform> for deserialization.
 */
package app.become.servers.callback

import com.dramerex.android.entity.response.Platform
import com.google.gson.reflect.TypeToken

class PlatformListType : TypeToken<List<Platform>>() {
}
