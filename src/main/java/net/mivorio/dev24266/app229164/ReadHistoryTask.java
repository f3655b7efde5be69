/*
 * Parses historical-record elements from the model's history file into a local list without
 * holding the model's lock. It then prepends them under the lock and posts sortAndNotify to the
 * model's handler. Each record takes its activity from a flattened component name, its time as a
 * long and its weight as a float.
 */
package net.mivorio.dev24266.app229164;

import android.content.ComponentName;
import android.util.Log;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the model's history file, puts its records before any made since, and has the model sorted
 * on its handler's thread.
 */
final class ReadHistoryTask implements Runnable {
	final ActivityChooserModel model;

	ReadHistoryTask(ActivityChooserModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		final List<HistoricalRecord> records = new ArrayList<HistoricalRecord>();
		try {
			final InputStream in = model.context.openFileInput(model.historyFileName);
			try {
				final XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					// Only start tags with this name count; other elements and text are passed
					// over.
					if (type == XmlPullParser.START_TAG && parser.getName().equals("historical-record")) {
						records.add(new HistoricalRecord(
								ComponentName.unflattenFromString(parser.getAttributeValue(null, "activity")),
								Long.parseLong(parser.getAttributeValue(null, "time")),
								Float.parseFloat(parser.getAttributeValue(null, "weight"))));
					}
				}
			} finally {
				in.close();
			}
		} catch (FileNotFoundException ex) {
			// No history yet.
		} catch (XmlPullParserException | IOException ex) {
			Log.e(ActivityChooserModel.TAG, "Error reading historical record file: " + model.historyFileName, ex);
		}
		synchronized (model.lock) {
			// Inserting at index 0 keeps records added to the model while the file was read after
			// the older ones from the file.
			model.historyRecords.addAll(0, records);
		}
		// Runs even when the file is missing or unreadable, so the model is sorted and its
		// listeners told in every case.
		model.handler.post(new Runnable() {
			@Override
			public void run() {
				model.sortAndNotify();
			}
		});
	}
}
