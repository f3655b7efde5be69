package net.mivorio.dev24266.app229164;

/** A RotationCallback that takes nothing. */
class RotationCallbackAdapter implements RotationCallback {
	@Override
	public boolean onRotate(RotationDetector detector) {
		return false;
	}
}
