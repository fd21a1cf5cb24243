/*
 * Gives read access to ArchivioIndirizzoRich rows through the inherited Finder. getInstance
 * returns one shared instance, created eagerly, and the public constructor binds a new one to a
 * given Connection. No search query is defined, so getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ArchivioIndirizzoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ArchivioIndirizzoFinder extends Finder<ArchivioIndirizzoRich> {

	private static final long serialVersionUID = -6121378614424316214L;

	
	private static ArchivioIndirizzoFinder instance = new ArchivioIndirizzoFinder();
	
    public static ArchivioIndirizzoFinder getInstance() {
        return instance;
    }
	
	private ArchivioIndirizzoFinder() {
		this(null);
	}
	
	public ArchivioIndirizzoFinder(Connection conn) {
		super(ArchivioIndirizzoRich.class, conn);
	}

	
	
	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }	
	
}
