SELECT f.idSuper, f.url, f.posizione, f.menu, f.id
FROM {TABLE-Funzione} AS f
WHERE EXISTS (
    SELECT 1
    FROM {TABLE-AccountRuolo} AS ar
    INNER JOIN {TABLE-Ruolo} AS r ON r.id = ar.idRuolo
    LEFT OUTER JOIN {TABLE-FunzioneRuolo} AS fr ON fr.idRuolo = ar.idRuolo AND fr.idFunzione = f.id
    WHERE ar.idAccount = ?
    AND (r.admin = 1 OR fr.id IS NOT NULL)
)
ORDER BY f.posizione
