/*
 * Sets one request body on a packet builder, choosing the setter from the given body case and
 * casting the message to that request type. The same builder is changed in place and returned, so
 * calls can be chained.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class PacketBodyBinder {
    public static <T extends MessageLite> PacketBase.Packet.Builder applyBody(PacketBase.Packet.Builder builder, PacketBase.Packet.BodyCase bodyCase, T message){
        // A null builder yields null, and nothing is set.
        if (builder == null){
            return null;
        }

        // A null bodyCase throws NullPointerException from the switch.
        switch (bodyCase){
            case TGROUP_REQUEST:
                // The message must be the type matching bodyCase; a mismatch throws
                // ClassCastException at the cast.
                builder.setTgroupRequest((PacketBase.TGroupRequest) message);
                break;

            case USERINFO_REQUEST:
                builder.setUserinfoRequest((PacketBase.UserInfoRequest) message);
                break;

            case BUDDY_REQUEST:
                builder.setBuddyRequest((PacketBase.BuddyRequest) message);
                break;

            case MISC_REQUEST:
                builder.setMiscRequest((PacketBase.MiscRequest) message);
                break;

            case LEGALITY_REQUEST:
                builder.setLegalityRequest((PacketBase.LegalityRequest) message);
                break;

            case WIDGET_REQUEST:
                builder.setWidgetRequest((PacketBase.WidgetRequest) message);
                break;

            case NOTICE_REQUEST:
                builder.setNoticeRequest((PacketBase.NoticeRequest) message);
                break;

            // Any other body case leaves the builder unchanged.
            default:
                break;
        }

        return builder;
    }
}
