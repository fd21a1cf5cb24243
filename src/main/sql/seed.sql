-- Rows a fresh install needs to start and log in; load after schema.sql:
--   mariadb hosting < src/main/sql/seed.sql
--
-- Explicit ids so that the rows link to each other. Login: username admin, password admin
-- (to be changed at once from the profile). No _EXPIRATION setting: the expiry check stays in force.

SET NAMES utf8mb4;

-- Settings read at start (Application) and by the layout.
INSERT INTO `_gpro_settings` (`id`, `code`, `value`) VALUES
(1, '_DEFAULT-LANGUAGE', 'it'),
(2, '_LANGUAGES', 'it,en'),
(3, '_DATA-ENCODING', 'UTF-8'),
(4, '_PAGE-SIZE', '50'),
(5, '_TIMEZONE', 'Europe/Rome'),
(6, '_DEFAULT-LAYOUT', 'default'),
(7, '_DEFAULT-STYLE', 'default'),
(8, '_NAME', 'Pannello hosting');

-- Mail (reset password): the local SMTP server of bin/smtp.
INSERT INTO `_gpro_settings` (`code`, `value`) VALUES
('_SMTP.HOST', 'localhost'),
('_SMTP.PORT', '3025'),
('_SMTP.FROM-ADDRESS', 'noreply@localhost'),
('_SMTP.FROM-NAME', 'Pannello hosting');

-- Additional field types, looked up by codice in it.jallara.util.AppSettings.
INSERT INTO `_gpro_campiAggiuntivi` (`id`, `codice`) VALUES
(1, 'EMAIL'),
(2, 'TELEFONO'),
(3, 'PEC'),
(4, 'WEB'),
(5, 'CODICE-DESTINATARIO');

-- Subjects: 1 = the administrator, 2 = the default owner (a company).
INSERT INTO `_gpro_soggetti` (`id`, `azienda`, `nome`, `cognome`, `ragioneSociale`, `nominativo`, `codiceFiscale`, `partitaIva`, `dataNascita`, `luogoNascita`) VALUES
(1, 0, 'Admin', 'Admin', NULL, 'Admin Admin', NULL, NULL, NULL, NULL),
(2, 1, NULL, NULL, 'Acme S.r.l.', 'Acme S.r.l.', NULL, NULL, NULL, NULL);

INSERT INTO `_gpro_soggettiExtra` (`id`, `idAvatar`, `facebookId`, `facebookAvatar`, `googleId`, `googleAvatar`, `linkedinId`, `linkedinAvatar`, `gravatar`, `avatar`) VALUES
(1, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL);

INSERT INTO `_gpro_titolari` (`id`, `predefinito`) VALUES
(2, 1);

-- Principal e-mail of the administrator (field type 1 = EMAIL).
INSERT INTO `_gpro_soggetticampiaggiuntivi` (`id`, `idSoggetto`, `idCampoAggiuntivo`, `valore`, `etichetta`, `note`, `principale`) VALUES
(1, 1, 1, 'admin@localhost', NULL, NULL, 1);

-- Account admin / admin: password = SecretManager.clientPasswordEncode(SecretManager.md5Encode("admin")),
-- i.e. the lower-case hex SHA-256 of the lower-case hex MD5 of "admin".
INSERT INTO `_gpro_accounts` (`id`, `idSoggetto`, `username`, `password`, `bloccato`, `codiceSblocco`, `sessioniMultiple`, `secretKey`, `autenticazione2Fasi`, `scadenza`, `scadenzaPassword`, `aggiornaPassword`, `lingua`, `layout`, `style`) VALUES
(1, 1, 'admin', '465c194afb65670f38322df087f0a9bb225cc257e43eb4ac5a0c98ef5b3173ac', 0, NULL, 1, NULL, 0, NULL, NULL, 0, 'it', NULL, NULL);

-- Administrator role: sees every function and passes every authorization check.
INSERT INTO `_gpro_ruoli` (`id`, `nome`, `descrizione`, `admin`) VALUES
(1, 'admin', 'Amministratore', 1);

