package com.velralio.infrastructure.concurrent;

/**
 * Marks a dialog of the app that is shown while a task runs.
 */
public interface ICustomDialog {
}
