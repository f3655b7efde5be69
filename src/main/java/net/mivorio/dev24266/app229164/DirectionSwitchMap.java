/*
 * Declares an empty package-private final class with no members.
 */
package net.mivorio.dev24266.app229164;

final class DirectionSwitchMap
{
}
