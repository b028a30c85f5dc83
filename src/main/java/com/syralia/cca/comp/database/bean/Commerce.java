/*
 * Commerce is a plain entity with a Long key, a name, image strings, descriptive texts, location
 * fields, a member count and a sort key. It has only getters, setters and two constructors, with
 * no checks or derived values. It is not Parcelable.
 */
package com.syralia.cca.comp.database.bean;

public class Commerce {

    /**
     * Nullable key; the no-argument constructor leaves it null.
     */
    private Long id;
    private String name;
    /**
     * logo, banner and url are kept as plain strings, and this class does not check their form.
     */
    private String logo;
    private String banner;
    private String constitution;
    private String introduction;
    /**
     * Profession and location each come as a pair of an identifier string and a name string:
     * professionId/professionName, city/cityName, country/countryName and region/regionName. Each
     * half is set on its own, so nothing here keeps a pair consistent.
     */
    private String professionId;
    private String professionName;
    private String city;
    private String cityName;
    private String country;
    private String countryName;
    private String region;
    private String regionName;
    /**
     * A primitive boolean that defaults to false. Its accessors are getIsManager and setIsManager,
     * which keep the is prefix in their names.
     */
    private boolean isManager;
    private String url;
    /**
     * An int defaulting to 0, stored with no range check.
     */
    private int memberCount;
    /**
     * sortKey is text, so any ordering by it is lexical: "10" sorts before "9".
     */
    private String sortKey;

    public Commerce() {
    }

    /**
     * Arguments follow declaration order. Swapping two String arguments such as city and cityName
     * still compiles but stores each value in the wrong field.
     */
    public Commerce(Long id, String name, String logo, String banner, String constitution, String introduction, String professionId, String professionName, String city, String cityName, String country, String countryName, String region, String regionName, boolean isManager, String url, int memberCount, String sortKey) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.banner = banner;
        this.constitution = constitution;
        this.introduction = introduction;
        this.professionId = professionId;
        this.professionName = professionName;
        this.city = city;
        this.cityName = cityName;
        this.country = country;
        this.countryName = countryName;
        this.region = region;
        this.regionName = regionName;
        this.isManager = isManager;
        this.url = url;
        this.memberCount = memberCount;
        this.sortKey = sortKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getConstitution() {
        return constitution;
    }

    public void setConstitution(String constitution) {
        this.constitution = constitution;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public boolean getIsManager() {
        return isManager;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

}
