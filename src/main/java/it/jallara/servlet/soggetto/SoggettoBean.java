/*
 * Holds a Soggetto being edited together with the form values kept outside the Soggetto row: the
 * main address, the main email and web values, and editable lists of phones, secondary addresses
 * and attachments. SoggettoServlet fills these fields in paneItem, paneIndirizzi, paneAllegati and
 * allegato, and reads them back in save and in the verifica methods. The get...PojoClass methods
 * return the element type of each of the three lists.
 */
package it.jallara.servlet.soggetto;

import it.jallara.orm.pojo.Indirizzo;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoAllegatoRich;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.orm.pojo.SoggettoIndirizzoRich;
import it.jallara.servlet.HttpServletBean;

/**
 * Bean relativo al soggetto.
 *
 */
public class SoggettoBean extends HttpServletBean<Soggetto> {

    private static final long serialVersionUID = 5188894070367207825L;

    /**
     * Indirizzo principale.
     *
     */
    private Indirizzo indirizzo = null;

    /**
     * Email principale.
     *
     */
    private String email = null;

    /**
     * Web principale.
     *
     */
    private String web = null;

    /**
     * Telefoni.
     *
     */
    private PojoList<SoggettoCampoAggiuntivoRich> telefoni = null;

    /**
     * Indirizzi secondari.
     *
     */
    private PojoList<SoggettoIndirizzoRich> indirizzi = null;

    /**
     * Allegati.
     *
     */
    private PojoList<SoggettoAllegatoRich> allegati = null;

    /**
     * Costruttore.
     *
     */
    public SoggettoBean() {
        // Passes Soggetto as the POJO type wrapped by the base bean.
        super(Soggetto.class);
    }

    @Override
    public String getPojoNameKeySingular() {
        // No singular or plural name key is supplied, so callers of either method get null.
        return null;
    }

    @Override
    public String getPojoNameKeyPlural() {
        return null;
    }

    /**
     * Classe POJO-telefoni.
     * 
     * @return
     *             La classe.
     */
    public Class<SoggettoCampoAggiuntivoRich> getTelefoniPojoClass() {
        // Matches the element type of the list that paneItem builds for telefoni.
        return SoggettoCampoAggiuntivoRich.class;
    }

    /**
     * Classe POJO-indirizzi.
     * 
     * @return
     *             La classe.
     */
    public Class<SoggettoIndirizzoRich> getIndirizziPojoClass() {
        return SoggettoIndirizzoRich.class;
    }

    /**
     * Classe POJO-allegati.
     * 
     * @return
     *             La classe.
     */
    public Class<SoggettoAllegatoRich> getAllegatiPojoClass() {
        return SoggettoAllegatoRich.class;
    }


    public Indirizzo getIndirizzo() {
        return this.indirizzo;
    }

    /**
     * The servlet's save creates a main-address link only when this value is non-null and already
     * stored after saving, and the verifica methods take the nation id from it.
     */
    public void setIndirizzo(Indirizzo indirizzo) {
        this.indirizzo = indirizzo;
    }


    public String getEmail() {
        return this.email;
    }

    /**
     * An empty or null value makes save delete the main email field instead of writing it.
     */
    public void setEmail(String email) {
        this.email = email;
    }


    public String getWeb() {
        return this.web;
    }

    /**
     * An empty or null value makes save delete the main web field instead of writing it.
     */
    public void setWeb(String web) {
        this.web = web;
    }


    public PojoList<SoggettoCampoAggiuntivoRich> getTelefoni() {
        return this.telefoni;
    }

    /**
     * When non-null, save binds each entry to the soggetto as a non-main phone and saves it.
     */
    public void setTelefoni(PojoList<SoggettoCampoAggiuntivoRich> telefoni) {
        this.telefoni = telefoni;
    }


    public PojoList<SoggettoIndirizzoRich> getIndirizzi() {
        return this.indirizzi;
    }

    /**
     * Save matches these entries by address id against the stored secondary addresses and deletes
     * each stored one that is missing here.
     */
    public void setIndirizzi(PojoList<SoggettoIndirizzoRich> indirizzi) {
        this.indirizzi = indirizzi;
    }


    public PojoList<SoggettoAllegatoRich> getAllegati() {
        return this.allegati;
    }

    /**
     * Save matches these entries by attachment id against the stored attachments and deletes each
     * stored one that is missing here, together with its file.
     */
    public void setAllegati(PojoList<SoggettoAllegatoRich> allegati) {
        this.allegati = allegati;
    }

}
