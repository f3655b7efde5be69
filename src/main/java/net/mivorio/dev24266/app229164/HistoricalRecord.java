package net.mivorio.dev24266.app229164;

import android.content.ComponentName;

/** One past choice of an activity. */
final class HistoricalRecord {
	final ComponentName activity;
	final long time;
	final float weight;

	HistoricalRecord(ComponentName activity, long time, float weight) {
		this.activity = activity;
		this.time = time;
		this.weight = weight;
	}
}
