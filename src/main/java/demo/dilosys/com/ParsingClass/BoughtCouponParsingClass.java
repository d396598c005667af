/*
 * Holds one bought coupon as plain string fields with getters and setters and no logic. Every
 * field starts as "", so a getter returns null only after a setter stored null.
 */
package demo.dilosys.com.ParsingClass;

public class BoughtCouponParsingClass {

	private String id="";
	private String description="";
	private String image="";
	/**
	 * Quantity and price stay strings as received; nothing here parses or checks them.
	 */
	private String quantity="";
	private String title="";
	private String item_used="";
	private String price="";
	private String city="";
	private String orderDate="";
	/**
	 * itemVenues and venueNames are separate strings; nothing here keeps them in step.
	 */
	private String itemVenues="";
	private String venueNames="";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getItem_used() {
		return item_used;
	}
	public void setItem_used(String item_used) {
		this.item_used = item_used;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}
	public String getItemVenues() {
		return itemVenues;
	}
	public void setItemVenues(String itemVenues) {
		this.itemVenues = itemVenues;
	}
	public String getVenueNames() {
		return venueNames;
	}
	public void setVenueNames(String venueNames) {
		this.venueNames = venueNames;
	}
}
