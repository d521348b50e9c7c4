/*
 * Stand-in (대역) 서버: 두 바깥 서버를 대신한다.
 *  1. 앱의 API 서버 - Service_Address 아래의 Function_* 경로 (환경설정, 현재 시즌, 이전 시즌 당첨자,
 *     이메일/네이버/구글 가입과 로그인, 내 정보, 투표, 탈퇴). DESIGN.md 의 API 계약대로 답한다.
 *  2. 광고 네트워크의 오퍼월 서버 - ValtalioConstants 의 https list / landing / mission / install 주소.
 *     주소가 코드에 고정되어 있어서 실행과 테스트는 JVM 의 https 프록시(https.proxyHost/Port)를 이 서버의
 *     프록시 포트로 돌린다 (useAsProxy, 이때 두 포트를 띄운다). 프록시 포트는 CONNECT 를 이 서버의 TLS 포트로
 *     잇고, TLS 포트는 keytool 로 만든 ad.adnetwork.example 인증서를 내민다. 호스트는 보지 않고 경로만 맞춘다.
 * 계정, 토큰, 투표 수, 광고 참여/설치 보고는 실제 상태로 메모리에 들고 있다 (인스턴스마다 따로, 재시작하면 사라짐).
 * 환경설정, 시즌, 당첨자, 하루 투표 수, 처음 계정 하나는 데이터 파일(data.json)에서 읽는다.
 * JDK 만 사용: java stubs/standin/StandInServer.java [port] [dataFile]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers the app's API routes and the offerwall's ad routes from one synchronized handler,
 * keeping accounts, bearer tokens, vote tallies, landing records and install reports in memory.
 * The constructor loads the data file and seeds accounts, and start() opens the plain HTTP port.
 * useAsProxy() must run before this JVM's https calls can reach the TLS port through the CONNECT
 * proxy. handle() picks the list page, a /service/aaa/ route or a method-plus-path API route, and
 * turns an ApiError into its status and {code,message}.
 */
public class StandInServer {

	private static final long TOKEN_SECONDS = 86400;		// 토큰 유효 시간 (expires_in)

	private final int port;
	private final Map<String, Object> data;					// 데이터 파일 내용 (config, season, winners, MaxiumVoteCount, accounts)
	private final int maxVote;								// 새 계정의 하루 투표 수
	private final List<Account> accounts = new ArrayList<>();
	private final Map<String, Token> tokens = new HashMap<>();
	private final Map<String, Integer> votes = new HashMap<>();			// "VoteType/CandidateID" -> 득표 수
	private final Set<String> landings = new HashSet<>();				// "uid/aid" : 광고에 참여한 기록
	private final List<Map<String, String>> installs = new ArrayList<>();	// 설치 보고
	private HttpServer server;
	private HttpsServer tls;								// 광고 네트워크의 https
	private ServerSocket proxy;							// https 프록시: CONNECT 를 tls 로 잇는다
	private final Set<Socket> tunnels = new HashSet<>();
	private static Path keyStore;						// ad.adnetwork.example 의 자체 서명 인증서와 키
	private static final char[] STORE_PASSWORD = "standin".toCharArray();

	/** 계정 하나 */
	private static final class Account {
		String mail = "", passWord = "", externalId = "", externalType = "normal";
		String countryType = "", deviceType = "", regId = "", role = "user", userCode;
		String isPhoneAuth = "N", phoneNumber = "";
		long point;
		int maxVote, usedVote;
		LocalDate voteDate;
	}

	private static final class Token {
		Account account;
		long expires;
	}

	/** {"code","message"} 로 답하는 오류 */
	private static final class ApiError extends RuntimeException {
		final int status, code;

		ApiError(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		Path file = Paths.get(args.length > 1 ? args[1] : "stubs/standin/data.json");
		StandInServer s = new StandInServer(port, file);
		s.start();
		System.out.println("StandInServer listening on http://127.0.0.1:" + s.getPort() + "/");
	}

