/*
 * Stand-in for the app's REST backend (RestImplimentationMethods.baseURL), which cannot be had here.
 * A small HTTP server on 127.0.0.1 under /RESTApi/public/rest with its own logic on an in-memory store
 * seeded from stubs/backend/seed.json (system property backend.seed overrides the path).
 * Its payment page is a billing stand-in: it answers unpaid; only test code may set Order.paid.
 * users/fbLogin is a sign-in stand-in for one configured Facebook e-mail; no outside service is reached.
 * Run from the project folder: java stubs/backend/backend/RestStub.java [port] [fbEmail]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RestStub {

	public static final String BASE_PATH = "/RESTApi/public/rest";
	public static final String PAY_PATH = "/gateway/pay/";
	public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	// keys of every item row the screens read (stream, used, coupons, deals, shop, events, a venue's items)
	static final String[] ROW_KEYS = { "id", "title", "description", "image", "image_link", "item_type",
			"item_category", "coupon_type", "valid_from", "valid_to", "item_venues", "venue_id", "venue_name",
			"city_id", "city_name", "latitude", "longitude", "item_price", "item_deal_price", "tickets",
			"start_datetime", "event_agelimit", "highlight", "display_web", "itemtype_id", "streamable",
			"itemcategory_id", "coupontype_id", "created", "modified", "created_userid", "modified_userid",
			"deleted", "item_code", "venuedetails_id", "summary", "item_layout_hint", "item_min_card", "published",
			"image_details", "draw_bar_code", "use_unique_code", "news_content", "event_id", "start_kit",
			"ages_from", "ages_to", "gender" };
	static final String[] VENUE_KEYS = { "id", "venue_id", "venue_name", "type_id", "description", "accommodation",
			"opening_time", "address", "phone", "website", "latitude", "longitude", "countryName", "city_name",
			"facebook", "google_plus", "twitter", "foursquare", "pinterest", "instragram", "image_url" };

	public static class Account {
		public String userId, email, password, firstname, lastname, msisdn, street, postcode, town, country, sex,
				birthDate, greenCard, image, dtoken;
		// followed venues (user_venues)
		public final List<String> venues = new ArrayList<String>();
		// the payment method saved by save-payment-method
		public String savedPaymentCode = "NA", savedPaymentName = "NA", savedPaymentToken = "NA";
	}

	public static class UsedCoupon {
		public final String itemId, used;

		public UsedCoupon(String itemId, String used) {
			this.itemId = itemId;
			this.used = used;
		}
	}

	public static class Order {
		public final String id, userId;
		public final List<String> itemIds;
		public final List<Integer> quantities;
		public final LocalDateTime created;
		public String taxAmount, shippingAmount, discountedPrice, totalAmount, paymentMethod, paymentType;
		// set only by tests: the stand-in's payment page never pays
		public volatile boolean paid;

		public Order(String id, String userId, List<String> itemIds, List<Integer> quantities, LocalDateTime created) {
			this.id = id;
			this.userId = userId;
			this.itemIds = itemIds;
			this.quantities = quantities;
			this.created = created;
		}
	}

	// catalogue, from the seed
	public final List<Map<String, String>> venues, items, shop, cities, countries, paymentMethods;
	public final String gatewayName;
	// store; the server thread changes it while holding this object's lock
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>(); // by lower-case e-mail
	public final Map<String, String> sessions = new LinkedHashMap<String, String>(); // token -> userId
	public final Map<String, List<UsedCoupon>> usedCoupons = new LinkedHashMap<String, List<UsedCoupon>>(); // by userId
	public final List<Order> orders = new ArrayList<Order>();
	public volatile String fbEmail = System.getProperty("backend.fbEmail");

	private HttpServer server;
	private int nextUserId = 1;

	public static void main(String[] args) throws IOException {
		RestStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		if (args.length > 1)
			stub.setFbEmail(args[1]);
		System.out.println("REST backend stand-in at " + stub.baseUrl());
	}

	public static RestStub start(int port) throws IOException {
		RestStub stub = new RestStub(new String(Files.readAllBytes(
				Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8));
		stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		stub.server.createContext("/", stub::handle);
		stub.server.start();
		return stub;
	}

	@SuppressWarnings("unchecked")
	public RestStub(String seedJson) {
		Map<String, Object> seed = (Map<String, Object>) new JsonReader(seedJson).read();
		venues = rows(seed.get("venues"));
		items = rows(seed.get("items"));
		shop = rows(seed.get("shop"));
		cities = rows(seed.get("cities"));
		countries = rows(seed.get("countries"));
		paymentMethods = rows(seed.get("paymentMethods"));
		gatewayName = (String) seed.get("gateway");
		for (Map<String, String> a : rows(seed.get("accounts"))) {
			Account account = new Account();
			account.userId = a.get("userId");
			account.email = a.get("email");
			account.password = a.get("password");
			account.firstname = a.get("firstname");
			account.lastname = a.get("lastname");
			account.msisdn = a.get("msisdn");
			account.street = a.get("street");
			account.postcode = a.get("postcode");
			account.town = a.get("town");
			account.country = a.get("country");
			account.sex = a.get("sex");
			account.birthDate = a.get("birthDate");
			account.greenCard = a.get("green_card");
			account.image = a.get("image");
			account.venues.addAll(venueIds(a.get("user_venues")));
			accounts.put(account.email.toLowerCase(), account);
			nextUserId = Math.max(nextUserId, Integer.parseInt(account.userId) + 1);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + BASE_PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public void setFbEmail(String fbEmail) {
		this.fbEmail = fbEmail;
	}

	public synchronized Account accountById(String userId) {
		for (Account a : accounts.values())
			if (a.userId.equals(userId))
				return a;
		return null;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		String[] reply;
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host == null)
				host = "127.0.0.1:" + port();
			synchronized (this) {
				reply = route(exchange.getRequestURI().getRawPath(), query(exchange.getRequestURI().getRawQuery()),
						"http://" + host);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = new String[] { "500", "text/plain", "error: " + e };
		}
		byte[] body = reply[2].getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", reply[1] + "; charset=utf-8");
		exchange.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Query parameters: split on &, percent-decoded only ("?&", empty values and "null" pass through). */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null)
			return q;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			if (eq < 0)
				q.put(decode(pair), "");
			else
				q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
		return q;
	}

	static String decode(String s) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				bytes.write(b, 0, b.length);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private String[] route(String rawPath, Map<String, String> q, String origin) {
		if (rawPath.startsWith(PAY_PATH))
			return paymentPage(decode(rawPath.substring(PAY_PATH.length())), origin);
		if (!rawPath.startsWith(BASE_PATH + "/"))
			return new String[] { "404", "text/plain", "not found" };
		String[] p = rawPath.substring(BASE_PATH.length() + 1).split("/");
		for (int i = 0; i < p.length; i++)
			p[i] = decode(p[i]);
		String first = p[0], second = p.length > 1 ? p[1] : "", third = p.length > 2 ? p[2] : "";
		String secret = q.get("secret");
		switch (first) {
		case "users":
			return users(second, third, p.length > 3 ? p[3] : "", q, secret, origin);
		case "items":
			if (second.equals("user"))
				return json(itemsPage(third, q, secret));
			if (second.equals("use-item"))
				return json(useItem(third, q.get("user_id"), secret));
			break;
		case "events":
			return json(events(q, secret));
		case "nyxcountryinfo":
			return json(list(true, countries));
		case "cityinfos":
			return json(list(true, cities));
		case "venuedetails":
			if (second.isEmpty())
				return json(list(true, venueRows(null)));
			if (second.equals("items"))
				return json(venueItems(third, q, secret));
			if (second.equals("subscription"))
				return json(subscription(third, q, secret));
			return json(authorized(second, secret) ? list(true, venueRows(accountById(second)))
					: refused("Unauthorized"));
		}
		return new String[] { "404", "text/plain", "not found" };
	}

	private String[] users(String action, String id, String more, Map<String, String> q, String secret, String origin) {
		switch (action) {
		case "login":
			return json(login(q));
		case "fbLogin":
			return fbLogin(origin);
		case "fblogout":
			sessions.remove(q.get("token"));
			return json(answer(true, "200", "Signed out."));
		case "registration":
			return json(registration(q));
		case "logout":
			if (!authorized(id, secret))
				return json(refused("Unauthorized"));
			sessions.remove(secret);
			return json(answer(true, "200", "Signed out."));
		case "view":
			if (!authorized(id, secret))
				return json(refused("Unauthorized"));
			Map<String, Object> view = answer(true, "200", "OK");
			view.put("data", userData(accountById(id), secret));
			return json(view);
		case "update":
			return json(update(id, q, secret));
		case "forget-password":
			Account known = accounts.get(value(q, "email").toLowerCase());
			return json(known != null
					? answer(true, "200", "A link to reset your password has been sent to " + known.email + ".")
					: answer(false, "404", "No account has this e-mail."));
		case "order":
			return json(order(id, q, secret, origin));
		case "order-status":
			return json(orderStatus(id, more));
		case "payment-methods":
			return json(paymentMethods(id, secret));
		case "payment-gateway":
			if (!sessions.containsKey(secret))
				return json(refused("Unauthorized"));
			Map<String, Object> gateway = answer(true, "200", "OK");
			gateway.put("data", Arrays.asList(map("gateway_name", gatewayName)));
			return json(gateway);
		case "save-payment-method":
			return json(savePaymentMethod(id, q, secret));
		}
		return new String[] { "404", "text/plain", "not found" };
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> login(Map<String, String> q) {
		Account a = accounts.get(value(q, "email").toLowerCase());
		if (a == null || !a.password.equals(value(q, "password")))
			return answer(false, "401", "Wrong e-mail or password.");
		String dtoken = value(q, "dtoken");
		if (!blank(dtoken))
			a.dtoken = dtoken;
		Map<String, Object> reply = answer(true, "200", "Signed in.");
		reply.put("users", userData(a, newSession(a)));
		return reply;
	}

	private String[] fbLogin(String origin) {
		Account a = fbEmail == null ? null : accounts.get(fbEmail.toLowerCase());
		if (a == null)
			return new String[] { "200", "text/html", "<html><body>Email not found</body></html>" };
		String token = newSession(a);
		Map<String, Object> users = userData(a, token);
		users.put("fbsession", token);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", true);
		reply.put("users", users);
		reply.put("logout_url", origin + BASE_PATH + "/users/fblogout?token=" + token);
		return new String[] { "200", "text/html",
				"<html><head><title>Sign-in</title></head><body>" + Json.write(reply) + "<br></body></html>" };
	}

	private Map<String, Object> registration(Map<String, String> q) {
		String email = value(q, "email").trim(), password = value(q, "password");
		if (blank(email) || blank(password))
			return answer(false, "400", "E-mail and password are required.");
		if (accounts.containsKey(email.toLowerCase()))
			return answer(false, "409", "This e-mail is already registered.");
		Account a = new Account();
		a.userId = String.valueOf(nextUserId++);
		a.email = email;
		a.password = password;
		a.firstname = value(q, "firstname");
		a.lastname = value(q, "lastname");
		a.msisdn = value(q, "phone");
		a.street = value(q, "street");
		a.postcode = value(q, "postcode");
		a.town = value(q, "town");
		a.country = value(q, "country");
		a.sex = value(q, "sex");
		a.birthDate = value(q, "dob");
		a.venues.addAll(venueIds(value(q, "venues")));
		accounts.put(email.toLowerCase(), a);
		return answer(true, "200", "Registration successful.");
	}

	private Map<String, Object> update(String userId, Map<String, String> q, String secret) {
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		Account a = accountById(userId);
		String email = value(q, "email").trim(), oldPassword = value(q, "password"), newPassword = value(q, "new_password");
		boolean emailChanged = !blank(email) && !email.equalsIgnoreCase(a.email);
		if (emailChanged && accounts.containsKey(email.toLowerCase()))
			return answer(false, "409", "This e-mail is already registered.");
		// the old password is optional (the profile tab sends none); when given it must match
		if (!blank(newPassword) && !blank(oldPassword) && !oldPassword.equals(a.password))
			return answer(false, "400", "The old password is wrong.");
		if (!blank(email)) {
			accounts.remove(a.email.toLowerCase());
			a.email = email;
			accounts.put(email.toLowerCase(), a);
		}
		if (!blank(newPassword))
			a.password = newPassword;
		a.msisdn = changed(a.msisdn, q.get("phone"));
		a.firstname = changed(a.firstname, q.get("firstname"));
		a.lastname = changed(a.lastname, q.get("lastname"));
		a.postcode = changed(a.postcode, q.get("postcode"));
		a.street = changed(a.street, q.get("street"));
		a.town = changed(a.town, q.get("town"));
		a.country = changed(a.country, q.get("country"));
		a.sex = changed(a.sex, q.get("sex"));
		a.birthDate = changed(a.birthDate, q.get("dob"));
		// the green card comes from a pick that both profile screens always send: an empty one clears it
		if (q.containsKey("green_card"))
			a.greenCard = q.get("green_card");
		if (!blank(q.get("venues"))) {
			a.venues.clear();
			a.venues.addAll(venueIds(q.get("venues")));
		}
		return answer(true, "200", "Your profile has been updated.");
	}

	private Map<String, Object> userData(Account a, String token) {
		Order membership = membershipOrder(a.userId);
		Map<String, String> item = membership == null ? null : membershipItem(membership);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("userId", a.userId);
		d.put("session", token);
		d.put("firstname", na(a.firstname));
		d.put("lastname", na(a.lastname));
		d.put("card_name", item == null ? "NA" : item.get("title"));
		d.put("card_description", item == null ? "NA" : item.get("description"));
		d.put("expireDate", item == null ? "NA" : membership.created.plusYears(1).format(DATE_TIME));
		d.put("membergroupId", item == null ? "0" : "1");
		d.put("user_venues", String.join(",", a.venues));
		d.put("green_card", na(a.greenCard));
		d.put("email", a.email);
		d.put("msisdn", na(a.msisdn));
		d.put("street", na(a.street));
		d.put("postcode", na(a.postcode));
		d.put("town", na(a.town));
		d.put("country", na(a.country));
		d.put("sex", na(a.sex));
		d.put("birthDate", na(a.birthDate));
		d.put("image", na(a.image));
		return d;
	}

	/** The latest paid order holding a "Membership" shop item, while its year lasts; null if none. */
	public synchronized Order membershipOrder(String userId) {
		Order found = null;
		for (Order o : orders)
			if (o.userId.equals(userId) && o.paid && membershipItem(o) != null
					&& o.created.plusYears(1).isAfter(LocalDateTime.now()))
				found = o;
		return found;
	}

	private Map<String, String> membershipItem(Order o) {
		for (String id : o.itemIds) {
			Map<String, String> item = find(shop, id);
			if (item != null && "Membership".equals(item.get("coupon_type")))
				return item;
		}
		return null;
	}

	private String newSession(Account a) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, a.userId);
		return token;
	}

	private boolean authorized(String userId, String secret) {
		return secret != null && userId != null && userId.equals(sessions.get(secret));
	}

	// ---------------------------------------------------------------- items, venues, events

	private Map<String, Object> itemsPage(String userId, Map<String, String> q, String secret) {
		String page = value(q, "page");
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (page.equals("used")) {
			List<UsedCoupon> used = usedCoupons.containsKey(userId) ? usedCoupons.get(userId) : new ArrayList<UsedCoupon>();
			for (int i = used.size() - 1; i >= 0; i--) {
				Map<String, String> row = itemRow(coupon(used.get(i).itemId), null);
				row.put("used", used.get(i).used);
				rows.add(row);
			}
			return list(true, rows);
		}
		if (page.equals("purchase")) {
			Order last = null;
			for (Order o : orders)
				if (o.userId.equals(userId))
					last = o;
			for (Order o : orders)
				if (o.userId.equals(userId) && o.paid)
					for (int i = 0; i < o.itemIds.size(); i++)
						rows.add(boughtRow(userId, o, i));
			Map<String, Object> reply = last != null && last.paid ? answer(true, "200", "The order has been paid.")
					: answer(false, "402", "The order has not been paid.");
			reply.put("data", rows);
			return reply;
		}
		List<Map<String, String>> source = page.equals("bought_coupon") ? shop : items;
		for (Map<String, String> item : source) {
			String type = item.get("item_type");
			boolean onPage = page.equals("stream") && !"0".equals(item.get("streamable"))
					|| page.equals("benefit_coupon") && "Coupon".equals(type)
					|| page.equals("member_deal") && "Benefit".equals(type)
					|| page.equals("bought_coupon");
			if (onPage && matches(item, q.get("q")))
				rows.add(itemRow(item, null));
		}
		return list(true, rows);
	}

	private Map<String, String> boughtRow(String userId, Order o, int line) {
		Map<String, String> item = find(shop, o.itemIds.get(line));
		Map<String, String> row = itemRow(item, null);
		row.put("quantity", String.valueOf(o.quantities.get(line)));
		row.put("order_date", o.created.format(DATE));
		row.put("item_used", String.valueOf(usesOf(userId, item.get("id")).size()));
		return row;
	}

	private Map<String, Object> useItem(String couponId, String userId, String secret) {
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		Map<String, String> coupon = coupon(couponId);
		if (coupon == null)
			return answer(false, "404", "No such coupon.");
		List<UsedCoupon> uses = usesOf(userId, couponId);
		// a benefit coupon is used once; a shop item as often as the user bought it
		if (uses.size() >= (find(shop, couponId) == null ? 1 : bought(userId, couponId)))
			return answer(false, "409", uses.isEmpty() ? "You have not bought this coupon."
					: "You have already used this coupon (" + uses.get(0).used + ").");
		if (!usedCoupons.containsKey(userId))
			usedCoupons.put(userId, new ArrayList<UsedCoupon>());
		usedCoupons.get(userId).add(new UsedCoupon(couponId, LocalDateTime.now().format(DATE_TIME)));
		return answer(true, "200", "The coupon has been used.");
	}

	/** A coupon that use-item takes: a benefit coupon or a bought (non-membership) shop item. */
	private Map<String, String> coupon(String id) {
		Map<String, String> item = find(items, id);
		if (item != null && "Coupon".equals(item.get("item_type")))
			return item;
		item = find(shop, id);
		return item != null && !"Membership".equals(item.get("coupon_type")) ? item : null;
	}

	/** The user's uses of an item, oldest first. */
	private List<UsedCoupon> usesOf(String userId, String itemId) {
		List<UsedCoupon> uses = new ArrayList<UsedCoupon>();
		if (usedCoupons.containsKey(userId))
			for (UsedCoupon u : usedCoupons.get(userId))
				if (u.itemId.equals(itemId))
					uses.add(u);
		return uses;
	}

	/** How many of a shop item the user's paid orders hold. */
	private int bought(String userId, String itemId) {
		int count = 0;
		for (Order o : orders)
			if (o.userId.equals(userId) && o.paid)
				for (int i = 0; i < o.itemIds.size(); i++)
					if (o.itemIds.get(i).equals(itemId))
						count += o.quantities.get(i);
		return count;
	}

	private Map<String, Object> events(Map<String, String> q, String secret) {
		if (!sessions.containsKey(secret))
			return refused("Unauthorized");
		String city = value(q, "city").trim();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> item : items) {
			if (!"Event".equals(item.get("item_type")) || !matches(item, q.get("q")))
				continue;
			Map<String, String> row = itemRow(item, null);
			if (blank(city) || city.equalsIgnoreCase(row.get("city_name")))
				rows.add(row);
		}
		return list(true, rows);
	}

	private Map<String, Object> venueItems(String userId, Map<String, String> q, String secret) {
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		String venueId = value(q, "venue_id"), kind = value(q, "item");
		String type = kind.equals("coupon") ? "Coupon" : kind.equals("news") ? "News Item"
				: "";
		Map<String, String> venue = find(venues, venueId);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> item : items)
			if (venue != null && type.equals(item.get("item_type")) && venueIds(item.get("item_venues")).contains(venueId))
				rows.add(itemRow(item, venue));
		return list(true, rows);
	}

	private Map<String, Object> subscription(String venueId, Map<String, String> q, String secret) {
		String userId = value(q, "user_id"), subscribe = value(q, "subscription");
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		Map<String, String> venue = find(venues, venueId);
		if (venue == null)
			return answer(false, "404", "No such venue.");
		List<String> followed = accountById(userId).venues;
		if (subscribe.equalsIgnoreCase("y")) {
			if (!followed.contains(venueId))
				followed.add(venueId);
			return answer(true, "200", "You now follow " + venue.get("venue_name") + ".");
		}
		if (subscribe.equalsIgnoreCase("n")) {
			followed.remove(venueId);
			return answer(true, "200", "You no longer follow " + venue.get("venue_name") + ".");
		}
		return answer(false, "400", "subscription must be y or n.");
	}

	/** All venues; with an account, each also carries its coupon count and whether the account follows it. */
	private List<Map<String, String>> venueRows(Account account) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> venue : venues) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (String key : VENUE_KEYS)
				row.put(key, na(venue.get(key)));
			Map<String, String> city = find(cities, venue.get("city_id"));
			Map<String, String> country = city == null ? null : find(countries, city.get("country_id"));
			row.put("venue_id", venue.get("id"));
			row.put("city_name", city == null ? "NA" : city.get("name"));
			row.put("countryName", country == null ? "NA" : country.get("countryName"));
			if (account != null) {
				int coupons = 0;
				for (Map<String, String> item : items)
					if ("Coupon".equals(item.get("item_type")) && venueIds(item.get("item_venues")).contains(venue.get("id")))
						coupons++;
				row.put("coupons", String.valueOf(coupons));
				row.put("subscribed", account.venues.contains(venue.get("id")) ? "true" : "false");
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * An item with every row key ("NA" where it has none); venue, city and place from the given or its first
	 * venue, venue_name the names of all its venues.
	 */
	private Map<String, String> itemRow(Map<String, String> item, Map<String, String> venue) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (String key : ROW_KEYS)
			row.put(key, na(item.get(key)));
		if (row.get("image_link").equals("NA"))
			row.put("image_link", row.get("image"));
		if (venue == null) {
			List<String> ids = venueIds(item.get("item_venues"));
			venue = ids.isEmpty() ? null : find(venues, ids.get(0));
		}
		if (venue != null) {
			Map<String, String> city = find(cities, venue.get("city_id"));
			row.put("venue_id", venue.get("id"));
			row.put("venuedetails_id", venue.get("id"));
			row.put("venue_name", venue.get("venue_name"));
			row.put("latitude", venue.get("latitude"));
			row.put("longitude", venue.get("longitude"));
			row.put("city_id", venue.get("city_id"));
			row.put("city_name", city == null ? "NA" : city.get("name"));
		}
		List<String> names = new ArrayList<String>();
		for (String id : venueIds(item.get("item_venues"))) {
			Map<String, String> named = find(venues, id);
			if (named != null)
				names.add(named.get("venue_name"));
		}
		if (!names.isEmpty())
			row.put("venue_name", String.join(",", names));
		return row;
	}

	private static boolean matches(Map<String, String> item, String q) {
		return blank(q) || item.get("title").toLowerCase().contains(q.trim().toLowerCase());
	}

	// ---------------------------------------------------------------- shop and payment

	private Map<String, Object> order(String userId, Map<String, String> q, String secret, String origin) {
		Map<String, Object> reply;
		if (!authorized(userId, secret)) {
			reply = refused("Unauthorized");
		} else {
			List<String> ids = new ArrayList<String>();
			List<Integer> quantities = new ArrayList<Integer>();
			String problem = null;
			for (String id : value(q, "item_id").split(","))
				if (!id.isEmpty())
					ids.add(id);
			for (String n : value(q, "quantity").split(",")) {
				try {
					if (!n.isEmpty())
						quantities.add(Integer.parseInt(n.trim()));
				} catch (NumberFormatException e) {
					problem = "Quantities must be whole numbers.";
				}
			}
			if (problem == null && (ids.isEmpty() || ids.size() != quantities.size()))
				problem = "Items and quantities do not match.";
			for (int i = 0; problem == null && i < ids.size(); i++)
				if (find(shop, ids.get(i)) == null || quantities.get(i) < 1)
					problem = "Item " + ids.get(i) + " cannot be ordered.";
			if (problem != null) {
				reply = answer(false, "400", problem);
			} else {
				Order o = new Order(String.valueOf(orders.size() + 1), userId, ids, quantities, LocalDateTime.now());
				o.taxAmount = value(q, "tax_amount");
				o.shippingAmount = value(q, "shipping_amount");
				o.discountedPrice = value(q, "discounted_price");
				o.totalAmount = value(q, "total_amount");
				o.paymentMethod = value(q, "payment_method");
				o.paymentType = value(q, "payment_type");
				orders.add(o);
				reply = answer(true, "200", "Order " + o.id + " created.");
				reply.put("data", map("url", origin + PAY_PATH + o.id, "order_id", o.id));
				return reply;
			}
		}
		reply.put("data", map("url", "NA"));
		return reply;
	}

	/** users/order-status/{return|success-point|failure}/{order}: the gateway's answers, read by ShopWebView. */
	private Map<String, Object> orderStatus(String kind, String orderId) {
		Order o = find(orderId);
		if (o == null)
			return answer(false, "404", "No such order.");
		if (kind.equals("failure"))
			return answer(false, "402", "The payment was cancelled.");
		return o.paid ? answer(true, "200", "The order has been paid.")
				: answer(false, "402", "The order has not been paid.");
	}

	/** The billing stand-in's payment page: it takes no payment; its links lead to the gateway's answers. */
	private String[] paymentPage(String orderId, String origin) {
		Order o = find(orderId);
		if (o == null)
			return new String[] { "404", "text/html", "<html><body>No such order.</body></html>" };
		String status = origin + BASE_PATH + "/users/order-status/";
		return new String[] { "200", "text/html", "<html><head><title>" + gatewayName + "</title></head><body>"
				+ "<h1>" + gatewayName + "</h1><p>Order " + o.id + ": " + o.itemIds.size() + " item(s), total "
				+ o.totalAmount + " EUR, " + o.paymentType + " " + o.paymentMethod + ".</p>"
				+ "<p>This stand-in takes no payment: the order stays unpaid.</p>"
				+ "<p><a id=\"pay\" href=\"" + status + "return/" + o.id + "\">Pay</a></p>"
				+ "<p><a id=\"cancel\" href=\"" + status + "failure/" + o.id + "\">Cancel</a></p>"
				+ "</body></html>" };
	}

	private Order find(String orderId) {
		for (Order o : orders)
			if (o.id.equals(orderId))
				return o;
		return null;
	}

	private Map<String, Object> paymentMethods(String userId, String secret) {
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		String saved = accountById(userId).savedPaymentCode;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : paymentMethods) {
			Map<String, String> row = new LinkedHashMap<String, String>(m);
			row.put("used_saved_payment_method_code", saved);
			rows.add(row);
		}
		return list(true, rows);
	}

	private Map<String, Object> savePaymentMethod(String userId, Map<String, String> q, String secret) {
		if (!authorized(userId, secret))
			return refused("Unauthorized");
		String code = value(q, "s-f-1-30_payment-method-code");
		boolean known = false;
		for (Map<String, String> m : paymentMethods)
			known |= m.get("payment_method_code").equalsIgnoreCase(code);
		if (!known)
			return answer(false, "400", "Unknown payment method.");
		Account a = accountById(userId);
		a.savedPaymentCode = code;
		a.savedPaymentName = na(q.get("user_method"));
		a.savedPaymentToken = na(q.get("s-t-1-256_token"));
		return answer(true, "200", "The payment method has been saved.");
	}

	// ---------------------------------------------------------------- helpers

	private static Map<String, Object> answer(boolean status, String code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("status_code", code);
		m.put("message", message);
		return m;
	}

	private static Map<String, Object> refused(String message) {
		return answer(false, "401", message);
	}

	private static Map<String, Object> list(boolean status, List<Map<String, String>> rows) {
		Map<String, Object> m = answer(status, "200", rows.isEmpty() ? "No items." : "OK");
		m.put("data", rows);
		return m;
	}

	private static Map<String, String> map(String... keyValues) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2)
			m.put(keyValues[i], keyValues[i + 1]);
		return m;
	}

	private static String[] json(Map<String, Object> reply) {
		return new String[] { "200", "application/json", Json.write(reply) };
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String id) {
		for (Map<String, String> row : rows)
			if (row.get("id").equals(id))
				return row;
		return null;
	}

	/** Ids of known venues in a comma string ("NA", "null" and unknown ids are left out). */
	private List<String> venueIds(String commaList) {
		List<String> ids = new ArrayList<String>();
		if (commaList != null)
			for (String id : commaList.split(","))
				if (find(venues, id.trim()) != null && !ids.contains(id.trim()))
					ids.add(id.trim());
		return ids;
	}

	private static String value(Map<String, String> q, String key) {
		return q.containsKey(key) ? q.get(key) : "";
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}

	private static String changed(String old, String given) {
		return blank(given) ? old : given;
	}

	private static String na(String s) {
		return blank(s) ? "NA" : s;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> rows(Object list) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Object o : (List<Object>) list) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				row.put(e.getKey(), String.valueOf(e.getValue()));
			rows.add(row);
		}
		return rows;
	}
}

