/*
 * Handles payment terms whose schedule rows are kept in a second table. save and delete work on
 * the term and its rows through persisters that share one transactional connection, so they commit
 * or roll back together. item loads the stored rows into the bean. scadenza returns a fixed page
 * for a single schedule row.
 */
package it.jallara.servlet.terminepagamento;

import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.ScadenzaTerminePagamentoFinder;
import it.jallara.orm.persister.ScadenzaTerminePagamentoPersister;
import it.jallara.orm.persister.TerminePagamentoFinder;
import it.jallara.orm.persister.TerminePagamentoPersister;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.ScadenzaTerminePagamento;
import it.jallara.orm.pojo.ScadenzaTerminePagamentoRich;
import it.jallara.orm.pojo.TerminePagamento;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;

import java.sql.Connection;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

@WebServlet(urlPatterns={"/_gPRO_terminePagamento"}, asyncSupported=true)
public class TerminePagamentoServlet extends BeanServlet<TerminePagamento> {
	private static final long serialVersionUID = -1760085593800504325L;
	private static final ScadenzaTerminePagamentoFinder stpf = ScadenzaTerminePagamentoFinder.getInstance();
	// Built once. The page sits in the item subfolder of the {RESOURCEFOLDER} path.
	private final static Page PAGE_SCADENZA = new Page("{RESOURCEFOLDER}".concat("/item"), "scadenza");
	@Override
	protected Class<? extends HttpServletBean<TerminePagamento>> getBeanClass() {
		return TerminePagamentoBean.class;
	}
	@Override
	protected Class<? extends Persister<TerminePagamento>> getPersisterClass() {
		return TerminePagamentoPersister.class;
	}
	@Override
	protected Class<? extends Persister<? extends TerminePagamento>> getFinderClass() {
		return TerminePagamentoFinder.class;
	}
	@Override
	@SneakyThrows
	public Page save(HttpServletRequest request,HttpServletResponse response,HttpServletBean<TerminePagamento> bean) {
		// Both persisters are built on this connection so that they share one transaction.
		// Try-with-resources closes the connection on every path.
		try(Connection c = ConnectionManager.getInstance().openConnectionForTransaction()){
			TerminePagamentoPersister tppt = new TerminePagamentoPersister(c);
			ScadenzaTerminePagamentoPersister stppt = new ScadenzaTerminePagamentoPersister(c);
			try {
				// The term is saved first so that getId() gives the stored term's id when the
				// schedule rows are linked below.
				tppt.save(bean.getPojo());
				TerminePagamentoBean pojoBean = (TerminePagamentoBean) bean;
				// Removes this term's rows whose keys are not in the submitted list, so a row
				// dropped on the form is deleted from the table.
				stppt.deleteByFKExcludedKeys("idTerminePagamento", bean.getPojo(), pojoBean.getScadenzeTerminiPagamenti());
				if (pojoBean.getScadenzeTerminiPagamenti()!=null) {
					for(ScadenzaTerminePagamento scadenza : pojoBean.getScadenzeTerminiPagamenti()) {
						// Every submitted row is linked to the term, which also covers rows that
						// are new.
						scadenza.setIdTerminePagamento(bean.getPojo().getId());
						stppt.save(scadenza);
					}
				}
				// The commit comes only after the term and all of its rows have been written.
				c.commit();
				Transaction.setStatusMessage(request, response, translate(request, "esito.aggiornato"));
			}catch(Exception e) {
				// The rollback undoes the term save and any deletions, so there is no partial
				// update.
				c.rollback();										
				Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
			}
		}catch(Exception e) {
			// Catches failures outside the inner block, such as opening the connection.
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
		}
		// The item view is reloaded whether the save worked or not, so the message set above is
		// shown with it.
		Transaction.setStep(request, response, "item");
		return item(request, response, bean);
	}
	@Override
	@SneakyThrows
	public Page delete(HttpServletRequest request,HttpServletResponse response,HttpServletBean<TerminePagamento> bean) {
		try(Connection c = ConnectionManager.getInstance().openConnectionForTransaction()){
			TerminePagamentoPersister tppt = new TerminePagamentoPersister(c);
			ScadenzaTerminePagamentoPersister stppt = new ScadenzaTerminePagamentoPersister(c);
			try {
				// The schedule rows are deleted before the term they point to.
				stppt.deleteByFilter("idTerminePagamento",bean.getPojo().getId());
				tppt.delete(bean.getPojo());
				c.commit();
				Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
			}catch(Exception e) {
				c.rollback();
				Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
			}
		}catch(Exception e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
		}
		return null;
	}
	@Override
	public Page item(HttpServletRequest request,HttpServletResponse response,HttpServletBean<TerminePagamento> bean) {
		TerminePagamentoBean pojoBean = (TerminePagamentoBean)bean;
		readItem(request, response, bean);
		// A term that is not stored has no rows to load, so the bean keeps whatever list it
		// already holds.
		if (bean.getPojo().isStored()) {   //carica le scadenze del termine di pagamento salvato
			// A fresh list replaces any list bound from the request, so only the rows read from
			// the database are shown.
			pojoBean.setScadenzeTerminiPagamenti(new PojoList<ScadenzaTerminePagamentoRich>(ScadenzaTerminePagamentoRich.class));
			pojoBean.getScadenzeTerminiPagamenti().addAll(stpf.getByTerminePagamento(bean.getPojo()));
		}
		return pageOrDefault(request, response, pojoBean);
	}
	public Page scadenza(HttpServletRequest request, HttpServletResponse response, TerminePagamentoBean bean) {
		return PAGE_SCADENZA;
	}
}
