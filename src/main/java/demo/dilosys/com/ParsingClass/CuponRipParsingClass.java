/*
 * Declares no members; everything comes unchanged from APICallStatusModel.
 */
package demo.dilosys.com.ParsingClass;

public class CuponRipParsingClass extends APICallStatusModel {

}
