/*
 * Emits a PrefetchAction built from this host into the host's flowSource.
 */
package app.prefetch

import actions.PrefetchAction

suspend fun PrefetchHost.fireFlowSource() = flowSource.emit(PrefetchAction(this))
