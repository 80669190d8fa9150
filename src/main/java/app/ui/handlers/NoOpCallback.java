package app.ui.handlers;

import app.contracts.FinishCallback;

/**
 * The finish slot of a request when nothing is to be done on start.
 */
public final class NoOpCallback implements FinishCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();
}
