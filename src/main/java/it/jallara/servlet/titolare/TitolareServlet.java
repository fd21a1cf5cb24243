/*
 * Serves the owner management requests at /_gPRO_titolare: it reads an owner into a TitolareBean,
 * fills the bean for each pane, saves edits and deletes owners. save stores the Titolare first so
 * that its id exists, then writes each principal contact field as a SoggettoCampoAggiuntivo, then
 * rewrites phones, secondary addresses, attachments and contacts, and finally shows the owner
 * again through item. The pane methods copy the stored relations into bean lists that the forms
 * post back to save. delete runs on one transactional connection and removes attachment files from
 * storage only after the commit.
 */
package it.jallara.servlet.titolare;

import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.ContattoPersister;
import it.jallara.orm.persister.IndirizzoPersister;
import it.jallara.orm.persister.SoggettoAllegatoPersister;
import it.jallara.orm.persister.SoggettoCampoAggiuntivoPersister;
import it.jallara.orm.persister.SoggettoIndirizzoPersister;
import it.jallara.orm.persister.StorageFileFinder;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.persister.TitolareFinder;
import it.jallara.orm.persister.TitolarePersister;
import it.jallara.orm.pojo.Contatto;
import it.jallara.orm.pojo.ContattoRich;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.SoggettoAllegato;
import it.jallara.orm.pojo.SoggettoAllegatoRich;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivo;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.orm.pojo.SoggettoIndirizzoRich;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.orm.pojo.Titolare;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.AppSettings;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*******************************************************************************
 * permette la gestione dei titolari
 ******************************************************************************/
@WebServlet(
		urlPatterns = {"/_gPRO_titolare"},
		asyncSupported = true)
public class TitolareServlet extends BeanServlet<Titolare> {
	private static final long serialVersionUID = 6969083781198298613L;
	
	// Shared instances used call by call in save; delete builds its own persisters bound to its
	// transaction connection instead.
	private static final TitolarePersister persister = TitolarePersister.getInstance();
	
	private static final SoggettoCampoAggiuntivoPersister scap = SoggettoCampoAggiuntivoPersister.getInstance();
	private static final IndirizzoPersister ip = IndirizzoPersister.getInstance();
	private static final SoggettoIndirizzoPersister sip = SoggettoIndirizzoPersister.getInstance();
	private static final SoggettoAllegatoPersister sap = SoggettoAllegatoPersister.getInstance();
	private static final ContattoPersister scp = ContattoPersister.getInstance();
	private static final StorageFilePersister sfp = StorageFilePersister.getInstance();
	private static final StorageFileFinder sff = StorageFileFinder.getInstance();
	
	@Override
	protected Class<? extends HttpServletBean<Titolare>> getBeanClass() {
		return TitolareBean.class;
	}

	@Override
	protected Class<? extends Persister<Titolare>> getPersisterClass() {
		return TitolarePersister.class;
	}

	@Override
	protected Class<? extends Persister<? extends Titolare>> getFinderClass() {
		return TitolareFinder.class;
	}
	
