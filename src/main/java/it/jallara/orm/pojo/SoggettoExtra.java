/*
 * Holds per-subject avatar data in _gpro_soggettiExtra: an uploaded file id, ids and avatar URLs
 * from three social logins, a gravatar value, and a computed avatar URL. The key is not
 * auto-incremented; it is the owning subject's id, which getSoggetto uses to navigate back. Each
 * save recomputes avatar from the object's current fields. The enum-keyed accessors route a
 * SocialLoginEnum to the matching Facebook, Google or LinkedIn field.
 */
package it.jallara.orm.pojo;

import it.jallara.handler.AuthenticationHandler;
import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.taglib.Functions;
import it.jallara.util.Util;

@TableName(value = "_gpro_soggettiExtra", autoIncrementPK = false)
public class SoggettoExtra extends Pojo {

	private static final long serialVersionUID = -521799350297728246L;

	@FieldName
	private Long idAvatar = null;
	@FieldName(maxLength = 50)
	private String facebookId = null;
	@FieldName
	private String facebookAvatar = null;
	@FieldName(maxLength = 50)
	private String googleId = null;
	@FieldName
	private String googleAvatar = null;
	@FieldName(maxLength = 50)
	private String linkedinId = null;
	@FieldName
	private String linkedinAvatar = null;
	@FieldName
	private String gravatar = null;
	
	/**
	 * A derived value that preSave overwrites on every save, so a value set here directly does not
	 * survive saving.
	 */
	@FieldName
	private String avatar = null;

	@Override
	public void preSave() {
		this.makeAvatar();
	}

	private void makeAvatar() {
		this.setAvatar(Functions.soggettoAvatarUrl(this, true, false, false, null, null));
	}

	public Soggetto getSoggetto() {
		// Uses this row's own id, which equals the subject's id.
		return (Soggetto) getNavigable("soggetto", this.getId(), SoggettoPersister.getInstance());
	}

	public StorageFile getAvatarStorageFile() {
		return (StorageFile) getNavigable("idAvatar", this.getIdAvatar(), StorageFilePersister.getInstance());
	}

	/**
	 * A custom avatar means an uploaded file is referenced, whatever the social fields hold.
	 */
	public boolean hasCustomAvatar() {
		if (this.getIdAvatar() != null) {
			return true;
		}
		return false;
	}

	public boolean hasSocialAvatar() {
		// False only when gravatar and all three social avatar fields are empty according to
		// Util.isEmpty. Any one non-empty value counts.
		if (Util.isEmpty(this.getGravatar()) && Util.isEmpty(this.getGoogleAvatar()) && Util.isEmpty(this.getFacebookAvatar()) && Util.isEmpty(this.getLinkedinAvatar())) {
			return false;
		}
		return true;
	}

	public String getGravatar() {
		return gravatar;
	}

	public void setGravatar(String gravatar) {
		this.gravatar = gravatar;
	}

	public boolean hasAvatar() {
		if (hasCustomAvatar() || hasSocialAvatar()) {
			return true;
		}
		return false;
	}

	public String getSocialId(AuthenticationHandler.SocialLoginEnum social) {
		// Returns null for a null social and for any enum value without its own case.
		if (social != null) {
			switch (social) {
				case FACEBOOK:
					return getFacebookId();
				case GOOGLE:
					return getGoogleId();
				case LINKEDIN:
					return getLinkedinId();
				default:
					break;
			}
		}
		return null;
	}

	public String getSocialAvatar(AuthenticationHandler.SocialLoginEnum social) {
		if (social != null) {
			switch (social) {
				case FACEBOOK:
					return getFacebookAvatar();
				case GOOGLE:
					return getGoogleAvatar();
				case LINKEDIN:
					return getLinkedinAvatar();
				default:
					break;
			}
		}
		return null;
	}

	public void setSocialId(AuthenticationHandler.SocialLoginEnum social, String id) {
		// A null social, or an enum value without a case, leaves every field unchanged.
		if (social != null) {
			switch (social) {
				case FACEBOOK:
					setFacebookId(id);
					break;
				case GOOGLE:
					setGoogleId(id);
					break;
				case LINKEDIN:
					setLinkedinId(id);
					break;
				default:
					break;
			}
		}
	}

	public void setSocialAvatar(AuthenticationHandler.SocialLoginEnum social, String avatar) {
		if (social != null) {
			switch (social) {
				case FACEBOOK:
					setFacebookAvatar(avatar);
					break;
				case GOOGLE:
					setGoogleAvatar(avatar);
					break;
				case LINKEDIN:
					setLinkedinAvatar(avatar);
					break;
				default:
					break;
			}
		}
	}

	public Long getIdAvatar() {
		return idAvatar;
	}

	public void setIdAvatar(Long idAvatar) {
		this.idAvatar = idAvatar;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getFacebookAvatar() {
		return facebookAvatar;
	}

	public void setFacebookAvatar(String facebookAvatar) {
		this.facebookAvatar = facebookAvatar;
	}

	public String getGoogleId() {
		return googleId;
	}

	public void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public String getGoogleAvatar() {
		return googleAvatar;
	}

	public void setGoogleAvatar(String googleAvatar) {
		this.googleAvatar = googleAvatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLinkedinId() {
		return linkedinId;
	}

	public void setLinkedinId(String linkedinId) {
		this.linkedinId = linkedinId;
	}

	public String getLinkedinAvatar() {
		return linkedinAvatar;
	}

	public void setLinkedinAvatar(String linkedinAvatar) {
		this.linkedinAvatar = linkedinAvatar;
	}
}
