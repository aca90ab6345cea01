/*
 * Deprecated class with no members, holding no state or behaviour.
 */
package com.jaltatec.taskcomps.adapter;

@Deprecated
public class TaskListNewAdapter {
}
