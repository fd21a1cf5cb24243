/*
 * Starts and stops the web application. On startup it initializes Application with the servlet
 * context, then registers each named connection from its own properties file and opens a test
 * connection for it. It sets up S3 storage only when the _S3-CONNECTION-KEY setting is present,
 * and finally loads the settings from the database. On shutdown it stops the scheduler first, then
 * closes the connections.
 */
package it.jallara.servlet.scope;

import it.jallara.orm.ConnectionManager;
import it.jallara.scheduler.Scheduler;
import it.jallara.storage.StorageManager;
import it.jallara.util.Util;

import java.io.Serializable;
import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

/**
 * Avvio e arresto dell'applicazione: contesto, connessioni (file WEB-INF/conf/&lt;chiave&gt;.properties),
 * storage S3 se configurato, impostazioni lette dalla base dati.
 */
@WebListener
public final class ApplicationListener implements ServletContextListener, Serializable {

	private static final long serialVersionUID = -4410318812215576027L;

	private static final String[] CONNESSIONI = { "DEFAULT", "TRANSLATIONS-APP", "TRANSLATIONS-COMMON" };

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext ctx = event.getServletContext();
		Application.init(ctx);
		for (String key : CONNESSIONI) {
			// The key, lowercased, gives the file name, e.g. TRANSLATIONS-APP reads
			// /WEB-INF/conf/translations-app.properties.
			ConnectionManager.setInstance(ctx.getRealPath("/WEB-INF/conf/".concat(key.toLowerCase()).concat(".properties")));
			ConnectionManager cm = ConnectionManager.getInstance(key);
			// The try-with-resources closes the test connection at once; a failure is only logged,
			// and the loop goes on with the next key.
			try (Connection c = cm.openConnectionForTransaction()) {
				Util.log("connessione ".concat(key).concat(c != null ? " aperta: " : " non aperta: ").concat(cm.getConnectionString()), true);
			} catch (Exception e) {
				Util.logException(e);
			}
		}
		if (!Util.isEmpty(Application.getSetting("_S3-CONNECTION-KEY"))) {
			StorageManager.initS3Connection(ctx.getRealPath("/WEB-INF/conf/s3.properties"));
		}
		// Runs last, after every connection in CONNESSIONI has been registered.
		Application.initByDB();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		Scheduler.stop();
		ConnectionManager.close();
	}

}
