/*
 * Client del framework: codifica dei valori come SecretManager.encodeParameter (base64url di UTF-8),
 * token di login (_5) e di richiesta (c, b), header x-gpro-* con i valori di sessione
 * (sessionStorage), viste caricate nella pagina, moduli bean__, messaggi tradotti, push e logout.
 * MD5: funzione globale md5 del webjar js-md5.
 */
var gpro = (function () {
	var S = window.sessionStorage;
	var SESSIONE = ['a', 'd', 'e', 'f', 'g', 'k', 'l', 'm', 'n', 'o'];
	var base = document.currentScript.src.replace(/_core\/gpro\.js.*$/, '');
	var push = null;

	function enc(s) {
		if (s === null || s === undefined) return s;
		var bin = '';
		new TextEncoder().encode(String(s)).forEach(function (x) { bin += String.fromCharCode(x); });
		return btoa(bin).replace(/\+/g, '-').replace(/\//g, '_').replace(/=+$/, '');
	}

	function dec(s) {
		if (s === null || s === undefined) return null;
		s = s.replace(/-/g, '+').replace(/_/g, '/');
		while (s.length % 4) s += '=';
		return new TextDecoder().decode(Uint8Array.from(atob(s), function (c) { return c.charCodeAt(0); }));
	}

	/* md5 di ogni valore, tranne la password (già derivata): come Util.checkToken */
	function token(firma, valori, password) {
		var t = firma + '|-B E G I N-|';
		valori.forEach(function (v, i) { t += i === password ? String(v).trim() : md5(String(v).trim()); });
		return md5(t + '|-E N D-|');
	}

	function serial() {
		return String(Date.now() + Number(S.getItem('skew') || 0));
	}

	function corpo(params) {
		var p = new URLSearchParams();
		Object.keys(params || {}).forEach(function (k) {
			[].concat(params[k]).forEach(function (v) { if (v !== null && v !== undefined) p.append(k, enc(v)); });
		});
		return p;
	}

	function richiesta(servlet, step, params, tipo) {
		var c = serial();
		var h = { 'x-gpro-c': enc(c), 'x-gpro-b': enc(token('_g.PRO-auth-verify-token', [c])),
			'x-gpro-i': enc(tipo || 'html'), 'x-gpro-step': enc(step || 'start') };
		SESSIONE.forEach(function (k) { var v = S.getItem(k); if (v) h['x-gpro-' + k] = enc(v); });
		return fetch(base + servlet.replace(/^\//, ''), { method: 'POST', headers: h, body: params instanceof FormData ? params : corpo(params) });
	}

	function esiti(r, esito) {
		['code', 'message', 'details', 'hide'].forEach(function (k) {
			esito.status[k] = dec(r.headers.get('x-gpro-status.' + k));
			esito.error[k] = dec(r.headers.get('x-gpro-error.' + k));
		});
		if (esito.error.code === '2' || esito.error.code === '4') logout();
		return esito;
	}

	async function call(servlet, step, params, tipo) {
		var r = await richiesta(servlet, step, params, tipo);
		return esiti(r, { http: r.status, headers: r.headers, text: await r.text(), status: {}, error: {} });
	}

	/* scarica la risposta (pdf, excel...) come file */
	async function scarica(servlet, step, params, tipo, nome) {
		var r = await richiesta(servlet, step, params, tipo);
		var esito = esiti(r, { http: r.status, status: {}, error: {} });
		if (esito.error.code || r.status !== 200) return messaggio(esito);
		var a = document.createElement('a');
		a.href = URL.createObjectURL(await r.blob());
		a.download = nome;
		a.click();
	}

	/* password: il valore derivato C(p) = md5(p), '' per i social */
	async function login(utente, password, metodo, extra) {
		var s = serial(), m = metodo || '0';
		var params = Object.assign({ _1: s, _2: m, _3: utente, _4: password,
			_5: token('_g.PRO-login-verify-token', [s, utente, password, m], 2) }, extra);
		S.setItem('d', Intl.DateTimeFormat().resolvedOptions().timeZone);
		var r = await call('_gPRO_login', 'authenticate', params, 'json');
		if (!r.status.code && !r.error.code && r.http === 200) {
			var dati = JSON.parse(r.text);
			S.setItem('skew', dati.t - Date.now());
			['a', 'e', 'f', 'g', 'k', 'l', 'n', 'o'].forEach(function (k) { S.setItem(k, dati[k] === null ? '' : dati[k]); });
		}
		return r;
	}

	function logout() {
		if (push) push.close();
		S.clear();
		window.location.href = base;
	}

	function messaggio(esito) {
		var m = document.getElementById('gpro-messaggio');
		var errore = esito.error.code || esito.error.message;
		var e = errore ? esito.error : esito.status;
		if (!m || e.hide === 'true') return;
		m.className = errore ? 'errore' : 'esito';
		m.textContent = [e.message, e.details].filter(Boolean).join(': ');
	}

	/* silenzioso: le viste caricate da data-carica mostrano solo gli errori */
	async function carica(servlet, step, params, dove, silenzioso) {
		var r = await call(servlet, step, params, 'html');
		if (!r.error.code && r.http === 200) {
			var el = typeof dove === 'string' ? document.querySelector(dove) : dove || document.getElementById('gpro-main');
			el.innerHTML = r.text;
			/* data-header: valore di un header x-gpro-* della risposta (es. bean.TOTALE) */
			el.querySelectorAll('[data-header]').forEach(function (h) {
				h.textContent = dec(r.headers.get('x-gpro-' + h.dataset.header)) || '';
			});
			/* un elemento con data-carica (servlet, step, params) si riempie da solo */
			el.querySelectorAll('[data-carica]').forEach(function (d) {
				var c = JSON.parse(d.dataset.carica);
				carica(c.servlet, c.step, c.params, d, true);
			});
		}
		if (!silenzioso || r.error.code || r.error.message) messaggio(r);
		return r;
	}

	/* indirizzo di una risorsa che non chiede il token (download, immagini), valori codificati */
	function url(servlet, step, params) {
		var p = new URLSearchParams({ step: enc(step) });
		Object.keys(params || {}).forEach(function (k) { p.append(k, enc(params[k])); });
		return base + servlet + '?' + p;
	}

	/* upload multipart: campi codificati; l'avanzamento arriva sul canale push di una chiave
	   dedicata, che il server chiude a fine upload; restituisce i file salvati (nome, file, id).
	   Un file oltre la dimensione massima della servlet (step maxFileSize) ferma l'upload con un messaggio */
	async function upload(servlet, files, params, avanzamento) {
		var massimo = Number(await dato(servlet, 'maxFileSize'));
		var grandi = [].filter.call(files, function (f) { return f.size > massimo; }).map(function (f) { return f.name; });
		if (grandi.length) {
			var testo = document.getElementById('gpro-messaggio').dataset.fileGrande;
			messaggio({ status: {}, error: { message: testo, details: grandi.join(', ') + ' > ' + massimo / 1048576 + ' MB' } });
			return [];
		}
		var chiave = S.getItem('a') + '-' + Date.now();
		var canale = new EventSource(base + '_gPRO_push/' + encodeURIComponent(enc(chiave)));
		canale.onmessage = function (e) {
			var parti = dec(e.data).split('|');
			if (parti[1] === 'uploadProgress' && avanzamento) avanzamento(Number(parti[2]));
		};
		await new Promise(function (fatto) { canale.onopen = fatto; });
		var dati = new FormData();
		Object.keys(params || {}).forEach(function (k) { dati.append(k, enc(params[k])); });
		[].forEach.call(files, function (f) { dati.append('file', f); });
		var r = await call(servlet + '/' + chiave, 'start', dati, 'json');
		canale.close();
		messaggio(r);
		return r.error.code ? [] : JSON.parse(r.text);
	}

	/* il DATA della risposta wrapper di uno step */
	async function dato(servlet, step, params) {
		var r = await call(servlet, step, params, 'xml');
		messaggio(r);
		var d = new DOMParser().parseFromString(r.text, 'text/xml').querySelector('data');
		return d ? d.textContent : null;
	}

	function valori(form) {
		var params = {};
		new FormData(form).forEach(function (v, k) { params[k] = k in params ? [].concat(params[k], v) : v; });
		return params;
	}

	/* un modulo con data-servlet invia i suoi campi allo step del pulsante (data-step); riuscito,
	   carica lo step data-dopo (del pulsante o del modulo) della stessa servlet per il pojo salvato */
	async function invia(form, step, dopo) {
		var r = await call(form.dataset.servlet, step || form.dataset.step, valori(form), 'xml');
		var id = dec(r.headers.get('x-gpro-bean.pojo.id'));
		var riuscito = !r.error.code && !r.error.message;
		if (riuscito && !r.status.message && form.dataset.esito) r.status.message = form.dataset.esito;
		dopo = dopo || form.dataset.dopo;
		if (riuscito && dopo) await carica(form.dataset.servlet, dopo, id ? { bean__pojo__id: id } : {});
		messaggio(r);
		return r;
	}

	function ascolta() {
		if (!S.getItem('a') || push) return;
		push = new EventSource(base + '_gPRO_push/' + encodeURIComponent(enc(S.getItem('a'))));
		push.onmessage = function (e) {
			var parti = dec(e.data).split('|');
			if (parti[1] === 'gproSystemPush' && parti[2] === 'logout' && parti[3] === S.getItem('l')) logout();
			document.dispatchEvent(new CustomEvent('gpro-push', { detail: parti.slice(1) }));
		};
	}

	async function shell() {
		var r = await call('_gPRO_layouts', 'start', { layout: S.getItem('g') || 'default' }, 'html');
		if (r.error.code || r.http !== 200) return logout();
		document.body.innerHTML = r.text;
		ascolta();
		carica('home', 'start');
	}

	document.addEventListener('click', function (e) {
		var el = e.target.closest('[data-servlet]:not(form)');
		if (!el) return;
		e.preventDefault();
		carica(el.dataset.servlet, el.dataset.step, JSON.parse(el.dataset.params || '{}'), el.dataset.target);
	});

	/* <input type=file data-upload=servlet data-params=.. data-dopo='{"servlet","step","target"}'>:
	   carica i file (avanzamento nel <progress> vicino) e per ognuno aggiunge al target la vista
	   dello step data-dopo con bean__id = id del file salvato (solo se ne ha uno); senza target ricarica quella vista */
	document.addEventListener('change', async function (e) {
		var input = e.target.closest('input[type=file][data-upload]');
		if (!input) return;
		var barra = input.parentNode.querySelector('progress');
		var salvati = await upload(input.dataset.upload, input.files, JSON.parse(input.dataset.params || '{}'),
			function (p) { if (barra) barra.value = p; });
		var dopo = input.dataset.dopo && JSON.parse(input.dataset.dopo);
		if (dopo && !dopo.target) await carica(dopo.servlet, dopo.step, dopo.params);
		for (var i = 0; dopo && dopo.target && i < salvati.length; i++) {
			if (salvati[i].id === null) continue;
			var riga = document.createElement('div');
			document.querySelector(dopo.target).appendChild(riga);
			await carica(dopo.servlet, dopo.step, { bean__id: salvati[i].id, bean__index: Date.now() }, riga);
		}
		input.value = '';
	});

	document.addEventListener('submit', function (e) {
		var form = e.target.closest('form[data-servlet]');
		if (!form) return;
		e.preventDefault();
		if (form.dataset.target) carica(form.dataset.servlet, form.dataset.step, valori(form), form.dataset.target);
		else invia(form, e.submitter && e.submitter.dataset.step, e.submitter && e.submitter.dataset.dopo);
	});

	return { enc: enc, dec: dec, md5: md5, call: call, login: login, logout: logout, shell: shell,
		carica: carica, invia: invia, scarica: scarica, url: url, upload: upload, dato: dato, messaggio: messaggio, sessione: S };
})();
