/*
 * Converts SQL dates to and from JSON strings in the abbreviated month, day, and four-digit year
 * pattern. A JSON null reads as null and a null value writes as JSON null. A shared factory
 * instance is exposed for registration.
 */
package app.quavovik;

import a8.JsonSyntaxException;
import a8.TypeAdapter;

import i8.JsonReader;
import i8.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateAdapter extends TypeAdapter {
	public static final d8.a_2 DATE_FACTORY =
			new d8.a_2(3);
	/**
	 * SimpleDateFormat keeps mutable state, so every parse and format on this instance is done
	 * while synchronized on the adapter.
	 */
	public final SimpleDateFormat format =
			new SimpleDateFormat("MMM d, yyyy");
	@Override
	public final Object read(JsonReader in) {
		java.sql.Date sqlDate;
		// token 9 is a JSON null
		if (in.peek() == 9) {
			in.nextNull();
			sqlDate = null;
		} else {
			String text = in.nextString();
			try {
				synchronized (this) {
					// Only the milliseconds of the parsed date are kept in the SQL date.
					java.util.Date date = format.parse(text);
					sqlDate = new java.sql.Date(date.getTime());
				}
			} catch (ParseException e) {
				// A parse failure is rethrown as a JSON syntax error that names the bad text and
				// the reader's current path.
				throw new JsonSyntaxException(
						"Failed parsing '" + text + "' as SQL Date; at path " + in.D(true), e);
			}
		}
		return sqlDate;
	}
	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		java.sql.Date date = (java.sql.Date)value;
		String formatted;
		if (date == null) {
			out.nullValue();
		} else {
			synchronized (this) {
				formatted = format.format(date);
			}
			out.value(formatted);
		}
	}
}
