/*
 * Plain data holder for one custom ad entry with three string fields, a banner, a link and a name.
 * Each field stays null until its setter runs, and the class has no logic of its own.
 */
package galtetro.photophuniaphotoframe.model;

public class CustomAdMaster {

    private String ad_banner;
    private String ads_link;
    private String ads_name;

    public String getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(String ad_banner) {
        this.ad_banner = ad_banner;
    }

    public String getAds_link() {
        return ads_link;
    }

    public void setAds_link(String ads_link) {
        this.ads_link = ads_link;
    }

    public String getAds_name() {
        return ads_name;
    }

    public void setAds_name(String ads_name) {
        this.ads_name = ads_name;
    }
}
