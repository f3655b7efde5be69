package net.mivorio.dev24266.app229164;

final class PlayerStateListener implements RefreshCallback {
    final Youtube37409 youtube;

    PlayerStateListener( Youtube37409 youtube ) {
        this.youtube = youtube;
    }

    @Override
    public final void onRefreshComplete() {
        // Forwards refresh completion to the player, always passing true.
        this.youtube.onRefresh( true );
    }
}
