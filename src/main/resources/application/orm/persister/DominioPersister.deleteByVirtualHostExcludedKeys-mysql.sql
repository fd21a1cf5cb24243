DELETE d, vd FROM {TABLE-Dominio} AS d
INNER JOIN {TABLE-VirtualHostDominio} AS vd ON vd.idDominio = d.id
WHERE vd.idVirtualHost = ? AND d.id NOT IN ({LIST0})
