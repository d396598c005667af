/*
 * Keeps app-wide mutable state in one Android Application object: payment choices, navigation
 * flags, filter lists, login tokens, venue links, the currently selected news, deal, coupon and
 * event details, and a cart list. Every member is a plain field with a getter and setter or, for
 * the cart, a public field, so data moves only when one component calls a setter and another later
 * calls the getter on the same instance. Nothing here validates, copies or persists values, and no
 * accessor depends on another, so callers must set a value before reading it or accept the
 * default. Strings without an initializer read as null, and those given one read as "" until set.
 */
package demo.fenbetia.com;

import android.app.Application;
import android.util.Log;

import demo.dilosys.com.ParsingClass.ShopActivityParsingClass;

import java.util.ArrayList;

/**
 * Android creates one instance of an Application subclass per process when it is registered as the
 * app's application class, so every field here is shared by all components in that process. The
 * fields live only in memory: when the system ends the process and later restarts it, a new
 * instance starts again from the initial values below. Accessors read and write fields directly
 * with no locking.
 */
public class AndroidGlobalClass extends Application{


	/**
	 * The payment token, gateway name and selected code and types have no initializer and return
	 * null until their setters run.
	 */
	private String paymentSuccessToken;
	private String gateway_name;
	private String seletedPaymentCode;
	private String seletedPaymentType;
	private String seletedPaymentMethodType;
	
	private String paymentMethodCode;

	/**
	 * These flags default to false and keep whatever value was last set; nothing in this class
	 * resets them, so code that sets one to true has to set it back to false once it should no
	 * longer apply.
	 */
	private boolean fromPaymentTypeSelection;
	private boolean fromVenueSelection;
	private boolean fromShopDetail;

	public boolean isFromShopDetail() {
		return fromShopDetail;
	}

	public void setFromShopDetail(boolean fromShopDetail) {
		this.fromShopDetail = fromShopDetail;
	}

	public String getPaymentMethodCode() {
		return paymentMethodCode;
	}

	public void setPaymentMethodCode(String paymentMethodCode) {
		this.paymentMethodCode = paymentMethodCode;
	}

	public String getPaymentSuccessToken() {
		return paymentSuccessToken;
	}

	public void setPaymentSuccessToken(String paymentSuccessToken) {
		this.paymentSuccessToken = paymentSuccessToken;
	}

	public String getGateway_name() {
		return gateway_name;
	}

	public void setGateway_name(final String gateway_name) {
		this.gateway_name = gateway_name;
	}

	public String getSeletedPaymentCode() {
		return seletedPaymentCode;
	}

	public void setSeletedPaymentCode(final String seletedPaymentCode) {
		this.seletedPaymentCode = seletedPaymentCode;
	}

	public String getSeletedPaymentType() {
		return seletedPaymentType;
	}

	public void setSeletedPaymentType(final String seletedPaymentType) {
		this.seletedPaymentType = seletedPaymentType;
	}

	public String getSeletedPaymentMethodType() {
		return seletedPaymentMethodType;
	}

	public void setSeletedPaymentMethodType(final String seletedPaymentMethodType) {
		this.seletedPaymentMethodType = seletedPaymentMethodType;
	}

	


	public boolean isFromPaymentTypeSelection() {
		return fromPaymentTypeSelection;
	}

	public void setFromPaymentTypeSelection(boolean fromPaymentTypeSelection) {
		this.fromPaymentTypeSelection = fromPaymentTypeSelection;
	}

	public boolean isFromVenueSelection() {
		return fromVenueSelection;
	}

	public void setFromVenueSelection(boolean fromVenueSelection) {
		this.fromVenueSelection = fromVenueSelection;
	}

	/**
	 * The field shares its name with the getter isCouponFiltering(); Java keeps fields and methods
	 * in separate namespaces, so both compile, while the setter drops the prefix as
	 * setCouponFiltering.
	 */
	private boolean isCouponFiltering;

	public boolean isCouponFiltering() {
		return isCouponFiltering;
	}

	public void setCouponFiltering(boolean isCouponFiltering) {
		this.isCouponFiltering = isCouponFiltering;
	}

	private boolean isReset;
	
	public boolean isReset() {
		return isReset;
	}

	/**
	 * The setter is spelled setisReset, so callers must use that exact name; a call to setReset
	 * would not compile.
	 */
	public void setisReset(boolean isReset) {
		this.isReset = isReset;
	}

