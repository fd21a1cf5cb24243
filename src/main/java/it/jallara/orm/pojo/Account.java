package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.AutorizzazioneFinder;
import it.jallara.orm.persister.FunzionePersister;
import it.jallara.orm.persister.RuoloPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.security.SecretManager;
import it.jallara.util.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rappresenta i dati di login di un soggetto all'interno della web application
 * 
 * @see Soggetto
 */
@TableName("_gpro_accounts")
public class Account extends Pojo {

	private static final long serialVersionUID = -4954660023518904363L;

	@FieldName(required = true)
	private Long idSoggetto = null;

	@FieldName(maxLength = 100, required = true)
	private String username = null;

	@FieldName()
	private String password = null;

	@FieldName(required = true)
	private Boolean bloccato = null;

	@FieldName(maxLength = 20)
	private String codiceSblocco = null;

	@FieldName(required = true)
	private Boolean sessioniMultiple = null;

	@FieldName(maxLength = 16)
	private String secretKey = null;

	@FieldName(required = true)
	private Boolean autenticazione2Fasi = null;

	@FieldName()
	private Date scadenza = null;

	@FieldName()
	private Date scadenzaPassword = null;

	@FieldName(required = true)
	private Boolean aggiornaPassword = null;

	@FieldName(maxLength = 2)
	private String lingua = null;

	@FieldName(maxLength = 25)
	private String layout = null;

	@FieldName(maxLength = 25)
	private String style = null;

	private List<AutorizzazioneRich> autorizzazioni = null;

	private List<Ruolo> ruoli = null;

	private Boolean administrator = null;

	private Map<String, Funzione> apps = null;

	/**
	 * Controlla se l'account è scaduto confrontando la data di scadenza con la data attuale.<br>
	 * Se la data di scadenza è null l'account non è scaduto.<br>
	 *
	 * @return <code>true</code> se l'account è scaduto
	 */
	public boolean isScaduto() {
		// A null scadenza means the account never expires. The check is strict, so an account
		// whose scadenza equals Util.now() is not yet expired.
		if (this.getScadenza() != null && this.getScadenza().before(Util.now())) {
			return true;
		}
		return false;
	}

	/**
	 * Controlla se la password è scaduta confrontando la data di scadenza con la data attuale.<br>
	 * Se la data di scadenza è null la password non è scaduta.<br>
	 *
	 * @return <code>true</code> se la password è scaduta
	 */
	public boolean isPasswordScaduta() {
		// The same rule applies to the password: with a null scadenzaPassword it never expires,
		// and it only expires once the date is strictly before now.
		if (this.getScadenzaPassword() != null && this.getScadenzaPassword().before(Util.now())) {
			return true;
		}
		return false;
	}

	/**
	 * @return <code>true</code> se è richiesto un aggiornamento password.<br>
	 */
	public boolean isAggionaPassword() {
		// Util.isTrue folds a null aggiornaPassword into a plain boolean, so callers never unbox a
		// null Boolean.
		return Util.isTrue(this.getAggiornaPassword());
	}

	/**
	 * Il costruttore predefinito valorizza alcune proprietà con valori iniziali.<br>
	 */
	public Account() {
		// These four flags are marked required, so they start as false. A new Account then passes
		// the required check without the caller setting them.
		this.setSessioniMultiple(false);
		this.setAutenticazione2Fasi(false);
		this.setBloccato(false);
		this.setAggiornaPassword(false);
	}

	/**
	 * @return Stringa associata all'account da mostrare all'interno della web application
	 */
	@Override
	public String getInfoLabel() {
		// If the username is empty the label falls back to the inherited toString, so the label is
		// never built from an empty name.
		return (!Util.isEmpty(this.getUsername()) ? this.getUsername() : super.toString());
	}

	/**
	 * Genera una nuova stringa secretKey per l'account
	 */
	public void assegnaSecretKey() {
		// This replaces any earlier key, so a second TOTP enrolment invalidates the first one. The
		// field holds at most 16 characters.
		this.setSecretKey(SecretManager.generateTOTPSecretKey());
	}

	/**
	 * Getter che ritorna un Boolean se l'account è bloccato
	 * 
	 * @return Se l'account è bloccato
	 */
	public boolean isBloccato() {
		// A null bloccato counts as not blocked. isAttivo depends on this, so a row with null is
		// treated as active.
		return (this.getBloccato() == null ? false : this.getBloccato());
	}

	/**
	 * Getter che ritorna un Boolean se l'account è attivo
	 * 
	 * @return Se l'account è attivo
	 */
	public boolean isAttivo() {
		return !this.isBloccato();
	}

