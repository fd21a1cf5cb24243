SELECT f.idSuper, f.url, f.posizione, f.menu, f.id
FROM {TABLE-Funzione} AS f
WHERE f.id IN (
    SELECT fr.idFunzione
    FROM {TABLE-FunzioneRuolo} AS fr
    WHERE fr.idRuolo = ?
)
ORDER BY f.posizione
