/*
 * Holds the parameters of an address search: an API key, street, city, state and zip, a location
 * and a radius. Each setter returns this, so values can be set in a chain.
 */
package com.microblink.internal.merchant;

import com.microblink.internal.Location;

public class AddressSearchRequest {

	public String apiKey;
	public String city;
	public String state;
	public String street;
	public String zip;
	/**
	 * Stays null unless location(Location) is called.
	 */
	public Location location;
	/**
	 * Stays 0 unless radius(int) is called.
	 */
	public int radius;

	public AddressSearchRequest apiKey(String apiKey) {
		this.apiKey = apiKey;
		return this;
	}

	public String apiKey() {
		return apiKey;
	}

	public AddressSearchRequest city(String city) {
		this.city = city;
		return this;
	}

	public String city() {
		return city;
	}

	public Location location() {
		return location;
	}

	public AddressSearchRequest location(Location location) {
		this.location = location;
		return this;
	}

	public int radius() {
		return radius;
	}

	/**
	 * Stores the value as given, with no range check.
	 */
	public AddressSearchRequest radius(int radius) {
		this.radius = radius;
		return this;
	}

	public AddressSearchRequest state(String state) {
		this.state = state;
		return this;
	}

	public String state() {
		return state;
	}

	public AddressSearchRequest street(String street) {
		this.street = street;
		return this;
	}

	public String street() {
		return street;
	}

	public AddressSearchRequest zip(String zip) {
		this.zip = zip;
		return this;
	}

	public String zip() {
		return zip;
	}
}
