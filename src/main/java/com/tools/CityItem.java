package com.tools;

/** A city of the city picker: its id and name, the name's pinyin and the letter it is listed under. */
public class CityItem {

    private String id;
    private String name;
    private String pinyin;
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /** The section the city is listed under: its first letter, lower case ("#" for one that is no letter). */
    public String getSectionKey() {
        String letter = firstLetter == null ? "" : firstLetter.toLowerCase();
        return letter.length() == 1 && Character.isLetter(letter.charAt(0)) ? letter : "#";
    }
}
