/*
 * Declares an empty class with no fields or methods.
 */
package demo.dilosys.com.ParsingClass;

public class UserDataAfterPurchaseParser {

}
