/*
 * Holds one city name, an empty string until setCityName replaces it.
 */
package demo.dilosys.com.ParsingClass;

public class CityListParser {

	private String cityName="";
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
