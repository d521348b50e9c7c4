/*
 * Holds the server endpoints; URL already carries a query string, while the landing and mission
 * endpoints get their whole query from the caller.
 */
package com.valtalio.focusmaaalib;

public class ValtalioConstants {	
	public static final String URL = "https://ad.adnetwork.example/app/aaa/list.php?type=1";
	public static final String LANDING_URL	= "https://ad.adnetwork.example/service/aaa/landing.php";
	public static final String MISSION_URL	= "https://ad.adnetwork.example/service/aaa/mission.php";
	public static final String CAMPAIGN_INSTALL_URL = "https://ad.adnetwork.example/service/aaa/install.php";
}
