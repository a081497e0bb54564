/*
 * Combines successive BuddyNotify messages into one by appending the items of each new message's
 * item-list extension to the stored list. The first BuddyNotify is kept as is; later ones only add
 * items, so their other fields are not carried over. getMessage returns the result, or null before
 * the first BuddyNotify.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.MessageLite;

import java.util.List;

public class MessageMerger {
    /**
     * The accumulated message; null until a BuddyNotify arrives.
     */
    private MessageLite message;

    // Appends the item list of each further group message to the stored one
    public void merge(MessageLite msg){
        RalteDorTGroupBase.BuddyNotify ext;
        // Null input and any other message type are ignored.
        if (msg == null || msg.getParserForType() != RalteDorTGroupBase.BuddyNotify.parser()){
            return;
        }
        // Also replaces a stored message of another type.
        if (message == null || message.getParserForType()!=RalteDorTGroupBase.BuddyNotify.parser()){
            message = msg;
            return;
        }

        ext = (RalteDorTGroupBase.BuddyNotify)msg;
        RalteDorTGroupBase.BuddyNotify curr = (RalteDorTGroupBase.BuddyNotify)message;
        // If either message lacks the item-list extension, the new message is dropped and the
        // stored one is kept.
        if(ext.hasExtension(TGroupExtensions.itemListExtension) &&
                curr.hasExtension(TGroupExtensions.itemListExtension))
        {
            TGroupExtensions.ItemList list2 = ext.getExtension(TGroupExtensions.itemListExtension);
            TGroupExtensions.ItemList list1 = curr.getExtension(TGroupExtensions.itemListExtension);
            List items1 = list2.getItemsList();
            // New items go after the existing ones; toBuilder leaves curr itself unchanged.
            list1 = list1.toBuilder().addAllItems(items1).build();
            RalteDorTGroupBase.BuddyNotify newMsg = curr.toBuilder().setExtension(TGroupExtensions.itemListExtension, list1).build();
            message = newMsg;
        }
    }

    public MessageLite getMessage() {
        return message;
    }
}
