/*
 * Maps one row of the databases table, tied to a virtual host by idVirtualHost and carrying a
 * name, credentials, a backup flag and an applicazioni bit mask. The mask records which
 * applications use the database. Each ApplicazioneEnum value supplies a bit through bit();
 * isApplicazione tests it with Util.checkBit and setApplicazione sets it with Util.setBit. The
 * Wordpress, Magento and Vtiger methods are shortcuts over these two. getVirtualHost resolves the
 * related VirtualHost through getNavigable and VirtualHostPersister.
 */
package application.orm.pojo;

import application.orm.persister.VirtualHostPersister;
import application.util.AppSettings;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

@TableName("databases")
public class Database extends Pojo {
	
	private static final long serialVersionUID = 3660626385136208635L;
	
	@FieldName(required = true)
	private Long idVirtualHost = null;

	@FieldName(maxLength=100, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;
	
	@FieldName(maxLength=100, required = true)
	private String username = null;

	@FieldName(maxLength=100, required = true)
	private String password = null;

	@FieldName(required = true)
	private Boolean backup = null;
	
	/**
	 * Bit mask of ApplicazioneEnum values, read and written through isApplicazione and
	 * setApplicazione rather than by hand.
	 */
	@FieldName(required = true)
	private Long applicazioni = null;
	
	// navigable
	public VirtualHost getVirtualHost() {
		// Passes the idVirtualHost foreign key and VirtualHostPersister to getNavigable. The cast
		// to VirtualHost relies on that persister yielding VirtualHost objects.
		return (VirtualHost) getNavigable("virtualHost", getIdVirtualHost(), VirtualHostPersister.getInstance());
	}

	// business
	public boolean isBackup()
	{
		// Hands the nullable backup Boolean to Util.is to get a primitive answer.
		return Util.is(getBackup());
	}

	public boolean isApplicazione(AppSettings.ApplicazioneEnum applicazione)
	{
		// A null mask means no application is recorded, so this returns false without calling
		// checkBit. Otherwise the Long is narrowed with intValue, so only its low 32 bits are
		// tested.
		return getApplicazioni() == null ? false : Util.checkBit(getApplicazioni().intValue(), applicazione.bit());
	}
	
	public void setApplicazione(AppSettings.ApplicazioneEnum applicazione)
	{
		// Unlike isApplicazione, there is no null check here. The current Long mask, null
		// included, goes straight to Util.setBit, and whatever it returns replaces applicazioni.
		setApplicazioni(Util.setBit(getApplicazioni(), applicazione.bit())); 
	}
	
	public boolean isApplicazioneWordpress()
	{
		return isApplicazione(AppSettings.ApplicazioneEnum.WORDPRESS); 
	}
	
	public boolean isApplicazioneMagento()
	{
		return isApplicazione(AppSettings.ApplicazioneEnum.MAGENTO); 
	}

	public boolean isApplicazioneVtiger()
	{
		return isApplicazione(AppSettings.ApplicazioneEnum.VTIGER); 
	}
	
	public void setApplicazioneWordpress()
	{
		setApplicazione(AppSettings.ApplicazioneEnum.WORDPRESS); 
	}
	
	public void setApplicazioneMagento()
	{
		setApplicazione(AppSettings.ApplicazioneEnum.MAGENTO); 
	}
	
	public void setApplicazioneVtiger()
	{
		setApplicazione(AppSettings.ApplicazioneEnum.VTIGER); 
	}
	
	// getter and setter
	public Long getIdVirtualHost() {
		return idVirtualHost;
	}

	public void setIdVirtualHost(Long idVirtualHost) {
		this.idVirtualHost = idVirtualHost;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean getBackup() {
		return backup;
	}

	public void setBackup(Boolean backup) {
		this.backup = backup;
	}

	public Long getApplicazioni() {
		return applicazioni;
	}

	public void setApplicazioni(Long applicazioni) {
		this.applicazioni = applicazioni;
	}

}
