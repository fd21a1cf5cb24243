package application.orm.pojo;

import application.orm.persister.DatabaseFinder;
import application.orm.persister.DominioPersister;
import application.orm.persister.PhpPersister;
import application.orm.persister.TaskPersister;
import application.orm.persister.VirtualHostAllegatoFinder;
import application.orm.persister.VirtualHostDominioFinder;
import application.orm.persister.VirtualHostFinder;
import application.orm.persister.VirtualHostFtpFinder;
import application.orm.persister.VirtualHostPersister;
import application.util.AppSettings;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of table "virtualhosts". Flags marked required are given defaults in the constructor, except
 * spazioEsaurito, which preSave derives from the two space counters.
 */
@TableName("virtualhosts")
public class VirtualHost extends Pojo {
	
	private static final long serialVersionUID = -5262680747722587327L;
	
	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////
	@FieldName
	private String descrizione = null;
	
	@FieldName
	private String note = null;
	
	@FieldName(required=true)
	private Long idDominio = null;
	
	@FieldName
	private Long idPhp = null;
	
	@FieldName
	private Long idStage = null;
	
	@FieldName
	private Long idTaskAttivo = null;
	
	@FieldName(required=true)
	private Boolean https = null;
	
	@FieldName(required=true)
	private Boolean httpsRedirect = null;
	
	@FieldName(required=true)
	private Boolean wordpress = null;
	
	@FieldName
	private String wordpressVersione = null;
	
	@FieldName
	private Boolean wordpressDaAggiornare = null;
	
	@FieldName(required=true)
	private Boolean magento = null;
	
	@FieldName(required=true)
	private Boolean vtiger = null;
	
	@FieldName(required=true)
	private Boolean angular = null;
	
	@FieldName
	private Boolean cdn = null;
	
	@FieldName(maxLength=50)
	private String cdnPath = null;
	
	@FieldName(required=true)
	private Boolean sospeso = null;
	
	@FieldName(required=true)
	private Boolean archiviato = null;
	
	@FieldName(required=true)
	private Boolean spazioEsaurito = null;
	
	@FieldName(required=true)
	private Long spazioQuota = null;
	
	@FieldName(required=true)
	private Long spazioUsato = null;
	
	@FieldName(required=true)
	private Boolean backup = null;
	
	@FieldName(required=true)
	private Boolean alertDns = null;
	
	@FieldName(required=true)
	private Boolean statistiche = null;
	
	
	
	/////////////////////////////////////////////////////////////
	// COSTRUTTORE
	/////////////////////////////////////////////////////////////
	public VirtualHost() {
		
		// Inizializzazioni
		this.setAlertDns(Boolean.FALSE);
		// Defaults for a new host: backup on and HTTPS redirect on, while HTTPS itself starts off,
		// so the redirect only matters once https is set.
		this.setBackup(Boolean.TRUE);
		this.setSospeso(Boolean.FALSE);
		this.setArchiviato(Boolean.FALSE);
		this.setHttps(Boolean.FALSE);
		this.setHttpsRedirect(Boolean.TRUE);
		this.setWordpress(Boolean.FALSE);
		this.setMagento(Boolean.FALSE);
		this.setVtiger(Boolean.FALSE);
		this.setAngular(Boolean.FALSE);
		this.setCdn(Boolean.FALSE);
		this.setStatistiche(Boolean.FALSE);
		// Starting both counters at zero makes checkSpazioEsaurito give false until real usage is
		// stored.
		this.setSpazioQuota(0L);
		this.setSpazioUsato(0L);

	} // VirtualHost()
	
	
	
	/////////////////////////////////////////////////////////////
	// METODI GENERALI
	/////////////////////////////////////////////////////////////

	@Override
	public void preSave() {

		// Imposto il conteggio di spazio quota
		this.checkSpazioEsaurito();

	} // preSave()	
	
	




	/////////////////////////////////////////////////////////////
	// GESTIONE DATI SPECIFICI
	/////////////////////////////////////////////////////////////
	
	@Override
	public String getInfoDescription() {
		return this.getDescrizione();
	}
	
	public boolean isStaging() {
		// A host with a stage id points to another VirtualHost through getStage, so this host
		// counts as a staging copy of that one.
		if (this.getIdStage() != null ) {
			return true ;
		} else {
			return false ;
		}
	} // isStaging()
	
	public boolean isStatistiche() {
		return Util.isTrue(this.getStatistiche());
	} // isStatistiche()
	
