/*
 * Form bean for the settings page, with one nullable field per application setting plus data for
 * display and for actions. SettingServlet.home copies the current AppSettings values and the
 * repository listings into it. Its save, eliminaTema and eliminaPlugin handlers read those values
 * back. Every field starts as null until a handler sets it.
 */
package application.servlet.setting;

import it.jallara.orm.pojo.Setting;
import it.jallara.servlet.HttpServletBean;

import java.util.List;

public class SettingBean extends HttpServletBean<Setting> {

	private static final long serialVersionUID = 2832480762807193784L;

	/**
	 * Name of one theme or plugin entry to delete. The servlet joins it to the repository folder
	 * and rejects names that resolve outside that folder or to the folder itself.
	 */
	private String fileName = null;

	/**
	 * Entries of the WordPress theme and plugin repository folders. They are filled only when the
	 * page loads, and save never reads them.
	 */
	private List<String> themes = null;
	private List<String> plugins = null;

	/**
	 * Primary key of the PHP record. Outside debug mode, save puts that record's code into the
	 * generated PHP config file.
	 */
	private Long idPhp = null;
	/**
	 * Outside debug mode, save applies the stored master password to the MySQL user master. It
	 * does this even when this field was not accepted for the account.
	 */
	private String mysqlPassword = null;
	/**
	 * The three backup fields are stored only for administrators or for accounts with the
	 * BACKUPADV authorization.
	 */
	private Long backupSets = null;
	private Long backupShifts = null;
	private Boolean backupFtp = null;
	/**
	 * The WordPress fields are stored only for administrators or for accounts with the WORDPRESS
	 * authorization.
	 */
	private String wordpressAdminUsername = null;
	private String wordpressAdminPassword = null;
	private String wordpressAdminEmail = null;
	private String wordpressLocales = null;
	private String wordpressThemes = null;
	private String wordpressPlugins = null;
	/**
	 * Newline-separated entries of the form ip;comment. Each ip is an IPv4 or IPv6 address with an
	 * optional /prefix, and only administrators can store this field.
	 */
	private String ipWhiteList = null;

	public SettingBean() {
		super(Setting.class);
	}

	/**
	 * The bracket suffix tells the singular and plural forms of one name key apart.
	 */
	@Override
	public String getPojoNameKeySingular() {
		return "impostazione[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "impostazione[plurale]";
	}

	public Long getIdPhp() {
		return idPhp;
	}

	public void setIdPhp(final Long idPhp) {
		this.idPhp = idPhp;
	}

	public String getMysqlPassword() {
		return this.mysqlPassword;
	}

	public void setMysqlPassword(final String mysqlPassword) {
		this.mysqlPassword = mysqlPassword;
	}

	public Long getBackupSets() {
		return this.backupSets;
	}

	public void setBackupSets(final Long backupSets) {
		this.backupSets = backupSets;
	}

	public Long getBackupShifts() {
		return this.backupShifts;
	}

	public void setBackupShifts(final Long backupShifts) {
		this.backupShifts = backupShifts;
	}

	public Boolean getBackupFtp() {
		return this.backupFtp;
	}

	public void setBackupFtp(final Boolean backupFtp) {
		this.backupFtp = backupFtp;
	}

	public String getWordpressAdminUsername() {
		return this.wordpressAdminUsername;
	}

	public void setWordpressAdminUsername(final String wordpressAdminUsername) {
		this.wordpressAdminUsername = wordpressAdminUsername;
	}

	public String getWordpressAdminPassword() {
		return this.wordpressAdminPassword;
	}

	public void setWordpressAdminPassword(final String wordpressAdminPassword) {
		this.wordpressAdminPassword = wordpressAdminPassword;
	}

	public String getWordpressAdminEmail() {
		return this.wordpressAdminEmail;
	}

	public void setWordpressAdminEmail(final String wordpressAdminEmail) {
		this.wordpressAdminEmail = wordpressAdminEmail;
	}

	public String getIpWhiteList() {
		return this.ipWhiteList;
	}

	public void setIpWhiteList(final String ipWhiteList) {
		this.ipWhiteList = ipWhiteList;
	}

	public String getWordpressLocales() {
		return this.wordpressLocales;
	}

	public void setWordpressLocales(final String wordpressLocales) {
		this.wordpressLocales = wordpressLocales;
	}

	public String getWordpressThemes() {
		return this.wordpressThemes;
	}

	public void setWordpressThemes(final String wordpressThemes) {
		this.wordpressThemes = wordpressThemes;
	}

	public String getWordpressPlugins() {
		return this.wordpressPlugins;
	}

	public void setWordpressPlugins(final String wordpressPlugins) {
		this.wordpressPlugins = wordpressPlugins;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public List<String> getThemes() {
		return themes;
	}

	public void setThemes(final List<String> themes) {
		this.themes = themes;
	}

	public List<String> getPlugins() {
		return plugins;
	}

	public void setPlugins(final List<String> plugins) {
		this.plugins = plugins;
	}

}
