/*
 * Subclasses AppMenuGnqxUtil without adding any members.
 */
package com.ef.util;

public class MenuGnqxUtil extends AppMenuGnqxUtil {

}