	/**
	 * All three lists start empty rather than null and are created together with the application
	 * object.
	 */
	ArrayList<String> catGridList = new ArrayList<String>();
	
	ArrayList<String> couponFilterCityList = new ArrayList<String>();
	ArrayList<String> couponFilterCategoryList = new ArrayList<String>();
	
	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the returned list
	 * changes the shared state every other caller sees.
	 */
	public ArrayList<String> getCatGridList() {
		return catGridList;
	}

	/**
	 * Stores the caller's reference without copying, so that list becomes the shared one; passing
	 * null makes the getter return null until a new list is set.
	 */
	public void setCatGridList(ArrayList<String> catGridList) {
		this.catGridList = catGridList;
	}
	public ArrayList<String> getCouponFilterCategoryList() {
		return couponFilterCategoryList;
	}

	public void setCouponFilterCategoryList(
			ArrayList<String> couponFilterCategoryList) {
		this.couponFilterCategoryList = couponFilterCategoryList;
	}

	public ArrayList<String> getCouponFilterCityList() {
		return couponFilterCityList;
	}

	public void setCouponFilterCityList(ArrayList<String> couponFilterCityList) {
		this.couponFilterCityList = couponFilterCityList;
	}


	/**
	 * Both tokens start as "" rather than null, so a read before any setter returns an empty
	 * string; the setters accept null, after which reads return null.
	 */
	private String normalAccessToken = "";
	
	private String fbAccessToken = "";
	
	public String getNormalAccessToken() {
		return normalAccessToken;
	}

	public void setNormalAccessToken(String normalAccessToken) {
		this.normalAccessToken = normalAccessToken;
	}
	
	public String getFbAccessToken() {
		return fbAccessToken;
	}

	public void setFbAccessToken(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}

	/**
	 * The venue id, description, opening time and link strings likewise start as "" and hold
	 * whatever value was last set, with no format checks.
	 */
	private String venueId = "";
	private String venueDescription = "";
	private String vanueWebLink = "";
	private String opening_time = "";
	private String facebookWebLink = "";
	private String google_plusWebLink = "";
	private String twitterWebLink = "";
	private String foursquareWebLink = "";
	private String pinterestWebLink = "";
	private String instragramWebLink = "";
	
