/*
 * Extends VirtualHost with values carried alongside a host row: the main domain's name and www
 * flag, an ftp value, and the active task's operation code and start date. VirtualHost.getStaging
 * returns its staging sites as this type. The inherited constructor sets only VirtualHost's own
 * fields, so each of these extra fields starts as null.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.util.Util;

import java.util.Date;

public class VirtualHostRich extends VirtualHost {


	private static final long serialVersionUID = 2756217315587658778L;
	
	@FieldName
	private String dominioNome = null;
	
	@FieldName
	private Boolean dominioWww = null;
	
	/**
	 * Typed as Number rather than Boolean; isFtp passes it unchanged to Util.isTrue.
	 */
	@FieldName
	private Number ftp = null;
	
	@FieldName
	private Integer taskOperazione = null;

	@FieldName
	private Date taskDataInizio = null ;
	
	// --------------------------------------------------------
	// METODI
	// --------------------------------------------------------

	@Override
	public String getInfoLabel() {
		// Labels the host by its main domain name, read from dominioNome rather than through
		// getDominio.
		return this.getDominioNome();
	}
	
	public boolean isDominioWww() {
		return Util.isTrue(this.getDominioWww());
	}
	
	public boolean isFtp() {
		return Util.isTrue(this.getFtp());
	}
	
	
	// --------------------------------------------------------
	// GETTER E SETTER
	// --------------------------------------------------------
	
	public String getDominioNome() {
		return dominioNome;
	}
	
	public void setDominioNome(String dominioNome) {
		this.dominioNome = dominioNome;
	}
	
	public Boolean getDominioWww() {
		return dominioWww;
	}
	
	public void setDominioWww(Boolean dominioWww) {
		this.dominioWww = dominioWww;
	}

	public Number getFtp() {
		return ftp;
	}

	public void setFtp(Number ftp) {
		this.ftp = ftp;
	}

    public Integer getTaskOperazione() {
        return taskOperazione;
    }
    public void setTaskOperazione(Integer taskOperazione) {
        this.taskOperazione = taskOperazione;
    }
    public Date getTaskDataInizio() {
        return taskDataInizio;
    }
    public void setTaskDataInizio(Date taskDataInizio) {
        this.taskDataInizio = taskDataInizio;
    }
	
	
} // class VirtualHostRich
