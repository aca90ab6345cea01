/*
 * Tree node holding an id, child layouts, depth and object.
 */
package com.pf.xmlparse;

import java.util.List;

public class ViewLayout {
     private String id;
     private List<ViewLayout> viewList;
     public  int depth = 0;
     private Object object;
}