INSERT INTO `_gpro_accountsruoli` (`id`, `idAccount`, `idRuolo`) VALUES
(1, 1, 1);

-- Authorizations checked by application.servlet.setting.SettingServlet for non-admin roles.
INSERT INTO `_gpro_autorizzazioni` (`id`, `codice`, `nome`, `descrizione`) VALUES
(1, 'MASTERSQL', 'Master SQL', 'Modifica delle impostazioni del server SQL'),
(2, 'BACKUPADV', 'Backup avanzato', 'Modifica delle impostazioni avanzate dei backup'),
(3, 'WORDPRESS', 'WordPress', 'Modifica delle impostazioni di WordPress');

INSERT INTO `_gpro_autorizzazioniruoli` (`id`, `idAutorizzazione`, `idRuolo`) VALUES
(1, 1, 1),
(2, 2, 1),
(3, 3, 1);

-- Menu: url = servlet path without the leading slash.
INSERT INTO `_gpro_funzioni` (`id`, `idSuper`, `url`, `posizione`, `menu`) VALUES
(1, NULL, 'home', 1, 1),
(2, NULL, 'virtualHost', 2, 1),
(3, NULL, 'dominio', 3, 1),
(4, NULL, 'wordpressModel', 4, 1),
(5, NULL, 'setting', 5, 1),
(6, NULL, 'system', 6, 1),
(7, NULL, '_gPRO_soggetto', 7, 1),
(8, NULL, '_gPRO_titolare', 8, 1),
(9, NULL, '_gPRO_account', 9, 1),
(10, NULL, '_gPRO_iva', 10, 1),
(11, NULL, '_gPRO_valuta', 11, 1),
(12, NULL, '_gPRO_conto', 12, 1),
(13, NULL, '_gPRO_contatto', 13, 1),
(14, NULL, '_gPRO_modalitaPagamento', 14, 1),
(15, NULL, '_gPRO_terminePagamento', 15, 1),
(16, NULL, '_gPRO_famigliaUnitaMisura', 16, 1),
(17, NULL, '_gPRO_help', 17, 1),
(18, NULL, '_gPRO_key', 18, 1),
(19, NULL, '_gPRO_profilo', 19, 1);

INSERT INTO `_gpro_funzioniruoli` (`id`, `idFunzione`, `idRuolo`) VALUES
(1, 1, 1),
(2, 2, 1),
(3, 3, 1),
(4, 4, 1),
(5, 5, 1),
(6, 6, 1),
(7, 7, 1),
(8, 8, 1),
(9, 9, 1),
(10, 10, 1),
(11, 11, 1),
(12, 12, 1),
(13, 13, 1),
(14, 14, 1),
(15, 15, 1),
(16, 16, 1),
(17, 17, 1),
(18, 18, 1),
(19, 19, 1);

-- Countries (ISO 3166 alpha-2), their language and EU membership.
INSERT INTO `_gpro_nazioni` (`id`, `codice`, `lingua`, `cee`) VALUES
(1, 'IT', 'it', 1),
(2, 'FR', 'fr', 1),
(3, 'DE', 'de', 1),
(4, 'ES', 'es', 1),
(5, 'GB', 'en', 0),
(6, 'US', 'en', 0),
(7, 'CH', 'it', 0);

