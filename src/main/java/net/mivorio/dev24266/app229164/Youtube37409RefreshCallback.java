/*
 * When the list calls onRefreshComplete, the page's refresh is forced, even while another refresh
 * is running.
 */
package net.mivorio.dev24266.app229164;

final class Youtube37409RefreshCallback implements RefreshCallback {
    final Youtube37409 youtube;

    Youtube37409RefreshCallback( Youtube37409 youtube ) {
        this.youtube = youtube;
    }

    @Override
    public final void onRefreshComplete() {
        // Forwards refresh completion to the page, always passing true.
        this.youtube.onRefresh( true );
    }
}
