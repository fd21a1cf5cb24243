/*
 * Orders objects by one or more properties, each read through a getter that Util resolves once in
 * the constructor. compare calls each getter on both objects in order, and the first non-zero
 * result decides. Null values sort after non-null ones, and strings compare ignoring case. Any
 * exception from a call or cast is logged, and that field then counts as equal.
 */
package it.jallara.comparator;

import it.jallara.util.Util;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public class Comparator implements Serializable, java.util.Comparator<Object> {
	private static final long serialVersionUID = 6042024920406333930L;

	private Method [] methods =  null;
	
	public Comparator(Class<?> objectClass, String ... fields) {
		super();
		if (fields == null || fields.length == 0) throw new NullPointerException();
		
		methods = new Method[fields.length];
		for (int i=0;i<fields.length;i++) {
			methods[i] = Util.getGetterMethod(objectClass, fields[i]);
		}
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		for (int i=0;i<methods.length;i++) {
			try {
				int comparison = 0;
				Object obj1 = methods[i].invoke(o1), obj2 = methods[i].invoke(o2);
				
				if (obj1 == null) {
					// Two nulls are equal on this field, so the next field decides.
					if (obj2 == null) continue;
					// Only obj1 is null here, so returning 1 places null values after non-null
					// ones; for example, a null name sorts after "Rossi".
					return 1;
				}
				if (obj2 == null) return -1;
				
				if (obj1 instanceof String)
					comparison = ((String)obj1).compareToIgnoreCase((String)obj2);
				else if (obj1 instanceof Long)
					comparison = ((Long)obj1).compareTo((Long)obj2);
				else if (obj1 instanceof Integer)
					comparison = ((Integer)obj1).compareTo((Integer)obj2);
				else if (obj1 instanceof Short)
					comparison = ((Short)obj1).compareTo((Short)obj2);
				else if (obj1 instanceof Byte)
					comparison = ((Byte)obj1).compareTo((Byte)obj2);
				else if (obj1 instanceof Date)
					comparison = ((Date)obj1).compareTo((Date)obj2);
				else if (obj1 instanceof Time)
					comparison = ((Time)obj1).compareTo((Time)obj2);
				else if (obj1 instanceof Timestamp)
					comparison = ((Timestamp)obj1).compareTo((Timestamp)obj2);
				
				// Value types not handled above leave comparison at 0, so such a field never
				// decides the order.
				if (comparison != 0) return comparison;
			} catch (Exception e) {
				Util.logException(e);
			}
		}
		return 0;
	}

}
