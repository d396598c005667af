package demo.dilosys.com.ParsingClass;

/**
 * The status, message and status_code that the backend answers on a call.
 */
public class APICallStatusModel {

	private String status="";
	private String message="";
	private String status_code="";
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
}
