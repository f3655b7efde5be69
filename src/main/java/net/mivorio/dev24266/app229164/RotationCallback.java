package net.mivorio.dev24266.app229164;

public interface RotationCallback {
	/** True takes the change, so the next one is measured from this event. */
	boolean onRotate(RotationDetector detector);
}