-- Italian texts. `keys`.`word` is the key in lower case, bundle '' = common to every servlet.
-- Translator applies the case of the key as written in the code: all upper -> upper,
-- first letter upper (e.g. Accesso-negato) -> first letter upper, otherwise as stored.
INSERT INTO `keys` (`id`, `word`, `bundle`, `note`) VALUES
-- outcomes and errors of the servlets
(1, 'esito.nessun-record-trovato', '', NULL),
(2, 'esito.scheda-precedentemente-eliminata', '', NULL),
(3, 'esito.inserito', '', NULL),
(4, 'esito.aggiornato', '', NULL),
(5, 'esito.eliminato', '', NULL),
(6, 'errore.salva', '', NULL),
(7, 'errore.elimina', '', NULL),
(8, 'errore.staging', '', NULL),
(9, 'errore.staging.database_mancante', '', NULL),
(10, 'staging_avviato', '', NULL),
(11, 'backup_avviato_check_status', '', NULL),
(12, 'restore_avviato_check_status', '', NULL),
-- login
(13, 'accesso-negato', '', NULL),
(14, 'credenziali-non-valide', '', NULL),
(15, 'account-scaduto', '', NULL),
(16, 'account-scaduto-details', '', '{EXPIRATION} = data di scadenza dell''account'),
(17, 'account-bloccato', '', NULL),
(18, 'totp-non-valido', '', NULL),
(19, 'utente_non_trovato', '', NULL),
-- entity names (getPojoNameKeySingular / getPojoNameKeyPlural of the beans)
(20, 'chiave[singolare]', '', NULL),
(21, 'chiave[plurale]', '', NULL),
(22, 'aliquota_iva[singolare]', '', NULL),
(23, 'aliquota_iva[plurale]', '', NULL),
(24, 'conto[singolare]', '', NULL),
(25, 'conto[plurale]', '', NULL),
(26, 'famiglia_unità_misura[singolare]', '', NULL),
(27, 'famiglia_unità_misura[plurale]', '', NULL),
(28, 'modalità_pagamento[singolare]', '', NULL),
(29, 'modalità_pagamento[plurale]', '', NULL),
(30, 'termine_pagamento[singolare]', '', NULL),
(31, 'termine_pagamento[plurale]', '', NULL),
(32, 'titolare[singolare]', '', NULL),
(33, 'titolare[plurale]', '', NULL),
(34, 'valuta[singolare]', '', NULL),
(35, 'valuta[plurale]', '', NULL),
(36, 'impostazione[singolare]', '', NULL),
(37, 'impostazione[plurale]', '', NULL),
(38, 'unità_misura[singolare]', '', NULL),
(39, 'unità_misura[plurale]', '', NULL),
(40, 'dominio', '', 'nome di entita'' (DominioBean, VirtualHostBean) e voce di menu (url dominio): un solo testo per i due usi'),
(41, 'domini', '', NULL),
(42, 'modello_wordpress', '', NULL),
(43, 'modelli_wordpress', '', NULL),
-- menu labels: word = url of the function in lower case
(44, 'home', '', NULL),
(45, 'virtualhost', '', NULL),
(46, 'wordpressmodel', '', NULL),
(47, 'setting', '', NULL),
(48, 'system', '', NULL),
(49, '_gpro_soggetto', '', NULL),
(50, '_gpro_titolare', '', NULL),
(51, '_gpro_account', '', NULL),
(52, '_gpro_iva', '', NULL),
(53, '_gpro_valuta', '', NULL),
(54, '_gpro_conto', '', NULL),
(55, '_gpro_contatto', '', NULL),
(56, '_gpro_modalitapagamento', '', NULL),
(57, '_gpro_terminepagamento', '', NULL),
(58, '_gpro_famigliaunitamisura', '', NULL),
(59, '_gpro_help', '', NULL),
(60, '_gpro_key', '', NULL),
(61, '_gpro_profilo', '', NULL);

