/*
 * Persists AutorizzazioneRuolo records through the inherited Persister and adds no methods of its
 * own. getInstance returns one shared instance, created eagerly, and the public constructor binds
 * another to a given Connection. getSearchQuery returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.AutorizzazioneRuolo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class AutorizzazioneRuoloPersister extends Persister<AutorizzazioneRuolo> {

	private static final long serialVersionUID = -853750174965429513L;
	
	private static AutorizzazioneRuoloPersister instance = new AutorizzazioneRuoloPersister();
	
    public static AutorizzazioneRuoloPersister getInstance() {
        return instance;
    }
	
	private AutorizzazioneRuoloPersister() {
		this(null);
	}
	
	public AutorizzazioneRuoloPersister(Connection conn) {
		super(AutorizzazioneRuolo.class, conn);
	}
	
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
	    return null;
	}

	
}
