/*
 * Holds a user's profile as sixteen text fields: names, e-mail, mobile, postal address and code,
 * city, country, sex, dob, card, venues, user id, green_card and image. Each field starts as an
 * empty string until a setter replaces it. The class extends nothing and holds no logic. Every
 * method stores or returns one field exactly as given, without trimming or checks, so a null
 * passed to a setter is kept.
 */
package demo.dilosys.com.ParsingClass;

public class MyprofileparsingClass {

	private String first_name="";
	private String last_name="";
	private String email="";
	private String mobile="";
	private String postaladdress="";
	private String postal_code="";
	private String city="";
	private String country="";
	private String sex="";
	/**
	 * The birth date is kept as text; Tools.DateFormator can reformat it and returns text that
	 * does not parse unchanged.
	 */
	private String dob="";
	private String cardname="";
	private String expireDate="";
	/**
	 * One string, not a list of venues.
	 */
	private String venulist="";
	private String user_id="";
	/**
	 * Text, not a number; Tools.stringToInteger gives -1 for "" or non-integer values.
	 */
	private String green_card="";
	private String image="";
	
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPostaladdress() {
		return postaladdress;
	}
	public void setPostaladdress(String postaladdress) {
		this.postaladdress = postaladdress;
	}
	public String getPostal_code() {
		return postal_code;
	}
	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDob() {
		return dob;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public String getCardname() {
		return cardname;
	}
	public void setCardname(String cardname) {
		this.cardname = cardname;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getVenulist() {
		return venulist;
	}
	public void setVenulist(String venulist) {
		this.venulist = venulist;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getGreen_card() {
		return green_card;
	}
	public void setGreen_card(String green_card) {
		this.green_card = green_card;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
