/*
 * Reads CampoAggiuntivo rows by their type, chosen either by the type's id or by its codice. Both
 * routes share one private method. It loads the class SQL named getByTipo and adds a single
 * equality condition. getInstance returns one shared instance, created eagerly, and getSearchQuery
 * returns null.
 */
package it.jallara.orm.persister;

import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.CampoAggiuntivo;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;
import java.util.List;

public class CampoAggiuntivoPersister extends Persister<CampoAggiuntivo> {

	private static final long serialVersionUID = -1632384841476408936L;

	private static CampoAggiuntivoPersister instance = new CampoAggiuntivoPersister();
	
    public static CampoAggiuntivoPersister getInstance() {
        return instance;
    }

	
	
	private CampoAggiuntivoPersister() {
		this(null);
	}
	
	public CampoAggiuntivoPersister(Connection conn) {
		super(CampoAggiuntivo.class, conn);
	}

	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
        return null;
    }	
	
	private List<CampoAggiuntivo> getByTipo(String campo, Object tipo) {
		Query q = getQuery();
		q.setCommand(getClassSQL(this, "getByTipo"));
		// The campo argument picks which field is compared, and it is passed to equalValue
		// together with tca. For example, getByTipoCodice("X") compares codice with "X".
		q.where().equalValue("tca", campo, tipo);
		
		return getByQuery(q);
	}
	
	public List<CampoAggiuntivo> getByTipoID(Long id) {
		return getByTipo("id", id);
	}

	public List<CampoAggiuntivo> getByTipoID(long id) {
		// The primitive id is boxed so that it reaches the same Long path.
		return getByTipoID(Long.valueOf(id));
	}

	public List<CampoAggiuntivo> getByTipoCodice(String codice) {
		return getByTipo("codice", codice);
	}

}
