/*
 * Writes VirtualHostAllegato link rows. It can delete all links of one virtual host, or just one
 * host and attachment pair. Both deletes build a DELETE on getSource(), filter it by
 * idVirtualHost, and run it with executeModify on the same source.
 */
package application.orm.persister;

import application.orm.pojo.VirtualHostAllegato;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

public class VirtualHostAllegatoPersister extends Persister<VirtualHostAllegato> {
	private static final long serialVersionUID = 3960790660595344531L;
	
	private static VirtualHostAllegatoPersister instance = null;
	static { instance = new VirtualHostAllegatoPersister(); }
	public static VirtualHostAllegatoPersister getInstance() { return instance; }

	private VirtualHostAllegatoPersister() {
		this(null);
	}
	
	public VirtualHostAllegatoPersister(Connection conn) {
		super(VirtualHostAllegato.class, conn);
	}

	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	/**
	 * Removes every row with the given idVirtualHost, whatever its idAllegato.
	 */
	public void deleteByVirtualHost(Long virtualHost) throws PersisterException {
		Query q = getQuery();
		q.delete(getSource()).where().equalValue("idVirtualHost", virtualHost);
		q.executeModify(getSource());		
	}	

	public void deleteByVirtualHostAllegato(Long virtualHost, Long allegato) throws PersisterException {
		Query q = getQuery();
		// Both keys must match, so only one host and attachment link is removed. For example, host
		// 4 with attachment 9 leaves host 4's other attachments in place.
		q.delete(getSource()).where().equalValue("idVirtualHost", virtualHost).and().equalValue("idAllegato", allegato);
		q.executeModify(getSource());		
	}	
}
