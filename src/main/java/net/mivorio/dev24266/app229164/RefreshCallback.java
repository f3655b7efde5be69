package net.mivorio.dev24266.app229164;

/**
 * Callback interface notified when a refresh is complete.
 * 
 */
public interface RefreshCallback {
	/**
	 * Carries no result data; implementers only learn that the refresh finished.
	 */
	public void onRefreshComplete();
}
