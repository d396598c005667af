package demo.dilosys.com.ParsingClass;

/**
 * A shop item: the coupon record with its coupon type and the quantity held in the cart (0 when
 * not in the cart).
 */
public class ShopActivityParsingClass extends CouponDetailModel {

	private String coupon_type="";
	private int quantity=0;
	
	public String getCoupon_type() {
		return coupon_type;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
