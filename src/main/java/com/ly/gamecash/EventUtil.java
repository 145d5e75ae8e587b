package com.ly.gamecash;

/**
 * Hands an event to the EventInterface given to GameTools.init; without one the event is dropped.
 */
public class EventUtil {
    static EventInterface eventInterface;

    public static void onEvent(String event_id) {
        if (eventInterface != null) {
            eventInterface.onEvent(event_id);
        }
    }
}
