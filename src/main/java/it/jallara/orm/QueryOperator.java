/*
 * Six comparison operators: equality, four ordering tests and LIKE pattern matching.
 */
package it.jallara.orm;

public enum QueryOperator {
	EQUAL, GREATER, GREATER_OR_EQUAL, LESS, LESS_OR_EQUAL, LIKE
}
