package application.servlet.virtualhost;

import application.orm.pojo.DatabaseRich;
import application.orm.pojo.Dominio;
import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostAllegatoRich;
import application.orm.pojo.VirtualHostDominioRich;
import application.orm.pojo.VirtualHostFtpRich;
import application.util.Backup;

import it.jallara.orm.pojo.PojoList;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

import java.util.List;

/**
 * HttpServletBean of VirtualHost pojo.
 * 
 */
public class VirtualHostBean extends HttpServletBean<VirtualHost> {
	private static final long				serialVersionUID	= -789752929032886706L;
	
	/**
	 * Every field starts null; the raw Boolean getters may return null, so callers that need a
	 * plain yes or no use the is methods.
	 */
	private String							titolo				= null;
	private Boolean							multisite			= null;
	private Long							idWordpressModel	= null;
	private Boolean							htaccessXmlrpc		= null;
	/**
	 * Both staging fields may stay null when the virtual host has no staging copy; nothing in this
	 * class checks them against each other.
	 */
	private Long							idVirtualhostStaging= null;
	private String							dominioStaging		= null;
	private Boolean							stagingManuale		= null;

	private Dominio							dominio				= null;
	private PojoList<VirtualHostDominioRich>	alias				= null;
	private PojoList<VirtualHostAllegatoRich>	allegati			= null;
	private PojoList<VirtualHostFtpRich>		ftps				= null;
	private PojoList<DatabaseRich>			databases			= null;
	/**
	 * Holds the list of backups, while backup holds a single one; the two are set separately and
	 * never kept in step here.
	 */
	private List<Backup>					backups				= null;
	private Backup							backup				= null;
	
	public VirtualHostBean() {
		super( VirtualHost.class );
	}
	
	/* (non-Javadoc)
	 * @see it.jallara.servlet.HttpServletBean#getPojoNameKeySingular()
	 */
	@Override
	public String getPojoNameKeySingular() {
		// These keys name the pojo for the base bean, so they follow the "dominio" wording rather
		// than the class name.
		return "dominio";
	}
	
	/* (non-Javadoc)
	 * @see it.jallara.servlet.HttpServletBean#getPojoNameKeyPlural()
	 */
	@Override
	public String getPojoNameKeyPlural() {
		return "domini";
	}

	/**
	 * Return true if pojo is multisite
	 */
	public boolean isMultisite() {
		// A null or false multisite both count as false here, so an unset value reads as not
		// multisite.
		return Util.isTrue( getMultisite() );
	}
	
	/**
	 * Return true if pojo has htaccess xmlrpc enabled
	 */
	public boolean isHtaccessXmlrpc() {
		// A null htaccessXmlrpc is treated as disabled.
		return Util.isTrue( getHtaccessXmlrpc() );
	}
	
	/**
	 * Return true if pojo has manual staging
	 */
	public boolean isStagingManuale() {
		// A null stagingManuale is treated as no manual staging.
		return Util.isTrue( getStagingManuale() );
	}
	
	/**
	 * Return the pojo associated with VirtualHostDominio bean
	 */
	public Class<VirtualHostDominioRich> getAliasPojoClass() {
		// The four pojo class methods give the Rich type of each related list; each must match the
		// element type of its matching list field.
		return VirtualHostDominioRich.class;
	}
	
	/**
	 * Return the pojo associated with VirtualHostAllegato bean
	 */
	public Class<VirtualHostAllegatoRich> getAllegatiPojoClass() {
		return VirtualHostAllegatoRich.class;
	}
	
	/**
	 * Return the pojo associated with Database bean
	 */
	public Class<DatabaseRich> getDatabasesPojoClass() {
		return DatabaseRich.class;
	}
	
	/**
	 * Return the pojo associated with VirtualHostFtp bean
	 */
	public Class<VirtualHostFtpRich> getFtpsPojoClass() {
		return VirtualHostFtpRich.class;
	}

	/**
	 * Get dominio related to virtualhost
	 * 
	 * @return the dominio
	 */
	public Dominio getDominio() {
		return dominio;
	}

	/**
	 * Set dominio related to virtualhost
	 * 
	 * @param dominio the dominio to set
	 */
	public void setDominio(Dominio dominio) {
		this.dominio = dominio;
	}
	
	/**
	 * Get VirtualHostDominio list related to virtualhost
	 * 
	 * @return the alias
	 */
	public PojoList<VirtualHostDominioRich> getAlias() {
		// Returns the stored list itself, so changes made by a caller show up in this bean.
		return alias;
	}

