package com.elvaren.spinsandcoins.dailynews;

/**
 * One entry of the coin feed, with the same five fields as SpinInfo.
 */
public class CoinInfo {
    public String title;
    /**
     * Goes into the claim link's campaign; feed entries lacking it are dropped.
     */
    public String token;
    public String date;
    public String time;
    public String status;
}
