/*
 * Keeps a registry of database connection managers keyed by a configured instance key, each built
 * once from Properties loaded from an XML or properties file, a stream, or a Properties object.
 * Connection settings are passed through SecretManager decryption, while the SQL syntax tokens
 * (delimiters, wildcards, blocks, pagination base) are stored as read. Each manager owns a map
 * from open Connection to an availability flag, guarded by synchronizing on that map.
 * getConnection reuses a free valid connection or opens a new auto-commit one, and closeConnection
 * either returns it to the map or closes it. close() shuts down pooled connections of every
 * registered manager.
 */
package it.jallara.orm;

import it.jallara.orm.pojo.Pojo;
import it.jallara.security.SecretManager;
import it.jallara.servlet.scope.Application;
import it.jallara.util.Util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class ConnectionManager {

	/** chiave istanza nel file di properties */
	private static final String KEY = "key";

	/** format connessione, contiene i token {PROTOCOL}, {SERVER}, {PORT}, {DATABASE}, {PROPERTIES} */
	private static final String FORMAT = "format";

	/** driver */
	private static final String DRIVER = "driver";

	/** protocollo */
	private static final String PROTOCOL = "protocol";

	/** server */
	private static final String SERVER = "server";

	/** porta */
	private static final String PORT = "port";

	/**
	 * database, i token {BASE} e {PROJECT-FOLDER} vengono sostituiti dai
	 * rispettivi percorsi
	 */
	private static final String DATABASE = "database";

	/** username */
	private static final String USERNAME = "username";

	/** password */
	private static final String PASSWORD = "password";

	/** altre proprietà di connessione */
	private static final String PROPERTIES = "properties";

	/** numero connessioni persistenti al database */
	private static final String CONNPOOL = "connectionspool";

	/** readOnly */
	private static final String READONLY = "readonly";

	/** lowerCase */
	private static final String LOWERCASE = "lowercase";

	// /////////////////////////////////////////////////////////////////////////
	// delimitatori
	// /////////////////////////////////////////////////////////////////////////

	private static final String OPEN_DELIMITER = "openDelimiter";

	private static final String CLOSED_DELIMITER = "closedDelimiter";

	private static final String TEXT_DELIMITER = "textDelimiter";

	private static final String WORDS_SEPARATOR = "wordsSeparator";

	private static final String FIELDS_CHAINER = "fieldsChainer";

	private static final String INSTRUCTIONS_SEPARATOR = "instructionsSeparator";

	private static final String ALL_WILDCARD = "allWildcard";

	private static final String JOLLY_WILDCARD = "jollyWildcard";

	private static final String OPEN_BLOCK = "openBlock";

	private static final String CLOSE_BLOCK = "closeBlock";

	private static final String PAGINATION_BASE = "paginationBase";

	/**
	 * Key returned by the no-argument getInstance() and used when getInstance(String) gets an
	 * empty key.
	 */
	public static final String DEFAULT_KEY = "DEFAULT";

	/**
	 * The helpers compare the protocol string against the constant names ignoring case, so "MySql"
	 * matches MYSQL. A null protocol throws NullPointerException.
	 */
	public static enum Protocol {
		MYSQL, SQLITE, POSTGRESQL, SQLSERVER;

		public static boolean isMySQL(String protocol) {
			return protocol.equalsIgnoreCase(MYSQL.name());
		}

		public static boolean isSQLite(String protocol) {
			return protocol.equalsIgnoreCase(SQLITE.name());
		}

		public static boolean isPostgres(String protocol) {
			return protocol.equalsIgnoreCase(POSTGRESQL.name());
		}

		public static boolean isSQLServer(String protocol) {
			return protocol.equalsIgnoreCase(SQLSERVER.name());
		}
	}

	// istanze del gestore
	private static Map<String, ConnectionManager> instances = new Hashtable<String, ConnectionManager>();

	// /////////////////////////////////////////////////////////////////////////
	// proprietà istanza
	// /////////////////////////////////////////////////////////////////////////

	/** chiave istanza */
	private String key = null;

	/** format connessione, contiene i token {PROTOCOL}, {SERVER}, {PORT}, {DATABASE}, {PROPERTIES} */
	private String format = null;

	/** driver */
	private String driver = null;

	/** protocollo */
	private String protocol = null;

	/** server */
	private String server = null;

	/** porta */
	private String port = null;

	/**
	 * database, i token {BASE} e {PROJECT-FOLDER} vengono sostituiti dai
	 * rispettivi percorsi
	 */
	private String database = null;

	/** username */
	private String userName = null;

	/** password */
	private String password = null;

	/** altre proprietà di connessione */
	private String properties = null;

	/** numero connessioni persistenti al database */
	private int connectionsPool = 10;

	/** readonly */
	private boolean readOnly = false;

	/** lowerCase */
	private boolean lowerCase = false;

	/**
	 * Used by format() both to wrap identifier segments and to recognise parts that are already
	 * quoted.
	 */
	private String openDelimiter = null;

	private String closedDelimiter = null;

	private String textDelimiter = null;

	private String wordsSeparator = null;

	/**
	 * Separator placed between segments of a qualified name and between the parts joined by
	 * format().
	 */
	private String fieldsChainer = null;

	private String instructionsSeparator = null;

	private String allWildcard = null;

	private String jollyWildcard = null;

	private String openBlock = null;

	private String closeBlock = null;

	/**
	 * Held as text and parsed on every getPaginationBase() call. It defaults to "0" when missing.
	 */
	private String paginationBase = null;

	// /////////////////////////////////////////////////////////////////////////
	// connessioni alla base dati map in cui:
	// ... key connessioni instaziate
	// ... valori disponibilità (true disponibile - false in uso)
	// /////////////////////////////////////////////////////////////////////////
	private Map<Connection, Boolean> connections = null;

	/**
	 * imposta la prima istanza del gestore
	 * 
	 * @param configFileName
	 */
	public static void setInstance(String configFileName) {
		// Only names ending in .xml or .properties, in any case, are accepted. Anything else,
		// including an empty name, is silently ignored. The extension also picks XML or plain
		// loading.
		if ( Util.isEmpty(configFileName) || !(configFileName.toLowerCase().endsWith(".xml") || configFileName.toLowerCase().endsWith(".properties")) ) {
			return;
		}
		// The stream overload handles its own load errors, so this catch mainly sees a file that
		// cannot be opened or an exception thrown while building the manager, such as a
		// non-numeric pool size.
		try {
			try ( FileInputStream fis = new FileInputStream(configFileName) ) {
				setInstance(fis, configFileName.toLowerCase().endsWith(".xml"));
			} 
		} catch ( Exception e ) {
			System.err.println("impossibile trovare il file ".concat(configFileName));
		}
	}

	/**
	 * imposta la prima istanza del gestore
	 * 
	 * @param is
	 * @param xml
	 */
	public static void setInstance(InputStream is, boolean xml) {
		Properties p = new Properties();
		// Even after a failed load, setInstance(p) still runs with whatever properties were read,
		// possibly none.
		try {
			if ( xml ) {
				p.loadFromXML(is);
			} else {
				p.load(is);
			}
		} catch ( Exception e ) {
			System.err.println("impossibile trovare o caricare il file di configurazione");
		}
		setInstance(p);
	}

	/**
	 * imposta la prima istanza del gestore
	 * 
	 * @param p
	 */
	public static synchronized void setInstance(Properties p) {
		// The key is decrypted before lookup. The first manager registered under a key wins, and
		// later configurations with the same key are ignored. Synchronization keeps two concurrent
		// calls from both creating one.
		String key = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(KEY)));
		if ( !instances.containsKey(key) ) {
			instances.put(key, new ConnectionManager(p));
		}
	}

	/**
	 * 
	 * @param key
	 * @return
	 */
	public static ConnectionManager getInstance(String key) {
		// An empty key falls back to the default manager. A key never registered yields null.
		if ( Util.isEmpty(key) ) {
			return getInstance();
		}
		return instances.get(key);
	}

	/**
	 * gestore default
	 * 
	 * @return
	 */
	public static ConnectionManager getInstance() {
		return instances.get(DEFAULT_KEY);
	}

	/**
	 * costruttore
	 * 
	 * @param p
	 */
	private ConnectionManager(Properties p) {
		// Each connection setting is decrypted through SecretManager before use.
		key = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(KEY)));
		format = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(FORMAT)));
		driver = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(DRIVER)));
		protocol = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(PROTOCOL)));

		server = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(SERVER)));
		port = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(PORT)));
		database = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(DATABASE)));
		// {BASE} becomes the web root's real path, then doubled slashes are collapsed. For
		// example, "{BASE}/data/app.db" with root "/srv/web/" gives "/srv/web//data/app.db" and
		// then "/srv/web/data/app.db".
		database = database.replace("{BASE}", Util.getRealPath("/")).replace("//", "/");
		// {PROJECT-FOLDER} is substituted only when a servlet context exists and defines the
		// projectFolder init parameter. Otherwise the token stays, with a warning logged if it is
		// present.
		if ( Application.getContext() != null ) { 
			if ( !Util.isEmpty(Application.getContext().getInitParameter("projectFolder")) ) {
				database = database.replace("{PROJECT-FOLDER}", Application.getContext().getInitParameter("projectFolder")).replace("//", "/");
			} else if ( database.contains("{PROJECT-FOLDER}") ) {
				Util.log("--- ATTENZIONE --- init parameter projectFolder mancante!");
			}
		}

		userName = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(USERNAME)));
		password = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(PASSWORD)));
		properties = SecretManager.getInstance().decrypt(Util.trim(p.getProperty(PROPERTIES)));
		// Guarantees a non-null value, because getConnectionString substitutes it with
		// String.replace, which rejects null.
		if ( Util.isEmpty(properties) ) {
			properties = "";
		}

		// The flags and pool size are overridden only when their raw property is present, and are
		// parsed after decryption. A non-numeric pool size throws NumberFormatException out of the
		// constructor.
		if ( !Util.isEmpty(p.getProperty(READONLY)) ) {
			readOnly = Util.isTrue(SecretManager.getInstance().decrypt(Util.trim(p.getProperty(READONLY))));
		}

		if ( !Util.isEmpty(p.getProperty(LOWERCASE)) ) {
			lowerCase = Util.isTrue(SecretManager.getInstance().decrypt(Util.trim(p.getProperty(LOWERCASE))));
		}

		if ( !Util.isEmpty(p.getProperty(CONNPOOL)) ) {
			connectionsPool = Integer.parseInt(SecretManager.getInstance().decrypt(Util.trim(p.getProperty(CONNPOOL))));
		}

		// The SQL syntax tokens are read as plain trimmed text, without decryption.
		openDelimiter = Util.trim(p.getProperty(OPEN_DELIMITER));

		closedDelimiter = Util.trim(p.getProperty(CLOSED_DELIMITER));

		textDelimiter = Util.trim(p.getProperty(TEXT_DELIMITER));

		wordsSeparator = Util.trim(p.getProperty(WORDS_SEPARATOR));

		fieldsChainer = Util.trim(p.getProperty(FIELDS_CHAINER));

		instructionsSeparator = Util.trim(p.getProperty(INSTRUCTIONS_SEPARATOR));

		allWildcard = Util.trim(p.getProperty(ALL_WILDCARD));

		jollyWildcard = Util.trim(p.getProperty(JOLLY_WILDCARD));

		openBlock = Util.trim(p.getProperty(OPEN_BLOCK));

		closeBlock = Util.trim(p.getProperty(CLOSE_BLOCK));

		paginationBase = Util.trim(p.getProperty(PAGINATION_BASE));
		paginationBase = Util.isEmpty(paginationBase) ? "0" : paginationBase;

		// Loading the driver class lets DriverManager find it. A failure is only printed, so later
		// connection attempts fail and getConnection returns null.
		try {
			Class.forName(driver);
		} catch ( Exception e ) {
			System.err.println("impossibile trovare o caricare il driver richiesto: [" + driver + "]");
		}
		// In debug mode at most one connection is kept in the pool, whatever the configured size.
		if ( Application.isDebug() ) {
			connectionsPool = 1;
		}
		// The pool starts empty. Connections are opened lazily by getConnection.
		connections = new HashMap<Connection, Boolean>();
	}

	/**
	 * chiude le connessioni
	 */
	public static void close() {
		Util.log("Close all connections");
		// Visits every registered manager, not just the default one.
		for (ConnectionManager cm : instances.values()) {
			cm.closeConnections();
		}
	}

	/**
	 * chiude le connessioni
	 */
	private void closeConnections() {
		// Locks the same map as getConnection and closeConnection. Close errors are logged per
		// connection, and the map is cleared even for connections still in use.
		synchronized (connections) {
			for (Connection c : connections.keySet()) {
				try {
					c.close();
				} catch ( Exception e ) {
					Util.logException(e);
				}
			}
			connections.clear();
		}
	}

	/**
	 * effettua il ping sulla connessione
	 * 
	 * @param c
	 * @return
	 */
	private boolean isConnectionValid(Connection c) {
		// A null connection counts as invalid.
		boolean closed = true;
		if ( c != null ) {
			try {
				// se la connessione è chiusa non esiste neppure
				closed = c.isClosed();
				// verifica se il database è valido
				if ( !isSQLite() ) {
					// Besides isClosed, a 3-second isValid check runs for every protocol except
					// SQLite, which relies on isClosed alone.
					closed = closed || !c.isValid(3);
				}
			} catch ( Exception e ) {
				// Any error while checking counts as invalid, so the connection is discarded.
				closed = true;
			}
		}
		return !closed;
	}

	/**
	 * apre una nuova connessione db
	 * 
	 * @param autoCommit
	 * @return
	 * @throws SQLException
	 */
	private Connection newConnection(boolean autoCommit) throws SQLException {
		// Credentials are passed only when a user name is configured; otherwise the connection
		// string alone is used.
		Util.log(Util.now().toString().concat(" - new database connection to ").concat(getConnectionString()));
		Connection c = null;
		if ( Util.isEmpty(userName) ) {
			c = DriverManager.getConnection(getConnectionString());
		} else {
			c = DriverManager.getConnection(getConnectionString(), userName, password);
		}
		c.setAutoCommit(autoCommit);
		return c;
	}

	/**
	 * restituisce una connessione libera dal pool o ne apre una nuova
	 * 
	 * @return
	 */
	protected Connection getConnection() {
		try {
			// A pool size of zero or less disables pooling: every call opens a new connection, and
			// closeConnection closes it because it is never in the map.
			if ( connectionsPool > 0 ) {
				synchronized (connections) {
					List<Connection> invalids = new ArrayList<Connection>();
					for (Connection c : connections.keySet()) {
						// A true flag means free. Free but invalid connections are closed and
						// collected, then removed after iteration, because removing keys while
						// iterating keySet would throw ConcurrentModificationException.
						if ( connections.get(c) ) {
							// verifica se la connessione è ancora valida
							if ( !isConnectionValid(c) ) {
								invalids.add(c);
								try {
									c.close();
								} catch ( Exception e ) {
								}
								continue;
							}
							// Marks the connection busy before returning it. Pending invalid
							// entries are removed first, because the loop stops here.
							connections.put(c, false);
							for (Connection ic : invalids) {
								connections.remove(ic);
							}
							return c;
						}
					}
					// rimozione connessioni 'down'
					for (Connection ic : invalids) {
						connections.remove(ic);
					}
					// non ci sono connessioni libere
					Connection c = newConnection(true);
					// When the pool is full, the new connection is returned untracked. For
					// example, with a size of 10 and all 10 busy, the eleventh is opened outside
					// the map and is closed when released.
					if ( connections.size() < connectionsPool ) {
						connections.put(c, false);
					}
					return c;
				}
			}
			// nuova connessione
			return newConnection(true);

		} catch ( Exception e ) {
			// Any failure is logged and null is returned, so callers must check for null.
			Util.logException(e);
		}
		return null;
	}

	/**
	 * Always a fresh connection with auto-commit off, never placed in the map, so closeConnection
	 * closes it outright. The caller handles commit and rollback.
	 */
	public Connection openConnectionForTransaction() {
		try {
			// nuova connessione
			return newConnection(false);
		} catch ( Exception e ) {
			Util.logException(e);
		}
		return null;
	}

	/**
	 * chiude una connessione jdbc
	 * 
	 * @param c
	 */
	protected void closeConnection(Connection c) {
		try {
			synchronized (connections) {
				// Pooled connections are only flagged free and stay open. Any other connection is
				// closed.
				if ( connectionsPool > 0 && connections.containsKey(c) ) {
					connections.put(c, true);
				} else {
					c.close();
					Util.log(Util.now().toString().concat(" - close database connection to ").concat(getDatabase()));
				}
			}
		} catch ( Exception e ) {
			Util.logException(e);
		}
	}

	/**
	 * costruisce una query
	 * 
	 * @param pojoClass
	 * @return
	 */
	protected Query getQuery(Persister<? extends Pojo> persister, Class<? extends Pojo> pojoClass, Connection conn) {
		// The query is bound to this manager, for its dialect tokens, and to the given connection.
		return new Query(persister, pojoClass, this, conn);
	}

	/**
	 * incolonna una serie di token
	 * 
	 * @param parts
	 * @return
	 */
	public String format(String...parts) {
		// A null or empty argument list yields null. Empty individual parts are skipped.
		if ( parts == null || parts.length == 0 ) {
			return null;
		}
		ArrayList<String> array = new ArrayList<String>();
		for (String part : parts) {
			if ( !Util.isEmpty(part) ) {
				// A part that already starts with the open delimiter is kept whole. Any other part
				// is split on dots and each segment is wrapped. For example, with backtick
				// delimiters and "." as chainer, format("t.name", "`x`") gives "`t`.`name`.`x`".
				if ( !part.startsWith(getOpenDelimiter()) ) {
					String[] subParts = part.split("\\.");
					for (int i = 0; i < subParts.length; i++) {
						subParts[i] = getOpenDelimiter().concat(subParts[i]).concat(getClosedDelimiter());
					}
					part = Util.joinArray(subParts, getFieldsChainer());
				}
				array.add(part);
			}
		}
		return Util.joinArray(array.toArray(), getFieldsChainer());
	}

	/**
	 * ritorna la stringa di connessione
	 * 
	 * @return
	 */
	public String getConnectionString() {
		String connectionString = format;
		connectionString = connectionString.replace("{PROTOCOL}", protocol);
		connectionString = connectionString.replace("{SERVER}", server);
		connectionString = connectionString.replace("{PORT}", port);
		connectionString = connectionString.replace("{DATABASE}", database);
		connectionString = connectionString.replace("{PROPERTIES}", properties);
		return connectionString;
	}

	/**
	 * base dati mysql
	 * 
	 * @return
	 */
	public boolean isMySQL() {
		return Protocol.isMySQL(getProtocol());
	}

	/**
	 * base dati sqlite
	 * 
	 * @return
	 */
	public boolean isSQLite() {
		return Protocol.isSQLite(getProtocol());
	}

	/**
	 * base dati postgresql
	 * 
	 * @return
	 */
	public boolean isPostgreSQL() {
		return Protocol.isPostgres(getProtocol());
	}

	/**
	 * base dati Microsoft SQL Server
	 * 
	 * @return
	 */
	public boolean isSqlServer() {
		return Protocol.isSQLServer(getProtocol());
	}

	/**
	 * base dati di tipo filebased
	 * 
	 * @return
	 */
	public boolean isFilebased() {
		// Only SQLite is treated as file based.
		return isSQLite();
	}

	public String getKey() {
		return key;
	}

	public String getFormat() {
		return format;
	}

	public String getDriver() {
		return driver;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getServer() {
		return server;
	}

	public String getPort() {
		return port;
	}

	public String getDatabase() {
		return database;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getProperties() {
		return properties;
	}

	public String getOpenDelimiter() {
		return openDelimiter;
	}

	public String getClosedDelimiter() {
		return closedDelimiter;
	}

	public String getTextDelimiter() {
		return textDelimiter;
	}

	public String getWordsSeparator() {
		return wordsSeparator;
	}

	public String getFieldsChainer() {
		return fieldsChainer;
	}

	public String getInstructionsSeparator() {
		return instructionsSeparator;
	}

	public String getAllWildcard() {
		return allWildcard;
	}

	public String getJollyWildcard() {
		return jollyWildcard;
	}

	public String getOpenBlock() {
		return openBlock;
	}

	public String getCloseBlock() {
		return closeBlock;
	}

	/**
	 * Throws NumberFormatException if the configured value is not an integer.
	 */
	public int getPaginationBase() {
		return Integer.parseInt(paginationBase);
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	/**
	 * Returns the same field as getReadOnly; the same pairing holds for isLowerCase and
	 * getLowerCase.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	public boolean getLowerCase() {
		return lowerCase;
	}

	public boolean isLowerCase() {
		return lowerCase;
	}

}
