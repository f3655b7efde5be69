/*
 * Public interface with no methods; it declares only an empty type.
 */
package net.mivorio.dev24266.app229164;

public interface ScrollMarker {
}
