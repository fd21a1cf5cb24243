/*
 * Serves the logged-in user's own profile. item fills a ProfiloBean from the soggetto and account
 * attached to the request. save writes the edited soggetto, its primary email field and selected
 * account settings over one transactional connection. Other actions remove the avatar photo,
 * generate a TOTP secret, render a secret as a QR code PNG, and check a TOTP token. save and
 * eliminaFoto report failures as translated Transaction error messages, while the QR code action
 * only logs them.
 */
package it.jallara.servlet.profilo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import it.jallara.orm.ConnectionManager;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.AccountPersister;
import it.jallara.orm.persister.SoggettoCampoAggiuntivoPersister;
import it.jallara.orm.persister.SoggettoExtraPersister;
import it.jallara.orm.persister.SoggettoPersister;
import it.jallara.orm.persister.StorageFilePersister;
import it.jallara.orm.pojo.Account;
import it.jallara.orm.pojo.Soggetto;
import it.jallara.orm.pojo.SoggettoCampoAggiuntivo;
import it.jallara.orm.pojo.SoggettoExtra;
import it.jallara.orm.pojo.StorageFile;
import it.jallara.security.SecretManager;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.AppSettings;
import it.jallara.util.Util;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = { "/_gPRO_profilo" }, asyncSupported = true)
public class ProfiloServlet extends BeanServlet<Soggetto> {
	private static final long serialVersionUID = 9038914036654490800L;

	// Shared singleton persisters used by eliminaFoto, outside the explicit connection that save
	// opens.
	private static final SoggettoExtraPersister sep = SoggettoExtraPersister.getInstance();
	private static final StorageFilePersister sfp = StorageFilePersister.getInstance();

	@Override
	protected Class<? extends Persister<Soggetto>> getPersisterClass() {
		return SoggettoPersister.class;
	}

	@Override
	protected Class<? extends HttpServletBean<Soggetto>> getBeanClass() {
		return ProfiloBean.class;
	}

	@Override
	protected String getResource() {
		return "_profilo";
	}

