/*
 * Holds shared constants: base API endpoints, request header names, an image directory name, and
 * the JSON keys and success code that callers use when they parse API responses.
 */
package com.dordatra.apps.service;

public class Config {

  public static String BASE_URL = "https://mobile.app.example/api/";
  public static String BASE_URL1 = "https://mobile.app.example/apis/";
  public static String BASE_URL2 = "https://203.0.113.10/app-api/api/ticket/";
  public static String BASE_URL3 = "https://api.app.example/mobile/api/";
  public static String PARAM_HEADER = "Referer";
  public static String PARAM_HEADER_TOKEN = "X-Authorization-Token";
  public static String PARAM_HEADER_TIME = "X-Authorization-Time";
  public static String IMAGE_DIRECTORY_NAME = "APP_TIKET";


  //Key JSON
  public static String API_STATUS = "api_status";
  public static String API_MESSAGE = "api_message";
  public static String DATA = "data";
  /**
   * The api_status value that means success; response handlers compare the parsed status against
   * it.
   */
  public static int INT_STATUS = 1;

}
