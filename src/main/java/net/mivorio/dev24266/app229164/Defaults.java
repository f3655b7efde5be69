/*
 * Declares an empty public final class with no fields or methods.
 */
package net.mivorio.dev24266.app229164;

public final class Defaults {
}