	/**
	 * Getter che ritorna un Boolean se l'account gestisce l'autenticazione a due fasi
	 * 
	 * @return Se l'account gestisce l'autenticazione a due fasi
	 */
	public boolean isAutenticazione2Fasi() {
		// A null autenticazione2Fasi counts as disabled, so two-phase login applies only when the
		// flag is explicitly true.
		return (this.getAutenticazione2Fasi() == null ? false : this.getAutenticazione2Fasi());
	}


	/**
	 * Getter che ritorna un Soggetto
	 * 
	 * @return Soggetto associato all'account
	 */
	public Soggetto getSoggetto() {
		// The Soggetto is resolved through getNavigable under the key "soggetto", using idSoggetto
		// and SoggettoPersister.
		return (Soggetto) this.getNavigable("soggetto", this.getIdSoggetto(),
				SoggettoPersister.getInstance());
	}

	/**
	 * @return Lista funzioni root
	 */
	public List<Funzione> getRootsApps() {
		// The persister queries again on every call, so these menu lists are never cached on the
		// account.
		return FunzionePersister.getInstance().getVisibleRootsByAccount(this);
	}

	/**
	 *
	 * @param root Funzione in input
	 * @return lista delle funzioni figlie
	 */
	public List<Funzione> getChildrenApps(Funzione root) {
		return FunzionePersister.getInstance().getVisibleChildrenByAccount(root, this);
	}

	/**
	 * Ritorna la lista di autorizzazioni assegnate a questo account includendo quelle associate tramite i ruoli (IL RISULTATO E' IN CACHE)
	 * 
	 * @return lista di autorizzazioni associate
	 */
	public List<AutorizzazioneRich> getAutorizzazioni() {
		// The list is loaded once and reused. Changes to roles or authorizations made after the
		// first call are not seen by this instance. This lazy load is not synchronized, unlike
		// isAdministrator and getApps.
		if (autorizzazioni == null)
			autorizzazioni = AutorizzazioneFinder.getInstance().getByAccount(this);
		return autorizzazioni;
	}

	/**
	 * Ritorna la lista di ruoli associati a questo account (IL RISULTATO E' IN CACHE)
	 *
	 * @return lista di ruoli associati
	 */
	public List<Ruolo> getRuoli() {
		// The list is cached like getAutorizzazioni. isAdministrator, hasRuolo and hasOneOfRuoli
		// all read this cached list.
		if (ruoli == null)
			ruoli = RuoloPersister.getInstance().getByAccount(this);
		return ruoli;
	}

	/**
	 * Ritorna true se l'account ha uno dei ruoli associati marcato come amministratore
	 * 
	 * @return se l'account è amministratore
	 */
	public synchronized boolean isAdministrator() {
		// The result is computed once. It is false unless at least one role is marked
		// administrator, so an account with no roles is not an administrator.
		if (administrator == null) {
			administrator = Boolean.FALSE;
			for (Ruolo r : this.getRuoli())
				if (r.isAdministrator()) {
					administrator = Boolean.TRUE;
					break;
				}
		}
		return administrator;
	}

	/**
	 * @param autorizzazione Codice o nome dell'autorizzazione in input
	 * @return Se l'account ha l'autorizzazione indicata
	 */
	public boolean hasAutorizzazione(String autorizzazione) {
		// An empty input gives false without loading the list. Otherwise the input matches either
		// the trimmed codice or the nome, ignoring case.
		if (!Util.isEmpty(autorizzazione))
			for (Autorizzazione a : this.getAutorizzazioni())
				if (Util.trim(a.getCodice()).equalsIgnoreCase(autorizzazione) || a.getNome().equalsIgnoreCase(autorizzazione))
					return true;
		return false;
	}

	/**
	 * @param ruolo Nome del ruolo in input
	 * @return Se l'account ha il ruolo indicato
	 */
	public boolean hasRuolo(String ruolo) {
		// The role name is compared ignoring case. Empty input returns false.
		if (!Util.isEmpty(ruolo))
			for (Ruolo r : this.getRuoli())
				if (r.getNome().equalsIgnoreCase(ruolo))
					return true;
		return false;
	}

	/**
	 * @param ruoliDaControllare Lista dei ruoli da controllare in input
	 * @return Se l'account ha uno dei ruoli associati in input
	 */
	public boolean hasOneOfRuoli(String ruoliDaControllare) {
		if (Util.isEmpty(ruoliDaControllare))
			return false;
		// The input is split on commas with no trimming, so "admin, user" tests " user" with its
		// leading space. For example, "ADMIN,user" matches a role named "admin".
		String[] rs = ruoliDaControllare.split(",");
		for (Ruolo r : this.getRuoli())
			for (String ruolo : rs)
				if (r.getNome().equalsIgnoreCase(ruolo))
					return true;
		return false;
	}