INSERT INTO `translations` (`id`, `idKey`, `language`, `value`) VALUES
(1, 1, 'it', 'Nessun elemento trovato'),
(2, 2, 'it', 'La scheda è già stata eliminata'),
(3, 3, 'it', 'Inserimento completato'),
(4, 4, 'it', 'Modifiche salvate'),
(5, 5, 'it', 'Eliminazione completata'),
(6, 6, 'it', 'Errore durante il salvataggio'),
(7, 7, 'it', 'Errore durante l''eliminazione'),
(8, 8, 'it', 'Errore durante la copia in staging'),
(9, 9, 'it', 'Manca il database da copiare in staging'),
(10, 10, 'it', 'Copia in staging avviata'),
(11, 11, 'it', 'Backup avviato: controllarne lo stato tra le attività del sito'),
(12, 12, 'it', 'Ripristino avviato: controllarne lo stato tra le attività del sito'),
(13, 13, 'it', 'Accesso negato'),
(14, 14, 'it', 'Nome utente o password non validi'),
(15, 15, 'it', 'Account scaduto'),
(16, 16, 'it', 'L''account è scaduto il {EXPIRATION}'),
(17, 17, 'it', 'Account bloccato o codice di sblocco errato'),
(18, 18, 'it', 'Codice di verifica a due fattori non valido'),
(19, 19, 'it', 'Utente non trovato'),
(20, 20, 'it', 'chiave'),
(21, 21, 'it', 'chiavi'),
(22, 22, 'it', 'aliquota IVA'),
(23, 23, 'it', 'aliquote IVA'),
(24, 24, 'it', 'conto'),
(25, 25, 'it', 'conti'),
(26, 26, 'it', 'famiglia di unità di misura'),
(27, 27, 'it', 'famiglie di unità di misura'),
(28, 28, 'it', 'modalità di pagamento'),
(29, 29, 'it', 'modalità di pagamento'),
(30, 30, 'it', 'termine di pagamento'),
(31, 31, 'it', 'termini di pagamento'),
(32, 32, 'it', 'titolare'),
(33, 33, 'it', 'titolari'),
(34, 34, 'it', 'valuta'),
(35, 35, 'it', 'valute'),
(36, 36, 'it', 'impostazione'),
(37, 37, 'it', 'impostazioni'),
(38, 38, 'it', 'unità di misura'),
(39, 39, 'it', 'unità di misura'),
(40, 40, 'it', 'Dominio'),
(41, 41, 'it', 'domini'),
(42, 42, 'it', 'modello WordPress'),
(43, 43, 'it', 'modelli WordPress'),
(44, 44, 'it', 'Home'),
(45, 45, 'it', 'Virtual host'),
(46, 46, 'it', 'Modelli WordPress'),
(47, 47, 'it', 'Impostazioni'),
(48, 48, 'it', 'Sistema'),
(49, 49, 'it', 'Soggetti'),
(50, 50, 'it', 'Titolari'),
(51, 51, 'it', 'Account'),
(52, 52, 'it', 'Aliquote IVA'),
(53, 53, 'it', 'Valute'),
(54, 54, 'it', 'Conti'),
(55, 55, 'it', 'Contatti'),
(56, 56, 'it', 'Modalità di pagamento'),
(57, 57, 'it', 'Termini di pagamento'),
(58, 58, 'it', 'Famiglie di unità di misura'),
(59, 59, 'it', 'Guida'),
(60, 60, 'it', 'Traduzioni'),
(61, 61, 'it', 'Profilo');

-- Login page, shell and home.
INSERT INTO `keys` (`word`, `bundle`) VALUES ('utente', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Utente');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('password', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Password');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nuova-password', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nuova password');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice-sblocco', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice di sblocco');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice-totp', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice di verifica (app di autenticazione)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('accedi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Accedi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('esci', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Esci');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('password-dimenticata', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Password dimenticata?');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('invia-nuova-password', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Invia una nuova password');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('password-inviata', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Una nuova password è stata inviata all''indirizzo e-mail dell''account');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice-conferma', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice di conferma (ricevuto per e-mail)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice-inviato', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Un codice di conferma è stato inviato all''indirizzo e-mail dell''account: inseriscilo per ricevere la nuova password');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('applicazione-scaduta', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Applicazione scaduta');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('benvenuto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Benvenuto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('titolare', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Titolare');

