package it.jallara.orm;

import it.jallara.exception.PersisterException;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.scope.Application;
import it.jallara.util.Day;
import it.jallara.util.Util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The Class Query is a wrapped PreparedStatement. Provide some methods (mostly for internal use) during the build of the query loading the string and then (optionally) adding the parameters for the prepared statement.<br>
 * Query are build by the {@link ConnectionManager} coherently with its settings.<br>
 * To be noted that:<br>
 * 1- {@link #toString()} returns the {@link #command}<br>
 * 2- each time a Query method returns an Query is actually returning the same object: so this class is capable to build the same SQL statement (as string) and then extend it with new parts.<br>
 *
 * @see ConnectionManager
 */
public final class Query implements Serializable {

	private static final long serialVersionUID = 3645885301514917684L;
	/**
	 * Default lock key, used when no key or id is given to executeModify.
	 */
	private static final Long EXECUTE_MODIFY_SYNC = 0L;
	private Persister<? extends Pojo> persister = null;
	private Class<? extends Pojo> pojoClass = null;
	private ConnectionManager cm = null;
	private Connection conn = null;
	/**
	 * The full SQL command built so far.
	 */
	private String command = null;
	private List<String> commands = new ArrayList<>();
	private int paramCounter = 0;
	private List<Value> values = new ArrayList<>();
	private PreparedStatement ps = null;
	
	public Query clone(String newCommand) {
		Query clone = this.cm.getQuery(this.persister, this.pojoClass, this.conn);
		// The clone receives every current value, and the command is reused unless a non-empty
		// replacement is given. The parameter counter is recomputed from the command.
		clone.getValues().addAll(this.values);
		
		clone.setCommand(Util.isEmpty(newCommand) ? this.command : newCommand);
		
		return clone;
	}
	
	@Override
	public Query clone() {
		return this.clone(null);
	}
	
	
	/**
	 * Instantiates a new query.
	 *
	 * @param persister the persister linked, can be null
	 * @param pojoClass the pojo class linked
	 * @param cm  the ConnectionManager linked
	 * @param conn  the connection of this query: if NULL on it, will be get from the {@link ConnectionManager} when needed
	 */
	protected Query(Persister<? extends Pojo> persister,Class<? extends Pojo> pojoClass,ConnectionManager cm,Connection conn) {
		this.persister = persister;
		this.pojoClass = pojoClass;
		this.cm = cm;
		// A null connection is kept as null and fetched later in prepareStatement.
		this.conn = conn;
		this.reset(false);
	}
	
	/**
	 * Used, obviously, to set a connection on the query.
	 *
	 * @param conn the new connection
	 */
	protected void setConnection(Connection conn) {
		this.conn = conn;
	}

	/**
	 * Reset {@link Query#command command}.
	 *
	 * @return the query reference, fluent.
	 */
	public synchronized Query resetCommand() {
		this.command = "";
		this.commands.clear();
		return this;
	}
	/**
	 * Reset {@link #command} and {@link #paramCounter}.<br>
	 * If {@code resetStatement} is <code>true</code> execute {@link #dispose()}.
	 *
	 * @return the query reference, fluent.
	 */
	private synchronized Query reset(boolean resetStatement) {
		this.command = "";
		this.commands.clear();
		this.paramCounter = 0;
		if (resetStatement) {
			this.dispose();
		}
		return this;
	}
	
	/**
	 * Returns the {@link #command}.
	 *
	 * @return the string, as described above
	 */
	@Override
	public String toString() {
		return this.getCommand();
	}
	
	public ConnectionManager getConnectionManager() {
		return this.cm;
	}
	
	/**
	 * Sets the {@link #command} without lists replacements.
	 *
	 * @param command, the query to be prepared and executed
	 * @return the query reference, fluent.
	 * @see #setCommand(String, int[])
	 */
	public Query setCommand(String command) {
		return this.setCommand(command,null);
	}
	
	/**
	 * Sets the {@link #command}:<br>
	 * -manage (if not <code>null</code>) the lists replacements<br>-
	 * replace the value of <code>command</code> with the sql passed<br>-
	 * count the parameters (setting {@link #paramCounter})<br>
	 *
	 * @param command, the query to be prepared and executed
	 * @param listsReplacementsSizes: optional: the int[]: array of int for Lists replacements, each index contain the size (if null will be ignored) e.g.: sql -> SELECT * FROM table WHERE A IN ({LIST0}) AND B IN ({LIST1}); listsReplacementsSizes -> int[]{3,1}: result->SELECT * FROM table WHERE A IN (?, ?, ?) AND B IN (?)
	 * @return the query reference, fluent.
	 */
	public Query setCommand(String command,int[] listsReplacementsSizes) {	
		// Each {LISTi} placeholder is swapped for as many comma-separated markers as its size,
		// e.g. sizes {3,1} turn "A IN ({LIST0}) AND B IN ({LIST1})" into "A IN (?, ?, ?) AND B IN
		// (?)". Every size must be at least 1, because the trailing ", " is cut off by position
		// and an empty list leaves nothing to cut.
		String workCommand = command;
		
		if (listsReplacementsSizes != null) {
			for (int i = 0; i < listsReplacementsSizes.length; i++) {
				int n = listsReplacementsSizes[i];	
				
				String placeHolder = "{LISTx}".replace("x", Integer.toString(i));
				
				String parametersList = "";
				for (int j = 0; j < n; j++) {
					parametersList = parametersList.concat("?, ");
				}
				
				
				parametersList = parametersList.substring(0,parametersList.length() - 2);
				
				workCommand = workCommand.replace(placeHolder,parametersList);
			}					
		}

		
		this.command = workCommand;
		// The counter is the number of '?' characters in the whole command, including any inside
		// literals. For example, "a = ? AND b = ?" is 15 characters, and 13 remain with the marks
		// removed, so the count is 2.
		this.paramCounter = this.command.length() - this.command.replaceAll ("\\?","").length();
		
		return this;
	}
	
	/**
	 * Just return the command.
	 *
	 * @return the command, as overrode the {@link #toString()} method it can be used to obtain the command as string.
	 */
	public String getCommand() {
		return this.command;
	}
	
	public void setValues(List<Value> values) {
		this.values = values;
	}
	
	public List<Value> getValues() {
		return this.values;
	}
	
	/**
	 * Replace the {TABLE-ClassName} tags with the table names of the related pojo classes.
	 *
	 * @param sql the sql statement.
	 * @return the modified command.
	 */
	private String replaceStatement(String sql) {
		
		String out = sql;
		
		if(Util.isEmpty(out)){
			return out;
		}

		String[] matches = new String[] {"{TABLE-"};
		String match = null;
		
		String found = null;
		
		int start = -1;
		int end = -1;
		
		boolean changes = true;
		// This repeats until a full pass replaces nothing, so every {TABLE-...} tag is resolved
		// one at a time, always from the first occurrence. If the first tag cannot be resolved, it
		// stays in the text and stops the loop, so any later tags are left as well.
		while(changes){
			changes = false;
			for(int i = 0; i < matches.length; i++){
				match = matches[i];
				start = out.indexOf(match);			
				
				end = 0;
				if(start > -1){
					end = out.indexOf("}",start);

					found = out.substring(start + match.length(),end);
					
					Class<?> c = null;
					
					// Class lookup order: the name as given, then the package of the linked pojo
					// class, then "application.orm.pojo.", then "it.jallara.orm.pojo.". The first
					// class found wins.
					try {c = Class.forName(found);} catch (Exception e1) {
						try {c = Class.forName(this.pojoClass.getPackage().getName().concat(".").concat(found));} catch (Exception e2) {
							try {c = Class.forName("application.orm.pojo.".concat(found));} catch (Exception e3) {
								try {c = Class.forName("it.jallara.orm.pojo.".concat(found));} catch (Exception e) {}
							}
						}
					}
					
					if(c != null) {
						try {
							// The linked persister, when there is one, decides the table name;
							// otherwise PersisterUtil does. The name then goes through the
							// ConnectionManager formatting.
							found = this.format(this.persister == null ? PersisterUtil.getTable(c) : this.persister.getTable(c));
							
							out = out.substring(0,start).concat(found).concat(out.substring(end + 1));
							changes = true;
						}
						catch (Exception e) {}
					}
				}
			}
		}
		
		return out;
	}
	
	/**
	 * To be executed before each execution to arrange the {@link #ps}:<br>
	 * -execute the {@link #replaceStatement(String)}<br>-
	 * get a Connection (if needed)<br>-
	 * set the statement based on the command<br>-
	 * set on the statement the values set in {@link #values}<br>
	 *
	 * @throws PersisterException
	 */
	private void prepareStatement() throws PersisterException {
		String sql = this.replaceStatement(this.getCommand());
		
		try {
			// A connection is taken from the ConnectionManager only on first need and is kept on
			// the query until dispose() closes it.
			if(this.conn == null) {
				this.conn = this.cm.getConnection();
			}
			// RETURN_GENERATED_KEYS is always requested, so executeModify can read generated keys
			// from the same statement.
			this.ps = this.conn.prepareStatement(sql,PreparedStatement.RETURN_GENERATED_KEYS);
		}
		catch (Exception e) {
			throw new PersisterException(e);
		}
		
		this.setValues();
		// Debug logging is read from the persister; a query built without a persister logs nothing.
		if(this.persister != null && this.persister.isDebugLog()){
			Util.log(this.ps.toString());
		}
	}
	
	/**
	 * Set the values of {@link #ps} prepared statement putting the values of {@link #values} into the statement; string values are trimmed and wrapped with the jolly wildcard according to their {@link LikeEnum}, {@link UUID} values are set as binary.
	 */
	private void setValues() {
		
		int i = 0;
		
		boolean binary = false;
		
		Object workValue = null;
		
		// JDBC parameter indexes start at 1, so values bind in list order to the markers in
		// command order. The list must match the '?' count and order.
		for (Value value : this.values) {
			i++;
			
			binary = false;
			
			workValue = value.getValue();
			
			if (workValue != null) {
				if (workValue instanceof String) {
					// Strings are trimmed before the wildcard is added, e.g. " ab " with FULL and
					// "%" as the wildcard becomes "%ab%".
					workValue = ((String) workValue).trim();
					switch (value.getLike()) {
					case LEFT: {
						workValue = this.cm.getJollyWildcard() + workValue;
						break;
					}
					case RIGHT: {
						workValue = workValue + this.cm.getJollyWildcard();
						break;
					}
					case FULL: {
						workValue = this.cm.getJollyWildcard() + workValue + this.cm.getJollyWildcard();
						break;
					}				
					default:
						break;
					}
				}
				else if (workValue instanceof UUID) {
					binary = true;
				}
			}
			
			try {
				
				if (binary) {
					this.ps.setObject(i,workValue,Types.BINARY);
				}
				else {
					this.ps.setObject(i,workValue);					
				}
			} catch (Exception e) {
				// A failed bind is only logged, so execution still goes ahead with that parameter
				// unset.
				Util.logException(e);
			}
		}
	}
	
	/**
	 * Sets the query parameter {@code value} per single call.<br>
	 * Warning it not verify the number of parameters of the query.
	 *
	 * @param value, the object: if instance of {@link Day} is converted to local date using the application default zone
	 * @param like: if passed {@link LikeEnum#NONE} no action is done, in any other case the jolly wildcard is applied to the string value.
	 */
	public void setValue(Object value,LikeEnum like) {
		// A Day is stored as a LocalDate in the application default zone, so the bound date is the
		// calendar day in that zone.
		if(value != null && value instanceof Day){
			LocalDate d = ((Day)value).toInstant().atZone(Application.getDefaultZoneId()).toLocalDate();
			
			this.values.add(new Value(d,like));
		}
		else{
			this.values.add(new Value(value,like));
		}
	}
	
	/**
	 * Executes the prepared statement (do not get any result set).<br>
	 *
	 * @param update: if <code>true</code> is executed using {@link PreparedStatement#executeUpdate()} in any other case {@link PreparedStatement#execute()}
	 * @return the boolean: <code>false</code> if {@code update} is <code>true</code>, otherwise the result of {@link PreparedStatement#execute()}
	 * @throws PersisterException the persister exception
	 */
	private boolean executeStatement(boolean update) throws PersisterException {
		try {
			// executeUpdate ignores the affected row count, and this path always returns false.
			if(update){
				this.ps.executeUpdate();
				return false;
			}

			return this.ps.execute();			
		}
		catch (Exception e) {
			throw new PersisterException(e);
		}
	}
	
	/**
	 * Execute the prepared statement returning a result set.
	 *
	 * @return the result set build executing the statement
	 * @throws PersisterException the persister exception
	 */
	protected ResultSet execute() throws PersisterException {
		ResultSet rs = null;
		PersisterException ex = null;
		try {
			this.prepareStatement();
			this.executeStatement(false);
			rs = this.ps.getResultSet();
		}
		catch (Exception e) {
			ex = new PersisterException(e);
		}
		finally {
			// Only the command and counter are reset here. The statement stays open because the
			// returned ResultSet belongs to it, and the values are kept until dispose() runs.
			this.reset(false);
		}
		if(ex != null){
			throw ex;
		}
		
		return rs;
	}
	
	/**
	 * Release the {@link #ps} closing it and setting to <code>null</code> and close the {@link #conn} (calling {@link ConnectionManager#closeConnection(Connection)}) only if it is in auto-commit mode.<br>
	 */
	protected void dispose() {

		if (this.ps != null) {
			try {
				// Values are cleared only when a statement exists, so a query that was never
				// executed keeps its bound values.
				this.values.clear();
				this.ps.clearBatch();
				this.ps.clearParameters();
				this.ps.clearWarnings();
				
				try(ResultSet rs = this.ps.getResultSet()){
					if(rs != null){
						rs.close();
					}
				}
				
				this.ps.close();

			} catch (Exception e) {

			} finally {
				this.ps = null;
			}
		}

		// The connection is closed only in auto-commit mode, so a connection inside a manual
		// transaction stays open for the caller to commit or roll back. If the mode cannot be
		// read, the connection is left open.
		if(this.conn != null){	
			boolean closeConnection = false;
			
			try {
				closeConnection = this.conn.getAutoCommit();
			}
			catch (Exception e) {
				Util.logException(e);
				closeConnection = false;
			}
			
			if(closeConnection){
				this.cm.closeConnection(this.conn);
				this.conn = null;
			}
		}
	}
	
	/**
	 * Runs the modify using the key of the {@link ConnectionManager} as table.
	 *
	 * @return the long.
	 * @throws PersisterException the persister exception.
	 * @see #executeModify(String)
	 */
	public Long executeModify() throws PersisterException {
		// The ConnectionManager key stands in for the table name in the lock.
		return this.executeModify(this.cm.getKey());
	}
	
	/**
	 * Runs the two parameters method with the default lock key
	 *
	 * @param table
	 * @return the long.
	 * @throws PersisterException the persister exception.
	 * @see #executeModify(String,Long)
	 */
	public Long executeModify(String table) throws PersisterException {
		
		return this.executeModify(table,EXECUTE_MODIFY_SYNC);
	}
	
	/**
	 * Based on table to manage the lock and lock key on the record related to the prepared statement.<br>
	 * if id is null EXECUTE_MODIFY_SYNC is used <br>
	 * Wrap the SQL and allow the synchronized (on lock key related to the table) protected execution.
	 *
	 * @param table, the name of table used to lock the methods
	 * @param id, the value of the key related to the table used to lock the methods
	 * @return the generated key, if any
	 */
	public Long executeModify(String table,Long id) throws PersisterException {
		
		// A null id falls back to the single-argument overload, which locks on
		// EXECUTE_MODIFY_SYNC, the same key used when no id is given at all.
		if(id == null){
			return this.executeModify(table);
		}
		else{		
			return this.executeModify(table,id.toString());
		}
	}
	
	public Long executeModify(String table,String lockKey) throws PersisterException {
		Long key = null;
		PersisterException pe = null;
		
		String _lockKey = lockKey;
		
		// An empty or null lock key is replaced by EXECUTE_MODIFY_SYNC, so those calls serialise
		// per table.
		if(Util.isEmpty(lockKey)){
			_lockKey = EXECUTE_MODIFY_SYNC.toString();
		}
		
		// interned so that equal table/key pairs share the same monitor
		synchronized (table.concat(_lockKey).intern()) {
			try {
				this.prepareStatement();
				this.executeStatement(true);
				
				try(final ResultSet keys = this.ps.getGeneratedKeys()){
					
					if(keys.next()) {
						key = keys.getLong(1);
					}				
				}
				catch (Exception e) {
					pe = new PersisterException(e);
				}
			}
			catch (Exception e) {
				pe = new PersisterException(e);
			}
			finally {
				// reset(true) disposes the statement: values are cleared, and the connection is
				// closed when it is in auto-commit mode. A modify therefore never leaves its bound
				// values behind for the next build.
				this.reset(true);
			}
		}

		if(pe != null){
			throw pe;
		}
		
		return key;
	}
	
	public String format(String... params){
		return this.cm.format(params);
	}
	
	/**
	 * Appends the text to the command on a new line, keeping the previous command for {@link #undo()}.
	 *
	 * @param text, the text to be appended
	 * @return the query
	 */
	public Query append(String text) {
		// Each append pushes the previous command, so undo() rolls back exactly one append.
		this.commands.add(this.command);
		this.command = this.command.concat("\n ").concat(text);
		
		return this;
	}
	
	public void undo(){
		// Undo with nothing recorded does nothing. resetCommand and reset also clear the history.
		if(this.commands.isEmpty()) {
			return;
		}
		
		this.command = this.commands.remove(this.commands.size() - 1);
	}
	
	/**
	 * As {@link #append(String)} method appends a '?'
	 *
	 * @return the query
	 */
	public Query parameter() {
		// The counter is bumped by hand here because append does not recount '?' marks.
		this.paramCounter++;
		return this.append("?");
	}
	
	public int getParameterCount() {
		return this.paramCounter;
	}
	
	/**
	 * Append a parameter bound to the value with the jolly wildcard of the {@link ConnectionManager} on both sides
	 *
	 * @return the query: type, SELECT ? (bound to %{@code value}%)
	 */
	public Query fullWildCard(String value) {
		this.parameter();
		this.setValue(value,LikeEnum.FULL);
		return this;
	}
	
	/**
	 * Append a parameter bound to the value with the jolly wildcard of the {@link ConnectionManager} at the left of the string
	 *
	 * @return the query: type, SELECT ? (bound to %{@code value})
	 */
	public Query leftWildCard(String value) {
		this.parameter();
		this.setValue(value,LikeEnum.LEFT);
		return this;
	}
	
	/**
	 * Append a parameter bound to the value with the jolly wildcard of the {@link ConnectionManager} at the right of the string
	 *
	 * @return the query: type, SELECT ? (bound to {@code value}%)
	 */
	public Query rightWildCard(String value) {
		this.parameter();
		this.setValue(value,LikeEnum.RIGHT);
		return this;
	}
	
	/**
	 * Append the open block string value of the {@link ConnectionManager}
	 *
	 * @return the query: type, SELECT * FROM table WHERE (
	 */
	public Query openBlock() {
		return this.append(this.cm.getOpenBlock());
	}
	
	/**
	 * Append the close block string value of the {@link ConnectionManager}
	 *
	 * @return the query: type, SELECT * FROM table WHERE ('param', 'value')
	 */
	public Query closeBlock() {
		return this.append(this.cm.getCloseBlock());
	}
	
	/**
	 * Append YEAR(schema.table.field) at the query.
	 * 
	 * @param schema, can be null and ignored.
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, YEAR(schema.table.field)
	 */
	public Query year(String schema,String table,String field){
		return this.append("YEAR(" + this.format(schema,table,field) + ")");
	}
	
	/**
	 * Append YEAR(table.field) at the query.
	 * 
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, YEAR(table.field)
	 */
	public Query year(String table,String field){
		return this.year(null,table,field);
	}
	
	/**
	 * Append YEAR(field) at the query.
	 * 
	 * @param field
	 * 
	 * @return the query: type, YEAR(field)
	 */
	public Query year(String field){
		return this.year(null,field);
	}
	
	/**
	 * Append MONTH(schema.table.field) at the query.
	 * 
	 * @param schema, can be null and ignored.
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, MONTH(schema.table.field)
	 */
	public Query month(String schema,String table,String field){
		return this.append("MONTH(" + this.format(schema,table,field) + ")");
	}
	
	/**
	 * Append MONTH(table.field) at the query.
	 * 
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, MONTH(table.field)
	 */
	public Query month(String table,String field){
		return this.month(null,table,field);
	}
	
	/**
	 * Append MONTH(field) at the query.
	 * 
	 * @param field
	 * 
	 * @return the query: type, MONTH(field)
	 */
	public Query month(String field){
		return this.month(null,field);
	}
	
	/**
	 * Append DAY(schema.table.field) at the query.
	 * 
	 * @param schema, can be null and ignored.
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, DAY(schema.table.field)
	 */
	public Query day(String schema,String table,String field){
		return this.append("DAY(" + this.format(schema,table,field) + ")");
	}
	
	/**
	 * Append DAY(table.field) at the query.
	 * 
	 * @param table, can be null and ignored.
	 * @param field
	 * 
	 * @return the query: type, DAY(table.field)
	 */
	public Query day(String table,String field){
		return this.day(null,table,field);
	}
	
	/**
	 * Append DAY(field) at the query.
	 * 
	 * @param field
	 * 
	 * @return the query: type, DAY(field)
	 */
	public Query day(String field){
		return this.day(null,field);
	}
	
	/**
	 * Append the {@code AND} instruction to the query
	 *
	 * @return the query: type, WHERE a = 1 AND
	 */
	public Query and() {
		return this.append("AND");
	}
	
	/**
	 * Append the {@code OR} instruction to the query
	 *
	 * @return the query: type, WHERE a = 1 OR
	 */
	public Query or() {
		return this.append("OR");
	}
	
	/**
	 * Append the {@code NOT} instruction to the query
	 * @return the query: type, WHERE NOT (...
	 */
	public Query not() {
		return this.append("NOT");
	}
	
	/**
	 * Append the {@code ON} instruction to the query
	 *
	 * @return the query: type, JOIN table ON table1
	 */
	public Query on() {
		return this.append("ON");
	}
	
	/**
	 * Append the {@code HAVING} instruction to the query
	 *
	 * @return the query: type, HAVING sum(*) > 10
	 */
	public Query having() {
		return this.append("HAVING");
	}
	
	/**
	 * Append the words separator of the {@link ConnectionManager} to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE (field, field1) VALUES (1, 2)
	 */
	public Query wordsSeparator() {
		return this.append(this.cm.getWordsSeparator());
	}
	
	/**
	 * Append the instructions separator of the {@link ConnectionManager} to the query
	 *
	 * @return the query: type, SELECT * FROM table; INSERT INTO table (field, field1) VALUES (1, 2)
	 */
	public Query instructionsSeparator() {
		return this.append(this.cm.getInstructionsSeparator());
	}
	
	/**
	 * Append the all wildcard of the {@link ConnectionManager} to the query
	 *
	 * @return the query: type, SELECT * FROM table
	 */
	public Query wildcard() {
		return this.append(this.cm.getAllWildcard());
	}
	
	/**
	 * Append the {@code SET} instruction to the query
	 *
	 * @return the query: type, UPDATE table SET field = a
	 */
	public Query set() {
		return this.append("SET");
	}

	/**
	 * Append the {@code VALUES} instruction to the query
	 *
	 * @return the query: type, INSERT INTO table VALUES (1, 2, ...)
	 */
	public Query values() {
		return this.append("VALUES");
	}

	public Query values(List<String> fields) {
		this.values();
		
		this.openBlock();
		
		int n = fields.size(); 
		// Every marker is followed by a separator. The undo then drops the last separator, but
		// only when at least one marker was added.
		for(int i = 0; i < n; i++) {
			this.parameter().wordsSeparator();
		}
		
		if(n > 0){
			this.undo();
		}
		
		this.closeBlock();
		
		return this;
	}
	
	/**
	 * Append the {@code WHERE} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table INNER JOIN table ON field = field1 WHERE
	 */
	public Query where() {
		return this.append("WHERE");
	}
	
	/**
	 * Append the {@code ASC} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table ORDER BY field ASC
	 */
	public Query ascending() {
		return this.append("ASC");
	}
	
	/**
	 * Append the {@code DESC} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table ORDER BY field DESC
	 */
	public Query descending() {
		return this.append("DESC");
	}
	
	/**
	 * Append the {@code 1 = 1} instruction to the query
	 *
	 * @return the query: type, WHERE 1 = 1 ...
	 */
	public Query trueCondition() {
		return this.append("1").equal().append("1");
	}
	
	/**
	 * Append the {@code 1 = 0} instruction to the query
	 *
	 * @return the query: type, WHERE 1 = 0 ...
	 */
	public Query falseCondition() {
		return this.append("1").equal().append("0");
	}
	
	/**
	 * Append the {@code schema.table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE schema.table.field
	 */
	public Query isTrue(String schema,String table,String field) {
		return this.append(this.format(schema,table,field));
	}
	
	/**
	 * Append the {@code table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE table.field
	 */
	public Query isTrue(String table,String field) {
		return this.isTrue(null,table,field);
	}
	
	/**
	 * Append the {@code field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field
	 */
	public Query isTrue(String field) {
		return this.isTrue(null,field);
	}
	
	/**
	 * Append the {@code NOT schema.table.field} instruction to the query
	 *
	 * @return the query: type, WHERE NOT schema.table.field
	 */
	public Query isFalse(String schema,String table,String field) {
		return this.not().isTrue(schema,table,field);
	}
	
	/**
	 * Append the {@code NOT table.field} instruction to the query
	 *
	 * @return the query: type, WHERE NOT table.field
	 */
	public Query isFalse(String table,String field) {
		return this.isFalse(null,table,field);
	}
	
	/**
	 * Append the {@code NOT field} instruction to the query
	 *
	 * @return the query: type, WHERE NOT field
	 */
	public Query isFalse(String field) {
		return this.isFalse(null,field);
	}
	
	/**
	 * Append the {@code IS NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IS NULL
	 */
	public Query isNull() {
		return this.append("IS NULL");
	}
	
	/**
	 * Append the {@code schema.table.field IS NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE schema.table.field IS NULL
	 */
	public Query isNull(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).isNull();
	}
	
	/**
	 * Append the {@code table.field IS NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE table.field IS NULL
	 */
	public Query isNull(String table,String field) {
		return this.isNull(null,table,field);
	}
	
	/**
	 * Append the {@code field IS NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE field IS NULL
	 */
	public Query isNull(String field) {
		return this.isNull(null,field);
	}
	
	/**
	 * Append the {@code IS NOT NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IS NOT NULL
	 */
	public Query isNotNull() {
		return this.append("IS NOT NULL");
	}
	
	/**
	 * Append the {@code schema.table.field IS NOT NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE schema.table.field IS NOT NULL
	 */
	public Query isNotNull(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).isNotNull();
	}
	
	/**
	 * Append the {@code table.field IS NOT NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE table.field IS NOT NULL
	 */
	public Query isNotNull(String table,String field) {
		return this.isNotNull(null,table,field);
	}
	
	/**
	 * Append the {@code field IS NOT NULL} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table WHERE field IS NOT NULL
	 */
	public Query isNotNull(String field) {
		return this.isNotNull(null,field);
	}
	
	/**
	 * Append the {@code =} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table, table1 WHERE table.field = table1.field
	 */
	public Query equal() {
		return this.append("=");
	}
	
	/**
	 * Append the {@code schema.table.field = ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param schema: schema of field
	 * @param table: table of field 
	 * @param field: field 
	 * @return the query: type, SELECT * FROM table WHERE schema.table.field = ? ...
	 */
	public Query equal(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).equal().parameter();
	}
	
	/**
	 * Append the {@code table.field = ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param table: table of field 
	 * @param field: field 
	 * @return the query: type, SELECT * FROM table WHERE table.field = ? ...
	 */
	public Query equal(String table,String field) {
		return this.equal(null,table,field);
	}
	
	/**
	 * Append the {@code field = ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param field: field 
	 * @return the query: type, WHERE field = ? ...
	 */
	public Query equal(String field) {
		return this.equal(null,field);
	}
	
	/**
	 * Append all needed to concat the value of a field to a specified value: {@code IS NULL} is used when the value is <code>null</code>.
	 *
	 * @param schema
	 * @param table
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query equalValue(String schema,String table,String field,Object value) {
		if(value != null) {
			// A parameter is appended and bound only for a non-null value. A null becomes IS NULL
			// with nothing bound, so the marker count and values stay aligned.
			this.equal(schema,table,field);
			this.setValue(value,LikeEnum.NONE);
		}
		else {
			this.isNull(schema,table,field);			
		}
		
		return this;
	}

	/**
	 * Like the complete method {@link #equalValue(String, String, String, Object)} without the first parameter {@code schema}.
	 *
	 * @param table
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query equalValue(String table,String field,Object value) {
		return this.equalValue(null,table,field,value);
	}

	/**
	 * Like the complete method {@link #equalValue(String, String, String, Object)} with field only.
	 *
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query equalValue(String field,Object value) {
		return this.equalValue(null,field,value);
	}
	
	/**
	 * Append the {@code <>} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table, table1 WHERE table.field <> table1.field
	 */
	public Query notEqual() {
		return this.append("<>");
	}
	
	/**
	 * Append the {@code schema.table.field <> ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param schema: schema of field
	 * @param table: table of field 
	 * @param field: field 
	 * @return the query: type, SELECT * FROM table WHERE schema.table.field <> ? ...
	 */
	public Query notEqual(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).notEqual().parameter();
	}
	
	/**
	 * Append the {@code table.field <> ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param table: table of field 
	 * @param field: field 
	 * @return the query: type, SELECT * FROM table WHERE table.field <> ? ...
	 */
	public Query notEqual(String table,String field) {
		return this.notEqual(null,table,field);
	}

	/**
	 * Append the {@code field <> ?} instruction,
	 * append all needed to concat the value of a field to a specified, or specifiable, value.
	 *
	 * @param field: field 
	 * @return the query: type, SELECT * FROM table WHERE field <> ? ...
	 */
	public Query notEqual(String field) {
		return this.notEqual(null,field);
	}
	
	/**
	 * Append all needed to compare the value of a field with a specified value: {@code IS NOT NULL} is used when the value is <code>null</code>.
	 *
	 * @param schema
	 * @param table
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query notEqualValue(String schema,String table,String field,Object value) {
		if(value != null) {
			// A null becomes IS NOT NULL with no bound value, keeping markers and values aligned.
			this.notEqual(schema,table,field);
			this.setValue(value,LikeEnum.NONE);
		}
		else {
			this.isNotNull(schema,table,field);			
		}
		
		return this;
	}

	/**
	 * Like the complete method {@link #notEqualValue(String, String, String, Object)} without the first parameter {@code schema}.
	 *
	 * @param table
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query notEqualValue(String table,String field,Object value) {
		return this.notEqualValue(null,table,field,value);
	}

	/**
	 * Like the complete method {@link #notEqualValue(String, String, String, Object)} with field only.
	 *
	 * @param field
	 * @param value
	 * @return the query
	 */
	public Query notEqualValue(String field,Object value) {
		return this.notEqualValue(null,field,value);
	}
	
	/**
	 * Append the {@code >} instruction to the query
	 *
	 * @return the query: type, 10 > 5
	 */
	public Query greater() {
		return this.append(">");
	}
	
	/**
	 * Append the {@code > ?} instruction to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greater(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).greater().parameter();
	}
	
	/**
	 * Append the {@code > ?} instruction to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greater(String table,String field) {
		return this.greater(null,table,field);
	}
	
	/**
	 * Append the {@code > ?} instruction to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greater(String field) {
		return this.greater(null,field);
	}
	
	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greaterValue(String schema,String table,String field,Object value) {
		this.greater(schema,table,field);
		this.setValue(value,LikeEnum.NONE);	
		
		return this;
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greaterValue(String table,String field,Object value) {
		return this.greaterValue(null,table,field,value);
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field > ? ...
	 */
	public Query greaterValue(String field,Object value) {
		return this.greaterValue(null,field,value);
	}
	
	/**
	 * Append the {@code >=} instruction to the query
	 *
	 * @return the query: type, 10 >= 5
	 */
	public Query greaterOrEqual() {
		return this.append(">=");
	}
	
	/**
	 * Append the {@code >= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqual(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).greaterOrEqual().parameter();
	}
	
	/**
	 * Append the {@code >= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqual(String table,String field) {
		return this.greaterOrEqual(null,table,field);
	}
	
	/**
	 * Append the {@code >= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqual(String field) {
		return this.greaterOrEqual(null,field);
	}
	
	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqualValue(String schema,String table,String field,Object value) {
		this.greaterOrEqual(schema,table,field);
		this.setValue(value,LikeEnum.NONE);	
		
		return this;
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqualValue(String table,String field,Object value) {
		return this.greaterOrEqualValue(null,table,field,value);
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field >= ? ...
	 */
	public Query greaterOrEqualValue(String field,Object value) {
		return this.greaterOrEqualValue(null,field,value);
	}
	
	/**
	 * Append the {@code <} instruction to the query
	 *
	 * @return the query: type, 5 < 10
	 */
	public Query less() {
		return this.append("<");
	}

	/**
	 * Append the {@code < ?} instruction to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query less(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).less().parameter();
	}
	
	/**
	 * Append the {@code < ?} instruction to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query less(String table,String field) {
		return this.less(null,table,field);
	}
	
	/**
	 * Append the {@code < ?} instruction to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query less(String field) {
		return this.less(null,field);
	}
	
	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query lessValue(String schema,String table,String field,Object value) {
		this.less(schema,table,field);
		this.setValue(value,LikeEnum.NONE);	
		
		return this;
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query lessValue(String table,String field,Object value) {
		return this.lessValue(null,table,field,value);
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field < ? ...
	 */
	public Query lessValue(String field,Object value) {
		return this.lessValue(null,field,value);
	}
	
	/**
	 * Append the {@code <=} instruction to the query
	 *
	 * @return the query: type, 5 <= 10
	 */
	public Query lessOrEqual() {
		return this.append("<=");
	}

	/**
	 * Append the {@code <= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqual(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).lessOrEqual().parameter();
	}
	
	/**
	 * Append the {@code <= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqual(String table,String field) {
		return this.lessOrEqual(null,table,field);
	}
	
	/**
	 * Append the {@code <= ?} instruction to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqual(String field) {
		return this.lessOrEqual(null,field);
	}
	
	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqualValue(String schema,String table,String field,Object value) {
		this.lessOrEqual(schema,table,field);
		this.setValue(value,LikeEnum.NONE);	
		
		return this;
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqualValue(String table,String field,Object value) {
		return this.lessOrEqualValue(null,table,field,value);
	}

	/**
	 * Append all needed to the query
	 *
	 * @return the query: type, WHERE field <= ? ...
	 */
	public Query lessOrEqualValue(String field,Object value) {
		return this.lessOrEqualValue(null,field,value);
	}
	
	/**
	 * Append the {@code LIKE} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field LIKE
	 */
	public Query like() {
		return this.append("LIKE");
	}
	
	public Query like(String schema,String table,String field) {
		return this.append(this.format(schema,table,field)).like().parameter();
	}
	
	public Query like(String table,String field) {
		return this.like(null,table,field);
	}
	
	public Query like(String field) {
		return this.like(null,field);
	}
	
	public Query likeValue(String schema,String table,String field,LikeEnum like,Object value) {
		this.like(schema,table,field);
		this.setValue(value,like);
		
		return this;
	}
	
	public Query likeValue(String table,String field,LikeEnum like,Object value) {
		return this.likeValue(null,table,field,like,value);
	}
	
	public Query likeValue(String field,LikeEnum like,Object value) {
		return this.likeValue(null,field,like,value);
	}
	
	/**
	 * Append the {@code GROUP BY} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table GROUP BY
	 */
	public Query groupBy() {
		return this.append("GROUP BY");
	}
	
	/**
	 * Append the {@code GROUP BY schema.table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table GROUP BY schema.table.field
	 */
	public Query groupBy(String schema,String table,String field) {
		return this.groupBy().append(this.format(schema,table,field));
	}
	
	/**
	 * Append the {@code GROUP BY table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table GROUP BY table.field
	 */
	public Query groupBy(String table,String field) {
		return this.groupBy(null,table,field);
	}
	
	/**
	 * Append the {@code GROUP BY field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table GROUP BY field
	 */
	public Query groupBy(String field) {
		return this.groupBy(null,field);
	}
	
	/**
	 * Append the {@code FROM} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM
	 */
	public Query from() {
		return this.append("FROM");
	}
	
	/**
	 * Append the {@code FROM schema.table} instruction to the query
	 *
	 * @param schema: schema of table to select from
	 * @param table: table to select from
	 * @return the query: type, SELECT * FROM schema.table
	 */
	public Query from(String schema,String table) {
		return this.from().append(this.format(schema,table));
	}
	
	/**
	 * Append the {@code FROM table} instruction to the query
	 *
	 * @param table: table to select from
	 * @return the query: type, SELECT * FROM table
	 */
	public Query from(String table) {
		return this.from(null,table);
	}
	
	/**
	 * Append the {@code ORDER BY} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table ORDER BY
	 */
	public Query orderBy() {
		return this.append("ORDER BY");
	}
	
	/**
	 * Append the {@code ORDER BY schema.table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table ORDER BY schema.table.field
	 */
	public Query orderBy(String schema,String table,String field) {
		return this.orderBy().append(this.format(schema,table,field));
	}
	
	/**
	 * Append the {@code ORDER BY table.field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table ORDER BY table.field
	 */
	public Query orderBy(String table,String field) {
		return this.orderBy(null,table,field);
	}
	
	/**
	 * Append the {@code ORDER BY field} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM schema.table ORDER BY field
	 */
	public Query orderBy(String field) {
		return this.orderBy(null,field);
	}
	
	/**
	 * Append the {@code SELECT} instruction to the query
	 *
	 * @return the query: type, SELECT
	 */
	public Query select() {
		return this.append("SELECT");
	}
	
	/**
	 * Append the {@code SELECT *} instruction to the query
	 *
	 * @return the query: type, SELECT *
	 */
	public Query selectWildcard() {
		return this.select().wildcard();
	}
	
	/**
	 * Append the {@code SELECT * FROM schema.table}
	 *
	 * @param schema: schema of table to select from
	 * @param table: table to select from
	 * @return the query: type, SELECT * FROM schema.table
	 */
	public Query select(String schema,String table) {
		return this.selectWildcard().from(schema,table);
	}

	/**
	 * Append the {@code SELECT * FROM table}
	 *
	 * @param table: table to select from
	 * @return the query: type, SELECT * FROM table
	 */
	public Query select(String table) {
		return this.select(null,table);
	}
	
	public Query in() {
		return this.append("IN");
	}
	
	/**
	 * Append the {@code schema.table.field IN (?, ?)} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?)
	 */
	public Query in(String schema,String table,String field,int num) {
		this.append(this.format(schema,table,field)).in().openBlock();
		// Separators go only between markers, so num 2 gives "(?, ?)" and num 0 gives "()".
		for(int i = 1;i <= num;i++){
			this.parameter();
			if(i < num){
				this.wordsSeparator();
			}
		}
		
		return this.closeBlock();
	}
	
	/**
	 * Append the {@code table.field IN (?, ?)} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?)
	 */
	public Query in(String table,String field,int num) {
		return this.in(null,table,field,num);
	}
	
	/**
	 * Append the {@code field IN (?, ?)} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?)
	 */
	public Query in(String field,int num) {
		return this.in(null,field,num);
	}
	
	/**
	 * Append all needed for the {@code IN} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?) all values
	 */
	public Query in(String schema,String table,String field,List<Object> vals) {
		// Markers are appended first and values bound after, in list order, matching the marker
		// order.
		this.in(schema,table,field,vals.size());
		for (Object value : vals) {
			this.setValue(value,LikeEnum.NONE);
		}
		
		return this;
	}
	
	/**
	 * Append all needed for the {@code IN} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?) all values
	 */
	public Query in(String table,String field,List<Object> vals) {
		return this.in(null,table,field,vals);
	}
	
	/**
	 * Append all needed for the {@code IN} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field IN (?, ?) all values
	 */
	public Query in(String field,List<Object> vals) {
		return this.in(null,field,vals);
	}
	
	/**
	 * Append the {@code NOT IN} instruction to the query
	 *
	 * @return the query: type, SELECT * FROM table WHERE field NOT IN
	 */
	public Query notIn() {
		return this.not().in();
	}
	
	public Query notIn(String schema,String table,String field,int num) {
		return this.not().in(schema,table,field,num);
	}
	
	public Query notIn(String table,String field,int num) {
		return this.notIn(null,table,field,num);
	}
	
	public Query notIn(String field,int num) {
		return this.notIn(null,field,num);
	}
	
	public Query notIn(String schema,String table,String field,List<Object> vals) {
		return this.not().in(schema,table,field,vals);
	}
	
	public Query notIn(String table,String field,List<Object> vals) {
		return this.notIn(null,table,field,vals);
	}
	
	public Query notIn(String field,List<Object> vals) {
		return this.notIn(null,field,vals);
	}
	
	/**
	 * Append the {@code INSERT INTO} instruction to the query
	 *
	 * @return the query: type, INSERT INTO
	 */
	public Query insert() {
		return this.append("INSERT INTO");
	}
	
	/**
	 * Append the {@code INSERT INTO schema.table} instruction to the query
	 *
	 * @return the query: type, INSERT INTO schema.table
	 */
	public Query insert(String schema,String table) {
		return this.insert().append(this.format(schema,table));
	}
	
	/**
	 * Append the {@code INSERT INTO table} instruction to the query
	 *
	 * @return the query: type, INSERT INTO table
	 */
	public Query insert(String table) {
		return this.insert(null,table);
	}
	
	/**
	 * Append all needed for the {@code INSERT INTO table} instruction to the query
	 *
	 * @return the query: type, INSERT INTO schema.table (fields)
	 */
	public Query insert(String schema,String table,List<String> fields) {
		this.insert(schema,table);
		
		this.openBlock();
		for (String field : fields) {
			this.append(this.format(field)).wordsSeparator();
		}
		
		// Undo removes the separator appended after the last field.
		this.undo();
		this.closeBlock();
				
		return this;
	}
	
	/**
	 * Append all needed for the {@code INSERT INTO table} instruction to the query
	 *
	 * @return the query: type, INSERT INTO table (fields)
	 */
	public Query insert(String table,List<String> fields) {
		return this.insert(null,table,fields);
	}
	
	/**
	 * Append the {@code UPDATE} instruction to the query
	 *
	 * @return the query: type, UPDATE
	 */
	public Query update() {
		return this.append("UPDATE");
	}
	
	/**
	 * Append the {@code UPDATE schema.table} instruction to the query
	 *
	 * @return the query: type, UPDATE schema.table
	 */
	public Query update(String schema,String table) {
		return this.update().append(this.format(schema,table));
	}
	
	/**
	 * Append the {@code UPDATE table} instruction to the query
	 *
	 * @return the query: type, UPDATE table
	 */
	public Query update(String table) {
		return this.update(null,table);
	}
	
	/**
	 * Append all needed for the {@code UPDATE table} instruction to the query
	 *
	 * @return the query: type, UPDATE table SET field = ? , field1 = ?
	 */
	public Query update(String schema,String table,List<String> fields) {
		this.update(schema,table);
		
		this.set();
		
		for (String field : fields) {
			// For file-based connections, schema and table are left out of the SET column names.
			this.append(this.format(this.getConnectionManager().isFilebased() ? null : schema,this.getConnectionManager().isFilebased() ? null : table,field)).equal().parameter().wordsSeparator();
		}
		
		// Undo removes the trailing separator after the last "field = ?".
		this.undo();
		
		return this;
	}
	
	/**
	 * Append all needed for the {@code UPDATE table} instruction to the query
	 *
	 * @return the query: type, UPDATE table SET field = ? , field1 = ?
	 */
	public Query update(String table,List<String> fields) {
		return this.update(null,table,fields);
	}
	
	/**
	 * Append the {@code DELETE} instruction to the query
	 *
	 * @return the query: type, DELETE
	 */
	public Query delete() {
		return this.append("DELETE");
	}
	
	/**
	 * Append the {@code DELETE selection} instruction to the query
	 *
	 * @return the query: type, DELETE selection
	 */
	public Query deleteSelective(String selection) {
		return this.delete().append(selection);
	}
	
	
	/**
	 * Append the {@code DELETE FROM schema.table} instruction to the query
	 *
	 * @return the query: type, DELETE FROM schema.table
	 */
	public Query delete(String schema,String table) {
		return this.delete().from(schema,table);
	}
	
	/**
	 * Append the {@code DELETE FROM table} instruction to the query
	 *
	 * @return the query: type, DELETE FROM table
	 */
	public Query delete(String table) {
		return this.delete(null,table);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType}
	 *
	 * @return the query: type, SELECT * FROM table LEFT OUTER JOIN
	 */
	public Query join(JoinType type) {
		String join = null;
		
		switch (type) {
		case INNER:{join = "INNER";break;}
		case LEFT:{join = "LEFT OUTER";break;}
		case RIGHT:{join = "RIGHT OUTER";break;}
		case CROSS:{join = "CROSS";break;}
		// Any other join type falls back to LEFT OUTER.
		default:{join = "LEFT OUTER";break;}
		}
		
		join = join.concat(" JOIN");
		
		return this.append(join);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType)} fluent method
	 *
	 * @return the query: type, schemaA.tableA LEFT OUTER JOIN schemaB.tableB ON schemaA.tableA.fieldA = schemaB.tableB.fieldB
	 */
	public Query join(JoinType type,String schemaA,String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {		
		this.append(this.format(schemaA,tableA));
		
		this.join(type);
		
		this.append(this.format(schemaB,tableB));
		
		this.on();
		
		this.append(this.format(schemaA,tableA,fieldA));
		
		switch (operator) {
		case EQUAL:		{this.equal();		break;}
		case GREATER:		{this.greater();	break;}
		case GREATER_OR_EQUAL:{this.greaterOrEqual();	break;}
		case LESS:			{this.less();		break;}
		case LESS_OR_EQUAL:	{this.lessOrEqual();break;}
		case LIKE:		{this.like();		break;}
		// An operator not listed adds nothing between the two fields.
		default:break;
		}
		
		this.append(this.format(schemaB,tableB,fieldB));
		
		return this;
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,String,QueryOperator,String,String,String)} fluent method
	 *
	 * @return the query: type, tableA LEFT OUTER JOIN schemaB.tableB ON tableA.fieldA = schemaB.tableB.fieldB
	 */
	public Query join(JoinType type,String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.join(type,null,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,QueryOperator,String,String,String)} fluent method
	 *
	 * @return the query: type, LEFT OUTER JOIN schemaB.tableB ON fieldA = schemaB.tableB.fieldB
	 */
	public Query join(JoinType type,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.join(type,null,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,QueryOperator,String,String,String)} fluent method
	 *
	 * @return the query: type, tableA LEFT OUTER JOIN tableB ON tableA.fieldA = tableB.fieldB
	 */
	public Query join(JoinType type,String tableA,String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.join(type,tableA,fieldA,operator,null,tableB,fieldB);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,QueryOperator,String,String)} fluent method
	 *
	 * @return the query: type, LEFT OUTER JOIN tableB ON fieldA = tableB.fieldB
	 */
	public Query join(JoinType type,String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.join(type,null,fieldA,operator,tableB,fieldB);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,QueryOperator,String,String)} fluent method
	 *
	 * @return the query: type, tableA LEFT OUTER JOIN ON tableA.fieldA = fieldB
	 */
	public Query join(JoinType type,String tableA,String fieldA,QueryOperator operator,String fieldB) {
		return this.join(type,tableA,fieldA,operator,null,fieldB);
	}
	
	/**
	 * Append the {@code TYPE JOIN} instruction to the query accordingly to {@link JoinType} and the {@link #join(JoinType, String,String,QueryOperator,String)} fluent method
	 *
	 * @return the query: type, LEFT OUTER JOIN ON fieldA = fieldB
	 */
	public Query join(JoinType type,String fieldA,QueryOperator operator,String fieldB) {
		return this.join(type,null,fieldA,operator,fieldB);
	}
	
	/**
	 * Append the {@code INNER JOIN} instruction to the query related to {@link JoinType#INNER}
	 *
	 * @return the query: type, SELECT * FROM table INNER JOIN
	 */
	public Query innerJoin() {
		return this.join(JoinType.INNER);
	}
	
	public Query innerJoin(String schemaA,String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.join(JoinType.INNER,schemaA,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query innerJoin(String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.innerJoin(null,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query innerJoin(String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.innerJoin(null,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query innerJoin(String tableA,String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.innerJoin(tableA,fieldA,operator,null,tableB,fieldB);
	}
	
	public Query innerJoin(String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.innerJoin(null,fieldA,operator,tableB,fieldB);
	}
	
	public Query innerJoin(String tableA,String fieldA,QueryOperator operator,String fieldB) {
		return this.innerJoin(tableA,fieldA,operator,null,fieldB);
	}
	
	public Query innerJoin(String fieldA,QueryOperator operator,String fieldB) {
		return this.innerJoin(null,fieldA,operator,fieldB);
	}
	
	/**
	 * Append the {@code RIGHT JOIN} instruction to the query related to {@link JoinType#RIGHT}
	 *
	 * @return the query: type, SELECT * FROM table RIGHT OUTER JOIN
	 */
	public Query rightJoin() {
		return this.join(JoinType.RIGHT);
	}
	
	public Query rightJoin(String schemaA,String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.join(JoinType.RIGHT,schemaA,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query rightJoin(String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.rightJoin(null,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query rightJoin(String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.rightJoin(null,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query rightJoin(String tableA,String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.rightJoin(tableA,fieldA,operator,null,tableB,fieldB);
	}
	
	public Query rightJoin(String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.rightJoin(null,fieldA,operator,tableB,fieldB);
	}
	
	public Query rightJoin(String tableA,String fieldA,QueryOperator operator,String fieldB) {
		return this.rightJoin(tableA,fieldA,operator,null,fieldB);
	}
	
	public Query rightJoin(String fieldA,QueryOperator operator,String fieldB) {
		return this.rightJoin(null,fieldA,operator,fieldB);
	}
	
	/**
	 * Append the {@code LEFT JOIN} instruction to the query related to {@link JoinType#LEFT}
	 *
	 * @return the query: type, SELECT * FROM table LEFT OUTER JOIN
	 */
	public Query leftJoin() {
		return this.join(JoinType.LEFT);
	}
	
	public Query leftJoin(String schemaA,String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.join(JoinType.LEFT,schemaA,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query leftJoin(String tableA,String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.leftJoin(null,tableA,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query leftJoin(String fieldA,QueryOperator operator,String schemaB,String tableB,String fieldB) {
		return this.leftJoin(null,fieldA,operator,schemaB,tableB,fieldB);
	}
	
	public Query leftJoin(String tableA,String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.leftJoin(tableA,fieldA,operator,null,tableB,fieldB);
	}
	
	public Query leftJoin(String fieldA,QueryOperator operator,String tableB,String fieldB) {
		return this.leftJoin(null,fieldA,operator,tableB,fieldB);
	}
	
	public Query leftJoin(String tableA,String fieldA,QueryOperator operator,String fieldB) {
		return this.leftJoin(tableA,fieldA,operator,null,fieldB);
	}
	
	public Query leftJoin(String fieldA,QueryOperator operator,String fieldB) {
		return this.leftJoin(null,fieldA,operator,fieldB);
	}
	
	private class Value{
		
		/**
		 * The value.
		 */
		private Object value = null;
		
		/**
		 * The like.
		 */
		private LikeEnum like = null;
		
		/**
		 * Instantiates a new value.
		 *
		 * @param value the val.
		 * @param like the like.
		 */
		public Value(Object value,LikeEnum like) {
			this.value = value;
			this.like = like;
		}
		
		/**
		 * Gets the value.
		 *
		 * @return the value.
		 */
		public Object getValue() {
			return this.value;
		}

		/**
		 * Gets the like.
		 *
		 * @return the like.
		 */
		public LikeEnum getLike() {
			return this.like;
		}
	}
	
	/**
	 * The Enum used to force a string parameter treatment as a Like in SQL with the jolly wildcard to the left or right or both side of the value or also it can be passed {@link LikeEnum#NONE} to ignore it (and handle a possible string value as is).
	 */
	public static enum LikeEnum{
		
		/** Parameter used as is. */
		NONE,
		/** Parameter to be treated with the jolly wildcard on the left side. */
		LEFT,
		/** Parameter to be treated with the jolly wildcard on the right side. */
		RIGHT,
		/** Parameter to be treated with the jolly wildcard on the both sides. */
		FULL;
	}
}
