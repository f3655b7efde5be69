/*
 * Reports whether sharing is available; ShareActionProvider holds one and ShareProviderCheck
 * consults it.
 */
package net.mivorio.dev24266.app229164;

public interface ShareCheck {
    public abstract boolean isAvailable();
}
