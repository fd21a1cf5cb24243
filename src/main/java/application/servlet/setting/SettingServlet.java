/*
 * Handles the /setting page: it shows the application settings, stores edits according to the
 * account's authorizations and applies them to the host. home copies AppSettings and the
 * repository listings into SettingBean. save checks the IP whitelist and writes the permitted
 * groups to AppSettings. Outside debug mode it then resets the MySQL master password and
 * regenerates the PHP config, and finally it rebuilds the iptables whitelist. eliminaTema and
 * eliminaPlugin each delete one repository entry, guarded by isInside.
 */
package application.servlet.setting;

import application.orm.persister.PhpPersister;
import application.util.AppSettings;
import application.util.ServiceUtil;
import application.util.SystemUtil;

import com.google.common.net.InetAddresses;

import it.jallara.orm.Persister;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Setting;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/setting", asyncSupported = true)
public class SettingServlet extends BeanServlet<Setting> {

	private static final long serialVersionUID = -4605241722854076801L;

	/**
	 * Shared PHP persister that save uses to look up the selected PHP record by its primary key.
	 */
	private static PhpPersister pp = PhpPersister.getInstance();

	private static final Page PAGE_EXTRA = new Page("{RESOURCEFOLDER}".concat("/home"), "extra");

	/**
	 * No persister class is given, because home and save read and write AppSettings directly.
	 */
	@Override
	protected Class<? extends Persister<Setting>> getPersisterClass() {
		return null;
	}

	@Override
	protected Class<? extends HttpServletBean<Setting>> getBeanClass() {
		return SettingBean.class;
	}

	@Override
	protected boolean setAccountRequest(final HttpServletRequest request) {
		return true;
	}

	@Override
	public Page home(final HttpServletRequest request, final HttpServletResponse response, final HttpServletBean<Setting> bean) {

		final SettingBean pojoBean = (SettingBean) bean;

		pojoBean.setIdPhp(AppSettings.getIdPhp());
		pojoBean.setMysqlPassword(AppSettings.getMysqlMasterPassword());
		pojoBean.setBackupSets(AppSettings.getBackupSets());
		pojoBean.setBackupShifts(AppSettings.getBackupShifts());
		pojoBean.setBackupFtp(AppSettings.getBackupFtp());
		pojoBean.setWordpressAdminUsername(AppSettings.getWordpressAdminUsername());
		pojoBean.setWordpressAdminPassword(AppSettings.getWordpressAdminPassword());
		pojoBean.setWordpressAdminEmail(AppSettings.getWordpressAdminEmail());
		pojoBean.setWordpressLocales(AppSettings.getWordpressLocales());
		pojoBean.setWordpressThemes(AppSettings.getWordpressThemes());
		pojoBean.setWordpressPlugins(AppSettings.getWordpressPlugins());
		pojoBean.setIpWhiteList(AppSettings.getIpWhiteList());

		// Lists the entries of the theme and plugin repository folders for the page.
		pojoBean.setThemes(Util.getFiles(AppSettings.getPathWordpressRepositoryThemes(), true, false));
		pojoBean.setPlugins(Util.getFiles(AppSettings.getPathWordpressRepositoryPlugins(), true, false));

		return pageOrDefault(request, response, pojoBean);
	}

	@Override
	public Page save(final HttpServletRequest request, final HttpServletResponse response, final HttpServletBean<Setting> bean) {

		final Account account = Transaction.getAccount(request);
		final SettingBean pojoBean = (SettingBean) bean;

		// Every whitelist entry (ip;comment) must start with an IPv4 or IPv6 address, optionally with its prefix length
		for (final String ipInfo : Util.trim(pojoBean.getIpWhiteList()).split("\n")) {
			final String ip = ipInfo.split(";")[0];
			if (!Util.isEmpty(ip) && !(ip.matches("[0-9A-Fa-f:.]+(/\\d{1,3})?") && InetAddresses.isInetAddress(ip.split("/")[0]))) {
				Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
				return null;
			}
		}

		// The PHP choice is stored for every account. Each group below is stored only with its
		// matching authorization and otherwise keeps its current value.
		AppSettings.setIdPhp(pojoBean.getIdPhp());

		if (account.isAdministrator() || account.hasAutorizzazione("MASTERSQL")) {
			AppSettings.setMysqlMasterPassword(pojoBean.getMysqlPassword());
		}

		if (account.isAdministrator() || account.hasAutorizzazione("BACKUPADV")) {
			AppSettings.setBackupSets(pojoBean.getBackupSets());
			AppSettings.setBackupShifts(pojoBean.getBackupShifts());
			AppSettings.setBackupFtp(pojoBean.getBackupFtp());
		}

		if (account.isAdministrator() || account.hasAutorizzazione("WORDPRESS")) {
			AppSettings.setWordpressAdminUsername(pojoBean.getWordpressAdminUsername());
			AppSettings.setWordpressAdminPassword(pojoBean.getWordpressAdminPassword());
			AppSettings.setWordpressAdminEmail(pojoBean.getWordpressAdminEmail());
			AppSettings.setWordpressLocales(pojoBean.getWordpressLocales());
			AppSettings.setWordpressThemes(pojoBean.getWordpressThemes());
			AppSettings.setWordpressPlugins(pojoBean.getWordpressPlugins());
		}

		if (account.isAdministrator()) {
			AppSettings.setIpWhiteList(pojoBean.getIpWhiteList());
		}

		// Debug mode skips the system-level changes. The password applied to MySQL is the stored
		// one, so it is reset even when this account could not change it.
		if (!Application.isDebug()) {
			SystemUtil.changeMysqlPassword("master", AppSettings.getMysqlMasterPassword(), true);

			// httpd is reloaded only when the regenerated PHP config differs from the file on
			// disk.
			if (saveConfigPhp(pp.getByPrimaryKey(pojoBean.getIdPhp()).getCodice())) {
				ServiceUtil.reloadHttpd();
			}
		}
		// The rules are built from the stored whitelist, not the submitted one, so an edit by a
		// non-administrator never reaches iptables.
		saveIpTables(AppSettings.getIpWhiteList());

		return null;
	}

