/*
 * Holds a purchase result's status, status code and message through plain getters and setters. All
 * three start as empty strings, so a getter returns "" rather than null until set, though a setter
 * can still store null.
 */
package demo.dilosys.com.ParsingClass;

public class PurchaseParserAfterPointPayment {

    private String purchaseStatus="";
    private String purchaseStatusCode="";
    private String purchaseStatusMessage="";

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getPurchaseStatusCode() {
        return purchaseStatusCode;
    }

    public void setPurchaseStatusCode(String purchaseStatusCode) {
        this.purchaseStatusCode = purchaseStatusCode;
    }

    public String getPurchaseStatusMessage() {
        return purchaseStatusMessage;
    }

    public void setPurchaseStatusMessage(String purchaseStatusMessage) {
        this.purchaseStatusMessage = purchaseStatusMessage;
    }



}
