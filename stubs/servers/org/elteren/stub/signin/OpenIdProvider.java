/*
 * Stand-in for an OpenID 2.0 provider, one of the sign-in services, which are not rebuilt: Yadis
 * (XRDS) discovery of the provider and of the user's claimed id, positive assertions carrying the
 * attribute exchange values asked for, and check_authentication of the assertions it issued.
 * Associations are refused, so the relying party verifies each assertion directly.
 */
package org.elteren.stub.signin;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Paths: openid/server (the provider's identifier), openid/user/&lt;user id&gt; (the claimed id),
 * openid/endpoint (the provider endpoint).
 */
class OpenIdProvider {
	private static final String NS = "http://specs.openid.net/auth/2.0";
	private static final String AX = "http://openid.net/srv/ax/1.0";

	private final SignInServices services;
	private final byte[] key = SignInServices.random().getBytes();
	private final String handle = "private-" + SignInServices.random();
	private final Set<String> issuedNonces = ConcurrentHashMap.newKeySet();
	private final Map<String, String> attributes = new HashMap<>();

	OpenIdProvider(SignInServices services) {
		this.services = services;
		attributes.put("http://schema.openid.net/contact/email", services.email);
		attributes.put("http://axschema.org/contact/email", services.email);
		attributes.put("http://axschema.org/namePerson/first", services.firstName);
		attributes.put("http://axschema.org/namePerson/last", services.lastName);
		attributes.put("http://schemas.openid.net/ax/api/user_id", services.userId);
	}

	void register(HttpServer http) {
		SignInServices.exact(http, "/openid/server", ex -> xrds(ex, "server"));
		http.createContext("/openid/user/", ex -> {
			if (ex.getRequestURI().getPath().equals("/openid/user/" + services.userId)) {
				xrds(ex, "signon");
			} else {
				SignInServices.send(ex, 404, "text/plain", "no such user");
			}
		});
		SignInServices.exact(http, "/openid/endpoint", ex -> endpoint(ex));
	}

	private String endpoint() {
		return services.baseUrl() + "openid/endpoint";
	}

	private void xrds(HttpExchange ex, String type) throws IOException {
		SignInServices.send(ex, 200, "application/xrds+xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xrds:XRDS xmlns:xrds=\"xri://$xrds\" xmlns=\"xri://$xrd*($v*2.0)\"><XRD>"
				+ "<Service priority=\"0\"><Type>" + NS + "/" + type + "</Type><URI>" + endpoint() + "</URI></Service>"
				+ "</XRD></xrds:XRDS>");
	}

	private void endpoint(HttpExchange ex) throws IOException {
		Map<String, String> p = ex.getRequestMethod().equals("POST") ? SignInServices.form(ex)
				: SignInServices.query(ex);
		String mode = p.get("openid.mode");
		if (!NS.equals(p.get("openid.ns"))) {
			SignInServices.send(ex, 400, "text/plain", "error:not an OpenID 2.0 request\n");
		} else if ("checkid_setup".equals(mode) && p.get("openid.return_to") != null) {
			assertion(ex, p);
		} else if ("check_authentication".equals(mode)) {
			String nonce = p.get("openid.response_nonce");
			boolean valid = nonce != null && handle.equals(p.get("openid.assoc_handle")) && p.get("openid.signed") != null
					&& sign(p).equals(p.get("openid.sig")) && issuedNonces.remove(nonce);
			SignInServices.send(ex, 200, "text/plain", "ns:" + NS + "\nis_valid:" + valid + "\n");
		} else {
			SignInServices.send(ex, 400, "text/plain",
					"ns:" + NS + "\nerror:" + mode + " is not offered\nerror_code:unsupported-type\n");
		}
	}

	/** The signed positive assertion for the user, sent back to return_to. */
	private void assertion(HttpExchange ex, Map<String, String> p) throws IOException {
		String claimedId = services.baseUrl() + "openid/user/" + services.userId;
		String nonce = Instant.now().truncatedTo(ChronoUnit.SECONDS) + SignInServices.random();
		issuedNonces.add(nonce);
		Map<String, String> r = new LinkedHashMap<>();
		r.put("openid.ns", NS);
		r.put("openid.mode", "id_res");
		r.put("openid.op_endpoint", endpoint());
		r.put("openid.claimed_id", claimedId);
		r.put("openid.identity", claimedId);
		// openid.realm is not checked against return_to in this stub, while the OpenID 2.0
		// specification has the provider verify that return_to matches the realm.
		r.put("openid.return_to", p.get("openid.return_to"));
		r.put("openid.response_nonce", nonce);
		r.put("openid.assoc_handle", handle);
		for (Map.Entry<String, String> e : p.entrySet()) {
			String alias = e.getKey().startsWith("openid.ns.") ? e.getKey().substring(10) : null;
			if (AX.equals(e.getValue()) && "fetch_request".equals(p.get("openid." + alias + ".mode"))) {
				r.put(e.getKey(), AX);
				r.put("openid." + alias + ".mode", "fetch_response");
				String typePrefix = "openid." + alias + ".type.";
				for (Map.Entry<String, String> t : p.entrySet()) {
					String value = attributes.get(t.getValue());
					if (t.getKey().startsWith(typePrefix) && value != null) {
						r.put(t.getKey(), t.getValue());
						r.put("openid." + alias + ".value." + t.getKey().substring(typePrefix.length()), value);
					}
				}
			}
		}
		StringBuilder signed = new StringBuilder();
		for (String name : r.keySet()) {
			if (!name.equals("openid.ns") && !name.equals("openid.mode")) {
				signed.append(signed.length() == 0 ? "" : ",").append(name.substring(7));
			}
		}
		r.put("openid.signed", signed.toString());
		r.put("openid.sig", sign(r));
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : r.entrySet()) {
			query.append(query.length() == 0 ? "" : "&").append(SignInServices.enc(e.getKey())).append('=')
					.append(SignInServices.enc(e.getValue()));
		}
		SignInServices.redirect(ex, p.get("openid.return_to"), query.toString());
	}

	/** HMAC-SHA256 of the key-value form of the fields named in openid.signed. */
	private String sign(Map<String, String> params) {
		StringBuilder kv = new StringBuilder();
		for (String name : params.get("openid.signed").split(",")) {
			kv.append(name).append(':').append(params.get("openid." + name)).append('\n');
		}
		return SignInServices.hmac("HmacSHA256", key, kv.toString());
	}
}
