/*
 * Mutable holder for one event record whose every field is a String, each paired with a getter and
 * a setter that return or store the value unchanged. No field has an initial value, so every
 * getter returns null until its setter is called, and setters accept null as well. Nothing parses,
 * checks or relates the values: times, links and counts are all plain text. toString prints all of
 * the fields in declaration order.
 */
package demo.dilosys.com.ParsingClass;

public class EventDetailModel {

    /**
     * Identifiers stay as text, so equality checks on them are string comparisons.
     */
    private String id;
    private String title;
    private String description;
    /**
     * Start and end times stay as text; no format is assumed and no check is made here that the
     * end follows the start.
     */
    private String start_datetime;
    private String end_datetime;
    private String event_cat;
    /**
     * Kept as text; any numeric comparison needs the caller to parse it and handle null.
     */
    private String event_agelimit;
    private String calid;
    private String place_city;
    private String place_club;
    /**
     * display_web and display_itc are stored as received without conversion, so a caller testing
     * them compares text, not a boolean.
     */
    private String display_web;
    private String display_itc;
    private String fb_link;
    private String rsvp_link;
    private String guestlist_link;
    /**
     * image_link and image are separate fields with separate setters; setting one does not change
     * the other.
     */
    private String image_link;
    private String att_link;
    /**
     * tickets and tickets_link are likewise independent of each other.
     */
    private String tickets;
    private String tickets_link;
    private String added;
    private String added_by;
    /**
     * confirmed, confirmed_by, added and added_by are four unrelated texts; setting one does not
     * fill any other field.
     */
    private String confirmed;
    private String confirmed_by;
    private String highlight;
    private String demo;
    private String image;

    public String getId() {
        return id;
    }
    /**
     * Setters overwrite the previous value outright, including with null.
     */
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
    public String getStart_datetime() {
        return start_datetime;
    }
    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }
    public String getEnd_datetime() {
        return end_datetime;
    }
    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }
    public String getEvent_cat() {
        return event_cat;
    }
    public void setEvent_cat(String event_cat) {
        this.event_cat = event_cat;
    }
    public String getEvent_agelimit() {
        return event_agelimit;
    }
    public void setEvent_agelimit(String event_agelimit) {
        this.event_agelimit = event_agelimit;
    }
    public String getCalid() {
        return calid;
    }
    public void setCalid(String calid) {
        this.calid = calid;
    }
    public String getPlace_city() {
        return place_city;
    }
    public void setPlace_city(String place_city) {
        this.place_city = place_city;
    }
    public String getPlace_club() {
        return place_club;
    }
    public void setPlace_club(String place_club) {
        this.place_club = place_club;
    }
    public String getDisplay_web() {
        return display_web;
    }
    public void setDisplay_web(String display_web) {
        this.display_web = display_web;
    }
    public String getDisplay_itc() {
        return display_itc;
    }
    public void setDisplay_itc(String display_itc) {
        this.display_itc = display_itc;
    }
    public String getFb_link() {
        return fb_link;
    }
    public void setFb_link(String fb_link) {
        this.fb_link = fb_link;
    }
    public String getRsvp_link() {
        return rsvp_link;
    }
    public void setRsvp_link(String rsvp_link) {
        this.rsvp_link = rsvp_link;
    }
    public String getGuestlist_link() {
        return guestlist_link;
    }
    public void setGuestlist_link(String guestlist_link) {
        this.guestlist_link = guestlist_link;
    }
    public String getImage_link() {
        return image_link;
    }
    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }
    public String getAtt_link() {
        return att_link;
    }
    public void setAtt_link(String att_link) {
        this.att_link = att_link;
    }
    public String getTickets() {
        return tickets;
    }
    public void setTickets(String tickets) {
        this.tickets = tickets;
    }
    public String getTickets_link() {
        return tickets_link;
    }
    public void setTickets_link(String tickets_link) {
        this.tickets_link = tickets_link;
    }
    public String getAdded() {
        return added;
    }
    public void setAdded(String added) {
        this.added = added;
    }
    public String getAdded_by() {
        return added_by;
    }
    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }
    public String getConfirmed() {
        return confirmed;
    }
    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }
    public String getConfirmed_by() {
        return confirmed_by;
    }
    public void setConfirmed_by(String confirmed_by) {
        this.confirmed_by = confirmed_by;
    }
    public String getHighlight() {
        return highlight;
    }
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }
    public String getDemo() {
        return demo;
    }
    public void setDemo(String demo) {
        this.demo = demo;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    /**
     * Joins every field from id to image with concatenation, so unset fields appear as null.
     * Example: with id 12 and title Gala set, the text starts EventDetailModel [id=12, title=Gala,
     * description=null and ends image=null].
     */
    @Override
    public String toString() {
        // A field added to the class appears in this output only if it is also added to this
        // expression by hand.
        return "EventDetailModel [id=" + id + ", title=" + title
                + ", description=" + description + ", start_datetime="
                + start_datetime + ", end_datetime=" + end_datetime
                + ", event_cat=" + event_cat + ", event_agelimit="
                + event_agelimit + ", calid=" + calid + ", place_city="
                + place_city + ", place_club=" + place_club + ", display_web="
                + display_web + ", display_itc=" + display_itc
                + ", fb_link=" + fb_link + ", rsvp_link=" + rsvp_link
                + ", guestlist_link=" + guestlist_link + ", image_link="
                + image_link + ", att_link=" + att_link + ", tickets="
                + tickets + ", tickets_link=" + tickets_link + ", added="
                + added + ", added_by=" + added_by + ", confirmed="
                + confirmed + ", confirmed_by=" + confirmed_by
                + ", highlight=" + highlight + ", demo=" + demo + ", image="
                + image + "]";
    }

}
