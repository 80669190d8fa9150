/*
 * Empty interface that declares no methods, so implementing it requires nothing.
 */
package app.contracts;

public interface ProgressCallback {
}
