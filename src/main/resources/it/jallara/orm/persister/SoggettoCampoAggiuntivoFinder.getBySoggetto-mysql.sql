SELECT pojos.idSoggetto, pojos.idCampoAggiuntivo, pojos.valore, pojos.etichetta, pojos.note, pojos.principale,
       ca.codice, pojos.id
FROM {TABLE-SoggettoCampoAggiuntivo} AS pojos
INNER JOIN {TABLE-CampoAggiuntivo} AS ca ON ca.id = pojos.idCampoAggiuntivo AND pojos.idSoggetto = ?
