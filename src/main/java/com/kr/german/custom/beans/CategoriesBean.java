/*
 * Plain data holder with one getter and one setter per field and no checks, so a string never set
 * reads as null and searchType reads as 0. Java serialization covers all six fields because each
 * is a String or an int. The class declares no serialVersionUID, so the default computed one
 * applies.
 */
package com.kr.german.custom.beans;

import java.io.Serializable;

/**
 * A category row, or a pseudo-category (favourites, search) that WordsActivity loads by its data
 * location. Serializable because it travels in an Intent extra.
 */
public class CategoriesBean implements Serializable {

    private String id;
    private String title;
    private String icon;
    private String dataLocation;
    private String searchKeyword;
    /**
     * Nothing links this value to searchKeyword, so a bean can carry a keyword while its type
     * stays 0.
     */
    private int searchType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDataLocation() {
        return dataLocation;
    }

    public void setDataLocation(String dataLocation) {
        this.dataLocation = dataLocation;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