	public String getFullUrl() {
		// Throws NullPointerException if the domain can't be loaded; no null check is made here,
		// unlike in getElencoDomini.
		return (this.isHttps()?"https://":"http://").concat(this.getDominio().getUrl()) ;
	} // getFullUrl()
	
	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:1
	/////////////////////////////////////////////////////////////

	// Php
	public Php getPhp() {
		// Each 1:1 relation is loaded through getNavigable under its own key ("php", "dominio",
		// ...) with the id taken from the matching field.
		return (Php) this.getNavigable("php", this.getIdPhp(), PhpPersister.getInstance());
	} 
	
	// Dominio
	public Dominio getDominio() {
		return (Dominio) this.getNavigable("dominio", this.getIdDominio(), DominioPersister.getInstance());
	} 
	
	// Staging
	public VirtualHost getStage() {
		return (VirtualHost) this.getNavigable("stage", this.getIdStage(), VirtualHostPersister.getInstance());
	} // getStage()
	
	// Task Attivo
	public Task getTaskAttivo() {
		return (Task) this.getNavigable("taskAttivo", this.getIdTaskAttivo(), TaskPersister.getInstance());
	} 
	
	
	
	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:Nth
	/////////////////////////////////////////////////////////////

	// Siti di Staging
	public List<VirtualHostRich> getStaging() {
		// The 1:N lists are fetched through the finders each time they are called; nothing is
		// cached in this object.
		return VirtualHostFinder.getInstance().getStaging(this);
	} // getStaging()
	
	
	// Alias di Dominio
	public List<VirtualHostDominioRich> getAlias() {
		return VirtualHostDominioFinder.getInstance().getByVirtualHost(this);
	} // getAlias()
	
	
	// Allegati del Virtual Host
	public List<VirtualHostAllegatoRich> getAllegati() {
		return VirtualHostAllegatoFinder.getInstance().getByVirtualHost(this);
	} // getAllegati()
	
	
	// Database del Virtual Host
	public List<DatabaseRich> getDatabases() {
		return DatabaseFinder.getInstance().getByVirtualHost(this);
	} // getDatabases()
	
	// Singolo Database del Virtual Host dato il tipo di applicazione
	public DatabaseRich getDatabaseByApplicazione(AppSettings.ApplicazioneEnum applicazione) {
		
		// Returns the first database whose application matches, in the order the finder gives;
		// null when the list is null or nothing matches.
		List<DatabaseRich> dbs = this.getDatabases();
		if (dbs != null) {
			for (DatabaseRich db : dbs) {
				if (db.isApplicazione(applicazione)) {
					return db;
				} // if (db.isApplicazione(applicazione))
			} // for (DatabaseRich db : dbs)
		} // if (dbs != null)
		return null ;
		
	} // getDatabaseByApplicazione()
	
	// Database del Virtual Host associato a Wordpress
	public DatabaseRich getDatabaseWordpress() {
		return this.getDatabaseByApplicazione(AppSettings.ApplicazioneEnum.WORDPRESS);
	} // getDatabaseWordpress()

	// Database del Virtual Host associato a Magento
	public DatabaseRich getDatabaseMagento() {
		return this.getDatabaseByApplicazione(AppSettings.ApplicazioneEnum.MAGENTO);
	} // getDatabaseMagento()
	
	// Database del Virtual Host associato a Vtiger
	public DatabaseRich getDatabaseVtiger() {
		return this.getDatabaseByApplicazione(AppSettings.ApplicazioneEnum.VTIGER);
	} // getDatabaseVtiger()
	
	
	// Credenziali di Accesso FTP
	public List<VirtualHostFtpRich> getFtps() {
		return VirtualHostFtpFinder.getInstance().getByVirtualHost(this);
	} // getFtps()

	// Lista dei domini e alias di questo Virtual Host
	public String getElencoDomini() {
		
		// Builds a space-separated list, e.g. a www domain "example.com" gives its name followed
		// by its URL. Domains that are null or not stored are skipped, so with no domains the
		// result is an empty string.
		List<String> out = new ArrayList<String>() ;
		Dominio dominio = null ;
		
		// Il dominio
		dominio = this.getDominio();
		if (dominio != null && dominio.isStored()) {
			out.add(dominio.getNome()) ;
			if (dominio.isWww()) {
				out.add(dominio.getUrl()) ;
			} // if (dominio.isWww())
		} // if (dominio != null && dominio.isStored())
		
		// Gli Alias
		List<VirtualHostDominioRich> alias = this.getAlias(); 
		if (alias != null) {
			// Iterates the Rich list as base VirtualHostDominio, so each alias domain is loaded by
			// id instead of using the dominioNome column.
			for (VirtualHostDominio vhd : alias) {
				dominio = vhd.getDominio();
				if (dominio != null && dominio.isStored()) {
					out.add(dominio.getNome()) ;
					if (dominio.isWww()) {
						out.add(dominio.getUrl()) ;
					} // if (dominio.isWww())
				} // if (dominio != null && dominio.isStored())				
			} // for (VirtualHostDominio vhd : alias)
		} // if (alias != null)
		
		// Risultato
		return String.join(" ", out) ;
		
	} // getElencoDomini()
	
	
	// Path del Virtual Host su file system
	public String getPath() {
		// Both paths are built from the domain name and throw NullPointerException if the domain
		// can't be loaded.
		return AppSettings.getPathVirtualHost().concat("/").concat(this.getDominio().getNome());
	} // getPath()

