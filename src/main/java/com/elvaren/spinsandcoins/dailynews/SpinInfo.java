package com.elvaren.spinsandcoins.dailynews;

/**
 * One entry of the spin feed: its title, campaign token, date, time and status.
 */
public class SpinInfo {
    public String title;
    public String token;
    public String date;
    public String time;
    /**
     * With "active" a claim asks first; "expired" opens the link at once.
     */
    public String status;
}
