SELECT a.codice, a.nome, a.descrizione, a.id
FROM {TABLE-Autorizzazione} AS a
WHERE a.id IN (
    SELECT aur.idAutorizzazione
    FROM {TABLE-AutorizzazioneRuolo} AS aur
    INNER JOIN {TABLE-AccountRuolo} AS acr ON acr.idRuolo = aur.idRuolo
    WHERE acr.idAccount = ?
)
ORDER BY a.codice
