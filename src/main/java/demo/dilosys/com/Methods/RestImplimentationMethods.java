/*
 * Builds request URLs for a REST backend as plain strings and sends nothing itself. Each method
 * starts from baseURL, appends a fixed resource path and any path segments such as a user or item
 * id, and for most adds a query string from its arguments. The methods share no state except
 * baseURL and can be called in any order. Free-text values such as emails, passwords, names,
 * address fields and search terms go through Uri.encode. Ids, tokens, secrets, platform and
 * similar values are appended exactly as passed.
 */
package demo.dilosys.com.Methods;

import android.net.Uri;

public class RestImplimentationMethods {

	/**
	 * Set once per instance when it is created: the system property demo.fenbetia.baseURL if it is
	 * set, otherwise the built-in default. The field is public and not final, so assigning it
	 * changes every URL that instance builds afterwards. It has no trailing slash, which is why
	 * every builder appends "/" or a path that starts with "/".
	 */
	public String baseURL = System.getProperty("demo.fenbetia.baseURL", "http://api.example/RESTApi/public/rest");

	public String GenarateFullURLforLogin(String email, String password,String platform,String regid) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/login");
		sb.append("?email=");
		sb.append(Uri.encode(email));
		sb.append("&password=");
		sb.append(Uri.encode(password));
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&dtoken=");
		sb.append(regid);
		sb.append("&is_push_enable=");
		sb.append("1");
		return sb.toString();
	}
	
	/**
	 * Same query shape as the password login but against users/fbLogin, with no password and with
	 * fbsession appended raw at the end.
	 */
	public String GenarateFullURLforLoginByFacebook(String email,String platform,String regid, String fbsession) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("fbLogin");
		sb.append("?email=");
		sb.append(Uri.encode(email));
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&dtoken=");
		sb.append(regid);
		sb.append("&is_push_enable=");
		sb.append("1");
		sb.append("&fbsession=");
		sb.append(fbsession);
		
		return sb.toString();
	}
	
	
	/**
	 * The key here is userId, while the fblogout builder uses user_id, so the two cannot share a
	 * parameter name.
	 */
	public String GenarateFullURLforFacebookConnect(String userId,String platform, String fbsession) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("fbConnect");
		sb.append("?userId=");
		sb.append(userId);
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&fbsession=");
		sb.append(fbsession);
		
		return sb.toString();
	}
	
	/**
	 * logoutUrl is appended without encoding, so callers must pass it already encoded; an
	 * unencoded "&" inside it would start a new parameter of this URL.
	 */
	public String GenarateFullURLforFacebookDisconnect(String userId,String platform, String logoutUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("fblogout");
		sb.append("?user_id=");
		sb.append(userId);
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&url=");
		sb.append(logoutUrl);
		
		return sb.toString();
	}
	
	

	/**
	 * Uri.encode covers the four text fields, venues is appended raw, and platform is fixed to
	 * android.
	 */
	public String GenetareFullURLforRegistration(String fname, String lname,
			String emails, String password, String venues) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/registration");
		sb.append("?email=");
		sb.append(Uri.encode(emails));
		sb.append("&password=");
		sb.append(Uri.encode(password));
		sb.append("&firstname=");
		sb.append(Uri.encode(fname));
		sb.append("&lastname=");
		sb.append(Uri.encode(lname));
		sb.append("&venues=");
		sb.append(venues);
		sb.append("&platform=");
		sb.append("android");
		return sb.toString();
	}
	
	/**
	 * Targets the same users/registration path as the shorter builder but adds phone, address, sex
	 * and dob. Phone and address fields are encoded; platform, sex, dob and venues are not.
	 */
	public String GenetareFullURLforRegistrationOld(String fname, String lname, String emails,
			String password,  String phone,String pcode, String street,
			String town, String country, String platform, String sex, String dob,
			String venues) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/registration");
		sb.append("?email=");
		sb.append(Uri.encode(emails));
		sb.append("&password=");
		sb.append(Uri.encode(password));
		sb.append("&firstname=");
		sb.append(Uri.encode(fname));
		sb.append("&lastname=");
		sb.append(Uri.encode(lname));
		sb.append("&phone=");
		sb.append(Uri.encode(phone));
		sb.append("&postcode=");
		sb.append(Uri.encode(pcode));
		sb.append("&street=");
		sb.append(Uri.encode(street));
		sb.append("&town=");
		sb.append(Uri.encode(town));
		sb.append("&country=");
		sb.append(Uri.encode(country));
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&sex=");
		sb.append(sex);
		sb.append("&dob=");
		sb.append(dob);
		sb.append("&venues=");
		sb.append(venues);
		return sb.toString();
	}

	/**
	 * userid becomes a path segment after users/logout/, so the query starts with platform. regid
	 * is sent as dtoken, the same key the login builders use for it.
	 */
	public String GenarateFullURLforLogout(String userid, String platform,String regid, String secret) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/logout/");
		sb.append(userid);
		sb.append("?platform=");
		sb.append(platform);
		sb.append("&dtoken=");
		sb.append(regid);
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();

	}

	/**
	 * q is sent empty here, and the matching search builder fills it. For user 7 the result is
	 * baseURL/items/user/7?q=&page=stream&secret=S.
	 */
	public String GenerateFullUrlforStream(String secret,
			String user_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append("&page=stream");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * Unlike the other items/user builders, this one sends no q and puts secret before page=used.
	 */
	public String generateFullUrlforHistory(String user_id,
			String secret) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?secret=");
		sb.append(secret);
		sb.append("&page=used");
		return sb.toString();
	}



	/**
	 * city is appended raw, so a name with spaces or non-ASCII letters must be encoded by the
	 * caller.
	 */
	public String GenarateFullURLforEvent(String secret, String city) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("events");
		sb.append("?q=");
		sb.append("&city=");
		sb.append(city);
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * Same items/user listing as the stream builder, selecting page=benefit_coupon.
	 */
	public String GenerateFullUrlforBenefitCupon(String secret,
			String user_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append("&page=benefit_coupon");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * Writes "/items/user/" as one literal, which gives the same path as the other builders, with
	 * page=purchase.
	 */
	public String GenerateFullUrlforPurchase(String secret,
			String user_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/items/user/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append("&page=purchase");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * Same items/user listing, selecting page=member_deal.
	 */
	public String GenerateFullUrlforMembersDeal(String secret,
			String user_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append("&page=member_deal");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * Same items/user listing, selecting page=bought_coupon, the same page the shop-view search
	 * targets.
	 */
	public String GenerateFullUrlforShopView(String secret, String user_id) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append("&page=bought_coupon");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}

	/**
	 * All ten values, amounts included, are appended as given, so amounts reach the URL in
	 * whatever text format the caller produced. secert is sent under the key secret.
	 */
	public String GenerateURLforCheckout(String user_id,
			String tax_amount, String shipping_amount,
			String discounted_price, String total_amount, String item_id,
			String quantity, String payment_method, String payment_type, String secert) {
		StringBuilder sb = new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/order");
		sb.append("/");
		sb.append(user_id);
		sb.append("?&tax_amount=");
		sb.append(tax_amount);
		sb.append("&shipping_amount=");
		sb.append(shipping_amount);
		sb.append("&discounted_price=");
		sb.append(discounted_price);
		sb.append("&total_amount=");
		sb.append(total_amount);
		sb.append("&item_id=");
		sb.append(item_id);
		sb.append("&quantity=");
		sb.append(quantity);
		sb.append("&payment_method=");
		sb.append(payment_method);
		sb.append("&payment_type=");
		sb.append(payment_type);
		sb.append("&secret=");
		sb.append(secert);

		return sb.toString();
	}
	
	/**
	 * This builder and the city and venue list builders take no arguments and add no query, so
	 * each result is baseURL plus one path segment.
	 */
	public String GenerateFullUrlforCountryList(){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("nyxcountryinfo");
		return sb.toString();
	}
	
	public String GenerateFullUrlforCityList(){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("cityinfos");
		return sb.toString();
	}

	public String GenerateFullUrlforVenueList(){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("venuedetails");
		return sb.toString();
	}
	
	/**
	 * user_id becomes the path segment after venuedetails/, and only the secret follows it.
	 */
	public String generateFullUrlforCourseDetails(String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("venuedetails/");
		sb.append(user_id);
		sb.append("?secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * user_id is the path segment after venuedetails/items/; vanueID and item go into venue_id and
	 * item without encoding.
	 */
	public String generateCorseListDetailUrl(String user_id, String vanueID, String item, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("venuedetails/items/");
		sb.append(user_id);
		sb.append("?venue_id=");
		sb.append(vanueID);
		sb.append("&item=");
		sb.append(item);
		sb.append("&secret=");
		sb.append(secret);
		
		return sb.toString();
	}
	
	/**
	 * Here the venue id is the path segment and user_id moves into the query. subscription is
	 * appended raw, so the caller decides its exact text.
	 */
	public String generateFullUrlforVenuedetailsSubscription(String venue_id, String user_id, String subscription, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("venuedetails/subscription/");
		sb.append(venue_id);
		sb.append("?user_id=");
		sb.append(user_id);
		sb.append("&subscription=");
		sb.append(subscription);
		sb.append("&secret=");
		sb.append(secret);
		
		return sb.toString();
	}
	
	/**
	 * id is placed after users/view/, and only the secret follows it.
	 */
	public String GenerateFullUrlforMyProfile(String id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/view");
		sb.append("/");
		sb.append(id);
		sb.append("?secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * Same fields as the long registration plus new_password and green_card, with the user id in
	 * the path. Encoded: email, both passwords, phone, names, address fields and greenCard. Raw:
	 * platform, sex, dob, venues and secret. Every key is always emitted, so the method cannot
	 * leave a field out; an unchanged field has to be passed with its current value.
	 */
	public String GenerateFullUrlforUpdate(String userid, String email, String password, String newpassword, String phone, String firstname, String lastname, String postcode, String street, String town, String country, String platform, String sex, String dob, String venues, String greenCard, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/update");
		sb.append("/");
		sb.append(userid);
		sb.append("?email=");
		sb.append(Uri.encode(email));
		sb.append("&password=");
		sb.append(Uri.encode(password));
		sb.append("&new_password=");
		sb.append(Uri.encode(newpassword));
		sb.append("&phone=");
		sb.append(Uri.encode(phone));
		sb.append("&firstname=");
		sb.append(Uri.encode(firstname));
		sb.append("&lastname=");
		sb.append(Uri.encode(lastname));
		sb.append("&postcode=");
		sb.append(Uri.encode(postcode));
		sb.append("&street=");
		sb.append(Uri.encode(street));
		sb.append("&town=");
		sb.append(Uri.encode(town));
		sb.append("&country=");
		sb.append(Uri.encode(country));
		sb.append("&platform=");
		sb.append(platform);
		sb.append("&sex=");
		sb.append(sex);
		sb.append("&dob=");
		sb.append(dob);
		sb.append("&venues=");
		sb.append(venues);
		sb.append("&green_card=");
		sb.append(Uri.encode(greenCard));
		sb.append("&secret=");
		sb.append(secret);
		
		return sb.toString();
	}
	
	/**
	 * Sends only the encoded email, with no secret or user id.
	 */
	public String GenerateFullUrlforForgetPassword(String email){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("users/forget-password");
		sb.append("?email=");
		sb.append(Uri.encode(email));
		return sb.toString();
	}
	
	/**
	 * cupon_id is the path segment after items/use-item/ and user_id goes in the query, the
	 * reverse of the items/user builders.
	 */
	public String GenerateFullUrlforCuponRip(String user_id, String cupon_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/use-item");
		sb.append("/");
		sb.append(cupon_id);
		sb.append("?user_id=");
		sb.append(user_id);
		sb.append("&secret=");
		sb.append(secret);
		
		return sb.toString();
	}
	
	/**
	 * The search builders match their plain builders except that q carries
	 * Uri.encode(search_query). An empty query gives the same URL as the plain builder, here
	 * ?q=&page=bought_coupon&secret=S.
	 */
	public String GenerateFullUrlforShopViewSearch(String search_query, String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&page=bought_coupon");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * Search counterpart of the purchase listing; the parameter order matches the plain builder.
	 */
	public String GenerateFullUrlforPurchaseSearch(String search_query, String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&page=purchase");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	public String GenarateFullURLforStreamSearch(String search_query, String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&page=stream");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	public String GenarateFullURLforBenefitCuponSearch(String search_query, String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&page=benefit_coupon");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	public String GenarateFullURLforMembersDealSearch(String search_query, String user_id, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("items/user");
		sb.append("/");
		sb.append(user_id);
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&page=member_deal");
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * Mirrors the plain event builder with an encoded search term. The argument order differs,
	 * though: search, secret, city here versus secret, city there.
	 */
	public String GenarateFullURLforEventSearch(String search_query, String secert, String city){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/");
		sb.append("events");
		sb.append("?q=");
		sb.append(Uri.encode(search_query));
		sb.append("&city=");
		sb.append(city);
		sb.append("&secret=");
		sb.append(secert);
		return sb.toString();
	}
	
	/**
	 * userid is the path segment after users/payment-methods/.
	 */
	public String GenarateFullURLforPaymentMethodList(String userid, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("payment-methods");
		sb.append("/");
		sb.append(userid);
		sb.append("?secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * Only the secret is sent; no user id appears in this URL.
	 */
	public String GenarateFullURLforPaymentGateway(String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("payment-gateway");
		sb.append("?secret=");
		sb.append(secret);
		return sb.toString();
	}
	
	/**
	 * The two prefixed keys are literal parameter names and must be kept exactly as written.
	 * payment_method_code and token are appended raw, so callers must pass them URL-safe.
	 */
	public String GenarateFullURLforSavePaymentMethod(String userid, String user_method, String payment_method_code, String token, String secret){
		StringBuilder sb=new StringBuilder();
		sb.append(baseURL);
		sb.append("/users/");
		sb.append("save-payment-method");
		sb.append("/");
		sb.append(userid);
		sb.append("?user_method=");
		sb.append(user_method);
		sb.append("&s-f-1-30_payment-method-code=");
		sb.append(payment_method_code);
		sb.append("&s-t-1-256_token=");
		sb.append(token);
		sb.append("&secret=");
		sb.append(secret);
		return sb.toString();
	}
	
}
