/*
 * Carries the status, code and message of a bought-coupon response as three strings that start
 * empty and are stored and returned by plain setters and getters, with no parsing or checks of
 * their own.
 */
package demo.dilosys.com.ParsingClass;

public class BoughtCouponStatusParser {
	
	private String boughtCouponStatus="";
	private String boughtCouponStatusCode="";
	private String boughtCouponStatusMessage="";

	public String getBoughtCouponStatus() {
		return boughtCouponStatus;
	}
	public void setBoughtCouponStatus(String boughtCouponStatus) {
		this.boughtCouponStatus = boughtCouponStatus;
	}
	public String getBoughtCouponStatusCode() {
		return boughtCouponStatusCode;
	}
	public void setBoughtCouponStatusCode(String boughtCouponStatusCode) {
		this.boughtCouponStatusCode = boughtCouponStatusCode;
	}
	public String getBoughtCouponStatusMessage() {
		return boughtCouponStatusMessage;
	}
	public void setBoughtCouponStatusMessage(String boughtCouponStatusMessage) {
		this.boughtCouponStatusMessage = boughtCouponStatusMessage;
	}
	
	
}
