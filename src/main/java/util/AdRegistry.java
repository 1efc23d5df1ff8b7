/*
 * Holds process-wide mutable state as static fields: lists of ad and app items, two network names
 * with starting values, and a list of blocked package names.
 */
package util;

import java.util.ArrayList;

import model.extra.AdLibraryItem;
import model.extra.MarketResponse;

public final class AdRegistry {
    public static ArrayList<MarketResponse.MarketApp> appItems = new ArrayList<>();
    public static ArrayList<AdLibraryItem> adItems = new ArrayList<>();

    public static String primaryNetwork = "appnext";
    public static String secondaryNetwork = "iron";

    public static ArrayList<String> blockedPackages = new ArrayList<>();
}