	// Path del file di conf del Virtual Host su file system
	public String getConfigPath() {
		// The "zz_" prefix is part of the file name, e.g. name "example.com" gives
		// <conf>/zz_example.com.conf.
		return AppSettings.getPathConf().concat("/zz_").concat(this.getDominio().getNome()).concat(".conf") ;
	} // getConfigPath()
	

	/////////////////////////////////////////////////////////////
	// BUSINESS LOGIC
	/////////////////////////////////////////////////////////////

	/*
	 * Il Virtual Host ha un task attivo?
	 */
	public boolean hasTaskAttivo() {
		if (this.getIdTaskAttivo() != null) {
			return true ;
		} else {
			return false ;
		}
	} // hasTaskAttivo()
	
	/*
	 * Il Virtual Host è HTTPS?
	 */
	public boolean isHttps() {
		return Util.isTrue(this.getHttps());
	} // isHttps()
	
	/*
	 * Il Virtual Host è HTTPSRedirect?
	 */
	public boolean isHttpsRedirect() {
		return Util.isTrue(this.getHttpsRedirect());
	} // isHttpsRedirect()

	
	/*
	 * Il Virtual Host è WORDPRESS?
	 */
	public boolean isWordpress() {
		return Util.isTrue(this.getWordpress());
	} // isWordpress()
	
	/*
	 * Il Virtual Host ha un aggiornamento WORDPRESS da eseguire?
	 */
	public boolean isWordpressDaAggiornare() {
		return Util.isTrue(this.getWordpressDaAggiornare());
	} // isWordpressDaAggiornare()
	
	/*
	 * Il Virtual Host è MAGENTO?
	 */
	public boolean isMagento() {
		return Util.isTrue(this.getMagento());
	} // isMagento()
	
	/*
	 * Il Virtual Host è VTIGER?
	 */
	public boolean isVtiger() {
		return Util.isTrue(this.getVtiger());
	} // isVtiger()
	
	/*
	 * Il Virtual Host è ANGULAR?
	 */
	public boolean isAngular() {
		return Util.isTrue(this.getAngular());
	} // isAngular()
	
	/*
	 * Il Virtual Host è CDN?
	 */
	public boolean isCdn() {
		return Util.isTrue(this.getCdn());
	} // isCdn()
	
	
	/*
	 * Il Virtual Host è sospeso?
	 */
	public boolean isSospeso() {
		return Util.isTrue(this.getSospeso());
	} // isSospeso()

	
	/*
	 * Il Virtual Host è archiviato?
	 */
	public boolean isArchiviato() {
		return Util.isTrue(this.getArchiviato());
	} // isArchiviato()

	
	/*
	 * Il Virtual Host ha esaurito lo spazio quota?
	 */
	public boolean isSpazioEsaurito() {
		return Util.isTrue(this.getSpazioEsaurito());
	} // isSpazioEsaurito()	

