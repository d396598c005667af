/*
 * Holds one venue as text fields, each starting as an empty string, plus three helpers that feed a
 * list row. getFollowingImageVisibility turns the subscribed text into a View visibility constant.
 * getCouponTxt loads a fixed string resource through the Context it is given. getNumberOfCoupons
 * hands back the coupons text unchanged. Coordinates, counts and flags all stay strings here, so
 * each caller parses what it needs and must expect "" when the backend never set a field.
 */
package demo.dilosys.com.ParsingClass;

import android.content.Context;
import android.view.View;

import demo.fenbetia.com.R;

public class VenuListparsingClass {

	private String venue_name="";
	/**
	 * Stored apart from id; nothing in this class ties the two values together or makes them
	 * agree.
	 */
	private String venu_id="";
	private String id="";
	private String city_name="";
	/**
	 * The latitude as text; a caller must parse it, and Double.parseDouble throws on "" or any
	 * non-number, which Tools.isDouble checks beforehand.
	 */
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
	private String imageUrl="";
	private String typeId="";
	private String accommodation="";
	/**
	 * Returned unchanged by getNumberOfCoupons, so an unset value comes back as "" rather than
	 * "0".
	 */
	private String coupons="";
	/**
	 * Read only through getFollowingImageVisibility, which decides the follow icon from this text.
	 */
	private String subscribed="";
	private String countryName="";
	
	public String getVenue_name() {
		return venue_name;
	}
	public void setVenue_name(String venue_name) {
		this.venue_name = venue_name;
	}
	public String getVenu_id() {
		return venu_id;
	}
	public void setVenu_id(String venu_id) {
		this.venu_id = venu_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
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
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setAccommodation(String accommodation) {
		this.accommodation = accommodation;
	}
	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}
	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	// subscribed is the backend's "does the user follow this venue" flag, "true" or "false".
	public int getFollowingImageVisibility(){
		// Boolean.parseBoolean is true only for "true" in any letter case. So "TRUE" gives
		// VISIBLE, while "", null, "1" and "yes" all give GONE and hide the icon.
		return Boolean.parseBoolean(subscribed) ? View.VISIBLE : View.GONE;
	}
	
	/**
	 * Uses none of this venue's fields; every call returns the same resource string, in the
	 * language of the context's resources.
	 */
	public String getCouponTxt(Context context){
		return context.getResources().getString(R.string.cl_benefit_coupon);
	}
	
	// coupons is the count of the venue's coupons.
	public String getNumberOfCoupons(){
		// No count is worked out here; the stored text comes back exactly as it was set.
		return coupons;
	}
}
