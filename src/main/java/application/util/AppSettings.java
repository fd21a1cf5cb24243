/*
 * Loads the server configuration once, in a static initializer. Each value is read by key through
 * the inherited getSetting or getSettingLong with a fallback and exposed through static getters.
 * The same initializer derives the virtual-host limit from the server size and resolves the
 * server's own hostname to fill its IPv4 and IPv6 addresses. A few setters change a value in
 * memory and then write it back under the same key with setSetting or setSettingLong, so later
 * reads in this process match the stored setting. getConfig separately reads files from the web
 * application's conf folder on first request and caches them by name.
 */
package application.util;

import com.google.common.net.InetAddresses;

import it.jallara.util.Util;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static and is filled when the class is first loaded, so the plain getters return
 * values fixed at that moment unless a setter has replaced them.
 */
public class AppSettings extends it.jallara.util.AppSettings {

	private static final long   serialVersionUID = -896811187451199945L;

	/**
	 * Three application kinds, each tagged with its own integer 0, 1 or 2, read through bit();
	 * nothing in this class reads the enum.
	 */
	public static enum ApplicazioneEnum {
		WORDPRESS(0), MAGENTO(1), VTIGER(2);

		/**
		 * Starts at -1, but each constant's constructor overwrites it, so bit() never returns -1
		 * for a declared constant.
		 */
		int bit = -1;

		ApplicazioneEnum(int bit) {

			this.bit = bit;
		}

		public int bit() {

			return bit;
		}

	}

	/**
	 * Owner and number together form the hostname that the static block resolves to fill the two
	 * address fields below.
	 */
	private static String              srvOwner                          = null;
	private static String              srvNumber                         = null;
	private static String              srvSize                           = null;
	/**
	 * Set only by the static block's lookup. It stays null if the lookup returns no address of
	 * that family, and becomes the text "unknown" if the lookup throws.
	 */
	private static String              srvIpv4Address                    = null;
	private static String              srvIpv6Address                    = null;
	/**
	 * Maximum number of virtual hosts, either set explicitly or derived from srvSize when the
	 * stored value is 0.
	 */
	private static Long                srvMaxVhs                         = null;

	/**
	 * Filesystem roots; pathWordpressRepository also feeds the themes and plugins upload
	 * directories.
	 */
	private static String              pathScripts                       = null;
	private static String              pathConf                          = null;
	private static String              pathVirtualHost                   = null;
	private static String              pathBackup                        = null;
	private static String              pathWordpressRepository            = null;

	/**
	 * Backup retention and FTP flag, each written back to the settings by its setter.
	 */
	private static Long                backupSets                        = null;
	private static Long                backupShifts                      = null;
	private static Boolean             backupFtp                         = null;

