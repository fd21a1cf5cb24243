/*
 * Lists the four SQL join kinds: inner, left, right and cross.
 */
package it.jallara.orm;

public enum JoinType {

	INNER, LEFT, RIGHT, CROSS
}
