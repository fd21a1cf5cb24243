/*
 * Gives read access to AutorizzazioneRuoloRich rows through the inherited Finder. getInstance
 * returns one shared instance, created eagerly, and the public constructor binds a new one to a
 * given Connection. No search query is defined, so getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Finder;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.AutorizzazioneRuoloRich;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class AutorizzazioneRuoloFinder extends Finder<AutorizzazioneRuoloRich> {

	private static final long serialVersionUID = -6337036732656116381L;
	
	private static AutorizzazioneRuoloFinder instance = new AutorizzazioneRuoloFinder();
	
    public static AutorizzazioneRuoloFinder getInstance() {
        return instance;
    }
	
	private AutorizzazioneRuoloFinder() {
		this(null);
	}
	
	public AutorizzazioneRuoloFinder(Connection conn) {
		super(AutorizzazioneRuoloRich.class, conn);
	}
	
	@Override
    protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }

}