	private static String              wwwUser                           = null;
	private static String              wwwGroup                          = null;
	private static String              diskDevice                        = null;
	private static String              commandCpuInfo                    = null;
	private static String              commandMemoryInfo                 = null;
	private static String              commandDiskInfo                   = null;
	private static String              commandDiskPartsInfo              = null;
	private static String              commandMakeCert                   = null;
	private static String              commandRemoveCert                 = null;
	private static String              commandChangeMysqlPassword        = null;
	private static String              commandMakeSchema                 = null;
	private static String              commandRemoveSchema               = null;
	private static String              commandBackupHost                 = null;
	private static String              commandBackupSchema               = null;
	private static String              commandRestoreHostAuto            = null;
	private static String              commandRestoreHostManual          = null;
	private static String              commandMakeFtp                    = null;
	private static String              commandChangeFtp                  = null;
	private static String              commandRemoveFtp                  = null;
	private static String              commandStage                      = null;
	private static String              commandServiceHttpdStatus         = null;
	private static String              commandServiceHttpdStart          = null;
	private static String              commandServiceHttpdStop           = null;
	private static String              commandServiceHttpdRestart        = null;
	private static String              commandServiceHttpdReload         = null;
	private static String              commandServiceMysqlStatus         = null;
	private static String              commandServiceMysqlStart          = null;
	private static String              commandServiceMysqlStop           = null;
	private static String              commandServiceMysqlRestart        = null;
	private static String              commandServiceIptablesStart       = null;
	private static String              commandServiceIptablesStop        = null;
	private static String              commandServiceIptablesRestart     = null;
	private static String              commandWordpressVersion             = null;
	private static String              commandWordpressCheckUpdate         = null;
	private static String              commandWordpressInstall             = null;
	private static String              commandWordpressCheck               = null;
	private static String              commandWordpressStage               = null;
	private static String              commandWordpressCli                 = null;
	private static String              commandMagentoStage               = null;
	private static String              commandVtigerStage                = null;
	/**
	 * The six WordPress defaults fall back to an empty string, not to null.
	 */
	private static String              wordpressAdminUsername             = null;
	private static String              wordpressAdminPassword             = null;
	private static String              wordpressAdminEmail                = null;
	private static String              wordpressThemes                    = null;
	private static String              wordpressPlugins                   = null;
	private static String              wordpressLocales                   = null;
	/**
	 * idPhp, the two MySQL passwords and the IP white list are read with a null fallback, so
	 * callers must handle null.
	 */
	private static Long                idPhp                             = null;
	private static String              mysqlRootPassword                 = null;
	private static String              mysqlMasterPassword               = null;
	private static String              ipWhiteList                       = null;

