/*
 * Registers the Uri together with its input event with the manager.
 */
package app.intent

import android.net.Uri
import android.view.InputEvent

public suspend fun uriEventCoroutine(host: UriHost, uri: Uri, event: InputEvent) {
    val manager = host.manager
    manager.registerEvent(uri, event)
}
