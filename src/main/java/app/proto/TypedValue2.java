/*
 * Holds an int type tag beside an untyped Object value, and setters can replace both. The eight
 * TYPE constants name the tag values 1 to 8. Neither the constructor nor setType checks a tag
 * against them, and nothing ties a tag to the class of the value.
 */
package app.proto;

public class TypedValue2
{

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    public static final int TYPE_8 = 8;

    private int type;

    private Object value;

    public TypedValue2(int type, Object value)
    {
        super();
        this.type = type;
        this.value = value;
    }

    /**
     * @return the type
     */
    public int getType()
    {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * @return the value
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(Object value)
    {
        this.value = value;
    }

}
