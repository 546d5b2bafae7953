/*
 * Converts SQL times to and from JSON strings in twelve-hour form with seconds and an AM/PM
 * marker. JSON nulls map to null both ways. A shared factory instance is exposed for registration.
 */
package app.quavovik;

import a8.JsonSyntaxException;
import a8.TypeAdapter;

import i8.JsonReader;
import i8.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeAdapter extends TypeAdapter {
	public static final d8.a_2 TIME_FACTORY =
			new d8.a_2(4);
	/**
	 * The pattern uses the default locale, so the AM/PM text it writes and expects can differ
	 * between devices.
	 */
	public final SimpleDateFormat format =
			new SimpleDateFormat("hh:mm:ss a");
	@Override
	public final Object read(JsonReader in) {
		java.sql.Time time;
		// token 9 is a JSON null
		if (in.peek() == 9) {
			in.nextNull();
			time = null;
		} else {
			String text = in.nextString();
			try {
				// Access to the shared formatter is serialized because SimpleDateFormat is not
				// thread-safe.
				synchronized (this) {
					Date date = format.parse(text);
					time = new java.sql.Time(date.getTime());
				}
			} catch (ParseException e) {
				// Unparseable text is rethrown as a JSON syntax error with the text and the reader
				// path.
				throw new JsonSyntaxException(
						"Failed parsing '" + text + "' as SQL Time; at path " + in.D(true), e);
			}
		}
		return time;
	}
	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		Time time = (Time)value;
		String formatted;
		if (time == null) {
			out.nullValue();
		} else {
			synchronized (this) {
				formatted = format.format(time);
			}
			out.value(formatted);
		}
	}
}
