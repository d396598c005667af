/*
 * Carries the result of a login: twelve text fields for the user id, usersess, names, card,
 * venues, green_card, membergroupId and the Facebook login, each with a getter and setter, added
 * to what APICallStatusModel holds. Every field starts as an empty string, so a field that is
 * never set reads back as "" rather than null. The setters store whatever they are given,
 * including null, without trimming or checks.
 */
package demo.dilosys.com.ParsingClass;

public class LoginParsingClass extends APICallStatusModel {

	private String user_id="";
	private String usersess="";
	private String first_name="";
	private String last_name="";
	private String card_name="";
	private String card_type="";
	/**
	 * The date is stored as the text it was set with; nothing here parses it, so its format is
	 * whatever the setter received.
	 */
	private String expiredate="";
	/**
	 * A single string, not a list; splitting it into venues is left to callers.
	 */
	private String user_venues="";
	/**
	 * Kept as text; Tools.stringToInteger turns it into a number and gives -1 for "" or any
	 * non-integer text.
	 */
	private String green_card="";
	private String membergroupId="";
	private String fbLoginUrl="";
	private String fbAccessToken="";
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUsersess() {
		return usersess;
	}
	public void setUsersess(String usersess) {
		this.usersess = usersess;
	}
	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getCard_type() {
		return card_type;
	}
	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
	public String getExpiredate() {
		return expiredate;
	}
	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}
	public String getUser_venues() {
		return user_venues;
	}
	public void setUser_venues(String user_venues) {
		this.user_venues = user_venues;
	}
	public String getGreen_card() {
		return green_card;
	}
	public void setGreen_card(String green_card) {
		this.green_card = green_card;
	}
	public String getMembergroupId() {
		return membergroupId;
	}
	public void setMembergroupId(String membergroupId) {
		this.membergroupId = membergroupId;
	}
	public String getFbLoginUrl() {
		return fbLoginUrl;
	}
	public void setFbLoginUrl(String fbLoginUrl) {
		this.fbLoginUrl = fbLoginUrl;
	}
	public String getFbAccessToken() {
		return fbAccessToken;
	}
	public void setFbAccessToken(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}
}
