/*
 * Plain holder for a message and four text values describing a payment method, each with a getter
 * and setter that return or store the value unchanged; every field is null until set.
 */
package demo.dilosys.com.ParsingClass;

public class PaymentListParser {
    private String message;
    private String payment_method_code;
    private String payment_method_value;
    private String payment_method_type;
    /**
     * Kept apart from payment_method_code; setting one never updates the other, so a caller
     * comparing them must read both.
     */
    private String used_saved_payment_method_code;

    public String getMessage() {
        return message;
    }

    /**
     * Setters accept null and overwrite any earlier value.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayment_method_code() {
        return payment_method_code;
    }

    public void setPayment_method_code(String payment_method_code) {
        this.payment_method_code = payment_method_code;
    }

    public String getPayment_method_value() {
        return payment_method_value;
    }

    public void setPayment_method_value(String payment_method_value) {
        this.payment_method_value = payment_method_value;
    }

    public String getPayment_method_type() {
        return payment_method_type;
    }

    public void setPayment_method_type(String payment_method_type) {
        this.payment_method_type = payment_method_type;
    }

    public String getUsed_saved_payment_method_code() {
        return used_saved_payment_method_code;
    }

    public void setUsed_saved_payment_method_code(String used_saved_payment_method_code) {
        this.used_saved_payment_method_code = used_saved_payment_method_code;
    }
}
