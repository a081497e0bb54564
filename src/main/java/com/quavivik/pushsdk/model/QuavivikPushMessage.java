/*
 * Holds one push notification and moves it between components as a Parcel. A notification has a
 * title, content, media, an action, a web URL, sound/vibrate/light flags, a mode and a track.
 * writeToParcel and readFromParcel handle the same fields in the same order, and CREATOR rebuilds
 * instances through the Parcel constructor. versionCode is not written to the Parcel, so a copy
 * read back has versionCode null. toString renders the message as JSON text and appends the
 * notification permission state and ROM details from static fields of other classes.
 */
package com.quavivik.pushsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavivik.pushsdk.ApplicationParticipant;
import com.quavivik.pushsdk.utils.PushNotificationPermissionUtils;

public class QuavivikPushMessage extends ParcelConversionable {

    /**
     * Each constant holds a bit mask: 1 is sound, 2 vibrate and 4 light, combinations are their
     * sums, -1 stands for all and 0 for none.
     */
    public enum Flags {
        DEFAULT_SOUND(1), DEFAULT_VIBRATE(2), DEFAULT_LIGHT(4),
        DEFAULT_SOUND_VIBRATE(3), DEFAULT_SOUND_LIGHT(5),
        DEFAULT_VIBRATE_LIGHT(6), DEFAULT_ALL(-1), DEFAULT_MUTE(0);

        private int mask;

        Flags(int mask) {
            this.mask = mask;
        }

        public int getMask() {
            return mask;
        }

        /**
         * 7 (sound, vibrate and light) maps to DEFAULT_ALL; any other mask without a constant
         * falls back to DEFAULT_MUTE.
         */
        public static Flags valueOfMask(int mask) {
            // Examples: 3 returns DEFAULT_SOUND_VIBRATE, 7 returns DEFAULT_ALL, and 8 or any
            // negative value other than -1 returns DEFAULT_MUTE.
            switch (mask) {
                case 0:
                default:
                    return DEFAULT_MUTE;
                case -1:
                case 7:
                    return DEFAULT_ALL;
                case 1:
                    return DEFAULT_SOUND;
                case 2:
                    return DEFAULT_VIBRATE;
                case 3:
                    return DEFAULT_SOUND_VIBRATE;
                case 4:
                    return DEFAULT_LIGHT;
                case 5:
                    return DEFAULT_SOUND_LIGHT;
                case 6:
                    return DEFAULT_VIBRATE_LIGHT;
            }
        }

    }

    private String audio;
    private String icon;
    private String image;
    private String action;
    private String title;
    private String content;
    /**
     * May be null, for example when convert(title, content, extra) gets content that is not JSON.
     */
    private Flags flags;
    private String webUrl;
    private String versionCode;
    private int mode;
    private String track;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String sound) {
        this.audio = sound;
    }

    public Flags getFlags() {
        return flags;
    }

    public void setFlags(Flags flags) {
        this.flags = flags;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
            this.track = track;
    }

    /**
     * Parcelable creator; createFromParcel reads the fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<QuavivikPushMessage> CREATOR = new Parcelable.Creator<QuavivikPushMessage>() {

        @Override
        public QuavivikPushMessage createFromParcel(Parcel source) {
            return new QuavivikPushMessage(source);
        }

        @Override
        public QuavivikPushMessage[] newArray(int size) {
            return new QuavivikPushMessage[size];
        }
    };

    public QuavivikPushMessage() {
    }

    public QuavivikPushMessage(Parcel source) {
        readFromParcel(source);
    }

    /**
     * The order is fixed: audio, icon, image, action, title, content, web URL, flags name, mode,
     * then track. A field added between existing ones would shift every later read in
     * readFromParcel, while the reader already copes with trailing data missing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAudio());
        dest.writeString(getIcon());
        dest.writeString(getImage());
        dest.writeString(getAction());
        dest.writeString(getTitle());
        dest.writeString(getContent());
        dest.writeString(getWebUrl());
        // A null flags value is written as DEFAULT_ALL, matching toString.
        dest.writeString((getFlags() == null ? Flags.DEFAULT_ALL : getFlags()).name());
        dest.writeInt(getMode());
        dest.writeString(getTrack());

    }

    @Override
    public void readFromParcel(Parcel in) {
        setAudio(in.readString());
        setIcon(in.readString());
        setImage(in.readString());
        setAction(in.readString());
        setTitle(in.readString());
        setContent(in.readString());
        setWebUrl(in.readString());
        // Flags.valueOf needs one of the enum names, and writeToParcel always writes one, so a
        // round trip never passes null here.
        setFlags(Flags.valueOf(in.readString()));
        setMode(in.readInt());

        try {
            // dataAvail counts the bytes left after the current position, so a Parcel that ends
            // after mode leaves track null.
            if (in.dataAvail() > 0) {
                setTrack(in.readString());//数据中可能没有track
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Null audio, icon and image print as empty strings, while null action, title, content,
        // web_url and track print as the word null inside quotes. mode is quoted as text, and
        // notificationEnabled is an unquoted 1 or 0. The ROM values are read from
        // ApplicationParticipant at the moment of the call.
        return "{" +
                "\"audio\":" + "\"" + (getAudio() == null ? "" : getAudio()) + "\", " +
                "\"icon\":" + "\"" + (getIcon() == null ? "" : getIcon()) + "\", " +
                "\"image\":" + "\"" + (getImage() != null ? getImage() : "") + "\", " +
                "\"action\":" + "\"" + (getAction() == null ? "null" : getAction()) + "\", " +
                "\"title\":" + "\"" + (getTitle() == null ? "null" : getTitle()) + "\", " +
                "\"content\":" + "\"" + (getContent() == null ? "null" : getContent()) + "\", " +
                "\"web_url\":" + "\"" + (getWebUrl() == null ? "null" : getWebUrl()) + "\", " +
                "\"flags\":" + "\"" + (getFlags() == null ? Flags.DEFAULT_ALL : getFlags()).name() + "\", " +
                "\"mode\":" + "\"" + getMode() + "\", " +
                "\"track\":" + "\"" + (getTrack() != null ? getTrack() : "null") + "\", " +
                "\"notificationEnabled\":" + (PushNotificationPermissionUtils.IS_NOTIFICATION_ENABLED ? "1" : "0") + "," +
                "\"romDevice\":\"" + ApplicationParticipant.romBrand + "\"," +
                "\"romName\":\"" + ApplicationParticipant.romName + "\"," +
                "\"romVersion\":\"" + ApplicationParticipant.romVersion + "\"" +
                "}";

    }

}
