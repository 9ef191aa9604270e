// Stand-in for the runtime the code was written for: SQLite access over sqlite-jdbc.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.sql.*;
import java.util.ArrayList;
import javafx.application.Platform;

public class SQL {
	private Connection connection;
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	/** A missing file throws unless create is true; an open connection is closed first. */
	public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws SQLException {
		Close();
		java.io.File f = new java.io.File(dir, fileName);
		if (!createIfNeeded && !f.exists())
			throw new SQLException("File not found: " + f);
		connection = DriverManager.getConnection("jdbc:sqlite:" + f.getAbsolutePath());
	}

	public boolean IsInitialized() {
		return connection != null;
	}

	public void Close() {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connection = null;
	}

	private PreparedStatement prepare(String query, List args) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(query);
		if (args != null && args.IsInitialized())
			for (int i = 0; i < args.getSize(); i++)
				ps.setObject(i + 1, args.Get(i));
		return ps;
	}

	public void ExecNonQuery(String query) throws SQLException {
		ExecNonQuery2(query, null);
	}

	public void ExecNonQuery2(String query, List args) throws SQLException {
		try (PreparedStatement ps = prepare(query, args)) {
			ps.execute();
		}
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, null);
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		PreparedStatement ps = prepare(query, args);
		ps.closeOnCompletion();
		ResultSetWrapper rs = new ResultSetWrapper();
		rs.rs = ps.executeQuery();
		return rs;
	}

	public String ExecQuerySingleResult(String query) throws SQLException {
		return ExecQuerySingleResult2(query, null);
	}

	public String ExecQuerySingleResult2(String query, List args) throws SQLException {
		try (PreparedStatement ps = prepare(query, args); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void BeginTransaction() throws SQLException {
		connection.setAutoCommit(false);
	}

	public void TransactionSuccessful() throws SQLException {
		connection.commit();
		connection.setAutoCommit(true);
	}

	public void Rollback() throws SQLException {
		connection.rollback();
		connection.setAutoCommit(true);
	}

	public void AddNonQueryToBatch(String query, List args) {
		batch.add(new Object[] { query, args });
	}

	/** Runs the batch in one transaction and posts <name>_nonquerycomplete [Boolean] with the returned object as sender. */
	public Object ExecNonQueryBatch(BA ba, String eventName) {
		Object sender = new Object();
		boolean ok = true;
		// The batch runs on the calling thread before returning, and only the event is posted,
		// unlike B4X, which runs ExecNonQueryBatch in the background.
		try {
			connection.setAutoCommit(false);
			for (Object[] b : batch)
				ExecNonQuery2((String) b[0], (List) b[1]);
			connection.commit();
		} catch (SQLException e) {
			ok = false;
			e.printStackTrace();
			try {
				connection.rollback();
			} catch (SQLException e2) {
				e2.printStackTrace();
			}
		} finally {
			batch.clear();
			try {
				connection.setAutoCommit(true);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		boolean success = ok;
		Platform.runLater(() -> ba.raiseEvent(sender, eventName + "_nonquerycomplete", success));
		return sender;
	}

	public static class ResultSetWrapper {
		ResultSet rs;

		public boolean NextRow() throws SQLException {
			return rs.next();
		}

		public String GetString(String column) throws SQLException {
			return rs.getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return rs.getString(index + 1);
		}

		public long GetLong2(int index) throws SQLException {
			return rs.getLong(index + 1);
		}

		public double GetDouble2(int index) throws SQLException {
			return rs.getDouble(index + 1);
		}

		public String GetColumnName(int index) throws SQLException {
			return rs.getMetaData().getColumnName(index + 1);
		}

		public int getColumnCount() throws SQLException {
			return rs.getMetaData().getColumnCount();
		}

		public boolean IsInitialized() {
			return rs != null;
		}

		public void Close() throws SQLException {
			rs.close();
		}
	}
}
