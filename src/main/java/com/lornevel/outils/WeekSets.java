/*
 * Public-field data holder with no behaviour; Strings default to null, isNight to false.
 */
package com.lornevel.outils;

public class WeekSets {
    public String day;
    public String text1;
    public String tapMargin;
    public String color;
    public String jobID;
    public String textAlias;
    public String text2;
    public boolean isNight;
    public String buttonHight;
}
