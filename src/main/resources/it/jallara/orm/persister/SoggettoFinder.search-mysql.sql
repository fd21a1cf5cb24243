SELECT pojos.azienda, pojos.nome, pojos.cognome, pojos.ragioneSociale, pojos.nominativo,
       pojos.codiceFiscale, pojos.partitaIva, pojos.dataNascita, pojos.luogoNascita,
       indirizzi.pattern, indirizzi.idNazione, indirizzi.percorso, indirizzi.civico, indirizzi.localita,
       indirizzi.frazione, indirizzi.cap, indirizzi.provincia, indirizzi.regione,
       indirizzi.latitudine, indirizzi.longitudine,
       nazioni.codice AS nazioneCodice, nazioni.lingua AS nazioneLingua,
       pojos.id
FROM {TABLE-Soggetto} AS pojos
LEFT OUTER JOIN {TABLE-SoggettoIndirizzo} AS si ON si.idSoggetto = pojos.id AND si.principale = 1
LEFT OUTER JOIN {TABLE-Indirizzo} AS indirizzi ON indirizzi.id = si.idIndirizzo
LEFT OUTER JOIN {TABLE-Nazione} AS nazioni ON nazioni.id = indirizzi.idNazione
LEFT OUTER JOIN {TABLE-CampoAggiuntivo} AS ca ON ca.codice = 'EMAIL'
LEFT OUTER JOIN {TABLE-SoggettoCampoAggiuntivo} AS sca ON sca.idSoggetto = pojos.id AND sca.idCampoAggiuntivo = ca.id AND sca.principale = 1
