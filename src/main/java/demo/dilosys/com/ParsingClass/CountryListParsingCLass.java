/*
 * Holds one country name, an empty string rather than null until set.
 */
package demo.dilosys.com.ParsingClass;

public class CountryListParsingCLass {

	private String countryName="";
	
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
