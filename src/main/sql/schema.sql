-- Schema of the hosting panel database (MariaDB / MySQL, InnoDB, utf8mb4).
--
-- Load into an empty database, then seed.sql:
--   mariadb hosting < src/main/sql/schema.sql
--   mariadb hosting < src/main/sql/seed.sql
--
-- Rules followed (see the ORM in src/main/java/it/jallara/orm):
-- * table names as written in @TableName, mixed case included (_gpro_campiAggiuntivi,
--   _gpro_soggettiExtra, _gpro_storageFiles): the connections use lowercase=false and
--   MariaDB on Linux keeps table names case-sensitive (lower_case_table_names=0);
-- * column = Java field name of every @FieldName field of the pojo and its superclasses;
--   the Rich subclasses share the table of their base class and add no columns here;
-- * primary key `id` BIGINT AUTO_INCREMENT, read back through the JDBC generated keys;
--   _gpro_titolari and _gpro_soggettiExtra share the id of _gpro_soggetti (no AUTO_INCREMENT);
-- * the ORM INSERT lists every mapped column and binds NULL for every null field, so a
--   DEFAULT never applies: Boolean and number columns a form may leave empty are NULL-able,
--   NOT NULL is kept on required strings and on the ids/values the code always sets;
-- * Boolean -> TINYINT(1), Long -> BIGINT, Integer -> INT, Double -> DOUBLE,
--   java.util.Date -> DATETIME, Day -> DATE, String -> VARCHAR(maxLength) or TEXT;
-- * `keys` and `translations` (connections TRANSLATIONS-APP, TRANSLATIONS-COMMON and
--   TRANSLATIONS-<application>) live in this same database.

SET NAMES utf8mb4;

