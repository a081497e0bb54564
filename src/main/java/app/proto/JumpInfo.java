package app.proto;

/**
 * Where a tapped item leads: the platform and the link (BIData.PlatformLinkBuilder).
 */
public class JumpInfo {
    private String platform;
    private String link;

    public String getPlatform() {
        return platform;
    }

    public String getLink() {
        return link;
    }
}
