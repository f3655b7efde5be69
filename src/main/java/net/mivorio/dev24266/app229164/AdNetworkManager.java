/*
 * Chooses which ad network fills an ad slot and, after a failure, which one to try next. AdMob and
 * LeadBolt instances are created on first use and cached in static fields, so every manager
 * instance shares them, along with the percentages, cut-offs and fallbackIndex. pickAd compares a
 * random draw with cumulative cut-offs, and showFallbackAd moves one fallback slot further on each
 * call. Both set this manager as the chosen network's host and clear its shown flag.
 */
package net.mivorio.dev24266.app229164;

import android.view.View;

import java.util.Random;

public final class AdNetworkManager implements AdNetworkListener {
    private static AdIQuityNetwork adIQuityNetwork;

    private static int adIQuityPercentage, adIQuityCutOff;

    /**
     * computeMaxIndex gives 1 or 2, so this is always 7: the fallback scan runs through indexes up
     * to 7, and only index 1 (and 3 when LeadBolt is enabled) maps to a network.
     */
    private static final int maxIndex = Math.max( AdNetworkManager.computeMaxIndex(), 7 );

    private static LeadBoltNetwork leadBoltNetwork;

    /**
     * Because this is false, computeMaxIndex returns 1 and every LeadBolt branch is skipped, so
     * both pick paths can only choose AdMob.
     */
    private static final boolean leadBoltEnabled = false;

    private static int leadBoltPercentage, leadBoltCutOff;

    private static AmazonNetwork amazonNetwork;

    private static int amazonPercentage, amazonCutOff;

    private static AdZerkNetwork adZerkNetwork;

    private static int adZerkPercentage, adZerkCutOff;

    private static int admobPercentage, admobCutOff;

    private static AdMobNetwork admobNetwork;

    private static int mobPartnerPercentage, mobPartnerCutOff;

    private static MobPartnerNetwork mobPartnerNetwork;

    private static NullAdNetwork staticNetwork;

    private static int staticAdPercentage, staticAdCutOff;

    private static boolean percentagesInitialized;

    private static final boolean adsEnabled = true;

    /**
     * Shared position in the fallback list; 0 means no fallback has been tried since the last
     * reset or successful pick.
     */
    private static int fallbackIndex;

    static {
        // Every value starts at -1, so the first pickAd sees a percentage sum other than 100 and
        // computes the split.
        percentagesInitialized = false;
        AdNetworkManager.admobPercentage = -1;
        AdNetworkManager.mobPartnerPercentage = -1;
        AdNetworkManager.adZerkPercentage = -1;
        AdNetworkManager.staticAdPercentage = -1;
        AdNetworkManager.admobCutOff = -1;
        AdNetworkManager.mobPartnerCutOff = -1;
        AdNetworkManager.adZerkCutOff = -1;
        AdNetworkManager.staticAdCutOff = -1;
        AdNetworkManager.leadBoltPercentage = -1;
        AdNetworkManager.adIQuityPercentage = -1;
        AdNetworkManager.amazonPercentage = -1;
        AdNetworkManager.leadBoltCutOff = -1;
        AdNetworkManager.adIQuityCutOff = -1;
        AdNetworkManager.amazonCutOff = -1;
    }

    static void releaseNetworks() {
    }

    static void resetNetworks() {
    }

    static void clearNetworks() {
    }

    private static int computeMaxIndex() {
        return leadBoltEnabled ? 2 : 1;
    }

    private static AdNetwork getAdMob() {
        if (admobNetwork == null) {
            admobNetwork = new AdMobNetwork();
        }
        return admobNetwork;
    }

    private static AdNetwork getLeadBolt() {
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new LeadBoltNetwork();
        }
        return leadBoltNetwork;
    }

    @Override
    public final void resetFallback() {
        AdNetworkManager.fallbackIndex = 0;
    }

    @Override
    public final void showFallbackAd(View view ) {
        if (view != null) {
            AdNetwork network = null;
            // Pre-increment: after a reset the first call starts at 1 and gets AdMob; the next
            // call starts at 2, finds no network up to 7 and shows nothing.
            final int currentIndex = ++AdNetworkManager.fallbackIndex;
            for (int idx = currentIndex; idx <= AdNetworkManager.maxIndex; ++idx) {
                if (idx == 1) {
                    network = getAdMob();
                } else if (leadBoltEnabled && idx == 3 ) {
                    network = getLeadBolt();
                }
                if (network != null) {
                    break;
                }
            }
            if (network != null) {
                network.host = this;
                network.shown = false;
            }
            if (network != null) {
                View inflate = ViewUtils.inflateLayout( view, network.getLayoutId());
                if (inflate != null) {
                    network.bindView( inflate);
                }
            }
        }
    }

    public AdNetwork pickAd() {
        AdNetwork network = null;
        if (adsEnabled) {
            final int rnd = new Random().nextInt(100);
            final int maxIndex = AdNetworkManager.computeMaxIndex();
            // The split is recomputed whenever the percentages do not sum to 100, which includes
            // the -1 start values.
            if ((AdNetworkManager.admobPercentage + (leadBoltEnabled ? leadBoltPercentage : 0) != 100)
                    && maxIndex > 0) {
                // Any remainder of 100 goes to AdMob: with one network 0 + 100 = 100; with two, 0
                // + 50 = 50 and LeadBolt also gets 50.
                AdNetworkManager.admobPercentage = (100 % maxIndex) + ((maxIndex == 1) ? 100 : (100 / maxIndex));
                    if (leadBoltEnabled) { AdNetworkManager.leadBoltPercentage = ((maxIndex == 1) ? 100
                            : (100 / maxIndex)); }
            }
            // Cut-offs are cumulative, and because percentagesInitialized stays false they are
            // rebuilt on every call; with AdMob at 100 its cut-off is 100.
            if (!AdNetworkManager.percentagesInitialized) {
                AdNetworkManager.admobCutOff = AdNetworkManager.admobPercentage;
                if (leadBoltEnabled) {
                    AdNetworkManager.leadBoltCutOff = AdNetworkManager.admobCutOff + leadBoltPercentage;
                }
            }
            // nextInt(100) gives 0 to 99, so a cut-off of 100 always picks AdMob, and a draw at or
            // above the last cut-off picks nothing.
            if (rnd < AdNetworkManager.admobCutOff) {
                network = getAdMob();
            } else if (leadBoltEnabled && rnd < AdNetworkManager.leadBoltCutOff) {
                network = getLeadBolt();
            } 
            if (network != null) {
                network.host = this;
                network.shown = false;
                // A fresh pick restarts the fallback list from its first slot.
                AdNetworkManager.fallbackIndex = 0;
            }
        }
        return network;
    }

}
