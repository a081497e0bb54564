/*
 * Each subclass renders one SQL comparison fragment through toString, to be appended after a
 * column name in a selection string. The number of ? placeholders in the fragment is the number of
 * selection arguments the caller must supply: one for the plain comparisons and Like, two for
 * Between, none for IsNull and IsNotNull, and count for the two list forms. SqlArgs creates these
 * instances.
 */
package app.proto;

public abstract class ConditionOperator {

    /**
     * The base class falls back to Object's class-and-hash text, so only the subclasses produce
     * usable SQL.
     */
    public String toString() {
        return super.toString();
    }

    public static class IsNull
            extends ConditionOperator {
        public String toString() {
            // The leading space keeps the keyword apart from the column name it follows.
            return " IS NULL";
        }
    }

    public static class IsNotNull
            extends ConditionOperator {
        public String toString() {
            return " IS NOT NULL";
        }
    }

    public static class LessOrEqual
            extends ConditionOperator {
        public String toString() {
            return "<=?";
        }
    }

    public static class GreaterOrEqual
            extends ConditionOperator {
        public String toString() {
            return ">=?";
        }
    }

    public static class LessThan
            extends ConditionOperator {
        public String toString() {
            return "<?";
        }
    }

    public static class GreaterThan
            extends ConditionOperator {
        public String toString() {
            return ">?";
        }
    }

    public static class Between
            extends ConditionOperator {
        public String toString() {
            return " BETWEEN ? AND ?";
        }
    }

    public static class Like
            extends ConditionOperator {
        public String toString() {
            return " LIKE ?";
        }
    }

    /**
     * The number of placeholders is fixed at construction and must equal the number of values
     * bound for this condition.
     */
    public static class InList
            extends ConditionOperator {
        private int count;

        public InList(int count) {
            this.count = count;
        }

        /**
         * The loop adds count minus one "?," pieces before the closing "?)", so count 3 gives " IN
         * (?,?,?)" and count 1 gives " IN (?)"; zero or a negative count yields an empty string,
         * leaving only the column name.
         */
        public String toString() {
            if (this.count <= 0) {
                return "";
            }
            StringBuilder builder = new StringBuilder(" IN (");
            for (int i = 0; i < this.count - 1; i++) {
                builder.append("?,");
            }
            builder.append("?)");
            return builder.toString();
        }
    }

    public static class NotInList
            extends ConditionOperator {
        private int count;

        public NotInList(int count) {
            this.count = count;
        }

        /**
         * Same construction as InList with NOT IN: count 2 gives " NOT IN (?,?)", and zero or less
         * gives an empty string.
         */
        public String toString() {
            if (count <= 0) {
                return "";
            }
            StringBuilder builder = new StringBuilder(" NOT IN (");
            for (int i = 0; i < this.count - 1; i++) {
                builder.append("?,");
            }
            builder.append("?)");
            return builder.toString();
        }
    }

    public static class NotEqual
            extends ConditionOperator {
        public String toString() {
            return "<>?";
        }
    }

    public static class Equal
            extends ConditionOperator {
        public String toString() {
            return "=?";
        }
    }

}
