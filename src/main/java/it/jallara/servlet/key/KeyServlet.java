/*
 * Manages translation keys and their texts in each language for one application at a time. Each
 * action builds its KeyPersister, KeyFinder or TranslationPersister from the application named on
 * the KeyBean, so one servlet reaches the store of whichever application the request names. search
 * records the user's language on the bean. item loads the key, its translation in that language
 * and the English and Italian reference texts. save writes the key and then the translation linked
 * to its id, and delete removes the translations before the key.
 */
package it.jallara.servlet.key;

import it.jallara.exception.PersisterException;
import it.jallara.orm.Persister;
import it.jallara.orm.persister.KeyFinder;
import it.jallara.orm.persister.KeyPersister;
import it.jallara.orm.persister.TranslationPersister;
import it.jallara.orm.pojo.Key;
import it.jallara.orm.pojo.Translation;
import it.jallara.servlet.BeanServlet;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.Page;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/_gPRO_key", asyncSupported = true)
public class KeyServlet extends BeanServlet<Key> {

	private static final long serialVersionUID = -6465809932425915542L;

	@Override
	protected Class<? extends Persister<Key>> getPersisterClass() {
		return KeyPersister.class;
	}

	@Override
	protected Class<? extends Persister<? extends Key>> getFinderClass() {
		return KeyFinder.class;
	}

	@Override
	protected Class<? extends HttpServletBean<Key>> getBeanClass() {
		return KeyBean.class;
	}	
	
	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		// Only the save and delete steps ask for the security check; every other step, such as
		// search or item, skips it.
		String step = Transaction.getStep(request);
		return step.equals("save") || step.equals("delete");
	}
	
	private static KeyPersister getKeyPersister(final KeyBean bean) {

		// The store name is TRANSLATIONS- followed by the application; for example, application
		// web gives TRANSLATIONS-web. All three helpers build the same name, so keys and
		// translations come from one store.
		return KeyPersister.getInstance("TRANSLATIONS-".concat(bean.getApplication()));
	}

	private static KeyFinder getKeyFinder(final KeyBean bean) {

		return KeyFinder.getInstance("TRANSLATIONS-".concat(bean.getApplication()));
	}
	
	private static TranslationPersister getTranslationPersister(final KeyBean bean) {

		return TranslationPersister.getInstance("TRANSLATIONS-".concat(bean.getApplication()));
	}
	
	/**
	 * Yields Util.trim of the stored text, passing null when no translation is found or the one
	 * found is not stored.
	 */
	private static String getByWordBundleLanguage(final TranslationPersister persister, final String word, final String bundle, final String language) {
		Translation t = persister.getByWordBundleLanguage(word, bundle, language);
		
		return Util.trim(t == null || !t.isStored() ? null : t.getValue());
	}
	@Override
	public Page search(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Key> bean) {
		KeyBean pojoBean = (KeyBean) bean;
		// Puts the transaction language on the bean before the inherited search, so the steps that
		// follow know which language to work on.
		pojoBean.setLanguage(Transaction.getLanguage(request));
		return super.search(request, response, bean);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Page items(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Key> bean) {

		// Searches with the finder for the application's store; an empty result adds the no-record
		// status message but still renders the page.
		KeyFinder finder = getKeyFinder((KeyBean) bean);
		
		bean.setPojosFromList(finder.search(bean, true));
		
		if (bean.getPojos().isEmpty()) {
			Transaction.setStatusMessage(request, response, translate(request, "esito.nessun-record-trovato"));
		}
		
		return pageOrDefault(request, response, bean);
	}

	@Override
	public Page item(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Key> bean) {
		KeyBean pojoBean = (KeyBean) bean;
		KeyPersister kp = getKeyPersister(pojoBean);
		TranslationPersister tp = getTranslationPersister(pojoBean);
		
		String value;
		
		Key key = kp.getByPrimaryKey(bean.getPojo().getId());
		// Starts from a blank translation in the bean's language; this is replaced only when the
		// key exists and is stored.
		Translation translation = new Translation();
		translation.setLanguage(pojoBean.getLanguage());
		
		if (key != null && key.isStored()) {
			translation = tp.getByWordBundleLanguage(key.getWord(), key.getBundle(), pojoBean.getLanguage());

			value = null;
			
			// English is skipped when editing English, and Italian when editing Italian. Each
			// first tries the key's bundle; if that text is empty and the key has a bundle, it
			// tries the same word with no bundle. For example, word w in bundle b with no English
			// text in b takes the English text of w with no bundle.
			if (!pojoBean.getLanguage().equalsIgnoreCase("en")) {
				value = getByWordBundleLanguage(tp, key.getWord(), key.getBundle(), "en");
				
				if (Util.isEmpty(value) && !Util.isEmpty(key.getBundle())) {
					value = getByWordBundleLanguage(tp, key.getWord(), null, "en");
				}
				
				pojoBean.setValueEn(value);
			}
			
			if (!pojoBean.getLanguage().equalsIgnoreCase("it")) {
				value = getByWordBundleLanguage(tp, key.getWord(), key.getBundle(), "it");
				
				if (Util.isEmpty(value) && !Util.isEmpty(key.getBundle())) {
					value = getByWordBundleLanguage(tp, key.getWord(), null, "it");
				}
				
				pojoBean.setValueIt(value);
			}
		}
		
		// The key lookup result is put on the bean even when nothing was found.
		pojoBean.setPojo(key);
		pojoBean.setTranslation(translation);

		return pageOrDefault(request, response, bean);
	}	
	
	@Override
	public Page save(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Key> bean) {
		KeyBean pojoBean = (KeyBean) bean;
		KeyPersister kp = getKeyPersister(pojoBean);
		TranslationPersister tp = getTranslationPersister(pojoBean);
		
		try {
			// The key is saved before the translation so that its id exists to link the
			// translation through idKey. A failure in either save skips the remaining steps and is
			// reported under errore.salva.
			kp.save(pojoBean.getPojo());
			
			pojoBean.getTranslation().setLanguage(pojoBean.getLanguage());
			pojoBean.getTranslation().setIdKey(pojoBean.getPojo().getId());
			
			tp.save(pojoBean.getTranslation());
		} catch (PersisterException e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.salva"), e);
		}
		
		return null;
	}	
	
	@Override
	public Page delete(HttpServletRequest request, HttpServletResponse response, HttpServletBean<Key> bean) {

		KeyBean pojoBean = (KeyBean) bean;
		KeyPersister kp = getKeyPersister(pojoBean);
		TranslationPersister tp = getTranslationPersister(pojoBean);
		
		try {
			// Translations that point to the key are deleted first, then the key itself; if the
			// first delete fails, the key is kept and the error is reported under errore.elimina.
			tp.deleteByFilter("idKey", pojoBean.getPojo().getId());
			kp.delete(pojoBean.getPojo());
		} catch (PersisterException e) {
			Transaction.setErrorByExceptionMessage(request, response, translate(request, "errore.elimina"), e);
		}
		
		return null;
	}
	
}
