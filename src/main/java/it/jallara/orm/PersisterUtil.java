/*
 * Resolves and caches, per pojo class, the persistence metadata a persister needs: connection key,
 * schema, table, primary key, mapped fields and columns, a formatted column list and a source
 * clause joining the tables of the class hierarchy. Every public getter calls init, which first
 * initialises each superclass and then fills all caches for the class once. Each value is the
 * first non-empty one found walking from the class up to Pojo. Table names come from a per-package
 * Mapping resource bundle when it has one, else from the TableName annotation. The static caches
 * are shared by all callers, and an entry once written is never replaced.
 */
package it.jallara.orm;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings( { "unchecked", "rawtypes" } )
public class PersisterUtil implements Serializable {

	private static final long serialVersionUID = -8178725828654449557L;

	static {
		// Keyed by class; inits marks classes whose init has started, and the other maps hold the
		// values init resolves.
		inits = new ConcurrentHashMap<Class<?>, Boolean>();
		connectionKeys = new ConcurrentHashMap<Class<?>, String>();
		schemas = new ConcurrentHashMap<Class<?>, String>();
		tables = new ConcurrentHashMap<Class<?>, String>();
		sources = new ConcurrentHashMap<Class<?>, String>();
		primaryKeys = new ConcurrentHashMap<Class<?>, String>();
		columnsLists = new ConcurrentHashMap<Class<?>, String>();
		fields = new ConcurrentHashMap<Class<?>, List<Field>>();
		columns = new ConcurrentHashMap<Class<?>, List<String>>();
		fieldsToColumns = new ConcurrentHashMap<Class<?>, Map<Field, String>>();
		columnsToFields = new ConcurrentHashMap<Class<?>, Map<String, Field>>();
	}

	private PersisterUtil() {
	}

	private static Map<Class<?>, Boolean> inits;
	private static Map<Class<?>, String> connectionKeys;
	private static Map<Class<?>, String> primaryKeys;
	private static Map<Class<?>, String> schemas;
	private static Map<Class<?>, String> tables;
	private static Map<Class<?>, String> columnsLists;
	private static Map<Class<?>, String> sources;
	private static Map<Class<?>, List<Field>> fields;
	private static Map<Class<?>, List<String>> columns;
	private static Map<Class<?>, Map<Field, String>> fieldsToColumns;
	private static Map<Class<?>, Map<String, Field>> columnsToFields;

	// A table named for the class in a Mapping bundle wins over the annotation; for a.b.pojo.User
	// the bundle is a.b.Mapping and the key is the full class name. Only the annotation value is
	// lower-cased, and only when the connection for this class's own key, or the default key,
	// reports lower case; any failure reaching that connection means no lower-casing.
	private static String getPojoTable( Class<?> c ) {

		String bundleName = c.getPackage().getName().replace( ".pojo", "" ).concat( ".Mapping" );
		ResourceBundle bundle = Util.getBundle( bundleName );
		String table = Util.getString( bundle, c.getName() );

		if( !Util.isEmpty( table ) ) {
			return table;
		}

		boolean lowerCase = false;
		TableName annotation = c.getAnnotation( TableName.class );
		String connectionKey = PersisterUtil.getPojoConnectionKey( c );
		if( Util.isEmpty( connectionKey ) ) {
			connectionKey = ConnectionManager.DEFAULT_KEY;
		}
		try {
			lowerCase = ConnectionManager.getInstance( connectionKey ).isLowerCase();
		} catch( Exception e ) {
			lowerCase = false;
		}

		return ( annotation != null && !Util.isEmpty( annotation.value() ) ? lowerCase ? annotation.value().toLowerCase() : annotation.value() : null );
	}

	// Same case rule as getPojoTable, applied to the annotation's schema alone; null when
	// unannotated or empty.
	private static String getPojoSchema( Class<?> c ) {
		boolean lowerCase = false;
		TableName annotation = c.getAnnotation( TableName.class );
		String connectionKey = PersisterUtil.getPojoConnectionKey( c );
		if( Util.isEmpty( connectionKey ) ) {
			connectionKey = ConnectionManager.DEFAULT_KEY;
		}
		try {
			lowerCase = ConnectionManager.getInstance( connectionKey ).isLowerCase();
		} catch( Exception e ) {
			lowerCase = false;
		}
		return ( annotation != null && !Util.isEmpty( annotation.schema() ) ? lowerCase ? annotation.schema().toLowerCase() : annotation.schema() : null );
	}

