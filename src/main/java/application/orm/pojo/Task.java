/*
 * Maps a row of the tasks table recording one operation on a virtual host, with a required start
 * date and an optional end date. getVirtualHost resolves the linked VirtualHost through
 * getNavigable and VirtualHostPersister. isAttivo treats the task as active as long as no end date
 * is set.
 */
package application.orm.pojo;

import application.orm.persister.VirtualHostPersister;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;

import java.util.Date;

@TableName("tasks")
public class Task extends Pojo {

	private static final long serialVersionUID = 95076141712528599L;

	@FieldName(required = true)
	private Long idVirtualHost = null;
	
	@FieldName(required = true)
	private Integer operazione = null; 

	@FieldName(required = true)
	private Date dataInizio = null;
	
	@FieldName
	private Date dataFine = null;
	
	// navigables
	public VirtualHost getVirtualHost() {
		// Uses the idVirtualHost foreign key. The cast relies on VirtualHostPersister yielding
		// VirtualHost objects.
		return (VirtualHost) getNavigable("virtualHost", getIdVirtualHost(), VirtualHostPersister.getInstance());
	}

	// business
	public boolean isAttivo() {
		// Activity depends only on dataFine, whatever dataInizio holds. A task with dataInizio set
		// and dataFine null gives true, and setting any dataFine makes it false.
		if (getDataFine() == null)
			return true;
		else
			return false;
	}
	
	// getter and setter
	public Long getIdVirtualHost() {
		return idVirtualHost;
	}

	public void setIdVirtualHost(Long idVirtualHost) {
		this.idVirtualHost = idVirtualHost;
	}

	public Integer getOperazione() {
		return operazione;
	}

	public void setOperazione(Integer operazione) {
		this.operazione = operazione;
	}

	public Date getDataInizio() {
		return dataInizio;
	}

	public void setDataInizio(Date dataInizio) {
		this.dataInizio = dataInizio;
	}

	public Date getDataFine() {
		return dataFine;
	}

	public void setDataFine(Date dataFine) {
		this.dataFine = dataFine;
	}
	
	
}
