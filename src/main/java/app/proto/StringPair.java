package app.proto;

/**
 * Mutable pair of two strings; either may be null.
 */
public class StringPair
{

    private String first; // 第一个值
    private String second; // 第二个值

    public StringPair(String first, String second)
    {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * @return the first
     */
    public String getFirst()
    {
        return first;
    }

    /**
     * @param first the first to set
     */
    public void setFirst(String first)
    {
        this.first = first;
    }

    /**
     * @return the second
     */
    public String getSecond()
    {
        return second;
    }

    /**
     * @param second the second to set
     */
    public void setSecond(String second)
    {
        this.second = second;
    }

}
