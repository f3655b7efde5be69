/*
 * Cubic ease-out: at elapsed 0 it gives 0, and at elapsed equal to time it gives change.
 */
package net.mivorio.dev24266.app229164;

public final class EaseOutCubic {
    public static float interpolate(float elapsed, float change, float time)
    {
      return change*((elapsed=elapsed/time-1)*elapsed*elapsed + 1);
    }
}
