/*
 * Holds integer ids for data-binding variables. CollegeActivity passes BR.handler and BR.college
 * to setVariable to hand the activity and the loaded college to its layout. Each id is a distinct
 * int from 0 to 20.
 */
package com.sysavan.atl.atland;

public class BR {
  public static final int _all = 0;
  public static final int banner = 1;
  public static final int cacheSize = 2;
  public static final int college = 3;
  public static final int editdate = 4;
  public static final int edithint = 5;
  public static final int edittext = 6;
  public static final int grade = 7;
  public static final int handler = 8;
  public static final int institution = 9;
  public static final int picture = 10;
  public static final int province = 11;
  public static final int reply = 12;
  public static final int replyadapter = 13;
  public static final int review = 14;
  public static final int select_provincecode = 15;
  public static final int sex = 16;
  public static final int singleLine = 17;
  public static final int topic = 18;
  public static final int uistate = 19;
  public static final int user = 20;
}
