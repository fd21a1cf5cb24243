SELECT t.idKey, t.language, t.value, t.id
FROM {TABLE-Key} AS k
INNER JOIN {TABLE-Translation} AS t ON t.idKey = k.id
