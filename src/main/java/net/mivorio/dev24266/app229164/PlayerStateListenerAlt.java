package net.mivorio.dev24266.app229164;

final class PlayerStateListenerAlt implements RefreshCallback
{
    final Youtube37414 youtube;

    PlayerStateListenerAlt(final Youtube37414 youtubePlayer)
    {
        this.youtube = youtubePlayer;
    }

    @Override
    public final void onRefreshComplete()
    {
        // Same as PlayerStateListener, for the other player; always passes true.
        this.youtube.onRefresh(true);
    }
}
