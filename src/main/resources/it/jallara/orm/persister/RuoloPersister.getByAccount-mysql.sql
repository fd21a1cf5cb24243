SELECT r.nome, r.descrizione, r.admin, r.id
FROM {TABLE-Ruolo} AS r
INNER JOIN {TABLE-AccountRuolo} AS ar ON ar.idRuolo = r.id
WHERE ar.idAccount = ?
ORDER BY r.nome
