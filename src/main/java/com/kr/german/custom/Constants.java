/*
 * Intent keys, quiz sizes, the service interval and store links, shared through an interface. The
 * keys are prefixed with the package id so they stay distinct from other extras. noOfTotalQ and
 * noOfMeaningQ give the quiz's question counts.
 */
package com.kr.german.custom;

public interface Constants {

    public static final String APP_STRING_ID = "com.kr.german";
    public static final String CATBEAN = APP_STRING_ID + ".cat";
    public static final String NotificationMessage = APP_STRING_ID + ".NotificationMessage";
    public static final String quizCatID = APP_STRING_ID + ".catID";
    public static final int NOTIFICATION_ID = 100;

    public static final int noOfTotalQ = 6;
    public static final int noOfMeaningQ = 4;

    /**
     * 8 × 60 × 60 × 1000 = 28,800,000 ms.
     */
    public static final int ServiceTimeUpEvery = 8*(60*60*1000); // 8 hours in ms

    public static final String MARKET = "https://play.google.com/store/apps/details?id=";
    public static final String DEV_LINK = "https://play.google.com/store/apps/dev?id=1234567890123456789";



}
