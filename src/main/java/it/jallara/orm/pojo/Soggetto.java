/*
 * Soggetto maps a row of _gpro_soggetti: a party that is either a company (ragioneSociale) or a
 * person (nome, cognome). It keeps a required display name, nominativo, which preSave derives from
 * whichever of the two applies. Most other accessors delegate to a shared finder or persister
 * singleton, passing this object or its id, to reach addresses, contacts, attachments, extra
 * fields and links to other subjects. saveExtra creates the one-to-one SoggettoExtra row under the
 * same id, so it needs this Soggetto to have an id first.
 */
package it.jallara.orm.pojo;

import it.jallara.exception.PersisterException;
import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.ContattoFinder;
import it.jallara.orm.persister.LegameFinder;
import it.jallara.orm.persister.SoggettiLegameFinder;
import it.jallara.orm.persister.SoggettoAllegatoFinder;
import it.jallara.orm.persister.SoggettoCampoAggiuntivoFinder;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.persister.SoggettoFinder;
import it.jallara.orm.persister.SoggettoIndirizzoFinder;
import it.jallara.orm.util.SoggettoInterface;
import it.jallara.util.Day;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.List;

@TableName("_gpro_soggetti")
public class Soggetto extends Pojo implements SoggettoInterface {

	private static final long serialVersionUID = -37137756616818704L;

	/**
	 * These singletons are fetched once at class load and shared by every instance. saveExtra
	 * replaces sep with a persister bound to a Connection when it is given one.
	 */
	private static final SoggettoExtraPersister sep = SoggettoExtraPersister.getInstance();
	private static final SoggettoFinder sf = SoggettoFinder.getInstance();
	private static final SoggettiLegameFinder slf = SoggettiLegameFinder.getInstance();
	private static final LegameFinder lf = LegameFinder.getInstance();

	@FieldName(required = true)
	private Boolean azienda = null;
	@FieldName(maxLength = 50)
	private String nome = null;
	@FieldName(maxLength = 50)
	private String cognome = null;
	@FieldName(maxLength = 100)
	private String ragioneSociale = null;
	/**
	 * preSave writes this from ragioneSociale (up to 100 chars) or from nome and cognome (up to 50
	 * each), so it is filled even when callers never set it.
	 */
	@FieldName(required = true, maxLength = 101)
	private String nominativo = null;
	@FieldName(maxLength = 30)
	private String codiceFiscale = null;
	@FieldName(maxLength = 30)
	private String partitaIva = null;
	@FieldName
	private Day dataNascita = null;
	@FieldName(maxLength = 100)
	private String luogoNascita = null;
	
	
	/**
	 * The label is the derived nominativo, so until preSave runs it can lag behind edits to nome,
	 * cognome or ragioneSociale.
	 */
	@Override
	public String getInfoLabel(){
		return this.getNominativo();
	}

	@Override
	public void preSave() {
		super.preSave();

		// For a company, nome and cognome are cleared and nominativo copies ragioneSociale. For
		// example, ragioneSociale "Rossi Srl" yields nominativo "Rossi Srl".
		if (this.isAzienda()) {
			this.setNome(null);
			this.setCognome(null);
			this.setNominativo(this.getRagioneSociale());
		} else {
			this.setRagioneSociale(null);
			this.setNominativo(Util.concatTrim(this.getNome(), this.getCognome()));
		}
	}

	/**
	 * Ensures a SoggettoExtra row exists whose id equals this subject's id. With a non-null conn
	 * the work runs on that connection, otherwise on the shared persister. A PersisterException
	 * from insert is logged and swallowed, so the caller gets no signal of failure.
	 */
	public void saveExtra(Connection conn) {
		SoggettoExtraPersister persister = null;
		if (conn != null) {
			persister = new SoggettoExtraPersister(conn);
		} else {
			persister = sep;
		}
		SoggettoExtra se = persister.getByPrimaryKey(this.getId());

		// An extra row that is already stored is left untouched, so calling this again does
		// nothing once the row exists.
		if (se != null && se.isStored()) {
			return;
		}
		try {
			if (se == null) {
				se = new SoggettoExtra();
			}
			// SoggettoExtra has no auto-increment key, so its id must be copied from this subject
			// before insert.
			se.setId(this.getId());
			persister.insert(se);
		} catch (PersisterException e) {
			Util.logException(e);
		}
	}

	/**
	 * Same as saveExtra(Connection), using the shared persister.
	 */
	public void saveExtra() {
		this.saveExtra(null);
	}

	/**
	 * Navigates by this subject's own id, because the extra row shares it.
	 */
	public SoggettoExtra getExtra() {
		return (SoggettoExtra) getNavigable("extra", this.getId(), SoggettoExtraPersister.getInstance());
	}

	public Account getAccount() {
		return AccountPersister.getInstance().getFirstBySoggetto(this);
	}

	/**
	 * Each related-data accessor from here down passes this subject to a finder singleton; the
	 * contents of the result and how null is handled come from that finder.
	 */
	public List<SoggettoAllegatoRich> getAllegati() {
		return SoggettoAllegatoFinder.getInstance().getBySoggetto(this);
	}

	public List<ContattoRich> getContatti() {
		return ContattoFinder.getInstance().getBySoggetto(this);
	}

	public List<SoggettoIndirizzoRich> getIndirizzi() {
		return SoggettoIndirizzoFinder.getInstance().getBySoggetto(this);
	}

	public SoggettoIndirizzoRich getIndirizzoPrincipale() {
		return SoggettoIndirizzoFinder.getInstance().getPrincipaleBySoggetto(this);
	}

