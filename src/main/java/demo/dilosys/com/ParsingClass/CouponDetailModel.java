/*
 * Mutable holder for one record of text values: every field is a String with a getter and setter
 * that return or store it unchanged, with no parsing, validation or copying. Fields are filled one
 * setter at a time and read back in any order. Nothing links one field to another, so prices,
 * validity bounds and age bounds are never checked against each other here. Six location and venue
 * fields start as empty text while the rest start as null, so a caller must expect both forms for
 * an unset value. toString renders only part of the fields.
 */
package demo.dilosys.com.ParsingClass;

public class CouponDetailModel {

    /**
     * Identifiers, including every field ending in _id, are kept as text, so any ordering on them
     * is a string ordering in which 10 sorts before 9.
     */
    private String id;
    private String title;
    private String description;
    /**
     * The validity bounds are stored as received; nothing here parses them or checks that
     * valid_from comes before valid_to.
     */
    private String valid_from;
    private String valid_to;
    private String itemtype_id;
    private String streamable;
    private String itemcategory_id;
    private String coupontype_id;
    private String created;
    private String modified;
    /**
     * deleted and published keep the raw text received; no conversion to a boolean or number
     * happens here.
     */
    private String created_userid;
    private String modified_userid;
    private String deleted;
    private String image;
    private String item_code;
    /**
     * item_price and item_deal_price are both text, so any arithmetic or formatting needs the
     * caller to parse them and handle a null or non-numeric value.
     */
    private String item_price;
    private String venuedetails_id;
    private String summary;
    private String item_layout_hint;
    private String item_min_card;
    private String published;
    private String image_details;
    private String draw_bar_code;
    private String use_unique_code;
    private String item_deal_price;
    private String news_content;
    private String event_id;
    private String start_kit;
    /**
     * ages_from and ages_to are independent texts; no range check ties them together.
     */
    private String ages_from;
    private String ages_to;
    private String gender;
    private String city_id;
    /**
     * These six fields start as empty text instead of null, so their getters return an empty
     * string until a setter runs; none of them appear in toString.
     */
    private String latitude="";
    private String longitude="";
    private String venue_name="";
    private String city_name ="";
    private String country_name ="";
    /**
     * Stored as one text value; nothing in this class splits or interprets it.
     */
    private String item_venues="";

    public String getItem_venues() {
        return item_venues;
    }

    /**
     * Passing null replaces the empty-text default, so getItem_venues then returns null; the same
     * holds for the setter of every field that starts as empty text.
     */
    public void setItem_venues(String item_venues) {
        this.item_venues = item_venues;
    }

    public String getVenue_name() {
        return venue_name;
    }

    public void setVenue_name(String venue_name) {
        this.venue_name = venue_name;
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

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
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

    public String getItemcategory_id() {
        return itemcategory_id;
    }

    public void setItemcategory_id(String itemcategory_id) {
        this.itemcategory_id = itemcategory_id;
    }

    /**
     * Reads item_category, whose field is declared further down; Java resolves instance fields
     * regardless of where they are declared.
     */
    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    /**
     * Has no initial value, so it is null until setItem_category runs, and toString does not print
     * it.
     */
    private String item_category;

    public String getCoupontype_id() {
        return coupontype_id;
    }

    public void setCoupontype_id(String coupontype_id) {
        this.coupontype_id = coupontype_id;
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

    public String getVenuedetails_id() {
        return venuedetails_id;
    }

    public void setVenuedetails_id(String venuedetails_id) {
        this.venuedetails_id = venuedetails_id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getItem_layout_hint() {
        return item_layout_hint;
    }

    public void setItem_layout_hint(String item_layout_hint) {
        this.item_layout_hint = item_layout_hint;
    }

    public String getItem_min_card() {
        return item_min_card;
    }

    public void setItem_min_card(String item_min_card) {
        this.item_min_card = item_min_card;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getImage_details() {
        return image_details;
    }

    public void setImage_details(String image_details) {
        this.image_details = image_details;
    }

    public String getDraw_bar_code() {
        return draw_bar_code;
    }

    public void setDraw_bar_code(String draw_bar_code) {
        this.draw_bar_code = draw_bar_code;
    }

    public String getUse_unique_code() {
        return use_unique_code;
    }

    public void setUse_unique_code(String use_unique_code) {
        this.use_unique_code = use_unique_code;
    }

    public String getItem_deal_price() {
        return item_deal_price;
    }

    public void setItem_deal_price(String item_deal_price) {
        this.item_deal_price = item_deal_price;
    }

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getStart_kit() {
        return start_kit;
    }

    public void setStart_kit(String start_kit) {
        this.start_kit = start_kit;
    }

    public String getAges_from() {
        return ages_from;
    }

    public void setAges_from(String ages_from) {
        this.ages_from = ages_from;
    }

    public String getAges_to() {
        return ages_to;
    }

    public void setAges_to(String ages_to) {
        this.ages_to = ages_to;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Latitude and longitude are text; a caller must parse them before numeric use, and an unset
     * value arrives as empty text, which a number parser rejects.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * Lists the fields from id through city_id in declaration order using string concatenation, so
     * an unset field prints as the word null. Example: with only id set to 7 the text begins
     * CouponDetailModel [id=7, title=null, description=null and ends city_id=null].
     */
    @Override
    public String toString() {
        // latitude, longitude, venue_name, city_name, country_name, item_venues and item_category
        // are left out, so two instances that differ only in those fields print the same text.
        return "CouponDetailModel [id=" + id + ", title=" + title
                + ", description=" + description + ", valid_from=" + valid_from
                + ", valid_to=" + valid_to + ", itemtype_id=" + itemtype_id
                + ", streamable=" + streamable + ", itemcategory_id="
                + itemcategory_id + ", coupontype_id=" + coupontype_id
                + ", created=" + created + ", modified=" + modified
                + ", created_userid=" + created_userid + ", modified_userid="
                + modified_userid + ", deleted=" + deleted + ", image=" + image
                + ", item_code=" + item_code + ", item_price=" + item_price
                + ", venuedetails_id=" + venuedetails_id + ", summary="
                + summary + ", item_layout_hint=" + item_layout_hint
                + ", item_min_card=" + item_min_card + ", published="
                + published + ", image_details=" + image_details
                + ", draw_bar_code=" + draw_bar_code + ", use_unique_code="
                + use_unique_code + ", item_deal_price=" + item_deal_price
                + ", news_content=" + news_content + ", event_id=" + event_id
                + ", start_kit=" + start_kit + ", ages_from=" + ages_from
                + ", ages_to=" + ages_to + ", gender=" + gender
                + ", city_id=" + city_id + "]";
    }

}
