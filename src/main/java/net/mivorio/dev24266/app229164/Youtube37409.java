/*
 * Sets its refresh callback in the constructor, before onCreateView hands it to the list.
 */
package net.mivorio.dev24266.app229164;

/** A video feed page that refreshes when pulled. */
public final class Youtube37409 extends RssFragmentBase {
	public Youtube37409() {
		refreshCallback = new Youtube37409RefreshCallback(this);
	}
}
