package com.velralio.interfaces;

/**
 * Listens for changes of the experiment settings. The app passes a plain one: it reacts to no
 * change.
 */
public class IMVTConfigChangeListener {
}