	private static String getPojoConnectionKey( Class<?> c ) {
		TableName annotation = c.getAnnotation( TableName.class );
		return ( annotation != null && !Util.isEmpty( annotation.connectionKey() ) ? annotation.connectionKey() : null );
	}

	// Reads only this class's annotation, so an annotated class yields "id" unless primaryKey is
	// set; init searches superclasses.
	private static String getPojoPrimaryKey( Class<?> c ) {
		TableName annotation = c.getAnnotation( TableName.class );
		return ( annotation != null && !Util.isEmpty( annotation.primaryKey() ) ? annotation.primaryKey() : null );
	}

	// Unannotated fields yield null and are skipped by populateFieldsAndColumns; an annotation
	// with an empty value maps the field to its own Java name.
	private static String getPojoColumn( Field f ) {
		FieldName annotation = f.getAnnotation( FieldName.class );
		if( annotation == null ) {
			return null;
		}
		if( annotation.value() != null && !annotation.value().isEmpty() ) {
			return annotation.value();
		}
		return f.getName();
	}

	// First value wins: a class already present, or a null value, leaves the map unchanged, so
	// each entry is set at most once.
	private static synchronized void putKey( Map<Class<?>, String> map, Class<?> key, String value ) {
		if( map == null || key == null || value == null || map.containsKey( key ) ) {
			return;
		}
		map.put( key, value );
	}

	// Own fields and columns list only those declared on key itself, while both lookup maps also
	// cover inherited mapped fields, keyed by the lower-cased column name. When a subclass field
	// and an inherited one share a column, the column map keeps the superclass field, because
	// superclasses are scanned later and later entries overwrite earlier ones.
	private static synchronized void populateFieldsAndColumns( Class<?> key ) {

		// Returns for Pojo itself or a class already populated, so each class is scanned once.
		if( key == null || key.equals( Pojo.class ) || fields.containsKey( key ) ) {
			return;
		}

		List<Field> classFields = new ArrayList<Field>();
		List<String> classColumns = new ArrayList<String>();
		Map<String, Field> classColumnsToFields = new HashMap<String, Field>();
		Map<Field, String> classFieldsToColumns = new HashMap<Field, String>();

		// The walk stops only at Pojo, so key is expected to extend it.
		for( Class<?> c = key; c != Pojo.class; c = c.getSuperclass() ) {

			for( Field field : c.getDeclaredFields() ) {

				String column = PersisterUtil.getPojoColumn( field );

				if( Util.isEmpty( column ) ) {
					continue;
				}

				if( c == key ) {
					classFields.add( field );
					classColumns.add( column );
				}

				classFieldsToColumns.put( field, column.toLowerCase() );
				classColumnsToFields.put( column.toLowerCase(), field );
			}

		}

		fields.put( key, classFields );
		columns.put( key, classColumns );
		fieldsToColumns.put( key, classFieldsToColumns );
		columnsToFields.put( key, classColumnsToFields );
	}

