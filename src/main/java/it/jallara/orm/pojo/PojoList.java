/*
 * An ArrayList of records that also maps a caller-chosen logical index to each item's position.
 * put and addNew append an item and store the key "K" plus the index twice: in map, from key to
 * position, and in indexes, from position to key. Only these two methods update the maps. Lookups
 * by key go through map, and getIndex recovers the logical index from a position.
 */
package it.jallara.orm.pojo;

import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PojoList<T extends Pojo> extends ArrayList<T>
{
	private static final long serialVersionUID = -9135541968106401284L;

	/**
	 * For getNewItem to build items, this class must have a public no-argument constructor;
	 * otherwise getNewItem returns null.
	 */
	private Class<T>			clazz	= null;
	private Map<String, Integer>map		= null;
	private Map<Number, String>	indexes	= null;

	public PojoList(Class<T> clazz)
	{
		this.clazz = clazz;
		this.map = new HashMap<String, Integer>();
		this.indexes = new HashMap<Number, String>();
	}

	public String getIndex(Number index)
	{
		if (Util.isEmpty(this.indexes.get(index.intValue()))) return null;
		// substring(1) drops the leading "K" that getKey adds. For example, put(42, p) on an empty
		// list stores "K42" at position 0, so getIndex(0) returns "42".
		return this.indexes.get(index.intValue()).substring(1);
	}

	public String getIndex(long index)
	{
		return this.getIndex(Long.valueOf(index));
	}

	public String getIndex(int index)
	{
		return this.getIndex(Integer.valueOf(index));
	}

	public Set<String> getKeySet()
	{
		return this.map.keySet();
	}

	public String getKey(Number index)
	{
		return "K".concat(index.toString());
	}

	public String getKey(long index)
	{
		return this.getKey(Long.valueOf(index));
	}

	public String getKey(int index)
	{
		return this.getKey(Integer.valueOf(index));
	}

	public synchronized void put(Number index, T pojo)
	{
		try
		{
			// Reusing an index points its key at the newest position, while the older position
			// keeps its entry in indexes.
			if (this.add(pojo))
			{
				Integer i = this.size() - 1;
				String key = this.getKey(index);
				this.map.put(key, i);
				this.indexes.put(i, key);
			}
		}
		catch (Exception e)
		{}
	}

	public T getNewItem()
	{
		try
		{
			return this.clazz.getConstructor().newInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public synchronized T addNew(Number index)
	{
		try
		{
			T pojo = this.getNewItem();
			if (!this.add(pojo)) return null;

			Integer i = this.size() - 1;
			String key = this.getKey(index);
			this.map.put(key, i);
			this.indexes.put(i, key);
			return pojo;
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public synchronized T getByPosition(int index)
	{
		try
		{
			return super.get(index);
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public synchronized T get(Number index)
	{
		try
		{
			// The logical key is tried first. A missing key throws inside the try, and the lookup
			// falls through to the plain position.
			return super.get(this.map.get(this.getKey(index)).intValue());
		}
		catch (Exception e)
		{
		}

		// in caso di errore, provo l'indice "fisico"
		try
		{
			return super.get(index.intValue());
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public synchronized T get(String index)
	{
		// Long.valueOf runs outside any try, so a non-numeric string throws NumberFormatException.
		return this.get(Long.valueOf(index));
	}

	/**
	 * This overrides ArrayList.get(int). So get(0) returns the item put with index 0 even if it
	 * sits at position 3, and it returns null instead of throwing when nothing matches.
	 */
	@Override
	public synchronized T get(int index)
	{
		return this.get(Integer.valueOf(index));
	}

	public synchronized T get(long index)
	{
		return this.get(Long.valueOf(index));
	}

	public synchronized T getByKey(Number index)
	{
		try
		{
			return super.get(this.map.get(this.getKey(index)).intValue());
		}
		catch (Exception e)
		{
		}
		return null;
	}

	public synchronized T getByKey(String index)
	{
		return this.getByKey(Long.valueOf(index));
	}

	public synchronized T getByKey(int index)
	{
		return this.getByKey(Integer.valueOf(index));
	}

	public synchronized T getByKey(long index)
	{
		return this.getByKey(Long.valueOf(index));
	}

	public Long[] getIds()
	{
		ArrayList<Long> alIds = new ArrayList<Long>();
		for (T pojo : this)
		{
			if (pojo.getId() != null) alIds.add(pojo.getId());
		}
		Long[] ids = new Long[alIds.size()];
		ids = alIds.toArray(ids);
		return ids;
	}
}
