/*
 * Builds the cache paths under the app's cache directory once, at first access.
 */
package app.api

import com.dramerex.android.EpalApplication
import java.io.File

object NetCachePaths {
    val dataPath: String =
        EpalApplication.instance.cacheDir.absolutePath + File.separator + "data"
    val netCachePath: String = dataPath + "/NetCache"
}
