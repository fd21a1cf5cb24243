/*
 * Serves a named layout page at "/_gPRO_layouts". start picks the layout from the request
 * parameter or the application default, publishes the account, person, titolari list and current
 * titolare as transaction attributes, lets every layout handler add its data, and returns the page
 * under the {LAYOUTS} folder. Application settings decide whether a security check runs.
 */
package it.jallara.servlet.layout;

import it.jallara.handler.HandlerUtil;
import it.jallara.handler.LayoutHandler;
import it.jallara.orm.persister.TitolareFinder;
import it.jallara.servlet.Page;
import it.jallara.servlet.SteppedServlet;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/_gPRO_layouts" }, asyncSupported=true)
public class LayoutServlet extends SteppedServlet
{
   private static final long serialVersionUID = -6544793781426606614L;

   
   @Override
   protected String getActionFolder(HttpServletRequest request)
   {
      // Folder prefix that start combines with the chosen layout name to build the page path.
      return "{LAYOUTS}";
   }

   @Override
   protected boolean isSecurityCheckRequired(HttpServletRequest request)
   {
      return Application.isLayoutSecure();
   }

   @Override
   public Page start(HttpServletRequest request, HttpServletResponse response)
   {
      String layout=Transaction.getParameter(request, "layout");
      // Only letters, digits, underscore and hyphen are accepted, so the name cannot carry path
      // separators or dots: "main-2" passes, while "../x" or an empty value falls back to the
      // default layout.
      if(Util.isEmpty(layout) || !layout.matches("[\\w-]+"))
         layout=Application.getDefaultLayout();
      Transaction.setAttribute(request, "LAYOUT", layout);
      Transaction.setAttribute(request, "ACCOUNT", Transaction.getAccount(request));
      Transaction.setAttribute(request, "SOGGETTO", Transaction.getSoggetto(request));
      Transaction.setAttribute(request, "TITOLARI", TitolareFinder.getInstance().getAll());
      Transaction.setAttribute(request, "TITOLARE", TitolareFinder.getInstance().getByPrimaryKey(Transaction.getIdTitolare(request)));

      //HANDLERS
      for (LayoutHandler handler : HandlerUtil.getLayoutHandlers())
         handler.load(request, response, layout);

      // For layout "main-2" this yields folder "{LAYOUTS}/main-2" and page "default".
      return new Page(getActionFolder(request).concat("/").concat(layout), "default");
   }
}
