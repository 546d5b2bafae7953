/*
 * Adapts SQL timestamps by wrapping a date adapter. Reads convert the delegate's date to a
 * timestamp with the same milliseconds, and writes hand the timestamp straight to the delegate.
 */
package app.quavovik;

import a8.TypeAdapter;

import i8.JsonReader;
import i8.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends TypeAdapter {
	public static final d8.a_2 TIMESTAMP_FACTORY =
			new d8.a_2(5);
	public final TypeAdapter delegate;
	public TimestampAdapter(TypeAdapter delegate) {
		this.delegate = delegate;
	}
	@Override
	public final Object read(JsonReader in) {
		Date date = (Date)delegate.read(in);
		// A null from the delegate stays null, so JSON nulls pass through.
		return date != null ? new Timestamp(date.getTime()) : null;
	}
	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		Timestamp timestamp = (Timestamp)value;
		// A Timestamp is a java.util.Date, so the delegate can write it as is.
		delegate.write(out, timestamp);
	}
}
