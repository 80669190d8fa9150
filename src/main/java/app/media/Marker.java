/*
 * Declares an empty interface with no methods for types to implement.
 */
package app.media;

public interface Marker {
}
