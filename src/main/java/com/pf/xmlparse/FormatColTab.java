package com.pf.xmlparse;

/**
 * A Col element of a mobile format file in the Tab tree: the same attributes as FormatCol.
 */
public class FormatColTab extends FormatCol {
}
