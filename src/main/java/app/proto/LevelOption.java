package app.proto;

public @interface LevelOption
{
    /**
     * Levels run from LEVEL_MIN (1) to LEVEL_HIGHEST (5); LEVEL_MEDIUM is 3, even though it is
     * declared last.
     */
    int LEVEL_HIGHEST = 5;
    int LEVEL_HIGH = 4;
    int LEVEL_LOW = 2;
    int LEVEL_MIN = 1;
    int LEVEL_MEDIUM = 3;

    /**
     * defualt checker level
     */
    @FlagsMessage
    int level() default LEVEL_MIN;

    /**
     * default check count
     */
    @FlagsMessage
    int count() default 1;

    boolean enabled() default false;

    /**
     * names, tags and handlerType have no default, so every use of the annotation must supply
     * them.
     */
    String[] names();

    String[] tags();
    /**
     * handler class type
     */
    Class handlerType();

    /**
     * level flags
     */
    @interface FlagsMessage {
    }
}