	static {
		// Owner, number and size must be read before the address lookup below, because that lookup
		// builds the hostname from them.
		srvOwner = getSetting("SRV-OWNER", "provider.example");
		srvNumber = getSetting("SRV-NUMBER", null);
		srvSize = getSetting("SRV-SIZE", "S");
		// A fallback of 0 stands for "no explicit limit" and triggers the size-based table below.
		srvMaxVhs = getSettingLong("SRV-MAX-VHS", 0L);

		// Maps size to a limit: S 12, M 25, L 50, XL 100. For example, SRV-SIZE M with SRV-MAX-VHS
		// at 0 gives 25; an unlisted size such as XXL leaves the limit at 0.
		if (srvMaxVhs == 0) {

			if (srvSize.equals("S"))

				srvMaxVhs = 12L;

			else if (srvSize.equals("M"))

				srvMaxVhs = 25L;

			else if (srvSize.equals("L"))

				srvMaxVhs = 50L;

			else if (srvSize.equals("XL"))

				srvMaxVhs = 100L;
		}

		try {

			// Builds "srv" + number + "." + owner; for example, number 3 with the default owner
			// gives srv3.provider.example. A null number makes concat throw, which lands in the
			// catch below.
			InetAddress[] addr = InetAddress.getAllByName("srv".concat(AppSettings.getSrvNumber()).concat(".").concat(AppSettings.getSrvOwner()));

			// If several addresses of one family come back, the last one in the array is kept.
			for (InetAddress a : addr) {

				if (a instanceof Inet4Address)

					srvIpv4Address = InetAddresses.toAddrString(a);

				else if (a instanceof Inet6Address)

					srvIpv6Address = InetAddresses.toAddrString(a);
			}

		} catch (Exception e) {

			// Any failure, including a name that cannot be resolved, sets both fields to the text
			// "unknown".
			srvIpv4Address = "unknown";
			srvIpv6Address = "unknown";
		}

		// The path defaults are literal. The script commands below use a {SCRIPTS} placeholder
		// instead of pathScripts and are stored with the placeholder unexpanded, so their getters
		// return it as is.
		pathConf = getSetting("PATH-CONF", "/etc/httpd/conf.d");
		pathScripts = getSetting("PATH-SCRIPTS", "/work/scripts");
		pathVirtualHost = getSetting("PATH-VIRTUAL-HOST", "/work/www");
		pathBackup = getSetting("PATH-BACKUP", "/backup");
		pathWordpressRepository = getSetting("PATH-WORDPRESS-REPOSITORY", "/work/wprepository");
		wwwUser = getSetting("WWW-USER", "apache");
		wwwGroup = getSetting("WWW-GROUP", "apache");
		diskDevice = getSetting("DISK-DEVICE", "/dev/sda1");
		backupSets = getSettingLong("BACKUP-SETS", 2L);
		backupShifts = getSettingLong("BACKUP-SHIFTS", 7L);
		// Stored as text and converted to a Boolean by Util.boolObject. setBackupFtp writes it
		// back as the Boolean's toString text, the same form as the "false" fallback.
		backupFtp = Util.boolObject(getSetting("BACKUP-FTP", "false"));
		commandServiceHttpdStatus = getSetting("COMMAND-SRV-HTTPD-STATUS", "service httpd status");
		commandServiceHttpdStart = getSetting("COMMAND-SRV-HTTPD-START", "service httpd start");
		commandServiceHttpdStop = getSetting("COMMAND-SRV-HTTPD-STOP", "service httpd stop");
		commandServiceHttpdRestart = getSetting("COMMAND-SRV-HTTPD-RESTART", "service httpd restart");
		commandServiceHttpdReload = getSetting("COMMAND-SRV-HTTPD-RELOAD", "service httpd reload");
		commandServiceMysqlStatus = getSetting("COMMAND-SRV-MYSQL-STATUS", "service mysql status");
		commandServiceMysqlStart = getSetting("COMMAND-SRV-MYSQL-START", "service mysql start");
		commandServiceMysqlStop = getSetting("COMMAND-SRV-MYSQL-STOP", "service mysql stop");
		commandServiceMysqlRestart = getSetting("COMMAND-SRV-MYSQL-RESTART", "service mysql restart");
		// Each iptables default joins the IPv4 and IPv6 services with &&, so the shell runs the
		// ip6tables step only after the iptables step succeeds.
		commandServiceIptablesStart = getSetting("COMMAND-SRV-IPTABLES-START", "service iptables start && service ip6tables start");
		commandServiceIptablesStop = getSetting("COMMAND-SRV-IPTABLES-STOP", "service iptables stop && service ip6tables stop");
		commandServiceIptablesRestart = getSetting("COMMAND-SRV-IPTABLES-RESTART", "service iptables restart && service ip6tables restart");
		commandMemoryInfo = getSetting("COMMAND-MEMORY-INFO", "free -m");
		commandDiskInfo = getSetting("COMMAND-DISK-INFO", "df -hm");
		// This default names /work/www literally, so it does not follow a changed
		// PATH-VIRTUAL-HOST.
		commandDiskPartsInfo = getSetting("COMMAND-DISK-PARTS-INFO", "du -shx /var/log /work/www");
		commandCpuInfo = getSetting("COMMAND-CPU-INFO", "{SCRIPTS}/cpuusage");
		commandMakeCert = getSetting("COMMAND-MAKE-CERT", "{SCRIPTS}/makecert");
		commandRemoveCert = getSetting("COMMAND-REMOVE-CERT", "{SCRIPTS}/removecert");
		commandChangeMysqlPassword = getSetting("COMMAND-CHANGE-MYSQL-PWD", "{SCRIPTS}/changemysqlpassword");
		commandMakeSchema = getSetting("COMMAND-MAKE-SCHEMA", "{SCRIPTS}/makeschema");
		commandRemoveSchema = getSetting("COMMAND-REMOVE-SCHEMA", "{SCRIPTS}/removeschema");
		commandBackupHost = getSetting("COMMAND-BACKUP-HOST", "{SCRIPTS}/backuphost");
		commandBackupSchema = getSetting("COMMAND-BACKUP-SCHEMA", "{SCRIPTS}/backupschema");
		commandRestoreHostAuto = getSetting("COMMAND-RESTORE-HOST-AUTO", "{SCRIPTS}/restoreauto");
		commandRestoreHostManual = getSetting("COMMAND-RESTORE-HOST-MANUAL", "{SCRIPTS}/restoremanual");
		commandMakeFtp = getSetting("COMMAND-MAKE-FTP", "{SCRIPTS}/makeftp");
		commandChangeFtp = getSetting("COMMAND-CHANGE-FTP", "{SCRIPTS}/changeftp");
		commandRemoveFtp = getSetting("COMMAND-REMOVE-FTP", "{SCRIPTS}/removeftp");
		commandStage = getSetting("COMMAND-STAGE", "{SCRIPTS}/stagevhost");
		// These two WordPress defaults put subcommand arguments after the script name, unlike the
		// single-path defaults around them.
		commandWordpressVersion = getSetting("COMMAND-WP-VERSION", "{SCRIPTS}/wp core version");
		commandWordpressCheckUpdate = getSetting("COMMAND-WP-CHECK-UPDATE", "{SCRIPTS}/wp core check-update");
		commandWordpressInstall = getSetting("COMMAND-WP-INSTALL", "{SCRIPTS}/wpinstall");
		commandWordpressCheck = getSetting("COMMAND-WP-CHECK", "{SCRIPTS}/wpcheck");
		commandWordpressStage = getSetting("COMMAND-WP-STAGE", "{SCRIPTS}/stagevhostwordpress");
		commandWordpressCli = getSetting("COMMAND-WP-CLI", "{SCRIPTS}/wp");
		commandMagentoStage = getSetting("COMMAND-MAGENTO-STAGE", "{SCRIPTS}/stagevhostmagento");
		commandVtigerStage = getSetting("COMMAND-VTIGER-STAGE", "{SCRIPTS}/stagevhostvtiger");
		wordpressAdminUsername = getSetting("WORDPRESS-ADMIN-USER", "");
		wordpressAdminPassword = getSetting("WORDPRESS-ADMIN-PASS", "");
		wordpressAdminEmail = getSetting("WORDPRESS-ADMIN-EMAIL", "");
		wordpressThemes = getSetting("WORDPRESS-THEMES", "");
		wordpressPlugins = getSetting("WORDPRESS-PLUGINS", "");
		wordpressLocales = getSetting("WORDPRESS-LOCALES", "");
		idPhp = getSettingLong("PHP-DEFAULT-VERSION", null);
		mysqlRootPassword = getSetting("MYSQL-ROOT-PASSWORD", null);
		mysqlMasterPassword = getSetting("MYSQL-MASTER-PASSWORD", null);
		ipWhiteList = getSetting("IP-WHITE-LIST", null);

		// Any call to getConfig first triggers class initialization, which ends here, so the map
		// is never null when getConfig locks it.
		config = new HashMap<String, String>();
	}

