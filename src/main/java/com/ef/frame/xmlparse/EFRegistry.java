/*
 * Keeps app-wide static lookup tables for the frame configuration. registryStore maps a registry
 * id to the ordered list of StubObjects registered under it, and allRegistryStore maps an id to a
 * single node. fragmentPositionStore maps a fragment id to a two-int position. regObject and
 * regNode fill the first two maps. The getters reload them from the account's frame file through
 * EFRegistryUtil.initRegistry whenever their map is empty. initFragmentPositionStore then walks
 * "menuRoot" and its children to assign the positions.
 */
package com.ef.frame.xmlparse;

import android.util.Log;

import com.core.xml.StubObject;
import com.ef.frame.utils.EFAppAccountUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry,MenuRegistry,MODRegistry....
 */
public class EFRegistry {

    /**
     * 存储每个节点下的List<StubObject>型的子节点(Registry,MenuRegistry,MODRegistry)...)
     */
    private static Map<String, Object> registryStore = new HashMap<>();

    /**
     * 存储所有的节点(Registry,MenuRegistry,MODRegistry)...)
     */
    private static Map<String, Object> allRegistryStore = new HashMap<>();

    /**
     * 存储每一级的位置参数 ，<key，value> => <fragmentId，position> position<0,0>最终的fragment 是没有child的 数组固定为2个值
     */
    private static Map<String, int[]> fragmentPositionStore = new HashMap<>();


    /**
     * fragmentPositionStore is not cleared, so positions computed earlier survive. The next
     * getRegEntryList or getRegNode call reloads, because its map is now empty.
     */
    public static void clearRegistry() {
        registryStore.clear();
        allRegistryStore.clear();
    }

    /**
     * 创建key 注册list
     *
     * @param registryId
     * @return
     */
    private static ArrayList<Object> createEntryList(String registryId) {
        // Values in registryStore must be ArrayLists for this cast; any other value type throws
        // ClassCastException.
        ArrayList<Object> entryList = (ArrayList<Object>) registryStore.get(registryId);
        // The first registration under an id creates and stores the list, so later calls append to
        // that same list.
        if (entryList == null) {
            entryList = new ArrayList<Object>();
            registryStore.put(registryId, entryList);
        }
        return entryList;
    }

    /**
     * 注册对象
     *
     * @param registryId
     * @param o
     */
    public static void regObject(String registryId, StubObject o) {
        // No duplicate check is made, and entries keep registration order;
        // initFragmentPositionStore uses that order as the position index.
        List<Object> objEntry = createEntryList(registryId);
        objEntry.add(o);
    }

    /**
     * 获取节点下的子节点list (主要调用这个)
     *
     * @param registryId
     * @return
     */
    public static List<StubObject> getRegEntryList(String registryId) {
        // Reload happens only when the whole map is empty, not when just this id is missing, so an
        // unknown id still returns null afterwards.
        if (registryStore.size() == 0) {
            //注册表为空时从配置文件重新加载
            File fromFile = new File(EFAppAccountUtils.getAppAccountAppFramePath());
            EFRegistryUtil.initRegistry(fromFile);
        }
        // The stored list itself is returned, so changes a caller makes to it change the registry.
        if (registryStore.get(registryId) != null) {
            return (List<StubObject>) registryStore.get(registryId);
        } else {
            return null;
        }
    }

    /**
     * 注册所有节点
     */
    public static void regNode(String registryId, StubObject o) {
        // put replaces any earlier node with the same id, so the last registration wins.
        allRegistryStore.put(registryId, o);
    }

    /**
     * 获取单个节点 (主要调用这个)
     */
    public static StubObject getRegNode(String registryId) {
        // This checks allRegistryStore on its own, so a reload can run even while registryStore
        // already holds entries.
        if (allRegistryStore.size() == 0) {
            //注册表为空时从配置文件重新加载
            File fromFile = new File(EFAppAccountUtils.getAppAccountAppFramePath());
            EFRegistryUtil.initRegistry(fromFile);
        }
        // Returns null for an unknown id.
        return (StubObject) allRegistryStore.get(registryId);
    }

    /***********************************************
     *   getset方法
     * ***********************************************/
    public static Map<String, Object> getRegistryStore() {
        return registryStore;
    }

    public static Map<String, Object> getAllRegistryStore() {
        return allRegistryStore;
    }

    /**
     * Replacement maps must hold ArrayList values, because regObject casts them.
     */
    public static void setRegistryStore(Map<String, Object> registryStore) {
        EFRegistry.registryStore = registryStore;
    }

    public static void setAllRegistryStore(Map<String, Object> allRegistryStore) {
        EFRegistry.allRegistryStore = allRegistryStore;
    }

    /**
     * 菜单位置需要
     * 根据fragmentId 
     * 获取 定位的位置值
     */
    public static int[] getFragmentPositions(String fragmentId) {
        // A missing id is logged and null is returned, so callers must handle null.
        int[] positionValues = fragmentPositionStore.get(fragmentId);
        if (null == positionValues) {
            Log.e("--", "Tab_Menu.xml中没有找到id=" + fragmentId + "的配置信息，请检查配置文件");
        }
        return positionValues;
    }

    /**
     * 初始化所有节点，给它们分配位置参数 menuRoot >menuRegistry(subMenu,subMenu,subMenu) ---- subMenu >menuRegistry
     * 每一级有1个位置参数
     */
    protected static void initFragmentPositionStore() {
        //根
        List<StubObject> listRoot = getRegEntryList("menuRoot");
        // Precondition: "menuRoot" must have registered entries, since a null list fails on
        // size().
        for (int i = 0; i < listRoot.size(); i++) {
            StubObject objRoot = listRoot.get(i);
            // Entries without an id all share the key "", so they overwrite one another's
            // positions.
            String fragmentId = objRoot.getString("id", "");
            //root位置信息       
            int[] positionValues = new int[]{i, objRoot.getInt("initPosition", 0)};
            // Root position is {index, initPosition}; for example, the third root with
            // initPosition 1 gets {2, 1}, and one without the attribute gets {2, 0}.
            fragmentPositionStore.put(fragmentId, positionValues);

            //二级
            List<StubObject> listLevel1 = getRegEntryList(fragmentId);
            // A root without children (a final fragment) has no list and no second level.
            if (listLevel1 == null) {
                continue;
            }
            // A child position is {parent index, child index}; the second child of the first root
            // gets {0, 1}.
            for (int j = 0; j < listLevel1.size(); j++) {
                StubObject objLevel1 = listLevel1.get(j);
                String fragmentId1 = objLevel1.getString("id", "");
                //二级位置信息               
                int[] positionValues1 = new int[]{i, j};
                // An id that appears in more than one place keeps the position written last.
                fragmentPositionStore.put(fragmentId1, positionValues1);
            }
        }
    }
}
