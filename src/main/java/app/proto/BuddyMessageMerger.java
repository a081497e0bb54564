/*
 * Accumulates a paged buddy, group or official-account response into one message. Each call to
 * merge takes the next parsed page, appends its list or JSON text to the stored message when both
 * are the same type, and sets the more flag from that page. Callers feed pages in arrival order,
 * check getMore to see whether another page is expected, and read the combined result from
 * getMessage. A page of a different type than the stored one replaces it, and types merge does not
 * handle are ignored. mergeJsonArrays is also used by other mergers to join JSON array strings.
 */
package app.proto;

import raltedor.pb.im.buddy.RalteDorIMBuddy;
import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;

import com.google.protobuf.MessageLite;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BuddyMessageMerger {
	/**
	 * Starts true, so a caller looping on getMore asks for at least one page; after that it
	 * reflects only the most recent page that merge handled.
	 */
	private boolean more=true;
	/**
	 * The combined message so far; null until the first recognised page.
	 */
	private MessageLite message;
	
	// Combines successive messages of the same type by appending their list contents
	public void merge(MessageLite msg){
		// A null page changes neither field.
		if(msg==null)
			return;
		// A group's members come in pages (GroupInfo5, one per page): more until the pages hold
		// the member count that onGroupMembersResponse reads them by.
		if(msg.getParserForType()==MessageProtos.GroupInfo5.parser()){
			MessageProtos.GroupInfo5 members=(MessageProtos.GroupInfo5)msg;
			if(this.message!=null&&this.message.getParserForType()==MessageProtos.GroupInfo5.parser()){
				// toBuilder copies the stored pages, so the new members go after the earlier ones.
				members=((MessageProtos.GroupInfo5)this.message).toBuilder().addAllMembers(members.getMembersList()).build();
			}
			this.message=members;
			// Example: with a path value of 50, pages of 20 and 20 give a count of 40, so more
			// stays true; a third page of 10 brings the count to 50 and more becomes false.
			this.more=members.getMembersCount()<members.getPath();
			return;
		}
		RalteDorIMBuddy.BoolStringMessage boolStringMsg;
		RalteDorIMBuddy.BoolStringMessage boolStringCurr;
		ProtoMessages.Group2 group;
		ProtoMessages.Group2 curr;

		// The nested checks pick the branch by parser identity; each generated type has one shared
		// parser, so comparing references tells the message type.
		if(msg.getParserForType()!=ProtoMessages.Group2.parser()){
			if(msg.getParserForType()!=RalteDorIMBuddy.BoolStringMessage.parser()){
				if(msg.getParserForType()!=RalteDorIMBuddy.BuddyGroupList.parser()){
					if(msg.getParserForType()!=RalteDorIMBuddy.BuddyStatusList.parser()){
						if(msg.getParserForType()!=RalteDorIMBuddy.BuddyList.parser()){
							if(msg.getParserForType()!=RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.parser()){
								// A type with none of the handled parsers leaves both the stored
								// message and the more flag untouched.
								return;
							}
							else{
								RalteDorOfficialAccountBase.OfficialAccountExtendableInfo extendableInfo = (RalteDorOfficialAccountBase.OfficialAccountExtendableInfo)msg;
								// For official-account info, the enabled flag serves as the more
								// flag.
								this.more = extendableInfo.getEnabled();
								if(this.message!=null&&this.message.getParserForType()==RalteDorOfficialAccountBase.OfficialAccountExtendableInfo.parser()){
									RalteDorOfficialAccountBase.OfficialAccountExtendableInfo oldExtendableInfo = (RalteDorOfficialAccountBase.OfficialAccountExtendableInfo)this.message;
									// Only one extension is merged per page: the string info label
									// if both messages carry it, otherwise the name info text.
									// When neither extension is on both, the stored message stays
									// as it was and only more changes.
									if(extendableInfo.hasExtension(RalteDorOfficialAccountBase.stringInfoExtension)&&oldExtendableInfo.hasExtension(RalteDorOfficialAccountBase.stringInfoExtension)){
										RalteDorOfficialAccountBase.OfficialAccountStringInfo stringInfo = extendableInfo.getExtension(RalteDorOfficialAccountBase.stringInfoExtension);
										RalteDorOfficialAccountBase.OfficialAccountStringInfo oldStringInfo = oldExtendableInfo.getExtension(RalteDorOfficialAccountBase.stringInfoExtension);
										// The label is a JSON array string; the new page's entries
										// are appended after the old ones.
										String newMessage = BuddyMessageMerger.mergeJsonArrays(oldStringInfo.getLabel(), stringInfo.getLabel());
										oldStringInfo=oldStringInfo.toBuilder().setLabel(newMessage).build();
										this.message =oldExtendableInfo.toBuilder().setExtension(RalteDorOfficialAccountBase.stringInfoExtension,oldStringInfo).build();
									}
									else{
										if(extendableInfo.hasExtension(RalteDorOfficialAccountBase.nameInfoExtension)&&oldExtendableInfo.hasExtension(RalteDorOfficialAccountBase.nameInfoExtension)){
											RalteDorOfficialAccountBase.OfficialAccountNameInfo nameInfo = extendableInfo.getExtension(RalteDorOfficialAccountBase.nameInfoExtension);
											RalteDorOfficialAccountBase.OfficialAccountNameInfo oldNameInfo = oldExtendableInfo.getExtension(RalteDorOfficialAccountBase.nameInfoExtension);
											RalteDorOfficialAccountBase.OfficialAccountExtendableInfo newExtendableInfo = oldExtendableInfo.toBuilder().setExtension(RalteDorOfficialAccountBase.nameInfoExtension,oldNameInfo.toBuilder().setText(BuddyMessageMerger.mergeJsonArrays(oldNameInfo.getText(), nameInfo.getText())).build()).build();
											this.message = (MessageLite)newExtendableInfo;
										}
									}
								}
								else{
									this.message=extendableInfo;
								}
							}
						}
						else{
							RalteDorIMBuddy.BuddyList buddyList = (RalteDorIMBuddy.BuddyList)msg;
							// more follows whether this page sets its own more field.
							this.more=buddyList.hasMore();
							if(this.message!=null&&this.message.getParserForType()==RalteDorIMBuddy.BuddyList.parser()){
								RalteDorIMBuddy.BuddyList ownerList = (RalteDorIMBuddy.BuddyList)this.message;
								RalteDorIMBuddy.BuddyList.Builder builder = ownerList.toBuilder();
								builder=builder.addAllBuddies(buddyList.getBuddiesList());
								this.message=builder.build();
							}
							else{
								this.message=buddyList;
							}
						}
					}
					else{
						RalteDorIMBuddy.BuddyStatusList buddyStatusList = (RalteDorIMBuddy.BuddyStatusList)msg;
						// Here more is true as long as the page carries a ret code.
						this.more=buddyStatusList.hasRetCode();
						if(this.message!=null&&this.message.getParserForType()==RalteDorIMBuddy.BuddyStatusList.parser()){
							RalteDorIMBuddy.BuddyStatusList oldStatus = (RalteDorIMBuddy.BuddyStatusList)this.message;
							RalteDorIMBuddy.BuddyStatusList.Builder newStatusList=oldStatus.toBuilder();
							newStatusList=newStatusList.addAllStatuses(buddyStatusList.getStatusesList());
							this.message = newStatusList.build();
						}
						else{
							this.message=buddyStatusList;
						}
					}
				}
				else{
					RalteDorIMBuddy.BuddyGroupList buddyGroupList = (RalteDorIMBuddy.BuddyGroupList)msg;
					// Same rule as the status list: more follows whether the page has a ret code.
					this.more = buddyGroupList.hasRetCode();
					if(this.message!=null&&this.message.getParserForType()==RalteDorIMBuddy.BuddyGroupList.parser()){
						RalteDorIMBuddy.BuddyGroupList oldGroupList = (RalteDorIMBuddy.BuddyGroupList)this.message;
						RalteDorIMBuddy.BuddyGroupList.Builder newBuddyGroupList = oldGroupList.toBuilder();
						List stringList = buddyGroupList.getGroupsList();
						newBuddyGroupList=newBuddyGroupList.addAllGroups(stringList);
						this.message=newBuddyGroupList.build();
					}
					else{
						this.message=buddyGroupList;
					}
				}
			}
			else{
				boolStringMsg=(RalteDorIMBuddy.BoolStringMessage) msg;
				this.more=boolStringMsg.hasMore();
				if(this.message!=null&&this.message.getParserForType()==RalteDorIMBuddy.BoolStringMessage.parser()){
					boolStringCurr=(RalteDorIMBuddy.BoolStringMessage)this.message;
					String text2=boolStringMsg.getText();
					RalteDorIMBuddy.BoolStringMessage.Builder newBolStringMessage=boolStringCurr.toBuilder();
					// The text is treated as a JSON array; if either side fails to parse, the
					// merged text becomes the empty string.
					text2=mergeJsonArrays(newBolStringMessage.getText(),text2);
					newBolStringMessage.setText(text2);
					this.message=newBolStringMessage.build();					
				}	
				else{
					this.message=boolStringMsg;
				}
			}
		}
		else{
			group = (ProtoMessages.Group2)msg;
			// For this type, the presence of the flag field decides more.
			this.more=group.hasFlag();
			if(this.message!=null&&this.message.getParserForType()==ProtoMessages.Group2.parser()){
				curr = (ProtoMessages.Group2)this.message;
				ProtoMessages.Group2.Builder newGroup = curr.toBuilder();
				List items =group.getSpansList();
				newGroup=newGroup.addAllSpans(items);
				this.message=newGroup.build();
			}
			else{
				this.message=group;
			}
		}
	}
	/**
	 * Read after each merge to decide whether to wait for another page.
	 */
	public boolean getMore(){
		return this.more;
	}

	/**
	 * The merged message, or null if no recognised page has arrived.
	 */
	public MessageLite getMessage() {
		return message;
	}
	// Appends the objects of the second JSON array to the first; empty on parse failure
	public static String mergeJsonArrays(String curr, String msg){
		// Stays empty if parsing fails, so the caller then gets an empty string rather than either
		// input.
		String result = "";
        JSONArray arr1;
        JSONArray arr2;

		// Both arguments must be non-null; an empty one returns the other unchanged without any
		// parsing.
		if(curr.isEmpty()){
			return msg;
	    }
		if(msg.isEmpty()){
			return curr;
		}
		try {
			arr1 = new JSONArray(curr);
			arr2 = new JSONArray(msg);
			for(int i=0;i<arr2.length();i++){
				// Each element of the second array must be a JSON object, because getJSONObject
				// throws otherwise and the result is then empty. Example: "[{\"a\":1}]" and
				// "[{\"b\":2}]" give "[{\"a\":1},{\"b\":2}]".
				arr1.put(arr2.getJSONObject(i));
			}
			result = arr1.toString();
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	}
}
