/*
 * Form bean behind the owner (Titolare) pages: next to the Titolare pojo held by the base class,
 * it carries flat fields for the principal address, email, web, PEC and recipient code, and
 * editable lists of phones, secondary addresses, attachments and contacts. TitolareServlet fills
 * these fields from the stored pojo when a pane is shown. Its save method reads them back and
 * turns each flat value into a principal record. All fields start null, and save skips the rewrite
 * loop of any list that is still null.
 */
package it.jallara.servlet.titolare;

import it.jallara.orm.pojo.ContattoRich;
import it.jallara.orm.pojo.Indirizzo;
import it.jallara.orm.pojo.PojoList;
import it.jallara.orm.pojo.SoggettoAllegatoRich;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivoRich;
import it.jallara.orm.pojo.SoggettoIndirizzoRich;
import it.jallara.orm.pojo.Titolare;
import it.jallara.servlet.HttpServletBean;

/*******************************************************************************
 * questa classe e' il supporto per la classe {@link TitolareServlet}
 * contiene tutte le informazioni necessarie per l'interazione tra jsp e logica applicativa 
 ******************************************************************************/
public class TitolareBean extends HttpServletBean<Titolare> {
	private static final long serialVersionUID = 8980858622207516103L;
	
	/**
	 * Flat values of the principal records; save deletes the matching record when a value is empty
	 * and creates or updates it otherwise.
	 */
	private String web = null;
	private String email = null;
	private String pec = null;
	private String codiceDestinatario = null;
	
	/**
	 * Principal address edited directly on the form; save stores it and links it to the owner as
	 * principal only when no stored principal link exists yet.
	 */
	private Indirizzo indirizzo = null;
	/**
	 * Filled by TitolareServlet: telefoni in paneItem, indirizzi in paneIndirizzi, allegati in
	 * paneAllegati or allegato, contatti in paneContatti.
	 */
	private PojoList<SoggettoCampoAggiuntivoRich> telefoni = null;
	private PojoList<SoggettoIndirizzoRich> indirizzi = null;
	private PojoList<SoggettoAllegatoRich> allegati = null;
	private PojoList<ContattoRich> contatti = null;
	
	public TitolareBean() {
		super(Titolare.class);
	}

	@Override
	public String getPojoNameKeySingular() {
		return "titolare[singolare]";
	}

	@Override
	public String getPojoNameKeyPlural() {
		return "titolare[plurale]";
	}
	
	/**
	 * Element classes of the four lists, matching the PojoList types the servlet builds for them.
	 */
	public Class<SoggettoCampoAggiuntivoRich> getTelefoniPojoClass() {
		return SoggettoCampoAggiuntivoRich.class;
	}
	
	public Class<SoggettoIndirizzoRich> getIndirizziPojoClass() {
		return SoggettoIndirizzoRich.class;
	}
	
	public Class<SoggettoAllegatoRich> getAllegatiPojoClass() {
		return SoggettoAllegatoRich.class;
	}
	
	public Class<ContattoRich> getContattiPojoClass() {
		return ContattoRich.class;
	}

	public Indirizzo getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(Indirizzo indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPec() {
		return pec;
	}

	public void setPec(String pec) {
		this.pec = pec;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public PojoList<SoggettoCampoAggiuntivoRich> getTelefoni() {
		return telefoni;
	}

	public void setTelefoni(PojoList<SoggettoCampoAggiuntivoRich> telefoni) {
		this.telefoni = telefoni;
	}

	public PojoList<SoggettoIndirizzoRich> getIndirizzi() {
		return indirizzi;
	}

	public void setIndirizzi(PojoList<SoggettoIndirizzoRich> indirizzi) {
		this.indirizzi = indirizzi;
	}

	public String getCodiceDestinatario() {
		return codiceDestinatario;
	}

	public void setCodiceDestinatario(String codiceDestinatario) {
		this.codiceDestinatario = codiceDestinatario;
	}

	public PojoList<SoggettoAllegatoRich> getAllegati() {
		return allegati;
	}

	public void setAllegati(PojoList<SoggettoAllegatoRich> allegati) {
		this.allegati = allegati;
	}

	public PojoList<ContattoRich> getContatti() {
		return contatti;
	}

	public void setContatti(PojoList<ContattoRich> contatti) {
		this.contatti = contatti;
	}
}
