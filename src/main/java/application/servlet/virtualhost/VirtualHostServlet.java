/*
 * Manages web virtual hosts from an admin servlet and keeps database rows, operating-system
 * resources and web server configuration in step. `save` writes the domain, aliases, attachments,
 * databases and ftp accounts on one transactional connection. After the commit it removes schemas
 * and ftp accounts that are gone, rewrites the host configuration from templates, and reloads
 * httpd only when `saveConfig` reports a change that needs it. The staging, backup and restore
 * handlers record a `Task` as the host's active task before starting the work through
 * `SystemUtil`, and `cancelTask` closes it later by domain name. Helper methods list backups from
 * the backup folder tree, edit an xmlrpc block in `.htaccess`, and check that each host name
 * resolves only to this server's addresses.
 */
package application.servlet.virtualhost;

import application.orm.persister.DatabaseFinder;
import application.orm.persister.DatabasePersister;
import application.orm.persister.DominioPersister;
import application.orm.persister.TaskPersister;
import application.orm.persister.VirtualHostAllegatoPersister;
import application.orm.persister.VirtualHostDominioPersister;
import application.orm.persister.VirtualHostFinder;
import application.orm.persister.VirtualHostFtpFinder;
import application.orm.persister.VirtualHostFtpPersister;
import application.orm.persister.VirtualHostPersister;
import application.orm.persister.WordpressModelFinder;
import application.orm.pojo.Database;
import application.orm.pojo.DatabaseRich;
import application.orm.pojo.Dominio;
import application.orm.pojo.Task;
import application.orm.pojo.VirtualHost;
import application.orm.pojo.VirtualHostAllegato;
import application.orm.pojo.VirtualHostAllegatoRich;
import application.orm.pojo.VirtualHostDominio;
import application.orm.pojo.VirtualHostDominioRich;
import application.orm.pojo.VirtualHostFtp;
import application.orm.pojo.VirtualHostFtpRich;
import application.orm.pojo.WordpressModel;
import application.orm.pojo.WordpressModelLocale;
import application.orm.pojo.WordpressModelLocaleRich;
import application.orm.pojo.WordpressModelPlugin;
import application.orm.pojo.WordpressModelPluginRich;
import application.orm.pojo.WordpressModelTheme;
import application.orm.pojo.WordpressModelThemeRich;
import application.util.AppSettings;
import application.util.Backup;
import application.util.ServiceUtil;
import application.util.SystemUtil;

import com.google.common.net.InetAddresses;

import it.jallara.comparator.Comparator;
import it.jallara.exception.PersisterException;
import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.StorageFileFinder;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.MathUtil;
import it.jallara.util.Util;

import java.io.File;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

/**
 * Controller
 * 
 */
@WebServlet(urlPatterns = { "/virtualHost" }, asyncSupported = true )
public class VirtualHostServlet extends BeanServlet<VirtualHost> {

	private static final long serialVersionUID = -2682163591327486246L;
	// base for the generated database and ftp name suffixes
	private static long millisStart = Util.getDate(2021, 0, 1, 0, 0, 0).getTime();
	// Shared singleton persisters and finders are used by every handler except `save`. `save`
	// builds its own persisters bound to a single transactional connection, so that all of its
	// writes commit or roll back together.
	private static final VirtualHostPersister persister = VirtualHostPersister.getInstance();
	private static final VirtualHostFinder finder = VirtualHostFinder.getInstance();
	private static final DominioPersister dp = DominioPersister.getInstance();
	private static final DatabasePersister dbp = DatabasePersister.getInstance();
	private static final VirtualHostFtpPersister vhfp = VirtualHostFtpPersister.getInstance();
	private static final TaskPersister tp = TaskPersister.getInstance();
	private static final DatabaseFinder dbf = DatabaseFinder.getInstance();
	private static final VirtualHostFtpFinder vhff = VirtualHostFtpFinder.getInstance();
	private static final WordpressModelFinder wmf = WordpressModelFinder.getInstance();
	private static final StorageFileFinder sff = StorageFileFinder.getInstance();
	// Fixed pages returned by the `alias`, `database` and `ftp` listeners to render one new row.
	// The same `Page` instances are reused by every request.
	private static final Page PAGE_ALIAS = new Page("{RESOURCEFOLDER}".concat("/paneItem"), "alias");
	private static final Page PAGE_DATABASE = new Page("{RESOURCEFOLDER}".concat("/paneDatabases"), "item");
	private static final Page PAGE_FTP = new Page("{RESOURCEFOLDER}".concat("/paneFtps"), "item");
	
	/**
	 * Costruttore standard
	 */
	public VirtualHostServlet() {
		super();
	}
	
	
	
	/**
	 * Restituisce la classe del persister
	 * 
	 * @return classe del persister
	 */
	@Override
	protected Class<? extends Persister<VirtualHost>> getPersisterClass() {
		return VirtualHostPersister.class;
	}

	
	
	/**
	 * Restituisce la classe del finder
	 * 
	 * @return classe del finder
	 */
	@Override
	protected Class<? extends Persister<? extends VirtualHost>> getFinderClass() {
		return VirtualHostFinder.class;
	}
	
	
	
	/**
	 * Restituisce la classe del javaBean da utilizzare per la gestione della sessione
	 * 
	 * @return classe del javaBean
	 */
	@Override
	protected Class<? extends HttpServletBean<VirtualHost>> getBeanClass() {
		return VirtualHostBean.class;
	}
	
	
	
