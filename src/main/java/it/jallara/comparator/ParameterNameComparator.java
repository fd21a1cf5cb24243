package it.jallara.comparator;

import it.jallara.util.Util;

import java.io.Serializable;

/**
 * Orders names shaped like "prefix@order__name" by prefix, then numeric order, then name ignoring
 * case; other names compare as plain strings.
 */
public class ParameterNameComparator implements Serializable, java.util.Comparator<String> {
	private static final long serialVersionUID = -8996799522854129597L;

	@Override
	public int compare(String o1, String o2) {
		try {
			// If either name lacks "@", the whole string is compared case-sensitively.
			if (!o1.contains("@") || !o2.contains("@")) return o1.compareTo(o2);
			String [] parts1 = o1.split("@"), parts2 = o2.split("@");
			
			if (!parts1[0].equals(parts2[0])) return parts1[0].compareTo(parts2[0]); // Different from custom parameter & others
			
			parts1 = parts1[1].split("__"); parts2 = parts2[1].split("__");
			// Numeric comparison makes "a@10__x" sort after "a@9__x", unlike string order.
			Long index1 = Long.valueOf(parts1[0]), index2 = Long.valueOf(parts2[0]);
			if (index1.longValue() != index2.longValue()) return index1.compareTo(index2); // Custom parameters with different order
			
			return parts1[1].compareToIgnoreCase(parts2[1]); // Custom parameters with same order
			
		} catch (Exception e) {
			Util.logException(e);
		}
		// Names without the numeric order or the "__" part compare as plain strings.
		return o1.compareTo(o2);
	}

}
