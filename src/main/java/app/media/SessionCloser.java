/*
 * Declares a single close operation that implementing types provide.
 */
package app.media;

public interface SessionCloser {
    void close();
}
