/*
 * Plain holder for one platform login's credentials, filled field by field by each login class;
 * toString joins the fields into one log line.
 */
package com.quavivik.account.social;

public class SocialLoginInfo
{
    public String openID;
    public String accessToken;
    public String expiresIn;
    public String nick;
    public String avatar;
    public String refreshToken;
    /**
     * Holds SocialPlatform.getValue(), which SocialPlatform.valueOf turns back into the enum.
     */
    public int platformValue;

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Social login info -->");
        sb.append("accessToken:").append(accessToken).append(",");
        sb.append("openID:").append(openID).append(",");
        sb.append("expiresIn:").append(expiresIn).append(",");
        sb.append("refreshToken:").append(refreshToken).append(",");
        sb.append("platformValue:").append(platformValue).append("nick: ").append(nick).append("avatar: ").append(avatar);
        return sb.toString();
    }
}