	/** port 0 이면 빈 포트 아무거나 */
	@SuppressWarnings("unchecked")
	public StandInServer(int port, Path dataFile) {
		this.port = port;
		try {
			data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Without MaxiumVoteCount every account gets 0 votes a day, so a phone-verified account's
		// vote always fails with 1202.
		maxVote = data.get("MaxiumVoteCount") == null ? 0 : Integer.parseInt(str(data, "MaxiumVoteCount"));
		for (Object o : list(data.get("accounts"))) {
			Map<String, Object> m = (Map<String, Object>) o;
			Account a = newAccount(m, str(m, "ExternalType").isEmpty() ? "normal" : str(m, "ExternalType"));
			a.passWord = str(m, "PassWord");
			a.externalId = str(m, "ExternalID");
			if (!str(m, "Role").isEmpty()) a.role = str(m, "Role");
			if (!str(m, "UserCode").isEmpty()) a.userCode = str(m, "UserCode");
			if (!str(m, "IsPhoneAuth").isEmpty()) a.isPhoneAuth = str(m, "IsPhoneAuth");
			a.phoneNumber = str(m, "PhoneNumber");
			a.point = m.get("Point") == null ? 0 : Long.parseLong(str(m, "Point"));
		}
	}

	public void start() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	/** 광고 네트워크의 https: TLS 포트와 그리로 잇는 프록시 포트 */
	private void startTls() {
		try {
			tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(context(true)));
			proxy = new ServerSocket(0, 50, tls.getAddress().getAddress());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		tls.createContext("/", this::handle);
		tls.start();
		daemon(() -> {
			while (!proxy.isClosed()) {
				try {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	public void stop() {
		if (server != null) server.stop(0);
		if (tls != null) tls.stop(0);
		try {
			if (proxy != null) proxy.close();
			synchronized (tunnels) {
				for (Socket t : tunnels) t.close();
			}
		} catch (IOException ignored) {
		}
	}

	/** 이 JVM 의 https 를 이 서버로: 프록시를 돌리고 이 서버의 인증서를 신뢰한다 */
	public void useAsProxy() {
		if (tls == null) startTls();
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(context(false).getSocketFactory());
	}

	/** 인증서 파일: 없으면 JDK 의 keytool 로 만든다 (JVM 마다 한 번) */
	private static synchronized Path keyStore() {
		if (keyStore == null) {
			try {
				Path file = Files.createTempDirectory("standin").resolve("standin.p12");
				Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
						"-dname", "CN=ad.adnetwork.example", "-ext", "SAN=dns:ad.adnetwork.example",
						"-storetype", "PKCS12", "-keystore", file.toString(),
						"-storepass", new String(STORE_PASSWORD), "-keypass", new String(STORE_PASSWORD))
						.redirectErrorStream(true).start();
				String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
				keyStore = file;
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return keyStore;
	}

	/** 서버(키) 또는 클라이언트(신뢰) 쪽 TLS */
	private static SSLContext context(boolean server) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(keyStore())) {
				ks.load(in, STORE_PASSWORD);
			}
			SSLContext ctx = SSLContext.getInstance("TLS");
			if (server) {
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, STORE_PASSWORD);
				ctx.init(kmf.getKeyManagers(), null, null);
			} else {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(ks);
				ctx.init(null, tmf.getTrustManagers(), null);
			}
			return ctx;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 프록시 연결 하나: "CONNECT 호스트:포트" 를 받으면 tls 포트로 잇고 양쪽 바이트를 그대로 넘긴다 */
	private void tunnel(Socket client) {
		// Every tunnel goes to this server's TLS port and ignores the host named in the CONNECT
		// line, so every https host reached through the proxy gets the same routes and
		// certificate.
		try (Socket c = client; Socket s = new Socket(tls.getAddress().getAddress(), tls.getAddress().getPort())) {
			synchronized (tunnels) {
				tunnels.removeIf(Socket::isClosed);
				tunnels.add(c);
				tunnels.add(s);
			}
			InputStream in = c.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.indexOf("\r\n\r\n") < 0) {
				int b = in.read();
				if (b < 0) return;
				head.append((char) b);
			}
			OutputStream out = c.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			Thread back = daemon(() -> {
				try {
					s.getInputStream().transferTo(out);
					c.shutdownOutput();
				} catch (IOException ignored) {
				}
			});
			in.transferTo(s.getOutputStream());
			s.shutdownOutput();
			back.join();
		} catch (IOException | InterruptedException ignored) {
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	public int getPort() {
		return server != null ? server.getAddress().getPort() : port;
	}

	/** 지금까지 받은 설치 보고 (install.php 가 받은 값 그대로: ad_type, aid, pkg, mid ...) */
	public synchronized List<Map<String, String>> installReports() {
		return new ArrayList<>(installs);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8", text;
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			if (path.equals("/app/aaa/list.php")) {
				type = "text/html; charset=utf-8";
				// The list page is fixed: it echoes the escaped uid and always says no ad is
				// available, whatever else the query holds.
				text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>충전소</title></head><body><h1>충전소</h1><p>uid: "
						+ html(query(uri).getOrDefault("uid", "")) + "</p><p>참여할 수 있는 광고가 없습니다.</p></body></html>";
			} else if (path.startsWith("/service/aaa/")) {
				text = Json.write(adNetwork(ex, uri, path));
			} else {
				text = Json.write(api(ex, ex.getRequestMethod() + " " + path));
			}
		} catch (ApiError e) {
			status = e.status;
			text = Json.write(map("code", e.code, "message", e.getMessage()));
		} catch (RuntimeException e) {
			status = 500;
			text = Json.write(map("code", -500, "message", "서버 오류가 발생했습니다. (" + e + ")"));
		}
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	/*****************************************************************
	*	앱의 API 서버
	*****************************************************************/
	private Object api(HttpExchange ex, String route) throws IOException {
		switch (route) {
			case "GET /api/config":
				if (data.get("config") == null) throw new ApiError(500, -500, "환경설정 정보를 불러올 수 없습니다.");
				return data.get("config");
			case "GET /api/season/current":
				if (data.get("season") == null) throw new ApiError(404, 1001, "현재 진행 중인 시즌이 없습니다.");
				return data.get("season");
			case "GET /api/winner":
				if (data.get("winners") == null) throw new ApiError(404, 1002, "이전 시즌 당첨자 정보가 없습니다.");
				return winners();
			case "POST /api/account/join/email":
				return joinEmail(body(ex));
			case "POST /api/account/login/email":
				return loginEmail(body(ex));
			case "POST /api/account/join/naver":
				return external(body(ex), "naver", false);
			case "POST /api/account/join/google":
				return external(body(ex), "google", false);
			case "POST /api/account/login/naver":
				return external(body(ex), "naver", true);
			case "POST /api/account/login/google":
				return external(body(ex), "google", true);
			case "GET /api/account/me":
				return me(auth(ex));
			case "POST /api/vote": {
				Account a = auth(ex);
				return vote(a, body(ex));
			}
			case "DELETE /api/account/delete": {
				Account a = auth(ex);
				accounts.remove(a);
				tokens.values().removeIf(t -> t.account == a);
				return map("code", 0, "message", "탈퇴 처리되었습니다.");
			}
			default:
				throw new ApiError(404, 404, "요청한 주소를 찾을 수 없습니다. (" + route + ")");
		}
	}

	/** CandidateInfo, UI_String 은 앱이 다시 파싱하는 JSON 문자열로 보낸다 */
	@SuppressWarnings("unchecked")
	private List<Object> winners() {
		List<Object> out = new ArrayList<>();
		for (Object o : list(data.get("winners"))) {
			Map<String, Object> w = (Map<String, Object>) o;
			Object info = w.get("CandidateInfo"), ui = w.get("UI_String");
			out.add(map("AwardType", w.get("AwardType"), "CandidateID", w.get("CandidateID"),
					"CandidateInfo", info instanceof String ? info : Json.write(info),
					"UI_String", ui instanceof String ? ui : Json.write(ui)));
		}
		return out;
	}

	private Object joinEmail(Map<String, Object> b) {
		String mail = str(b, "Mail");
		if (mail.isEmpty() || str(b, "PassWord").isEmpty()) throw new ApiError(400, 1101, "이메일과 비밀번호를 입력해 주세요.");
		if (findMail(mail) != null) throw new ApiError(409, 1102, "이미 가입된 이메일입니다.");
		Account a = newAccount(b, "normal");
		a.passWord = str(b, "PassWord");
		return token(a);
	}

	private Object loginEmail(Map<String, Object> b) {
		Account a = findMail(str(b, "Mail"));
		if (a == null) throw new ApiError(404, 1103, "가입되지 않은 이메일입니다.");
		if (!a.passWord.equals(str(b, "PassWord"))) throw new ApiError(400, 1104, "비밀번호가 일치하지 않습니다.");
		return token(a);
	}

	/**
	 * 네이버/구글 계정 가입과 로그인. 앱의 로그인 화면은 소셜 로그인 뒤 가입 과정 없이 바로 login 을 부르므로
	 * login 은 처음 보는 계정이면 그 자리에서 가입시킨다. join 은 이미 있는 계정이면 409.
	 */
	private Object external(Map<String, Object> b, String type, boolean login) {
		String id = str(b, "ExternalID");
		if (id.isEmpty()) throw new ApiError(400, 1101, "계정 정보가 없습니다.");
		Account a = null;
		for (Account x : accounts) if (x.externalType.equals(type) && x.externalId.equals(id)) a = x;
		if (a != null && !login) throw new ApiError(409, 1102, "이미 가입된 계정입니다.");
		if (a == null) {
			a = newAccount(b, type);
			a.externalId = id;
		}
		return token(a);
	}

	private Object me(Account a) {
		return map("Point", String.valueOf(a.point), "CountryType", a.countryType, "ExternalType", a.externalType,
				"DeviceType", a.deviceType, "Role", a.role, "UserCode", a.userCode, "IsPhoneAuth", a.isPhoneAuth,
				"RemainVoteCount", String.valueOf(remain(a)), "MaxiumVoteCount", String.valueOf(a.maxVote),
				"PhoneNumber", a.phoneNumber, "Mail", a.mail, "ExternalID", a.externalId);
	}

	private Object vote(Account a, Map<String, Object> b) {
		int id;
		try {
			id = Integer.parseInt(str(b, "CandidateID"));
		} catch (NumberFormatException e) {
			throw new ApiError(400, 1101, "투표할 후보 정보가 올바르지 않습니다.");
		}
		String voteType = str(b, "VoteType");
		if (voteType.isEmpty()) throw new ApiError(400, 1101, "투표할 시즌 정보가 없습니다.");
		if (!"Y".equalsIgnoreCase(a.isPhoneAuth)) throw new ApiError(403, 1201, "휴대폰 인증 후 투표할 수 있습니다.");
		if (remain(a) <= 0) throw new ApiError(400, 1202, "오늘 투표할 수 있는 횟수를 모두 사용하셨습니다.");
		a.usedVote++;
		// Any integer CandidateID is counted, with no check against the season. For example,
		// VoteType S1 with id 7 adds one to "S1/7".
		votes.merge(voteType + "/" + id, 1, Integer::sum);
		int left = remain(a);
		return map("message", "투표가 완료되었습니다. 오늘 남은 투표 수는 " + left + "표입니다.",
				"data", map("Point", String.valueOf(a.point), "RemainVoteCount", String.valueOf(left)));
	}

	/** 오늘 남은 투표 수. 날짜가 바뀌면 사용한 수를 0 으로 되돌린다. */
	private int remain(Account a) {
		// The reset happens only when the count is read. An account allowed 5 a day that used all
		// 5 yesterday has 5 left at its first call today. Dates follow the server's default time
		// zone.
		LocalDate today = LocalDate.now();
		if (!today.equals(a.voteDate)) {
			a.voteDate = today;
			a.usedVote = 0;
		}
		return a.maxVote - a.usedVote;
	}

	private Account newAccount(Map<String, Object> b, String externalType) {
		Account a = new Account();
		a.externalType = externalType;
		a.mail = str(b, "Mail");
		a.countryType = str(b, "CountryType");
		a.deviceType = str(b, "DeviceType");
		a.regId = str(b, "RegID");
		a.maxVote = maxVote;
		a.userCode = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
		accounts.add(a);
		return a;
	}

	private Account findMail(String mail) {
		for (Account a : accounts) if (a.externalType.equals("normal") && a.mail.equalsIgnoreCase(mail)) return a;
		return null;
	}

	private Object token(Account a) {
		Token t = new Token();
		t.account = a;
		t.expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
		String value = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
		tokens.put(value, t);
		return map("access_token", value, "token_type", "Bearer", "expires_in", TOKEN_SECONDS);
	}

	/** Authorization: Bearer <access_token> 의 계정, 없거나 모르는 토큰이면 401 */
	private Account auth(HttpExchange ex) {
		String h = ex.getRequestHeaders().getFirst("Authorization");
		String[] p = h == null ? new String[0] : h.trim().split("\\s+");
		// Only a header of exactly two words, the first being Bearer in any case, is looked up.
		// "Bearer" alone or extra words give 401.
		Token t = p.length == 2 && p[0].equalsIgnoreCase("Bearer") ? tokens.get(p[1]) : null;
		if (t != null && t.expires < System.currentTimeMillis()) {
			tokens.remove(p[1]);
			t = null;
		}
		if (t == null) throw new ApiError(401, 401, "로그인이 필요합니다.");
		return t.account;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> body(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			in.transferTo(out);
		}
		Object o;
		try {
			o = Json.parse(out.toString(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			o = null;
		}
		if (!(o instanceof Map)) throw new ApiError(400, 400, "요청 형식이 올바르지 않습니다.");
		return (Map<String, Object>) o;
	}

	/*****************************************************************
	*	광고 네트워크 서버 (오퍼월)
	*****************************************************************/
	private Object adNetwork(HttpExchange ex, URI uri, String path) {
		Map<String, String> q = query(uri);
		// 사용자(uid)나 기기(puid2)를 알 수 없는 참여 요청은 참여할 수 없는 기기: 3000
		boolean noDevice = q.getOrDefault("uid", "").isEmpty() || q.getOrDefault("puid2", "").isEmpty();
		switch (path) {
			case "/service/aaa/landing.php":
				if (noDevice) return map("ResultCode", 3000);
				// 처음 참여하는 광고면 기록하고 이동할 주소를 준다, 이미 참여했으면 2000
				if (!landings.add(q.get("uid") + "/" + q.get("aid"))) return map("ResultCode", 2000);
				String host = uri.getRawAuthority() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
				return map("ResultCode", 10, "LandingURL", "https://" + host + "/app/aaa/list.php?type=1&" + uri.getRawQuery());
			case "/service/aaa/mission.php":
				if (noDevice) return map("ResultCode", 3000);
				// Echoes the point query value, or 0 when it is absent. A non-numeric point
				// throws, which handle() reports as a 500.
				return map("ResultCode", 10, "ResultPoint", Integer.parseInt(q.getOrDefault("point", "0")));
			case "/service/aaa/install.php":
				// Each install report is accepted with ResultCode 10 and stored as its decoded
				// query. No uid or device check is made, and duplicates are kept.
				installs.add(q);
				return map("ResultCode", 10);
			default:
				throw new ApiError(404, 404, "요청한 주소를 찾을 수 없습니다. (" + path + ")");
		}
	}

	private static Map<String, String> query(URI uri) {
		Map<String, String> q = new LinkedHashMap<>();
		if (uri.getRawQuery() == null) return q;
		for (String pair : uri.getRawQuery().split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String str(Map<String, Object> m, String key) {
		Object o = m.get(key);
		return o == null ? "" : o.toString();
	}

	private static List<?> list(Object o) {
		return o instanceof List ? (List<?>) o : new ArrayList<>();
	}

	/** 작은 JSON 읽기/쓰기: 객체 -> LinkedHashMap, 배열 -> ArrayList, 정수 -> Long, 실수 -> Double */
	static final class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			Json p = new Json(s);
			Object v = p.value();
			p.ws();
			if (p.i != s.length()) throw p.error();
			return v;
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("JSON 형식 오류 (위치 " + i + ")");
		}

		private void ws() {
			while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++;
		}

		private boolean eat(char c) {
			ws();
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		private void expect(char c) {
			if (!eat(c)) throw error();
		}

		private Object value() {
			ws();
			if (i >= s.length()) throw error();
			char c = s.charAt(i);
			if (c == '{') {
				i++;
				Map<String, Object> m = new LinkedHashMap<>();
				if (eat('}')) return m;
				do {
					ws();
					if (i >= s.length() || s.charAt(i) != '"') throw error();
					String k = string();
					expect(':');
					m.put(k, value());
				} while (eat(','));
				expect('}');
				return m;
			}
			if (c == '[') {
				i++;
				List<Object> l = new ArrayList<>();
				if (eat(']')) return l;
				do l.add(value()); while (eat(','));
				expect(']');
				return l;
			}
			if (c == '"') return string();
			for (String w : new String[] {"true", "false", "null"}) {
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(start, i);
			try {
				return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
			} catch (NumberFormatException e) {
				throw error();
			}
		}

		private String string() {
			StringBuilder b = new StringBuilder();
			i++;
			while (true) {
				if (i >= s.length()) throw error();
				char c = s.charAt(i++);
				if (c == '"') return b.toString();
				if (c != '\\') {
					b.append(c);
					continue;
				}
				if (i >= s.length()) throw error();
				char e = s.charAt(i++);
				switch (e) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u':
						if (i + 4 > s.length()) throw error();
						try {
							b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						} catch (NumberFormatException x) {
							throw error();
						}
						i += 4;
						break;
					case '"': case '\\': case '/': b.append(e); break;
					default: throw error();
				}
			}
		}

		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		private static void write(Object o, StringBuilder b) {
			if (o instanceof Map) {
				b.append('{');
				String sep = "";
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					b.append(sep);
					quote(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append('}');
			} else if (o instanceof List) {
				b.append('[');
				String sep = "";
				for (Object v : (List<?>) o) {
					b.append(sep);
					write(v, b);
					sep = ",";
				}
				b.append(']');
			} else if (o instanceof String) {
				quote((String) o, b);
			} else {
				b.append(o);		// Number, Boolean, null
			}
		}

		private static void quote(String s, StringBuilder b) {
			b.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c == '\n') b.append("\\n");
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}
}