	public List<SoggettoIndirizzoRich> getIndirizziSecondari() {
		return SoggettoIndirizzoFinder.getInstance().getSecondariBySoggetto(this);
	}

	/**
	 * The SoggettoCampoAggiuntivoFinder methods called below are named by kind (telefoni, email,
	 * web, pec, codice destinatario) and by principale versus secondari. The ByEtichetta variants
	 * also pass the label.
	 */
	public List<SoggettoCampoAggiuntivoRich> getTelefoni() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getTelefoniBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getTelefoniByEtichetta(String etichetta) {
		return SoggettoCampoAggiuntivoFinder.getInstance().getTelefoniBySoggettoEtichetta(this, etichetta);
	}

	public List<SoggettoCampoAggiuntivoRich> getEmail() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getEmailBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getEmailByEtichetta(String etichetta) {
		return SoggettoCampoAggiuntivoFinder.getInstance().getEmailBySoggettoEtichetta(this, etichetta);
	}

	public List<SoggettoCampoAggiuntivoRich> getWeb() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getWebBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getPec() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getPecBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getCodiceDestinatario() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getCodiceDestinatarioBySoggetto(this);
	}

	public SoggettoCampoAggiuntivoRich getTelefonoPrincipale() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getTelefonoPrincipaleBySoggetto(this);
	}

	public SoggettoCampoAggiuntivoRich getEmailPrincipale() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getEmailPrincipaleBySoggetto(this);
	}

	public SoggettoCampoAggiuntivoRich getWebPrincipale() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getWebPrincipaleBySoggetto(this);
	}

	public SoggettoCampoAggiuntivoRich getPecPrincipale() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getPecPrincipaleBySoggetto(this);
	}

	public SoggettoCampoAggiuntivoRich getCodiceDestinatarioPrincipale() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getCodiceDestinatarioPrincipaleBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getTelefoniSecondari() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getTelefoniSecondariBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getEmailSecondarie() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getEmailSecondarieBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getWebSecondari() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getWebSecondariBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getPecSecondarie() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getPecSecondarieBySoggetto(this);
	}

	public List<SoggettoCampoAggiuntivoRich> getCodiciDestinatarioSecondari() {
		return SoggettoCampoAggiuntivoFinder.getInstance().getCodiciDestinatarioSecondariBySoggetto(this);
	}

	/**
	 * True when the finder returns at least one link with this code for this subject. A null
	 * result counts as no link.
	 */
	public boolean hasLegame(String codiceLegame) {
		List<SoggettiLegameRich> legami = slf.getBySoggettoLegame(this, codiceLegame);
		if (legami != null && !legami.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test using the finder's Soggetto1 lookup; hasLegameAs2 uses its Soggetto2 lookup.
	 */
	public boolean hasLegameAs1(String codiceLegame) {
		List<SoggettiLegameRich> legami = slf.getBySoggetto1Legame(this, codiceLegame);
		if (legami != null && !legami.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasLegameAs2(String codiceLegame) {
		List<SoggettiLegameRich> legami = slf.getBySoggetto2Legame(this, codiceLegame);
		if (legami != null && !legami.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lists come straight from LegameFinder: all links, or those from its Soggetto1 or Soggetto2
	 * lookup.
	 */
	public List<LegameRich> getLegami() {
		return lf.getBySoggetto(this);
	}

	public List<LegameRich> getLegamiAs1() {
		return lf.getBySoggetto1(this);
	}

	public List<LegameRich> getLegamiAs2() {
		return lf.getBySoggetto2(this);
	}

	/**
	 * The As1 methods call the finder's Soggetto2 lookups and the As2 methods call its Soggetto1
	 * lookups, each given this subject's id.
	 */
	public List<SoggettoRich> getSoggettiLegatiAs1ByLegameCodice(String legame) {
		return sf.getSoggettiLegatiBySoggetto2LegameCodice(this.getId(), legame);
	}

	public List<SoggettoRich> getSoggettiLegatiAs2ByLegameCodice(String legame) {
		return sf.getSoggettiLegatiBySoggetto1LegameCodice(this.getId(), legame);
	}

	public List<SoggettoRich> getSoggettiLegatiAs1() {
		return sf.getSoggettiLegatiBySoggetto2(this.getId());
	}

	public List<SoggettoRich> getSoggettiLegatiAs2() {
		return sf.getSoggettiLegatiBySoggetto1(this.getId());
	}

	/**
	 * Null until set. preSave branches on isAzienda() to choose company or person naming.
	 */
	public Boolean getAzienda() {
		return azienda;
	}

	public void setAzienda(Boolean azienda) {
		this.azienda = azienda;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getRagioneSociale() {
		return ragioneSociale;
	}

	public void setRagioneSociale(String ragioneSociale) {
		this.ragioneSociale = ragioneSociale;
	}

	public String getNominativo() {
		return nominativo;
	}

	public void setNominativo(String nominativo) {
		this.nominativo = nominativo;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public String getPartitaIva() {
		return partitaIva;
	}

	public void setPartitaIva(String partitaIva) {
		this.partitaIva = partitaIva;
	}

	public Day getDataNascita() {
		return dataNascita;
	}

	public void setDataNascita(Day dataNascita) {
		this.dataNascita = dataNascita;
	}

	public String getLuogoNascita() {
		return luogoNascita;
	}

	public void setLuogoNascita(String luogoNascita) {
		this.luogoNascita = luogoNascita;
	}
}
