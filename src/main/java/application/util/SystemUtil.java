/*
 * Runs host commands and configured scripts for the application, and parses the text that some of
 * them print. Each operation builds an argument array with makeCommand from a configured command
 * string plus its own arguments. It then runs that array either on the calling thread through exec
 * or on a new thread through asyncExec. exec gathers the process's standard output into one
 * string; in debug mode it starts nothing and returns an empty string. The info methods split that
 * output into columns and fill CpuInfo, MemoryInfo, DiskInfo and UsageInfo objects, and
 * sizeUsageInfo rescales memory and disk figures into a larger unit.
 */
package application.util;

import application.orm.pojo.Dominio;

import it.jallara.servlet.scope.Application;

import static it.jallara.util.MathUtil.divide;
import static it.jallara.util.MathUtil.subtract;
import static it.jallara.util.Util.getSyncMillis;
import static it.jallara.util.Util.is;
import static it.jallara.util.Util.isEmpty;
import static it.jallara.util.Util.log;
import static it.jallara.util.Util.logException;
import static it.jallara.util.Util.logHighlight;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so no instance state exists to serialize.
 */
public class SystemUtil implements Serializable {

	private static final long serialVersionUID = 7214975966223578881L;

	/**
	 * Builds the argv array for ProcessBuilder. Tokens from the command string come first, then
	 * the extra arguments in the order given, and every {SCRIPTS} is replaced with the configured
	 * scripts path. For example, "chmod -R" with "--", "755", "/srv" gives ["chmod", "-R", "--",
	 * "755", "/srv"].
	 */
	private static String[] makeCommand ( String command, String ... args ) {

		List<String> out = new ArrayList<>();

		 // The command string is split on every single space, so one configured string can carry
		 // an executable and its fixed options.
		 for ( String arg : command.split( " " ) ) {
		 	out.add( arg.replace( "{SCRIPTS}", AppSettings.getPathScripts() ) );
		 }

		 // Extra arguments are added whole and never split, so a value that contains spaces stays
		 // one argument.
		 for ( String arg : args ) {
		 	out.add( arg.replace( "{SCRIPTS}", AppSettings.getPathScripts() ) );
		 }
		 
		return out.toArray( new String[] {} );
	}

	/**
	 * Convenience form: the whole string goes through makeCommand's space splitting first.
	 */
	public static String exec ( String command ) {

		return exec( makeCommand( command ) );
	}

	/**
	 * Returns only the text written to standard output. The exit status is never read, so callers
	 * judge the result from this text alone.
	 */
	public static String exec ( String[] command ) {

		String out = "";

		// In debug mode nothing runs, and every caller receives "" as the output.
		if ( !Application.isDebug()) {
			try {

				// only the executable is logged, the arguments may carry passwords
				logHighlight( command[ 0 ] );

				String		line	= null;
				// ProcessBuilder starts the executable directly with no shell, so each array
				// element reaches it as exactly one argument.
				Process		proc	= new ProcessBuilder( command ).redirectError( ProcessBuilder.Redirect.DISCARD ).start();

				// Only stdout is read, and the call returns once that stream ends; stderr is
				// discarded, so it cannot fill up and block the process.
				try ( Reader reader = new InputStreamReader( proc.getInputStream() ) ) {

					try ( BufferedReader stdInput = new BufferedReader( reader ) ) {

						while ( (line = stdInput.readLine()) != null ) {
							// Each line gets "\n" appended, so any non-empty result ends with a
							// newline.
							out += line + "\n";
							log( line );
						}
					}
				}
			}
			catch ( Exception ex ) {
				// If start or reading fails, the exception is logged and the text read so far is
				// returned.
				logException( ex );
			}
		}
		
		return out;
	}

	public static void asyncExec ( String command ) {
		asyncExec( makeCommand( command ) );
	}

