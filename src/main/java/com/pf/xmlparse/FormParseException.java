/*
 * Checked exception that carries only a message string.
 */
package com.pf.xmlparse;

public class FormParseException extends Exception {

	public FormParseException(String msg) {
		super(msg);
	}
}
