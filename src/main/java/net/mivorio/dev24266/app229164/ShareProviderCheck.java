package net.mivorio.dev24266.app229164;

final class ShareProviderCheck implements OnChooseActivityListener {
	
    final ShareActionProvider provider;
    
    private ShareProviderCheck(ShareActionProvider owner) {
        this.provider = owner;
    }

    /**
     * The byte argument is unused; it only tells this constructor apart from the private one.
     */
    ShareProviderCheck(ShareActionProvider provider, byte ignored) {
        this(provider);
    }

    @Override
    public final boolean onChooseActivity() {
        boolean flag;
        // No shareCheck on the provider means no veto: the share goes ahead.
        if (this.provider.shareCheck != null)
            flag = this.provider.shareCheck.isAvailable();
        else 
            flag = false;
        return flag;
    }
}
