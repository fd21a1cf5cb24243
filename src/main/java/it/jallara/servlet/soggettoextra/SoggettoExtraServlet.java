/*
 * Exposes two extra actions for SoggettoExtra records through the generic BeanServlet machinery,
 * using one shared persister instance. updateSocial reads the stored record for the posted key,
 * copies in only the fields of the social source chosen by the bean's tipoSocial, then inserts or
 * updates it. updateAvatar re-saves every stored record one by one and writes a plain-text reply.
 */
package it.jallara.servlet.soggettoextra;

import it.jallara.orm.Persister;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

@WebServlet(urlPatterns={"/_gPRO_soggettoExtra"}, asyncSupported=true)
public class SoggettoExtraServlet extends BeanServlet<SoggettoExtra>{
	private static final long serialVersionUID = -6138084661879260894L;
	// Shared by all requests, because the field is static and filled once when the class loads.
	private static final SoggettoExtraPersister sep = SoggettoExtraPersister.getInstance();
	@Override
	protected Class<? extends Persister<SoggettoExtra>> getPersisterClass() {
		return SoggettoExtraPersister.class;
	}
	@Override
	protected Class<? extends HttpServletBean<SoggettoExtra>> getBeanClass() {
		return SoggettoExtraBean.class;
	}
	public Page updateSocial(HttpServletRequest request,HttpServletResponse response,SoggettoExtraBean bean) {
		/**
		 * in pratica si utilizzano solo i dati forniti dal social indicato da tipoSocial
		 */ 
		try {
			// The record is reloaded from its key so that fields not copied below keep their
			// stored values.
			SoggettoExtra se = sep.getByPrimaryKey(bean.getPojo());
			// A tipoSocial outside 0 to 3, such as the bean's default of -1, copies nothing, but
			// the record is still saved below.
			switch(bean.getTipoSocial()) {
				case 0:se.setGravatar(bean.getPojo().getGravatar());break;
				case 1:se.setGoogleId(bean.getPojo().getGoogleId());se.setGoogleAvatar(bean.getPojo().getGoogleAvatar());break;
				case 2:se.setFacebookId(bean.getPojo().getFacebookId());se.setFacebookAvatar(bean.getPojo().getFacebookAvatar());break;
				case 3:se.setLinkedinId(bean.getPojo().getLinkedinId());se.setLinkedinAvatar(bean.getPojo().getLinkedinAvatar());break;
			}
			// When no stored row exists, the posted id is put on the record before the insert.
			if (!se.isStored()) {
				se.setId(bean.getPojo().getId());
				sep.insert(se);
			}else {
				sep.update(se);
			}
		}catch(Exception e) {
			Util.logException(e);
			// On any failure the error is logged and flagged as hidden with code "1" instead of
			// being rethrown.
			Transaction.setErrorHide(request, response, true);
			Transaction.setErrorCode(request, response, "1");
		}
		return null;
	}
	@SneakyThrows
	public Page updateAvatar(HttpServletRequest request,HttpServletResponse response,SoggettoExtraBean bean) {
		//nessun controllo getauth
		List<SoggettoExtra>extras = sep.getAll();
		if (extras!=null&&!extras.isEmpty()) {
			for(SoggettoExtra extra:extras) {
				try {
					// A failure on one record is logged and the loop goes on with the next one.
					sep.save(extra);
				}catch(Exception e) {
					Util.logException(e);
				}
			}
		}
		try(PrintWriter pw = response.getWriter()){
			pw.print("avatar aggiornati");
		}catch(IOException e) {
			Util.logException(e);
		}
		return null;
	}
}
