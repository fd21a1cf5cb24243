SELECT * FROM (
	SELECT pojos.*, d.nome AS dominioNome, d.www AS dominioWww, COALESCE(f.numero, 0) AS ftp,
	       t.operazione AS taskOperazione, t.dataInizio AS taskDataInizio
	FROM {TABLE-VirtualHost} AS pojos
	INNER JOIN {TABLE-Dominio} AS d ON d.id = pojos.idDominio
	LEFT OUTER JOIN (SELECT idVirtualHost, COUNT(*) AS numero FROM {TABLE-VirtualHostFtp} GROUP BY idVirtualHost) AS f ON f.idVirtualHost = pojos.id
	LEFT OUTER JOIN {TABLE-Task} AS t ON t.id = pojos.idTaskAttivo
) AS pojos
