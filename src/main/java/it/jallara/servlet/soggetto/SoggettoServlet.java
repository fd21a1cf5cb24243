/*
 * Web controller at /_gPRO_soggetto for Soggetto records and the rows linked to them. The pane
 * methods load stored data into a SoggettoBean for the form. Save writes the soggetto and its main
 * address, email, web, phones, secondary addresses and attachments through persisters that share
 * one transactional connection. It commits once and deletes the physical attachment files only
 * after that commit. Steps starting with "verifica" and the "avatarUrl" step skip the security
 * check. The three verifica methods look up an existing soggetto by fiscal data and report "1" or
 * "0" in both a header and the response body.
 */
package it.jallara.servlet.soggetto;

import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.IndirizzoPersister;
import it.jallara.orm.persister.SoggettoAllegatoPersister;
import it.jallara.orm.persister.SoggettoCampoAggiuntivoPersister;
import it.jallara.orm.persister.SoggettoFinder;
import it.jallara.orm.persister.SoggettoIndirizzoPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.persister.StorageFileFinder;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoAllegato;
import it.jallara.orm.pojo.SoggettoAllegatoRich;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivo;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.orm.pojo.SoggettoIndirizzo;
import it.jallara.orm.pojo.SoggettoIndirizzoRich;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.taglib.Functions;
import it.jallara.util.AppSettings;
import it.jallara.util.Util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(
    urlPatterns = {"/_gPRO_soggetto"},
    asyncSupported = true
)
/**
 * Controller della servlet incaricata di gestire il POJO Soggetto.
 *
 */
public class SoggettoServlet extends BeanServlet<Soggetto> {

    private static final long serialVersionUID = -5925750769775492161L;

    // Static singletons used by the read-only lookups in allegato and the verifica methods; they
    // do not use the transactional connection that save and delete open.
    private static final SoggettoFinder finder = SoggettoFinder.getInstance();
    private static final StorageFileFinder sff = StorageFileFinder.getInstance();


    @Override
    protected Class<? extends Persister<Soggetto>> getPersisterClass() {
        // These three class hooks bind the generic base servlet to SoggettoPersister,
        // SoggettoFinder and SoggettoBean.
        return SoggettoPersister.class;
    }

    @Override
    protected Class<? extends Persister<? extends Soggetto>> getFinderClass() {
        return SoggettoFinder.class;
    }

    @Override
    protected Class<? extends HttpServletBean<Soggetto>> getBeanClass() {
        return SoggettoBean.class;
    }

    @Override
    protected boolean isSecurityCheckRequired(HttpServletRequest request) {
        String step = Transaction.getStep(request);
        // For example, step "verificaPartitaIva" or "avatarUrl" returns false with no check, while
        // "save" or an empty step is left to the base class to decide.
        if (!Util.isEmpty(step) && (step.startsWith("verifica") || step.equals("avatarUrl"))) {
            return false;
        }
        return super.isSecurityCheckRequired(request);
    }

