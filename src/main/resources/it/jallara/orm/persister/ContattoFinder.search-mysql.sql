SELECT pojos.idSoggetto, pojos.nominativo, pojos.telefono, pojos.email, pojos.note,
       soggetti.nominativo AS soggettoNominativo, pojos.id
FROM {TABLE-Contatto} AS pojos
LEFT OUTER JOIN {TABLE-Soggetto} AS soggetti ON soggetti.id = pojos.idSoggetto
