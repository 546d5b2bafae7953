/*
 * Sets the three SQL date, time and timestamp factories only when java.sql.Date can be loaded at
 * runtime; otherwise all three are left null. Callers must check for null before using them.
 */
package app.quavovik;

public abstract class SqlTypes {
	public static final boolean SQL_AVAILABLE = isSqlAvailable();
	private static boolean isSqlAvailable() {
		try {
			// Loading the class by name proves the SQL types are present; a missing class leads to
			// false.
			Class.forName("java.sql.Date");
			return true;
		} catch (ClassNotFoundException e) {}
		return false;
	}
	public static d8.a_2 DATE_FACTORY;
	public static d8.a_2 TIME_FACTORY;
	public static d8.a_2 TIMESTAMP_FACTORY;
	static {
		if (SQL_AVAILABLE) {
			DATE_FACTORY = DateAdapter.DATE_FACTORY;
			TIME_FACTORY = TimeAdapter.TIME_FACTORY;
			TIMESTAMP_FACTORY = TimestampAdapter.TIMESTAMP_FACTORY;
		} else {
			DATE_FACTORY = null;
			TIME_FACTORY = null;
			TIMESTAMP_FACTORY = null;
		}
	}
}