	/**
	 * Set VirtualHostDominio list related to virtualhost
	 * 
	 * @param alias the alias to set
	 */
	public void setAlias(PojoList<VirtualHostDominioRich> alias) {
		this.alias = alias;
	}

	/**
	 * Get VirtualHostAllegato list related to virtualhost
	 * 
	 * @return the allegati
	 */
	public PojoList<VirtualHostAllegatoRich> getAllegati() {
		return allegati;
	}

	/**
	 * Set VirtualHostAllegato list related to virtualhost
	 * 
	 * @param allegati the allegati to set
	 */
	public void setAllegati(PojoList<VirtualHostAllegatoRich> allegati) {
		this.allegati = allegati;
	}

	/**
	 * Get Database list related to virtualhost
	 * 
	 * @return the databases
	 */
	public PojoList<DatabaseRich> getDatabases() {
		return databases;
	}

	/**
	 * Set Database list related to virtualhost
	 * 
	 * @param databases the databases to set
	 */
	public void setDatabases(PojoList<DatabaseRich> databases) {
		this.databases = databases;
	}

	/**
	 * Get virtualhost backups
	 * 
	 * @return the backups
	 */
	public List<Backup> getBackups() {
		return backups;
	}

	/**
	 * Set virtualhost backups
	 * 
	 * @param backups the backups to set
	 */
	public void setBackups(List<Backup> backups) {
		this.backups = backups;
	}

	/**
	 * Get backup
	 * 
	 * @return the backup
	 */
	public Backup getBackup() {
		return backup;
	}

	/**
	 * Set backup
	 * 
	 * @param backup the backup to set
	 */
	public void setBackup(Backup backup) {
		this.backup = backup;
	}

	/**
	 * Get VirtualHostFtp list related to virtualhost
	 * 
	 * @return the ftps
	 */
	public PojoList<VirtualHostFtpRich> getFtps() {
		return ftps;
	}
	
	/**
	 * Set VirtualHostFtp list related to virtualhost
	 * 
	 * @param ftps the ftps to set
	 */
	public void setFtps(PojoList<VirtualHostFtpRich> ftps) {
		this.ftps = ftps;
	}

	/**
	 * @return the idWordpressModel
	 */
	public Long getIdWordpressModel() {
		return idWordpressModel;
	}

	/**
	 * @param idWordpressModel the idWordpressModel to set
	 */
	public void setIdWordpressModel(Long idWordpressModel) {
		this.idWordpressModel = idWordpressModel;
	}

	/**
	 * @return the htaccessXmlrpc
	 */
	public Boolean getHtaccessXmlrpc() {
		return htaccessXmlrpc;
	}

	/**
	 * @param htaccessXmlrpc the htaccessXmlrpc to set
	 */
	public void setHtaccessXmlrpc(Boolean htaccessXmlrpc) {
		this.htaccessXmlrpc = htaccessXmlrpc;
	}

	/**
	 * @return the titolo
	 */
	public String getTitolo() {
		return titolo;
	}

	/**
	 * @param titolo the titolo to set
	 */
	public void setTitolo(String titolo) {
		this.titolo = titolo;
	}

	/**
	 * @return the multisite
	 */
	public Boolean getMultisite() {
		return multisite;
	}

	/**
	 * @param multisite the multisite to set
	 */
	public void setMultisite(Boolean multisite) {
		this.multisite = multisite;
	}

	/**
	 * @return the idVirtualhostStaging
	 */
	public Long getIdVirtualhostStaging() {
		return idVirtualhostStaging;
	}

	/**
	 * @param idVirtualhostStaging the idVirtualhostStaging to set
	 */
	public void setIdVirtualhostStaging(Long idVirtualhostStaging) {
		this.idVirtualhostStaging = idVirtualhostStaging;
	}

	/**
	 * @return the dominioStaging
	 */
	public String getDominioStaging() {
		return dominioStaging;
	}

	/**
	 * @param dominioStaging the dominioStaging to set
	 */
	public void setDominioStaging(String dominioStaging) {
		this.dominioStaging = dominioStaging;
	}
	
	/**
	 * @return the stagingManuale
	 */
	public Boolean getStagingManuale() {
		return stagingManuale;
	}

	/**
	 * @param stagingManuale the stagingManuale to set
	 */
	public void setStagingManuale(Boolean stagingManuale) {
		this.stagingManuale = stagingManuale;
	}
}
