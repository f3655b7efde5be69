package net.mivorio.dev24266.app229164;

import android.content.pm.ResolveInfo;

/** An activity of the chooser, sorted by its weight, heaviest first. */
final class ActivityEntry implements Comparable<ActivityEntry> {
	final ActivityChooserModel model;
	final ResolveInfo resolveInfo;
	float weight;

	ActivityEntry(ActivityChooserModel model, ResolveInfo resolveInfo) {
		this.model = model;
		this.resolveInfo = resolveInfo;
	}

	@Override
	public int compareTo(ActivityEntry another) {
		return Float.compare(another.weight, weight);
	}
}
