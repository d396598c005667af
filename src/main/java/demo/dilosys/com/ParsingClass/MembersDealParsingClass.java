/*
 * Holds one deal's values as text fields that start as empty strings, plus an int color starting
 * at 0, each with a plain getter and setter. Two methods tie the record to a caller-supplied list
 * of venues: getIteamVenues reads item_venues as comma-separated ids and keeps the venues whose id
 * matches one of them, and CompareIteamIsInList runs that filter and then checks the matches for a
 * venue name. Both recompute from scratch on each call, so they reflect the current item_venues
 * and the list passed in.
 */
package demo.dilosys.com.ParsingClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MembersDealParsingClass {
    private String id = "";
    private String venu_name = "";
    private String title = "";
    private String description = "";
    /**
     * valid_form and valid_to hold validity text as received; nothing here parses or orders them.
     */
    private String valid_form = "";
    private String valid_to = "";
    private String itemtype_id = "";
    private String streamble = "";
    private String itemcategory_id = "";
    private String coupontype_id = "";
    private String created = "";
    private String modified = "";
    private String created_userid = "";
    private String modified_userid = "";
    private String deleted = "";
    private String image = "";
    private String item_code = "";
    private String item_price = "";
    private String item_deal_price = "";
    private String venu_details_id = "";
    private String summary = "";
    private String item_layout_hint = "";
    private String item_min_card = "";
    private String published = "";
    private String image_details = "";
    private String item_type = "";
    private String item_category = "";
    private String coupon_type = "";
    /**
     * The only int field; it defaults to 0 and is stored and returned as given, with no range
     * check.
     */
    private int color=0;
    /**
     * Comma-separated venue ids read by getIteamVenues; the empty default yields one empty token,
     * which matches no venue with a non-empty id.
     */
    private String item_venues="";

    public String getItem_venues() {
        return item_venues;
    }

    public void setItem_venues(String item_venues) {
        this.item_venues = item_venues;
    }

    public String getItem_deal_price() {
        return item_deal_price;
    }

    public void setItem_deal_price(String item_deal_price) {
        this.item_deal_price = item_deal_price;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public String getStreamble() {
        return streamble;
    }

    public void setStreamble(String streamble) {
        this.streamble = streamble;
    }

    public String getItemcategory_id() {
        return itemcategory_id;
    }

    public void setItemcategory_id(String itemcategory_id) {
        this.itemcategory_id = itemcategory_id;
    }

    public String getCoupontype_id() {
        return coupontype_id;
    }

    public void setCoupontype_id(String coupontype_id) {
        this.coupontype_id = coupontype_id;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Result order follows allVenues, not item_venues, and the break keeps a venue from being
     * added twice when its id is listed twice. Example: item_venues 5,3 against venues with ids 3,
     * 4 and 5 returns the venues 3 and 5 in that order. Tokens are not trimmed, so 5, 3 yields the
     * token " 3", which does not match id 3.
     */
    public ArrayList<VenuListparsingClass> getIteamVenues(ArrayList<VenuListparsingClass> allVenues)
    { ArrayList<VenuListparsingClass> temp_venues=new ArrayList<>();
        // split drops trailing empty tokens but keeps inner ones, so 5,,3 gives an empty token in
        // the middle; a null item_venues throws NullPointerException here.
        List<String> Items = Arrays.asList(getItem_venues().split(","));
        for(int v=0;v<allVenues.size();v++)
        {
            for(String s:Items)
            {
                // contentEquals compares exact characters, so the match is case- and
                // whitespace-sensitive, and a null venue id makes the call throw.
                if(s.contentEquals(allVenues.get(v).getId()))
                {
                    // A venue that appears twice in allVenues is added twice, since each list
                    // entry is checked on its own.
                    temp_venues.add(allVenues.get(v));
                    break;
                }
            }
        }
        return temp_venues;
    }
    /**
     * The venu_name parameter hides the field of the same name, so the comparison uses the
     * argument and never the stored venu_name. When no venues match it returns false without
     * reading the argument; otherwise a null argument throws from contentEquals.
     */
    public boolean CompareIteamIsInList(String venu_name,ArrayList<VenuListparsingClass> allVenues)
    {

        boolean CompareIteamIsInList=false;
        ArrayList<VenuListparsingClass>IteamArray=getIteamVenues(allVenues);
        for(VenuListparsingClass v:IteamArray)
        {
            // Exact, case-sensitive name match; the loop stops at the first hit because only a yes
            // or no is returned.
            if(v.getVenue_name().contentEquals(venu_name))
            {
                CompareIteamIsInList=true;
                break;
            }
        }
        return CompareIteamIsInList;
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

    public String getVenu_details_id() {
        return venu_details_id;
    }

    public void setVenu_details_id(String venu_details_id) {
        this.venu_details_id = venu_details_id;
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

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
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

    public String getVenu_name() {
        return venu_name;
    }

    public void setVenu_name(String venu_name) {
        this.venu_name = venu_name;
    }
}
