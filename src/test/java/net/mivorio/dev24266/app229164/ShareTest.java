/*
 * Tests the share menu and the chooser history behind it. The share item lists the apps that
 * handle text/plain sends, and starting one records the choice. Recorded choices reorder the list
 * and are saved to a history file. target() fakes a resolvable share app whose label and component
 * come from its name. The last two tests drive DefaultHistoryHandler and ActivityChooserModel
 * directly, pinning the decay weighting and the history size limit.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuItemImpl;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Builds the component from the name, package "app." + name and activity that plus ".Share",
	 * matching the ComponentNames the tests compare against.
	 */
	private static ResolveInfo target(String name) {
		final ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = name;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "app." + name;
		info.activityInfo.name = "app." + name + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		return info;
	}

	private static List<String> labels(SubMenu menu) {
		final List<String> labels = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++) {
			labels.add(menu.getItem(i).getTitle().toString());
		}
		return labels;
	}

	@Test
	public void theShareItemStartsTheChosenAppWhichComesFirstNextTime() throws Exception {
		final Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(share,
				Arrays.asList(target("Mail"), target("Chat")));
		// The shared text is built from this entry's title and link. The activity is opened for
		// feed id 1.
		EntryListTest.insert(1, "Entry", "", "", "2026-01-01 00:00:00", "", "");
		final RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class,
				new Intent().putExtra(MainActivity.FEED_ID, 1L)).setup().get();
		// Builds the options menu without a window, adds a share submenu by hand and has the share
		// item's action provider fill it.
		final MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		final SubMenu sub = menu.addSubMenu("Share");
		menu.getItem(0).getActionProvider().onPrepareSubMenu(sub);
		assertEquals("[Mail, Chat]", labels(sub).toString());

		((MenuItemImpl) sub.getItem(1)).invoke();
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("app.Chat", "app.Chat.Share"), started.getComponent());
		assertEquals("Entry http://a/Entry", started.getStringExtra(Intent.EXTRA_TEXT));
		menu.getItem(0).getActionProvider().onPrepareSubMenu(sub);
		assertEquals("[Chat, Mail]", labels(sub).toString());

		// After a restart the order comes from the history file.
		final ActivityChooserModel model = ActivityChooserModel.getInstance(activity, "share_history.xml");
		Host.await(() -> activity.getFileStreamPath("share_history.xml").length() > 0);
		model.historyRecords.clear();
		model.setIntent(new Intent(share));
		assertEquals("Mail", model.getActivity(0).nonLocalizedLabel);
		new ReadHistoryTask(model).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Chat", model.getActivity(0).nonLocalizedLabel);
	}

	@Test
	public void newerChoicesWeighMoreAndUnchosenComeLast() {
		final List<ActivityEntry> entries = new ArrayList<ActivityEntry>();
		for (String name : new String[] { "A", "B", "C" }) {
			entries.add(new ActivityEntry(null, target(name)));
		}
		final ComponentName a = new ComponentName("app.A", "app.A.Share");
		final ComponentName b = new ComponentName("app.B", "app.B.Share");
		final DefaultHistoryHandler handler = new DefaultHistoryHandler(null);
		// Records are listed oldest first, each with weight 1. B is newer, so B sorts first, and
		// C, never chosen, comes last.
		handler.onUpdate(entries, Arrays.asList(new HistoricalRecord(a, 1, 1f), new HistoricalRecord(b, 2, 1f)));
		assertEquals("B A C", entries.get(0).resolveInfo.nonLocalizedLabel + " " + entries.get(1).resolveInfo.nonLocalizedLabel
				+ " " + entries.get(2).resolveInfo.nonLocalizedLabel);
		// Each step back in time scales a record's weight by 0.95. A's records at times 4 and 2
		// sum to 1 + 0.95², which beats B's 0.95 + 0.95³.
		handler.onUpdate(entries, Arrays.asList(new HistoricalRecord(b, 1, 1f), new HistoricalRecord(a, 2, 1f),
				new HistoricalRecord(b, 3, 1f), new HistoricalRecord(a, 4, 1f)));
		assertEquals("A", entries.get(0).resolveInfo.nonLocalizedLabel);
		assertEquals(1f + 0.95f * 0.95f, entries.get(0).weight, 1e-6);
	}

	@Test
	public void theHistoryKeepsItsSizeDroppingTheOldest() {
		final ActivityChooserModel model = ActivityChooserModel.getInstance(RuntimeEnvironment.getApplication(), "trim");
		// The records are added and trimmed while holding model.lock.
		synchronized (model.lock) {
			for (int i = 0; i < 53; i++) {
				model.historyRecords.add(new HistoricalRecord(new ComponentName("app", "A"), i, 1f));
			}
			model.trimHistory();
		}
		// Trimming 53 records to 50 drops the three oldest, so the first record left has time 3.
		assertEquals(50, model.historyRecords.size());
		assertEquals(3, model.historyRecords.get(0).time);
	}
}
