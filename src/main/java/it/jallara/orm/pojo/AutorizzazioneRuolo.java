package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.AutorizzazionePersister;
import it.jallara.orm.persister.RuoloPersister;

/**
 *
 * Permessi ottenuti da ruoli
 *
 * @see Ruolo
 */
@TableName("_gpro_autorizzazioniruoli")
public class AutorizzazioneRuolo extends Pojo {

	private static final long serialVersionUID = 4781108006066793720L;

	/**
	 * Each row grants one authorization to one role, and both ids are required.
	 */
	@FieldName(required = true)
	private Long idAutorizzazione = null;

	@FieldName(required = true)
	private Long idRuolo = null;

	/**
	 * Ritorna l'autorizzazione associata a questo ruolo
	 *
	 * @return autorizzazione associata
	 */

	public Autorizzazione getAutorizzazione() {
		// The authorization is resolved under the key "autorizzazione" with
		// AutorizzazionePersister.
		return (Autorizzazione) this.getNavigable("autorizzazione", this.getIdAutorizzazione(),
				AutorizzazionePersister.getInstance());
	}

	/**
	 * Ritorna il ruolo assegnato a questa autorizzazione
	 *
	 * @return ruolo associato
	 */
	public Ruolo getRuolo() {
		// The role is resolved under the key "ruolo" with RuoloPersister.
		return (Ruolo) this.getNavigable("ruolo", this.getIdRuolo(),
				RuoloPersister.getInstance());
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

	/**
	 * @return the idAutorizzazione
	 */
	public Long getIdAutorizzazione() {
		return this.idAutorizzazione;
	}

	/**
	 * @param idAutorizzazione the idAutorizzazione to set
	 */
	public void setIdAutorizzazione(Long idAutorizzazione) {
		this.idAutorizzazione = idAutorizzazione;
	}

}