	/**
	 * @return Ritorna le funzioni dell'account indicizzate per url
	 */
	public synchronized Map<String, Funzione> getApps() {
		if (this.apps == null) {
			// The map is keyed by url. If two functions share a url, the later one returned by the
			// persister overwrites the earlier.
			this.apps = new HashMap<>();
			for (Funzione app : FunzionePersister.getInstance().getByAccount(this))
				this.apps.put(app.getUrl(), app);
		}
		return this.apps;
	}

	/**
	 * This returns true when the persister finds any function for this account and url. A null or
	 * empty result means nothing is denied. It is not cached.
	 */
	public boolean hasPermessoNegato(String url) {
		// controllo PermessoNegato
		List<Funzione> appAccount = FunzionePersister.getInstance().getByAccountFunzione(this, url);
		if (appAccount != null && !appAccount.isEmpty())
			return true;
		return false;
	}

	/**
	 * @return the idSoggetto
	 */
	public Long getIdSoggetto() {
		return this.idSoggetto;
	}

	/**
	 * @param idSoggetto the idSoggetto to set
	 */
	public void setIdSoggetto(Long idSoggetto) {
		this.idSoggetto = idSoggetto;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return this.username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the bloccato
	 */
	public Boolean getBloccato() {
		return this.bloccato;
	}

	/**
	 * @param bloccato the bloccato to set
	 */
	public void setBloccato(Boolean bloccato) {
		this.bloccato = bloccato;
	}

	/**
	 * @return the codiceSblocco
	 */
	public String getCodiceSblocco() {
		return this.codiceSblocco;
	}

	/**
	 * @param codiceSblocco the codiceSblocco to set
	 */
	public void setCodiceSblocco(String codiceSblocco) {
		this.codiceSblocco = codiceSblocco;
	}

	/**
	 * @return se l'account può avere più sessioni
	 */
	public Boolean getSessioniMultiple() {
		return this.sessioniMultiple;
	}

	/**
	 * @param sessioniMultiple se true l'account può avere più sessioni
	 */
	public void setSessioniMultiple(Boolean sessioniMultiple) {
		this.sessioniMultiple = sessioniMultiple;
	}

	/**
	 * @return se l'account può avere più sessioni
	 */
	public boolean isSessioniMultiple() {
		return (this.getSessioniMultiple() == null ? false : this.getSessioniMultiple());
	}

	/**
	 * @return the autenticazione2Fasi
	 */
	public Boolean getAutenticazione2Fasi() {
		return this.autenticazione2Fasi;
	}

	/**
	 * @param autenticazione2Fasi the autenticazione2Fasi to set
	 */
	public void setAutenticazione2Fasi(Boolean autenticazione2Fasi) {
		this.autenticazione2Fasi = autenticazione2Fasi;
	}

	/**
	 * @return the secretKey
	 */
	public String getSecretKey() {
		return this.secretKey;
	}

	/**
	 * @param secretKey the secretKey to set
	 */
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	/**
	 * @return the scadenza
	 */
	public Date getScadenza() {
		return this.scadenza;
	}

	/**
	 * @param scadenza the scadenza to set
	 */
	public void setScadenza(Date scadenza) {
		this.scadenza = scadenza;
	}

	/**
	 * @return the layout
	 */
	public String getLayout() {
		return this.layout;
	}

	/**
	 * @param layout the layout to set
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}

	/**
	 * @return the lingua
	 */
	public String getLingua() {
		return this.lingua;
	}

	/**
	 * @param lingua the lingua to set
	 */
	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return this.style;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @return the scadenzaPassword
	 */
	public Date getScadenzaPassword() {
		return this.scadenzaPassword;
	}

	/**
	 * @param scadenzaPassword the scadenzaPassword to set
	 */
	public void setScadenzaPassword(Date scadenzaPassword) {
		this.scadenzaPassword = scadenzaPassword;
	}

	/**
	 * @return the aggiornaPassword
	 */
	public Boolean getAggiornaPassword() {
		return this.aggiornaPassword;
	}

	/**
	 * @param aggiornaPassword the aggiornaPassword to set
	 */
	public void setAggiornaPassword(Boolean aggiornaPassword) {
		this.aggiornaPassword = aggiornaPassword;
	}


}
