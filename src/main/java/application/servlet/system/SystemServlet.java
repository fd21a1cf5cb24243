package application.servlet.system;

import application.util.ServiceUtil;
import application.util.SystemUtil;

import it.jallara.servlet.Page;
import it.jallara.servlet.SteppedServlet;
import it.jallara.servlet.scope.Transaction;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stepped servlet providing basic system information and control of the Httpd and Mysql services.
 *
 */
@WebServlet( urlPatterns={"/system"}, asyncSupported=true )
public class SystemServlet extends SteppedServlet {
	private static final long serialVersionUID = -7594556243038650576L;

	/**
	 * Return cpu information to jsp page
	 */
	public Page cpuInfo( HttpServletRequest request, HttpServletResponse response ) {
		// Each info step stores its result under the same "INFO" attribute, so the default page
		// reads one name whatever the step.
		Transaction.setAttribute( request, "INFO", SystemUtil.getCpuInfo() );
		
		return PAGE_DEFAULT;
	}
	
	/**
	 * Return memory information to jsp page
	 */
	public Page memoryInfo( HttpServletRequest request, HttpServletResponse response ) {
		Transaction.setAttribute( request, "INFO", SystemUtil.getMemoryInfo() );
		
		return PAGE_DEFAULT;
	}
	
	/**
	 * Return disk information to jsp page
	 */
	public Page diskInfo( HttpServletRequest request, HttpServletResponse response ) {
		Transaction.setAttribute( request, "INFO", SystemUtil.getDiskInfo() );
		
		return PAGE_DEFAULT;
	}
	
	/**
	 * Return to jsp wrapper the Httpd service status name
	 */
	public Page serviceHttpdStatus( HttpServletRequest request, HttpServletResponse response ) {
		// Only the enum constant name is passed to the wrapper page, so renaming a status constant
		// changes what the client receives.
		Transaction.setData( request, ServiceUtil.getHttpdStatus().name() );
		
		return PAGE_WRAPPER;
	}
	
	/**
	 * Start Httpd service
	 */
	public Page serviceHttpdStart( HttpServletRequest request, HttpServletResponse response ) {
		// Returning null leaves the response with no page; the start and stop steps send back
		// nothing.
		ServiceUtil.startHttpd();
		
		return null;
	}
	
	/**
	 * Stop Httpd service
	 */
	public Page serviceHttpdStop( HttpServletRequest request, HttpServletResponse response ) {
		ServiceUtil.stopHttpd();
		
		return null;
	}
	
	/**
	 * Return to jsp wrapper the Mysql service status name
	 */
	public Page serviceMysqlStatus( HttpServletRequest request, HttpServletResponse response ) {
		Transaction.setData( request, ServiceUtil.getMysqlStatus().name() );
		
		return PAGE_WRAPPER;
	}
	
	/**
	 * Start Mysql service
	 */
	public Page serviceMysqlStart( HttpServletRequest request, HttpServletResponse response ) {
		// Works like the Httpd steps: the service call runs, then no page is returned.
		ServiceUtil.startMysql();
		
		return null;
	}
	
	/**
	 * Stop Mysql service
	 */
	public Page serviceMysqlStop( HttpServletRequest request, HttpServletResponse response ) {
		ServiceUtil.stopMysql();
		
		return null;
	}
}
