/*
 * Represents an XPath "=" comparison: toString renders it through formatOperator, and accept
 * dispatches to the visitor's overload for this type.
 */
package app.proto;

import com.hp.hpl.sparta.xpath.XPathException;

public class EqualsExpression extends BaseExpression {
    EqualsExpression(String prefix) {
        super(prefix);
    }

    @Override
    public String toString() {
        return formatOperator("=");
    }

    @Override
    public void accept(ExpressionVisitor visitor) throws XPathException {
        visitor.visit(this);
    }
}
