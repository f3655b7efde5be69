package net.mivorio.dev24266.app229164;

/** A PinchCallback that takes nothing. */
class PinchCallbackAdapter implements PinchCallback {
	@Override
	public boolean onPinch(PinchDetector detector) {
		return false;
	}
}
