SELECT k.word, k.bundle, k.note, k.id
FROM {TABLE-Key} AS k
LEFT OUTER JOIN {TABLE-Translation} AS t ON t.idKey = k.id AND t.language = ?
WHERE (LOWER(k.word) LIKE ? OR k.bundle LIKE ? OR t.value LIKE ?)
