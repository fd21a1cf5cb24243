SELECT f.idSuper, f.url, f.posizione, f.menu, f.id
FROM {TABLE-Funzione} AS f
WHERE f.id IN (
    SELECT fr.idFunzione
    FROM {TABLE-FunzioneRuolo} AS fr
    INNER JOIN {TABLE-AccountRuolo} AS ar ON ar.idRuolo = fr.idRuolo
    WHERE ar.idAccount = ?
)
AND f.idSuper IS NULL
AND f.menu = 1
ORDER BY f.posizione
