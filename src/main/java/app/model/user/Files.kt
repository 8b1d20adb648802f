package app.model.user

import java.io.File

/**
 * Deletes [dir] with everything under it; a null or missing directory is left as it is.
 */
fun deleteDirectory(dir: File?) {
    dir?.deleteRecursively()
}
