/*
 * Two directions, passed to an ad network's show call.
 */
package net.mivorio.dev24266.app229164;

/** The direction an ad panel slides away in. */
public enum SlideDirection {
	UP, DOWN;
}
