package com.ly.gamecash;

/**
 * Receives the cash screens' events; the host app gives one to GameTools.init.
 */
public interface EventInterface {
    void onEvent(String event_id);

    void onEvent(String event_id, int type);
}
