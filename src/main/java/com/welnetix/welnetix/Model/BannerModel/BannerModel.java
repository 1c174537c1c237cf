/*
 * Holds a banner link string and an int resource value; both are set in the constructor and can
 * later be read or replaced through plain getters and setters.
 */
package com.welnetix.welnetix.Model.BannerModel;

public class BannerModel {

    private String bannerLink;

    private int mDrawerResource;

    /**
     * Both values must be supplied when the object is built, since there is no no-argument
     * constructor.
     */
    public BannerModel (String bannerLink, int mDrawerResource) {

        this.bannerLink = bannerLink;

        this.mDrawerResource = mDrawerResource;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public int getmDrawerResource() {
        return mDrawerResource;
    }

    public void setmDrawerResource(int mDrawerResource) {
        this.mDrawerResource = mDrawerResource;
    }
}