	/**
	 * Starts one new thread per call and does not wait for it. The output is dropped, and two
	 * async calls have no fixed order between them.
	 */
	public static void asyncExec ( String[] command ) {
		new Thread( () -> {
			exec( command );
		} ).start();
	}

	public static void changeMod ( String path, String mod, boolean recursive, boolean async ) {

		// "--" ends option parsing, so a path that begins with "-" is still read as a path.
		String[] command = makeCommand( recursive ? "chmod -R" : "chmod", "--", mod, path );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void changePermission ( String path, String user, String group, boolean recursive, boolean async ) {

		// Group is appended only when non-empty, so user "web" with group "www" becomes "web:www",
		// and with an empty group just "web".
		String[] command = makeCommand( recursive ? "chown -R" : "chown", "--", user.concat( !isEmpty( group ) ? ":" + group : "" ), path );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void makeDir ( String path, boolean async ) {

		// "-p" creates any missing parent folders and does not fail when the folder already
		// exists.
		String[] command = makeCommand( "mkdir", "-p", "--", path );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void removeFile ( String path, boolean async ) {

		// "-r" lets folders be removed together with their contents.
		String[] command = makeCommand( "rm", "-r", "--", path );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void renameFile ( String fileName, String fileRenamed, boolean async ) {

		String[] command = makeCommand( "mv", "--", fileName, fileRenamed );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void makeCert ( List<Dominio> domini, boolean async ) {

		// A null or empty list runs nothing.
		if ( domini == null || domini.isEmpty() ) {
			return;
		}

		List<String> args = new ArrayList<>();

		// Each domain adds its name, plus its url when isWww is true. Two domains with one www
		// flag therefore give three arguments.
		for ( Dominio dominio : domini ) {
			args.add( dominio.getNome() );

			if ( dominio.isWww() ) {
				args.add( dominio.getUrl() );
			}
		}
		
		String[] command = makeCommand( AppSettings.getCommandMakeCert(), args.toArray( new String[ 0 ] ) );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void removeCert ( Dominio dominio, boolean async ) {
		
		String[] command = makeCommand( AppSettings.getCommandRemoveCert(), dominio.getNome() );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}
	
	public static void changeMysqlPassword ( String userName, String userPassword, boolean async ) {

		if ( isEmpty( userName ) || isEmpty( userPassword ) ) {
			return;
		}

		// The script takes the root password first, then the user name and new password, by
		// position.
		String[] command = makeCommand( AppSettings.getCommandChangeMysqlPassword(), AppSettings.getMysqlRootPassword(), userName, userPassword );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void makeSchema ( String schemaName, String userName, String userPassword, boolean async ) {

		// Any empty value returns without running the script.
		if ( isEmpty( schemaName ) || isEmpty( userName ) || isEmpty( userPassword ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandMakeSchema(), AppSettings.getMysqlRootPassword(), schemaName, userName, userPassword );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void removeSchema ( String schemaName, String userName, boolean async ) {

		if ( isEmpty( schemaName ) || isEmpty( userName ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandRemoveSchema(), AppSettings.getMysqlRootPassword(), schemaName, userName );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void makeFtp ( String userName, String password, String homeFolder, boolean readOnly, boolean async ) {

		if ( isEmpty( userName ) || isEmpty( password ) || isEmpty( homeFolder ) ) {
			return;
		}

		// readOnly is passed as the text "true" or "false".
		String[] command = makeCommand( AppSettings.getCommandMakeFtp(), userName, password, homeFolder, String.valueOf( readOnly ) );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void changeFtp ( String userName, String password, String homeFolder, boolean readOnly, boolean async ) {

		if ( isEmpty( userName ) || isEmpty( password ) || isEmpty( homeFolder ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandChangeFtp(), userName, password, homeFolder, String.valueOf( readOnly ) );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void removeFtp ( String userName, String homeFolder, boolean async ) {

		// Only the user name is required; homeFolder is passed on even when empty.
		if ( isEmpty( userName ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandRemoveFtp(), userName, homeFolder );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void backupHost ( String virtualHost, Boolean ftp, boolean async ) {

		if ( isEmpty( virtualHost ) ) {
			return;
		}

		// Arguments are the host, a destination "manual/" plus the value from getSyncMillis, "1"
		// or "0" for the ftp flag, and two fixed "0" flags.
		String[] command = makeCommand( AppSettings.getCommandBackupHost(), virtualHost, "manual/" + String.valueOf( getSyncMillis() ), is( ftp ) ? "1" : "0", "0", "0" );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void backupSchema ( String virtualHost, String schema, Boolean ftp, boolean async ) {

		if ( isEmpty( virtualHost ) || isEmpty( schema ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandBackupSchema(), virtualHost, schema, "manual/" + String.valueOf( getSyncMillis() ), is( ftp ) ? "1" : "0" );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void restoreHostManual ( String virtualHost, String folder, boolean async ) {

		if ( isEmpty( virtualHost ) || isEmpty( folder ) ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandRestoreHostManual(), virtualHost, folder );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void restoreHostAuto ( String virtualHost, int set, int shift, int start, boolean async ) {

		// set, shift and start must each be at least 1, otherwise nothing runs.
		if ( isEmpty( virtualHost ) || set < 1 || shift < 1 || start < 1 ) {
			return;
		}

		String[] command = makeCommand( AppSettings.getCommandRestoreHostAuto(), virtualHost, String.valueOf( set ), String.valueOf( shift ), String.valueOf( start ) );

		if ( async ) {
			asyncExec( command );
		}
		else {
			exec( command );
		}
	}

	public static void wordpressCheck ( boolean async ) {

		if ( async ) {
			// The configured string goes through exec(String), so it is split on spaces before it
			// runs.
			asyncExec( AppSettings.getCommandWordpressCheck() );
		}
		else {
			exec( AppSettings.getCommandWordpressCheck() );
		}
	}

	public static String getWordpressVersion ( String path ) {

		String out = exec( makeCommand( AppSettings.getCommandWordpressVersion(), "--path=".concat( path ) ) );

		// Output containing "error:" in any case means no version and gives null. Otherwise the
		// raw text is returned, trailing newline included, and in debug mode that is "".
		if ( out.toLowerCase().contains( "error:" ) ) {
			return null;
		}

		return out;
	}

	public static boolean getWordpressCheckUpdate ( String path ) {

		String out = exec( makeCommand( AppSettings.getCommandWordpressCheckUpdate(), "--path=".concat( path ) ) );

		// Only output containing "success:" gives false. Empty output, as in debug mode or after a
		// failed start, gives true.
		if ( out.toLowerCase().contains( "success:" ) ) {
			return false;
		}

		return true;
	}

	public static void wordpressInstall ( String path, String dbName, String dbUsername, String dbPassword, String url, String title, boolean multisite ) {

		String locale = "it_IT";

		// The first line of the configured locales list replaces the default "it_IT".
		if ( !isEmpty( AppSettings.getWordpressLocales() ) ) {
			locale = AppSettings.getWordpressLocales().split( "\n" )[ 0 ];
		}

		// The install script reads these values by position, so their order must match it. This
		// call always waits for the script to finish.
		exec( makeCommand( AppSettings.getCommandWordpressInstall(),
				path,
				dbName,
				dbUsername,
				dbPassword,
				url,
				AppSettings.getWordpressAdminUsername(),
				AppSettings.getWordpressAdminPassword(),
				AppSettings.getWordpressAdminEmail(),
				title,
				locale,
				String.valueOf( multisite ) ) );
	}

	/**
	 * The parameters are appended unsplit after the configured command's tokens.
	 */
	public static void wordpressCli ( String... parameters ) {

		exec( makeCommand( AppSettings.getCommandWordpressCli(), parameters ) );
	}

	public static void wordpressStage ( String srcDominio, String srcFullUrl, String srcDbName, String stageDominio, String stageFullUrl, String stageDbName, String stageDbUser, String stageDbPassword ) {

		// The stage methods always run asynchronously and return before the copy finishes.
		asyncExec( makeCommand( AppSettings.getCommandWordpressStage(),
				srcDominio,
				srcFullUrl,
				srcDbName,
				stageDominio,
				stageFullUrl,
				stageDbName,
				stageDbUser,
				stageDbPassword ) );
	}

	public static void magentoStage ( String srcDominio, String srcDbName, String stageDominio, String stageDbName, String stageDbUser, String stageDbPassword ) {

		asyncExec( makeCommand( AppSettings.getCommandMagentoStage(),
				srcDominio,
				srcDbName,
				stageDominio,
				stageDbName,
				stageDbUser,
				stageDbPassword ) );
	}

	public static void vtigerStage ( String srcDominio, String srcFullUrl, String srcDbName, String stageDominio, String stageFullUrl, String stageDbName, String stageDbUser, String stageDbPassword ) {

		asyncExec( makeCommand( AppSettings.getCommandVtigerStage(),
				srcDominio,
				srcFullUrl,
				srcDbName,
				stageDominio,
				stageFullUrl,
				stageDbName,
				stageDbUser,
				stageDbPassword ) );
	}

	public static void stage ( String srcDominio, String stageDominio ) {
		
		asyncExec( makeCommand( AppSettings.getCommandStage(),
				srcDominio,
				stageDominio ) );
	}

	/**
	 * Parses a per-CPU table in which column 2 holds the CPU label and column 12 the percentage
	 * available. Used is computed as 100 minus that value.
	 */
	public static CpuInfo getCpuInfoMpstat () {

		String		out		= exec( AppSettings.getCommandCpuInfo() );
		CpuInfo		info	= new CpuInfo();
		UsageInfo	all		= null;

		info.setCpus( new ArrayList<>() );

		if ( out != null ) {
			for ( String line : out.split( System.lineSeparator() ) ) {
				line = line.trim();

				if ( isEmpty( line ) ) {
					continue;
				}

				String previous = null;

				// Each pass halves runs of spaces and turns tabs into spaces, until the line stops
				// changing. For example, "a\t\t  b" ends as "a b", so split(" ") gives one token
				// per column.
				while ( true ) {
					previous = line;
					line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

					if ( previous.equals( line ) ) {
						break;
					}
				}

				String[] items = line.split( " " );

				// Blank and short lines, such as titles, are skipped.
				if ( items == null || items.length < 3 ) {
					continue;
				}

				// The "all" row sets the total. Rows are added per CPU only after it has been
				// seen, so header rows above it are ignored.
				if ( items[ 2 ].toLowerCase().equals( "all" ) ) {
					all = new UsageInfo();
					double available = Double.parseDouble( items[ 12 ] );
					double used = subtract( 100.0, available );
					all.setAvailable( available );
					all.setUsed( used );
					info.setAll( all );
				}
				else {
					if ( all != null ) {
						UsageInfo cpu = new UsageInfo();
						double available = Double.parseDouble( items[ 12 ] );
						double used = subtract( 100.0, available );
						cpu.setAvailable( available );
						cpu.setUsed( used );
						info.getCpus().add( cpu );
					}
				}
			}

			return info;
		}
		else {
			return info;
		}
	}

	/**
	 * Expects lines of the form "<label> <used percent>". A line labelled "total" fills the
	 * overall figure, and every other line adds one CPU.
	 */
	public static CpuInfo getCpuInfo () {

		String		out		= exec( AppSettings.getCommandCpuInfo() );
		CpuInfo		info	= new CpuInfo();
		UsageInfo	all		= null;

		info.setCpus( new ArrayList<>() );

		if ( out != null ) {
			for ( String line : out.split( System.lineSeparator() ) ) {
				line = line.trim();

				if ( isEmpty( line ) ) {
					continue;
				}

				String previous = null;

				while ( true ) {
					previous = line;
					line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

					if ( previous.equals( line ) ) {
						break;
					}
				}

				String[] items = line.split( " " );

				if ( items == null || items.length < 2 ) {
					continue;
				}

				// For example, "total 37.5" gives used 37.5 and available 62.5.
				if ( items[ 0 ].toLowerCase().equals( "total" ) ) {
					all = new UsageInfo();
					double used = Double.parseDouble( items[ 1 ] );
					double available = subtract( 100.0, used );
					all.setUsed( used );
					all.setAvailable( available );
					info.setAll( all );
				}
				else {
					// Any line with at least two tokens that is not "total" becomes a CPU entry,
					// in output order.
					UsageInfo cpu = new UsageInfo();
					double used = Double.parseDouble( items[ 1 ] );
					double available = subtract( 100.0, used );
					cpu.setAvailable( available );
					cpu.setUsed( used );
					info.getCpus().add( cpu );
				}
			}

			return info;
		}
		else {
			return info;
		}
	}

	/**
	 * Treats the input as megabytes and divides all three values by 1024 until total drops below
	 * 1024, stepping the unit each time. For example, total 3145728 becomes 3072 GB and then 3 TB.
	 */
	private static void sizeUsageInfo ( UsageInfo usage ) {

		double	total		= usage.getTotal().doubleValue();
		double	available	= usage.getAvailable().doubleValue();
		double	used		= usage.getUsed().doubleValue();
		String	size		= "MB";

		for ( ;; ) {
			// Only total decides when to stop, so used and available always share its unit.
			if ( total < 1024 ) {
				break;
			}

			if ( size.equals( "MB" ) ) {
				size = "GB";
			}
			else if ( size.equals( "GB" ) ) {
				size = "TB";
			}
			else if ( size.equals( "TB" ) ) {
				size = "PB";
			}
			else if ( size.equals( "PB" ) ) {
				size = "EB";
			}
			else if ( size.equals( "EB" ) ) {
				size = "ZB";
			}
			else if ( size.equals( "ZB" ) ) {
				size = "YB";
			}

			total = divide( total, 1024.0 );
			available = divide( available, 1024.0 );
			used = divide( used, 1024.0 );
		}

		usage.setTotal( total );
		usage.setAvailable( available );
		usage.setUsed( used );
		usage.setSize( size );
	}

	/**
	 * Reads the "mem:" and "swap:" lines, taking columns 1, 2 and 3 as total, used and available
	 * in megabytes. A missing line leaves that field unset.
	 */
	public static MemoryInfo getMemoryInfo () {

		String		out		= exec( AppSettings.getCommandMemoryInfo() );
		MemoryInfo	info	= new MemoryInfo();

		if ( out != null ) {
			for ( String line : out.split( System.lineSeparator() ) ) {
				line = line.trim();

				if ( line.toLowerCase().startsWith( "mem:" ) ) {
					UsageInfo ram = new UsageInfo();

					String previous = null;

					while ( true ) {
						previous = line;
						line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

						if ( previous.equals( line ) ) {
							break;
						}
					}

					String[] items = line.split( " " );

					// Long.valueOf needs whole numbers in these columns; decimals or unit letters
					// would throw.
					ram.setTotal( Long.valueOf( items[ 1 ] ) );
					ram.setUsed( Long.valueOf( items[ 2 ] ) );
					ram.setAvailable( Long.valueOf( items[ 3 ] ) );
					sizeUsageInfo( ram );
					info.setRam( ram );
				}

				if ( line.toLowerCase().startsWith( "swap:" ) ) {
					UsageInfo swap = new UsageInfo();

					String previous = null;

					while ( true ) {
						previous = line;
						line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

						if ( previous.equals( line ) ) {
							break;
						}
					}

					String[] items = line.split( " " );

					swap.setTotal( Long.valueOf( items[ 1 ] ) );
					swap.setUsed( Long.valueOf( items[ 2 ] ) );
					swap.setAvailable( Long.valueOf( items[ 3 ] ) );
					sizeUsageInfo( swap );
					info.setSwap( swap );
				}
			}

			return info;
		}
		else {
			return info;
		}
	}

	/**
	 * Fills the disk totals from one command and the usage of two further entries from a second
	 * command.
	 */
	public static DiskInfo getDiskInfo () {

		DiskInfo	info	= new DiskInfo();
		String		out		= exec( AppSettings.getCommandDiskInfo() );

		if ( out != null ) {
			for ( String line : out.split( System.lineSeparator() ) ) {
				line = line.trim();

				// Only a line that starts with the configured device name, ignoring case, is used.
				if ( !line.toLowerCase().startsWith( AppSettings.getDiskDevice().toLowerCase() ) ) {
					continue;
				}

				UsageInfo disk = new UsageInfo();

				String previous = null;

				while ( true ) {
					previous = line;
					line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

					if ( previous.equals( line ) ) {
						break;
					}
				}

				String[] items = line.split( " " );

				disk.setTotal( Long.valueOf( items[ 1 ] ) );
				disk.setUsed( Long.valueOf( items[ 2 ] ) );
				disk.setAvailable( Long.valueOf( items[ 3 ] ) );

				sizeUsageInfo( disk );

				info.setDisk( disk );
				// Only the first matching line counts.
				break;
			}
		}

		out = exec( AppSettings.getCommandDiskPartsInfo() );

		// The first non-empty line becomes the log figure and the second the www figure. If fewer
		// lines appear, the missing slots stay null.
		UsageInfo[] parts = new UsageInfo[ 2 ];

		int i = 0;

		if ( out != null ) {
			for ( String line : out.split( System.lineSeparator() ) ) {
				line = line.trim();

				if ( isEmpty( line ) ) {
					continue;
				}

				String previous = null;

				while ( true ) {
					previous = line;
					line = previous.replaceAll( "  ", " " ).replaceAll( "\t", " " );

					if ( previous.equals( line ) ) {
						break;
					}
				}

				String[]	items	= line.split( " " );
				String		size	= "";

				// The last letter of the first column picks the unit. For example, "512M" gives
				// "MB" and used 512.0, and a bare number leaves the unit "".
				if ( items[ 0 ].endsWith( "K" ) ) {
					size = "KB";
				}
				else if ( items[ 0 ].endsWith( "M" ) ) {
					size = "MB";
				}
				else if ( items[ 0 ].endsWith( "G" ) ) {
					size = "GB";
				}
				else if ( items[ 0 ].endsWith( "T" ) ) {
					size = "TB";
				}
				else if ( items[ 0 ].endsWith( "P" ) ) {
					size = "PB";
				}
				else if ( items[ 0 ].endsWith( "E" ) ) {
					size = "EB";
				}
				else if ( items[ 0 ].endsWith( "Z" ) ) {
					size = "ZB";
				}
				else if ( items[ 0 ].endsWith( "Y" ) ) {
					size = "YB";
				}

				// Every listed letter is removed from anywhere in the token, not only from the
				// end, before it is parsed as a double.
				items[ 0 ] = items[ 0 ].replace( "K", "" ).replace( "M", "" ).replace( "G", "" ).replace( "T", "" ).replace( "P", "" ).replace( "E", "" ).replace( "Z", "" ).replace( "Y", "" );

				parts[ i ] = new UsageInfo();
				parts[ i ].setUsed( Double.valueOf( items[ 0 ] ) );
				parts[ i ].setSize( size );

				i++;
			}
		}

		info.setLog( parts[ 0 ] );
		info.setWww( parts[ 1 ] );

		return info;
	}
}
