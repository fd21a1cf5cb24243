SELECT pojos.idSoggetto, pojos.username, pojos.password, pojos.bloccato, pojos.codiceSblocco,
       pojos.sessioniMultiple, pojos.secretKey, pojos.autenticazione2Fasi, pojos.scadenza,
       pojos.scadenzaPassword, pojos.aggiornaPassword, pojos.lingua, pojos.layout, pojos.style,
       soggetti.nominativo AS soggettoNominativo, pojos.id
FROM {TABLE-Account} AS pojos
LEFT OUTER JOIN {TABLE-Soggetto} AS soggetti ON soggetti.id = pojos.idSoggetto
WHERE pojos.username = ?