-- Reference tables: buttons and field names.
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cerca', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cerca');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nuovo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nuovo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('pagina', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Pagina');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('elimina-selezionati', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Elimina i selezionati');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('salva', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Salva');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('elimina', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Elimina');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('elenco', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Elenco');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nome', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nome');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('descrizione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Descrizione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('note', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Note');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aliquota', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aliquota %');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('idsoggetto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Soggetto (id)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('etichetta', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Etichetta');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('banca', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Banca');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('filiale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Filiale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('abi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'ABI');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cab', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'CAB');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('iban', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'IBAN');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('numero', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Numero');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('bic', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'BIC');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codicesdi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice SDI');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('datibancari', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Dati bancari');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('idsuper', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Superiore (id)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('chiave', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Chiave');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('titolo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Titolo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('testo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Testo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('word', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Parola');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('bundle', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Bundle');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('periodicita', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Periodicità');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('durata', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Durata');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('finemese', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Fine mese');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('posticipo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Posticipo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('percentuale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Percentuale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('percentualeiva', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Percentuale IVA');

-- PHP versions offered to the virtual hosts; bin/macchina sets PHP-DEFAULT-VERSION to an installed one.
INSERT INTO `phps` (`codice`, `versione`, `installato`) VALUES ('82', '8.2', 1);
INSERT INTO `phps` (`codice`, `versione`, `installato`) VALUES ('83', '8.3', 1);

-- Reference tables: due dates of the payment terms, help, keys and languages.
INSERT INTO `keys` (`word`, `bundle`) VALUES ('scadenze', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Scadenze');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-scadenza', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi una scadenza');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('rimuovi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Rimuovi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('giorni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'giorni');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('mesi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'mesi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('anni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'anni');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('modifica', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Modifica');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nuova-sotto-voce', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nuova sotto-voce');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('indice', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indice');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('applicazione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Applicazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('traduzioni-applicazione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Testi del pannello (APP)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('traduzioni-comuni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Testi comuni del framework (COMMON)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('lingua', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Lingua');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('lingua.it', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Italiano');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('lingua.en', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Inglese');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('da-tradurre', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Solo da tradurre');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('traduzione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Traduzione');

-- System and settings pages.
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cpu', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'CPU');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('totale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Totale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('usato', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Usato');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('disponibile', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Disponibile');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('memoria', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Memoria');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ram', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'RAM');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('swap', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Swap');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('disco', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Disco');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('log', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Log');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('siti', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Siti');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('servizi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Servizi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('server-web', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Server web');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('mysql', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'MySQL');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('stato.active', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'attivo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('stato.inactive', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'fermo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('stato.waiting', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'in attesa');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('stato.unknown', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'sconosciuto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('avvia', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Avvia');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ferma', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Ferma');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiorna', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiorna');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('versione-php', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Versione PHP predefinita');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('password-mysql-master', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Password dell''utente MySQL master');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('backup', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Backup');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('backup-serie', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Serie di backup automatici');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('backup-turni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Turni per serie');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('backup-ftp', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Copia dei backup via FTP');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'WordPress');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-admin-utente', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Utente amministratore delle nuove installazioni');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-admin-password', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Password dell''amministratore');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-admin-email', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'E-mail dell''amministratore');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-lingue', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Lingue (una per riga, la prima per le nuove installazioni)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-temi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Temi del catalogo (uno slug per riga)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('wordpress-plugin', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Plugin del catalogo (uno slug per riga)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ip-white-list', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'IP ammessi dal firewall (uno per riga: ip;commento)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('repository-temi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Temi caricati nel repository');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('repository-plugin', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Plugin caricati nel repository');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nessun-file', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nessun file');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('file-troppo-grande', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'File oltre la dimensione massima');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('server', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Server');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nome-server', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nome del server');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('indirizzo-ipv4', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indirizzo IPv4');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('indirizzo-ipv6', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indirizzo IPv6');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella-configurazione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cartella della configurazione del server web');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella-siti', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cartella dei siti');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella-backup', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cartella dei backup');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella-repository-wordpress', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Repository WordPress');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella-script', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cartella degli script');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('dispositivo-disco', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Disco controllato');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('utente-web', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Utente e gruppo dei siti');

