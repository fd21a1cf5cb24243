package it.jallara.orm;

import it.jallara.exception.PersisterException;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.PojoBean;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Day;
import it.jallara.util.Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

import javax.imageio.ImageIO;

public abstract class Persister<T extends Pojo> implements Serializable {
    private static final long serialVersionUID = -4579130202389827809L;

    /**
     * Il key di default passato al comando di modifica delle tabelle.
     */
    public final Long EXEC_MODIFY_PK = 0L;

    /**
     * La classe del POJO (Plain old Java Object) gestito dall'ORM.
     */
    private Class<T> clazz = null;

    /**
     * Il key (chiave) utilizzato per la (eventuale) gestione di connessioni multiple.
     */
    private String _connectionKey = null;

    /**
     * La connessione utilizzata dall'ORM.
     */
    private Connection _connection = null;

    /**
     * Lo schema del database nel caso è necessario definirne l'utilizzo o meno all'interno dei comandi.
     */
    private String _schema = null;

    /**
     * La tabella utilizzata dall'ORM.
     */
    private String _table = null;

    /**
     * La sorgente (tabelle con eventuali join) utilizzata dall'ORM.
     */
    private String _source = null;

    /**
     * La chiave primaria utilizzata dall'ORM.
     */
    private String _primaryKey = null;

    /**
     * L'elenco delle colonne utilizzate dall'ORM per il collegamento dei dati che si vogliono "trasportare".
     */
    private String columnsList = null;

    /**
     * If any of connection key, schema, table or primary key is given, the column list and the
     * FROM source are built here. When all four are empty, the getters compute them lazily from
     * PersisterUtil.
     */
    public Persister(Class<T> clazz, Connection connection, String connectionKey, String schema, String table, String primaryKey) {
        this.clazz = clazz;
        _connection = connection;
        _connectionKey = connectionKey;
        _schema = schema;
        _table = table;
        _primaryKey = primaryKey;

        if (Util.isEmpty(_connectionKey) && Util.isEmpty(_schema) && Util.isEmpty(_table) && Util.isEmpty(_primaryKey)) {
            // Senza parametri espliciti i dati sono calcolati al bisogno dai getter.
            return;
        }

        ConnectionManager cm = ConnectionManager.getInstance(_connectionKey);

        StringJoiner sjColumnsList = new StringJoiner(cm.getWordsSeparator());
        StringJoiner sjSource = new StringJoiner(" ");

        Class<?> c = null;
        Class<?> cPrec = null;
        String tableName = null;
        
        // Walks from clazz up to Pojo. Every class adds its columns, and each class with a table
        // is joined to the previous mapped class on their primary keys.
        for (c = clazz; c != Pojo.class; c = c.getSuperclass()) {
            for (String column : PersisterUtil.getColumns(c)) {
                sjColumnsList.add(cm.format(column));
            }
            
            tableName = PersisterUtil.getTable(c);
            
            if (!Util.isEmpty(tableName)) {
                if (cPrec == null) {
                    // The first, most derived class with a table opens the source. Classes without
                    // a table add columns but no join, and do not become the previous class.
                    sjSource.add(cm.format(getSchema(c), getTable(c)));
                } else {
                    // For B extends A, both mapped, this gives "B INNER JOIN A ON A.pkA = B.pkB",
                    // with names formatted by the connection manager.
                    sjSource.add("INNER JOIN {CURRENT} ON {CURRENT-PK} = {PREV-PK}"
                            .replace("{CURRENT}", cm.format(getSchema(c), getTable(c)))
                            .replace("{CURRENT-PK}", cm.format(getSchema(c), getTable(c), getPrimaryKey(c)))
                            .replace("{PREV-PK}", cm.format(getSchema(cPrec), getTable(cPrec), getPrimaryKey(cPrec))));
                }

                cPrec = c;
            }
        }
        if (!Util.isEmpty(getTable(clazz)) && !Util.isEmpty(getPrimaryKey(clazz))) {
            // The managed class's primary key goes last in the column list, so populateObject can
            // read the id from the result.
            sjColumnsList.add(cm.format(getSchema(clazz), getTable(clazz), getPrimaryKey(clazz)));
        }
        columnsList = sjColumnsList.toString();
        _source = sjSource.toString();
    }

    public Persister(Class<T> clazz, Connection connection, String connectionKey, String schema, String table) {
        this(clazz, connection, connectionKey, schema, table, null);
    }

    public Persister(Class<T> clazz, Connection connection, String connectionKey, String schema) {
        this(clazz, connection, connectionKey, schema, null);
    }

    public Persister(Class<T> clazz, Connection connection, String connectionKey) {
        this(clazz, connection, connectionKey, null);
    }

    public Persister(Class<T> clazz, Connection connection) {
        this(clazz, connection, null);
    }

    public Persister(Class<T> clazz) {
        this(clazz, null);
    }

    public ConnectionManager getConnectionManager(Class<?> c) {
        // Keyed by the connection key of c. For classes other than the managed one, that key comes
        // from PersisterUtil each time.
        return ConnectionManager.getInstance(getConnectionKey(c));
    }

    public ConnectionManager getConnectionManager() {
        return getConnectionManager(clazz);
    }

    public boolean isDebugLog() {
        return true;
    }

    protected Connection getConnection() {
        return _connection;
    }

    /**
     * Il metodo viene invocato dal metodo di aggiornamento quando il POJO non ha una primary key,
     * potendo aggiungere le condizioni alla query di aggiornamento.
     *
     * @param q L'oggetto che rappresenta il comando SQL.
     * @param t L'oggetto da aggiornare.
     */
    protected void setUpdateWhereCondition(Query q, T t) {

    }

    /**
     * Restituisce il key passato al comando di aggiornamento per identificare l'elemento.
     *
     * @param t L'oggetto su cui è richiesto l'aggiornamento.
     * @return Il key da utilizzare per l'aggiornamento dell'oggetto.
     */
    protected String getUpdateLockKey(T t) {
        // Passed to executeModify by update. Overriding it changes the key used for every table in
        // the hierarchy.
        return Util.trim(t.getId());
    }

    /**
     * For a class other than clazz the value always comes fresh from PersisterUtil. For clazz it
     * is cached on first use. A null result is not cached and is looked up again on the next call.
     * The getters below follow the same rule.
     */
    protected String getConnectionKey(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getConnectionKey(c);
        }

        if (_connectionKey == null) {
            _connectionKey = PersisterUtil.getConnectionKey(c);
        }

