package net.mivorio.dev24266.app229164;

/** Stand-in name for the ad services' callback, which is not rebuilt here; only the name is used. */
public interface AdsCallback {
}