-- Hosting panel II: virtual host, domains, WordPress models.
INSERT INTO `keys` (`word`, `bundle`) VALUES ('virtual-host-totali', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Virtual host totali');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('stato', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Stato');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('attivita', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Attività in corso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('operazione-1', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Backup in corso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('operazione-2', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Ripristino in corso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('operazione-3', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Staging in corso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('sospeso', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Sospeso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('database', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Database');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('allegati', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Allegati');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('riattiva', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Riattiva');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('sospendi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Sospendi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('staging', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Staging');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-alias', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi alias');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('alias', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Alias');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-database', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi database');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cartella', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cartella');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('sola-lettura', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Sola lettura');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-ftp', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi utente FTP');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('esegui-backup', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Esegui backup');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('data', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Data');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('dimensione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Dimensione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ripristina', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Ripristina');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('versione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Versione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('leggi-versione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Leggi la versione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiornamenti', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiornamenti disponibili');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('sblocca-xmlrpc', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Sblocca xmlrpc');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('blocca-xmlrpc', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Blocca xmlrpc');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('installa-wordpress', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Installa WordPress');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('dominio-staging', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Dominio di staging');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('staging-manuale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Dominio di staging completo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('avvia-staging', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Avvia lo staging');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('lingue', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Lingue');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('temi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Temi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('carica-tema', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Carica un tema (zip)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('plugin', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Plugin');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('carica-plugin', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Carica un plugin (zip)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('https', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'HTTPS');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('httpsredirect', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Redirezione a HTTPS');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('statistiche', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Statistiche');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cdn', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'CDN');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cdnpath', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Percorso CDN');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('spazioquota', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Quota disco (MB)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('url', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'URL');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('www', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'www');

-- Subjects, owners, contacts, accounts and profile: a role that sees only the home and its own profile, and the texts.
INSERT INTO `_gpro_ruoli` (`nome`, `descrizione`, `admin`) VALUES ('utente', 'Utente', 0);
INSERT INTO `_gpro_funzioniruoli` (`idFunzione`, `idRuolo`) SELECT f.`id`, r.`id` FROM `_gpro_funzioni` f, `_gpro_ruoli` r WHERE f.`url` IN ('home', '_gPRO_profilo') AND r.`nome` = 'utente';
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-allegati', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi allegati');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-contatto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi un contatto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-indirizzo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi un indirizzo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiungi-telefono', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Aggiungi un telefono');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('attiva', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Attiva');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('chiave-totp', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Chiave');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codice-valido', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice valido');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('elimina-foto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Elimina la foto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nuova-chiave-totp', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nuova chiave per l''app di autenticazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nuovo-account', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nuovo account');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('soggetto-gia-presente', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Esiste già un soggetto con questo dato');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('totp-istruzioni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Inquadra il QR code con l''app di autenticazione (o scrivi la chiave), poi verifica il codice che mostra e salva.');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('username-occupato', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nome utente già in uso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('verifica', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Verifica');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('aggiornapassword', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Password da cambiare al prossimo accesso');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('autenticazione2fasi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Autenticazione a due fattori');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('azienda', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Azienda');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('bloccato', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Bloccato');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cap', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'CAP');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('civico', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Civico');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codicedestinatario', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice destinatario');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codicefiscale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice fiscale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('codicesblocco', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Codice di sblocco');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('cognome', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Cognome');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('contatti', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Contatti');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('datanascita', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Data di nascita');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('email', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'E-mail');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('foto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Foto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('frazione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Frazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('idnazione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('idindirizzo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indirizzo (id)');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('indirizzi', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indirizzi');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('indirizzo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Indirizzo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('latitudine', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Latitudine');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('localita', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Località');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('longitudine', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Longitudine');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('luogonascita', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Luogo di nascita');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nazionecodice', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nazionelingua', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Lingua della nazione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('nominativo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nominativo');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('partitaiva', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Partita IVA');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('pec', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'PEC');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('percorso', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Via');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('predefinito', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Predefinito');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('principale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Principale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('provincia', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Provincia');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ragionesociale', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Ragione sociale');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('regione', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Regione');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('ruoli', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Ruoli');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('scadenza', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Scadenza');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('scadenzapassword', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Scadenza della password');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('sessionimultiple', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Più sessioni contemporanee');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('soggetto', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Soggetto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('soggettonominativo', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Soggetto');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('telefoni', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Telefoni');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('telefono', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Telefono');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('username', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Nome utente');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('web', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Sito web');
INSERT INTO `keys` (`word`, `bundle`) VALUES ('pattern', '');
INSERT INTO `translations` (`idKey`, `language`, `value`) VALUES (LAST_INSERT_ID(), 'it', 'Modello');