/** Writes maps, lists, strings and booleans as JSON (a null is written as "NA"). */
class Json {
	@SuppressWarnings("unchecked")
	static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		if (value instanceof Map) {
			sb.append('{');
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(write(e.getKey())).append(':').append(write(e.getValue()));
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			for (Object o : (List<Object>) value) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(write(o));
			}
			sb.append(']');
		} else if (value instanceof Boolean) {
			sb.append(value);
		} else {
			String s = value == null ? "NA" : value.toString();
			sb.append('"');
			for (char c : s.toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
		return sb.toString();
	}
}

/** Reads JSON into maps, lists, strings, booleans and null; a number is kept as its text. */
class JsonReader {
	private final String s;
	private int i;

	JsonReader(String s) {
		this.s = s;
	}

	Object read() {
		skip();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			skip();
			if (s.charAt(i) == '}') {
				i++;
				return m;
			}
			while (true) {
				skip();
				String key = (String) read();
				skip();
				expect(':');
				m.put(key, read());
				skip();
				if (s.charAt(i++) == '}')
					return m;
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			skip();
			if (s.charAt(i) == ']') {
				i++;
				return l;
			}
			while (true) {
				l.add(read());
				skip();
				if (s.charAt(i++) == ']')
					return l;
			}
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			i++;
			while (s.charAt(i) != '"') {
				char ch = s.charAt(i++);
				if (ch == '\\') {
					char esc = s.charAt(i++);
					if (esc == 'u') {
						sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						i += 4;
					} else {
						sb.append(esc == 'n' ? '\n' : esc == 't' ? '\t' : esc == 'r' ? '\r' : esc == 'b' ? '\b'
								: esc == 'f' ? '\f' : esc);
					}
				} else {
					sb.append(ch);
				}
			}
			i++;
			return sb.toString();
		}
		int start = i;
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0)
			i++;
		String word = s.substring(start, i);
		return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word;
	}

	private void skip() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private void expect(char c) {
		if (s.charAt(i++) != c)
			throw new IllegalArgumentException("JSON: '" + c + "' expected at " + (i - 1));
	}
}
