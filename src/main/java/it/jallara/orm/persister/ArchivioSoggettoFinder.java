/*
 * Gives read access to ArchivioSoggettoRich rows through the inherited Finder. getInstance returns
 * one shared instance, created eagerly, and the public constructor binds a new one to a given
 * Connection. No search query is defined, so getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.ArchivioSoggettoRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class ArchivioSoggettoFinder extends Finder<ArchivioSoggettoRich> {

	private static final long serialVersionUID = 4536802389709756306L;

	
	private static ArchivioSoggettoFinder instance = new ArchivioSoggettoFinder();
	
    public static ArchivioSoggettoFinder getInstance() {
        return instance;
    }
	
	private ArchivioSoggettoFinder() {
		this(null);
	}
	
	public ArchivioSoggettoFinder(Connection conn) {
		super(ArchivioSoggettoRich.class, conn);
	}


	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }
	
}