-- DEFAULT connection: it.jallara.orm.pojo tables
CREATE TABLE `_gpro_soggetti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `azienda` TINYINT(1) NULL,
  `nome` VARCHAR(50) NULL,
  `cognome` VARCHAR(50) NULL,
  `ragioneSociale` VARCHAR(100) NULL,
  `nominativo` VARCHAR(101) NOT NULL,
  `codiceFiscale` VARCHAR(30) NULL,
  `partitaIva` VARCHAR(30) NULL,
  `dataNascita` DATE NULL,
  `luogoNascita` VARCHAR(100) NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_titolari` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `predefinito` TINYINT(1) NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_soggettiExtra` (
  `id` BIGINT NOT NULL PRIMARY KEY,
  `idAvatar` BIGINT NULL,
  `facebookId` VARCHAR(50) NULL,
  `facebookAvatar` VARCHAR(1024) NULL,
  `googleId` VARCHAR(50) NULL,
  `googleAvatar` VARCHAR(1024) NULL,
  `linkedinId` VARCHAR(50) NULL,
  `linkedinAvatar` VARCHAR(1024) NULL,
  `gravatar` VARCHAR(1024) NULL,
  `avatar` VARCHAR(1024) NULL,
  KEY (`facebookId`), KEY (`googleId`), KEY (`linkedinId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_accounts` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NOT NULL,
  `username` VARCHAR(100) NOT NULL,
  `password` VARCHAR(255) NULL,
  `bloccato` TINYINT(1) NULL,
  `codiceSblocco` VARCHAR(20) NULL,
  `sessioniMultiple` TINYINT(1) NULL,
  `secretKey` VARCHAR(16) NULL,
  `autenticazione2Fasi` TINYINT(1) NULL,
  `scadenza` DATETIME NULL,
  `scadenzaPassword` DATETIME NULL,
  `aggiornaPassword` TINYINT(1) NULL,
  `lingua` VARCHAR(2) NULL,
  `layout` VARCHAR(25) NULL,
  `style` VARCHAR(25) NULL,
  UNIQUE KEY (`username`), KEY (`idSoggetto`), KEY (`codiceSblocco`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_ruoli` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `nome` VARCHAR(100) NOT NULL,
  `descrizione` TEXT NULL,
  `admin` TINYINT(1) NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_accountsruoli` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idAccount` BIGINT NOT NULL,
  `idRuolo` BIGINT NOT NULL,
  UNIQUE KEY (`idAccount`, `idRuolo`), KEY (`idRuolo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_autorizzazioni` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(50) NULL,
  `nome` VARCHAR(100) NOT NULL,
  `descrizione` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_autorizzazioniruoli` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idAutorizzazione` BIGINT NOT NULL,
  `idRuolo` BIGINT NOT NULL,
  UNIQUE KEY (`idAutorizzazione`, `idRuolo`), KEY (`idRuolo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_funzioni` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSuper` BIGINT NULL,
  `url` VARCHAR(50) NOT NULL,
  `posizione` INT NULL,
  `menu` TINYINT(1) NULL,
  KEY (`idSuper`), KEY (`url`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_funzioniruoli` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idFunzione` BIGINT NOT NULL,
  `idRuolo` BIGINT NOT NULL,
  UNIQUE KEY (`idFunzione`, `idRuolo`), KEY (`idRuolo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_settings` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `code` VARCHAR(100) NOT NULL,
  `value` TEXT NULL,
  UNIQUE KEY (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_helps` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSuper` BIGINT NULL,
  `chiave` VARCHAR(25) NULL,
  `titolo` VARCHAR(100) NULL,
  `testo` TEXT NOT NULL,
  KEY (`idSuper`), KEY (`chiave`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_nazioni` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(2) NOT NULL,
  `lingua` VARCHAR(2) NOT NULL,
  `cee` TINYINT(1) NULL,
  UNIQUE KEY (`codice`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_indirizzi` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `pattern` TEXT NULL,
  `idNazione` BIGINT NULL,
  `percorso` VARCHAR(100) NULL,
  `civico` VARCHAR(10) NULL,
  `localita` VARCHAR(100) NULL,
  `frazione` VARCHAR(100) NULL,
  `cap` VARCHAR(10) NULL,
  `provincia` VARCHAR(25) NULL,
  `regione` VARCHAR(100) NULL,
  `latitudine` DOUBLE NULL,
  `longitudine` DOUBLE NULL,
  KEY (`idNazione`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_soggettiindirizzi` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NOT NULL,
  `idIndirizzo` BIGINT NOT NULL,
  `principale` TINYINT(1) NULL,
  `etichetta` VARCHAR(255) NULL,
  `telefono` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `note` TEXT NULL,
  KEY (`idSoggetto`), KEY (`idIndirizzo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_campiAggiuntivi` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(100) NOT NULL,
  UNIQUE KEY (`codice`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_soggetticampiaggiuntivi` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NOT NULL,
  `idCampoAggiuntivo` BIGINT NOT NULL,
  `valore` VARCHAR(255) NOT NULL,
  `etichetta` VARCHAR(255) NULL,
  `note` TEXT NULL,
  `principale` TINYINT(1) NULL,
  KEY (`idSoggetto`), KEY (`idCampoAggiuntivo`), KEY (`valore`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_storageFiles` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `nome` VARCHAR(255) NOT NULL,
  `posizione` VARCHAR(1024) NOT NULL,
  `dimensione` BIGINT NOT NULL,
  `data` DATETIME NOT NULL,
  `s3` TINYINT(1) NULL,
  `etichetta` VARCHAR(255) NULL,
  `note` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_soggettiallegati` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NOT NULL,
  `idAllegato` BIGINT NOT NULL,
  KEY (`idSoggetto`), KEY (`idAllegato`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_legami` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NOT NULL,
  `nome` VARCHAR(100) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `ruoloSoggetto1` VARCHAR(100) NOT NULL,
  `ruoloSoggetto2` VARCHAR(100) NOT NULL,
  `simmetrico` TINYINT(1) NULL,
  UNIQUE KEY (`codice`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_soggettilegami` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idLegame` BIGINT NOT NULL,
  `idSoggetto1` BIGINT NOT NULL,
  `idSoggetto2` BIGINT NOT NULL,
  `note` TEXT NULL,
  KEY (`idLegame`), KEY (`idSoggetto1`), KEY (`idSoggetto2`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_modalitapagamenti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `codiceSdi` VARCHAR(4) NULL,
  `datiBancari` INT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_terminipagamenti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_scadenzeterminipagamenti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idTerminePagamento` BIGINT NOT NULL,
  `periodicita` INT NULL,
  `durata` INT NULL,
  `fineMese` TINYINT(1) NULL,
  `posticipo` INT NULL,
  `percentuale` DOUBLE NULL,
  `percentualeIva` DOUBLE NULL,
  KEY (`idTerminePagamento`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_iva` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `aliquota` DOUBLE NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_valute` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_famiglieunitamisura` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(25) NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_unitamisura` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idFamiglia` BIGINT NOT NULL,
  `codice` VARCHAR(25) NOT NULL,
  `nome` VARCHAR(200) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `ratio` DOUBLE NULL,
  KEY (`idFamiglia`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_contatti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NULL,
  `nominativo` VARCHAR(255) NULL,
  `telefono` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `note` TEXT NULL,
  KEY (`idSoggetto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `_gpro_conti` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idSoggetto` BIGINT NULL,
  `etichetta` VARCHAR(255) NULL,
  `banca` VARCHAR(255) NULL,
  `filiale` VARCHAR(255) NULL,
  `abi` VARCHAR(5) NULL,
  `cab` VARCHAR(5) NULL,
  `iban` VARCHAR(34) NULL,
  `numero` VARCHAR(30) NULL,
  `bic` VARCHAR(11) NULL,
  `note` TEXT NULL,
  KEY (`idSoggetto`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- DEFAULT connection: application.orm.pojo tables
CREATE TABLE `domini` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `nome` VARCHAR(50) NOT NULL,
  `www` TINYINT(1) NULL,
  `url` VARCHAR(255) NULL,
  KEY (`nome`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `phps` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `codice` VARCHAR(4) NOT NULL,
  `versione` VARCHAR(5) NOT NULL,
  `installato` TINYINT(1) NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `tasks` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idVirtualHost` BIGINT NOT NULL,
  `operazione` INT NOT NULL,
  `dataInizio` DATETIME NOT NULL,
  `dataFine` DATETIME NULL,
  KEY (`idVirtualHost`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `virtualhosts` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `idDominio` BIGINT NOT NULL,
  `idPhp` BIGINT NULL,
  `idStage` BIGINT NULL,
  `idTaskAttivo` BIGINT NULL,
  `https` TINYINT(1) NULL,
  `httpsRedirect` TINYINT(1) NULL,
  `wordpress` TINYINT(1) NULL,
  `wordpressVersione` VARCHAR(255) NULL,
  `wordpressDaAggiornare` TINYINT(1) NULL,
  `magento` TINYINT(1) NULL,
  `vtiger` TINYINT(1) NULL,
  `angular` TINYINT(1) NULL,
  `cdn` TINYINT(1) NULL,
  `cdnPath` VARCHAR(50) NULL,
  `sospeso` TINYINT(1) NULL,
  `archiviato` TINYINT(1) NULL,
  `spazioEsaurito` TINYINT(1) NULL,
  `spazioQuota` BIGINT NULL,
  `spazioUsato` BIGINT NULL,
  `backup` TINYINT(1) NULL,
  `alertDns` TINYINT(1) NULL,
  `statistiche` TINYINT(1) NULL,
  KEY (`idDominio`), KEY (`idStage`), KEY (`idPhp`), KEY (`idTaskAttivo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `virtualhostsdomini` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idVirtualHost` BIGINT NOT NULL,
  `idDominio` BIGINT NOT NULL,
  KEY (`idVirtualHost`), KEY (`idDominio`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `virtualhostsallegati` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idVirtualHost` BIGINT NOT NULL,
  `idAllegato` BIGINT NOT NULL,
  KEY (`idVirtualHost`), KEY (`idAllegato`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `virtualhostsftps` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idVirtualHost` BIGINT NOT NULL,
  `username` VARCHAR(32) NOT NULL,
  `password` VARCHAR(100) NOT NULL,
  `homeFolder` VARCHAR(255) NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `readOnly` TINYINT(1) NULL,
  KEY (`idVirtualHost`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `databases` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idVirtualHost` BIGINT NOT NULL,
  `nome` VARCHAR(100) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL,
  `username` VARCHAR(100) NOT NULL,
  `password` VARCHAR(100) NOT NULL,
  `backup` TINYINT(1) NULL,
  `applicazioni` BIGINT NULL,
  KEY (`idVirtualHost`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `wordpressmodels` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `nome` VARCHAR(100) NOT NULL,
  `descrizione` TEXT NULL,
  `note` TEXT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `wordpressmodelslocales` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idWordpressModel` BIGINT NOT NULL,
  `locale` VARCHAR(5) NOT NULL,
  KEY (`idWordpressModel`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `wordpressmodelsplugins` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idWordpressModel` BIGINT NOT NULL,
  `plugin` VARCHAR(255) NOT NULL,
  `file` TINYINT(1) NULL,
  KEY (`idWordpressModel`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `wordpressmodelsthemes` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idWordpressModel` BIGINT NOT NULL,
  `theme` VARCHAR(255) NOT NULL,
  `file` TINYINT(1) NULL,
  KEY (`idWordpressModel`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Translation connections (TRANSLATIONS-APP, TRANSLATIONS-COMMON, TRANSLATIONS-<application>),
-- pointing at this same database: Key and Translation pojos
CREATE TABLE `keys` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `word` VARCHAR(255) NOT NULL,
  `bundle` VARCHAR(255) NOT NULL DEFAULT '',
  `note` TEXT NULL,
  UNIQUE KEY (`word`, `bundle`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `translations` (
  `id` BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  `idKey` BIGINT NOT NULL,
  `language` VARCHAR(5) NOT NULL,
  `value` TEXT NULL,
  UNIQUE KEY (`idKey`, `language`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