	public String getVenueId() {
		return venueId;
	}

	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}

	public String getVenueDescription() {
		return venueDescription;
	}

	public void setVenueDescription(String venueDescription) {
		this.venueDescription = venueDescription;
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

	/**
	 * The news, deals, location, coupon and event strings have no initializer and read as null
	 * until set. Several of these fields are declared below their accessors, which Java allows
	 * because a field is in scope throughout its class.
	 */
	private String news_image;
	
	public String getNews_image() {
		return news_image;
	}

	public void setNews_image(String news_image) {
		this.news_image = news_image;
	}

	public String getNews_date() {
		return news_date;
	}

	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_description() {
		return news_description;
	}

	public void setNews_description(String news_description) {
		this.news_description = news_description;
	}

	public String getNews_club() {
		return news_club;
	}

	public void setNews_club(String news_club) {
		this.news_club = news_club;
	}

	public String getNews_city() {
		return news_city;
	}

	public void setNews_city(String news_city) {
		this.news_city = news_city;
	}

	public String getNews_item_venues() {
		return news_item_venues;
	}

	public void setNews_item_venues(String news_item_venues) {
		this.news_item_venues = news_item_venues;
	}

	private String news_date;
	private String news_title;
	private String news_description;
	private String news_club;
	private String news_city;
	private String news_item_venues; 

	public String getBought_coupon_item_used() {
		return bought_coupon_item_used;
	}

	public void setBought_coupon_item_used(String bought_coupon_item_used) {
		this.bought_coupon_item_used = bought_coupon_item_used;
	}

	private String bought_coupon_item_used;
	
	/**
	 * deals_item_venues and the coupon venue and category strings below are separate fields;
	 * setting one leaves the others unchanged.
	 */
	public String getDeals_item_venues() {
		return deals_item_venues;
	}

	public void setDeals_item_venues(String deals_item_venues) {
		this.deals_item_venues = deals_item_venues;
	}

	private String deals_item_venues;
	public String getLocation_club() {
		return location_club;
	}

	public void setLocation_club(String location_club) {
		this.location_club = location_club;
	}

	public String getLocation_city() {
		return location_city;
	}

	public void setLocation_city(String location_city) {
		this.location_city = location_city;
	}

	/**
	 * Latitude and longitude are stored as strings, as are the coupon and event coordinates
	 * further down, so numeric use must parse them; Double.parseDouble throws
	 * NumberFormatException for text such as "abc" and NullPointerException for a field never set.
	 */
	public String getLocation_latutude() {
		return location_latutude;
	}

	public void setLocation_latutude(String location_latutude) {
		this.location_latutude = location_latutude;
	}

	public String getLocation_longitude() {
		return location_longitude;
	}

	public void setLocation_longitude(String location_longitude) {
		this.location_longitude = location_longitude;
	}

	private String location_club;
	private String location_city;
	private String location_latutude;
	private String location_longitude;
	
	public String getBcoupon_item_venues() {
		return bcoupon_item_venues;
	}

	public void setBcoupon_item_venues(String bcoupon_item_venues) {
		this.bcoupon_item_venues = bcoupon_item_venues;
	}

	public String getBcoupon_item_Category() {
		return bcoupon_item_Category;
	}

	public void setBcoupon_item_Category(String bcoupon_item_Category) {
		this.bcoupon_item_Category = bcoupon_item_Category;
	}

	private String bcoupon_item_venues;
	private String bcoupon_item_Category;
	
	public String getBought_coupon_item_venues() {
		return bought_coupon_item_venues;
	}

	public void setBought_coupon_item_venues(String bought_coupon_item_venues) {
		this.bought_coupon_item_venues = bought_coupon_item_venues;
	}

	private String bought_coupon_item_venues;
	
	public String getDeals_title() {
		return deals_title;
	}

	public void setDeals_title(String deals_title) {
		this.deals_title = deals_title;
	}

	public String getDeals_image() {
		return deals_image;
	}

	public void setDeals_image(String deals_image) {
		this.deals_image = deals_image;
	}

	public String getDeals_valid_to() {
		return deals_valid_to;
	}

	public void setDeals_valid_to(String deals_valid_to) {
		this.deals_valid_to = deals_valid_to;
	}

	public String getDeals_description() {
		return deals_description;
	}

	public void setDeals_description(String deals_description) {
		this.deals_description = deals_description;
	}

	public String getDeals_city() {
		return deals_city;
	}

	public void setDeals_city(String deals_city) {
		this.deals_city = deals_city;
	}

	public String getDeals_club() {
		return deals_club;
	}

	public void setDeals_club(String deals_club) {
		this.deals_club = deals_club;
	}

	/**
	 * item_price and deals_price are strings too; nothing here relates them to each other or to
	 * total_price and sum.
	 */
	public String getItem_price() {
		return item_price;
	}

	public void setItem_price(String item_price) {
		this.item_price = item_price;
	}

	public String getDeals_price() {
		return deals_price;
	}

	public void setDeals_price(String deals_price) {
		this.deals_price = deals_price;
	}

	private String deals_title;
	private String deals_image;
	private String deals_valid_to;
	private String deals_description;
	private String deals_city;
	private String deals_club;
	private String item_price;
	private String deals_price;
	
	
	public String getBought_coupon_Image() {
		return bought_coupon_Image;
	}

	public void setBought_coupon_Image(String bought_coupon_Image) {
		this.bought_coupon_Image = bought_coupon_Image;
	}

	public String getBought_coupon_Id() {
		return bought_coupon_Id;
	}

	public void setBought_coupon_Id(String bought_coupon_Id) {
		this.bought_coupon_Id = bought_coupon_Id;
	}

	public String getBought_coupon_Ttile() {
		return bought_coupon_Ttile;
	}

	public void setBought_coupon_Ttile(String bought_coupon_Ttile) {
		this.bought_coupon_Ttile = bought_coupon_Ttile;
	}

	public String getBought_coupon_Qunatity() {
		return bought_coupon_Qunatity;
	}

	public void setBought_coupon_Qunatity(String bought_coupon_Qunatity) {
		this.bought_coupon_Qunatity = bought_coupon_Qunatity;
	}

	public String getBought_coupon_orderdate() {
		return bought_coupon_orderdate;
	}

	public void setBought_coupon_orderdate(String bought_coupon_orderdate) {
		this.bought_coupon_orderdate = bought_coupon_orderdate;
	}

	public String getBought_coupon_price() {
		return bought_coupon_price;
	}

	public void setBought_coupon_price(String bought_coupon_price) {
		this.bought_coupon_price = bought_coupon_price;
	}

	public String getBought_coupon_city() {
		return bought_coupon_city;
	}

	public void setBought_coupon_city(String bought_coupon_city) {
		this.bought_coupon_city = bought_coupon_city;
	}

	public String getBought_coupon_club() {
		return bought_coupon_club;
	}

	public void setBought_coupon_club(String bought_coupon_club) {
		this.bought_coupon_club = bought_coupon_club;
	}

	public String getBought_coupon_description() {
		return bought_coupon_description;
	}

	public void setBought_coupon_description(String bought_coupon_description) {
		this.bought_coupon_description = bought_coupon_description;
	}

	private String bought_coupon_Image;
	private String bought_coupon_Id;
	private String bought_coupon_Ttile;
	private String bought_coupon_Qunatity;
	private String bought_coupon_orderdate;
	private String bought_coupon_price;
	private String bought_coupon_city;
	private String bought_coupon_club;
	private String bought_coupon_description;

	/**
	 * The bcoupon fields form a group distinct from the bought_coupon fields above; setting a
	 * value in one group does not touch the other.
	 */
	public String getBcoupon_Image() {
		return bcoupon_Image;
	}

	public void setBcoupon_Image(String bcoupon_Image) {
		this.bcoupon_Image = bcoupon_Image;
	}

	public String getBcoupon_ID() {
		return bcoupon_ID;
	}

	public void setBcoupon_ID(String bcoupon_ID) {
		this.bcoupon_ID = bcoupon_ID;
	}

	private String bcoupon_Image;
	private String bcoupon_ID;
	
	public String getBcoupon_validfrom() {
		return bcoupon_validfrom;
	}

	public void setBcoupon_validfrom(String bcoupon_validfrom) {
		this.bcoupon_validfrom = bcoupon_validfrom;
	}

	public String getBcoupon_validto() {
		return bcoupon_validto;
	}

	public void setBcoupon_validto(String bcoupon_validto) {
		this.bcoupon_validto = bcoupon_validto;
	}


	private String bcoupon_validfrom;
	private String bcoupon_validto;
	
	
	public String getBcoupon_title() {
		return bcoupon_title;
	}

	public void setBcoupon_title(String bcoupon_title) {
		this.bcoupon_title = bcoupon_title;
	}

	public String getBcoupon_club() {
		return bcoupon_club;
	}

	public void setBcoupon_club(String bcoupon_club) {
		this.bcoupon_club = bcoupon_club;
	}

	public String getBcoupon_city() {
		return bcoupon_city;
	}

	public void setBcoupon_city(String bcoupon_city) {
		this.bcoupon_city = bcoupon_city;
	}

	public String getBcoupon_description() {
		return bcoupon_description;
	}

	public void setBcoupon_description(String bcoupon_description) {
		this.bcoupon_description = bcoupon_description;
	}

	public String getBcoupon_latitude() {
		return bcoupon_latitude;
	}

	public void setBcoupon_latitude(String bcoupon_latitude) {
		this.bcoupon_latitude = bcoupon_latitude;
	}

	public String getBcoupon_longitude() {
		return bcoupon_longitude;
	}

	public void setBcoupon_longitude(String bcoupon_longitude) {
		this.bcoupon_longitude = bcoupon_longitude;
	}

	private String bcoupon_title;
	private String bcoupon_club;
	private String bcoupon_city;
	private String bcoupon_description;
	private String bcoupon_latitude;
	private String bcoupon_longitude;

	
	/**
	 * The event start date and ticket price are strings, so storing them performs no date or
	 * number checks.
	 */
	public String getEvent_startdate() {
		return event_startdate;
	}

	public void setEvent_startdate(String event_startdate) {
		this.event_startdate = event_startdate;
	}

	public String getEvent_title() {
		return event_title;
	}

	public void setEvent_title(String event_title) {
		this.event_title = event_title;
	}

	public String getEvent_venuName() {
		return event_venuName;
	}

	public void setEvent_venuName(String event_venuName) {
		this.event_venuName = event_venuName;
	}

	public String getEvent_CityName() {
		return event_CityName;
	}

	public String getEvent_ticket_price() {
		return event_ticket_price;
	}

	public void setEvent_ticket_price(String event_ticket_price) {
		this.event_ticket_price = event_ticket_price;
	}

	public void setEvent_CityName(String event_CityName) {
		this.event_CityName = event_CityName;
	}

	public String getEvent_Image() {
		return event_Image;
	}

	public void setEvent_Image(String event_Image) {
		this.event_Image = event_Image;
	}

	public String getEvent_description() {
		return event_description;
	}

	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}

	public String getEvent_latitude() {
		return event_latitude;
	}

	public void setEvent_latitude(String event_latitude) {
		this.event_latitude = event_latitude;
	}

	public String getEvent_longitude() {
		return event_longitude;
	}

	public void setEvent_longitude(String event_longitude) {
		this.event_longitude = event_longitude;
	}

	private String event_startdate;
	private String event_title;
	private String event_venuName;
	private String event_CityName;
	private String event_ticket_price;
	private String event_Image;
	private String event_description;
	private String event_latitude;
	private String event_longitude;
	
	/**
	 * Starts as "" so a read before any setter never returns null.
	 */
	private String id_collection = "";

	public String getId_collection() {
		return id_collection;
	}

	/**
	 * Besides storing the value, the setter writes it to logcat at debug level under the tag
	 * shown; Android's Log.d throws NullPointerException for a null message, so a null argument
	 * fails before the assignment and the previous value stays.
	 */
	public void setId_collection(String id_collection) {
		Log.d("ID In MAIn", id_collection);
		this.id_collection = id_collection;
	}
	
	private String city_collection = "";
	
	public String getCity_collection() {
		return city_collection;
	}

	public void setCity_collection(String city_collection) {
		this.city_collection = city_collection;
	}

	
	private String Url = "";
	
	
	public String getUrl() {
		return Url;
	}

	/**
	 * The parameter url differs from the field Url only in case, so the plain assignment reaches
	 * the field without needing this.
	 */
	public void setUrl(String url) {
		Url = url;
	}

	
	/**
	 * total_price is a string starting at "", kept apart from the numeric quantity and sum;
	 * setting any one of them does not update the others.
	 */
	private String total_price = "";

	
	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	
	/**
	 * quantity defaults to 0 and accepts any int, including negatives, since no range is checked.
	 */
	private int quantity;
	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * sum defaults to 0.0; as a double it adds decimals inexactly, for example 0.1 + 0.2 gives
	 * 0.30000000000000004, so display code has to round it.
	 */
	private double sum;

	public double getSum() {
		return sum;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}
	
	private String Id = "";
	
	public String getId() {
		return Id;
	}

	/**
	 * Same pattern as setUrl: id and Id differ only in case.
	 */
	public void setId(String id) {
		Id = id;
	}

	private String user_access = "";
	
	
	public String getUser_access() {
		return user_access;
	}

	/**
	 * Logs like setId_collection, so a null argument throws before the field is assigned and the
	 * old access value remains.
	 */
	public void setUser_access(String user_access) {
		Log.d("User Access Main", user_access) ;
		this.user_access = user_access;
	}

	/**
	 * First and last names start as "" and are stored separately; nothing here joins them.
	 */
	private String first_name = "";
	
	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	private String last_name = "";
	
	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	/**
	 * The card and membership strings all start as ""; expire_date is plain text, so nothing here
	 * compares it with the current date.
	 */
	private String card_name = "";
	private String green_card = "";
	private String membergroupId = "";
	private String card_type = "";
	private String expire_date = "";
	private String user_venues = "";

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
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

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public String getUser_venues() {
		return user_venues;
	}

	public void setUser_venues(String user_venues) {
		this.user_venues = user_venues;
	}

	/**
	 * The cart is a public field with no accessor, so any class can add, remove or replace entries
	 * directly; it starts empty, keeps ShopActivityParsingClass items in insertion order, and like
	 * the other state lasts only as long as the process.
	 */
	public ArrayList<ShopActivityParsingClass> Global_Shoping_Cart = new ArrayList<ShopActivityParsingClass>();

	/**
	 * Created once along with the application object. Being package-private, it is reachable only
	 * from classes in demo.fenbetia.com.
	 */
	ShopActivityParsingClass shopObject = new ShopActivityParsingClass();
}
