package com.pelvobex.people.net.res;

/**
 * getWeatherByCityid has no caller, so no field of the weather result is mapped.
 */
public class CityTimpRes {
}