	// No initializer here: the static block above already creates the map.
	private static Map<String, String> config;

	/**
	 * Returns the contents of /WEB-INF/extra/conf/<name>, reading the file only on the first
	 * request for that name; for example, getConfig("x.conf") reads /WEB-INF/extra/conf/x.conf
	 * once and then serves the cached text. Whatever the first read yields is cached, even null,
	 * because containsKey is true for a null value.
	 */
	public static String getConfig(String name) {

		// Locking the shared map makes the check-then-put one step, so two threads asking for the
		// same name cause a single file read; it also makes reads of different names wait for each
		// other.
		synchronized (config) {

			if (!config.containsKey(name)) {

				config.put(name, Util.getBinaryFileContent(Util.getRealPath("/WEB-INF/extra/conf/".concat(name))));
			}

			return config.get(name);
		}
	}

	public static String getSrvOwner() {

		return srvOwner;
	}

	public static String getSrvNumber() {

		return srvNumber;
	}

	public static String getSrvSize() {

		return srvSize;
	}

	public static String getSrvIpv4Address() {

		return srvIpv4Address;
	}

	public static String getSrvIpv6Address() {

		return srvIpv6Address;
	}

	public static Long getSrvMaxVhs() {

		return srvMaxVhs;
	}

	public static String getCommandDiskInfo() {

		return commandDiskInfo;
	}

