/*
 * Static factories for ConditionOperator, one per SQL comparison, each returning a new instance
 * whose toString gives the fragment with ? placeholders. inList and notInList take the number of
 * values and emit that many placeholders, so the count must match the arguments bound; for example
 * inList(2) gives " IN (?,?)". isNull and isNotNull bind no argument.
 */
package app.proto;

public class SqlArgs {

    public static ConditionOperator equal() {
        return new ConditionOperator.Equal();
    }

    public static ConditionOperator notEqual() {
        return new ConditionOperator.NotEqual();
    }

    public static ConditionOperator like() {
        return new ConditionOperator.Like();
    }

    public static ConditionOperator between() {
        return new ConditionOperator.Between();
    }

    /**
     * A count of zero or less gives an empty fragment.
     */
    public static ConditionOperator inList(int count) {
        return new ConditionOperator.InList(count);
    }

    public static ConditionOperator notInList(int count) {
        return new ConditionOperator.NotInList(count);
    }

    public static ConditionOperator greaterThan() {
        return new ConditionOperator.GreaterThan();
    }

    public static ConditionOperator lessThan() {
        return new ConditionOperator.LessThan();
    }

    public static ConditionOperator greaterOrEqual() {
        return new ConditionOperator.GreaterOrEqual();
    }

    public static ConditionOperator lessOrEqual() {
        return new ConditionOperator.LessOrEqual();
    }

    public static ConditionOperator isNull() {
        return new ConditionOperator.IsNull();
    }

    public static ConditionOperator isNotNull() {
        return new ConditionOperator.IsNotNull();
    }
}
