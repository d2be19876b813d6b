/*
 * Plain holder of public fields with no methods; callers read and write them directly.
 */
package com.lornevel.outils;

public class Entity1 {
    public String Name;
    public String jobID;
    public String isOne;
    public String refID;
    public int isFrist;

    public String JobRefID;
    public int layoutView;

    public String JobIDForButton;
    public int buttonTag;
}
