/*
 * Holds the data for one tab: its text, an int tab number and two int image values, imgDir and
 * selectedImgDir. All are given at construction and each can be replaced through its setter.
 */
package com.welnetix.welnetix.Model.MainTabModel;

public class MainTabModel {
    private String tabTxt;
    private int tabNumber;
    private int imgDir;
    private int selectedImgDir;

    /**
     * No value is checked, and nothing compares tab numbers across instances, so two tabs may
     * carry the same number.
     */
    public MainTabModel(String tabTxt,int tabNumber,int imgDir,int selectedImgDir){
        this.tabTxt = tabTxt;
        this.tabNumber = tabNumber;
        this.imgDir = imgDir;
        this.selectedImgDir = selectedImgDir;
    }

    public String getTabTxt() {
        return tabTxt;
    }

    public void setTabTxt(String tabTxt) {
        this.tabTxt = tabTxt;
    }

    public int getTabNumber() {
        return tabNumber;
    }

    public void setTabNumber(int tabNumber) {
        this.tabNumber = tabNumber;
    }

    public int getImgDir() {
        return imgDir;
    }

    public void setImgDir(int imgDir) {
        this.imgDir = imgDir;
    }

    public int getSelectedImgDir() {
        return selectedImgDir;
    }

    public void setSelectedImgDir(int selectedImgDir) {
        this.selectedImgDir = selectedImgDir;
    }
}
