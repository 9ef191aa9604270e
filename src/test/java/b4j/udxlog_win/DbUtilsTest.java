/*
 * Tests dbutils against real SQLite files in fresh temporary folders, always on the UI thread
 * through Fx.call after Fx.start has booted the program. One test copies rows between two logs
 * with _sql_to_sql and _sql_to_sql_qsl and checks the source columns each copied row carries. The
 * other runs insert, update, query, JSON export and delete on one log, then reopens the file to
 * check what was written.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

public class DbUtilsTest {
	/**
	 * Builds an initialized Map from alternating key and value arguments; an odd count throws on
	 * the last key.
	 */
	static Map map(Object... keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	@Test
	public void mergeCopiesRowsWithTheirSource() throws Exception {
		Fx.start();
		String dir = Files.createTempDirectory("merge").toString();
		Fx.call(() -> {
			SQL von = Fx.log(dir, "von.db", "Datum, Call, Band, Mode", "'2026-05-01', 'DL1ABC', '14060', 'CW'", "'2026-05-02', 'OE1XYZ', '40m', 'SSB'");
			SQL nach = Fx.log(dir, "nach.db", "");
			// The target log gets these columns up front, since the checks below read them.
			dbutils._addcolumnstotable(nach, "log", map("Quelle", "TEXT", "Quell_ID", "TEXT", "BandCng", "TEXT"));
			Map res = dbutils._sql_to_sql(von, nach, "SELECT * FROM log WHERE Mode = 'SSB'", "von.db");
			assertEquals("0", res.Get("Error"));
			// Error comes back as the text "0", Count as the number 1.
			assertEquals(1, res.Get("Count"));
			// The copied SSB row keeps Call and Band, and gets the source name passed in as Quelle
			// and its id in the source log, 2 as the second row, as Quell_ID.
			assertEquals("OE1XYZ|40m|von.db|2", nach.ExecQuerySingleResult("SELECT Call || '|' || Band || '|' || Quelle || '|' || Quell_ID FROM log"));
			// a query that fails copies nothing and says so
			assertEquals("1", dbutils._sql_to_sql(von, nach, "SELECT * FROM nolog", "").Get("Error"));
			von.Close();
			// This variant takes the source as folder and file name rather than an open SQL, and
			// is given the source text "QSL".
			dbutils._sql_to_sql_qsl(nach, dir, "von.db", "SELECT * FROM log WHERE Mode = 'CW'", "QSL");
			// The CW row keeps Band "14060" while BandCng holds "20m"; Quelle is "QSL" and
			// Quell_ID the row's source id, 1.
			assertEquals("DL1ABC|14060|20m|QSL|1", nach.ExecQuerySingleResult("SELECT Call || '|' || Band || '|' || BandCng || '|' || Quelle || '|' || Quell_ID FROM log WHERE Mode = 'CW'"));
			// Two rows in all: the failed query added nothing.
			assertEquals("2", nach.ExecQuerySingleResult("SELECT count(*) FROM log"));
			nach.Close();
			return null;
		});
	}

	@Test
	public void recordRoundTrip() throws Exception {
		Fx.start();
		String dir = Files.createTempDirectory("records").toString();
		Fx.call(() -> {
			SQL sql = Fx.log(dir, "log.db", "");
			List rows = new List();
			rows.Initialize();
			rows.Add(map("Call", "DL1ABC", "Band", "20m").getObject());
			rows.Add(map("Call", "OE1XYZ", "Band", "40m").getObject());
			dbutils._insertmaps(sql, "log", rows);
			// a failing insert takes back the whole batch and ends its transaction
			List failing = new List();
			failing.Initialize();
			failing.Add(map("Call", "DL2AAA").getObject());
			// The second map names a column the table lacks, so the batch must fail as a whole.
			failing.Add(map("NoColumn", "x").getObject());
			assertThrows(Exception.class, () -> dbutils._insertmaps(sql, "log", failing));
			dbutils._updaterecord(sql, "log", "Band", "30m", map("Call", "OE1XYZ"));
			Map row = dbutils._executemap(sql, "SELECT Call, Band, Mode FROM log WHERE Call = ?", new String[] {"OE1XYZ"});
			// _executemap returns lower-case keys, and Mode, never set, comes back as empty text.
			assertEquals("OE1XYZ|30m|", row.Get("call") + "|" + row.Get("band") + "|" + row.Get("mode"));
			List types = Common.ArrayToList(new Object[] {dbutils._db_text, dbutils._db_integer});
			java.util.List<?> root = (java.util.List<?>) dbutils._executejson(sql, "SELECT Call, id FROM log ORDER BY id", null, 0, types).Get("root");
			assertEquals(2, root.size());
			// Each root entry is one row map whose keys keep the column case; the second row by id
			// is OE1XYZ with id 2.
			assertEquals("{Call=OE1XYZ, id=2}", root.get(1).toString());
			dbutils._deleterecord(sql, "log", map("Call", "DL1ABC"));
			// No matching row gives an uninitialized Map.
			assertFalse(dbutils._executemap(sql, "SELECT * FROM log WHERE Call = ?", new String[] {"DL1ABC"}).IsInitialized());
			sql.Close();
			// Reopening shows what reached the file: the update and delete, and nothing from the
			// failed batch.
			sql.InitializeSQLite(dir, "log.db", false);
			assertEquals("OE1XYZ|30m", sql.ExecQuerySingleResult("SELECT group_concat(Call || '|' || Band) FROM log"));
			sql.Close();
			return null;
		});
	}
}
