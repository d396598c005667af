package demo.dilosys.com.Methods;

/**
 * One venue as the detail screens hand it on (club = venue name, city = city name), copied from a
 * VenuListparsingClass.
 */
public class CuponEx {

	private String id="";
	private String venueId="";
	private String city="";
	private String club="";
	private String latutude="";
	private String longitude="";
	private String vanueDescription="";
	private String vanueWebLink="";
	private String opening_time="";
	private String facebookWebLink="";
	private String google_plusWebLink="";
	private String twitterWebLink="";
	private String foursquareWebLink="";
	private String pinterestWebLink="";
	private String instragramWebLink="";
	private String address="";
	private String phone="";
	private String website="";
	private String image_url="";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVenueId() {
		return venueId;
	}
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getClub() {
		return club;
	}
	public void setClub(String club) {
		this.club = club;
	}
	public String getLatutude() {
		return latutude;
	}
	public void setLatutude(String latutude) {
		this.latutude = latutude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getVanueDescription() {
		return vanueDescription;
	}
	public void setVanueDescription(String vanueDescription) {
		this.vanueDescription = vanueDescription;
	}
	public String getVanueWebLink() {
		return vanueWebLink;
	}
	public void setVanueWebLink(String vanueWebLink) {
		this.vanueWebLink = vanueWebLink;
	}
	public String getOpening_time() {
		return opening_time;
	}
	public void setOpening_time(String opening_time) {
		this.opening_time = opening_time;
	}
	public String getFacebookWebLink() {
		return facebookWebLink;
	}
	public void setFacebookWebLink(String facebookWebLink) {
		this.facebookWebLink = facebookWebLink;
	}
	public String getGoogle_plusWebLink() {
		return google_plusWebLink;
	}
	public void setGoogle_plusWebLink(String google_plusWebLink) {
		this.google_plusWebLink = google_plusWebLink;
	}
	public String getTwitterWebLink() {
		return twitterWebLink;
	}
	public void setTwitterWebLink(String twitterWebLink) {
		this.twitterWebLink = twitterWebLink;
	}
	public String getFoursquareWebLink() {
		return foursquareWebLink;
	}
	public void setFoursquareWebLink(String foursquareWebLink) {
		this.foursquareWebLink = foursquareWebLink;
	}
	public String getPinterestWebLink() {
		return pinterestWebLink;
	}
	public void setPinterestWebLink(String pinterestWebLink) {
		this.pinterestWebLink = pinterestWebLink;
	}
	public String getInstragramWebLink() {
		return instragramWebLink;
	}
	public void setInstragramWebLink(String instragramWebLink) {
		this.instragramWebLink = instragramWebLink;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
