/*
 * Maps a row of the domini table holding a domain name, a www flag and a url derived from the two.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

@TableName("domini")
public class Dominio extends Pojo {

	private static final long serialVersionUID = -6551287804296150323L;

	@FieldName(required = true, maxLength=50)
	private String nome = null;

	@FieldName(required = true)
	private Boolean www = null;
	
	@FieldName
	private String url = null;
	
	// conversions
	@Override
	public void preSave() {
		setNome(getNome().toLowerCase());
		if (isWww())
			setUrl("www.".concat(getNome()));
		else
			setUrl(getNome());
	}
	
	// getInfoLabel
	@Override
	public String getInfoLabel() {
		return getNome();
	}	
	
	// business
	public boolean isWww()
	{
		// Util.is reduces the nullable www Boolean to a primitive, which preSave uses to choose
		// the url form.
		return Util.is(getWww());
	}
	
	// getter and setter
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Boolean getWww() {
		return www;
	}

	public void setWww(Boolean www) {
		this.www = www;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
