/*
 * Settings fragment type that adds nothing to RssFragmentBase and keeps all of its behaviour.
 */
package net.mivorio.dev24266.app229164;

public final class DefaultSettings extends RssFragmentBase
{
}
