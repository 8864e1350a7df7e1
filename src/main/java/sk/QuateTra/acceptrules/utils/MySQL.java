/*
 * Holds one JDBC connection to a MySQL database, its URL built from host, port and database name;
 * open() must run before update() or query(), which run the SQL text as given and print
 * SQLExceptions rather than throw them.
 */
package sk.QuateTra.acceptrules.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class MySQL {
	
	private String url, username, password;
	private Connection connection;
	
	public MySQL(String host, int port, String database, String username, String password) {
		this.url = "jdbc:mysql://" + host + ":" + port + "/" + database;
		this.username = username;
		this.password = password;
	}
	
	public void open() {
		try {
			connection = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void update(String sql) {
		try(Statement st = connection.createStatement()) {
			st.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public ResultSet query(String sql) {
		try(Statement st = connection.createStatement()) {
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			// Copying into a CachedRowSet keeps the rows readable after the statement, and with it
			// the live result set, is closed; a failed query yields null.
			rows.populate(st.executeQuery(sql));
			return rows;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
