package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.RuoloPersister;

/**
 *
 * Rappresenta la relazione tra un ruolo ed l'accounts che fà parte del database
 *
 * @see Ruolo
 * @see Account
 */
@TableName("_gpro_accountsruoli")
public class AccountRuolo extends Pojo {

	/**
	 * Each row links one account to one role, and both ids are required.
	 */
	private static final long serialVersionUID = -2898804382182637201L;

	@FieldName(required = true)
	private Long idAccount = null;

	@FieldName(required = true)
	private Long idRuolo = null;

	/**
	*
	* @return Account associato a questo ruolo
	*/
	public Account getAccount() {
		// The account is resolved through getNavigable under the key "idAccount" with
		// AccountPersister.
		return (Account) this.getNavigable("idAccount", this.getIdAccount(),
				AccountPersister.getInstance());
	}

	/**
	 *
	 * @return Ruolo associato a questo account
	 */
	public Ruolo getRuolo() {
		// The role is resolved under the key "idRuolo" with RuoloPersister.
		return (Ruolo) this.getNavigable("idRuolo", this.getIdRuolo(), RuoloPersister.getInstance());
	}

	/**
	 * @return the idAccount
	 */
	public Long getIdAccount() {
		return this.idAccount;
	}

	/**
	 * @param idAccount the idAccount to set
	 */
	public void setIdAccount(Long idAccount) {
		this.idAccount = idAccount;
	}

	/**
	 * @return the idRuolo
	 */
	public Long getIdRuolo() {
		return this.idRuolo;
	}

	/**
	 * @param idRuolo the idRuolo to set
	 */
	public void setIdRuolo(Long idRuolo) {
		this.idRuolo = idRuolo;
	}

}
