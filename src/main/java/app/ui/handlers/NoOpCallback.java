package app.ui.handlers;

import app.contracts.Titled;

/**
 * The finish slot of a request when nothing is to be done on start.
 */
public final class NoOpCallback implements Titled {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
