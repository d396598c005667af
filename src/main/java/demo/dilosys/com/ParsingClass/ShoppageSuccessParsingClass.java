/*
 * Holds a shop page result's status, status code and message as strings. Each starts empty, so a
 * getter returns "" until a setter stores another value, which may be null.
 */
package demo.dilosys.com.ParsingClass;

public class ShoppageSuccessParsingClass {
	
	private String status_shop="";
	private String status_code_shop="";
	private String message_shop="";

	public String getStatus_shop() {
		return status_shop;
	}

	public void setStatus_shop(String status_shop) {
		this.status_shop = status_shop;
	}

	public String getStatus_code_shop() {
		return status_code_shop;
	}

	public void setStatus_code_shop(String status_code_shop) {
		this.status_code_shop = status_code_shop;
	}

	public String getMessage_shop() {
		return message_shop;
	}

	public void setMessage_shop(String message_shop) {
		this.message_shop = message_shop;
	}
}
