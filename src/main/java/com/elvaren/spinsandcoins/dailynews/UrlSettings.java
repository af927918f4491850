package com.elvaren.spinsandcoins.dailynews;

/**
 * Five string fields with no behaviour of their own.
 */
public class UrlSettings {
    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
}
