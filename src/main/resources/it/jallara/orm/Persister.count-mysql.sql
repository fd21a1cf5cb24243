SELECT COUNT(*) FROM (
{SQL}
) AS _count