	public static String getCommandMemoryInfo() {

		return commandMemoryInfo;
	}

	public static String getDiskDevice() {

		return diskDevice;
	}

	public static String getCommandServiceHttpdStatus() {

		return commandServiceHttpdStatus;
	}

	public static String getCommandServiceHttpdStart() {

		return commandServiceHttpdStart;
	}

	public static String getCommandServiceHttpdStop() {

		return commandServiceHttpdStop;
	}

	public static String getCommandServiceHttpdRestart() {

		return commandServiceHttpdRestart;
	}

	public static String getCommandServiceHttpdReload() {

		return commandServiceHttpdReload;
	}

	public static String getCommandServiceMysqlStatus() {

		return commandServiceMysqlStatus;
	}

	public static String getCommandServiceMysqlStart() {

		return commandServiceMysqlStart;
	}

	public static String getCommandServiceMysqlStop() {

		return commandServiceMysqlStop;
	}

	public static String getCommandServiceMysqlRestart() {

		return commandServiceMysqlRestart;
	}

	public static String getCommandServiceIptablesStart() {

		return commandServiceIptablesStart;
	}

	public static String getCommandServiceIptablesStop() {

		return commandServiceIptablesStop;
	}

	public static String getCommandServiceIptablesRestart() {

		return commandServiceIptablesRestart;
	}

	public static String getCommandDiskPartsInfo() {

		return commandDiskPartsInfo;
	}

	public static String getCommandCpuInfo() {

		return commandCpuInfo;
	}

	public static String getCommandMakeCert() {

		return commandMakeCert;
	}

	public static String getCommandRemoveCert() {

		return commandRemoveCert;
	}

	public static String getCommandChangeMysqlPassword() {

		return commandChangeMysqlPassword;
	}

	public static String getCommandMakeSchema() {

		return commandMakeSchema;
	}

	public static String getCommandRemoveSchema() {

		return commandRemoveSchema;
	}

	public static String getCommandBackupHost() {

		return commandBackupHost;
	}

	public static String getCommandBackupSchema() {

		return commandBackupSchema;
	}

	public static String getCommandRestoreHostAuto() {

		return commandRestoreHostAuto;
	}

	public static String getCommandRestoreHostManual() {

		return commandRestoreHostManual;
	}

	public static String getCommandMakeFtp() {

		return commandMakeFtp;
	}

	public static String getCommandChangeFtp() {

		return commandChangeFtp;
	}

	public static String getCommandRemoveFtp() {

		return commandRemoveFtp;
	}

	public static String getCommandStage() {

		return commandStage;
	}

	public static String getPathScripts() {

		return pathScripts;
	}

	public static String getPathConf() {

		return pathConf;
	}

	public static String getPathVirtualHost() {

		return pathVirtualHost;
	}

	public static String getPathBackup() {

		return pathBackup;
	}

	public static String getPathWordpressRepository() {

		return pathWordpressRepository;
	}

	/**
	 * Computed on each call by appending /themes to the repository root; with the default root
	 * this is /work/wprepository/themes, the upload target of UploadWordpressTheme.
	 */
	public static String getPathWordpressRepositoryThemes() {

		return pathWordpressRepository.concat("/themes");
	}

	/**
	 * Computed the same way with /plugins; this is the upload target of UploadWordpressPlugin.
	 */
	public static String getPathWordpressRepositoryPlugins() {

		return pathWordpressRepository.concat("/plugins");
	}

	public static String getWwwUser() {

		return wwwUser;
	}

	public static String getWwwGroup() {

		return wwwGroup;
	}

	public static Long getIdPhp() {

		return idPhp;
	}

	/**
	 * Each setter updates the static field first and then persists the value under the same key
	 * the static block reads it from.
	 */
	public static void setIdPhp(Long idPhp) {

		AppSettings.idPhp = idPhp;

		setSettingLong("PHP-DEFAULT-VERSION", idPhp);
	}

	public static String getMysqlRootPassword() {

		return mysqlRootPassword;
	}

