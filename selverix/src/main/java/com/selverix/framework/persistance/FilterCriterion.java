/*
 * Holds one filter condition as a field name, an operator string and an expression string, with
 * constants for the comparison and LIKE operators and for the AND and OR connectives; the values
 * are only stored and returned, and only the field name can change after construction.
 */
package com.selverix.framework.persistance;

public class FilterCriterion {
	public static final String GREATER_THAN = ">";
	public static final String LESS_THAN = "<";
	public static final String EQUAL = "=";
	public static final String GREATER_OR_EQUAL = ">=";
	public static final String LESS_OR_EQUAL = "<=";
	public static final String LIKE = "LIKE";
	public static final String OR = "OR";
	public static final String AND = "AND";

	private String fieldName;
	private String operator; // E.g., > < = >= <= LIKE

	private String expression;

	public FilterCriterion(String field, String operator, String expression) {
		this.fieldName = field;
		this.operator = operator;
		this.expression = expression;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getOperator() {
		return operator;
	}

	public String getExpression() {
		return expression;
	}

	public void setFieldName(String string) {
		fieldName = string;

	}
}
