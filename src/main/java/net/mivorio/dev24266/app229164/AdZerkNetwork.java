package net.mivorio.dev24266.app229164;

/** Stand-in name for the AdZerk ad service, which is not rebuilt here; only the name is used. */
final class AdZerkNetwork {
}
