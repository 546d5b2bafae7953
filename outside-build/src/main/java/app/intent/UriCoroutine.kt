/*
 * Registers the given Uri with the host's manager.
 */
package app.intent

import android.net.Uri

public suspend fun uriCoroutine(host: UriHost, uri: Uri) {
    val manager = host.manager
    manager.registerUri(uri)
}
