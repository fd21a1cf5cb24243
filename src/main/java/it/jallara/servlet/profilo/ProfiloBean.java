package it.jallara.servlet.profilo;

import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.servlet.HttpServletBean;

/**
 * Bean relativo al profilo dell'utente collegato: il soggetto (pojo), i suoi dati extra, il suo
 * account e l'email principale.
 *
 */
public class ProfiloBean extends HttpServletBean<Soggetto> {

    private static final long serialVersionUID = 622945947580271905L;

    /**
     * Account modificato dalla pagina del profilo (password azzerata prima della vista).
     *
     */
    private Account account = null;

    /**
     * Email principale.
     *
     */
    private String email = null;

    /**
     * Dati extra del soggetto (avatar, social).
     *
     */
    private SoggettoExtra extra = null;

    /**
     * Costruttore.
     *
     */
    public ProfiloBean() {
        // The pojo is the Soggetto. Account, email and extra are separate fields and stay null
        // until set.
        super(Soggetto.class);
    }

    /**
     * Both name keys are null for the profile bean.
     */
    @Override
    public String getPojoNameKeySingular() {
        return null;
    }

    @Override
    public String getPojoNameKeyPlural() {
        return null;
    }


    public Account getAccount() {
        return this.account;
    }

    /**
     * Stores the reference as given, with no copy made here.
     */
    public void setAccount(Account account) {
        this.account = account;
    }


    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public SoggettoExtra getExtra() {
        return this.extra;
    }

    public void setExtra(SoggettoExtra extra) {
        this.extra = extra;
    }

}
