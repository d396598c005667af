/*
 * A mutable holder for the fields of a payment result: a status, status code and message, order
 * details (currency code, gross amount, timestamp, number, note) and processing details (interface
 * and software version, filing code, payment method code, saved token, transaction number, two
 * signatures). Every value is a String with no default, so an unset field reads as null. Each
 * getter returns exactly what its matching setter last stored. No method parses, converts or
 * checks a value.
 */
package demo.dilosys.com.ParsingClass;

public class PaymentSuccessParser {


    /**
     * Capitalised, unlike the other fields, so its setter below can assign it without this.
     */
    private String Status;
    private String Status_code;
    private String message;
    private String order_currency_code;
    /**
     * Kept as text, so an amount such as "12.50" stays exactly as supplied and is never rounded or
     * validated here.
     */
    private String order_gross_amount;
    private String order_timestamp;
    private String order_number;
    private String order_note;

    private String interface_version;
    private String filing_code;
    private String payment_method_code;
    private String saved_token;
    private String software_version;
    private String transaction_number;
    /**
     * Both signatures are stored as received strings; this class never computes or compares them.
     */
    private String signature_one;
    private String signature_two;


    public String getStatus() {
        return Status;
    }

    /**
     * The parameter status differs from the field Status only in case, which is why the plain
     * assignment reaches the field; renaming the parameter to Status would turn it into a
     * self-assignment.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getStatus_code() {
        return Status_code;
    }

    public void setStatus_code(String status_code) {
        Status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInterface_version() {
        return interface_version;
    }

    public void setInterface_version(String interface_version) {
        this.interface_version = interface_version;
    }

    public String getOrder_currency_code() {
        return order_currency_code;
    }

    public void setOrder_currency_code(String order_currency_code) {
        this.order_currency_code = order_currency_code;
    }

    public String getOrder_gross_amount() {
        return order_gross_amount;
    }

    public void setOrder_gross_amount(String order_gross_amount) {
        this.order_gross_amount = order_gross_amount;
    }

    public String getTransaction_number() {
        return transaction_number;
    }

    public void setTransaction_number(String transaction_number) {
        this.transaction_number = transaction_number;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public String getPayment_method_code() {
        return payment_method_code;
    }

    public void setPayment_method_code(String payment_method_code) {
        this.payment_method_code = payment_method_code;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSaved_token() {
        return saved_token;
    }

    public void setSaved_token(String saved_token) {
        this.saved_token = saved_token;
    }

    public String getFiling_code() {
        return filing_code;
    }

    public void setFiling_code(String filing_code) {
        this.filing_code = filing_code;
    }

    public String getOrder_note() {
        return order_note;
    }

    public void setOrder_note(String order_note) {
        this.order_note = order_note;
    }

    public String getSignature_one() {
        return signature_one;
    }

    public void setSignature_one(String signature_one) {
        this.signature_one = signature_one;
    }

    public String getSignature_two() {
        return signature_two;
    }

    public void setSignature_two(String signature_two) {
        this.signature_two = signature_two;
    }

    public String getOrder_timestamp() {
        return order_timestamp;
    }

    public void setOrder_timestamp(String order_timestamp) {
        this.order_timestamp = order_timestamp;
    }
}
