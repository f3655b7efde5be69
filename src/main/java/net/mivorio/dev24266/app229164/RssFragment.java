/*
 * Final subclass of RssFragmentBase that adds no members of its own.
 */
package net.mivorio.dev24266.app229164;

public final class RssFragment extends RssFragmentBase {
}