	public static String getMysqlMasterPassword() {

		return mysqlMasterPassword;
	}

	public static void setMysqlMasterPassword(String mysqlMasterPassword) {

		AppSettings.mysqlMasterPassword = mysqlMasterPassword;

		setSetting("MYSQL-MASTER-PASSWORD", mysqlMasterPassword);
	}

	public static Long getBackupSets() {

		return backupSets;
	}

	public static void setBackupSets(Long backupSets) {

		AppSettings.backupSets = backupSets;

		setSettingLong("BACKUP-SETS", backupSets);
	}

	public static Long getBackupShifts() {

		return backupShifts;
	}

	public static void setBackupShifts(Long backupShifts) {

		AppSettings.backupShifts = backupShifts;

		setSettingLong("BACKUP-SHIFTS", backupShifts);
	}

	public static Boolean getBackupFtp() {

		return backupFtp;
	}

	/**
	 * toString is called on the argument when persisting, so the argument must not be null.
	 */
	public static void setBackupFtp(Boolean backupFtp) {

		AppSettings.backupFtp = backupFtp;

		setSetting("BACKUP-FTP", backupFtp.toString());
	}

	public static String getCommandWordpressVersion() {

		return commandWordpressVersion;
	}

	public static String getCommandWordpressCheckUpdate() {

		return commandWordpressCheckUpdate;
	}

	public static String getCommandWordpressInstall() {

		return commandWordpressInstall;
	}

	public static String getCommandWordpressCheck() {

		return commandWordpressCheck;
	}

	public static String getCommandWordpressStage() {

		return commandWordpressStage;
	}

	public static String getCommandWordpressCli() {

		return commandWordpressCli;
	}

	public static String getWordpressAdminUsername() {

		return wordpressAdminUsername;
	}

	public static void setWordpressAdminUsername(String wordpressAdminUsername) {

		AppSettings.wordpressAdminUsername = wordpressAdminUsername;

		setSetting("WORDPRESS-ADMIN-USER", wordpressAdminUsername);
	}

	public static String getWordpressAdminPassword() {

		return wordpressAdminPassword;
	}

	public static void setWordpressAdminPassword(String wordpressAdminPassword) {

		AppSettings.wordpressAdminPassword = wordpressAdminPassword;

		setSetting("WORDPRESS-ADMIN-PASS", wordpressAdminPassword);
	}

	public static String getWordpressAdminEmail() {

		return wordpressAdminEmail;
	}

	public static void setWordpressAdminEmail(String wordpressAdminEmail) {

		AppSettings.wordpressAdminEmail = wordpressAdminEmail;

		setSetting("WORDPRESS-ADMIN-EMAIL", wordpressAdminEmail);
	}

	public static String getWordpressThemes() {

		return wordpressThemes;
	}

	public static void setWordpressThemes(String wordpressThemes) {

		AppSettings.wordpressThemes = wordpressThemes;

		setSetting("WORDPRESS-THEMES", wordpressThemes);
	}

	public static String getWordpressPlugins() {

		return wordpressPlugins;
	}

	public static void setWordpressPlugins(String wordpressPlugins) {

		AppSettings.wordpressPlugins = wordpressPlugins;

		setSetting("WORDPRESS-PLUGINS", wordpressPlugins);
	}

	public static String getWordpressLocales() {

		return wordpressLocales;
	}

	public static void setWordpressLocales(String wordpressLocales) {

		AppSettings.wordpressLocales = wordpressLocales;

		setSetting("WORDPRESS-LOCALES", wordpressLocales);
	}

	public static String getIpWhiteList() {

		return ipWhiteList;
	}

	public static void setIpWhiteList(String ipWhiteList) {

		AppSettings.ipWhiteList = ipWhiteList;

		setSetting("IP-WHITE-LIST", ipWhiteList);
	}

	public static String getCommandMagentoStage() {

		return commandMagentoStage;
	}

	public static String getCommandVtigerStage() {

		return commandVtigerStage;
	}

}
