package net.mivorio.dev24266.app229164;

/** Asked by ActivityChooserModel before a chosen activity starts. */
public interface OnChooseActivityListener {
	/** True vetoes the choice. */
	boolean onChooseActivity();
}
