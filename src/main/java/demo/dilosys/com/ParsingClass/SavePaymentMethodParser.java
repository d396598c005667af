/*
 * Adds no fields or methods; only the type differs from APICallStatusModel.
 */
package demo.dilosys.com.ParsingClass;

public class SavePaymentMethodParser extends APICallStatusModel {

}
