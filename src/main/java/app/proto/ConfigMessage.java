/*
 * Read access to a record's start and end times, label and status, plus reset.
 */
package app.proto;

public interface ConfigMessage extends RecordMessageOrBuilder {

    void reset();

    long getEndTime();

    long getStartTime();

    String getLabel();

    int getStatus();

}
