package net.mivorio.dev24266.app229164;

/**
 * Stand-in for the LeadBolt ad service, which is not rebuilt here: the same placeholder banner as
 * the AdMob stand-in.
 */
final class LeadBoltNetwork extends AdMobNetwork {
}