        return _connectionKey;
    }

    protected String getConnectionKey() {
        return getConnectionKey(clazz);
    }
    
    protected String getSchema(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getSchema(c);
        }

        if (_schema == null) {
            _schema = PersisterUtil.getSchema(c);
        }

        return _schema;
    }

    protected String getSchema() {
        return getSchema(clazz);
    }
    
    protected String getTable(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getTable(c);
        }

        if (_table == null) {
            _table = PersisterUtil.getTable(c);
        }

        return _table;
    }

    protected String getTable() {
        return getTable(clazz);
    }

    protected String getPrimaryKey(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getPrimaryKey(c);
        }

        if (_primaryKey == null) {
            _primaryKey = PersisterUtil.getPrimaryKey(c);
        }

        return _primaryKey;
    }

    protected String getPrimaryKey() {
        return getPrimaryKey(clazz);
    }
    
    /**
     * A column list built by the constructor is non-null and takes precedence over the
     * PersisterUtil lookup.
     */
    protected String getColumnsList(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getColumnsList(c);
        }

        if (columnsList == null) {
            columnsList = PersisterUtil.getColumnsList(c);
        }

        return columnsList;
    }

    protected String getColumnsList() {
        return getColumnsList(clazz);
    }

    /**
     * A source built by the constructor, with its INNER JOIN chain, takes precedence over the
     * PersisterUtil lookup.
     */
    protected String getSource(Class<?> c) {
        if (c == null) {
            return null;
        }

        if (!c.equals(clazz)) {
            return PersisterUtil.getSource(c);
        }

        if (_source == null) {
            _source = PersisterUtil.getSource(c);
        }

        return _source;
    }

    protected String getSource() {
        return getSource(clazz);
    }
    
    /**
     * Per poter richiedere un file SQL specifico per il motore del database e con un nome personale.
     *
     * @param c    La classe di cui riprendere il percorso.
     * @param connMan Il gestore della connessione.
     * @param name Il nome del file SQL (senza l'estensione).
     * @return null oppure il contenuto del file trovato.
     */
    protected String getClassSQL(Class<?> c, ConnectionManager connMan, String name) {
        // The engine-specific file is tried first. For name "search" and protocol P it looks for
        // "search-P.sql", then "search.sql". Both are resolved against class c, so a subclass
        // looks beside its own class.
        String sql = Util.getClassResourceContent(c, name.concat("-").concat(connMan.getProtocol()).concat(".sql"));
        if (sql == null) {
            sql = Util.getClassResourceContent(c, name.concat(".sql"));
        }
        
        return sql;
    }

    /**
     * Per poter richiedere un file SQL specifico per il motore del database del persister e con un nome personale.
     *
     * @param persister Il persister della classe di cui riprendere il percorso.
     * @param name      Il nome del file SQL (senza l'estensione).
     * @return null oppure il contenuto del file trovato.
     */
    protected String getClassSQL(Persister<? extends Pojo> persister, String name) {
        return getClassSQL(persister.getClass(), persister.getConnectionManager(), name);
    }

    /**
     * Richiede un oggetto Query corretto con la connessione attuale dei dati.
     *
     * @param sql Il comando SQL da utilizzare (deve già essere scritto con i comandi formattati/correggibili).
     * @return Il comando (Query) SQL da utilizzare.
     */
    protected Query getQuery(String sql) {
        // An empty or null command leaves the query's command unset, so callers can build it with
        // the fluent methods.
        Query q = getConnectionManager().getQuery(this, clazz, _connection);

        if (!Util.isEmpty(sql)) {
            q.setCommand(sql);
        }

        return q;
    }

    /**
     * Metodo che richiede una query partendo da un file sql della <b>sola</b> classe gestita nel persister.
     *
     * @param name       Il nome del file da cui richiedere la query.
     * @param parameters I parametri da riempire per i ?.
     * @return La query con i dati richiesti.
     */
    protected Query getQueryByClassSQL(String name, Object... parameters) {
        // The SQL comes from this persister's own class, not from its superclasses. Parameters are
        // bound in order without LIKE wrapping; a null array binds nothing.
        Query q = getQuery(getClassSQL(this, name));

        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                q.setValue(parameters[i], Query.LikeEnum.NONE);
            }
        }

        return q;
    }

    protected Query getQuery() {
        return getQuery(null);
    }

    /**
     * Restituisce la query di ricerca in base al bean richiamante.
     *
     * @param bean Il bean della richiesta attuale.
     * @return La query di ricerca.
     */
    protected abstract Query getSearchQuery(HttpServletBean<? extends Pojo> bean);

    public List<T> search(HttpServletBean<? extends Pojo> bean, boolean paged) {
        Query q = null;

        if (!Util.isEmpty(bean.getSearchMethod())) {
            try {
                // Named search: the method with that name on this persister's class is invoked
                // with the bean and must return a Query. Any failure returns null instead of a
                // list.
                q = (Query) Util.getMethodByName(getClass(), bean.getSearchMethod()).invoke(this, bean);
            } catch (Exception e) {
                return null;
            }
        } else {
            q = getSearchQuery(bean);
        }

        if (paged) {
            // An offset of -1 selects page-number paging. Any other value is taken as a row
            // offset.
            if (bean.getOffset() == -1) {
                return getPaginatedByQuery(q, bean);
            } else {
                return getOffsetByQuery(q, bean);
            }
        } else {
            if (!Util.isEmpty(bean.getSortField())) {
                return getSortedByQuery(q, bean);
            } else {
                return getByQuery(q);
            }
        }
    }

    /**
     * Metodo per impostare l'ordinamento della query da una stringa.
     *
     * @param q          La query a cui aggiungere l'ordinamento.
     * @param sortField  Il campo di ordinamento: arriva dal bean della richiesta, quindi vale solo se fatto di nomi di campo (anche separati da virgole), altrimenti la query resta senza ordinamento.
     * @param sortOrder  1 se ascendente, altrimenti discendente.
     */
    private static void setOrderBy(Query q, String sortField, int sortOrder) {
        // Only word characters, dots, commas and whitespace are accepted. Any other character,
        // including a parenthesis, leaves the query without ORDER BY. The value comes from the
        // request, so this check keeps other text out of the command.
        if (!sortField.matches("[\\w.,\\s]+")) {
            return;
        }

        q.orderBy();

        if (!sortField.contains("(")) {
            // Ordinamento tipico.
            for (String field : sortField.split(",")) {
                q.append(q.format(Util.trim(field)));

                // Any value other than 1, including 0 or -1, means descending.
                if (sortOrder == 1) {
                    q.ascending();
                } else {
                    q.descending();
                }

                q.wordsSeparator();
            }

            // Removes the separator added after the last field.
            q.undo();
        } else {
            // Ordinamento da una espressione SQL.
            q.append(sortField);

            if (sortOrder == 1) {
                q.ascending();
            } else {
                q.descending();
            }
        }
    }

    /**
     * Sets one POJO field from the column with its mapped name. Any failure (missing setter, wrong
     * type, failed conversion) is swallowed, and the field keeps the value the new instance had.
     * Details go to stderr only in debug mode.
     */
    private void setClassFieldValue(ResultSet rs, T t, Field f, String columnName) {
        Object value = null;
        
        try {
            Method setter = Util.getSetterMethod(t, f);

            value = rs.getObject(columnName);

            // Null is handled first so that none of the conversions below ever see an SQL NULL.
            if (value == null) {
                setter.invoke(t, new Object[] {null});
            } else if (f.getType().equals(BufferedImage.class)) {
                try {
                    // Images are decoded from the raw column bytes. An unreadable image sets the
                    // field to null instead of dropping the whole row.
                    final BufferedImage img = ImageIO.read(new ByteArrayInputStream(rs.getBytes(columnName)));
                    img.flush();
                    setter.invoke(t, img);
                } catch (Exception e) {
                    setter.invoke(t, new Object[] {null});
                }
            } else if (f.getType().equals(Day.class)) {
                // A Day field is always filled through getDate, whatever object the driver
                // returned. This branch comes before the LocalDateTime one, so a Day field never
                // receives a Date.
                Date d = rs.getDate(columnName);
                Day day = d == null ? null : new Day(d);

                setter.invoke(t, day);
            } else if (value instanceof LocalDateTime) {
                final LocalDateTime ldt = (LocalDateTime) value;
                // This branch tests the driver value, not the field type. A LocalDateTime becomes
                // a java.util.Date in the application's default zone.
                final Date date = Date.from(ldt.atZone(Application.getDefaultZoneId()).toInstant());

                setter.invoke(t, date);
            } else if (f.getType().equals(UUID.class)) {
                // A UUID may arrive as bytes holding its text form, or as any object whose
                // toString is the text form. A malformed value throws and ends in the catch below,
                // leaving the field unset.
                final UUID uuid = UUID.fromString(value instanceof byte[] ? new String((byte[]) value) : value.toString());
                setter.invoke(t, uuid);
            } else if (value instanceof BigDecimal && !f.getType().equals(BigDecimal.class)) {
                // Numeric columns returned as BigDecimal are narrowed to double unless the field
                // is BigDecimal itself. A field of another numeric type therefore receives a
                // Double; if its setter refuses that, the value is skipped.
                setter.invoke(t, ((BigDecimal) value).doubleValue());
            } else {
                // Dato ottenuto senza problemi.
                setter.invoke(t, value);
            }
        } catch (Exception e) {
            // Non ha trovato il campo oppure non è riuscito ad impostare. Nel caso ignora il campo.
            if (Application.isDebug()) {
                Util.logException(e);

                System.err.println();
                System.err.println("-------------------------");
                System.err.println("Persister setClassFieldValue");
                System.err.println();
                System.err.print("Database field: ");
                System.err.print(columnName);
                System.err.print(" ");
                System.err.println(value == null ? "NULL" : value.getClass().getName());
                System.err.print("Pojo name: ");
                System.err.println(t.getClass().getName());
                System.err.print("Pojo field: ");

                if (f != null) {
                    System.err.print(f.getName());
                    System.err.print(" ");
                    System.err.println(f.getType().getName());
                } else {
                    System.err.print("field not found");
                }

                System.err.println();
            }
        }
    }

    /**
     * Per recuperare il valore di un campo per la scrittura nel database.
     *
     * @param object L'oggetto fisico.
     * @param field  Il campo del POJO da recuperare.
     * @return null (o se non trovato) oppure il valore letto.
     */
    private Object getClassFieldValue(T object, Field field) {
        // Value used when writing. A Day is written as its formatted text. A missing getter or a
        // failing call gives null, which is then bound as NULL.
        Object value = null;

        try {
            value = Util.getGetterMethod(object, field).invoke(object);

            if (value != null && value instanceof Day) {
                value = ((Day) value).format();
            }
        } catch (Exception e) {
            // Ignora il campo in quanto non trovato.
        }

        return value;
    }

    /**
     * Per recuperare la classe del POJO gestito dal Persister.
     * @return La classe del pojo gestito dal persister.
     */
    public Class<T> getPojoClass() {
        return clazz;
    }

    /**
     * @return Un POJO di default.
     */
    public T newPojoInstance() {
        // Requires a public no-argument constructor; otherwise null is returned.
        try {
            return clazz.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Popola il POJO attuale dal database.
     *
     * @param rs Il resultSet da cui estrarre le informazioni del POJO.
     * @return Il POJO attuale con le informazioni dei tipi dal database.
     * @throws PersisterException Se non riesce a recuperare il pojo.
     */
    private T populateObject(ResultSet rs) throws PersisterException {
        // Builds one POJO from the current row. Fields of every class from clazz up to Pojo are
        // matched case-insensitively against the column labels. Unmapped columns are ignored, and
        // fields without a matching column keep their defaults.
        T t = null;

        try {
            ResultSetMetaData metaData = rs.getMetaData();

            t = newPojoInstance();

            for (Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                for (Field f : PersisterUtil.getFields(c)) {
                    for (int i = 0; i < metaData.getColumnCount(); i++) {
                        // JDBC column indexes start at 1, hence i + 1. The first label that
                        // matches wins.
                        if (metaData.getColumnLabel(i + 1).equalsIgnoreCase(PersisterUtil.getColumnByField(c, f))) {
                            setClassFieldValue(rs, t, f, PersisterUtil.getColumnByField(c, f));
                            break;
                        }
                    }
                }
            }

            // The id is read only when the primary key column is present in the result.
            if (!Util.isEmpty(getPrimaryKey())) {
                for (int i = 0; i < metaData.getColumnCount(); i++) {
                    if (metaData.getColumnLabel(i + 1).equalsIgnoreCase(getPrimaryKey())) {
                        // getLong returns 0 for SQL NULL, so this check keeps a missing key as
                        // null rather than 0.
                        if (rs.getObject(getPrimaryKey()) != null) {
                            t.setId(rs.getLong(getPrimaryKey()));
                        } else {
                            t.setId(null);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a failed column lookup, is wrapped so that the whole row
            // fails.
            throw new PersisterException(e);
        }

        return t;
    }


    /**
     * Per consentire l'esecuzione di un comando in modo forzato con delle liste.
     *
     * @param command            Il comando aggiornato (con le liste e le condizioni che lo rendono specifico al comando devono già essere aggiornate).
     * @param listsReplacementsSizes Array che riporta la grandezza di ogni parametro di tipo List (solo i Lists della query devono essere in array).
     * @param parameters         I parametri da applicare in modo classico.
     * @throws PersisterException Se fallisce il comando attuale.
     */
    protected void executeCommand(String command, int[] listsReplacementsSizes, Object... parameters) throws PersisterException {
        // The list sizes go to setCommand together with the command. The plain parameters are then
        // bound in order, without LIKE wrapping.
        Query q = getQuery();
        q.setCommand(command, listsReplacementsSizes);
        for (int i = 0; i < parameters.length; i++) {
            q.setValue(parameters[i], Query.LikeEnum.NONE);
        }
        q.executeModify(command, EXEC_MODIFY_PK);
    }

    /**
     * Per eseguire un comando statico (prelevato da un file *.SQL).
     *
     * @param resource           Il nome del file da richiedere.
     * @param listsReplacementsSizes Array che riporta la grandezza di ogni parametro di tipo List (solo i Lists della query devono essere in array).
     * @param parameters         I parametri da applicare in modo classico.
     * @throws PersisterException Se fallisce il comando attuale.
     */
    protected void executeBySQLResource(String resource, int[] listsReplacementsSizes, Object... parameters) throws PersisterException {
        executeCommand(getClassSQL(this, resource), listsReplacementsSizes, parameters);
    }

    /**
     * Per eseguire un comando statico (prelevato da un file *.SQL).
     *
     * @param resource   Il nome del file da richiedere.
     * @param parameters I parametri da applicare in modo classico.
     * @throws PersisterException Se fallisce il comando attuale.
     */
    protected void executeBySQLResource(String resource, Object... parameters) throws PersisterException {
        executeBySQLResource(resource, null, parameters);
    }

    /**
     * Per consentire il recupero di un comando in modo forzato con delle liste.
     *
     * @param resource   Il nome del file da richiedere.
     * @param listsReplacementsSizes    Array che riporta la grandezza di ogni parametro di tipo List (solo i Lists della query devono essere in array).
     * @param parameters I parametri da applicare in modo classico.
     * @return L'elenco dei POJO trovati.
     */
    protected List<T> getBySQLResource(String resource, int[] listsReplacementsSizes, Object... parameters) {
        Query q = getQuery();
        q.setCommand(getClassSQL(this, resource), listsReplacementsSizes);
        for (int i = 0; i < parameters.length; i++) {
            q.setValue(parameters[i], Query.LikeEnum.NONE);
        }
        return getByQuery(q);
    }

    /**
     * Per eseguire una query statica (prelevato da un file *.SQL).
     *
     * @param resource   Il nome del file da richiedere.
     * @param parameters I parametri da applicare in modo classico.
     * @return L'elenco dei POJO trovati.
     */
    protected List<T> getBySQLResource(String resource, Object... parameters) {
        return getBySQLResource(resource, null, parameters);
    }

    /**
     * Per restituire il conteggio dei dati in base al comando.
     *
     * @param q       La query aggiornata da utilizzare per la query.
     * @param dispose true se necessario fare il dispose della query (per chiudere i ResultSet)
     * @return il numero dei record trovati oppure 0.
     */
    protected long getCountByQuery(Query q, boolean dispose) {
        // Returns 0 on any failure. A PersisterException is swallowed without logging, while other
        // exceptions are logged. qq is always disposed; q is disposed only when dispose is true.
        Query qq = null;
        long count = 0;

        try {
            // The shared count template sits beside Persister and wraps the caller's command at
            // {SQL}.
            String command = getClassSQL(Persister.class, getConnectionManager(), "count");
            command = command.replace("{SQL}", q.getCommand());

            qq = q.clone(command);

            try (ResultSet rs = qq.execute()) {
                if (rs != null && rs.next()) {
                    count = rs.getLong(1);
                }
            }
        } catch (PersisterException pe) {
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            if (qq != null) {
                qq.dispose();
            }

            if (dispose) {
                q.dispose();
            }
        }

        return count;
    }

    /**
     * Per restituire il conteggio dei dati in base al comando.
     *
     * @param q La query aggiornata da utilizzare per la query. Il dispose viene fatto al suo interno.
     * @return il numero dei record trovati oppure 0.
     */
    protected long getCountByQuery(Query q) {
        return getCountByQuery(q, true);
    }

    /**
     * Per avere il conteggio degli elementi della tabella associata al POJO.
     *
     * @return Il numero totale di elementi nel database.
     */
    public Number getCount() {
        // Uses getTable() as it is, without schema or formatting, and ignores search.sql.
        return getScalarByQuery(getQuery("SELECT COUNT(*) FROM ".concat(getTable())));
    }

    /**
     * Per recuperare i primi record di una query.
     *
     * @param q       La query d'origine per i dati.
     * @param numRows Il numero di righe da considerare.
     * @return L'elenco dei record richiesti (se possibile)
     */
    protected List<T> getFirstByQuery(Query q, long numRows) {
        // numRows fills {NUM} in the engine's "first" template. q is always disposed. The result
        // is empty on failure, never null.
        Query qq = null;
        List<T> list = new ArrayList<T>();

        try {
            String command = getClassSQL(Persister.class, getConnectionManager(), "first");
            command = command.replace("{SQL}", q.getCommand());
            command = command.replace("{NUM}", String.valueOf(numRows));

            qq = q.clone(command);

            try (ResultSet rs = qq.execute()) {
                if (rs != null) {
                    while (rs.next()) {
                        list.add(populateObject(rs));
                    }
                }
            }
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            if (qq != null) {
                qq.dispose();
            }

            q.dispose();
        }

        return list;
    }

    /**
     * Per caricare una pagina di dati da una query.
     *
     * @param q La query (non eseguita) preparata con i dati.
     * @param bean Il bean attuale.
     * @return L'elenco dei POJO dalla query parametrizzata.
     */
    protected List<T> getOffsetByQuery(Query q, HttpServletBean<? extends Pojo> bean) {
        Query qq = null;
        long pageSize = 0;
        long start = 0;
        long end = 0;
        String srcCommand = null;
        List<T> list = new ArrayList<T>();

        try {
            // A page size of 0 or less on the bean falls back to the application default.
            pageSize = bean.getPageSize() > 0 ? bean.getPageSize() : Application.getPageSize();
            start = bean.getOffset();
            // Offset window: offset 40 with page size 20 gives start 40 and end 59. Unlike
            // getPaginatedByQuery, no pagination base is added, no count is run and the bean is
            // not updated.
            end = (start + pageSize) - 1;

            String command = getClassSQL(Persister.class, getConnectionManager(), "paginate");

            srcCommand = q.getCommand();

            if (getConnectionManager().isSqlServer()) {
                String sortField = Util.isEmpty(bean.getSortField()) ? "1" : bean.getSortField();
                Query qOrder = getQuery();
                setOrderBy(qOrder, sortField, bean.getSortOrder());
                command = command.replace("{ORDER-BY-CLAUSE}", qOrder.getCommand());
            } else if (!Util.isEmpty(bean.getSortField())) {
                setOrderBy(q, bean.getSortField(), bean.getSortOrder());
                srcCommand = q.getCommand();
            }

            command = command.replace("{SQL}", srcCommand);
            command = command.replace("{START}", Long.toString(start));
            command = command.replace("{END}", Long.toString(end));
            command = command.replace("{PAGE-SIZE}", Long.toString(pageSize));

            qq = q.clone(command);

            try (ResultSet rs = qq.execute()) {
                if (rs != null) {
                    while (rs.next()) {
                        list.add(populateObject(rs));
                    }
                }
            }
        } catch (PersisterException pe) {
            Util.logException(pe);
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            if (qq != null) {
                qq.dispose();
            }

            q.dispose();
        }

        return list;
    }

    /**
     * Per caricare una pagina di dati da una query.
     *
     * @param q           La query (non eseguita) preparata con i dati.
     * @param bean        Il bean attuale.
     * @return L'elenco dei POJO dalla query parametrizzata.
     */
    protected List<T> getPaginatedByQuery(Query q, HttpServletBean<? extends Pojo> bean) {
        Query qq = null;
        long count = 0;
        long pageSize = 0;
        long pages = 0;
        long page = 0;
        long start = 0;
        long end = 0;
        String srcCommand = null;
        List<T> list = new ArrayList<T>();

        try {
            // The count runs with dispose false so q stays usable. The same query is wrapped again
            // below to fetch the page itself, and it is disposed in the finally block.
            count = getCountByQuery(q, false);
            pageSize = bean.getPageSize() > 0 ? bean.getPageSize() : Application.getPageSize();
            // Ceiling division. 45 rows at 20 per page give 2 full pages plus 1 for the remaining
            // 5 rows. 40 rows give exactly 2, and 0 rows give 0.
            pages = (count / pageSize) + (count % pageSize > 0 ? 1 : 0);
            page = bean.getPage();

            // The page is clamped to the last page first and only then raised to 1. With zero rows
            // (pages = 0) the page still ends up as 1, not 0, so start never goes below the
            // pagination base.
            page = page > pages ? pages : page;
            page = page > 0 ? page : 1;
            // Worked example: 45 rows, page size 20 and requested page 5 give pages = 3, the page
            // is clamped to 3, start = 40 + pagination base and end = start + 19. With a base of 1
            // that is rows 41 to 60; with a base of 0 it is rows 40 to 59.
            start = ((page - 1) * pageSize) + getConnectionManager().getPaginationBase();
            end = (start + pageSize) - 1;

            // The bean and the response headers get the computed values before the page query
            // runs. They are set even if fetching the rows then fails.
            bean.setPageSize(pageSize);
            bean.setPage(page);
            bean.setPages(pages);
            bean.setRecordCount(count);

            Transaction.setHeaderBean(bean.getResponse(), "pageSize", String.valueOf(pageSize));
            Transaction.setHeaderBean(bean.getResponse(), "page", String.valueOf(page));
            Transaction.setHeaderBean(bean.getResponse(), "pages", String.valueOf(pages));
            Transaction.setHeaderBean(bean.getResponse(), "recordCount", String.valueOf(count));

            String command = getClassSQL(Persister.class, getConnectionManager(), "paginate");

            srcCommand = q.getCommand();

            // The SQL Server template receives its ordering through the {ORDER-BY-CLAUSE}
            // placeholder, built on a separate query. "1" orders by the first column, so the
            // placeholder always gets an ordering even without a sort field.
            if (getConnectionManager().isSqlServer()) {
                String sortField = Util.isEmpty(bean.getSortField()) ? "1" : bean.getSortField();
                Query qOrder = getQuery();
                setOrderBy(qOrder, sortField, bean.getSortOrder());
                command = command.replace("{ORDER-BY-CLAUSE}", qOrder.getCommand());
            } else if (!Util.isEmpty(bean.getSortField())) {
                setOrderBy(q, bean.getSortField(), bean.getSortOrder());
                srcCommand = q.getCommand();
            }

            command = command.replace("{SQL}", srcCommand);
            command = command.replace("{START}", Long.toString(start));
            command = command.replace("{END}", Long.toString(end));
            command = command.replace("{PAGE-SIZE}", Long.toString(pageSize));

            qq = q.clone(command);

            try (ResultSet rs = qq.execute()) {
                if (rs != null) {
                    while (rs.next()) {
                        list.add(populateObject(rs));
                    }
                }
            }
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            if (qq != null) {
                qq.dispose();
            }

            q.dispose();
        }

        return list;
    }

    /**
     * Per caricare i dati ordinati da una query.
     *
     * @param q           La query (non eseguita) preparata con i dati.
     * @param bean        Il bean attuale.
     * @return L'elenco dei POJO dalla query parametrizzata.
     */
    protected List<T> getSortedByQuery(Query q, HttpServletBean<? extends Pojo> bean) {
        List<T> list = new ArrayList<T>();

        try {
            // The ORDER BY is appended directly to q, and q is disposed at the end.
            if (!Util.isEmpty(bean.getSortField())) {
                setOrderBy(q, bean.getSortField(), bean.getSortOrder());
            }

            try (ResultSet rs = q.execute()) {
                if (rs != null) {
                    while (rs.next()) {
                        list.add(populateObject(rs));
                    }
                }
            }
        } catch (PersisterException pe) {
            Util.logException(pe);
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            q.dispose();
        }

        return list;
    }

    /**
     * Metodo per ottenere una lista di oggetti. Utilizzare solo se il mappaggio file/classe è corretto.
     *
     * @param q La query da eseguire NON eseguita.
     * @return La lista di oggetti trovati nel database.
     */
    protected List<T> getByQuery(Query q) {
        // q is always disposed. Errors are logged, and the rows read before the error are still
        // returned.
        List<T> list = new ArrayList<T>();

        try {
            try (ResultSet rs = q.execute()) {
                while (rs.next()) {
                    list.add(populateObject(rs));
                }
            }
        } catch (PersisterException pe) {
            Util.logException(pe);
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            q.dispose();
        }

        return list;
    }

    /**
     * Parametrizza il caricamento di una lista di dati a seconda dei parametri e della scelta sul metodo di caricamento. Utilizzare solo se il mappaggio file/classe è corretto.
     *
     * @param q           La query (non eseguita) preparata con i dati.
     * @param bean        Il bean attuale.
     * @param paged       true se dati paginati oppure false nel caso contrario.
     * @return L'elenco dei POJO dalla query parametrizzata.
     */
    protected List<T> getByQuery(Query q, HttpServletBean<? extends Pojo> bean, boolean paged) {
        // Unlike search, the paged path here always uses page numbers and ignores the bean's
        // offset.
        if (paged) {
            return getPaginatedByQuery(q, bean);
        } else {
            if (!Util.isEmpty(bean.getSortField())) {
                return getSortedByQuery(q, bean);
            } else {
                return getByQuery(q);
            }
        }
    }

    /**
     * Metodo per ottenere un valore scalare (solo il primo campo il primo elemento) da una query.
     *
     * @param q La query da eseguire NON eseguita.
     * @return L'oggetto Number trovato nel database oppure null.
     */
    protected Number getScalarByQuery(Query q) {
        Number number = null;

        try {
            try (ResultSet rs = q.execute()) {
                if (rs.next()) {
                    // The first column must be numeric; otherwise the cast fails, is logged and
                    // null is returned. The result is also null when no row exists or a
                    // PersisterException occurs, which is not logged.
                    number = (Number) rs.getObject(1);
                }
            }
        } catch (PersisterException pe) {
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            q.dispose();
        }

        return number;
    }

    /**
     * Metodo per ottenere un valore scalare (solo il primo campo il primo elemento) da una query.
     *
     * @param q Il comando Query da eseguire (il comando query NON deve essere stato eseguito).
     * @return L'oggetto trovato nel database o null.
     */
    protected Object getObjectByQuery(Query q) {
        Object object = null;

        try {
            try (ResultSet rs = q.execute()) {
                if (rs.next()) {
                    // The first column of the first row, of whatever type the driver returns. Null
                    // when there is no row or the query fails.
                    object = rs.getObject(1);
                }
            }
        } catch (PersisterException pe) {
        } catch (Exception e) {
            Util.logException(e);
        } finally {
            q.dispose();
        }

        return object;
    }

    /**
     * Per leggere il primo POJO (in base all'ultima frase <b>Order By</b>) da una query.
     *
     * @param q La query da eseguire (la query deve già comprendere l'ordinamento) NON eseguita.
     * @return Il primo POJO letto dalla query o null se non ne ha trovati a sufficienza.
     */
    protected T getFirstByQuery(Query q) {
        // Null when no row matched.
        List<T> rows = getFirstByQuery(q, 1);
        return rows != null && !rows.isEmpty() ? rows.get(0) : null;
    }

    /**
     * Per accedere al comando SQL del search.sql della classe del persister.
     *
     * @return Il comando SQL da utilizzare per il Search.
     */
    private String getSearchSQL() {
        return getClassSQL(this, "search");
    }

    /**
     * Richiede l'alias utilizzato per il recupero dai file search.sql.
     *
     * @return L'alias della tabella da utilizzare in caso di ricerca.
     */
    private String getSearchAlias() {
        // Finds the alias given to the POJO's table in search.sql, falling back to the table name.
        // For a class with simple name Foo, "SELECT * FROM {TABLE-Foo} AS f WHERE ..." gives "f".
        String alias = getTable();
        String sql = getSearchSQL();
        String sqlIndex = null;

        if (Util.isEmpty(sql)) {
            return alias;
        }

        // Line breaks and tabs become spaces so that the keyword searches below only need to deal
        // with spaces.
        sql = sql.replace("\n", " ").replace("\r", " ").replace("\t", " ");
        sqlIndex = sql.toLowerCase();

        String sqlPrecedente = null;

        // Collapses runs of spaces one pair at a time until nothing changes, so " from " and " as
        // " can be found with single spaces.
        do {
            sqlPrecedente = sql;
            sql = sql.replace("  ", " ");
        } while (!sqlPrecedente.equals(sql));

        sqlIndex = sql.toLowerCase();

        int i = sqlIndex.indexOf(" from ");

        if (i < 0) {
            return alias;
        }

        // Skips the six characters of " from ". Only the first FROM in the text is considered.
        sql = sql.substring(i + 6);
        sqlIndex = sql.toLowerCase();

        Class<? super T> c = null;

        // Stops at the first class that carries @TableName, or at the class directly under Pojo.
        for (c = clazz; c.getSuperclass() != Pojo.class && c.getAnnotation(TableName.class) == null; c = c.getSuperclass()) {
        }

        if (c == Pojo.class) {
            return alias;
        }

        // Candidates in order: the placeholder with the fully qualified class name, the
        // placeholder with the simple name, then the plain table name. The first one found wins,
        // compared case-insensitively.
        String[] tabelle = new String[] {"{TABLE-NOME}".replace("NOME", c.getName()), "{TABLE-NOME}".replace("NOME", c.getSimpleName()), alias};

        boolean trovato = false;

        for (String tabella : tabelle) {
            i = sqlIndex.indexOf(tabella.toLowerCase());

            if (i > -1) {
                sql = sql.substring(i + tabella.length());
                sqlIndex = sql.toLowerCase();
                trovato = true;
                break;
            }
        }

        if (!trovato) {
            return alias;
        }

        i = sqlIndex.indexOf(" as ");

        // Only an " AS " right after the table token counts. An alias without AS, or any text in
        // between, falls back to the table name.
        if (i != 0) {
            return alias;
        }

        sql = sql.substring(4);
        sqlIndex = sql.toLowerCase();

        i = sql.indexOf(" ");

        // An alias at the very end of the text is returned as it is.
        if (i == -1) {
            return sql;
        }

        return sql.substring(0, i);
    }

    /**
     * Prepara l'oggetto Query per la richiesta.
     *
     * @return La query preparata tenendo conto dell'eventuale <b>search.sql</b>.
     */
    public Query getAllQuery() {
        // A search.sql file, when present, replaces the default SELECT of the mapped columns from
        // the joined source.
        Query q = getQuery();
        String sql = getSearchSQL();

        if (!Util.isEmpty(sql)) {
            q.setCommand(sql);
        } else {
            q.select().append(getColumnsList()).from(getSource());
        }

        return q;
    }

    /**
     * Per impostare la query per le ricerche dei campi, con o senza filtri, avanzate.
     *
     * @param q           La query di cui si cercano i dati.
     * @param pattern     Il pattern da cercare.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByFiltersAndPattern(Query q, String pattern, Object[] filters, String... fields) {
        // Filters are bound before any pattern value, so they must match, in order, the '?'
        // markers already in q's command.
        if (filters != null) {
            for (Object filter : filters) {
                q.setValue(filter, Query.LikeEnum.NONE);
            }
        }

        // The check is case-insensitive and looks anywhere in the command. The true condition is
        // added only when "where" is absent, so every later condition can start with AND.
        if (!q.getCommand().toLowerCase().contains("where")) {
            // Inserisce sempre la prima condizione vera in modo da semplificare la query da cui vengono poi richieste le condizioni (c'è il where assicurato).
            q.where().trueCondition();
        }

        // Separators become the wildcard in the searched word and are stripped from the column.
        // With a wildcard of %, the word AB-12 becomes AB%12, and it matches stored values such as
        // AB 12 or AB/12, which the nested REPLACE turns into AB12.
        String[] genericMarkers = {" ", "(", ")", "[", "]", "#", "@", ".", ",", "-", "/", "\\", "|"};
        // Same markers for use inside SQL literals. The backslash is written as two backslash
        // characters in the literal.
        String[] genericMarkersForQuery = {" ", "(", ")", "[", "]", "#", "@", ".", ",", "-", "/", "\\\\", "|"};
        String jolly = getConnectionManager().getJollyWildcard();
        String fieldPattern = null;
        List<String> words = Util.splitWords(pattern);

        // When splitWords gives null, only the filters and the WHERE are applied to the query.
        if (words != null) {
            for (String word : words) {
                for (String marker : genericMarkers) {
                    word = word.replace(marker, jolly);
                }

                // A word made only of separators adds no condition, because it would match every
                // row.
                if (!Util.isEmpty(word.replace(jolly, ""))) {
                    q.and();
                    // Each word adds AND (false OR f1 LIKE ? OR f2 LIKE ? ...). A row must match
                    // every word, each in at least one field. The leading false condition lets
                    // every field start with OR.
                    q.openBlock().falseCondition();

                    for (String field : fields) {
                        // Annida un REPLACE per ogni marcatore in modo da togliere i separatori dal campo: REPLACE(REPLACE([field],' ',''),'(','') ...
                        fieldPattern = "";

                        // One REPLACE( is opened per marker and closed by the loop below, so the
                        // parentheses balance. Thirteen markers give thirteen nested calls around
                        // the field.
                        for (int j = 0; j < genericMarkersForQuery.length; j++) {
                            fieldPattern += "REPLACE(";
                        }

                        fieldPattern += field;

                        for (String marker : genericMarkersForQuery) {
                            fieldPattern += ",'" + marker + "', '')";
                        }

                        q.or().append(fieldPattern).like().parameter().setValue(word, Query.LikeEnum.FULL);
                    }

                    q.closeBlock();
                }
            }

            return q;
        } else {
            return q;
        }
    }

    /**
     * Per impostare la query per le ricerche dei campi, con o senza filtri, avanzate del bean.
     *
     * @param q           La query di cui si cercano i dati.
     * @param bean        Il bean attuale.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByFiltersAndPattern(Query q, HttpServletBean<? extends Pojo> bean, Object[] filters, String... fields) {
        return getQueryByFiltersAndPattern(q, bean.getPattern(), filters, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi, con o senza filtri, avanzate della query search.sql.
     *
     * @param pattern     Il pattern da cercare.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByFiltersAndPattern(String pattern, Object[] filters, String... fields) {
        return getQueryByFiltersAndPattern(getAllQuery(), pattern, filters, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi, con o senza filtri, avanzate della query search.sql.
     *
     * @param bean        Il bean attuale.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByFiltersAndPattern(HttpServletBean<? extends Pojo> bean, Object[] filters, String... fields) {
        return getQueryByFiltersAndPattern(getAllQuery(), bean, filters, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi.
     *
     * @param q      La query di cui si cercano i dati.
     * @param pattern     Il pattern da cercare.
     * @param fields      I campi su cui ricercare.
     * @return La query con impostati i dati di ricerca.
     */
    protected Query getQueryByPattern(Query q, String pattern, String... fields) {
        return getQueryByFiltersAndPattern(q, pattern, null, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi del bean.
     *
     * @param q      La query di cui si cercano i dati.
     * @param bean        Il bean attuale.
     * @param fields      I campi su cui ricercare.
     * @return La query con impostati i dati di ricerca.
     */
    protected Query getQueryByPattern(Query q, HttpServletBean<? extends Pojo> bean, String... fields) {
        return getQueryByFiltersAndPattern(q, bean, null, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi della query search.sql.
     *
     * @param pattern     Il pattern da cercare.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByPattern(String pattern, String... fields) {
        return getQueryByFiltersAndPattern(pattern, null, fields);
    }

    /**
     * Per impostare la query per le ricerche dei campi della query search.sql del bean.
     *
     * @param bean        Il bean attuale.
     * @param fields      I campi su cui ricercare.
     * @return  La query con impostati dei dati di ricerca.
     */
    protected Query getQueryByPattern(HttpServletBean<? extends Pojo> bean, String... fields) {
        return getQueryByFiltersAndPattern(bean, null, fields);
    }

    /**
     * Per ottenere una ricerca dei campi, con o senza filtri, avanzata.
     *
     * @param q           La query di cui si cercano i dati.
     * @param pattern     Il pattern da cercare.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return La lista di oggetti trovata.
     */
    protected List<T> getByFiltersAndPattern(Query q, String pattern, Object[] filters, String... fields) {
        return getByQuery(getQueryByFiltersAndPattern(q, pattern, filters, fields));
    }

    /**
     * Per ottenere una ricerca dei campi del bean, con o senza filtri, avanzata.
     *
     * @param q           La query di cui si cercano i dati.
     * @param bean        Il bean attuale.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return La lista di oggetti trovata.
     */
    protected List<T> getByFiltersAndPattern(Query q, HttpServletBean<? extends Pojo> bean, Object[] filters, String... fields) {
        return getByQuery(getQueryByFiltersAndPattern(q, bean, filters, fields));
    }

    /**
     * Per ottenere una ricerca dei campi della query search.sql, con o senza filtri, avanzata.
     *
     * @param pattern     Il pattern da cercare.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La lista di oggetti trovata.
     */
    protected List<T> getByFiltersAndPattern(String pattern, Object[] filters, String... fields) {
        return getByQuery(getQueryByFiltersAndPattern(pattern, filters, fields));
    }

    /**
     * Per ottenere una ricerca dei campi della query search.sql del bean, con o senza filtri, avanzata.
     *
     * @param bean        Il bean attuale.
     * @param filters     I filtri da applicare se necessario.
     * @param fields      I campi su cui ricercare.
     * @return  La lista di oggetti trovata.
     */
    protected List<T> getByFiltersAndPattern(HttpServletBean<? extends Pojo> bean, Object[] filters, String... fields) {
        return getByQuery(getQueryByFiltersAndPattern(bean, filters, fields));
    }

    /**
     * Per ottenere una ricerca base dei campi.
     *
     * @param q      La query di cui si cercano i dati.
     * @param pattern     Il pattern da cercare.
     * @param fields      I campi su cui ricercare.
     * @return La lista di oggetti trovata.
     */
    protected List<T> getByPattern(Query q, String pattern, String... fields) {
        return getByQuery(getQueryByPattern(q, pattern, fields));
    }

    /**
     * Per ottenere una ricerca base dei campi del bean.
     *
     * @param q      La query di cui si cercano i dati.
     * @param bean        Il bean attuale.
     * @param fields      I campi su cui ricercare.
     * @return La lista di oggetti trovata.
     */
    protected List<T> getByPattern(Query q, HttpServletBean<? extends Pojo> bean, String... fields) {
        return getByQuery(getQueryByPattern(q, bean, fields));
    }

    /**
     * Per ottenere una ricerca base dei campi della query search.sql.
     *
     * @param pattern     Il pattern da cercare.
     * @param fields      I campi su cui ricercare.
     * @return  La lista di oggetti trovata.
     */
    protected List<T> getByPattern(String pattern, String... fields) {
        return getByQuery(getQueryByPattern(pattern, fields));
    }

    /**
     * Per ottenere una ricerca base dei campi della query search.sql del bean.
     *
     * @param bean        Il bean attuale.
     * @param fields      I campi su cui ricercare.
     * @return  La lista di oggetti trovata.
     */
    protected List<T> getByPattern(HttpServletBean<? extends Pojo> bean, String... fields) {
        return getByQuery(getQueryByPattern(bean, fields));
    }

    /**
     * Per richiedere l'elenco dei valori.
     *
     * @return L'elenco degli elementi memorizzati.
     */
    public List<T> getAll() {
        return getByQuery(getAllQuery());
    }

    /**
     * Per richiedere l'elenco dei valori.
     *
     * @param page Il numero della pagina partendo da 1.
     * @return L'elenco degli elementi memorizzati a partire dalla pagina indicata.
     */
    public List<T> getAllPaginated(long page) {
        return getAllPaginated(page, 0);
    }

    /**
     * Per richiedere l'elenco dei valori con una dimensione della pagina definita.
     *
     * @param page     Il numero della pagina partendo da 1.
     * @param pageSize La dimensione della pagina.
     * @return L'elenco degli elementi memorizzati a partire dalla pagina indicata con una dimensione definita.
     */
    public List<T> getAllPaginated(long page, long pageSize) {
        PojoBean bean = new PojoBean();

        bean.setPage(page);
        bean.setPageSize(pageSize);

        return getAllPaginated(bean);
    }

    /**
     * Per richiedere l'elenco dei valori con una dimensione della pagina definita.
     *
     * @param bean Informazioni relative alla paginazione.
     * @return L'elenco dei dati.
     */
    public List<T> getAllPaginated(HttpServletBean<? extends Pojo> bean) {
        return getPaginatedByQuery(getAllQuery(), bean);
    }
    
    /**
     * Per richiedere l'elenco dei valori.
     * 
     * @param offset L'offset partendo dallo zero.
     * @return L'elenco dei dati a partire dall'offset indicato.
     */
    public List<T> getAllOffset(long offset) {
        return getAllOffset(offset, 0);
    }

    /**
     * Per richiedere l'elenco dei valori con una dimensione della pagina definita.
     * 
     * @param offset L'offset partendo dallo zero.
     * @param pageSize La dimensione della pagina.
     * @return L'elenco dei dati a partire dall'offset indicato.
     */
    public List<T> getAllOffset(long offset, long pageSize) {
        PojoBean bean = new PojoBean();

        bean.setOffset(offset);
        bean.setPageSize(pageSize);

        return getAllOffset(bean);
    }

    /**
     * Per richiedere l'elenco dei valori con una dimensione della pagina definita.
     *
     * @param bean Informazioni relative alla paginazione.
     * @return L'elenco dei dati.
     */
    public List<T> getAllOffset(HttpServletBean<? extends Pojo> bean) {
        return getOffsetByQuery(getAllQuery(), bean);
    }

    /**
     * Per recuperare l'entità associata al PK indicato.
     *
     * @param id Il PK da utilizzare per la ricerca.
     * @return L'entità trovata o una nuova entità.
     */
    public T getByPrimaryKey(Long id) {
        try {
            // Filters on the primary key qualified by the search alias, so it works against
            // search.sql as well as the default SELECT. Returns a fresh instance when nothing
            // matches, and null when the lookup throws.
            Iterator<T> i = getByFilter(getSearchAlias(), getPrimaryKey(), id).iterator();
            return i != null && i.hasNext() ? i.next() : newPojoInstance();
        } catch (Exception e) {
            Util.logException(e);
            return null;
        }
    }

    /**
     * Per recuperare l'entità associata al PK indicato.
     *
     * @param id Il PK (come primitivo long) da utilizzare per la ricerca.
     * @return L'entità trovata o una nuova entità.
     */
    public T getByPrimaryKey(long id) {
        return getByPrimaryKey(Long.valueOf(id));
    }

    /**
     * Per recuperare l'entità associata al PK indicato.
     *
     * @param id Il PK (come stringa) da utilizzare per la ricerca.
     * @return L'entità trovata o una nuova entità.
     */
    public T getByPrimaryKey(String id) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text. This happens
        // before the try in the Long overload, so it reaches the caller.
        return getByPrimaryKey(Long.valueOf(id));
    }
    
    /**
     * Per recuperare l'entità associata al PK indicato.
     * @param t Il POJO utilizzato per rileggere l'oggetto.
     * @return L'oggetto salvato con tale chiave.
     */
    public T getByPrimaryKey(T t) {
        return getByPrimaryKey(t.getId());
    }

    /**
     * Per prepara una ricerca per confronto (<b>=</b>).
     *
     * @param table La tabella del filtro dei dati se riferito ad una tabella non principale.
     * @param field Il campo su cui eseguire il confronto con il valore passato.
     * @param value Il valore da utilizzare per il confronto.
     * @return La query preparata.
     */
    protected Query getByFilterQuery(String table, String field, Object value) {
        Query q = getAllQuery();
        
        // The check is case-insensitive. It adds AND when the base command already contains
        // "where" anywhere; otherwise it starts the WHERE clause.
        if (q.getCommand().toLowerCase().contains("where")) {
            q.and();
        } else {
            q.where();
        }

        // Null becomes IS NULL, because an equality with NULL matches no row. A Boolean goes
        // through isTrue/isFalse; any other value is compared with equality.
        if (value == null) {
            q.isNull(table, field);
        } else if (value instanceof Boolean) {
            if ((Boolean) value) {
                q.isTrue(table, field);
            } else {
                q.isFalse(table, field);
            }
        } else {
            q.equalValue(table, field, value);
        }

        return q;
    }

    /**
     * Per eseguire una ricerca per confronto (<b>=</b>).
     *
     * @param table La tabella del filtro dei dati se riferito ad una tabella non principale.
     * @param field Il campo su cui eseguire il confronto con il valore passato.
     * @param value Il valore da utilizzare per il confronto.
     * @return L'elenco dei dati trovati (potrebbe essere vuoto).
     */
    public List<T> getByFilter(String table, String field, Object value) {
        return getByQuery(getByFilterQuery(table, field, value));
    }

    /**
     * Per prepara una ricerca per confronto (<b>=</b>) di un campo del POJO/Classe gestita.
     *
     * @param field Il campo su cui eseguire il confronto con il valore passato.
     * @param value Il valore da utilizzare per il confronto.
     * @return La query preparata.
     */
    public Query getByFilterQuery(String field, Object value) {
        return getByFilterQuery(null, field, value);
    }

    /**
     * Per eseguire una ricerca per confronto (<b>=</b>) di un campo del POJO/Classe gestita.
     *
     * @param field Il campo su cui eseguire il confronto con il valore passato.
     * @param value Il valore da utilizzare per il confronto.
     * @return L'elenco dei dati trovati (potrebbe essere vuoto).
     */
    public List<T> getByFilter(String field, Object value) {
        return getByFilter(null, field, value);
    }

    /**
     * Per recuperare un POJO dal database con da un filtro specifico.
     *
     * @param table La tabella del filtro dei dati se riferito ad una tabella non principale.
     * @param field Il campo da controllare.
     * @param value Il valore da controllare.
     * @return Il primo POJO trovato dalla query parametrizzata.
     */
    public T getFirstByFilter(String table, String field, Object value) {
        return getFirstByQuery(getByFilterQuery(table, field, value));
    }

    /**
     * Per recuperare un POJO dal database da un filtro specifico.
     *
     * @param field Il campo da controllare.
     * @param value Il valore da controllare.
     * @return Il primo POJO trovato dalla query parametrizzata.
     */
    public T getFirstByFilter(String field, Object value) {
        return getFirstByFilter(null, field, value);
    }

    public List<T> getBySuper(String table, Long idSuper) {
        return getByFilter(table, "idSuper", idSuper);
    }

    public List<T> getBySuper(Long idSuper) {
        return getBySuper(null, idSuper);
    }

    public List<T> getBySuper(String table, T t) {
        return getBySuper(table, t.getId());
    }

    public List<T> getBySuper(T idSuper) {
        return getBySuper(idSuper.getId());
    }

    public List<T> getByNext(String table, Long idNext) {
        return getByFilter(table, "idNext", idNext);
    }

    public List<T> getByNext(Long idNext) {
        return getByNext(null, idNext);
    }

    public List<T> getByNext(String table, T t) {
        return getByNext(table, t.getId());
    }

    public List<T> getByNext(T idNext) {
        return getByNext(idNext.getId());
    }

    public List<T> getByOwner(String table, Long idOwner) {
        return getByFilter(table, "idOwner", idOwner);
    }

    public List<T> getByOwner(Long idOwner) {
        return getByOwner(null, idOwner);
    }

    public List<T> getByOwner(String table, T t) {
        return getByOwner(table, t.getId());
    }

    public List<T> getByOwner(T idOwner) {
        return getByOwner(idOwner.getId());
    }

    public List<T> getRoots(String table) {
        // The cast selects the Long overload. A null idSuper becomes IS NULL, selecting rows
        // without a parent.
        return getBySuper(table, (Long) null);
    }

    public List<T> getRoots() {
        return getBySuper((Long) null);
    }

    public List<T> getChildren(String table, Long idSuper) {
        return getBySuper(table, idSuper);
    }

    public List<T> getChildren(Long idSuper) {
        return getBySuper(idSuper);
    }

    public T getByHash(String table, String hash) {
        return getFirstByFilter(table, "hash", hash);
    }

    public T getByHash(String hash) {
        return getByHash(null, hash);
    }

    public T getByCode(String table, String code) {
        return getFirstByFilter(table, "code", code);
    }

    public T getByCode(String code) {
        return getByCode(null, code);
    }

    public T getByCodice(String table, String code) {
        return getFirstByFilter(table, "codice", code);
    }

    public T getByCodice(String code) {
        return getByCodice(null,code);
    }

    public T getByName(String table, String name) {
        return getFirstByFilter(table, "name", name);
    }

    public T getByName(String name) {
        return getByName(null, name);
    }

    public T getByNome(String table, String nome) {
        return getFirstByFilter(table, "nome", nome);
    }

    public T getByNome(String nome) {
        return getByNome(null, nome);
    }

    public T getByKey(String table, String key) {
        return getFirstByFilter(table, "key", key);
    }

    public T getByKey(String key) {
        return getByKey(null, key);
    }

    public T getByChiave(String table, String chiave) {
        return getFirstByFilter(table, "chiave", chiave);
    }

    public T getByChiave(String chiave) {
        return getByChiave(null, chiave);
    }

    /**
     * Per il salvataggio di un POJO (inserimento o aggiornamento).
     *
     * @param t L'oggetto su cui è richiesto il salvataggio.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void save(T t) throws PersisterException {
        if (t == null) {
            return;
        }

        // isStored decides between insert and update. A null object does nothing.
        if (!t.isStored()) {
            insert(t);
        } else {
            update(t);
        }
    }

    /**
     * Per l'inserimento di un POJO. Se presente tiene conto dell'ereditarietà del POJO.
     *
     * @param t L'oggetto su cui è richiesto l'inserimento.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void insert(T t) throws PersisterException {
        if (t == null) {
            return;
        }

        insert(t, true);
    }

    /**
     * Per l'inserimento di un POJO. Se presente tiene conto dell'ereditarietà del POJO.
     *
     * @param t   L'oggetto su cui è richiesto l'inserimento.
     * @param full tiene conto dell'ereditarietà del POJO.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void insert(T t, boolean full) throws PersisterException {
        if (t == null) {
            return;
        }

        PersisterException pe = null;

        try {
            if (full) {
                List<Class<? super T>> classes = new ArrayList<Class<? super T>>();
                Class<? super T> c = null;

                for (c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                    classes.add(c);
                }

                // Reversed so tables are written from the topmost class down to clazz. The first
                // insert assigns the id that the derived tables then reuse.
                Collections.reverse(classes);

                String prevTable = null;
                String currentTable = null;

                for (Class<? super T> cc : classes) {
                    currentTable = PersisterUtil.getTable(cc);

                    // Classes without a table are skipped and leave prevTable unchanged.
                    if (Util.isEmpty(currentTable)) {
                        continue;
                    }

                    // A class that shares the previous class's table (case-insensitive) updates
                    // the row just inserted instead of inserting a second one.
                    if (!currentTable.equalsIgnoreCase(Util.trim(prevTable))) {
                        insert(getQuery(), t, cc);
                    } else {
                        update(getQuery(), t, cc);
                    }

                    prevTable = currentTable;
                }
            } else {
                insert(getQuery(), t, clazz);
            }
        } catch (Exception e) {
            // Any failure, including a PersisterException, is wrapped in a new PersisterException.
            // Tables already written earlier in the loop are not undone here.
            pe = new PersisterException(e);
        }

        if (pe != null) {
            throw pe;
        }
    }

    /**
     * Per l'inserimento concreto dell'oggetto del POJO nel database.
     *
     * @param q  La query su cui è richiesto l'inserimento.
     * @param t  L'oggetto su cui è richiesto l'inserimento.
     * @param c  Il POJO da processare (in caso di ereditarietà del POJO).
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void insert(Query q, T t, Class<? super T> c) throws PersisterException {
        // preSave and postSave run once per table written, so one full insert may call them
        // several times.
        boolean autoIncrementPK = true;

        t.preSave();

        if (c.getSuperclass() != Pojo.class) {
            // Un POJO ereditario non ha mai PK autoincrement.
            autoIncrementPK = false;
        } else {
            // Only the topmost class reads @TableName. Without the annotation the key counts as
            // autoincrement.
            TableName annotation = c.getAnnotation(TableName.class);

            if (annotation != null) {
                autoIncrementPK = annotation.autoIncrementPK();
            }
        }

        // This overrides even the derived-class rule: with no id yet, one is generated. In a full
        // insert the topmost class has already set the id, so derived classes arrive here with
        // one.
        if (t.getId() == null) {
            // Il pk è necessario ed ancora non esiste, pertanto, sarà calcolato in automatico
            autoIncrementPK = true;
        }

        String schema = getSchema(c);
        String table = getTable(c);
        List<String> cols = new ArrayList<String>();

        cols.addAll(PersisterUtil.getColumns(c));

        // The key column goes last, matching the id bound after all the field values below.
        if (!autoIncrementPK) {
            cols.add(getPrimaryKey(c));
        }

        // This check comes after preSave, so a class without a table gets preSave but not
        // postSave.
        if (Util.isEmpty(table)) {
            // Questo caso si verifica quando la classe non ha una tabella associata.
            return;
        }

        q.insert(schema, table, cols).values(cols);

        // Values are bound in getFields order, which must match the getColumns order used for the
        // column list.
        for (Field f : PersisterUtil.getFields(c)) {
            q.setValue(getClassFieldValue(t, f), Query.LikeEnum.NONE);
        }

        if (autoIncrementPK) {
            // The return value of executeModify becomes the object's id.
            t.setId(q.executeModify(table, EXEC_MODIFY_PK));
        } else {
            // The explicit id fills the last marker, the key column added above.
            q.setValue(t.getId(), Query.LikeEnum.NONE);
            q.executeModify(table, t.getId());
        }

        t.postSave();
    }

    /**
     * Per l'aggiornamento di un POJO. Se presente tiene conto dell'ereditarietà del POJO.
     *
     * @param t L'oggetto su cui è richiesto l'aggiornamento.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void update(T t) throws PersisterException {
        if (t == null) {
            return;
        }

        update(t, true);
    }

    /**
     * Per l'aggiornamento di un POJO. Se presente tiene conto dell'ereditarietà del POJO.
     *
     * @param t   L'oggetto su cui è richiesto l'aggiornamento.
     * @param full tiene conto dell'ereditarietà del POJO.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void update(T t, boolean full) throws PersisterException {
        if (t == null) {
            return;
        }

        PersisterException pe = null;

        try {
            if (full) {
                List<Class<? super T>> classes = new ArrayList<Class<? super T>>();
                Class<? super T> c = null;

                for (c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                    classes.add(c);
                }

                // Topmost class first, the same order as insert. Classes without a table or
                // columns are skipped inside.
                Collections.reverse(classes);

                for (Class<? super T> cc : classes) {
                    update(getQuery(), t, cc);
                }
            } else {
                update(getQuery(), t, clazz);
            }
        } catch (Exception e) {
            pe = new PersisterException(e);
        }

        if (pe != null) {
            throw pe;
        }
    }

    /**
     * Per l'aggiornamento specifico di un POJO. Se presente tiene conto dell'ereditarietà del POJO.
     *
     * @param q  La query su cui è richiesto l'aggiornamento.
     * @param t  L'oggetto su cui è richiesto l'aggiornamento.
     * @param c  Il POJO da processare (in caso di ereditarietà del POJO).
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void update(Query q, T t, Class<? super T> c) throws PersisterException {
        if (t == null) {
            return;
        }

        t.preSave();

        String schema = getSchema(c);
        String table = getTable(c);
        List<String> cols = PersisterUtil.getColumns(c);

        // Nothing to update without a table or mapped columns. preSave has already run at this
        // point, but postSave will not.
        if (Util.isEmpty(table) || cols.isEmpty()) {
            return;
        }

        q.update(schema, table, cols);

        for (Field f : PersisterUtil.getFields(c)) {
            q.setValue(getClassFieldValue(t, f), Query.LikeEnum.NONE);
        }

        q.where();

        // The choice depends on clazz's key, not c's. If the managed class has no key,
        // setUpdateWhereCondition must supply the condition, and it is called for every class in
        // the hierarchy.
        if (Util.isEmpty(getPrimaryKey(clazz))) {
            // Nel caso del POJO sia vuota la primary key superiore significa che è richiesta una condizione particolare per l'aggiornamento.
            setUpdateWhereCondition(q, t);
        } else {
            q.equalValue(schema, table, getPrimaryKey(c), t.getId());
        }

        // The lock key comes from getUpdateLockKey, by default the trimmed id.
        q.executeModify(table, getUpdateLockKey(t));
        t.postSave();
    }

    /**
     * Per la cancellazione di un POJO con PK singola.
     *
     * @param schema Lo schema da utilizzare.
     * @param table  La tabella da utilizzare.
     * @param pk     La PK da utilizzare.
     * @param id     L'elemento da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(String schema, String table, String pk, Long id) throws PersisterException {
        Query q = getQuery();
        q.delete(schema, table).where().equalValue(pk, id);
        q.executeModify(table, id);
    }

    /**
     * Per la cancellazione di più POJO.
     *
     * @param schema Lo schema da utilizzare.
     * @param table  La tabella da utilizzare.
     * @param pk     La PK da utilizzare.
     * @param ids    Gli elementi da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(String schema, String table, String pk, Long[] ids) throws PersisterException {
        Query q = getQuery();
        q.delete(schema, table).where().in(schema, table, pk, ids.length);
        for (Long id : ids) {
            q.setValue(id, Query.LikeEnum.NONE);
        }
        q.executeModify(table);
    }

    /**
     * Per la cancellazione di una serie di POJO esclusi quelli indicati.
     *
     * @param schema Lo schema da utilizzare.
     * @param table  La tabella da utilizzare.
     * @param pk     La PK da utilizzare.
     * @param ids    Gli elementi così da non cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void deleteNotIn(String schema, String table, String pk, Long[] ids) throws PersisterException {
        Query q = getQuery();
        q.delete(schema, table);
        // Without ids no WHERE is added. The callers in this class return earlier on an empty
        // array, so this point is reached only with ids.
        if (ids.length > 0) {
            q.where().notIn(schema, table, pk, ids.length);
            for (Long id : ids) {
                q.setValue(id, Query.LikeEnum.NONE);
            }
        }
        q.executeModify(table);
    }

    /**
     * @param id Il key (PK) dell'elemento da cancellare.
     * @param c  La classe del POJO da eliminare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(Long id, Class<? super T> c) throws PersisterException {
        if (id == null) {
            return;
        }

        String schema = getSchema(c);
        String table = getTable(c);

        if (Util.isEmpty(table)) {
            // Questo caso si verifica quando la classe non ha una tabella associata.
            return;
        }

        delete(schema, table, getPrimaryKey(c), id);
    }

    /**
     * @param t L'oggetto da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(T t) throws PersisterException {
        delete(t, true);
    }

    /**
     * @param t      L'oggetto da cancellare.
     * @param full se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(T t, boolean full) throws PersisterException {
        if (full) {
            // Walks from clazz upward, the reverse of insert order, so the derived rows go before
            // the rows of their superclasses.
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                delete(t, c);
            }
        } else {
            delete(t, clazz);
        }
    }

    /**
     * @param t L'oggetto da cancellare.
     * @param c La classe da cui cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(T t, Class<? super T> c) throws PersisterException {
        // An unstored object has no row, so nothing is deleted for it.
        if (t == null || !t.isStored()) {
            return;
        }

        delete(t.getId(), c);
    }

    /**
     * @param id         Il key (PK) dell'elemento da cancellare.
     * @param fullDelete se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(Long id, boolean fullDelete) throws PersisterException {
        if (fullDelete) {
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                delete(id, c);
            }
        } else {
            delete(id, clazz);
        }
    }

    /**
     * @param id Il key (PK) dell'elemento da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(Long id) throws PersisterException {
        delete(id, true);
    }

    /**
     * @param id Il key (PK) dell'elemento da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(long id) throws PersisterException {
        delete(Long.valueOf(id), true);
    }

    /**
     * @param ids Il key (PK) degli elementi da cancellare.
     * @param c   La classe del POJO da eliminare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(Long[] ids, Class<? super T> c) throws PersisterException {
        if (ids == null || ids.length == 0) {
            return;
        }

        String schema = getSchema(c);
        String table = getTable(c);

        if (Util.isEmpty(table)) {
            // Questo caso si verifica quando la classe non ha una tabella associata.
            return;
        }

        delete(schema, table, getPrimaryKey(c), ids);
    }

    /**
     * @param ts Gli oggetti da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(List<T> ts) throws PersisterException {
        delete(ts, true);
    }

    /**
     * @param ts   Gli oggetti da cancellare.
     * @param full se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(List<T> ts, boolean full) throws PersisterException {
        if (full) {
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                delete(ts, c);
            }
        } else {
            delete(ts, clazz);
        }
    }

    /**
     * @param ts Gli oggetti da cancellare.
     * @param c  La classe da cui cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void delete(List<T> ts, Class<? super T> c) throws PersisterException {
        if (ts == null || ts.isEmpty()) {
            return;
        }

        // Null and unstored entries are dropped. If none remain, the array variant returns without
        // running a query.
        List<Long> ids = new ArrayList<Long>();
        for (T t : ts) {
            if (t != null && t.isStored()) {
                ids.add(t.getId());
            }
        }
        delete(ids.toArray(new Long[ids.size()]), c);
    }

    /**
     * @param ids        Gli id (PK) degli elementi da cancellare.
     * @param fullDelete se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(Long[] ids, boolean fullDelete) throws PersisterException {
        if (fullDelete) {
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                delete(ids, c);
            }
        } else {
            delete(ids, clazz);
        }
    }

    /**
     * @param ids Gli id (PK) degli elementi da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(Long[] ids) throws PersisterException {
        delete(ids, true);
    }

    /**
     * @param ids Gli id (PK) degli elementi da cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void delete(long[] ids) throws PersisterException {
        // Primitive ids are boxed for the Long[] variant.
        List<Long> boxedIds = new ArrayList<Long>();

        for (long id : ids) {
            boxedIds.add(id);
        }

        delete(boxedIds.toArray(new Long[boxedIds.size()]));
    }

    /**
     * @param ids Gli id (PK) degli elementi così da non cancellare.
     * @param c   La classe del POJO da eliminare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void deleteNotIn(Long[] ids, Class<? super T> c) throws PersisterException {
        if (ids == null || ids.length == 0) {
            return;
        }

        String schema = getSchema(c);
        String table = getTable(c);

        if (Util.isEmpty(table)) {
            // Questo caso si verifica quando la classe non ha una tabella associata.
            return;
        }

        deleteNotIn(schema, table, getPrimaryKey(c), ids);
    }

    /**
     * @param ts Gli oggetti così da non cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteNotIn(List<T> ts) throws PersisterException {
        deleteNotIn(ts, true);
    }

    /**
     * @param ts   Gli oggetti così da non cancellare.
     * @param full se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteNotIn(List<T> ts, boolean full) throws PersisterException {
        if (full) {
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                deleteNotIn(ts, c);
            }
        } else {
            deleteNotIn(ts, clazz);
        }
    }

    /**
     * @param ts Gli oggetti così da non cancellare.
     * @param c  La classe da cui cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    private void deleteNotIn(List<T> ts, Class<? super T> c) throws PersisterException {
        if (ts == null || ts.isEmpty()) {
            return;
        }

        // Null and unstored entries are dropped. If none remain, the early return in the array
        // variant means nothing at all is deleted.
        List<Long> ids = new ArrayList<Long>();
        for (T t : ts) {
            if (t != null && t.isStored()) {
                ids.add(t.getId());
            }
        }
        deleteNotIn(ids.toArray(new Long[ids.size()]), c);
    }

    /**
     * @param ids        Gli id (PK) degli elementi così da non cancellare.
     * @param fullDelete se false elimina solo l'oggetto in base alla classe attuale.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteNotIn(Long[] ids, boolean fullDelete) throws PersisterException {
        if (fullDelete) {
            for (Class<? super T> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                deleteNotIn(ids, c);
            }
        } else {
            deleteNotIn(ids, clazz);
        }
    }

    /**
     * @param ids Gli id (PK) degli elementi così da non cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteNotIn(Long[] ids) throws PersisterException {
        deleteNotIn(ids, true);
    }

    /**
     * @param ids Gli id (PK) degli elementi così da non cancellare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteNotIn(long[] ids) throws PersisterException {
        List<Long> boxedIds = new ArrayList<Long>();

        for (long id : ids) {
            boxedIds.add(id);
        }

        deleteNotIn(boxedIds.toArray(new Long[boxedIds.size()]));
    }

    /**
     * Per l'eliminazione dei dati in base ad un filtro diretto.
     *
     * @param table Il nome della tabella.
     * @param field Il nome del campo.
     * @param value Il valore da utilizzare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFilter(String table, String field, Object value) throws PersisterException {
        Query q = getQuery();
        
        // For a hierarchy the command names every mapped table, so one DELETE over the joined
        // source removes the rows in all of them. The trailing comma is cut off after the loop.
        if (clazz.getSuperclass() != Pojo.class) {
            // Presenza di oggetti PK ereditari con elenco dei PK da formattare.
            String tables = "";
            Class<?> c = null;
            for (c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                if (!Util.isEmpty(getTable(c))) {
                    tables = tables.concat(getConnectionManager().format(getSchema(c), getTable(c))).concat(",");
                }
            }
            tables = tables.substring(0, tables.length() - 1);
            
            q.deleteSelective(tables).from(getSource());
        } else {
            q.delete(getSource());
        }
        q.where().equalValue(table, field, value);
        q.executeModify(getSource(), EXEC_MODIFY_PK);
    }

    /**
     * Per l'eliminazione dei dati in base ad un filtro diretto.
     *
     * @param field Il nome del campo.
     * @param value Il valore da utilizzare.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFilter(String field, Object value) throws PersisterException {
        deleteByFilter(null, field, value);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Collection<?> ids, Collection<?> keys) throws PersisterException {
        Query q = getQuery();

        // Final shape: DELETE [tables] FROM source WHERE fk = ? or fk IN (?,...), plus AND
        // table.pk != ? or NOT IN (...) when keys are given. For example, ids [5, a POJO with id
        // 7] and keys [9] give "fk IN (?,?) AND tb.pk != ?", bound to 5, 7 and 9.
        String command = " DELETE {TABLES} FROM {SOURCE} WHERE ";

        String tables = "";
       
        // Only a hierarchy lists its tables before FROM. A single table leaves {TABLES} empty.
        if (clazz.getSuperclass() != Pojo.class) {
            // Presenza di oggetti PK ereditari con elenco dei PK da formattare.
            for (Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                if (!Util.isEmpty(getTable(c))) {
                    tables = tables.concat(getConnectionManager().format(getSchema(c), getTable(c))).concat(",");
                }
            }
            tables = tables.substring(0, tables.length() - 1);
        }
        command = command.replace("{TABLES}", tables).replace("{SOURCE}", getSource());

        List<String> markers = null;

        markers = new ArrayList<String>();
        if (ids != null) {
            // Only Numbers and POJOs with an id become markers; nulls and other types are dropped
            // silently. Values are bound as they are read, ids before keys, matching the marker
            // order in the text.
            for (Object id : ids) {
                if (id != null) {
                    if (id instanceof Number) {
                        markers.add("?");
                        q.setValue(id, Query.LikeEnum.NONE);
                    } else if (id instanceof Pojo) {
                        Number valuePK = ((Pojo) id).getId();
                        if (valuePK != null) {
                            markers.add("?");
                            q.setValue(valuePK, Query.LikeEnum.NONE);
                        }
                    }
                }
            }
        }
        if (markers.isEmpty()) {
            // Senza ids non viene cancellato nulla.
            return;
        }
        // One value uses = and several use IN. The keys below get != or NOT IN the same way.
        if (markers.size() == 1) {
            command = command.concat(" {FK} = {LIST-FK} ");
        } else {
            command = command.concat(" {FK} IN ({LIST-FK}) ");
        }
        command = command.replace("{LIST-FK}", String.join(",", markers));

        markers = new ArrayList<String>();
        if (keys != null) {
            for (Object key : keys) {
                if (key != null) {
                    if (key instanceof Number) {
                        markers.add("?");
                        q.setValue(key, Query.LikeEnum.NONE);
                    } else if (key instanceof Pojo) {
                        Number valuePK = ((Pojo) key).getId();
                        if (valuePK != null) {
                            markers.add("?");
                            q.setValue(valuePK, Query.LikeEnum.NONE);
                        }
                    }
                }
            }
        }
        if (!markers.isEmpty()) {
            // Se non definite le keys non ci sono esclusioni.
            command = command.concat(" AND ");
            if (markers.size() == 1) {
                command = command.concat(" {FIRST-TABLE}.{PK} != {LIST-PK} ");
            } else {
                command = command.concat(" {FIRST-TABLE}.{PK} NOT IN ({LIST-PK}) ");
            }
            command = command.replace("{LIST-PK}", String.join(",", markers));
        }

        // fkName and pkName are inserted as given, without formatting. {FIRST-TABLE} is the bare
        // table name, without schema.
        command = command
                .replace("{FK}", fkName)
                .replace("{PK}", pkName)
                .replace("{FIRST-TABLE}", getTable());

        q.setCommand(command);
        q.executeModify(getTable());
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Object[] idsArray, Object[] keysArray) throws PersisterException {
        // Arrays are copied into lists as they are, nulls included. Filtering happens in the
        // Collection variant.
        List<Object> ids = new ArrayList<Object>();
        
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Number id, Collection<?> keys) throws PersisterException {
        // A null id gives an empty list, and an empty id list means nothing is deleted.
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Pojo id, Collection<?> keys) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Number id, Object[] keysArray) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, pkName, id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Pojo id, Object[] keysArray) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, pkName, id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Collection<?> ids, Number key) throws PersisterException {
        // A null key adds no exclusion.
        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Collection<?> ids, Pojo key) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Object[] idsArray, Number key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Object[] idsArray, Pojo key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Number id, Number key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Pojo id, Number key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Number id, Pojo key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param pkName Il nome del campo della primary key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, String pkName, Pojo id, Pojo key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (id != null) {
            ids.add(id);
        }

        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }

        deleteByFKExcludedKeys(fkName, pkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Collection<?> ids, Collection<?> keys) throws PersisterException {
        // These shorter variants use the managed class's primary key as pkName.
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Object[] idsArray, Object[] keysArray) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, ids, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Number id, Collection<?> keys) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Pojo id, Collection<?> keys) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Number id, Object[] keysArray) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param keysArray   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Pojo id, Object[] keysArray) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (keysArray != null) {
            for (Object key : keysArray) {
                keys.add(key);
            }
        }

        deleteByFKExcludedKeys(fkName, id, keys);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Collection<?> ids, Number key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param ids    L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Collection<?> ids, Pojo key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Object[] idsArray, Number key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        deleteByFKExcludedKeys(fkName, ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param idsArray L'elenco degli id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Object[] idsArray, Pojo key) throws PersisterException {
        List<Object> ids = new ArrayList<Object>();
        if (idsArray != null) {
            for (Object id : idsArray) {
                ids.add(id);
            }
        }

        deleteByFKExcludedKeys(fkName, ids, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Number id, Number key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Pojo id, Number key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Number id, Pojo key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato.
     *
     * @param fkName Il nome del campo Foreign Key.
     * @param id    L'id da verificare per la cancellazione.
     * @param key    La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKExcludedKeys(String fkName, Pojo id, Pojo key) throws PersisterException {
        deleteByFKExcludedKeys(fkName, getPrimaryKey(), id, key);
    }

    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param pkName Il nome del campo PrimaryKey da escludere durante l'estrazione.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, String pkName, Object id1, Object id2, Collection<?> keys) throws PersisterException {
        // Same as deleteByFKExcludedKeys, with up to two FK conditions joined by AND. A missing or
        // id-less value omits its condition; with both missing, nothing is deleted. Binding order
        // is id1, id2, then keys.
        Query q = getQuery();

        String command = " DELETE {TABLES} FROM {SOURCE} WHERE ";

        String tables = "";
       
        if (clazz.getSuperclass() != Pojo.class) {
            // Presenza di oggetti PK ereditari con elenco dei PK da formattare.
            for (Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass()) {
                if (!Util.isEmpty(getTable(c))) {
                    tables = tables.concat(getConnectionManager().format(getSchema(c), getTable(c))).concat(",");
                }
            }
            tables = tables.substring(0, tables.length() - 1);
        }
        command = command.replace("{TABLES}", tables).replace("{SOURCE}", getSource());

        List<String> markers = null;
        boolean chkFk1 = false;
        boolean chkFk2 = false;

        markers = new ArrayList<String>();
        if (id1 != null) {
            if (id1 instanceof Number) {
                markers.add("?");
                q.setValue(id1, Query.LikeEnum.NONE);
            } else if (id1 instanceof Pojo) {
                Number valuePK = ((Pojo) id1).getId();
                if (valuePK != null) {
                    markers.add("?");
                    q.setValue(valuePK, Query.LikeEnum.NONE);
                }
            }
        }
        if (!markers.isEmpty()) {
            // Senza il primo id la relativa condizione viene omessa.
            chkFk1 = true;
            // Each FK takes a single value, so it always uses =.
            command = command.concat(" {FK1} = {LIST-FK1} ");
            command = command.replace("{LIST-FK1}", String.join(",", markers));
        }
        
        markers = new ArrayList<String>();
        if (id2 != null) {
            if (id2 instanceof Number) {
                markers.add("?");
                q.setValue(id2, Query.LikeEnum.NONE);
            } else if (id2 instanceof Pojo) {
                Number valuePK = ((Pojo) id2).getId();
                if (valuePK != null) {
                    markers.add("?");
                    q.setValue(valuePK, Query.LikeEnum.NONE);
                }
            }
        }
        if (!markers.isEmpty()) {
            // Senza il secondo id la relativa condizione viene omessa.
            chkFk2 = true;
            if (chkFk1) {
                command = command.concat(" AND ");
            }
            
            command = command.concat(" {FK2} = {LIST-FK2} ");
            command = command.replace("{LIST-FK2}", String.join(",", markers));
        }

        if (!chkFk1 && !chkFk2) {
            return;
        }
        
        markers = new ArrayList<String>();
        if (keys != null && keys.size() > 0) {
            for (Object key : keys) {
                if (key != null) {
                    if (key instanceof Number) {
                        markers.add("?");
                        q.setValue(key, Query.LikeEnum.NONE);
                    } else if (key instanceof Pojo) {
                        Number valuePK = ((Pojo) key).getId();
                        if (valuePK != null) {
                            markers.add("?");
                            q.setValue(valuePK, Query.LikeEnum.NONE);
                        }
                    }
                }
            }
        }
        if (!markers.isEmpty()) {
            // Se non definite le keys non ci sono esclusioni.
            command = command.concat(" AND ");
            if (markers.size() == 1) {
                command = command.concat(" {FIRST-TABLE}.{PK} != {LIST-PK} ");
            } else {
                command = command.concat(" {FIRST-TABLE}.{PK} NOT IN ({LIST-PK}) ");
            }
            command = command.replace("{LIST-PK}", String.join(",", markers));
        }

        command = command
                .replace("{FK1}", fk1Name)
                .replace("{FK2}", fk2Name)
                .replace("{PK}", pkName)
                .replace("{FIRST-TABLE}", getTable());

        q.setCommand(command);
        q.executeModify(getTable());
    }

    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param pkName Il nome del campo PrimaryKey da escludere durante l'estrazione.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param key   La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, String pkName, Object id1, Object id2, Number key) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }
        
        deleteByFKsExcludedKeys(fk1Name, fk2Name, pkName, id1, id2, keys);
    }
        
    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param pkName Il nome del campo PrimaryKey da escludere durante l'estrazione.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param key   La chiave da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, String pkName, Object id1, Object id2, Pojo key) throws PersisterException {
        List<Object> keys = new ArrayList<Object>();
        if (key != null) {
            keys.add(key);
        }
        
        deleteByFKsExcludedKeys(fk1Name, fk2Name, pkName, id1, id2, keys);
    }
    
    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param keys   L'elenco delle chiavi da escludere dalla cancellazione.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, Object id1, Object id2, Collection<?> keys) throws PersisterException {
        deleteByFKsExcludedKeys(fk1Name, fk2Name, getPrimaryKey(), id1, id2, keys);
    }
    
    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param key Chiave da escludere.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, Object id1, Object id2, Number key) throws PersisterException {
        deleteByFKsExcludedKeys(fk1Name, fk2Name, getPrimaryKey(), id1, id2, key);
    }
    
    /**
     * Per l'eliminazione dei join con elenco limitato (su due fk).
     *
     * @param fk1Name Il nome del campo da utilizzare per la prima foreign key.
     * @param fk2Name Il nome del campo da utilizzare per la seconda foreign key.
     * @param id1 L'id da verificare per la cancellazione della prima foreign key.
     * @param id2 L'id da verificare per la cancellazione della seconda foreign key.
     * @param key Chiave da escludere.
     * @throws PersisterException Se fallisce l'operazione.
     */
    public void deleteByFKsExcludedKeys(String fk1Name, String fk2Name, Object id1, Object id2, Pojo key) throws PersisterException {
        deleteByFKsExcludedKeys(fk1Name, fk2Name, getPrimaryKey(), id1, id2, key);
    }
}