    @Override
    public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
        // Only renders the page; the data is loaded by paneItem and the other pane methods.
        return pageOrDefault(request, response, bean);
    }

    @Override
    public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
        // Every persister below shares connection c, so all writes of one save commit or roll back
        // together; try-with-resources closes c on every path.
        try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
            SoggettoPersister spt = new SoggettoPersister(c);
            IndirizzoPersister ipt = new IndirizzoPersister(c);
            SoggettoIndirizzoPersister sipt = new SoggettoIndirizzoPersister(c);
            SoggettoCampoAggiuntivoPersister scapt = new SoggettoCampoAggiuntivoPersister(c);
            SoggettoAllegatoPersister sapt = new SoggettoAllegatoPersister(c);
            StorageFilePersister sfpt = new StorageFilePersister(c);

            try {
                // The cast is needed because the extra form values live only in SoggettoBean; a
                // bean of another type throws ClassCastException, which the catch below handles by
                // rolling back.
                SoggettoBean pojoBean = (SoggettoBean)bean;
                SoggettoIndirizzo si = null;
                SoggettoCampoAggiuntivo sca = null;
                StorageFile sf = null;
                // StorageFile rows removed in this save are collected so their physical files are
                // deleted only after the commit succeeds; on rollback the files stay on disk.
                List<StorageFile> fileEliminati = new ArrayList<>();

                // dati generali
                spt.save(pojoBean.getPojo());

                // indirizzo
                ipt.save(pojoBean.getIndirizzo());
                si = bean.getPojo().getIndirizzoPrincipale();
                // The soggetto and address were saved just above, so both ids are available here.
                // A new main link is inserted only when the address is stored and no stored main
                // link exists, so an existing link is never duplicated.
                if ((pojoBean.getIndirizzo() != null) && pojoBean.getIndirizzo().isStored() && ((si == null) || !si.isStored())) {
                    si = new SoggettoIndirizzo();
                    si.setIdSoggetto(bean.getPojo().getId());
                    si.setIdIndirizzo(pojoBean.getIndirizzo().getId());
                    si.setPrincipale(true);
                    sipt.save(si);
                }

                // e-mail
                sca = bean.getPojo().getEmailPrincipale();
                // An empty email deletes the current main email field. Otherwise the stored field
                // is updated, or a new main field is created with the email field id from
                // AppSettings.
                if (Util.isEmpty(pojoBean.getEmail())) {
                    scapt.delete(sca);
                }
                else {
                    // A stored field is reused and only its value is changed, so repeated saves
                    // keep a single main email row.
                    if ((sca == null) || !sca.isStored()) {
                        sca = new SoggettoCampoAggiuntivo();
                        sca.setIdSoggetto(bean.getPojo().getId());
                        sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoEmail());
                        sca.setPrincipale(true);
                    }
                    sca.setValore(pojoBean.getEmail());
                    scapt.save(sca);
                }

                // web
                sca = bean.getPojo().getWebPrincipale();
                // Same rule as the email: an empty web value deletes the field, otherwise the
                // field is reused or created with the web field id.
                if (Util.isEmpty(pojoBean.getWeb())) {
                    scapt.delete(sca);
                }
                else {
                    if ((sca == null) || !sca.isStored()) {
                        sca = new SoggettoCampoAggiuntivo();
                        sca.setIdSoggetto(bean.getPojo().getId());
                        sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoWeb());
                        sca.setPrincipale(true);
                    }
                    sca.setValore(pojoBean.getWeb());
                    scapt.save(sca);
                }

                // telefoni
                scapt.deleteByFKsExcludedKeys("idSoggetto", "idCampoAggiuntivo", bean.getPojo().getId(),
                    AppSettings.getIdCampoAggiuntivoTelefono(), pojoBean.getTelefoni());
                // After the call above, each submitted phone has its soggetto id, phone field id
                // and non-main flag set by this code, overriding any values sent with the form,
                // and is then saved.
                if (pojoBean.getTelefoni() != null) {
                    for (SoggettoCampoAggiuntivo telefono : pojoBean.getTelefoni()) {
                        telefono.setIdSoggetto(bean.getPojo().getId());
                        telefono.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoTelefono());
                        telefono.setPrincipale(false);
                        scapt.save(telefono);
                    }
                }

                // indirizzi secondari
                if (bean.hasPane("indirizzi")) {
                    List<SoggettoIndirizzoRich> indirizzi = bean.getPojo().getIndirizziSecondari();
                    // Each stored address is searched for in the submitted list by idIndirizzo.
                    // For example, with stored ids 5 and 7 and submitted ids 7 and 9, the link and
                    // address 5 are deleted, and 7 and 9 are then saved by the loop below. Stored
                    // items need a non-null idIndirizzo because equals is called on it.
                    if (indirizzi != null) { // elimino i soggetto_indirizzo rimossi e i relativi indirizzi
                        for (SoggettoIndirizzo item : indirizzi) {
                            boolean eliminare = true;
                            if (pojoBean.getIndirizzi() != null) {
                                for (SoggettoIndirizzo item2 : pojoBean.getIndirizzi()) {
                                    if (item.getIdIndirizzo().equals(item2.getIdIndirizzo())) {
                                        eliminare = false;
                                        break;
                                    }
                                }
                            }
                            if (eliminare) {
                                sipt.delete(item);
                                ipt.delete(item.getIdIndirizzo());
                            }
                        }
                    }
                    if (pojoBean.getIndirizzi() != null) { // salvo e associo gli indirizzi
                        for (SoggettoIndirizzoRich indirizzo : pojoBean.getIndirizzi()) {
                            // The edited address is saved first so it has an id before that id is
                            // copied into the link; every link saved here is non-main.
                            ipt.save(indirizzo.getIndirizzoEdit());
                            indirizzo.setIdSoggetto(bean.getPojo().getId());
                            indirizzo.setIdIndirizzo(indirizzo.getIndirizzoEdit().getId());
                            indirizzo.setPrincipale(false);
                            sipt.save(indirizzo);
                        }
                    }
                }

                // allegati
                if (bean.hasPane("allegati")) {
                    List<SoggettoAllegatoRich> allegati = bean.getPojo().getAllegati();
                    if (allegati != null) {
                        for (SoggettoAllegato item : allegati) {
                            boolean eliminare = true;
                            if (pojoBean.getAllegati() != null) {
                                for (SoggettoAllegato item2 : pojoBean.getAllegati()) {
                                    if (item.getIdAllegato().equals(item2.getIdAllegato())) {
                                        eliminare = false;
                                        break;
                                    }
                                }
                            }
                            // A stored attachment missing from the submitted list loses its link
                            // and its StorageFile row; its file object is kept so the file can be
                            // removed after the commit.
                            if (eliminare) {
                                sapt.delete(item);
                                fileEliminati.add(item.getAllegato()); // il file si elimina dopo il commit
                                sfpt.delete(item.getIdAllegato());
                            }
                        }
                    }
                    if (pojoBean.getAllegati() != null) { // salvo dettagli e associo gli allegati
                        for (SoggettoAllegatoRich allegato : pojoBean.getAllegati()) {
                            // Each submitted attachment's StorageFile is reloaded by id, and only
                            // etichetta and note are copied from the edit copy before saving.
                            sf = sfpt.getByPrimaryKey(allegato.getIdAllegato());
                            sf.setEtichetta(allegato.getAllegatoEdit().getEtichetta());
                            sf.setNote(allegato.getAllegatoEdit().getNote());
                            sfpt.save(sf);
                            // Links that are already stored are not saved again; only new
                            // attachments get a link row to this soggetto.
                            if (!allegato.isStored()) {
                                allegato.setIdSoggetto(bean.getPojo().getId());
                                allegato.setIdAllegato(allegato.getIdAllegato());
                                sapt.save(allegato);
                            }
                        }
                    }
                }

                // The commit comes before any file deletion, so a failed commit leaves every file
                // in place.
                c.commit();
                for (StorageFile file : fileEliminati) {
                    file.deleteFile();
                }
                Transaction.setStatusMessage(request, response, translate(request, "esito.aggiornato"));

            }
            catch (Exception e) {
                // Rollback undoes every write made in this save; null is returned instead of a
                // page, and the error message and details are recorded on the transaction.
                c.rollback();
                Util.logException(e);
                Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
                Transaction.setErrorDetails(request, response, e.getMessage());
                return null;
            }
        }
        catch (Exception e) {
            // Reached when opening or closing the connection fails, so there is no transaction
            // here to roll back.
            Util.logException(e);
            Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
            Transaction.setErrorDetails(request, response, e.getMessage());
            return null;
        }
        // On success the step becomes "item" and the item page is rendered for the same bean.
        Transaction.setStep(request, response, "item");
        return item(request, response, bean);
    }

    @Override
    public Page delete(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
        try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
            SoggettoPersister spt = new SoggettoPersister(c);
            IndirizzoPersister ipt = new IndirizzoPersister(c);
            StorageFilePersister sfpt = new StorageFilePersister(c);

            // The linked address and attachment lists are read before spt.delete runs, so their
            // ids are at hand for the deletes that follow.
            List<SoggettoIndirizzoRich> indirizzi = bean.getPojo().getIndirizziSecondari();
            SoggettoIndirizzoRich indirizzo = bean.getPojo().getIndirizzoPrincipale();
            List<SoggettoAllegatoRich> allegati = bean.getPojo().getAllegati();
            List<StorageFile> fileEliminati = new ArrayList<>();

            try {
                // Address rows and StorageFile rows are deleted explicitly here, and the
                // attachment files are queued for deletion after the commit.
                spt.delete(bean.getPojo());
                if ((indirizzo != null) && indirizzo.isStored()) {
                    ipt.delete(indirizzo.getIdIndirizzo());
                }
                if (indirizzi != null) {
                    for (SoggettoIndirizzo item : indirizzi) {
                        ipt.delete(item.getIdIndirizzo());
                    }
                }
                if (allegati != null) {
                    for (SoggettoAllegato item : allegati) {
                        fileEliminati.add(item.getAllegato()); // il file si elimina dopo il commit
                        sfpt.delete(item.getIdAllegato());
                    }
                }
                c.commit();
                for (StorageFile file : fileEliminati) {
                    file.deleteFile();
                }
                Transaction.setStatusMessage(request, response, translate(request, "esito.eliminato"));
            }
            catch (Exception e) {
                Util.logException(e);
                // The error is recorded first and the transaction is then rolled back; the method
                // still returns null.
                Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
                c.rollback();
            }
        }
        catch (Exception e) {
            Util.logException(e);
            Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
        }
        // Returns null on success and on failure alike; the outcome is reported only through the
        // transaction messages.
        return null;
    }

    @Override
    public Page paneItem(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
        // readItem loads the soggetto. Only a stored soggetto gets its main address, email, web
        // and phones copied into the form fields; a new one leaves them null.
        readItem(request, response, bean);
        if (bean.getPojo().isStored()) {
            SoggettoBean pojoBean = (SoggettoBean)bean;
            SoggettoCampoAggiuntivo sca = null;
            SoggettoIndirizzo si = bean.getPojo().getIndirizzoPrincipale();
            if (si != null) {
                pojoBean.setIndirizzo(si.getIndirizzo());
            }
            sca = bean.getPojo().getEmailPrincipale();
            if (sca != null) {
                pojoBean.setEmail(sca.getValore());
            }
            sca = bean.getPojo().getWebPrincipale();
            if (sca != null) {
                pojoBean.setWeb(sca.getValore());
            }
            // A new list is filled with the soggetto's phones, so the bean's list is a separate
            // list while the phone objects themselves are shared.
            pojoBean.setTelefoni(new PojoList<>(SoggettoCampoAggiuntivoRich.class));
            pojoBean.getTelefoni().addAll(bean.getPojo().getTelefoni());
        }
        return pageOrDefault(request, response, bean);
    }

    /**
     * Gestisce la richiesta dell'elenco degli indirizzi.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page paneIndirizzi(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // The secondary addresses are copied into a new list, and each indirizzoEdit starts as the
        // stored address; save later writes indirizzoEdit, not the original.
        bean.setIndirizzi(new PojoList<>(SoggettoIndirizzoRich.class));
        bean.getIndirizzi().addAll(bean.getPojo().getIndirizziSecondari());
        for (SoggettoIndirizzoRich item : bean.getIndirizzi()) {
            item.setIndirizzoEdit(item.getIndirizzo());
        }
        return pageOrDefault(request, response, bean);
    }

    /**
     * Gestisce la richiesta dell'elenco degli allegati.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page paneAllegati(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Same pattern as the addresses: each allegatoEdit starts as the stored file, and save
        // copies only its etichetta and note.
        bean.setAllegati(new PojoList<>(SoggettoAllegatoRich.class));
        bean.getAllegati().addAll(bean.getPojo().getAllegati());
        for (SoggettoAllegatoRich item : bean.getAllegati()) {
            item.setAllegatoEdit(item.getAllegato());
        }
        return pageOrDefault(request, response, bean);
    }

    /**
     * Gestisce la richiesta di una riga di dettaglio telefono.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page telefono(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Returns the phone row template without reading or changing the bean.
        return PAGE_TELEPHONE;
    }

    /**
     * Gestisce la richiesta di una riga di dettaglio indirizzo.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page indirizzo(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Returns the address row template without reading or changing the bean.
        return PAGE_ADDRESS;
    }

    /**
     * Gestisce la richiesta di una riga di dettaglio allegato.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page allegato(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Builds one attachment row for the file whose id is bean.getId and puts it under
        // bean.getIndex in a fresh list, so the row page renders at that index.
        StorageFile sf = sff.getByPrimaryKey(bean.getId());
        SoggettoAllegatoRich sa = new SoggettoAllegatoRich();
        sa.setIdAllegato(bean.getId());
        sa.setAllegatoEdit(sf);
        bean.setAllegati(new PojoList<>(SoggettoAllegatoRich.class));
        bean.getAllegati().put(bean.getIndex(), sa);
        return PAGE_ATTACHMENT;
    }

    /**
     * Genera l'URL dell'avatar di un soggetto.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Bean da elaborare.
     * @return
     *            La pagina di risposta.
     */
    public Page avatar(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        boolean crypt = Util.is(Transaction.getAttributeOrParameter(request, "crypt"), true);
        boolean cache = Util.is(Transaction.getAttributeOrParameter(request, "cache"), false);
        boolean emptyIfNull = Util.is(Transaction.getAttributeOrParameter(request, "emptyIfNull"), false);
        String defaultAvatarKey = Transaction.getAttributeOrParameter(request, "defaultKey");
        String defaultAvatar = Transaction.getAttributeOrParameter(request, "default");
        // An empty id is passed as null instead of reaching Long.valueOf; a non-numeric id makes
        // Long.valueOf throw NumberFormatException.
        String id = Transaction.getAttributeOrParameter(request, "id");
        // The computed URL is stored as the response data and written out through the wrapper
        // page.
        Transaction.setData(request, Functions.soggettoAvatarUrl(Util.isEmpty(id) ? null : Long.valueOf(id), crypt, cache, emptyIfNull, defaultAvatarKey, defaultAvatar));
        return PAGE_WRAPPER;
    }

    /**
     * Verifica l'esistenza di un soggetto in base alla partita IVA e alla tipologia.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Il javabean.
     * @return
     *            L'esito.
     */
    public Page verificaPartitaIva(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // The nation id comes from the form's main address and stays null when no address was
        // sent. The finder's result replaces the bean's pojo and may be null, which
        // verificaSoggetto handles.
        Long idNazione = null;
        if (bean.getIndirizzo() != null) {
            idNazione = bean.getIndirizzo().getIdNazione();
        }
        bean.setPojo(finder.getByPartitaIva(idNazione, bean.getPojo().getPartitaIva(), bean.getPojo().getAzienda()));
        return verificaSoggetto(request, response, bean);
    }

    /**
     * Verifica l'esistenza di un soggetto in base al codice fiscale e alla tipologia.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Il javabean.
     * @return
     *            L'esito.
     */
    public Page verificaCodiceFiscale(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Same flow as verificaPartitaIva, but the lookup is by codice fiscale.
        Long idNazione = null;
        if (bean.getIndirizzo() != null) {
            idNazione = bean.getIndirizzo().getIdNazione();
        }
        bean.setPojo(finder.getByCodiceFiscale(idNazione, bean.getPojo().getCodiceFiscale(), bean.getPojo().getAzienda()));
        return verificaSoggetto(request, response, bean);
    }

    /**
     * Verifica l'esistenza di un soggetto in base a partita IVA, codice fiscale e tipologia.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Il javabean.
     * @return
     *            L'esito.
     */
    public Page verificaDatiFiscali(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // Same flow as verificaPartitaIva, but the lookup uses both the codice fiscale and the
        // partita IVA.
        Long idNazione = null;
        if (bean.getIndirizzo() != null) {
            idNazione = bean.getIndirizzo().getIdNazione();
        }
        bean.setPojo(finder.getByDatiFiscali(idNazione, bean.getPojo().getCodiceFiscale(), bean.getPojo().getPartitaIva(), bean.getPojo().getAzienda()));
        return verificaSoggetto(request, response, bean);
    }

    /**
     * Imposta l'esito della verifica del soggetto ("0"=inesistente; "1"=esistente) nell'header "verifica" e nel body.
     * 
     * @param request
     *            Richiesta.
     * @param response
     *            Risposta.
     * @param bean
     *            Il javabean.
     * @return
     *            L'esito.
     */
    private static Page verificaSoggetto(HttpServletRequest request, HttpServletResponse response, SoggettoBean bean) {
        // "1" only when the finder returned a stored soggetto; a null or unstored pojo gives "0".
        // The same value goes to the header and to the body.
        String value = ((bean.getPojo() != null) && bean.getPojo().isStored()) ? "1" : "0";
        Transaction.setHeaderBean(response, "verifica", value);
        Transaction.setData(request, value);
        return PAGE_WRAPPER;
    }

}
