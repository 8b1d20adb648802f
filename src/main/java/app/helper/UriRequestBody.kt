/*
 * Streams the content behind a Uri as an OkHttp request body and opens a new stream on each
 * writeTo call.
 */
package app.helper

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** A request body that streams the content behind [uri] through [contentResolver]. */
class UriRequestBody(
    private val contentType: MediaType?,
    private val contentResolver: ContentResolver?,
    private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? = contentType

    override fun writeTo(sink: BufferedSink) {
        // A null resolver or a stream that cannot be opened fails the write with IOException; use
        // closes the source after copying.
        val input = contentResolver?.openInputStream(uri) ?: throw java.io.IOException("Cannot open $uri")
        input.source().use { sink.writeAll(it) }
    }
}
