package com.lornevel.neithweb.beans;

/**
 * The configuration a ParametrageMobile belongs to. The app reads none of its content.
 */
public class ConfigurationMobile {
}