	// Loads the pojo with readItem, then chooses the page; save ends here so the saved owner is
	// shown again.
	@Override
	public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Titolare> bean) {
		readItem(request, response, bean);
		return pageOrDefault(request, response, bean);
	}
	
	@Override
	public Page save(HttpServletRequest request,
			HttpServletResponse response,
			HttpServletBean<Titolare> bean) {
			
		try {
			TitolareBean pojoBean = (TitolareBean) bean;
			SoggettoIndirizzo si = null;
			SoggettoCampoAggiuntivo sca = null;
			StorageFile sf = null;
			
			// The owner is stored first because every child record below takes its id from
			// bean.getPojo().getId().
			persister.save(pojoBean.getPojo());
			
			if(pojoBean.getPojo().isPredefinito()) {
				AppSettings.setTitolarePredefinito(pojoBean.getPojo());
			}
			
			// The address row is saved before the link is created, so that its id is available. An
			// existing stored principal link is left as it is.
			ip.save(pojoBean.getIndirizzo());
			/* se c'e' un indirizzo */
			si = bean.getPojo().getIndirizzoPrincipale();
			if((pojoBean.getIndirizzo() != null && pojoBean.getIndirizzo().isStored()) && (si == null || !si.isStored())) {
				si = new SoggettoIndirizzo();
				si.setIdSoggetto(bean.getPojo().getId());
				si.setIdIndirizzo(pojoBean.getIndirizzo().getId());
				si.setPrincipale(Boolean.TRUE);
				sip.save(si);
			}
			
			/* l'indirizzo email*/
			sca = bean.getPojo().getEmailPrincipale();
			// Empty value: the principal email record is deleted. Otherwise the stored record is
			// reused, or a new one is built with the owner id, the email field id and principale
			// true, and then the value is written. For example, clearing "x@y" removes the record,
			// while a first email on an owner creates one.
			if(Util.isEmpty(pojoBean.getEmail())) {
				scap.delete(sca);
			} else {
				if(sca == null || !sca.isStored()) {
					sca = new SoggettoCampoAggiuntivo();
					sca.setIdSoggetto(bean.getPojo().getId());
					sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoEmail());
					sca.setPrincipale(Boolean.TRUE);
				}
				sca.setValore(pojoBean.getEmail());
				scap.save(sca);
			}
			
			/* la web */
			sca = bean.getPojo().getWebPrincipale();
			// Same delete-or-upsert pattern as the email, using the web field id.
			if(Util.isEmpty(pojoBean.getWeb())) {
				scap.delete(sca);
			} else {
				if(sca == null || !sca.isStored()) {
					sca = new SoggettoCampoAggiuntivo();
					sca.setIdSoggetto(bean.getPojo().getId());
					sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoWeb());
					sca.setPrincipale(Boolean.TRUE);
				}
				sca.setValore(pojoBean.getWeb());
				scap.save(sca);
			}
			
			/* la pec */
			sca = bean.getPojo().getPecPrincipale();
			if(Util.isEmpty(pojoBean.getPec())) {
				scap.delete(sca);
			} else {
				if(sca == null || !sca.isStored()) {
					sca = new SoggettoCampoAggiuntivo();
					sca.setIdSoggetto(bean.getPojo().getId());
					sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoPec());
					sca.setPrincipale(Boolean.TRUE);
				}
				sca.setValore(pojoBean.getPec());
				scap.save(sca);
			}
			
			/* il codice destinatario */
			sca = bean.getPojo().getCodiceDestinatarioPrincipale();
			// Same pattern again for the recipient code, after the PEC above.
			if(Util.isEmpty(pojoBean.getCodiceDestinatario())) {
				scap.delete(sca);
			} else {
				if(sca == null || !sca.isStored()) {
					sca = new SoggettoCampoAggiuntivo();
					sca.setIdSoggetto(bean.getPojo().getId());
					sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoCodiceDestinatario());
					sca.setPrincipale(Boolean.TRUE);
				}
				sca.setValore(pojoBean.getCodiceDestinatario());
				scap.save(sca);
			}
			
			/* i numeri di telefono */
			scap.deleteByFKsExcludedKeys("idSoggetto", "idCampoAggiuntivo", bean.getPojo().getId(), AppSettings.getIdCampoAggiuntivoTelefono(), pojoBean.getTelefoni());
			// The preceding deleteByFKsExcludedKeys call gets the owner id, the phone field id and
			// the submitted list. Each submitted phone is then saved with those ids and forced to
			// non-principal.
			if(pojoBean.getTelefoni() != null) {
				for(SoggettoCampoAggiuntivo telefono : pojoBean.getTelefoni()) {
					telefono.setIdSoggetto(bean.getPojo().getId());
					telefono.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoTelefono());
					telefono.setPrincipale(Boolean.FALSE);
					scap.save(telefono);
				}
			}
			
			// The guard matters: without the indirizzi pane, getIndirizzi may be null, and the
			// loop below would then mark every stored secondary address for deletion.
			if(bean.hasPane("indirizzi")) {
			/* la gestione degli indirizzi */
				List<SoggettoIndirizzoRich> indirizzi = bean.getPojo().getIndirizziSecondari();
				if(indirizzi != null) {
					// A stored link survives only if some submitted entry has the same
					// idIndirizzo. For example, with 5 and 7 stored and only 7 submitted, link 5
					// and address 5 are deleted.
					for(SoggettoIndirizzo item : indirizzi) {
						boolean eliminare = true;
						if(pojoBean.getIndirizzi() != null) {
							for(SoggettoIndirizzo item2: pojoBean.getIndirizzi()) {
								if(item.getIdIndirizzo().equals(item2.getIdIndirizzo())) {
									eliminare = false;
									break;
								}
							}
						}
						if(eliminare) {
							sip.delete(item);
							ip.delete(item.getIdIndirizzo());
						}
					}
				}
				if(pojoBean.getIndirizzi() != null) {
					for(SoggettoIndirizzoRich indirizzo : pojoBean.getIndirizzi()) {
						// The edited Indirizzo is saved first so that its id can be copied into
						// the link, which is then saved as non-principal.
						ip.save(indirizzo.getIndirizzoEdit());
						indirizzo.setIdSoggetto(bean.getPojo().getId());
						indirizzo.setIdIndirizzo(indirizzo.getIndirizzoEdit().getId());
						indirizzo.setPrincipale(Boolean.FALSE);
						sip.save(indirizzo);
					}
				}
			}
			
			if(bean.hasPane("allegati")) {
			/* la gestione degli allegati */
				List<SoggettoAllegatoRich> allegati = bean.getPojo().getAllegati();
				// Same keep-or-delete matching as the addresses, by idAllegato. An unmatched
				// attachment loses its link, its stored file and its StorageFile row.
				if(allegati != null) {
					for(SoggettoAllegato item : allegati) {
						boolean eliminare = true;
						if(pojoBean.getAllegati() != null) {
							for(SoggettoAllegato item2 : pojoBean.getAllegati()) {
								if(item.getIdAllegato().equals(item2.getIdAllegato())) {
									eliminare = false;
									break;
								}
							}
						}
						if(eliminare) {
							sap.delete(item);
							item.getAllegato().deleteFile();
							sfp.delete(item.getIdAllegato());
						}
					}
				}
				if(pojoBean.getAllegati() != null) {
					for(SoggettoAllegatoRich allegato : pojoBean.getAllegati()) {
						// A StorageFile must exist for idAllegato, otherwise sf is null and the
						// catch below reports errore.salva. Label and notes come from the edit
						// copy, and a link is created only for entries not yet stored.
						sf = sfp.getByPrimaryKey(allegato.getIdAllegato());
						sf.setEtichetta(allegato.getAllegatoEdit().getEtichetta());
						sf.setNote(allegato.getAllegatoEdit().getNote());
						sfp.save(sf);
						if(!allegato.isStored()) {
							allegato.setIdSoggetto(bean.getPojo().getId());
							allegato.setIdAllegato(allegato.getIdAllegato());
							sap.save(allegato);
						}
					}
				}
			}
			
			/* i contatti */
			scp.deleteByFKExcludedKeys("idSoggetto", bean.getPojo().getId(), pojoBean.getContatti());
			// Contacts follow the phone scheme: deleteByFKExcludedKeys gets the owner id and the
			// submitted list, then each submitted contact is saved with the owner id.
			if(pojoBean.getContatti() != null) {
				for(Contatto contatto : pojoBean.getContatti()) {
					contatto.setIdSoggetto(bean.getPojo().getId());
					scp.save(contatto);
				}
			}
			
			Transaction.setStatusMessage(request, response, translate(request, "esito.aggiornato"));
		} catch (Exception e) {
			Util.logException(e);
			Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
			Transaction.setErrorDetails(request, response, e.getMessage());
			return null;
		}
		/* torna in lettura */
		Transaction.setStep(request, response, "item");
		// The step is set to item before calling it, so the request continues in read mode.
		return item(request, response, bean);
	}
	
	@Override
	public Page delete(HttpServletRequest request,
			HttpServletResponse response,
			HttpServletBean<Titolare> bean) {
		try {
			// try-with-resources closes the connection. Commit and rollback are issued explicitly
			// inside.
			try(Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
				TitolarePersister	tpt	= new TitolarePersister(c);
				IndirizzoPersister	ipt	= new IndirizzoPersister(c);
				StorageFilePersister sfpt = new StorageFilePersister(c);
				// Relations are captured from the pojo before anything is deleted.
				List<SoggettoIndirizzoRich> indirizzi = bean.getPojo().getIndirizziSecondari();
				SoggettoIndirizzoRich	indirizzo = bean.getPojo().getIndirizzoPrincipale();
				List<SoggettoAllegatoRich> allegati = bean.getPojo().getAllegati();
				List<StorageFile> fileEliminati = new ArrayList<>();
				try {
					// Order: the owner row, then the principal and secondary Indirizzo rows by id,
					// then each attachment's StorageFile row. The files themselves are only
					// collected here.
					tpt.delete(bean.getPojo());
					if(indirizzo != null && indirizzo.isStored()) {
						ipt.delete(indirizzo.getIdIndirizzo());
					}
					if(indirizzi != null) {
						for(SoggettoIndirizzo item : indirizzi) {
							ipt.delete(item.getIdIndirizzo());
						}
					}
					if(allegati != null) {
						for(SoggettoAllegato item : allegati) {
							// Files are deleted outside the transaction, only after the commit, so a
							// rollback keeps them with their records.
							fileEliminati.add(item.getAllegato());
							sfpt.delete(item.getIdAllegato());
						}
					}
					c.commit();
					for(StorageFile file : fileEliminati) {
						file.deleteFile();
					}
					Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
				} catch(Exception e) {
					// A failure inside the transaction rolls it back, so no file has been removed
					// from storage yet.
					Util.logException(e);
					Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
					c.rollback();
				}
			}
		} catch (Exception e) {
			// Reached when opening or closing the connection fails, or when the rollback itself
			// throws.
			Util.logException(e);
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
			return null;
		}
		// Both success and handled failure return null. The outcome is passed on only through the
		// Transaction messages.
		return null;
	}
	
	// For a stored owner, the principal address, the four principal values and the phones are
	// copied into the bean. For a new owner they stay null.
	@Override
	public Page paneItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Titolare> bean) {
		readItem(request, response, bean); 
		if(bean.getPojo().isStored()) {
			TitolareBean pojoBean = (TitolareBean)bean;
			SoggettoCampoAggiuntivo sca = null;
			SoggettoIndirizzo si = bean.getPojo().getIndirizzoPrincipale();
			if(si != null) {
				pojoBean.setIndirizzo(si.getIndirizzo());
			}
			sca = bean.getPojo().getEmailPrincipale();
			if(sca != null) {
				pojoBean.setEmail(sca.getValore());
			}
			sca = bean.getPojo().getWebPrincipale();
			if(sca != null) {
				pojoBean.setWeb(sca.getValore());
			}
			sca = bean.getPojo().getPecPrincipale();
			if(sca != null) {
				pojoBean.setPec(sca.getValore());
			}
			sca = bean.getPojo().getCodiceDestinatarioPrincipale();
			if(sca != null) {
				pojoBean.setCodiceDestinatario(sca.getValore());
			}
			// The fresh PojoList keeps the bean's phone list apart from the pojo's own list
			// object; addAll copies the entries in.
			pojoBean.setTelefoni(new PojoList<>(SoggettoCampoAggiuntivoRich.class));
			pojoBean.getTelefoni().addAll(bean.getPojo().getTelefoni());
		}
		return pageOrDefault(request, response, bean);
	}
	
	// Each secondary address gets indirizzoEdit set to its current Indirizzo, which is what save
	// later persists.
	public Page paneIndirizzi(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		bean.setIndirizzi(new PojoList<>(SoggettoIndirizzoRich.class));
		bean.getIndirizzi().addAll(bean.getPojo().getIndirizziSecondari());
		for(SoggettoIndirizzoRich item : bean.getIndirizzi()) {
			item.setIndirizzoEdit(item.getIndirizzo());
		}
		return pageOrDefault(request, response, bean);
    }
	
	// allegatoEdit supplies the label and notes that save copies onto the StorageFile.
	public Page paneAllegati(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		bean.setAllegati(new PojoList<>(SoggettoAllegatoRich.class));
		bean.getAllegati().addAll(bean.getPojo().getAllegati());
		for(SoggettoAllegatoRich item : bean.getAllegati()) {
			item.setAllegatoEdit(item.getAllegato());
		}
		return pageOrDefault(request, response, bean);
    }
	
	public Page paneContatti(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		bean.setContatti(new PojoList<>(ContattoRich.class));
		bean.getContatti().addAll(bean.getPojo().getContatti());
		return pageOrDefault(request, response, bean);
    }
	
	// Each of these three sub-form steps returns its fixed page without touching the bean.
	public Page contatto(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		return PAGE_CONTACT;
	}
	
	public Page telefono(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		return PAGE_TELEPHONE;
	}

	public Page indirizzo(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		return PAGE_ADDRESS;
	}
	
	// bean.getId() is used as the StorageFile id. The bean's attachment list is replaced by a new
	// one holding only this entry, put at bean.getIndex().
	public Page allegato(HttpServletRequest request, HttpServletResponse response, TitolareBean bean) {
		StorageFile			sf = sff.getByPrimaryKey(bean.getId());
		SoggettoAllegatoRich	sa = new SoggettoAllegatoRich();
		sa.setIdAllegato(bean.getId());
		sa.setAllegatoEdit(sf);
		bean.setAllegati(new PojoList<>(SoggettoAllegatoRich.class));
		bean.getAllegati().put(bean.getIndex(), sa);
		return PAGE_ATTACHMENT;
	}
	
}
