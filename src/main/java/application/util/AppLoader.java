/*
 * Registers one LayoutHandler when the web application starts. The handler's load callback calls
 * SystemUtil.wordpressCheck(true), so that check runs every time a layout is loaded.
 */
package application.util;

import it.jallara.handler.HandlerUtil;
import it.jallara.handler.LayoutHandler;

import java.io.Serializable;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebListener
public final class AppLoader implements ServletContextListener, Serializable {

	private static final long serialVersionUID = 3206594024988344101L;

	/**
	 * The container calls this once at startup, so the handler is added a single time and not once
	 * per request.
	 */
	@Override
	public final void contextInitialized(ServletContextEvent event) {

		/*
		 * Ad ogni caricamento del layout viene eseguito il controllo WordPress.
		 */
		HandlerUtil.addHandler(new LayoutHandler() {

			private static final long serialVersionUID = 3206594024988344102L;


			@Override
			public void load(HttpServletRequest request, HttpServletResponse response, String layoutFreeBody) {

				SystemUtil.wordpressCheck(true);
			}

		});
	}

}
