SELECT pojos.idVirtualHost, pojos.idDominio, d.nome AS dominioNome, d.www AS dominioWww, pojos.id
FROM {TABLE-VirtualHostDominio} AS pojos
INNER JOIN {TABLE-Dominio} AS d ON d.id = pojos.idDominio
