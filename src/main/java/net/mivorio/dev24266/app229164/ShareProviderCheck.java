package net.mivorio.dev24266.app229164;

final class ShareProviderCheck implements OnChooseActivityListener {
	
    final ShareActionProvider provider;
    
    ShareProviderCheck(ShareActionProvider owner) {
        this.provider = owner;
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
