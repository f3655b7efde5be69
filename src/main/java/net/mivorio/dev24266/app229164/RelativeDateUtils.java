/*
 * Every format and parse uses a fresh US-locale SimpleDateFormat set to UTC. parseDate rewrites
 * ISO 8601 offsets and second fractions so the RFC 822 zone letters can read them, then tries each
 * pattern in turn. formatRelative picks a plural resource by the milliseconds between two dates,
 * or falls back to the medium date and short time.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Entry dates: stored as UTC "yyyy-MM-dd HH:mm:ss", so they sort as text; read from that form,
 * RFC 822 (RSS) and ISO 8601 (Atom).
 */
public final class RelativeDateUtils {
	private static final String STORED = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Tried in this order, and the first pattern that parses the whole string wins.
	 */
	private static final String[] PATTERNS = { STORED, "EEE, d MMM yyyy HH:mm:ss z", "d MMM yyyy HH:mm:ss z",
			"EEE, d MMM yyyy HH:mm z", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd" };

	/**
	 * A new instance on each call means no formatter is shared between threads; the US locale
	 * keeps English day and month names parseable whatever the device language.
	 */
	private static SimpleDateFormat format(String pattern) {
		final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	static String currentDate() {
		return formatStored(new Date());
	}

	/** The stored form of date, "" for none. */
	static String formatStored(Date date) {
		return date == null ? "" : format(STORED).format(date);
	}

	/** Null when value is in none of the known forms. */
	static Date parseDate(String value) {
		if (value == null) {
			return null;
		}
		// ISO 8601 offsets as RFC 822 ones ("Z" and "+01:00" as "+0000" and "+0100"), fractions of a
		// second dropped.
		final String iso = value.trim().replaceFirst("(T\\d\\d:\\d\\d(:\\d\\d)?)\\.\\d+", "$1")
				.replaceFirst("(T[\\d:]+)Z$", "$1+0000").replaceFirst("(T[\\d:]+[+-]\\d\\d):(\\d\\d)$", "$1$2");
		for (String pattern : PATTERNS) {
			final ParsePosition position = new ParsePosition(0);
			final Date date = format(pattern).parse(iso, position);
			// Requiring the parse to stop at the string's end rejects partial matches, such as the
			// date-only pattern reading the front of a longer timestamp and dropping its time.
			if (date != null && position.getIndex() == iso.length()) {
				return date;
			}
		}
		return null;
	}

	/** Relative text for the last three days, else the full date and time. */
	static String formatRelative(Context context, Date entryDate, Date newDate) {
		String dateText = null;
		// Without a context no resources can be read, so the full date is used.
		if (context != null) {
			final long elapsed = newDate.getTime() - entryDate.getTime();
			// Dates in the future fall through to the full date. Thresholds are 1
			// minute, 1 hour, 1 day and 3 days; 90 minutes elapsed shows as 1 hour
			// because of integer division.
			if (elapsed >= 0L) {
				if (elapsed < 60000L) {
					final long seconds = elapsed / 1000L;
					dateText = context.getResources().getQuantityString(
							R.plurals.seconds_ago, (int) seconds, Long.valueOf(seconds));
				} else if (elapsed < 3600000L) {
					final long minutes = elapsed / 60000L;
					dateText = context.getResources().getQuantityString(
							R.plurals.minutes_ago, (int) minutes, Long.valueOf(minutes));
				} else if (elapsed < 86400000L) {
					final long hours = elapsed / 3600000L;
					dateText = context.getResources().getQuantityString(
							R.plurals.hours_ago, (int) hours, Long.valueOf(hours));
				} else if (elapsed < 259200000L) {
					// For example, 2 days and 5 hours elapsed gives the 2-day text plus the
					// entry's short time; 259200000 ms or more gives the full date.
					final long days = elapsed / 86400000L;
					dateText = context.getResources().getQuantityString(
							R.plurals.days_ago, (int) days, Long.valueOf(days))
							+ " - "
							+ DateFormat.getTimeInstance(DateFormat.SHORT).format(entryDate);
				}
			}
		}
		if (dateText == null) {
			// These DateFormat instances use the device's default locale and time zone, not the
			// UTC of the stored form.
			dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(entryDate)
					+ " - "
					+ DateFormat.getTimeInstance(DateFormat.SHORT).format(entryDate);
		}
		return dateText;
	}
}
