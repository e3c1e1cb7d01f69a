/*
 * Two static pay flags, false by default as Java booleans.
 */
package com.zennolio.gamesdk.utils;

// Pay flags.
public class Constants {
    public static boolean ISPAYCALLBACK;
    public static boolean TWPAYDIALOGSHOWING;
}
