/*
 * Keeps a list of Mission objects in one private field; this class declares no constructor or
 * accessors for it.
 */
package com.lornevel.neithweb.beans;

import java.util.List;

public class MissionsMobile {


    private List<Mission> missions;







}
