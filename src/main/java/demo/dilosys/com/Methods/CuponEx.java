package demo.dilosys.com.Methods;

import demo.dilosys.com.ParsingClass.VenuListparsingClass;

/**
 * One venue as the detail screens hand it on, copied from a VenuListparsingClass: the same venue,
 * with the venue id, city name, venue name (club) and image URL under the names those screens use.
 */
public class CuponEx extends VenuListparsingClass {

	private String venueId="";
	private String city="";
	private String club="";
	private String image_url="";
	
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
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