	// The profile always comes from the request's own soggetto and account, never from a submitted
	// id, so this page only ever shows the current user.
	@Override
	public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
		ProfiloBean pojoBean = (ProfiloBean) bean;
		Account account = Transaction.getAccount(request);
		Soggetto soggetto = Transaction.getSoggetto(request);
		SoggettoExtra extra = soggetto.getExtra();
		pojoBean.setPojo(soggetto);
		pojoBean.setExtra(extra);
		pojoBean.setAccount(account);
		// The form starts with an empty password; save re-encodes a password only when a non-empty
		// one comes back.
		pojoBean.getAccount().setPassword(null);
		SoggettoCampoAggiuntivo sca = null;
		// The email field is filled only when the soggetto has a primary email record, otherwise
		// it stays at the bean's initial value.
		sca = soggetto.getEmailPrincipale();
		if (sca != null) {
			pojoBean.setEmail(sca.getValore());
		}
		return pageOrDefault(request, response, bean);
	}

	@Override
	public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Soggetto> bean) {
		try {
			// All three persisters share connection c, so the soggetto, email and account writes
			// are committed together by c.commit or undone by c.rollback. The outer catch covers
			// failures to open or close the connection itself.
			try (Connection c = ConnectionManager.getInstance().openConnectionForTransaction()) {
				SoggettoPersister spt = new SoggettoPersister(c);
				SoggettoCampoAggiuntivoPersister scapt = new SoggettoCampoAggiuntivoPersister(c);
				AccountPersister apt = new AccountPersister(c);
				try {
					ProfiloBean pojoBean = (ProfiloBean) bean;
					spt.save(pojoBean.getPojo());
					SoggettoCampoAggiuntivo sca = null;
					sca = bean.getPojo().getEmailPrincipale();
					// An empty submitted email removes the primary email record; otherwise the
					// existing record is reused, or a new one is created, and is tagged with the
					// configured email field id and marked principal.
					if (Util.isEmpty(pojoBean.getEmail())) {
						scapt.delete(sca);
					} else {
						if (sca == null) {
							sca = new SoggettoCampoAggiuntivo();
						}
						sca.setIdSoggetto(bean.getPojo().getId());
						sca.setIdCampoAggiuntivo(AppSettings.getIdCampoAggiuntivoEmail());
						sca.setValore(pojoBean.getEmail());
						sca.setPrincipale(Boolean.TRUE);
						scapt.save(sca);
					}
					// This header is set before the error check below, so it is sent even when the
					// account update is skipped.
					Transaction.setHeader(response, "soggetto-nominativo", bean.getPojo().getNominativo());
					// The account is updated and the transaction committed only when no error
					// message is present on the request; otherwise the method falls through to
					// return null without calling commit.
					if (Util.isEmpty(Transaction.getErrorMessage(request))) {
						// The account is reloaded from the database and only username, language,
						// two-factor flag, secret key and password are copied from the form, so
						// the other stored columns keep their values.
						Account account = apt.getByPrimaryKey(Transaction.getAccount(request));
						account.setUsername(pojoBean.getAccount().getUsername());
						account.setLingua(pojoBean.getAccount().getLingua());
						account.setAutenticazione2Fasi(pojoBean.getAccount().getAutenticazione2Fasi());
						account.setSecretKey(pojoBean.getAccount().getSecretKey());
						account.setLingua(pojoBean.getAccount().getLingua());
						// the password is changed only when a new one is given
						if (!Util.isEmpty(pojoBean.getAccount().getPassword())) {
							account.setPassword(SecretManager.clientPasswordEncode(pojoBean.getAccount().getPassword()));
						}
						apt.save(account);
						c.commit();
						Transaction.setStatusMessage(request, response, translate(request, "esito.aggiornato"));
						return null;
					}
				} catch (Exception e) {
					// Any failure in the writes rolls back everything done on c, and the
					// translated save error plus the exception message are reported.
					c.rollback();
					Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
					Transaction.setErrorDetails(request, response, e.getMessage());
				}
			}
		} catch (Exception e) {
			Transaction.setErrorMessage(request, response, translate(request, "errore.salva"));
			Transaction.setErrorDetails(request, response, e.getMessage());
		}
		return null;
	}

	// Removes the current user's avatar. The reference is cleared and saved before the stored file
	// is touched, so if deleting the file fails, the profile no longer points at it.
	public Page eliminaFoto(HttpServletRequest request, HttpServletResponse response, ProfiloBean bean) {
		try {
			Long id = Transaction.getSoggetto(request).getId();
			SoggettoExtra se = sep.getByPrimaryKey(id);
			// idAvatar is captured before being cleared so the StorageFile can still be looked up
			// afterwards.
			Long idAvatar = se.getIdAvatar();
			se.setIdAvatar(null);
			sep.save(se);
			if (idAvatar != null) {
				StorageFile avatar = sfp.getByPrimaryKey(idAvatar);
				avatar.deleteFile();
				sfp.delete(avatar);
			}
		} catch (Exception e) {
			Transaction.setErrorMessage(request, response, translate(request, "errore.elimina"));
			Transaction.setErrorDetails(request, response, e.getMessage());
		}
		return null;
	}

	// Only generates a fresh secret for the page rendered next; nothing is stored on the account
	// until save is called with that key.
	public Page totpSecretKey(HttpServletRequest request, HttpServletResponse response, ProfiloBean bean) {
		String key = SecretManager.generateTOTPSecretKey();
		Transaction.setAttribute(request, "TOTP_KEY", key);
		return pageOrDefault(request, response, bean);
	}

	// Streams a 200x200 PNG QR code straight to the response. The key comes from the "key"
	// parameter when present, otherwise from the account's stored secret.
	public Page totpSecretQRCode(HttpServletRequest request, HttpServletResponse response, ProfiloBean bean) {
		try {
			Account account = Transaction.getAccount(request);
			String key = Transaction.getParameter(request, "key");
			key = Util.isEmpty(key) ? account.getSecretKey() : key;
			String q = null;
			if (!Util.isEmpty(key)) {
				q = "otpauth://totp/{USER}?secret={SECRET}&issuer={APPNAME}".replace("{APPNAME}", Util.encodeURL(Util.trim(Application.getName()))).replace("{USER}", Util.encodeURL(account.getUsername())).replace("{SECRET}", Util.isEmpty(key) ? account.getSecretKey() : key);
			} else {
				// With no key anywhere, the code encodes this plain text instead, so an image is
				// still returned.
				q = "Invalid secret key";
			}
			QRCodeWriter w = new QRCodeWriter();
			Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
			// A margin of 0 removes the quiet zone around the QR symbol.
			hints.put(EncodeHintType.MARGIN, "0");
			BitMatrix bitMatrix = w.encode(q, BarcodeFormat.QR_CODE, 200, 200, hints);
			response.setContentType(Util.getContentType("png"));
			try (OutputStream os = response.getOutputStream()) {
				MatrixToImageWriter.writeToStream(bitMatrix, "png", os);
			}
		} catch (Exception e) {
			// Failures are only logged; no error message is set, and the method returns null as on
			// success.
			Util.logException(e);
		}
		return null;
	}
	
	public Page totpVerify(HttpServletRequest request, HttpServletResponse response, ProfiloBean bean) {
		String secret = Transaction.getParameter(request, "secret");
		String token = Transaction.getParameter(request, "token");
		// The result is sent back as the string "true" or "false" wrapped in PAGE_WRAPPER rather
		// than as a page.
		Transaction.setData(request, String.valueOf(SecretManager.verifyTOTP(secret, token)));
		return PAGE_WRAPPER;
	}

}
