/*
 * Holds one coupon or item record as string fields, each starting as an empty string, filled
 * through setters and read back through getters. Three methods derive display text from the stored
 * values: a price with a zero fallback, a reformatted end date, and a valid-in label built from
 * the comma-separated venue names and localized resource strings. These methods call String
 * methods on their fields directly, so item_price, valid_to and venu_name must not be set to null,
 * or they throw NullPointerException.
 */
package demo.dilosys.com.ParsingClass;

import android.content.Context;
import android.text.Html;

import demo.fes.com.utility.Tools;
import demo.fenbetia.com.R;

import java.util.Arrays;
import java.util.List;

public class BenefitCuponParsingClass {

	private String id="";
	private String title="";
	private String description="";
	private String valid_form="";
	private String valid_to="";
	private String itemtype_id="";
	private String streamable="";
	private String item_category="";
	private String coupon_type="";
	private String created="";
	private String modified="";
	private String created_userid="";
	private String modified_userid="";
	private String deleted="";
	private String image="";
	private String item_code="";
	private String item_price="";
	private String item_deal_price="";
	private String item_venues="";
	private String usedOn="";
	/**
	 * Kept separate from coupon_type; the two fields are set and read independently.
	 */
	private String cupontype = "";
	/**
	 * getValidIn splits this value on commas, so it may hold one venue name or a comma-separated
	 * list.
	 */
	private String venu_name = "";
	private String city_name="";
	private String item_type="";
	private String latitude = "";
	private String longitude = "";
	
	public String getUsedOn() {
		return usedOn;
	}
	public void setUsedOn(String usedOn) {
		this.usedOn = usedOn;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getItem_type() {
		return item_type;
	}
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
	public String getVenu_name() {
		return venu_name;
	}
	public void setVenu_name(String venu_name) {
		this.venu_name = venu_name;
	}
	
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCupontype() {
		return cupontype;
	}
	public void setCupontype(String cupontype) {
		this.cupontype = cupontype;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getValid_form() {
		return valid_form;
	}
	public void setValid_form(String valid_form) {
		this.valid_form = valid_form;
	}
	public String getValid_to() {
		return valid_to;
	}
	public void setValid_to(String valid_to) {
		this.valid_to = valid_to;
	}
	public String getItemtype_id() {
		return itemtype_id;
	}
	public void setItemtype_id(String itemtype_id) {
		this.itemtype_id = itemtype_id;
	}
	public String getStreamable() {
		return streamable;
	}
	public void setStreamable(String streamable) {
		this.streamable = streamable;
	}
	public String getItem_category() {
		return item_category;
	}
	public void setItem_category(String item_category) {
		this.item_category = item_category;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getModified() {
		return modified;
	}
	public void setModified(String modified) {
		this.modified = modified;
	}
	public String getCreated_userid() {
		return created_userid;
	}
	public void setCreated_userid(String created_userid) {
		this.created_userid = created_userid;
	}
	public String getModified_userid() {
		return modified_userid;
	}
	public void setModified_userid(String modified_userid) {
		this.modified_userid = modified_userid;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getItem_code() {
		return item_code;
	}
	public void setItem_code(String item_code) {
		this.item_code = item_code;
	}
	public String getItem_price() {
		return item_price;
	}
	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}
	public String getItem_deal_price() {
		return item_deal_price;
	}
	public void setItem_deal_price(String item_deal_price) {
		this.item_deal_price = item_deal_price;
	}
	public String getItem_venues() {
		return item_venues;
	}
	public void setItem_venues(String item_venues) {
		this.item_venues = item_venues;
	}
	
	/**
	 * Falls back when item_price is "NA" in any letter case or is empty. The fallback is "0"
	 * joined to the character that Html.fromHtml produces from the entity; string concatenation
	 * turns it into text. Any other value, including whitespace alone, is returned unchanged.
	 */
	public String getFinalItemPrice(){
		return (!item_price.equalsIgnoreCase("NA") && !item_price.isEmpty()) ? item_price : "0"+Html.fromHtml("&#8364;");
	}
	
	/**
	 * Returns "" for "NA" or an empty value. Otherwise it hands valid_to to Tools.DateFormator
	 * with the stored layout yyyy-MM-dd HH:mm:ss and the display layout dd.MM.yyyy.
	 */
	public String getFormatedValidTo(){
		return (valid_to.equalsIgnoreCase("NA") || valid_to.isEmpty())? "" :Tools.DateFormator(valid_to, "yyyy-MM-dd HH:mm:ss", "dd.MM.yyyy");
	}
	
	// Single venue: its name; several venues: their count.
	public String getValidIn(Context context){
		String ValidINString = "";
		String venueNames = venu_name;
		// The pattern absorbs whitespace around each comma, so "A , B,C" gives three names. split
		// drops trailing empty pieces, so "A," counts as one name.
		List<String> venueList = Arrays.asList(venueNames.split("\\s*,\\s*"));
		// This test runs before the size test because splitting an empty or blank string still
		// yields one element, which would otherwise land in the single-venue branch.
		if(venueNames.trim().isEmpty()){
			ValidINString = context.getResources().getString(R.string.cl_validin)+" 0 "+context.getResources().getString(R.string.cl_only_course)+" | ";
			
		}else if(venueList.size() > 1){
			// With three names the label is the valid-in string, then " 3 ", then the more-courses
			// string, then " | ".
			ValidINString = context.getResources().getString(R.string.cl_validin)+" "+venueList.size()+" "+context.getResources().getString(R.string.cl_more_courses)+" | ";
		}else{
			// Shows the raw venu_name rather than the trimmed list entry.
			ValidINString = venueNames+" | ";
		}
		
		return ValidINString;
	}
	
}
