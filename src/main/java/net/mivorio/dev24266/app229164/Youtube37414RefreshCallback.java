/*
 * When the list reports a finished pull, this forces a refresh on its page even while another
 * refresh is running.
 */
package net.mivorio.dev24266.app229164;

final class Youtube37414RefreshCallback implements RefreshCallback
{
    final Youtube37414 youtube;

    Youtube37414RefreshCallback(final Youtube37414 youtube)
    {
        this.youtube = youtube;
    }

    @Override
    public final void onRefreshComplete()
    {
        // Same as Youtube37409RefreshCallback, for the other page; always passes true.
        this.youtube.onRefresh(true);
    }
}
