/*
 * Holds one measurement as total, used and available amounts plus a unit label. The parsers fill
 * it, and sizeUsageInfo then rescales the amounts and sets the label. Every field is null until
 * set.
 */
package application.util;

import java.io.Serializable;

public class UsageInfo implements Serializable {

	private static final long serialVersionUID = 7116097256446171687L;

	/**
	 * Number lets the parsers store Long values, which sizeUsageInfo later replaces with doubles.
	 */
	private Number	total		= null;
	private Number	used		= null;
	private Number	available	= null;
	private String	size		= null;

	public UsageInfo () {
		super();
	}
	/**
	 * The unit label stays null until setSize is called.
	 */
	public UsageInfo ( Number total, Number used, Number available ) {
		this();
		setTotal( total );
		setUsed( used );
		setAvailable( available );
	}

	public Number getTotal () {
		return total;
	}
	public void setTotal ( Number totale ) {
		this.total = totale;
	}

	public Number getUsed () {
		return used;
	}
	public void setUsed ( Number used ) {
		this.used = used;
	}

	public Number getAvailable () {
		return available;
	}
	public void setAvailable ( Number disponibile ) {
		this.available = disponibile;
	}

	public String getSize() {
		return size;
	}
	public void setSize( String size ) {
		this.size = size;
	}
}
