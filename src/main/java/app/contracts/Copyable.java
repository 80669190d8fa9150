/*
 * Empty interface that only inherits the Cloneable marker and adds nothing.
 */
package app.contracts;

public interface Copyable extends Cloneable {
}
