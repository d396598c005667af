package demo.dilosys.com.ParsingClass;

/**
 * A stream item: the same item record as a benefit coupon, with the tickets of an event.
 */
public class StreamPersingClass extends BenefitCuponParsingClass {

	private String tickets="";
	
	public String getTickets() {
		return tickets;
	}
	public void setTickets(String tickets) {
		this.tickets = tickets;
	}
}
