/*
 * Callback that receives one AppEvent per call; ComponentDispatcher implements it.
 */
package app.events;

public interface EventListener {
    void onEvent(AppEvent event);
}
