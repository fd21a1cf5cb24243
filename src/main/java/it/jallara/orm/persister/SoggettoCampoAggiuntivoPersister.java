package it.jallara.orm.persister;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivo;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

/**
 * Persister della classe {@link SoggettoCampoAggiuntivo}.
 * 
 */
public class SoggettoCampoAggiuntivoPersister extends Persister<SoggettoCampoAggiuntivo> {

	private static final long serialVersionUID = 7770641469751970935L;

	/**
	 * Eagerly built shared instance on the default connection.
	 */
	private static SoggettoCampoAggiuntivoPersister instance = new SoggettoCampoAggiuntivoPersister();
	public static SoggettoCampoAggiuntivoPersister getInstance() {
		return instance;
	}

	private SoggettoCampoAggiuntivoPersister() {
		this(null);
	}

	/**
	 * Costruttore del persister.
	 * 
	 * @param conn connessione, null per utilizzare quella di default
	 */
	public SoggettoCampoAggiuntivoPersister(Connection conn) {
		super(SoggettoCampoAggiuntivo.class, conn);
	}
	
	@Override
	public Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	/**
	 * effettua la cancellazione dei tipi dato il soggetto.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * 
	 * @throws PersisterException eccezione
	 */
	public void deleteBySoggetto(Long soggetto) throws PersisterException {
		
		// compongo la query
		Query q = getQuery();
		// Removes every additional field of the soggetto regardless of category or flag.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto);
		q.executeModify(getSource());
		
	}
	
	/**
	 * effettua la cancellazione dei tipi dato il soggetto e l&rsquo;id del campo.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param campo l'id del campo {@link Campo}
	 * 
	 * @throws PersisterException eccezione
	 */
	public void deleteBySoggettoCampo(Long soggetto, Long campo) throws PersisterException {
		
		// compongo la query
		Query q = getQuery();
		// Limits deletion to one category, leaving other categories of the soggetto untouched.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto).and().equalValue("idCampoAggiuntivo", campo);
		q.executeModify(getSource());
		
	}
	
	/**
	 * effettua la cancellazione del campo principale dato il soggetto e l&rsquo;id del campo.
	 * 
	 * @param soggetto l'id del {@link Soggetto}
	 * @param campo l'id del campo {@link Campo}
	 * 
	 * @throws PersisterException eccezione
	 */
	public void deletePrincipaleBySoggettoCampo(Long soggetto, Long campo) throws PersisterException {
		
		// compongo la query
		Query q = getQuery();
		// Only rows flagged principale are removed; secondary rows of the same category stay.
		q.delete(getSource()).where().equalValue("idSoggetto", soggetto).and().equalValue("idCampoAggiuntivo", campo).and().isTrue("principale");
		q.executeModify(getSource());
		
	}

}