	// Rewrites the whitelist block of the iptables rules file with one ACCEPT rule per listed IP
	private static void saveIpTables(final String whiteList) {

		final String pattern = "-{VERSION} -A INPUT -s {IP} -j ACCEPT";
		String fileName = "/etc/sysconfig/iptables.rules";

		if (Application.isDebug()) {
			fileName = "/Users/devuser/Development/Workspaces/sample/gPanel/doc/www".concat(fileName);
		}

		final String preConf = Util.getTextFileContent(fileName);

		final int start = preConf.indexOf("# --- whitelist START ---");
		final int end = preConf.indexOf("# --- whitelist END ---");

		// When the start marker is missing, the file is left unchanged and iptables is not
		// restarted.
		if (start == -1) {
			return;
		}

		String conf = null;
		final List<String> ips = new ArrayList<>();
		String ip = null;
		String version = null;

		for (final String ipInfo : Util.trim(whiteList).split("\n")) {

			ip = ipInfo.split(";")[0];

			if (!Util.isEmpty(ip)) {
				if (ip.contains(":")) {
					version = "6";
				} else {
					version = "4";
				}

				ips.add(pattern.replace("{VERSION}", version).replace("{IP}", ip));
			}
		}

		// Everything before the start marker and everything from the end marker onward, including
		// that marker, is kept; only the rules between the two markers are replaced.
		conf = preConf.substring(0, start);
		conf = conf.concat("# --- whitelist START ---").concat("\n");
		conf = conf.concat(Util.joinArray(ips.toArray(), "\n")).concat("\n");
		conf = conf.concat(preConf.substring(end));
		Util.writeTextFile(fileName, conf);

		ServiceUtil.restartIptables();
	}

	/**
	 * Fills the php.conf template with codice in place of every {PHP-VER} and writes the result to
	 * 00_php.conf in the conf folder. It returns false without writing when the file already holds
	 * exactly that text, and a null read counts as a change.
	 */
	private static boolean saveConfigPhp(final String codice) {

		final String fileName = AppSettings.getPathConf().concat("/00_php.conf");
		final String preConf = Util.getTextFileContent(fileName);
		final String conf = AppSettings.getConfig("php.conf").replaceAll("\\{PHP-VER\\}", codice);

		if (preConf != null && preConf.equals(conf)) {
			return false;
		}

		Util.writeTextFile(fileName, conf);

		return true;
	}

	public Page extra(final HttpServletRequest request, final HttpServletResponse response, final SettingBean bean) {

		return PAGE_EXTRA;
	}

	/**
	 * Deletes one theme entry and always returns null. The ERR code is set when the name resolves
	 * outside the repository or File.delete fails, for example on a non-empty folder.
	 */
	public Page eliminaTema(final HttpServletRequest request, final HttpServletResponse response, final SettingBean bean) {

		final String base = AppSettings.getPathWordpressRepositoryThemes();
		final String path = base.concat("/").concat(bean.getFileName());
		if (!isInside(base, path) || !new File(path).delete()) {
			Transaction.setErrorCode(request, response, "ERR");
		}

		return null;
	}

	/**
	 * Works the same way as eliminaTema, but for the plugin repository.
	 */
	public Page eliminaPlugin(final HttpServletRequest request, final HttpServletResponse response, final SettingBean bean) {

		final String base = AppSettings.getPathWordpressRepositoryPlugins();
		final String path = base.concat("/").concat(bean.getFileName());
		if (!isInside(base, path) || !new File(path).delete()) {
			Transaction.setErrorCode(request, response, "ERR");
		}

		return null;
	}

	/**
	 * Normalizing resolves '..' before the check. With base /r, '../x' gives /x and is rejected,
	 * and an empty name gives /r itself, which is also rejected. Path.startsWith compares whole
	 * name elements, so /r2 does not count as inside /r.
	 */
	private static boolean isInside(final String base, final String path) {
		final Path basePath = Paths.get(base.concat("/")).toAbsolutePath().normalize();
		final Path target = Paths.get(path).toAbsolutePath().normalize();
		return target.startsWith(basePath) && !target.equals(basePath);
	}

}
