/*
 * Reports whether any registry entry listed under "menuRoot" has a topOut value equal to "true". A
 * null list yields false, and entries without topOut default to "" and so never match.
 */
package com.pf.utils;

import com.core.xml.StubObject;
import com.jaltatec.service.Registry;

import java.util.List;

public class ResStubObjectUtil {

    private static Boolean hasBigMenu;

    public static boolean getHasBigMenu() {
        if (hasBigMenu != null)
            return hasBigMenu;
        List<StubObject> stubObjects = Registry.getRegEntryList("menuRoot");
        if (stubObjects == null)
            return false;
        for (StubObject stubObject : stubObjects) {
            // 菜单中存在topOut为“true”的项时，即存在大菜单
            if (stubObject.getString("topOut", "").equals("true"))
                return true;
        }
        return false;
    }

}
