package net.mivorio.dev24266.app229164;

import android.content.ComponentName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Weighs each activity by the history, newer records counting more, and sorts the activities
 * heaviest first.
 */
final class DefaultHistoryHandler implements ListsCallback {
	/** Each older record counts this much of the next newer one. */
	private static final float DECAY = 0.95f;

	final ActivityChooserModel model;

	DefaultHistoryHandler(ActivityChooserModel model) {
		this.model = model;
	}

	@Override
	public void onUpdate(List activities, List historicalRecords) {
		final Map<ComponentName, ActivityEntry> byName = new HashMap<ComponentName, ActivityEntry>();
		for (Object item : activities) {
			final ActivityEntry entry = (ActivityEntry) item;
			entry.weight = 0f;
			byName.put(new ComponentName(entry.resolveInfo.activityInfo.packageName, entry.resolveInfo.activityInfo.name),
					entry);
		}
		float factor = 1f;
		for (int i = historicalRecords.size() - 1; i >= 0; i--) {
			final HistoricalRecord record = (HistoricalRecord) historicalRecords.get(i);
			final ActivityEntry entry = byName.get(record.activity);
			if (entry != null) {
				entry.weight += record.weight * factor;
				factor *= DECAY;
			}
		}
		Collections.sort(activities);
	}
}
