/*
 * Returns the manager's status for the given host.
 */
package app.intent

public suspend fun dataLoadCoroutine(host: UriHost): Any? {
    val manager = host.manager
    return manager.getStatus()
}
