/*
 * Declares an empty deprecated class with no fields or methods.
 */
package com.jaltatec.taskcomps.adapter;

@Deprecated
public class TaskAdapter {
}
