package it.jallara.orm.persister;

import it.jallara.handler.AuthenticationHandler;
import it.jallara.orm.Persister;
import it.jallara.orm.Query;
import it.jallara.orm.pojo.Pojo;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.servlet.HttpServletBean;

import java.sql.Connection;

/**
 * Persister della classe {@link SoggettoExtra}.
 * 
 */
public class SoggettoExtraPersister extends Persister<SoggettoExtra> {

	private static final long serialVersionUID = -4962467942858570519L;

	/**
	 * Eagerly built shared instance on the default connection.
	 */
	private static SoggettoExtraPersister instance = new SoggettoExtraPersister();
	public static SoggettoExtraPersister getInstance() {
		return instance;
	}

	private SoggettoExtraPersister() {
		this(null);
	}

	/**
	 * Costruttore del persister.
	 * 
	 * @param conn connessione, null per utilizzare quella di default
	 */
	public SoggettoExtraPersister(Connection conn) {
		super(SoggettoExtra.class, conn);
	}
	
	@Override
	protected Query getSearchQuery(HttpServletBean<? extends Pojo> bean) {
		return null;
	}
	
	/**
	 * restituisce l'info extra dato il soggetto.
	 * 
	 * @param soggetto id del {@link Soggetto}
	 * 
	 * @return informazione extra, se c&rsquo;&egrave;; <code>null</code>, altrimenti
	 */
	public SoggettoExtra getBySoggetto(Long soggetto) {
		
		// The soggetto id is used as the primary key, so a soggetto has at most one extra record.
		return getByPrimaryKey(soggetto);
		
	}
	
	/**
	 * restituisce l'info extra dato il soggetto.
	 * 
	 * @param soggetto id del {@link Soggetto}
	 * 
	 * @return informazione extra, se c&rsquo;&egrave;; <code>null</code>, altrimenti
	 */
	public SoggettoExtra getBySoggetto(String soggetto) {
		
		// Long.valueOf throws NumberFormatException on null or non-numeric text instead of
		// returning null.
		return getBySoggetto(Long.valueOf(soggetto));
		
	}
	
	/**
	 * restituisce l'info extra dato il soggetto.
	 * 
	 * @param soggetto {@link Soggetto}
	 * 
	 * @return informazione extra, se c&rsquo;&egrave;; <code>null</code>, altrimenti
	 */
	public SoggettoExtra getBySoggetto(Soggetto soggetto) {
		
		return getBySoggetto(soggetto.getId());
		
	}
	
	/**
	 * restituisce l&rsquo;utente extra associato ad un social.
	 * 
	 * @param social il social da cui proviene la richiesta
	 * @param id identificativo del social
	 * 
	 * @return utente extra, altrimenti {@code null}
	 */
	public SoggettoExtra getBySocialId(AuthenticationHandler.SocialLoginEnum social, String id) {
		
		// A null social, or a provider with no case below, falls through to null rather than
		// failing.
		if(social != null) {
			switch(social) {
				case FACEBOOK: return getByFacebookId(id);
				case GOOGLE: return getByGoogleId(id);
				case LINKEDIN: return getByLinkedinId(id);
			}
		}
		
		return null;
		
	}
	
	/**
	 * restituisce l&rsquo;informazione extra per l&rsquo;id Facebook.
	 * 
	 * @param id l&rsquo;id Facebook
	 * 
	 * @return informazioni extra dato l&rsquo;id Facebook
	 */
	public SoggettoExtra getByFacebookId(String id) {
		
		// If several records share an id, only the first is returned.
		return getFirstByFilter("facebookId", id);
		
    }
	
	/**
	 * restituisce l&rsquo;informazione extra per l&rsquo;id Google.
	 * 
	 * @param id l&rsquo;id Google
	 * 
	 * @return informazioni extra dato l&rsquo;id Google
	 */
	public SoggettoExtra getByGoogleId(String id) {
		
		return getFirstByFilter("googleId", id);
		
    }
	
	/**
	 * restituisce l&rsquo;informazione extra per l&rsquo;id Linkedin.
	 * 
	 * @param id l&rsquo;id Linkedin
	 * 
	 * @return informazioni extra dato l&rsquo;id Linkedin
	 */
	public SoggettoExtra getByLinkedinId(String id) {
		
		return getFirstByFilter("linkedinId", id);
		
    }
	
}
