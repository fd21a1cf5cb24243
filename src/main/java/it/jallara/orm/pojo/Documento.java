/*
 * Maps an abstract numbered document onto the _gpro_documenti table, linking a cedente and a
 * committente by id. Before each save, preSave does four things: it fills tipo from the subclass's
 * getTipoPersonalizzato, derives anno from data and defaults versione to 0. It also replaces the
 * four archive ids with the archive records that PojoArchivioUtil finds for the current parties
 * and their main addresses. The assegnaNuovaNumerazione overloads ask a DocumentoFinder for the
 * next number, then set tipo, data, anno and numero together. That number is scoped by type, by
 * cedente or committente, and optionally by year; subclasses choose the scope by overriding
 * isNumerazioneByCedente and isNumerazioneByAnno.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.ArchivioIndirizzoPersister;
import it.jallara.orm.persister.ArchivioSoggettoPersister;
import it.jallara.orm.persister.DocumentoAllegatoFinder;
import it.jallara.orm.persister.DocumentoFinder;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.util.PojoArchivioUtil;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

@TableName("_gpro_documenti")
public abstract class Documento extends Pojo
{
	private static final long serialVersionUID = -1737790684132401081L;

	/**
	 * Version chain links; isVersionato reports true when either one of this pair is set.
	 */
	@FieldName
	private Long idSuper  = null;

	@FieldName
	private Long idNext = null;

	@FieldName
	private Long idCedente = null;

	/**
	 * Id of the archive record for the cedente; preSave rewrites it on every save from idCedente,
	 * so a value set by hand does not survive saving.
	 */
	@FieldName
	private Long idCedenteArchivio = null;

	/**
	 * Archive id of the cedente's main address; preSave sets it only when that address exists and
	 * is stored, and clears it otherwise.
	 */
	@FieldName
	private Long idCedenteIndirizzoArchivio = null;

	@FieldName
	private Long idCommittente = null;

	@FieldName
	private Long idCommittenteArchivio = null;

	@FieldName
	private Long idCommittenteIndirizzoArchivio = null;

	@FieldName(required = true)
	private Integer tipo = null;

	/**
	 * Filled by assegnaNuovaNumerazione from the finder's next-number query, or set directly.
	 */
	@FieldName(required = true)
	private Long numero = null;

	@FieldName(maxLength = 100)
	private String numeroEsterno = null;

	@FieldName(required = true)
	private Date data = null;

	/**
	 * Overwritten by preSave with the year of data whenever data is non-null, so a hand-set value
	 * only survives while data is null.
	 */
	@FieldName(required = true)
	private Integer anno = null;

	/**
	 * preSave sets 0 when this is still null.
	 */
	@FieldName(required = true)
	private Integer versione = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	/**
	 * Type code of the concrete subclass; init and preSave store it in tipo, and every numbering
	 * query is scoped by it.
	 */
	public abstract Integer getTipoPersonalizzato();

	/**
	 * Returns true by default, so numbering runs per cedente; a subclass returning false numbers
	 * per committente instead.
	 */
	public boolean isNumerazioneByCedente()
	{
		return true;
	}

	/**
	 * Returns true by default, so numbers restart for each year; false makes one sequence span all
	 * years for the party and type.
	 */
	public boolean isNumerazioneByAnno()
	{
		return true;
	}

	@Override
	protected void init()
	{
		super.init();
		// Runs after super.init so a new instance starts with its subclass type.
		setTipo(getTipoPersonalizzato());
	}

	@Override
	public void preSave()
	{
		super.preSave();
		// Only fills tipo when it is empty, keeping a value already assigned.
		if (getTipo() == null) setTipo(getTipoPersonalizzato());
		// Example: a data on a day in 2023 gives anno 2023, whatever anno was set earlier.
		if (getData() != null) setAnno(Util.getCalendar(getData()).get(Calendar.YEAR));
		if (getVersione() == null) setVersione(0);
		// Resolves the cedente through getCedente and stores the id of its archive record from
		// PojoArchivioUtil.getBySoggetto; the address archive id comes from the main address's
		// Indirizzo only when that address is present and stored.
		if (getIdCedente() != null) {
			Soggetto cedente = getCedente();
			SoggettoIndirizzo cedenteIndirizzo = cedente.getIndirizzoPrincipale();
			ArchivioSoggetto archivioCedente = PojoArchivioUtil.getBySoggetto(cedente);
			setIdCedenteArchivio(archivioCedente.getId());
			if (cedenteIndirizzo != null && cedenteIndirizzo.isStored()) {
				ArchivioIndirizzo archivioCedenteIndirizzo = PojoArchivioUtil.getByIndirizzo(cedenteIndirizzo.getIndirizzo());
				setIdCedenteIndirizzoArchivio(archivioCedenteIndirizzo.getId());
			}
			else {
				setIdCedenteIndirizzoArchivio(null);
			}
		}
		else {
			setIdCedenteArchivio(null);
			setIdCedenteIndirizzoArchivio(null);
		}
		// Same resolution as for the cedente, applied to the committente and its two archive ids.
		if (getIdCommittente() != null) {
			Soggetto committente = getCommittente();
			SoggettoIndirizzo committenteIndirizzo = committente.getIndirizzoPrincipale();
			ArchivioSoggetto archivioCommittente = PojoArchivioUtil.getBySoggetto(committente);
			setIdCommittenteArchivio(archivioCommittente.getId());
			if (committenteIndirizzo != null && committenteIndirizzo.isStored()) {
				ArchivioIndirizzo archivioCommittenteIndirizzo = PojoArchivioUtil.getByIndirizzo(committenteIndirizzo.getIndirizzo());
				setIdCommittenteIndirizzoArchivio(archivioCommittenteIndirizzo.getId());
			}
			else {
				setIdCommittenteIndirizzoArchivio(null);
			}
		}
		else {
			setIdCommittenteArchivio(null);
			setIdCommittenteIndirizzoArchivio(null);
		}
	}

	/**
	 * Leaves the document unchanged when the date is null or when the party chosen by
	 * isNumerazioneByCedente has no id. Otherwise it picks one of four finder queries from the two
	 * flags, then sets tipo, data, anno and numero; nothing is saved here. Example: numbering by
	 * cedente and year, with cedente 7 and a date in 2024, calls getNextNumeroByCedenteTipoAnno(7,
	 * tipo, 2024).
	 */
	public void assegnaNuovaNumerazione(DocumentoFinder df, Date dataNuovaNumerazione)
	{
		if (dataNuovaNumerazione == null) return;
		Long idSoggetto = this.isNumerazioneByCedente() ? this.getIdCedente() : this.getIdCommittente();
		if (idSoggetto == null) return;
		Integer annoNuovaNumerazione = Util.getCalendar(dataNuovaNumerazione).get(Calendar.YEAR);
		Number nuovaNumerazione = null;
		if (this.isNumerazioneByAnno()) {
			if (this.isNumerazioneByCedente()) {
				nuovaNumerazione = df.getNextNumeroByCedenteTipoAnno(idSoggetto, this.getTipoPersonalizzato(), annoNuovaNumerazione);
			}
			else {
				nuovaNumerazione = df.getNextNumeroByCommittenteTipoAnno(idSoggetto, this.getTipoPersonalizzato(), annoNuovaNumerazione);
			}
		}
		else {
			if (this.isNumerazioneByCedente()) {
				nuovaNumerazione = df.getNextNumeroByCedenteTipo(idSoggetto, this.getTipoPersonalizzato());
			}
			else {
				nuovaNumerazione = df.getNextNumeroByCommittenteTipo(idSoggetto, this.getTipoPersonalizzato());
			}
		}
		// Assigning tipo from the subclass keeps the stored type equal to the one the number was
		// drawn for.
		this.setTipo(this.getTipoPersonalizzato());
		this.setData(dataNuovaNumerazione);
		this.setAnno(annoNuovaNumerazione);
		this.setNumero(nuovaNumerazione.longValue());
	}

	/**
	 * Uses DocumentoFinder.getInstance() as the finder.
	 */
	public void assegnaNuovaNumerazione(Date dataNuovaNumerazione)
	{
		assegnaNuovaNumerazione(DocumentoFinder.getInstance(), dataNuovaNumerazione);
	}

	/**
	 * Uses the current time from Util.now() as the numbering date.
	 */
	public void assegnaNuovaNumerazione(DocumentoFinder df)
	{
		assegnaNuovaNumerazione(df, Util.now());
	}

	/**
	 * Shorthand combining the default finder and the current time.
	 */
	public void assegnaNuovaNumerazione()
	{
		assegnaNuovaNumerazione(DocumentoFinder.getInstance());
	}

	@Override
	public String getInfoValue(HttpServletRequest request)
	{
		// Builds numero (through Util.trim), then " - ", then data formatted in DateFormat.LONG
		// style with the request's translator and time zone.
		return Util.trim(this.getNumero()).concat(" - ").concat(Transaction.getTranslator(request).formatDate(Transaction.getTimeZone(request), this.getData(), DateFormat.LONG));
	}

	/**
	 * Loads the party for idCedente through SoggettoPersister via getNavigable; preSave calls this
	 * to reach the main address.
	 */
	public Soggetto getCedente()
	{
		return (Soggetto) getNavigable("cedente", getIdCedente(), SoggettoPersister.getInstance());
	}

	public ArchivioSoggetto getCedenteArchivio()
	{
		return (ArchivioSoggetto) getNavigable("cedenteArchivio", getIdCedenteArchivio(), ArchivioSoggettoPersister.getInstance());
	}

	public ArchivioIndirizzo getCedenteIndirizzoArchivio()
	{
		return (ArchivioIndirizzo) getNavigable("cedenteIndirizzoArchivio", getIdCedenteIndirizzoArchivio(), ArchivioIndirizzoPersister.getInstance());
	}

	public Soggetto getCommittente()
	{
		return (Soggetto) getNavigable("committente", getIdCommittente(), SoggettoPersister.getInstance());
	}

	public ArchivioSoggetto getCommittenteArchivio()
	{
		return (ArchivioSoggetto) getNavigable("committenteArchivio", getIdCommittenteArchivio(), ArchivioSoggettoPersister.getInstance());
	}

	public ArchivioIndirizzo getCommittenteIndirizzoArchivio()
	{
		return (ArchivioIndirizzo) getNavigable("destinazioneIndirizzoArchivio", getIdCommittenteIndirizzoArchivio(), ArchivioIndirizzoPersister.getInstance());
	}

	public List<DocumentoAllegatoRich> getAllegati()
	{
		// Runs a DocumentoAllegatoFinder query on every call rather than holding the list.
		return DocumentoAllegatoFinder.getInstance().getByDocumento(this);
	}

	public boolean isVersionato()
	{
		// A document counts as versioned when it has either a predecessor or a successor link.
		return getIdSuper() != null || getIdNext() != null;
	}

	public Long getIdCedente()
	{
		return idCedente;
	}

	public void setIdCedente(Long idCedente)
	{
		this.idCedente = idCedente;
	}

	public Long getIdCedenteArchivio()
	{
		return idCedenteArchivio;
	}

	public void setIdCedenteArchivio(Long idCedenteArchivio)
	{
		this.idCedenteArchivio = idCedenteArchivio;
	}

	public Long getIdCedenteIndirizzoArchivio()
	{
		return idCedenteIndirizzoArchivio;
	}

	public void setIdCedenteIndirizzoArchivio(Long idCedenteIndirizzoArchivio)
	{
		this.idCedenteIndirizzoArchivio = idCedenteIndirizzoArchivio;
	}

	public Long getIdCommittente()
	{
		return idCommittente;
	}

	public void setIdCommittente(Long idCommittente)
	{
		this.idCommittente = idCommittente;
	}

	public Long getIdCommittenteArchivio()
	{
		return idCommittenteArchivio;
	}

	public void setIdCommittenteArchivio(Long idCommittenteArchivio)
	{
		this.idCommittenteArchivio = idCommittenteArchivio;
	}

	public Long getIdCommittenteIndirizzoArchivio()
	{
		return idCommittenteIndirizzoArchivio;
	}

	public void setIdCommittenteIndirizzoArchivio(Long idCommittenteIndirizzoArchivio)
	{
		this.idCommittenteIndirizzoArchivio = idCommittenteIndirizzoArchivio;
	}

	public Integer getAnno()
	{
		return anno;
	}

	public void setAnno(Integer anno)
	{
		this.anno = anno;
	}

	public Long getNumero()
	{
		return numero;
	}

	public void setNumero(Long numero)
	{
		this.numero = numero;
	}

	public Date getData()
	{
		return data;
	}

	public void setData(Date data)
	{
		this.data = data;
	}

	public Integer getTipo()
	{
		return tipo;
	}

	public void setTipo(Integer tipo)
	{
		this.tipo = tipo;
	}

	public String getDescrizione()
	{
		return descrizione;
	}

	public void setDescrizione(String descrizione)
	{
		this.descrizione = descrizione;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public Integer getVersione()
	{
		return versione;
	}

	public void setVersione(Integer versione)
	{
		this.versione = versione;
	}

	public Long getIdSuper()
	{
		return idSuper;
	}

	public void setIdSuper(Long idSuper)
	{
		this.idSuper = idSuper;
	}

	public Long getIdNext()
	{
		return idNext;
	}

	public void setIdNext(Long idNext)
	{
		this.idNext = idNext;
	}

	public String getNumeroEsterno()
	{
		return numeroEsterno;
	}

	public void setNumeroEsterno(String numeroEsterno)
	{
		this.numeroEsterno = numeroEsterno;
	}
}