	/*
	 * Il Virtual Host è abilitato a generare allarmi per problemi DNS?
	 */
	public boolean isAlertDns() {
		return Util.isTrue(this.getAlertDns());
	} // isAlertDns()
	
	
	/*
	 * Il Virtual Host è abilitato a generare allarmi 
	 * per certificati https non validi
	 */
	public boolean isAlertHttps() {
		// HTTPS certificate alerts follow the DNS alert switch and only apply to HTTPS hosts.
		if (this.isAlertDns() && this.isHttps()) {
			return true ;
		} else {
			return false ;
		}
	} // isAlertHttps()
	
	
	/*
	 * Il Virtual Host è abilitato a generare allarmi?
	 */
	public boolean isAlert() {
		// isAlertHttps already requires isAlertDns, so this result always equals isAlertDns().
		if (this.isAlertDns() || this.isAlertHttps() ) {
			return true ;
		} else {
			return false ;
		}
	} // isAlert()
	
	
	/*
	 * Controllo se il sito ha esaurito lo spazio quota
	 * e aggiorno la proprietà
	 */
	public void checkSpazioEsaurito() {
		
		// Controllo e imposto a zero le quote se con valore nullo
		if (this.getSpazioQuota() == null) {
			// Null counters are stored back as zero before comparing, because unboxing a null Long
			// in the comparison would throw.
			this.setSpazioQuota(0l);
		}
		if (this.getSpazioUsato() == null) {
			this.setSpazioUsato(0l);
		}

		// Controllo lo spazio usato dal disco
		this.setSpazioEsaurito(this.getSpazioUsato() > this.getSpazioQuota()) ;
		
	} // checkSpazioEsaurito()

	
	// *************************************************************
	// GETTERS e SETTERS
	// *************************************************************
	public Long getIdDominio() {
		return idDominio;
	}
	public void setIdDominio(Long idDominio) {
		this.idDominio = idDominio;
	}
	public Boolean getHttps() {
		return https;
	}
	public void setHttps(Boolean https) {
		this.https = https;
	}
	public Boolean getWordpress() {
		return wordpress;
	}
	public void setWordpress(Boolean wordpress) {
		this.wordpress = wordpress;
	}
	public Boolean getSospeso() {
		return sospeso;
	}
	public void setSospeso(Boolean sospeso) {
		this.sospeso = sospeso;
	}
	public Long getSpazioQuota() {
		return spazioQuota;
	}
	public void setSpazioQuota(Long spazioQuota) {
		this.spazioQuota = spazioQuota;
	}
	public Long getSpazioUsato() {
		return spazioUsato;
	}
	public void setSpazioUsato(Long spazioUsato) {
		this.spazioUsato = spazioUsato;
	}
	public Boolean getSpazioEsaurito() {
		return spazioEsaurito;
	}
	public void setSpazioEsaurito(Boolean spazioEsaurito) {
		this.spazioEsaurito = spazioEsaurito;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public Long getIdPhp() {
		return idPhp;
	}
	public void setIdPhp(Long idPhp) {
		this.idPhp = idPhp;
	}
	public Boolean getArchiviato() {
		return archiviato;
	}
	public void setArchiviato(Boolean archiviato) {
		this.archiviato = archiviato;
	}
	public Boolean getBackup() {
		return backup;
	}
	public void setBackup(Boolean backup) {
		this.backup = backup;
	}
	public String getWordpressVersione() {
		return wordpressVersione;
	}
	public void setWordpressVersione(String wordpressVersione) {
		this.wordpressVersione = wordpressVersione;
	}
	public Boolean getWordpressDaAggiornare() {
		return wordpressDaAggiornare;
	}
	public void setWordpressDaAggiornare(Boolean wordpressDaAggiornare) {
		this.wordpressDaAggiornare = wordpressDaAggiornare;
	}
	public Boolean getCdn() {
		return cdn;
	}
	public void setCdn(Boolean cdn) {
		this.cdn = cdn;
	}
	public String getCdnPath() {
		return cdnPath;
	}
	public void setCdnPath(String cdnPath) {
		this.cdnPath = cdnPath;
	}
	public Boolean getAlertDns() {
		return alertDns;
	}
	public void setAlertDns(Boolean alertDns) {
		this.alertDns = alertDns;
	}
	public Long getIdStage() {
		return idStage;
	}
	public void setIdStage(Long idStage) {
		this.idStage = idStage;
	}
	public Boolean getMagento() {
		return magento;
	}
	public void setMagento(Boolean magento) {
		this.magento = magento;
	}
	public Boolean getHttpsRedirect() {
		return httpsRedirect;
	}
	public void setHttpsRedirect(Boolean httpsRedirect) {
		this.httpsRedirect = httpsRedirect;
	}
	public Long getIdTaskAttivo() {
		return idTaskAttivo;
	}
	public void setIdTaskAttivo(Long idTaskAttivo) {
		this.idTaskAttivo = idTaskAttivo;
	}
	public Boolean getVtiger() {
		return vtiger;
	}
	public void setVtiger(Boolean vtiger) {
		this.vtiger = vtiger;
	}
	public Boolean getStatistiche() {
		return statistiche;
	}
	public void setStatistiche(Boolean statistiche) {
		this.statistiche = statistiche;
	}	
	public Boolean getAngular() {
		return angular;
	}
	public void setAngular(Boolean angular) {
		this.angular = angular;
	}	


} // class VirtualHost
