/*
 * Pairs an int count with a boolean flag, and setters can change both.
 */
package app.proto;

public class FlaggedCount
{
    private int count;

    private boolean flagged = false;

    /**
     * Leaves count at 0 and flagged at false.
     */
    public FlaggedCount()
    {

    }

    public FlaggedCount(int count, boolean flagged)
    {
        this.count = count;
        this.flagged = flagged;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }
}
