/*
 * An immutable value built in steps: the Builder collects the name and title through chained
 * setters, and build copies them into a new bean whose fields cannot change afterwards. A field
 * the Builder never set stays null.
 */
package com.ef.frame.bean;

/**
 * A skin the user can pick: its name (the key stored by ThemeManager) and the title shown.
 */
public class MyThemeBean {

    private final String themeName;

    private final String themeTitle;

    private MyThemeBean(Builder builder) {
        themeName = builder.themeName;
        themeTitle = builder.themeTitle;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public static class Builder {

        private String themeName;

        private String themeTitle;

        public Builder themeName(String themeName) {
            this.themeName = themeName;
            return this;
        }

        public Builder themeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
            return this;
        }

        /**
         * Each call makes a new bean, so one Builder can build several.
         */
        public MyThemeBean build() {
            return new MyThemeBean(this);
        }
    }
}
