package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/** Writes the model's history to its file in the app's storage. */
final class PersistHistoryTask implements Runnable {
	final ActivityChooserModel model;

	PersistHistoryTask(ActivityChooserModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		final List<HistoricalRecord> records;
		synchronized (model.lock) {
			records = new ArrayList<HistoricalRecord>(model.historyRecords);
		}
		try {
			final OutputStream out = model.context.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
			try {
				final XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(out, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, "historical-records");
				for (HistoricalRecord record : records) {
					serializer.startTag(null, "historical-record");
					serializer.attribute(null, "activity", record.activity.flattenToString());
					serializer.attribute(null, "time", String.valueOf(record.time));
					serializer.attribute(null, "weight", String.valueOf(record.weight));
					serializer.endTag(null, "historical-record");
				}
				serializer.endTag(null, "historical-records");
				serializer.endDocument();
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			Log.e(ActivityChooserModel.TAG, "Error writing historical record file: " + model.historyFileName, ex);
		}
	}
}
