/*
 * Holds one event's values as text, all starting as empty strings, and derives Date and clock-time
 * values from the start and end text on demand. Each derived getter builds a fresh
 * SimpleDateFormat, parses the current field value, and on any failure prints the stack trace and
 * returns null instead of throwing, so callers must null-check the result. Derived values are
 * recomputed on every call and never cached, so they follow the latest setter call.
 */
package demo.dilosys.com.ParsingClass;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventParsingClass {
    private String id="";
    private String title="";
    private String description="";
    /**
     * Raw start text; the helpers below read it through getSratdate_time, so it must begin with
     * the yyyy-MM-dd layout to give a date and match yyyy-MM-dd HH:mm:ss in full to give a time.
     */
    private String sratdate_time="";
    private String enddate_time="";
    private String place_city="";
    private String place_club="";
    private String event_agelimit="";
    private String event_imagelink="";
    private String event_latitude="";
    private String event_longitude="";
    private String event_highlighted="";
    private String event_ticket_price="";
    private String domain="";
    private String imageLink = "";
    private String Tickets="";
    private String rsvp_link="";

    public String getImageLink() {
        return imageLink;
    }

    public String getTickets() {
        return Tickets;
    }

    /**
     * The field name differs from the parameter only in case, so the plain assignment targets the
     * field without a this prefix.
     */
    public void setTickets(String tickets) {
        Tickets = tickets;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEvent_ticket_price() {
        return event_ticket_price;
    }

    public void setEvent_ticket_price(String event_ticket_price) {
        this.event_ticket_price = event_ticket_price;
    }

    public String getEvent_highlighted() {
        return event_highlighted;
    }

    public void setEvent_highlighted(String event_highlighted) {
        this.event_highlighted = event_highlighted;
    }

    public String getRsvp_link() {
        return rsvp_link;
    }

    public void setRsvp_link(String rsvp_link) {
        this.rsvp_link = rsvp_link;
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

    public String getEvent_imagelink() {
        return event_imagelink;
    }

    public void setEvent_imagelink(String event_imagelink) {
        this.event_imagelink = event_imagelink;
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
    public String getSratdate_time() {
        return sratdate_time;
    }


    /**
     * parse(String) reads only as much text as the pattern needs, so a value with a trailing time
     * still parses and yields that day at local midnight in the default time zone. The empty
     * default throws ParseException, which is caught, so null is returned. The format is lenient
     * by default, so a month of 13 rolls into January of the next year.
     */
    public Date getSratdate_time_date() {
        String dtStart = getSratdate_time();
        // A new formatter per call avoids sharing one SimpleDateFormat instance, which is not
        // thread-safe, between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dtStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public Date getEnddate_time_date() {
        String dtEnd = getEnddate_time();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dtEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Needs the full date-and-time layout; a date-only value fails to parse and null is returned.
     * On success only hours and minutes survive, in 24-hour form, so a time part of 18:30:45 gives
     * 18:30.
     */
    public String getSratdate_real_time() {
        String dtStart = getSratdate_time();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = null;
        try {
            Date date_time = format.parse(dtStart);
            SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm");
            date = postFormater.format(date_time);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    public void setSratdate_time(String sratdate_time) {
        this.sratdate_time = sratdate_time;
    }
    public String getEnddate_time() {
        return enddate_time;
    }
    /**
     * Performs the same end-date parse as getEnddate_time_date, with the same null result on
     * failure.
     */
    public Date geEnddate_time_date() {
        String dtEnd = getEnddate_time();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dtEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
    public void setEnddate_time(String enddate_time) {
        this.enddate_time = enddate_time;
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
    public String getEvent_agelimit() {
        return event_agelimit;
    }
    public void setEvent_agelimit(String event_agelimit) {
        this.event_agelimit = event_agelimit;
    }

}
