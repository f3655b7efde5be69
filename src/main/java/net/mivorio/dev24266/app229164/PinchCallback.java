package net.mivorio.dev24266.app229164;

public interface PinchCallback {
	/** True takes the change, so the next one is measured from this event. */
	boolean onPinch(PinchDetector detector);
}