	// Superclasses are initialised first, so the getColumns, getTable and getPrimaryKey calls on
	// them below read filled caches.
	private static void init( Class<?> clazz ) {

		if( clazz == null ) {
			return;
		}

		for( Class<?> c = clazz.getSuperclass(); c != Pojo.class; c = c.getSuperclass() ) {
			PersisterUtil.init( c );
		}

		// Other threads calling a getter for this class wait here until its metadata is complete;
		// the lock is reentrant, which the nested getter calls below rely on.
		synchronized( clazz ) {

			if( inits.containsKey( clazz ) ) {
				return;
			}

			// Marked before any work because getConnectionManager, getSchema, getTable and
			// getColumns below call init for this same class again; without the mark they would
			// recurse without end.
			inits.put( clazz, true );

			ConnectionManager cm = null;
			String value = null;

			// Each of these four walks takes the first non-empty value from the class upwards, so
			// a subclass annotation overrides an inherited one.
			for( Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass() ) {
				value = getPojoConnectionKey( c );
				if( !Util.isEmpty( value ) ) {
					putKey( connectionKeys, clazz, value );
					break;
				}
			}

			cm = PersisterUtil.getConnectionManager( clazz );

			for( Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass() ) {
				value = getPojoPrimaryKey( c );
				if( !Util.isEmpty( value ) ) {
					putKey( primaryKeys, clazz, value );
					break;
				}
			}

			for( Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass() ) {
				value = getPojoSchema( c );
				if( !Util.isEmpty( value ) ) {
					putKey( schemas, clazz, value );
					break;
				}
			}

			for( Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass() ) {
				value = getPojoTable( c );
				if( !Util.isEmpty( value ) ) {
					putKey( tables, clazz, value );
					break;
				}
			}

			populateFieldsAndColumns( clazz );

			// Without a connection manager no column list or source is stored, and those getters
			// return null.
			if( cm != null ) {

				StringJoiner sjColumnsList = new StringJoiner( cm.getWordsSeparator() );
				StringJoiner sjSource = new StringJoiner( " " );

				Class<?> prev = null;
				// Own columns of each class are added subclass first; only classes with their own
				// table add to the source.
				for( Class<?> c = clazz; c != Pojo.class; c = c.getSuperclass() ) {
					for( String column : getColumns( c ) ) {
						sjColumnsList.add( cm.format( column ) );
					}
					value = getPojoTable( c );

					if( !Util.isEmpty( value ) ) {

						// For Employee extends Person, each with its own table, the source is
						// Employee's formatted table followed by an INNER JOIN on Person's table
						// matching Person's primary key to Employee's; a third level would join on
						// Person's key.
						if( prev == null ) {
							sjSource.add( cm.format( getSchema( c ), getTable( c ) ) );
						} else {
							sjSource.add( "INNER JOIN {CURRENT} ON {CURRENT-PK} = {PREV-PK}".replace( "{CURRENT}", cm.format( getSchema( c ), getTable( c ) ) ).replace( "{CURRENT-PK}", cm.format( getSchema( c ), getTable( c ), getPrimaryKey( c ) ) ).replace( "{PREV-PK}", cm.format( getSchema( prev ), getTable( prev ), getPrimaryKey( prev ) ) ) );
						}

						prev = c;
					}
				}

				// The qualified primary key of the class goes last, only when both its table and
				// key are known.
				if( !Util.isEmpty( getTable( clazz ) ) && !Util.isEmpty( getPrimaryKey( clazz ) ) ) {
					sjColumnsList.add( cm.format( getSchema( clazz ), getTable( clazz ), getPrimaryKey( clazz ) ) );
				}

				putKey( columnsLists, clazz, sjColumnsList.toString() );
				putKey( sources, clazz, sjSource.toString() );
			}
		}
	}

	// Null when no class in the hierarchy names a connection key.
	public static String getConnectionKey( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return connectionKeys.get( clazz );
	}

	public static String getConnectionKey( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return PersisterUtil.getConnectionKey( pojo.getClass() );
	}

	public static ConnectionManager getConnectionManager( Class<?> clazz ) {
		return ConnectionManager.getInstance( getConnectionKey( clazz ) );
	}

	public static ConnectionManager getConnectionManager( Pojo pojo ) {
		return ConnectionManager.getInstance( PersisterUtil.getConnectionKey( pojo ) );
	}

	public static String getPrimaryKey( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return primaryKeys.get( clazz );
	}

	public static String getPrimaryKey( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getPrimaryKey( pojo.getClass() );
	}

	public static String getSchema( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return schemas.get( clazz );
	}

	public static String getSchema( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getSchema( pojo.getClass() );
	}

	public static String getTable( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return tables.get( clazz );
	}

	public static String getTable( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getTable( pojo.getClass() );
	}

	public static String getSource( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return sources.get( clazz );
	}

	public static String getSource( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getSource( pojo.getClass() );
	}

	public static String getColumnsList( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return columnsLists.get( clazz );
	}

	public static String getColumnsList( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getColumnsList( pojo.getClass() );
	}

	// Only fields declared on the class itself; inherited mapped fields come from getFields on the
	// superclass.
	public static List<Field> getFields( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return PersisterUtil.fields.get( clazz );
	}

	public static List<Field> getFields( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getFields( pojo.getClass() );
	}

	public static List<String> getColumns( Class<?> clazz ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		return PersisterUtil.columns.get( clazz );
	}

	public static List<String> getColumns( Pojo pojo ) {
		if( pojo == null ) {
			return null;
		}
		return getColumns( pojo.getClass() );
	}

	// Also covers inherited mapped fields; the column name returned is lower-cased.
	public static String getColumnByField( Class<?> clazz, Field field ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		if( fieldsToColumns.get( clazz ) == null ) {
			return null;
		}
		return fieldsToColumns.get( clazz ).get( field );
	}

	// Case-insensitive: the column is lower-cased before lookup, so "Name" and "NAME" find the
	// same field.
	public static Field getFieldByColumn( Class<?> clazz, String column ) {
		if( clazz == null ) {
			return null;
		}
		init( clazz );
		if( columnsToFields.get( clazz ) == null ) {
			return null;
		}
		return columnsToFields.get( clazz ).get( column.toLowerCase() );
	}
}