	/**
	 * Verifica se è richiesto il controllo di sicurezza globale sull'utente (es. operatore abilitato alla funzione; false=controllo delegato a metodo specifico)
	 * 
	 */
	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		// Only the `cancelTask` step skips the global user check, so a task can be closed by
		// domain name without operator rights. Every other step defers to the base class rule.
		String step = Transaction.getStep(request);
		return Util.trim(step).equals("cancelTask") ? false : super.isSecurityCheckRequired(request);
	}

	
	
	/**
	 * Setta le informazioni profilo (manager, operatore, account) relative alla richiesta
	 * 
	 * @param request richiesta
	 * @return true=profilo settato correttamente
	 */
	@Override
	protected boolean setAccountRequest(HttpServletRequest request) {
		// Returns true without setting any manager, operator or account on the request, so every
		// request is treated as having its profile set.
		return true;
	}

	
	
	/**
	 * Metodo listener
	 * 
	 */
	@Override
	public Page items(HttpServletRequest request, HttpServletResponse response, HttpServletBean<VirtualHost> bean) {
		// Runs `wordpressCheck(true)` before each listing and publishes the total host count in a
		// TOTALE response header. Only then does it delegate to the base listing.
		SystemUtil.wordpressCheck(true);
		Transaction.setHeaderBean(response, "TOTALE", String.valueOf(finder.getCount()));
		return super.items(request, response, bean);
	}

	
	
	/**
	 * Metodo listener
	 * 
	 */
	@Override
	@SneakyThrows
	public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<VirtualHost> bean) {
		// `itemNew` is captured before any save, because `vhpt.save` makes the pojo stored and
		// would hide whether this was an insert. It selects the "esito.inserito" or
		// "esito.aggiornato" message.
		boolean itemNew = !bean.getPojo().isStored();
		VirtualHost pre = null;
		boolean preHttps = false;
		boolean preAlertDns = false;
		String preElencoDomini = null;
		VirtualHostBean pojoBean = (VirtualHostBean)bean;
		// For an existing host, snapshots the stored https flag, DNS alert flag and domain list
		// before anything changes. They are compared later to decide whether certificates must be
		// rebuilt. For a new host `pre` stays null and `updateCert` stays false.
		if (pojoBean.getPojo().isStored()) {
			pre = getPersister().getByPrimaryKey(pojoBean.getPojo());
			preHttps = pre.isHttps();
			preAlertDns = pre.isAlertDns();
			preElencoDomini = pre.getElencoDomini();
		}
		// Every database write below goes through persisters bound to `c`, so `c.commit` or
		// `c.rollback` applies to all of them at once. The `SystemUtil` calls made inside the pane
		// loops are not given `c`.
		try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
			VirtualHostPersister vhpt = new VirtualHostPersister(c);
			VirtualHostDominioPersister vhdpt = new VirtualHostDominioPersister(c);
			DominioPersister dpt = new DominioPersister(c);
			VirtualHostAllegatoPersister vhapt = new VirtualHostAllegatoPersister(c);
			VirtualHostFtpPersister vhfpt = new VirtualHostFtpPersister(c);
			DatabasePersister dbpt = new DatabasePersister(c);
			StorageFilePersister sfpt = new StorageFilePersister(c);
			StorageFile sf = null;
			try {
				// The main domain is saved first so that its id exists to be linked from the host.
				dpt.save(pojoBean.getDominio());
				bean.getPojo().setIdDominio(pojoBean.getDominio().getId());
				// A null or negative PHP id is stored as null. For example, -1 becomes null, which
				// makes `saveConfig` skip the PHP block.
				bean.getPojo().setIdPhp((bean.getPojo().getIdPhp() == null || bean.getPojo().getIdPhp() < 0) ? null : bean.getPojo().getIdPhp());
				bean.getPojo().setAlertDns(bean.getPojo().isAlertDns());
				// This first save gives a new host its id, which the alias, attachment, database
				// and ftp rows below need as their parent key.
				vhpt.save(bean.getPojo());
				// Domains linked to this host but absent from the edited alias list are deleted
				// before the surviving aliases are saved again.
				dpt.deleteByVirtualHostDominiExcludedKeys(pojoBean.getPojo(), pojoBean.getAlias());
				if (pojoBean.getAlias() != null) {
					// Each alias row becomes a `Dominio`, which is saved so that it has an id. Its
					// link row is then saved with both the host id and the domain id.
					for (VirtualHostDominioRich vhd : pojoBean.getAlias()) {
						Dominio alias = new Dominio();
						alias.setId(vhd.getIdDominio());
						alias.setNome(vhd.getDominioNome());
						alias.setWww(vhd.getDominioWww());
						dpt.save(alias);
						vhd.setIdVirtualHost(bean.getPojo().getId());
						vhd.setIdDominio(alias.getId());
						vhdpt.save(vhd);
					}
				}
				// Attachments are touched only when their pane was opened in this session.
				// `bean.getPojo().getAllegati()` is the pojo's current list, and
				// `pojoBean.getAllegati()` is the edited list.
				if (bean.hasPane("allegati")) {
					List<VirtualHostAllegatoRich> allegati = bean.getPojo().getAllegati();
					if (allegati != null) {
						for (VirtualHostAllegatoRich item : allegati) {
							boolean eliminare = true;
							if (pojoBean.getAllegati() != null) {
								// An attachment survives only if the edited list holds the same
								// `idAllegato`. Otherwise its link row is deleted, then its file,
								// then its storage record.
								for (VirtualHostAllegato existing : pojoBean.getAllegati())
									if (item.getIdAllegato().equals(existing.getIdAllegato())) {
										eliminare = false;
										break;
									}
							}
							if (eliminare) {
								vhapt.delete(item);
								item.getAllegato().deleteFile();
								sfpt.delete(item.getIdAllegato());
							}
						}
					}
					// Each edited attachment copies its label and notes from `allegatoEdit` onto
					// the stored file. A link row is inserted only for attachments not yet stored.
					if (pojoBean.getAllegati() != null)
						for (VirtualHostAllegatoRich allegato : pojoBean.getAllegati()) {
							sf = sfpt.getByPrimaryKey(allegato.getIdAllegato());
							sf.setEtichetta(allegato.getAllegatoEdit().getEtichetta());
							sf.setNote(allegato.getAllegatoEdit().getNote());
							sfpt.save(sf);
							if (!allegato.isStored()) {
								allegato.setIdVirtualHost(bean.getPojo().getId());
								allegato.setIdAllegato(allegato.getIdAllegato());
								vhapt.save(allegato);
							}
						}
				}
				// `databases` keeps the list as it was before this save; after the commit it is
				// compared with the edited list to find schemas to remove. It stays null when the
				// pane was not opened.
				List<DatabaseRich> databases = null;
				if (bean.hasPane("databases")) {						
					databases = bean.getPojo().getDatabases();
					// Database rows of this host whose keys are not in the edited list are
					// deleted. The rows that remain are then saved.
					dbpt.deleteByFKExcludedKeys("idVirtualHost", pojoBean.getPojo().getId(), pojoBean.getDatabases());
					if (pojoBean.getDatabases() != null) {
						for (Database item : pojoBean.getDatabases()) {
							// `isNew` is read before `save` marks the item stored. A new database
							// is passed to `makeSchema`, and an existing one to
							// `changeMysqlPassword` with its current password, even if that
							// password is unchanged.
							boolean isNew = !item.isStored();
							item.setIdVirtualHost(bean.getPojo().getId());
							dbpt.save(item);
							if (isNew)
								SystemUtil.makeSchema(item.getNome(), item.getUsername(), item.getPassword(), true);
							else
								SystemUtil.changeMysqlPassword(item.getUsername(), item.getPassword(), true);
						}
					}
				}
				// The ftp pane follows the same pattern as databases. `ftps` holds the pre-save
				// list used for removals after the commit.
				List<VirtualHostFtpRich> ftps = null;
				String homeFolder = null;
				if (bean.hasPane("ftps")) {
					ftps = bean.getPojo().getFtps();
					vhfpt.deleteByFKExcludedKeys("idVirtualHost", pojoBean.getPojo().getId(), pojoBean.getFtps());
					if (pojoBean.getFtps() != null) {
						for (VirtualHostFtp item : pojoBean.getFtps()) {
							boolean isNew = !item.isStored();
							item.setIdVirtualHost(bean.getPojo().getId());
							vhfpt.save(item);
							// The home folder is built as the virtual host base path plus the
							// domain name, plus an optional sub folder. For example, base /srv/vh,
							// domain example.com and home folder public give
							// /srv/vh/example.com/public.
							homeFolder = AppSettings.getPathVirtualHost().concat("/").concat(pojoBean.getDominio().getNome());
							if (!Util.isEmpty(item.getHomeFolder()))
								homeFolder = homeFolder.concat("/").concat(item.getHomeFolder());
							if (isNew)
								SystemUtil.makeFtp(item.getUsername(), item.getPassword(), homeFolder, item.isReadOnly(), true);
							else
								SystemUtil.changeFtp(item.getUsername(), item.getPassword(), homeFolder, item.isReadOnly(), true);
						}
					}
				}
				// The alert flag is set when any host name fails `checkDns`, meaning a name does
				// not resolve only to this server. The second save stores that flag.
				bean.getPojo().setAlertDns(!checkDns(bean.getPojo()));
				vhpt.save(bean.getPojo());			
				// The commit comes before the schema and ftp removals, so those removals run only
				// after the rows are committed as gone.
				c.commit();
				// Removals are detected by name. For example, with old list db1, db2 and edited
				// list db1, only db2 is passed to `removeSchema`. An empty edited list removes
				// every old schema.
				if (databases != null) {
					for (Database db : databases) {
						boolean eliminato = true;
						if (pojoBean.getDatabases() != null) {
							for (Database existing : pojoBean.getDatabases()) {											
								if (existing.getNome().equals(db.getNome())) {
									eliminato = false;
									break;
								}
							}
						}
						if (eliminato)
							SystemUtil.removeSchema(db.getNome(), db.getUsername(), true);
					}
				}
				// Ftp removals are matched by username. The home folder is rebuilt the same way as
				// when the account was made.
				if (ftps != null) {
					for (VirtualHostFtp ftp : ftps) {
						boolean eliminato = true;
						if (pojoBean.getFtps() != null) {
							for (VirtualHostFtp existing : pojoBean.getFtps()) {											
								if (existing.getUsername().equals(ftp.getUsername())) {
									eliminato = false;
									break;
								}
							}
						}
						if (eliminato) {
							homeFolder = AppSettings.getPathVirtualHost().concat("/").concat(pojoBean.getDominio().getNome());
							if (!Util.isEmpty(ftp.getHomeFolder()))
								homeFolder = homeFolder.concat("/").concat(ftp.getHomeFolder());
							SystemUtil.removeFtp(ftp.getUsername(), homeFolder, true);
						}
					}
				}
				// With CDN on, the CDN path is written to a synccdn file in the host path. With
				// CDN off, that file is removed.
				if (bean.getPojo().isCdn())
					Util.writeTextFile(new File(bean.getPojo().getPath().concat("/synccdn")), bean.getPojo().getCdnPath());
				else
					SystemUtil.removeFile(bean.getPojo().getPath().concat("/synccdn"), true);
				// `updateCert` is true when the https flag or the DNS alert flag changed, or when
				// the trimmed domain list differs. A host that was new before this save never sets
				// it.
				boolean updateCert = false;
				boolean useServerCert = false;
				if (pre != null) {
					if (preHttps != bean.getPojo().isHttps() || preAlertDns != bean.getPojo().isAlertDns())
						updateCert = true;
					else
						updateCert = !Util.trim(preElencoDomini).equals(Util.trim(bean.getPojo().getElencoDomini())); 
				}
				// `useServerCert` is true when https is on and DNS does not point only here. In
				// that case `saveConfig` names the server's own certificate instead of the
				// domain's.
				if (bean.getPojo().isHttps() && bean.getPojo().isAlertDns())
					useServerCert = true;
				// Suspended or archived hosts get no configuration write. httpd is reloaded only
				// when `saveConfig` returns true.
				if (!bean.getPojo().isSospeso() && !bean.getPojo().isArchiviato())
					if (saveConfig(request, pojoBean.getPojo(), pojoBean.getDominio(), updateCert, useServerCert))
						ServiceUtil.reloadHttpd();
				Transaction.setStatusMessage(request, response, translate(request, itemNew ? "esito.inserito" : "esito.aggiornato"));
			} 
			catch (Exception ex) {
				Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), ex);
				c.rollback();
				return null;
			}	
		} catch (Exception ex) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), ex);
			return null;
		}
		// After a successful save, the handler moves to the item step and renders the item page.
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}


	
	/**
	 * Metodo listener
	 * 
	 */
	@Override
	public Page delete(HttpServletRequest request, HttpServletResponse response, HttpServletBean<VirtualHost> bean) {
		// Runs its steps in order without a transaction: config and host folder, backup folder,
		// attachment files, schemas then database rows, ftp accounts then ftp rows, alias domains,
		// host, main domain, then the httpd reload. A failure midway leaves the earlier steps done
		// and only shows the error.
		try {
			VirtualHost virtualHost = getPersister().getByPrimaryKey(bean.getPojo());
			deleteConfig(request, bean.getPojo());
			// The backup folder is found from the host loaded here, because the bean's domain name
			// is not used for the path.
			SystemUtil.removeFile(AppSettings.getPathBackup().concat("/").concat(virtualHost.getDominio().getNome()), true);
			List<VirtualHostAllegatoRich> allegati = bean.getPojo().getAllegati();
			if (allegati != null)
				for (VirtualHostAllegato allegato : allegati)
					allegato.getAllegato().deleteFile();
			List<DatabaseRich> databases = dbf.getByVirtualHost(bean.getPojo());
			if (databases != null)
				for (Database database : databases)
					SystemUtil.removeSchema(database.getNome(), database.getUsername(), true);
			dbp.deleteByFilter("idVirtualHost", bean.getPojo().getId());
			List<VirtualHostFtpRich> ftps = vhff.getByVirtualHost(bean.getPojo());
			// Ftp home folders are taken here from the host path, plus the account's sub folder
			// when it has one.
			String homeFolder = virtualHost.getPath();
			if (ftps != null)
				for (VirtualHostFtp ftp : ftps)
					SystemUtil.removeFtp(ftp.getUsername(), Util.isEmpty(ftp.getHomeFolder()) ? homeFolder : homeFolder.concat("/").concat(ftp.getHomeFolder()), true);
			vhfp.deleteByFilter("idVirtualHost", bean.getPojo().getId());
			List<VirtualHostDominioRich> alias = bean.getPojo().getAlias();
			if (alias != null)
				for (VirtualHostDominio vhd : alias)
					dp.delete(vhd.getIdDominio());
			// The host row is removed before its main domain row, since the host holds
			// `idDominio`.
			getPersister().delete(bean.getPojo());
			dp.delete(bean.getPojo().getIdDominio());
			ServiceUtil.reloadHttpd();
		} catch (Exception e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
		}	
		return null;
	}

	
	
	/**
	 * Metodo listener
	 * 
	 */
	public Page pause(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Marks the host suspended and renames its config file to the same name plus ".bak" before
		// reloading httpd. `save` skips config writes while the host is suspended. Only
		// `PersisterException` is caught.
		try {
			VirtualHost virtualHost = getPersister().getByPrimaryKey(bean.getPojo());
			virtualHost.setSospeso(Boolean.TRUE);
			getPersister().save(virtualHost);
			String fileName = virtualHost.getConfigPath();
			SystemUtil.renameFile(fileName, fileName.concat(".bak"), false);
			ServiceUtil.reloadHttpd();
		} catch (PersisterException e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
			return null;
		}	
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	

	
	/**
	 * Metodo listener
	 * 
	 */
	public Page restart(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Reverses `pause`: it clears the suspended flag, renames the ".bak" file back to the
		// config name and reloads httpd.
		try {
			VirtualHost virtualHost = getPersister().getByPrimaryKey(bean.getPojo());
			virtualHost.setSospeso(Boolean.FALSE);
			getPersister().save(virtualHost);
			String fileName = virtualHost.getConfigPath();
			SystemUtil.renameFile(fileName.concat(".bak"), fileName, false);
			ServiceUtil.reloadHttpd();
		} catch (PersisterException e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
			return null;
		}	
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	

	
	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneItem(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// For a stored host, copies the domain and aliases into bean-held lists, which `save`
		// later reads as the edited state. A new host keeps whatever the bean already holds.
		readItem(request, response, bean);
		if (bean.getPojo().isStored()) {
			bean.setDominio(bean.getPojo().getDominio());			
			bean.setAlias(new PojoList<VirtualHostDominioRich>(VirtualHostDominioRich.class));
			bean.getAlias().addAll(bean.getPojo().getAlias());
		}
		return pageOrDefault(request, response, bean);
	}
	

	
	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneAllegati(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Each attachment gets `allegatoEdit` set to its stored file, because `save` reads the
		// label and notes from `allegatoEdit`.
		bean.setAllegati(new PojoList<VirtualHostAllegatoRich>(VirtualHostAllegatoRich.class));
		bean.getAllegati().addAll(bean.getPojo().getAllegati());
		for (VirtualHostAllegatoRich item : bean.getAllegati())
				item.setAllegatoEdit(item.getAllegato());
		return pageOrDefault(request, response, bean);
	}

	

	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneDatabases(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// The host is reloaded from the finder first, so the copied database list reflects the
		// stored rows.
		bean.setPojo(getFinder().getByPrimaryKey(bean.getPojo().getId()));
		bean.setDatabases(new PojoList<DatabaseRich>(DatabaseRich.class));
		bean.getDatabases().addAll(bean.getPojo().getDatabases());
		return pageOrDefault(request, response, bean);
	}
	

	
	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneBackups(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Backups are read from the file system for the freshly loaded host; see `getBackups`.
		bean.setBackups(getBackups(getFinder().getByPrimaryKey(bean.getPojo().getId())));
		return pageOrDefault(request, response, bean);
	}
	

	
	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneFtps(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		bean.setFtps(new PojoList<VirtualHostFtpRich>(VirtualHostFtpRich.class));
		bean.getFtps().addAll(bean.getPojo().getFtps());
		return pageOrDefault(request, response, bean);
	}
	
	
	
	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page paneWordpress(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Reloads the host and records whether its `.htaccess` already contains the xmlrpc block.
		bean.setPojo(getFinder().getByPrimaryKey(bean.getPojo().getId()));
		bean.setHtaccessXmlrpc(isHtaccessXmlrpc(bean.getPojo()));
		return pageOrDefault(request, response, bean);
	}


	
	/**
	 * Metodo listener
	 * 
	 */
	public Page alias(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		return PAGE_ALIAS;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page database(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Builds a one-entry list holding a fresh database at the position given by the "index"
		// request parameter. Only that row is rendered.
		bean.setDatabases(new PojoList<DatabaseRich>(DatabaseRich.class));
		bean.getDatabases().put(Long.valueOf(Transaction.getParameter(request, "index")), newDatabase());
		return PAGE_DATABASE;
	}


	
	/**
	 * Metodo listener
	 * 
	 */
	public Page ftp(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// A new ftp row gets a time-based "ftp" username, a 24-character random password and write
		// access. It is placed at the requested index.
		VirtualHostFtpRich item = new VirtualHostFtpRich();
		String suffix = String.valueOf(Util.getSyncMillis() - millisStart);
		item.setUsername("ftp".concat(suffix));
		item.setPassword(Util.randomString(24));
		item.setReadOnly(Boolean.FALSE);
		bean.setFtps(new PojoList<VirtualHostFtpRich>(VirtualHostFtpRich.class));
		bean.getFtps().put(Long.valueOf(Transaction.getParameter(request, "index")), item);
		return PAGE_FTP;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page allegato(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// `bean.getId()` is the id of a storage file. An unsaved link row pointing at that file is
		// put at `bean.getIndex()` for rendering; `save` stores it later.
		StorageFile sf = sff.getByPrimaryKey(bean.getId());
		VirtualHostAllegatoRich allegato = new VirtualHostAllegatoRich();
		allegato.setIdAllegato(bean.getId());
		allegato.setAllegatoEdit(sf);
		bean.setAllegati(new PojoList<VirtualHostAllegatoRich>(VirtualHostAllegatoRich.class));
		bean.getAllegati().put(bean.getIndex(), allegato);
		return PAGE_ATTACHMENT;
	}

	

	/**
	 * Metodo listener (pannello)
	 * 
	 */
	public Page stage(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		bean.setPojo(getFinder().getByPrimaryKey(bean.getPojo().getId()));
		// When the host has no staging hosts yet, the form is pre-filled with the sub domain
		// "staging".
		bean.setPojosFromList(bean.getPojo().getStaging());
		if (bean.getPojos() == null || bean.getPojos().isEmpty())
			bean.setDominioStaging("staging");
		return pageOrDefault(request, response, bean);
	}

	
	
	/**
	 * Metodo listener
	 * 
	 */
	public Page stageHost(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Uses an existing staging host when an id is chosen; otherwise it creates one. A manual
		// name is used as entered. Otherwise the prefix is joined to the main domain: "staging"
		// with example.com gives staging.example.com.
		try {
			VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
			VirtualHost vhStage = null;
			if (bean.getIdVirtualhostStaging() != null)
				vhStage = getFinder().getByPrimaryKey(bean.getIdVirtualhostStaging());
			else {
				String dominioStaging = null;
				if (bean.isStagingManuale())
					dominioStaging = bean.getDominioStaging();
				else
					dominioStaging = bean.getDominioStaging().concat(".").concat(vh.getDominio().getNome());
				Dominio dominioStage = new Dominio();
				dominioStage.setNome(dominioStaging);
				dominioStage.setWww(Boolean.FALSE);
				dp.save(dominioStage);
				// The new staging host copies the source settings but turns backup and CDN off.
				// `idStage` points it at the source host.
				vhStage = new VirtualHost();
				vhStage.setBackup(Boolean.FALSE);
				vhStage.setCdn(Boolean.FALSE);
				vhStage.setCdnPath(null);
				vhStage.setDescrizione(vh.getDescrizione());
				vhStage.setHttps(vh.getHttps());
				vhStage.setHttpsRedirect(vh.getHttpsRedirect());
				vhStage.setIdDominio(dominioStage.getId());
				vhStage.setIdPhp(vh.getIdPhp());
				vhStage.setIdStage(vh.getId());
				vhStage.setNote(vh.getNote());
				vhStage.setWordpress(vh.getWordpress());
				vhStage.setWordpressDaAggiornare(vh.getWordpressDaAggiornare());
				vhStage.setWordpressVersione(vh.getWordpressVersione());
				vhStage.setMagento(vh.getMagento());
				vhStage.setVtiger(vh.getVtiger());
				vhStage.setAngular(vh.getAngular());
				vhStage.setAlertDns(vh.getAlertDns());
				// The first save gives the host an id, and `checkDns` then sets the alert flag for
				// the second save. The config uses https as `updateCert` and the alert flag as
				// `useServerCert`.
				getPersister().save(vhStage);
				vhStage.setAlertDns(!checkDns(vhStage));
				getPersister().save(vhStage);
				if (saveConfig(request, vhStage, dominioStage, vhStage.isHttps(), vhStage.isAlertDns()))
					ServiceUtil.reloadHttpd();
			}
			// Each application branch requires a stored source database and creates a matching
			// staging database, with backup off, when one is missing. It records a task with
			// operazione 3 as the source host's active task before the staging command starts. A
			// missing source database ends with an error and no task.
			if (vhStage != null && vhStage.isStored()) {
				if (vh.isWordpress()) {
					Database db = vh.getDatabaseWordpress();
					if (db != null && db.isStored()) {
						Database dbStage = vhStage.getDatabaseWordpress();
						if (dbStage == null || !dbStage.isStored()) {
							dbStage = newDatabase();
							dbStage.setBackup(Boolean.FALSE);
							dbStage.setIdVirtualHost(vhStage.getId());
							dbStage.setApplicazione(AppSettings.ApplicazioneEnum.WORDPRESS);
							dbp.save(dbStage);
							SystemUtil.makeSchema(dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword(), false);
						}
						Task task = new Task();
						task.setDataInizio(Util.now());
						task.setOperazione(3);
						task.setIdVirtualHost(vh.getId());
						tp.save(task);
						vh.setIdTaskAttivo(task.getId());
						persister.save(vh);
						SystemUtil.wordpressStage(vh.getDominio().getNome(), vh.getFullUrl(), db.getNome(), vhStage.getDominio().getNome(), vhStage.getFullUrl(), dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword());
					}
					else {
						Transaction.setErrorMessage(request, response, translate(request, "errore.staging.database_mancante"));
						return null;
					}
				}
				else if (vh.isMagento()) {
					Database db = vh.getDatabaseMagento();
					if (db != null && db.isStored()) {
						Database dbStage = vhStage.getDatabaseMagento();
						if (dbStage == null || !dbStage.isStored()) {
							dbStage = newDatabase();
							dbStage.setBackup(Boolean.FALSE);
							dbStage.setIdVirtualHost(vhStage.getId());
							dbStage.setApplicazione(AppSettings.ApplicazioneEnum.MAGENTO);
							dbp.save(dbStage);
							SystemUtil.makeSchema(dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword(), false);
						}
						Task task = new Task();
						task.setDataInizio(Util.now());
						task.setOperazione(3);
						task.setIdVirtualHost(vh.getId());
						tp.save(task);
						vh.setIdTaskAttivo(task.getId());
						persister.save(vh);
						SystemUtil.magentoStage(vh.getDominio().getNome(), db.getNome(), vhStage.getDominio().getNome(), dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword());
					}
					else {
						Transaction.setErrorMessage(request, response, translate(request, "errore.staging.database_mancante"));
						return null;
					}
				}
				else if (vh.isVtiger()) {
					Database db = vh.getDatabaseVtiger();
					if (db != null && db.isStored()) {
						Database dbStage = vhStage.getDatabaseVtiger();
						if (dbStage == null || !dbStage.isStored()) {
							dbStage = newDatabase();
							dbStage.setBackup(Boolean.FALSE);
							dbStage.setIdVirtualHost(vhStage.getId());
							dbStage.setApplicazione(AppSettings.ApplicazioneEnum.VTIGER);
							dbp.save(dbStage);
							SystemUtil.makeSchema(dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword(), false);
						}
						Task task = new Task();
						task.setDataInizio(Util.now());
						task.setOperazione(3);
						task.setIdVirtualHost(vh.getId());
						tp.save(task);
						vh.setIdTaskAttivo(task.getId());
						persister.save(vh);
						SystemUtil.vtigerStage(vh.getDominio().getNome(), vh.getFullUrl(), db.getNome(), vhStage.getDominio().getNome(), vhStage.getFullUrl(), dbStage.getNome(), dbStage.getUsername(), dbStage.getPassword());
					}
					else {
						Transaction.setErrorMessage(request, response, translate(request, "errore.staging.database_mancante"));
						return null;
					}
				}
				else {
					// Hosts with none of the three applications are staged with domain names only,
					// and no database is involved.
					Task task = new Task();
					task.setDataInizio(Util.now());
					task.setOperazione(3);
					task.setIdVirtualHost(vh.getId());
					tp.save(task);
					vh.setIdTaskAttivo(task.getId());
					persister.save(vh);
					SystemUtil.stage(vh.getDominio().getNome(), vhStage.getDominio().getNome());
				}
				Transaction.setStatusMessage(request, response, translate(request, "Staging_avviato"));
			}
			else {
				Transaction.setErrorMessage(request, response, translate(request, "errore.staging"));
				return null;
			}
		} catch (Exception e) {
			// The catch only shows the error, and this handler returns null on every path.
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.staging"), e);
		}	
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page backupHost(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Records a task with operazione 1 as the active task before starting the host backup.
		// Exceptions are only logged, so the user sees no error.
		try {
			VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
			Task task = new Task();
			task.setOperazione(1);
			task.setDataInizio(Util.now());
			task.setIdVirtualHost(vh.getId());
			tp.save(task);
			vh.setIdTaskAttivo(task.getId());
			persister.save(vh);
			SystemUtil.backupHost(vh.getDominio().getNome(), AppSettings.getBackupFtp(), true);
			Transaction.setStatusMessage(request, response, translate(request, "Backup_avviato_check_status"));
		} catch (Exception e) {
			Util.logException(e);
		}	
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page backupSchema(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Starts a backup of one schema under its host's domain. No task is recorded and no
		// exception is caught here.
		Database db = dbf.getByPrimaryKey(bean.getId());
		SystemUtil.backupSchema(db.getVirtualHost().getDominio().getNome(), db.getNome(), AppSettings.getBackupFtp(), true);
		Transaction.setStatusMessage(request, response, translate(request, "Backup_avviato_check_status"));
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page deleteBackup(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// The folder is the backup path, domain, "manual" and backup name. Files are deleted first
		// because `File.delete` does not remove a non-empty directory. Nested sub folders are not
		// descended into.
		File backupFolder = new File(AppSettings.getPathBackup().concat("/").concat(bean.getBackup().getDominio()).concat("/manual/").concat(bean.getBackup().getName()));
		File[] backupFiles = backupFolder.listFiles();
		if (backupFiles != null)
			for (File backupFile : backupFiles)
				backupFile.delete();
		backupFolder.delete();
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page restoreBackup(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Records a task with operazione 2 before restoring. An automatic backup is restored by
		// set, shift and shift start; a manual one by folder name. Exceptions are only logged.
		try {
			VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
			Task task = new Task();
			task.setOperazione(2);
			task.setDataInizio(Util.now());
			task.setIdVirtualHost(vh.getId());
			tp.save(task);
			vh.setIdTaskAttivo(task.getId());
			persister.save(vh);
			Backup backup = bean.getBackup();
			if (backup.isAutomatic())
				SystemUtil.restoreHostAuto(backup.getDominio(), backup.getSet(), backup.getShift(), backup.getShiftStart(), true);
			else
				SystemUtil.restoreHostManual(backup.getDominio(), backup.getName(), true);
			Transaction.setStatusMessage(request, response, translate(request, "Restore_avviato_check_status"));
		} catch (Exception e) {
			Util.logException(e);
		}	
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page setHtaccessXmlrpc(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Adds the xmlrpc block and sets the bean flag to true without reading the file again.
		VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
		setHtaccessXmlrpc(vh);
		bean.setHtaccessXmlrpc(true);
		return null;
	}

	

	/**
	 * Metodo listener
	 * 
	 */
	public Page unsetHtaccessXmlrpc(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Removes the xmlrpc block and sets the bean flag to false without reading the file again.
		VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
		unsetHtaccessXmlrpc(vh);
		bean.setHtaccessXmlrpc(false);
		return null;
	}

	

	/**
	 * Salva la configurazione su disco
	 * 
	 * @param request richiesta
	 * @param virtualHost virtual host
	 * @param dominio dominio
	 */
	private static boolean saveConfig(HttpServletRequest request, VirtualHost virtualHost, Dominio dominio, boolean updateCert, boolean useServerCert) {
		// Returns true when the caller should reload httpd, and false when the file is unchanged
		// or a certificate was just requested.
		String fileName = virtualHost.getConfigPath();
		String preConf = Util.getTextFileContent(fileName);
		String conf = null;
		String subConf = null;
		String statConf = AppSettings.getConfig("stat.conf");
		List<String> rows = new ArrayList<String>();
		List<Dominio> domini = new ArrayList<Dominio>();
		// The template is chosen by flags: https with redirect uses "vh.https-redirect.conf",
		// https without redirect uses "vh.https-no-redirect.conf", and plain http uses "vh.conf".
		if (virtualHost.isHttps())
			conf = AppSettings.getConfig("vh.https".concat(virtualHost.isHttpsRedirect() ? "-redirect" : "-no-redirect").concat(".conf"));
		else
			conf = AppSettings.getConfig("vh.conf");
		// Without statistics, or without a PHP version, the STATS and PHP markers are left in the
		// file unchanged.
		if (virtualHost.isStatistiche())
			conf = conf.replace("# --- STATS ---", statConf);
		conf = conf.replace("{OWNER}", AppSettings.getSrvOwner());
		conf = conf.replace("{DOMINIO}", dominio.getNome());
		conf = conf.replace("{DOMINIO-URL}", dominio.getUrl());
		// The server certificate name is built from the owner and number. For example, owner
		// example.net and number 2 give srv2.example.net.
		if (useServerCert)
			conf = conf.replace("{DOMINIO-CRT}", "srv{NUM}.".concat(AppSettings.getSrvOwner()).replace("{NUM}", AppSettings.getSrvNumber()));
		else
			conf = conf.replace("{DOMINIO-CRT}", dominio.getNome());
		// `domini` gathers the main domain and every alias so that `makeCert` gets the full name
		// list.
		domini.add(dominio);
		if (dominio.isWww())
			rows.add("ServerAlias ".concat(dominio.getUrl()));
		List<VirtualHostDominioRich> alias = virtualHost.getAlias();
		// Each alias adds a ServerAlias line with its name, plus one with its URL when www is
		// enabled. The rows are joined by newlines, so no aliases leaves an empty string in place
		// of the marker.
		if (alias != null && !alias.isEmpty())
			for (VirtualHostDominio vhd : alias) {
				rows.add("ServerAlias ".concat(vhd.getDominio().getNome()));
				if (vhd.getDominio().isWww())
					rows.add("ServerAlias ".concat(vhd.getDominio().getUrl()));
				domini.add(vhd.getDominio());
			}
		conf = conf.replace("# --- ALIAS ---", String.join("\n", rows));
		if (virtualHost.getIdPhp() != null) {
			subConf = AppSettings.getConfig("php.conf").replace("{PHP-VER}", virtualHost.getPhp().getCodice());
			conf = conf.replace("# --- PHP ---", subConf);
		}
		// When the generated text equals the current file, the method returns false before writing
		// and before any certificate step.
		if (preConf != null && preConf.equals(conf))
			return false;
		Util.writeTextFile(fileName, conf);
		// The host folder is created and its ownership set to the web user and group after the
		// config file is written.
		SystemUtil.makeDir(AppSettings.getPathVirtualHost().concat("/").concat(dominio.getNome()), false);
		SystemUtil.changePermission(AppSettings.getPathVirtualHost().concat("/").concat(dominio.getNome()), AppSettings.getWwwUser(), AppSettings.getWwwGroup(), true, false);
		// The old certificate is removed when certificates must be updated, or when the host is
		// not https.
		if (updateCert || !virtualHost.isHttps())
			SystemUtil.removeCert(dominio, false);
		// A new certificate is requested only for an https host that needs one and does not use
		// the server certificate. The method then returns false, so the caller does not reload
		// httpd.
		if (virtualHost.isHttps() && updateCert && !useServerCert) {
			SystemUtil.makeCert(domini, false);
			return false;
		}
		return true;
	}

	
	
	/**
	 * Cancella la configurazione su disco
	 * 
	 * @param request richiesta
	 * @param virtualHost virtual host
	 */
	private static void deleteConfig(HttpServletRequest request, VirtualHost virtualHost) {
		// Removes the host folder, then the certificate, then the config file.
		String fileName = virtualHost.getConfigPath();
		SystemUtil.removeFile(virtualHost.getPath(), true);
		SystemUtil.removeCert(virtualHost.getDominio(), true);
		SystemUtil.removeFile(fileName, false);
	}

	
	
	/**
	 * Ottieni la lista dei backup
	 * 
	 * @param virtualHost virtual host
	 * @return backup
	 */
	private static List<Backup> getBackups(VirtualHost virtualHost) {
		List<Backup> backups = new ArrayList<Backup>();
		Backup backup = null;
		String dominio = virtualHost.getDominio().getNome();
		File folder = null;
		// Manual backups are folders under domain/manual and are named by folder. Automatic
		// backups sit under domain/auto/set/shift, and both of those folder names are parsed as
		// integers.
		folder = new File(AppSettings.getPathBackup().concat("/").concat(dominio).concat("/manual"));
		if (folder.exists())
			for (File backupFolder : folder.listFiles(File::isDirectory)) {
				backup = getBackup(backupFolder, dominio);
				if (backup != null) {
					backup.setAutomatic(Boolean.FALSE);
					backup.setName(backupFolder.getName());
					backups.add(backup);
				}
			}
		folder = new File(AppSettings.getPathBackup().concat("/").concat(dominio).concat("/auto"));
		if (folder.exists())
			for (File setFolder : folder.listFiles(File::isDirectory))
				for (File shiftFolder : setFolder.listFiles(File::isDirectory)) {
					backup = getBackup(shiftFolder, dominio);
					if (backup != null) {
						backup.setAutomatic(Boolean.TRUE);
						backup.setSet(Integer.parseInt(setFolder.getName()));
						backup.setShift(Integer.parseInt(shiftFolder.getName()));
						backups.add(backup);
					}
				}
		// After sorting by set and shift, each incremental backup receives the shift its chain
		// starts from. A start marker or shift 1 opens a new chain. For example, incremental
		// shifts 1 to 4 with a start marker on 3 get 1, 1, 3, 3. Non-incremental backups are
		// skipped and do not reset the chain.
		Collections.sort(backups, new Comparator(Backup.class, "set", "shift"));
		int shiftStart = 0;
		for (Backup chkBackup : backups) {
			if (!chkBackup.isIncremental())
				continue;
			if (chkBackup.isIncrementalStart() || chkBackup.getShift() == 1)
				shiftStart = chkBackup.getShift();
			chkBackup.setShiftStart(shiftStart);
		}		
		// The final order is by date, reversed so the newest backup comes first.
		Collections.sort(backups, new Comparator(Backup.class, "date"));
		Collections.reverse(backups);
		return backups;
	}


	
	/**
	 * Ottieni il backup
	 * 
	 * @param folder cartella del backup
	 * @param dominio dominio
	 * @return backup
	 */
	private static Backup getBackup(File folder, String dominio) {
		// Marker files named running, incremental, start and timestamp set flags. Every other file
		// adds to the size and moves the fallback date to its latest modification time, starting
		// from the folder's own time.
		long timeStamp = folder.lastModified();
		Backup backup = new Backup();
		backup.setComplete(Boolean.TRUE);
		backup.setIncremental(Boolean.FALSE);
		backup.setIncrementalStart(Boolean.FALSE);
		// The timestamp file holds epoch milliseconds; CR and LF are stripped before parsing. When
		// that file is present, its value wins over the file times.
		for (File file : folder.listFiles())
			if (file.getName().equalsIgnoreCase("running"))
				backup.setComplete(Boolean.FALSE);
			else if (file.getName().equalsIgnoreCase("incremental"))
				backup.setIncremental(Boolean.TRUE);
			else if (file.getName().equalsIgnoreCase("start"))
				backup.setIncrementalStart(true);
			else if (file.getName().equalsIgnoreCase("timestamp"))
				backup.setDate(new Date(Long.parseLong(Util.getTextFileContent(file).replace("\r", "").replace("\n", ""))));
			else if (file.getName().toLowerCase().endsWith(".sql.gz")) {
				// Each ".sql.gz" file names one database. For example, shop.sql.gz adds "shop".
				backup.getDatabases().add(file.getName().replace(".sql.gz", ""));
				backup.addSize(file.length());
				timeStamp = MathUtil.max(timeStamp, file.lastModified());
			}
			else {
				backup.setVirtualHost(Boolean.TRUE);
				backup.addSize(file.length());
				timeStamp = MathUtil.max(timeStamp, file.lastModified());
			}
		if (backup.getDate() == null)
			backup.setDate(new Date(timeStamp));
		// A folder holding only marker files yields null and is left out of the list.
		if (!backup.isVirtualHost() && backup.getDatabases().isEmpty())
			return null;
		backup.setDominio(dominio);
		return backup;
	}
	

	
	/**
	 * Versione wordpress
	 * 
	 */
	public Page wordpressVersion(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// Returns the version text for the host path as data on the wrapper page.
		VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
		Transaction.setData(request, SystemUtil.getWordpressVersion(vh.getPath()));
		return PAGE_WRAPPER;
	}
	
	

	/**
	 * Controlla aggiornamenti wordpress
	 * 
	 */
	public Page wordpressCheckUpdate(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
		Transaction.setData(request, String.valueOf(SystemUtil.getWordpressCheckUpdate(vh.getPath())));
		return PAGE_WRAPPER;
	}
	
	

	/**
	 * Installa wordpress
	 * 
	 */
	public Page wordpressInstall(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		try {
			VirtualHost vh = getFinder().getByPrimaryKey(bean.getPojo().getId());
			Database db = newDatabase();
			db.setIdVirtualHost(vh.getId());
			db.setDescrizione("Wordpress database");
			db.setApplicazioneWordpress();
			dbp.save(db);
			SystemUtil.makeSchema(db.getNome(), db.getUsername(), db.getPassword(), false);
			String url = vh.getDominio().getUrl();
			if (vh.isHttps())
				url = "https://".concat(url);
			else
				url = "http://".concat(url);
			SystemUtil.wordpressInstall(vh.getPath(), db.getNome(), db.getUsername(), db.getPassword(), url, bean.getTitolo(), bean.isMultisite());
			// When a model is chosen, its locales, themes and plugins are each installed and
			// activated in the host path, in that order.
			if (bean.getIdWordpressModel() != null) {
				WordpressModel model = wmf.getByPrimaryKey(bean.getIdWordpressModel());
				if (model != null && model.isStored()) {
					List<WordpressModelLocaleRich> locales = model.getLocales();
					if (locales != null)
						for (WordpressModelLocale locale : locales)
							SystemUtil.wordpressCli("language", "core", "install", locale.getLocale(), "--activate", "--path=".concat(vh.getPath()));
					List<WordpressModelThemeRich> themes = model.getThemes();
					if (themes != null)
						for (WordpressModelTheme theme : themes)
							SystemUtil.wordpressCli("theme", "install", theme.getPath(), "--activate", "--path=".concat(vh.getPath()));
					List<WordpressModelPluginRich> plugins = model.getPlugins();
					if (plugins != null)
						for (WordpressModelPlugin plugin : plugins)
							SystemUtil.wordpressCli("plugin", "install", plugin.getPath(), "--activate", "--path=".concat(vh.getPath()));
				}
			}
			// Marks the host as WordPress with the literal version "latest..." and saves it before
			// calling `wordpressCheck(true)`.
			vh.setWordpress(Boolean.TRUE);
			vh.setWordpressDaAggiornare(Boolean.FALSE);
			vh.setWordpressVersione("latest...");
			getPersister().save(vh);
			SystemUtil.wordpressCheck(true);
		} catch (Exception e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
			return null;
		}	
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	

	
	/**
	 * Ottieni un nuovo database
	 * 
	 * @return database
	 */
	private static DatabaseRich newDatabase() {
		// Name and username share one suffix. For example, suffix 123456789 gives db123456789 and
		// usr123456789, with a 24-character random password and backup enabled.
		DatabaseRich db = new DatabaseRich();
		String suffix = String.valueOf(Util.getSyncMillis() - millisStart);
		db.setNome("db".concat(suffix));
		db.setUsername("usr".concat(suffix));
		db.setPassword(Util.randomString(24));
		db.setBackup(Boolean.TRUE);
		db.setApplicazioni(0L);
		return db;
	}
	

	
	/**
	 * Metodo listener
	 * 
	 */
	public Page cancelTask(HttpServletRequest request, HttpServletResponse response, VirtualHostBean bean) {
		// The host is found from the raw "dominio" parameter. An unknown host, or one without an
		// active task, returns quietly. Otherwise the task gets an end time and the host's active
		// task id is cleared.
		VirtualHost vh = finder.getByDominioNome(request.getParameter("dominio"));
		if (vh == null || !vh.isStored() || !vh.hasTaskAttivo())
			return null;
		try {
			Task task = vh.getTaskAttivo();
			task.setDataFine(Util.now());
			tp.save(task);
			vh.setIdTaskAttivo(null);
			persister.save(vh);
		} catch (Exception e) {
			Util.logException(e);
		}	
		return null;
	}
	

	
	/**
	 * Verifica la presenza del supporto a xmlrpc nell'htaccess
	 * 
	 * @param virtualHost virtual host
	 * @return true=presente
	 */
	private static boolean isHtaccessXmlrpc(VirtualHost virtualHost) {
		// A plain substring test: the file must contain the whole configured snippet. A missing or
		// empty file counts as absent.
		String fileName = virtualHost.getPath().concat("/.htaccess");
		String file = Util.getTextFileContent(fileName);
		String conf = AppSettings.getConfig("htaccess.xmlrpc.conf");
		if (Util.isEmpty(file))
			return false;
		return file.contains(conf);
	}
	

	
	/**
	 * Aggiungi il supporto a xmlrpc nell'htaccess
	 * 
	 * @param virtualHost virtual host
	 */
	private static void setHtaccessXmlrpc(VirtualHost virtualHost) {
		String fileName = virtualHost.getPath().concat("/.htaccess");
		String file = Util.getTextFileContent(fileName);
		String conf = AppSettings.getConfig("htaccess.xmlrpc.conf");
		String out = "";
		// An empty file receives just the snippet, and a file without it gets the snippet after a
		// blank line. A file already containing it is not rewritten.
		if (Util.isEmpty(file))
			out = conf;
		else if (!file.contains(conf))
			out = file.concat("\n\n").concat(conf);
		else
			return;
		Util.writeTextFile(fileName, out);
	}

	
	
	/**
	 * Rimuovi il supporto a xmlrpc nell'htaccess
	 * 
	 * @param virtualHost virtual host
	 */
	private static void unsetHtaccessXmlrpc(VirtualHost virtualHost) {
		String fileName = virtualHost.getPath().concat("/.htaccess");
		String file = Util.getTextFileContent(fileName);
		String conf = AppSettings.getConfig("htaccess.xmlrpc.conf");
		// `replace` removes every occurrence of the snippet, but keeps the blank line added before
		// it. For example, "A\n\nSNIP" becomes "A\n\n".
		if (Util.isEmpty(file) || !file.contains(conf))
			return;
		Util.writeTextFile(fileName, file.replace(conf, ""));
	}
	
	
	
	/**
	 * Controlla i dns dei domini
	 * 
	 * @param virtualHost virtual host
	 * @return true=corretti
	 */
	private static boolean checkDns(VirtualHost virtualHost) {
		try {
			List<String> hosts = new ArrayList<String>();
			hosts.add(virtualHost.getDominio().getNome());
			if (virtualHost.getDominio().isWww())
				hosts.add("www.".concat(virtualHost.getDominio().getNome()));
			List<VirtualHostDominioRich> alias = virtualHost.getAlias();
			if (alias != null && !alias.isEmpty())
				for (VirtualHostDominio vhd : alias) {
					hosts.add(vhd.getDominio().getNome());
					if (vhd.getDominio().isWww())
						hosts.add("www.".concat(vhd.getDominio().getNome()));
				}
			// Every resolved address must equal the configured server address of its family,
			// compared as Guava's canonical text form. Any mismatch, or any exception such as an
			// unresolvable name, returns false.
			for (String host : hosts)
				for (InetAddress address : InetAddress.getAllByName(host)) {
					if (address instanceof Inet4Address && !AppSettings.getSrvIpv4Address().equals(InetAddresses.toAddrString(address)))
						return false;
					if (address instanceof Inet6Address && !AppSettings.getSrvIpv6Address().equals(InetAddresses.toAddrString(address)))
						return false;
				}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
}
