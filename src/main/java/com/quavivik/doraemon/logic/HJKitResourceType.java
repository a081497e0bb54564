/*
 * Lists the four resource kinds, each pairing a lowercase name with a numeric code, and maps codes
 * back to constants. Its name feeds path and preference keys elsewhere, so toString returns that
 * name rather than the constant identifier.
 */
package com.quavivik.doraemon.logic;

/**
 * @Description：资源标识
 */
public enum HJKitResourceType {
    HYBRID( "hybrid",0 ),
    CONFIG( "config",1),
    PATCH( "patch",2 ),
    PLUGIN( "plugin",3 );

    private  int mCode=0;

    private String mName;
    private HJKitResourceType(String name,int code) {
        this.mName=name;
        this.mCode=code;
    }

    public int getCode() {
        return mCode;
    }


    /**
     * Any code outside 0 to 3 falls back to HYBRID instead of failing, e.g. valueOf(7) gives
     * HYBRID.
     */
    public static HJKitResourceType valueOf(int code){
        switch (code){
            case 0:
                return HYBRID;
            case 1:
                return CONFIG;
            case 2:
                return PATCH;
            case 3:
                return PLUGIN;
            default:
                return HYBRID;
        }
    }
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns a fixed literal per constant, unaffected by setName; a null argument throws in the
     * switch.
     */
    public static String from( HJKitResourceType hJKitResourceType ) {
        switch ( hJKitResourceType ) {
            case HYBRID:
                return "hybrid";
            case CONFIG:
                return "config";
            case PATCH:
                return "patch";
            case PLUGIN:
                return "plugin";
        }
        return "hybrid";
    }

    @Override
    public String toString() {
        return getName();
    }
}
