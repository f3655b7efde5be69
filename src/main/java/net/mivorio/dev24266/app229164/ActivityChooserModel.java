/*
 * Keeps one shared model per history file name, holding the activities that resolve an intent and
 * a capped list of past choices that a ListsCallback uses to reorder them. getInstance creates or
 * reuses the model and queues a ReadHistoryTask on a single-thread executor. setIntent fills the
 * activity list from the package manager and sorts it. chooseActivity and setDefaultActivity add
 * weighted records, which trims the history to historySize, queues a PersistHistoryTask and sorts
 * again. Most list access happens under lock, and DataSetObservable observers are notified after
 * each sort or when the intent is cleared.
 */
package net.mivorio.dev24266.app229164;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Model of the activities that can handle an intent, ordered by a weighted
 * history of past choices.
 */
 class ActivityChooserModel extends DataSetObservable {

	static final String TAG = ActivityChooserModel.class.getSimpleName();

	/**
	 * Guards the activity and history lists and the flags below. getInstance takes it while
	 * already holding sInstanceLock, so the lock order there is sInstanceLock first, then lock.
	 */
	final Object lock = new Object();

	final Context context;

	private final List<ActivityEntry> activities = new ArrayList<ActivityEntry>();

	final List<HistoricalRecord> historyRecords = new ArrayList<HistoricalRecord>();

	final String historyFileName;

	private Intent intent;

	/**
	 * sortAndNotify hands this callback the activity list and a read-only view of the history.
	 * When it is null, sorting and notification are both skipped.
	 */
	private ListsCallback recordHandler = new DefaultHistoryHandler(this);

	private OnChooseActivityListener listener;

	/**
	 * Upper bound on stored records; trimHistory drops the oldest records above this count.
	 */
	private int historySize = 50;

	/**
	 * getInstance queues a read only while both this and historyChanged are true. Both start true,
	 * so the first getInstance call for a file schedules the read.
	 */
	private boolean needsRead = true;

	/**
	 * addHistoricalRecord throws IllegalStateException while this is false; getInstance sets it
	 * when it first schedules a read.
	 */
	private boolean readHistoryCalled = false;

	boolean historyChanged = true;

	final Handler handler = new Handler();

	private static final Object sInstanceLock = new Object();

	/**
	 * Keyed by the name as the caller passed it, before any ".xml" suffix is added, so "h" and
	 * "h.xml" map to two separate models.
	 */
	private static final Map<String, ActivityChooserModel> sDataSources = new HashMap<String, ActivityChooserModel>();

	/**
	 * A single worker thread runs read and persist tasks one at a time, in the order they were
	 * queued.
	 */
	private static final Executor sExecutor = Executors.newSingleThreadExecutor();

	private ActivityChooserModel(final Context context,
			final String historyFileName) {
		// The cached model keeps the application context instead of the caller's context.
		this.context = context.getApplicationContext();
		// For example, "history" becomes "history.xml" and "a.xml" stays unchanged. A null or
		// empty name is stored as is, and then no read or persist task is ever queued.
		if (!TextUtils.isEmpty(historyFileName)
				&& !historyFileName.endsWith(".xml")) {
			this.historyFileName = historyFileName + ".xml";
		} else {
			this.historyFileName = historyFileName;
		}

	}

	public static ActivityChooserModel getInstance(final Context context,
			final String historyFileName) {
		synchronized (sInstanceLock) {
			ActivityChooserModel dataModel = sDataSources.get(historyFileName);
			if (dataModel == null) {
				dataModel = new ActivityChooserModel(context, historyFileName);
				sDataSources.put(historyFileName, dataModel);
			}
			synchronized (dataModel.lock) {
				if (dataModel.needsRead && dataModel.historyChanged) {
					dataModel.needsRead = false;
					dataModel.readHistoryCalled = true;
					if (!TextUtils.isEmpty(dataModel.historyFileName)) {
						sExecutor.execute(new ReadHistoryTask(dataModel));
					}
				}
			}
			return dataModel;
		}
	}

	/**
	 * Runs entirely under lock: it appends the record, trims, queues a persist when history
	 * changed, and then sorts again so the new weight affects the order. It returns the result of
	 * the list add.
	 */
	private boolean addHistoricalRecord(final HistoricalRecord historicalRecord) {
		synchronized (lock) {
			final boolean added = historyRecords.add(historicalRecord);
			if (added) {
				historyChanged = true;
				// Trimming before the persist is queued keeps the written history within
				// historySize.
				trimHistory();
				// Persist the data asynchronously.
				synchronized (lock) {
					if (!readHistoryCalled) {
						throw new IllegalStateException(
								"No preceding call to #readHistoricalData");
					}
					if (historyChanged) {
						// Clearing historyChanged here means a later getInstance call does not
						// re-read until history changes again.
						historyChanged = false;
						needsRead = true;
						if (!TextUtils.isEmpty(historyFileName)) {
							sExecutor.execute(new PersistHistoryTask(this));
						}
					}
				}

				sortAndNotify();
			}
			return added;
		}
	}

	/**
	 * Does nothing when the list has no activities, so observers get no notification for an empty
	 * list.
	 */
	void sortAndNotify() {
		synchronized (lock) {
			if (this.recordHandler != null && !activities.isEmpty()) {
				final ListsCallback callback = recordHandler;
				callback.onUpdate(activities,
						Collections.unmodifiableList(historyRecords));
				notifyChanged();
			}
		}
	}

	/**
	 * Callers hold lock. Records are appended at the end, so the front holds the oldest. For
	 * example, 53 records with a size of 50 give pruneCount 3, and index 0 is removed three times.
	 */
	void trimHistory() {
		final List<HistoricalRecord> historyRecords = this.historyRecords;
		final int historyRecordCount = historyRecords.size();
		final int pruneCount = historyRecordCount - historySize;
		if (pruneCount <= 0) {
			return;
		}
		historyChanged = true;
		for (int i = 0; i < pruneCount; i++) {
			historyRecords.remove(0);
		}
	}

	public int size() {
		synchronized (lock) {
			return activities.size();
		}
	}

	/**
	 * Matches by reference, so only the exact ResolveInfo object held in this list is found; any
	 * other object gives -1. This read does not take lock.
	 */
	public int getActivityIndex(final ResolveInfo activity) {
		final List<ActivityEntry> activities = this.activities;
		final int activityCount = activities.size();
		for (int i = 0; i < activityCount; i++) {
			final ActivityEntry currentActivity = activities.get(i);
			if (currentActivity.resolveInfo == activity) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	public ResolveInfo getActivity(final int index) {
		synchronized (lock) {
			return activities.get(index).resolveInfo;
		}
	}

	/**
	 * Passing the same Intent reference does nothing. A new intent rebuilds the list from
	 * queryIntentActivities with flags 0 and then sorts it. A null intent empties the list and
	 * notifies observers directly.
	 */
	public void setIntent(final Intent intent) {
		synchronized (lock) {
			if (this.intent == intent) {
				return;
			}
			this.intent = intent;
			activities.clear();
			if (this.intent != null) {
				final List<ResolveInfo> queryActivities = context
						.getPackageManager().queryIntentActivities(this.intent,
								0);
				final int activityCount = queryActivities.size();
				for (int i = 0; i < activityCount; i++) {
					final ResolveInfo resolveInfo = queryActivities.get(i);
					activities.add(new ActivityEntry(this, resolveInfo));
				}
				sortAndNotify();
			} else {
				notifyChanged();
			}
		}
	}

	public void setOnChooseActivityListener(
			final OnChooseActivityListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds an explicit copy of the current intent aimed at the chosen component. If the listener
	 * returns true, this returns null and records nothing; otherwise it records a choice of weight
	 * 1.0. The index must be within the list.
	 */
	public Intent chooseActivity(final int index) {
		final ActivityEntry chosenActivity = activities.get(index);
		final ComponentName chosenName = new ComponentName(
				chosenActivity.resolveInfo.activityInfo.packageName,
				chosenActivity.resolveInfo.activityInfo.name);
		final Intent choiceIntent = new Intent(intent);
		choiceIntent.setComponent(chosenName);
		if (listener != null) {
			if (listener.onChooseActivity()) {
				return null;
			}
		}
		addHistoricalRecord(new HistoricalRecord(chosenName, System
				.currentTimeMillis(), 1.0f));
		return choiceIntent;
	}

	/**
	 * After sortAndNotify, the first entry is the default; with no activities this returns null.
	 */
	public ResolveInfo getDefaultActivity() {
		synchronized (lock) {
			if (!activities.isEmpty()) {
				return activities.get(0).resolveInfo;
			}
		}
		return null;
	}

	/**
	 * The list must not be empty, and the index must be valid. The record weight is the gap
	 * between the current first entry and the chosen one, plus 5. For example, a first weight of
	 * 3.0 and a chosen weight of 1.0 give 7.0.
	 */
	public void setDefaultActivity(final int index) {
		final ActivityEntry newDefaultActivity = activities.get(index);
		final ActivityEntry oldDefaultActivity = activities.get(0);
		final float weight;
		if (oldDefaultActivity != null) {
			// Add a record with weight enough to boost the chosen activity at
			// the top.
			weight = oldDefaultActivity.weight - newDefaultActivity.weight + 5;
		} else {
			weight = 1.0f;
		}
		final ComponentName defaultName = new ComponentName(
				newDefaultActivity.resolveInfo.activityInfo.packageName,
				newDefaultActivity.resolveInfo.activityInfo.name);
		final HistoricalRecord historicalRecord = new HistoricalRecord(
				defaultName, System.currentTimeMillis(), weight);
		addHistoricalRecord(historicalRecord);
	}

}
