/*
 * Adds one gateway name, empty until set, to what APICallStatusModel holds.
 */
package demo.dilosys.com.ParsingClass;

public class PaymentGateWayNameParser extends APICallStatusModel {

	private String gatewayName="";
	
	public String getGatewayName() {
		return gatewayName;
	}
	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}
}
