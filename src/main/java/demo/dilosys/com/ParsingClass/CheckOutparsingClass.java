package demo.dilosys.com.ParsingClass;

/**
 * The payment page of an order; its URL stays null until the answer sets it.
 */
public class CheckOutparsingClass {

	private String url=null;
	
	public String getURL() {
		return url;
	}
	public void setURL(String url) {
		this.url = url;
	}
}
