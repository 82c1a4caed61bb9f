/*
 * Holds the street, city, state and zip of an address, any of which may be null. Two matches are
 * equal only when all four fields are equal.
 */
package com.microblink.internal.merchant;

public class AddressMatch {

  public String city;
  public String state;
  public String street;
  public String zip;

  /**
   * The arguments come in the order street, city, state, zip, which differs from the order the
   * fields are declared in.
   */
  public AddressMatch(String street, String city, String state, String zip) {
    this.street = street;
    this.city = city;
    this.state = state;
    this.zip = zip;
  }

  public String city() {
    return city;
  }

  public String state() {
    return state;
  }

  public String street() {
    return street;
  }

  public String zip() {
    return zip;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an
    // AddressMatch.
    if (o == null || AddressMatch.class != o.getClass()) return false;

    AddressMatch that = (AddressMatch) o;

    // Each field is compared null-safely: two nulls match, but a null and a non-null value do not.
    if (street != null ? !street.equals(that.street) : that.street != null) return false;
    if (city != null ? !city.equals(that.city) : that.city != null) return false;
    if (state != null ? !state.equals(that.state) : that.state != null) return false;
    return zip != null ? zip.equals(that.zip) : that.zip == null;

  }

  @Override
  public int hashCode() {
    // Hashes the same four fields in the same order as equals, with null counting as 0. An
    // all-null match hashes to 0.
    int result = street != null ? street.hashCode() : 0;
    result = 31 * result + (city != null ? city.hashCode() : 0);
    result = 31 * result + (state != null ? state.hashCode() : 0);
    result = 31 * result + (zip != null ? zip.hashCode() : 0);
    return result;
  }
}
