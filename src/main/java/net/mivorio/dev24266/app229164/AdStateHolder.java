/*
 * Static holder of ad display state: the last ad index, slot, format, provider and network (each
 * -1 until set), a count of ads shown, a pause flag, and references to settings, an RssFragment
 * and an AdsCallback.
 */
package net.mivorio.dev24266.app229164;

public final class AdStateHolder
{
    private static int     lastAdIndex     = -1;

    private static int     lastSlot        = -1;

    private static int     adsShown        = 0;

    private static int     lastFormat      = -1;

    private static int     lastProvider    = -1;

    private static int     lastNetwork     = -1;

    private static boolean adsPaused       = false;

    private static DefaultSettings      defaultConfig = null;

    private static RssFragment       adsHelper       = null;

    private static AdsCallback     adsCallback     = null;

    static void loadAds()
    {
    }

    static void  showAds()
    {
    }

    static void stopAds()
    {
    }

}
