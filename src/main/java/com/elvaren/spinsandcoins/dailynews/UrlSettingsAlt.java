package com.elvaren.spinsandcoins.dailynews;

/**
 * Same five string fields as UrlSettings.
 */
public class UrlSettingsAlt {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
