/*
 * Defines four protocol-buffer lite enums and three message types, plus three extensions that
 * attach those messages to the PacketBase container messages. Each message keeps its fields in
 * private members and records which ones are set in an int bit mask. Fields change only through
 * the nested builder, which calls copyOnWrite before each private setter. Bytes leave a message
 * through writeTo and getSerializedSize, and they come back in through the MERGE_FROM_STREAM
 * branch of dynamicMethod, with each class's immutable DEFAULT_INSTANCE as the prototype. When
 * parsing the containers, callers must pass an ExtensionRegistryLite filled by
 * registerAllExtensions, or the attached payloads stay as unknown bytes.
 */
package com.quavivik.pb.legality;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.quavivik.pb.PacketBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static holder for the nested enums, the message classes and the extension descriptors; nothing
 * here keeps per-instance state.
 */
public final class PacketLegality {
	/**
	 * Private so the holder can't be instantiated; every member is static or a nested type.
	 */
	private PacketLegality() {
	}

	/**
	 * All three extension numbers are 100, which is allowed because each extension targets a
	 * different containing type, and an extension number only needs to be unique within the
	 * message it extends.
	 */
	public static final int REQUEST_EXTENSION_NUMBER = 100;
	public static final int CHECK_INFO_EXTENSION_NUMBER = 100;
	public static final int INFO_EXTENSION_NUMBER = 100;

	/**
	 * Adds the three extension descriptors declared at the end of the class to the given registry.
	 * A parser given this registry decodes field 100 of each PacketBase container into the
	 * matching message here; without it, that field is kept as unknown bytes on the container.
	 * Call this before parsing, because registering afterwards doesn't re-decode messages already
	 * parsed.
	 */
	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
		registry.add(PacketLegality.requestExtension);
		registry.add(PacketLegality.checkInfoExtension);
		registry.add(PacketLegality.infoExtension);
	}

	/**
	 * 操作关键字
	 */
	public enum LegalityCommand
			implements com.google.protobuf.Internal.EnumLite {
		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_REQ = 1;</code>
		 */
		SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_REQ(1),

		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP = 2;</code>
		 */
		SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP(2),

		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_NTF = 3;</code>
		 */
		SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_NTF(3),

		/**
		 * The semicolon ends the constant list. The *_VALUE ints below duplicate the constructor
		 * arguments, so they can be used in switch labels where an enum constant wouldn't fit.
		 */
		;

		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_REQ = 1;</code>
		 */
		public static final int SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_REQ_VALUE = 1;
		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP = 2;</code>
		 */
		public static final int SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP_VALUE = 2;
		/**
		 * <code>SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_NTF = 3;</code>
		 */
		public static final int SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_NTF_VALUE = 3;


		/**
		 * Returns the wire number given to the constructor, not the ordinal; for example,
		 * SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP returns 2, while its ordinal is 1.
		 */
		public final int getNumber() {
			return value;
		}

		/**
		 * Int lookup kept beside the compiler-generated valueOf(String); it only delegates to
		 * forNumber, so an unlisted number gives null here as well.
		 */
		@Deprecated
		public static LegalityCommand valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Maps a wire number to its constant. Any number other than 1, 2 or 3 (0 or 4, for
		 * example) returns null rather than throwing, so callers must check the result.
		 */
		public static LegalityCommand forNumber(int value) {
			switch (value) {
				case 1:
					return SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_REQ;
				case 2:
					return SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_RSP;
				case 3:
					return SCMD_LEGALITY_SENSITIVE_WORDS_CHECK_NTF;
				default:
					return null;
			}
		}

		/**
		 * Exposes the number-to-constant lookup as an EnumLiteMap, the interface the protobuf
		 * runtime uses when it needs to resolve enum numbers generically.
		 */
		public static com.google.protobuf.Internal.EnumLiteMap<LegalityCommand>
		internalGetValueMap() {
			return internalValueMap;
		}

		/**
		 * Single shared stateless adapter; findValueByNumber just forwards to forNumber, so it has
		 * the same null result for unknown numbers.
		 */
		private static final com.google.protobuf.Internal.EnumLiteMap<
				LegalityCommand> internalValueMap =
				new com.google.protobuf.Internal.EnumLiteMap<LegalityCommand>() {
					public LegalityCommand findValueByNumber(int number) {
						return LegalityCommand.forNumber(number);
					}
				};


		/**
		 * Wire number fixed at construction, returned by getNumber.
		 */
		private final int value;

		LegalityCommand(int value) {
			this.value = value;
		}
	}

	/**
	 * 过滤的类型
	 */
	public enum LegalityType
			implements com.google.protobuf.Internal.EnumLite {
		/**
		 * <code>eFilterWordType_null = 0;</code>
		 */
		eFilterWordType_null(0),

		/**
		 * <code>eFilterWordType_group = 1;</code>
		 */
		eFilterWordType_group(1),

		/**
		 * <code>eFilterWordType_private = 2;</code>
		 */
		eFilterWordType_private(2),

		/**
		 * <code>eFilterWordType_official = 4;</code>
		 */
		eFilterWordType_official(4),

		/**
		 * <code>eFilterWordType_account = 8;</code>
		 */
		eFilterWordType_account(8),

		/**
		 * <code>eFilterWordType_all = 15;</code>
		 */
		eFilterWordType_all(15),

		/**
		 * The list holds six constants. The number 15 equals 1|2|4|8, the OR of the four non-zero
		 * numbers before it.
		 */
		;

		/**
		 * <code>eFilterWordType_null = 0;</code>
		 */
		public static final int eFilterWordType_null_VALUE = 0;
		/**
		 * <code>eFilterWordType_group = 1;</code>
		 */
		public static final int eFilterWordType_group_VALUE = 1;
		/**
		 * <code>eFilterWordType_private = 2;</code>
		 */
		public static final int eFilterWordType_private_VALUE = 2;
		/**
		 * <code>eFilterWordType_official = 4;</code>
		 */
		public static final int eFilterWordType_official_VALUE = 4;
		/**
		 * <code>eFilterWordType_account = 8;</code>
		 */
		public static final int eFilterWordType_account_VALUE = 8;
		/**
		 * <code>eFilterWordType_all = 15;</code>
		 */
		public static final int eFilterWordType_all_VALUE = 15;


		/**
		 * Returns the declared number, so eFilterWordType_account gives 8 even though its ordinal
		 * is 4.
		 */
		public final int getNumber() {
			return value;
		}

		@Deprecated
		public static LegalityType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Accepts only the six listed numbers. A combination of the single-bit values that isn't
		 * listed, such as 3 (1|2) or 12 (4|8), returns null, and only the full combination 15 has
		 * its own constant.
		 */
		public static LegalityType forNumber(int value) {
			switch (value) {
				case 0:
					return eFilterWordType_null;
				case 1:
					return eFilterWordType_group;
				case 2:
					return eFilterWordType_private;
				case 4:
					return eFilterWordType_official;
				case 8:
					return eFilterWordType_account;
				case 15:
					return eFilterWordType_all;
				default:
					return null;
			}
		}

		/**
		 * Runtime-facing lookup map for this enum, backed by forNumber.
		 */
		public static com.google.protobuf.Internal.EnumLiteMap<LegalityType>
		internalGetValueMap() {
			return internalValueMap;
		}

		private static final com.google.protobuf.Internal.EnumLiteMap<
				LegalityType> internalValueMap =
				new com.google.protobuf.Internal.EnumLiteMap<LegalityType>() {
					public LegalityType findValueByNumber(int number) {
						return LegalityType.forNumber(number);
					}
				};


		/**
		 * Declared wire number, which is not the ordinal once gaps such as 3 or 5 are skipped.
		 */
		private final int value;

		LegalityType(int value) {
			this.value = value;
		}
	}

	/**
	 * Result codes. Number 0 is also what LegalityInfo.getErrNo returns when its stored number has
	 * no constant here.
	 */
	public enum LegalityErrNo
			implements com.google.protobuf.Internal.EnumLite {
		/**
		 * <code>LEGALITY_ERR_NO_SUCCESS = 0;</code>
		 */
		LEGALITY_ERR_NO_SUCCESS(0),

		/**
		 * <code>LEGALITY_ERR_NO_EXIST_SW = 1;</code>
		 */
		LEGALITY_ERR_NO_EXIST_SW(1),

		/**
		 * The list holds two constants; forNumber below rejects every other number.
		 */
		;

		/**
		 * <code>LEGALITY_ERR_NO_SUCCESS = 0;</code>
		 */
		public static final int LEGALITY_ERR_NO_SUCCESS_VALUE = 0;
		/**
		 * <code>LEGALITY_ERR_NO_EXIST_SW = 1;</code>
		 */
		public static final int LEGALITY_ERR_NO_EXIST_SW_VALUE = 1;


		public final int getNumber() {
			return value;
		}

		@Deprecated
		public static LegalityErrNo valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Returns LEGALITY_ERR_NO_SUCCESS for 0, LEGALITY_ERR_NO_EXIST_SW for 1, and null for
		 * anything else. Callers such as LegalityInfo's parser use that null to decide whether a
		 * number is recognised.
		 */
		public static LegalityErrNo forNumber(int value) {
			switch (value) {
				case 0:
					return LEGALITY_ERR_NO_SUCCESS;
				case 1:
					return LEGALITY_ERR_NO_EXIST_SW;
				default:
					return null;
			}
		}

		/**
		 * Lookup map the runtime can use to resolve numbers of this enum.
		 */
		public static com.google.protobuf.Internal.EnumLiteMap<LegalityErrNo>
		internalGetValueMap() {
			return internalValueMap;
		}

		private static final com.google.protobuf.Internal.EnumLiteMap<
				LegalityErrNo> internalValueMap =
				new com.google.protobuf.Internal.EnumLiteMap<LegalityErrNo>() {
					public LegalityErrNo findValueByNumber(int number) {
						return LegalityErrNo.forNumber(number);
					}
				};


		/**
		 * Wire number passed to the constructor.
		 */
		private final int value;

		LegalityErrNo(int value) {
			this.value = value;
		}
	}

	/**
	 * Ten constants numbered 1 through 10. No constant uses 0, so forNumber(0) returns null here,
	 * unlike LegalityType and LegalityErrNo.
	 */
	public enum BussinessType
			implements com.google.protobuf.Internal.EnumLite {
		/**
		 * <code>BUSSINESS_TYPE_GROUP_ANNOUNCEMENT = 1;</code>
		 */
		BUSSINESS_TYPE_GROUP_ANNOUNCEMENT(1),

		/**
		 * <code>BUSSINESS_TYPE_QUESTION_ACK = 2;</code>
		 */
		BUSSINESS_TYPE_QUESTION_ACK(2),

		/**
		 * <code>BUSSINESS_TYPE_BUDDY_CHAT = 3;</code>
		 */
		BUSSINESS_TYPE_BUDDY_CHAT(3),

		/**
		 * <code>BUSSINESS_TYPE_GROUP_CHAT = 4;</code>
		 */
		BUSSINESS_TYPE_GROUP_CHAT(4),

		/**
		 * <code>BUSSINESS_TYPE_GROUP_CARD = 5;</code>
		 */
		BUSSINESS_TYPE_GROUP_CARD(5),

		/**
		 * <code>BUSSINESS_TYPE_SPECIAL_SIGN = 6;</code>
		 */
		BUSSINESS_TYPE_SPECIAL_SIGN(6),

		/**
		 * <code>BUSSINESS_TYPE_FILE_NAME = 7;</code>
		 */
		BUSSINESS_TYPE_FILE_NAME(7),

		/**
		 * <code>BUSSINESS_TYPE_ALTER_NICKNAME = 8;</code>
		 */
		BUSSINESS_TYPE_ALTER_NICKNAME(8),

		/**
		 * <code>BUSSINESS_TYPE_MODIFY_LIVE_INFO = 9;</code>
		 */
		BUSSINESS_TYPE_MODIFY_LIVE_INFO(9),

		/**
		 * <code>BUSSINESS_TYPE_WHITE_BOARD_TEXT = 10;</code>
		 */
		BUSSINESS_TYPE_WHITE_BOARD_TEXT(10),

		/**
		 * The list holds ten constants, numbered consecutively from 1.
		 */
		;

		/**
		 * <code>BUSSINESS_TYPE_GROUP_ANNOUNCEMENT = 1;</code>
		 */
		public static final int BUSSINESS_TYPE_GROUP_ANNOUNCEMENT_VALUE = 1;
		/**
		 * <code>BUSSINESS_TYPE_QUESTION_ACK = 2;</code>
		 */
		public static final int BUSSINESS_TYPE_QUESTION_ACK_VALUE = 2;
		/**
		 * <code>BUSSINESS_TYPE_BUDDY_CHAT = 3;</code>
		 */
		public static final int BUSSINESS_TYPE_BUDDY_CHAT_VALUE = 3;
		/**
		 * <code>BUSSINESS_TYPE_GROUP_CHAT = 4;</code>
		 */
		public static final int BUSSINESS_TYPE_GROUP_CHAT_VALUE = 4;
		/**
		 * <code>BUSSINESS_TYPE_GROUP_CARD = 5;</code>
		 */
		public static final int BUSSINESS_TYPE_GROUP_CARD_VALUE = 5;
		/**
		 * <code>BUSSINESS_TYPE_SPECIAL_SIGN = 6;</code>
		 */
		public static final int BUSSINESS_TYPE_SPECIAL_SIGN_VALUE = 6;
		/**
		 * <code>BUSSINESS_TYPE_FILE_NAME = 7;</code>
		 */
		public static final int BUSSINESS_TYPE_FILE_NAME_VALUE = 7;
		/**
		 * <code>BUSSINESS_TYPE_ALTER_NICKNAME = 8;</code>
		 */
		public static final int BUSSINESS_TYPE_ALTER_NICKNAME_VALUE = 8;
		/**
		 * <code>BUSSINESS_TYPE_MODIFY_LIVE_INFO = 9;</code>
		 */
		public static final int BUSSINESS_TYPE_MODIFY_LIVE_INFO_VALUE = 9;
		/**
		 * <code>BUSSINESS_TYPE_WHITE_BOARD_TEXT = 10;</code>
		 */
		public static final int BUSSINESS_TYPE_WHITE_BOARD_TEXT_VALUE = 10;


		public final int getNumber() {
			return value;
		}

		@Deprecated
		public static BussinessType valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Because the numbers are consecutive, any value from 1 to 10 resolves to a constant.
		 * Zero, negatives and anything above 10 return null.
		 */
		public static BussinessType forNumber(int value) {
			switch (value) {
				case 1:
					return BUSSINESS_TYPE_GROUP_ANNOUNCEMENT;
				case 2:
					return BUSSINESS_TYPE_QUESTION_ACK;
				case 3:
					return BUSSINESS_TYPE_BUDDY_CHAT;
				case 4:
					return BUSSINESS_TYPE_GROUP_CHAT;
				case 5:
					return BUSSINESS_TYPE_GROUP_CARD;
				case 6:
					return BUSSINESS_TYPE_SPECIAL_SIGN;
				case 7:
					return BUSSINESS_TYPE_FILE_NAME;
				case 8:
					return BUSSINESS_TYPE_ALTER_NICKNAME;
				case 9:
					return BUSSINESS_TYPE_MODIFY_LIVE_INFO;
				case 10:
					return BUSSINESS_TYPE_WHITE_BOARD_TEXT;
				default:
					return null;
			}
		}

		/**
		 * Runtime-facing lookup map, delegating to forNumber.
		 */
		public static com.google.protobuf.Internal.EnumLiteMap<BussinessType>
		internalGetValueMap() {
			return internalValueMap;
		}

		private static final com.google.protobuf.Internal.EnumLiteMap<
				BussinessType> internalValueMap =
				new com.google.protobuf.Internal.EnumLiteMap<BussinessType>() {
					public BussinessType findValueByNumber(int number) {
						return BussinessType.forNumber(number);
					}
				};


		/**
		 * Wire number of the constant; it is the ordinal plus one, since numbering starts at 1.
		 */
		private final int value;

		BussinessType(int value) {
			this.value = value;
		}
	}

	/**
	 * Read-only view shared by LegalityRequest and its builder, so code that only reads fields can
	 * take either one.
	 */
	public interface LegalityRequestOrBuilder
			extends com.google.protobuf.MessageLiteOrBuilder {

		// field 1, uint32
		boolean hasFirstValue();
		int getFirstValue();

		// field 2, uint32
		boolean hasSecondValue();
		int getSecondValue();

		// field 3, string
		boolean hasText();
		ByteString getTextBytes();
		String getText();

		// field 4, uint32
		boolean hasFourthValue();
		int getFourthValue();
	}

	/**
	 * Message with three uint32 fields (numbers 1, 2 and 4) and one string field (number 3).
	 * Instances are built through LegalityRequestBuilder or produced by the parse methods; the
	 * setters are private.
	 */
	public static final class LegalityRequest extends
			com.google.protobuf.GeneratedMessageLite<
					LegalityRequest, LegalityRequest.LegalityRequestBuilder>
			implements LegalityRequestOrBuilder {
		// Use LegalityRequest.newBuilder() to construct.
		private LegalityRequest() {
			// Starts text_ as a non-null string so getText never returns null, even when field 3
			// was never set.
			text_ = "";
		}
		/**
		 * Presence mask: bit 0x1 is field 1, 0x2 is field 2, 0x4 is field 3 (text) and 0x8 is
		 * field 4. writeTo and getSerializedSize check these bits, not the field values, so a
		 * field explicitly set to 0 is still written.
		 */
		private int presenceBits;
		public static final int FIRST_VALUE_FIELD_NUMBER = 1;
		private int firstValue_;

		@Override
		public boolean hasFirstValue() {
			// True only when the bit was set by a setter, by parsing tag 8, or by a merge. A
			// stored value of 0 says nothing about presence.
			return ((presenceBits & 0x00000001) == 0x00000001);
		}

		@Override
		public int getFirstValue() {
			return firstValue_;
		}

		/**
		 * Private; reached only through the builder, which first calls copyOnWrite so that a
		 * message already returned by build() is not changed.
		 */
		private void setFirstValue(int value) {
			presenceBits |= 0x00000001;
			firstValue_ = value;
		}

		/**
		 * Clears the presence bit and restores 0, so the field is left out of writeTo and
		 * getSerializedSize.
		 */
		private void clearFirstValue() {
			presenceBits = (presenceBits & ~0x00000001);
			firstValue_ = 0;
		}

		public static final int SECOND_VALUE_FIELD_NUMBER = 2;
		private int secondValue_;

		@Override
		public boolean hasSecondValue() {
			return ((presenceBits & 0x00000002) == 0x00000002);
		}

		@Override
		public int getSecondValue() {
			return secondValue_;
		}

		private void setSecondValue(int value) {
			presenceBits |= 0x00000002;
			secondValue_ = value;
		}

		private void clearSecondValue() {
			presenceBits = (presenceBits & ~0x00000002);
			secondValue_ = 0;
		}

		/**
		 * TEXT_FIELD_NUMBER (3) applies to text_, which is declared further down. The int declared
		 * on the next line is the value sent as field 4.
		 */
		public static final int TEXT_FIELD_NUMBER = 3;
		private int fourthValue_;

		@Override
		public boolean hasText() {
			return ((presenceBits & 0x00000004) == 0x00000004);
		}

		@Override
		public ByteString getTextBytes() {
			// Encodes text_ as UTF-8 and builds a new ByteString on every call, so callers that
			// need the bytes repeatedly should keep the result.
			return ByteString.copyFromUtf8(text_);
		}

		private void setText(String value) {
			// Rejects null before touching the presence mask, so a failed call leaves both the bit
			// and the old text unchanged.
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000004;
			text_ = value;
		}

		private void clearText() {
			presenceBits = (presenceBits & ~0x00000004);
			// Resets to the default instance's text, which is the value set by the private
			// constructor.
			text_ = getDefaultInstance().getText();
		}

		private void setTextBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000004;
			// Decodes the bytes as UTF-8. The presence bit is set even when the ByteString is
			// empty, so an empty field 3 is still written.
			text_ = value.toStringUtf8();
		}

		/**
		 * OTHER_VALUE_FIELD_NUMBER (4) is the number of fourthValue_ (parsed from tag 32). The
		 * String declared next is text_, which is field 3.
		 */
		public static final int OTHER_VALUE_FIELD_NUMBER = 4;
		private String text_;

		@Override
		public boolean hasFourthValue() {
			// Presence of field 4 is bit 0x8, the fourth bit, matching the order in which the
			// fields are numbered.
			return ((presenceBits & 0x00000008) == 0x00000008);
		}

		@Override
		public String getText() {
			return text_;
		}

		@Override
		public int getFourthValue() {
			return fourthValue_;
		}

		private void setFourthValue(int value) {
			presenceBits |= 0x00000008;
			fourthValue_ = value;
		}

		private void clearFourthValue() {
			presenceBits = (presenceBits & ~0x00000008);
			fourthValue_ = 0;
		}

		/**
		 * Writes the set fields in field-number order, then the unknown fields kept from parsing,
		 * so fields this class doesn't recognise survive a parse-and-write round trip. An unset
		 * field writes nothing at all.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, firstValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, secondValue_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				output.writeString(3, getText());
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, fourthValue_);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// memoizedSerializedSize, inherited from the superclass, holds -1 until the first
			// call; after that, the cached total is returned without recomputing. This works only
			// because the fields don't change afterwards; builder edits happen on a copy once
			// build() has run.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Each term is tag bytes plus value bytes. For example, firstValue_ = 300 costs 3 (a
			// 1-byte tag and a 2-byte varint), and text "abc" costs 5 (tag, length byte and three
			// data bytes). A uint32 above Integer.MAX_VALUE is held as a negative int and takes 5
			// value bytes.
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, firstValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, secondValue_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeStringSize(3, getText());
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeUInt32Size(4, fourthValue_);
			}
			// Adds the size of the retained unknown fields, because writeTo emits them as well.
			memoizedSerializedSize = size + unknownFields.getSerializedSize();
			return memoizedSerializedSize;
		}

		/**
		 * Parses a whole ByteString into a new message, using DEFAULT_INSTANCE as the prototype.
		 * Malformed bytes raise InvalidProtocolBufferException.
		 */
		public static LegalityRequest parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		/**
		 * Same as the one-argument form, but the registry lets the parser recognise registered
		 * extensions. This message declares none, so unrecognised tags still land in
		 * unknownFields.
		 */
		public static LegalityRequest parseFromByteString(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LegalityRequest parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		public static LegalityRequest parseFromBytes(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		/**
		 * Reads the stream until it ends; any bytes after this message in the stream are consumed
		 * as part of it.
		 */
		public static LegalityRequest parseFromStream(InputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityRequest parseFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix first, then exactly that many bytes, so several messages
		 * can be read one after another from the same stream.
		 */
		public static LegalityRequest parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static LegalityRequest parseDelimitedFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Reads from an already-positioned CodedInputStream until it returns tag 0 (end of input
		 * or of a pushed limit).
		 */
		public static LegalityRequest parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityRequest parseFromCodedStream(
				CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Starts from the default instance, so every field is unset and every has-method returns
		 * false.
		 */
		public static LegalityRequestBuilder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Merges the prototype into a fresh builder. Only fields with their presence bit set in
		 * the prototype are copied, through the VISIT branch with the merge visitor.
		 */
		public static LegalityRequestBuilder newBuilder(LegalityRequest prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Mutable front end over one LegalityRequest instance. Getters read that instance
		 * directly, and each setter or clear method copies it first if build() already returned
		 * it.
		 */
		public static final class LegalityRequestBuilder extends
				com.google.protobuf.GeneratedMessageLite.Builder<
						LegalityRequest, LegalityRequestBuilder>
				implements LegalityRequestOrBuilder {
			// Construct using PacketLegality.LegalityRequest.newBuilder()
			private LegalityRequestBuilder() {
				// The superclass uses the default instance to create the working message that the
				// builder edits.
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasFirstValue() {
				// Reads straight from the working instance; there is no copy on read.
				return instance.hasFirstValue();
			}
			@Override
			public int getFirstValue() {
				return instance.getFirstValue();
			}
			public  LegalityRequestBuilder setFirstValue(int value) {
				// Copies the working instance if it was already handed out by build(), so earlier
				// built messages keep their values.
				copyOnWrite();
				instance.setFirstValue(value);
				return this;
			}

			public  LegalityRequestBuilder clearFirstValue() {
				copyOnWrite();
				instance.clearFirstValue();
				return this;
			}

			@Override
			public boolean hasSecondValue() {
				return instance.hasSecondValue();
			}
			@Override
			public int getSecondValue() {
				return instance.getSecondValue();
			}
			public  LegalityRequestBuilder setSecondValue(int value) {
				copyOnWrite();
				instance.setSecondValue(value);
				return this;
			}
			public  LegalityRequestBuilder clearSecondValue() {
				copyOnWrite();
				instance.clearSecondValue();
				return this;
			}

			@Override
			public boolean hasText() {
				return instance.hasText();
			}
			@Override
			public ByteString getTextBytes() {
				return instance.getTextBytes();
			}
			/**
			 * A null value throws from the private setter after copyOnWrite has run. The copy is
			 * harmless, and the field keeps its previous value.
			 */
			public  LegalityRequestBuilder setText(String value) {
				copyOnWrite();
				instance.setText(value);
				return this;
			}
			public  LegalityRequestBuilder clearText() {
				copyOnWrite();
				instance.clearText();
				return this;
			}
			/**
			 * Sets field 3 from raw bytes, decoded as UTF-8 by the private setter.
			 */
			public  LegalityRequestBuilder setTextBytes(
					ByteString value) {
				copyOnWrite();
				instance.setTextBytes(value);
				return this;
			}

			@Override
			public  boolean hasFourthValue() {
				return instance.hasFourthValue();
			}
			@Override
			public  String getText() {
				return instance.getText();
			}
			@Override
			public int getFourthValue() {
				return instance.getFourthValue();
			}

			public  LegalityRequestBuilder setFourthValue(int value) {
				copyOnWrite();
				instance.setFourthValue(value);
				return this;
			}
			public  LegalityRequestBuilder clearFourthValue() {
				copyOnWrite();
				instance.clearFourthValue();
				return this;
			}
		}
		/**
		 * Single dispatch point through which the protobuf lite runtime asks this class to create
		 * instances, merge, parse and supply its default instance and parser.
		 */
		@Override
		public final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				// Fresh message with nothing set, used as a builder's working copy and as the
				// target of parsing.
				case NEW_MUTABLE_INSTANCE: {
					return new LegalityRequest();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				// Nothing needs freezing: all fields are ints or a String, and immutability comes
				// from the setters being reachable only through the builder.
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new LegalityRequestBuilder();
				}
				// Applies the runtime's visitor to each field pair. With the merge visitor, a
				// field the other message has set overwrites this one and an unset field leaves
				// this one alone; other visitors get the same per-field values and presence flags.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					LegalityRequest other = (LegalityRequest) arg1;
					firstValue_ = visitor.visitInt(
							hasFirstValue(),
							firstValue_,
							other.hasFirstValue(),
							other.firstValue_);
					secondValue_ = visitor.visitInt(
							hasSecondValue(),
							secondValue_,
							other.hasSecondValue(),
							other.secondValue_);
					text_ = visitor.visitString(
							hasText(),
							text_,
							other.hasText(),
							other.text_);
					fourthValue_ = visitor.visitInt(
							hasFourthValue(),
							fourthValue_,
							other.hasFourthValue(),
							other.fourthValue_);

					// Presence bits are joined only when merging. For example, this mask 0x1
					// merged with other 0x6 becomes 0x7, so fields set on either side are written
					// afterwards.
					if (visitor == MergeFromVisitor
							.INSTANCE) {
						presenceBits |= other.presenceBits;
					}
					return this;
				}
				// Reads tag/value pairs from the stream into this instance until the input ends;
				// the default instance is returned once the loop finishes.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					com.google.protobuf.ExtensionRegistryLite extensionRegistry =
							(com.google.protobuf.ExtensionRegistryLite) arg1;
					try {
						boolean done = false;
						while (!done) {
							// readTag returns 0 at the end of input, which the case 0 branch turns
							// into the loop exit.
							int tag = input.readTag();
							// Cases are matched by value, so putting default before the numbered
							// cases does not change which branch a tag takes.
							switch (tag) {
								case 0:
									done = true;
									break;
								default: {
									// Unrecognised tags are copied into unknownFields for writeTo
									// to re-emit. A false result (an end-group tag) ends parsing
									// of this message.
									if (!parseUnknownField(tag, input)) {
										done = true;
									}
									break;
								}
								// Tag 8 is field 1 with varint wire type ((1 << 3) | 0). If a
								// field appears more than once, the last value read wins.
								case 8: {
									presenceBits |= 0x00000001;
									firstValue_ = input.readUInt32();
									break;
								}
								case 16: {
									presenceBits |= 0x00000002;
									secondValue_ = input.readUInt32();
									break;
								}
								// Tag 26 is field 3, length-delimited ((3 << 3) | 2). readString
								// reads the length varint and then that many UTF-8 bytes.
								case 26: {
									String other = input.readString();
									presenceBits |= 0x00000004;
									text_ = other;
									break;
								}
								// Tag 32 is field 4 as a varint ((4 << 3) | 0). A field-4 tag with
								// a different wire type does not match and goes to unknownFields.
								case 32: {
									presenceBits |= 0x00000008;
									fourthValue_ = input.readUInt32();
									break;
								}
							}
						}
					} catch (InvalidProtocolBufferException e) {
						// dynamicMethod declares no checked exceptions, so the parse error is
						// wrapped in a RuntimeException, with the partly filled message attached
						// for callers that inspect it.
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						// Converts a plain I/O failure into an InvalidProtocolBufferException
						// carrying the same text, then wraps it the same way as a parse error.
						throw new RuntimeException(
								new InvalidProtocolBufferException(
										e.getMessage()).setUnfinishedMessage(this));
					}
					// falls through to return the default instance
				}
				// Returns the shared immutable instance; also reached after stream parsing through
				// the fall-through above.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Creates the parser lazily with double-checked locking; the volatile PARSER field
				// makes the first assignment visible to other threads without locking on later
				// calls.
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (LegalityRequest.class) {
							if (PARSER == null) {
								PARSER = new DefaultInstanceBasedParser<LegalityRequest>(DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			// Reached only for a MethodToInvoke value that none of the cases above handles.
			throw new UnsupportedOperationException();
		}


		/**
		 * Shared empty message: the prototype for parsing and builders, and the source of
		 * clearText's reset value.
		 */
		private static final LegalityRequest DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new LegalityRequest();
			// Freezes the default instance before any builder or parser uses it.
			DEFAULT_INSTANCE.makeImmutable();
		}


		public static LegalityRequest getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Volatile so that the lazy initialisation in GET_PARSER publishes a fully built parser.
		 */
		private static volatile Parser<LegalityRequest> PARSER;

		/**
		 * Returns the same lazily created parser that GET_PARSER hands out.
		 */
		public static Parser<LegalityRequest> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-only view shared by LegalityCheckInfo and its builder; it covers fields 1, 2, 3, 4 and
	 * 6.
	 */
	public interface LegalityCheckInfoOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

		// field 1, uint32
		boolean hasFirstValue();
		int getFirstValue();

		// field 2, uint32
		boolean hasSecondValue();
		int getSecondValue();

		// field 3, uint32
		boolean hasThirdValue();
		int getThirdValue();

		// field 4, string
		boolean hasText();
		String getText();
		ByteString
		getTextBytes();

		// field 6, uint32
		boolean hasSixthValue();
		int getSixthValue();
	}

	/**
	 * Message with uint32 fields 1, 2, 3 and 6 and string field 4. It declares no field 5, so a
	 * field-5 tag is treated as unknown.
	 */
	public static final class LegalityCheckInfo extends
			com.google.protobuf.GeneratedMessageLite<
					LegalityCheckInfo, LegalityCheckInfo.LegalityCheckInfoBuilder>
			implements
					LegalityCheckInfoOrBuilder {
		// Use LegalityCheckInfo.newBuilder() to construct.
		private LegalityCheckInfo() {
			// Non-null starting text, so getText returns a string even before field 4 is set.
			text_ = "";
		}
		/**
		 * Presence mask in declaration order: 0x1 for field 1, 0x2 for field 2, 0x4 for field 3,
		 * 0x8 for field 4 and 0x10 for field 6.
		 */
		private int presenceBits;
		public static final int FIRST_VALUE_FIELD_NUMBER = 1;
		private int firstValue_;
		@Override
		public boolean hasFirstValue() {
			return ((presenceBits & 0x00000001) == 0x00000001);
		}
		@Override
		public int getFirstValue() {
			return firstValue_;
		}
		private void setFirstValue(int value) {
			presenceBits |= 0x00000001;
			firstValue_ = value;
		}
		private void clearFirstValue() {
			presenceBits = (presenceBits & ~0x00000001);
			firstValue_ = 0;
		}

		public static final int SECOND_VALUE_FIELD_NUMBER = 2;
		private int secondValue_;
		@Override
		public boolean hasSecondValue() {
			return ((presenceBits & 0x00000002) == 0x00000002);
		}
		@Override
		public int getSecondValue() {
			return secondValue_;
		}
		private void setSecondValue(int value) {
			presenceBits |= 0x00000002;
			secondValue_ = value;
		}
		private void clearSecondValue() {
			presenceBits = (presenceBits & ~0x00000002);
			secondValue_ = 0;
		}

		public static final int THIRD_VALUE_FIELD_NUMBER = 3;
		private int thirdValue_;
		@Override
		public boolean hasThirdValue() {
			return ((presenceBits & 0x00000004) == 0x00000004);
		}
		@Override
		public int getThirdValue() {
			return thirdValue_;
		}
		private void setThirdValue(int value) {
			presenceBits |= 0x00000004;
			thirdValue_ = value;
		}
		private void clearThirdValue() {
			presenceBits = (presenceBits & ~0x00000004);
			thirdValue_ = 0;
		}

		public static final int TEXT_FIELD_NUMBER = 4;
		private String text_;
		@Override
		public boolean hasText() {
			return ((presenceBits & 0x00000008) == 0x00000008);
		}
		@Override
		public String getText() {
			return text_;
		}
		@Override
		public ByteString
		getTextBytes() {
			// Builds a new UTF-8 ByteString on each call rather than caching one.
			return ByteString.copyFromUtf8(text_);
		}
		private void setText(
				String value) {
			// Null is refused before the mask changes, so the previous text and presence stay as
			// they were.
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000008;
			text_ = value;
		}
		private void clearText() {
			presenceBits = (presenceBits & ~0x00000008);
			// Restores the default instance's text and clears bit 0x8, so field 4 is no longer
			// written.
			text_ = getDefaultInstance().getText();
		}
		private void setTextBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000008;
			text_ = value.toStringUtf8();
		}

		/**
		 * Field number 6 uses presence bit 0x10, the fifth bit: bits follow declaration order, not
		 * field numbers.
		 */
		public static final int SIXTH_VALUE_FIELD_NUMBER = 6;
		private int sixthValue_;
		@Override
		public boolean hasSixthValue() {
			return ((presenceBits & 0x00000010) == 0x00000010);
		}
		@Override
		public int getSixthValue() {
			return sixthValue_;
		}
		private void setSixthValue(int value) {
			presenceBits |= 0x00000010;
			sixthValue_ = value;
		}
		private void clearSixthValue() {
			presenceBits = (presenceBits & ~0x00000010);
			sixthValue_ = 0;
		}

		/**
		 * Emits set fields in the order 1, 2, 3, 4, 6, then any retained unknown fields such as a
		 * field 5 read from the input.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, firstValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, secondValue_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, thirdValue_);
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				output.writeString(4, getText());
			}
			if (((presenceBits & 0x00000010) == 0x00000010)) {
				output.writeUInt32(6, sixthValue_);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// Returns the cached size when it has already been computed; -1 means it hasn't been.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, firstValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, secondValue_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, thirdValue_);
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeStringSize(4, getText());
			}
			// Field 6 has a one-byte tag, so sixthValue_ = 1 adds 2 bytes and sixthValue_ = 128
			// adds 3.
			if (((presenceBits & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeUInt32Size(6, sixthValue_);
			}
			memoizedSerializedSize = size + unknownFields.getSerializedSize();
			return memoizedSerializedSize;
		}

		/**
		 * Parses bytes through the shared default instance. Unknown tags, such as any field 5, are
		 * kept in unknownFields.
		 */
		public static LegalityCheckInfo parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		public static LegalityCheckInfo parseFromByteString(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LegalityCheckInfo parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		public static LegalityCheckInfo parseFromBytes(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LegalityCheckInfo parseFromStream(InputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityCheckInfo parseFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Length-prefixed read, so consecutive messages on one stream can be separated.
		 */
		public static LegalityCheckInfo parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static LegalityCheckInfo parseDelimitedFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static LegalityCheckInfo parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityCheckInfo parseFromCodedStream(
				CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Builder starting with no fields set.
		 */
		public static LegalityCheckInfoBuilder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies only the prototype's present fields into a fresh builder.
		 */
		public static LegalityCheckInfoBuilder newBuilder(LegalityCheckInfo prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder for LegalityCheckInfo; every mutator calls copyOnWrite before changing the
		 * working instance.
		 */
		public static final class LegalityCheckInfoBuilder extends
				com.google.protobuf.GeneratedMessageLite.Builder<
						LegalityCheckInfo, LegalityCheckInfoBuilder>
				implements
						LegalityCheckInfoOrBuilder {
			// Construct using PacketLegality.LegalityCheckInfo.newBuilder()
			private LegalityCheckInfoBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasFirstValue() {
				return instance.hasFirstValue();
			}
			@Override
			public int getFirstValue() {
				return instance.getFirstValue();
			}
			/**
			 * Copies first if the instance was already built, then sets the value and bit 0x1.
			 */
			public  LegalityCheckInfoBuilder setFirstValue(int value) {
				copyOnWrite();
				instance.setFirstValue(value);
				return this;
			}
			public  LegalityCheckInfoBuilder clearFirstValue() {
				copyOnWrite();
				instance.clearFirstValue();
				return this;
			}

			@Override
			public boolean hasSecondValue() {
				return instance.hasSecondValue();
			}
			@Override
			public int getSecondValue() {
				return instance.getSecondValue();
			}
			public  LegalityCheckInfoBuilder setSecondValue(int value) {
				copyOnWrite();
				instance.setSecondValue(value);
				return this;
			}
			public  LegalityCheckInfoBuilder clearSecondValue() {
				copyOnWrite();
				instance.clearSecondValue();
				return this;
			}

			@Override
			public boolean hasThirdValue() {
				return instance.hasThirdValue();
			}
			@Override
			public int getThirdValue() {
				return instance.getThirdValue();
			}
			public  LegalityCheckInfoBuilder setThirdValue(int value) {
				copyOnWrite();
				instance.setThirdValue(value);
				return this;
			}
			public  LegalityCheckInfoBuilder clearThirdValue() {
				copyOnWrite();
				instance.clearThirdValue();
				return this;
			}

			@Override
			public  boolean hasText() {
				return instance.hasText();
			}
			@Override
			public  String getText() {
				return instance.getText();
			}
			@Override
			public ByteString
			getTextBytes() {
				return instance.getTextBytes();
			}
			/**
			 * Sets field 4. Null throws NullPointerException from the private setter, and the
			 * field keeps its old value.
			 */
			public  LegalityCheckInfoBuilder setText(
					String value) {
				copyOnWrite();
				instance.setText(value);
				return this;
			}
			public  LegalityCheckInfoBuilder clearText() {
				copyOnWrite();
				instance.clearText();
				return this;
			}
			public LegalityCheckInfoBuilder setTextBytes(
					ByteString value) {
				copyOnWrite();
				instance.setTextBytes(value);
				return this;
			}

			@Override
			public boolean hasSixthValue() {
				return instance.hasSixthValue();
			}
			@Override
			public int getSixthValue() {
				return instance.getSixthValue();
			}
			/**
			 * Sets field 6 and its presence bit 0x10.
			 */
			public LegalityCheckInfoBuilder setSixthValue(int value) {
				copyOnWrite();
				instance.setSixthValue(value);
				return this;
			}
			public LegalityCheckInfoBuilder clearSixthValue() {
				copyOnWrite();
				instance.clearSixthValue();
				return this;
			}
		}
		/**
		 * Same dispatch protocol as LegalityRequest, covering this message's five fields.
		 */
		@Override
		public final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new LegalityCheckInfo();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new LegalityCheckInfoBuilder();
				}
				// With the merge visitor, each present field in the other message replaces the one
				// here, and presence bits are ORed afterwards.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					LegalityCheckInfo other = (LegalityCheckInfo) arg1;
					firstValue_ = visitor.visitInt(
							hasFirstValue(),
							firstValue_,
							other.hasFirstValue(),
							other.firstValue_);
					secondValue_ = visitor.visitInt(
							hasSecondValue(),
							secondValue_,
							other.hasSecondValue(),
							other.secondValue_);
					thirdValue_ = visitor.visitInt(
							hasThirdValue(),
							thirdValue_,
							other.hasThirdValue(),
							other.thirdValue_);
					text_ = visitor.visitString(
							hasText(),
							text_,
							other.hasText(),
							other.text_);
					sixthValue_ = visitor.visitInt(
							hasSixthValue(),
							sixthValue_,
							other.hasSixthValue(),
							other.sixthValue_);

					// Only a merge adds the other message's presence bits; other visitors leave
					// the mask unchanged.
					if (visitor == MergeFromVisitor
							.INSTANCE) {
						presenceBits |= other.presenceBits;
					}
					return this;
				}
				// Loop reading tags until the end of input or an end-group tag.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					com.google.protobuf.ExtensionRegistryLite extensionRegistry =
							(com.google.protobuf.ExtensionRegistryLite) arg1;
					try {
						boolean done = false;
						while (!done) {
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								default: {
									if (!parseUnknownField(tag, input)) {
										done = true;
									}
									break;
								}
								case 8: {
									presenceBits |= 0x00000001;
									firstValue_ = input.readUInt32();
									break;
								}
								case 16: {
									presenceBits |= 0x00000002;
									secondValue_ = input.readUInt32();
									break;
								}
								// Tag 24 is field 3 as a varint ((3 << 3) | 0).
								case 24: {
									presenceBits |= 0x00000004;
									thirdValue_ = input.readUInt32();
									break;
								}
								// Tag 34 is field 4, length-delimited ((4 << 3) | 2).
								case 34: {
									String other = input.readString();
									presenceBits |= 0x00000008;
									text_ = other;
									break;
								}
								// Tag 48 is field 6 as a varint ((6 << 3) | 0). A field-5 varint
								// (tag 40) matches no case and goes through the default branch
								// into unknownFields.
								case 48: {
									presenceBits |= 0x00000010;
									sixthValue_ = input.readUInt32();
									break;
								}
							}
						}
					} catch (InvalidProtocolBufferException e) {
						// Wraps the parse error so it can leave dynamicMethod, attaching the
						// partly parsed message.
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException(
								new InvalidProtocolBufferException(
										e.getMessage()).setUnfinishedMessage(this));
					}
					// falls through to return the default instance
				}
				// Also reached by fall-through after MERGE_FROM_STREAM.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazily creates one parser per class, guarded by the class lock and the volatile
				// PARSER field.
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (LegalityCheckInfo.class) {
							if (PARSER == null) {
								PARSER = new DefaultInstanceBasedParser<LegalityCheckInfo>(DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * Immutable empty message used as the prototype for parsing and building.
		 */
		private static final LegalityCheckInfo DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new LegalityCheckInfo();
			DEFAULT_INSTANCE.makeImmutable();
		}


		public static LegalityCheckInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Volatile for safe publication of the lazily created parser.
		 */
		private static volatile Parser<LegalityCheckInfo> PARSER;

		public static Parser<LegalityCheckInfo> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-only view shared by LegalityInfo and its builder. Field 1 is read as a LegalityErrNo,
	 * and the rest are uint32 counts plus one string.
	 */
	public interface LegalityInfoOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

		// field 1, LegalityErrNo
		boolean hasErrNo();
		LegalityErrNo getErrNo();

		// field 2, uint32
		boolean hasFirstCount();
		int getFirstCount();

		// field 3, uint32
		boolean hasSecondCount();
		int getSecondCount();

		// field 4, string
		boolean hasMessage();
		String getMessage();
		ByteString getMessageBytes();

		// field 5, uint32
		boolean hasThirdCount();
		int getThirdCount();

		// field 6, uint32
		boolean hasFourthCount();
		int getFourthCount();
	}

	/**
	 * Message with an enum result code (field 1), four uint32 counts (fields 2, 3, 5 and 6) and a
	 * string (field 4).
	 */
	public static final class LegalityInfo extends
			com.google.protobuf.GeneratedMessageLite<
					LegalityInfo, LegalityInfo.LegalityInfoBuilder>
			implements
					LegalityInfoOrBuilder {
		// Use LegalityInfo.newBuilder() to construct.
		private LegalityInfo() {
			// Non-null starting message text, so getMessage returns a string even when field 4 is
			// unset.
			message_ = "";
		}
		/**
		 * Presence mask: 0x1 for field 1, 0x2 for field 2, 0x4 for field 3, 0x8 for field 4, 0x10
		 * for field 5 and 0x20 for field 6.
		 */
		private int presenceBits;
		public static final int ERR_NO_FIELD_NUMBER = 1;
		/**
		 * Holds the enum's wire number rather than the constant, so it can be written with
		 * writeEnum and merged by visitInt like the plain int fields.
		 */
		private int errNoValue_;
		@Override
		public boolean hasErrNo() {
			return ((presenceBits & 0x00000001) == 0x00000001);
		}
		@Override
		public LegalityErrNo getErrNo() {
			// Converts the stored number back into a constant. If the number has no constant,
			// LEGALITY_ERR_NO_SUCCESS is returned instead of null, so use hasErrNo to tell whether
			// field 1 was set.
			LegalityErrNo result = LegalityErrNo.forNumber(errNoValue_);
			return result == null ? LegalityErrNo.LEGALITY_ERR_NO_SUCCESS : result;
		}
		/**
		 * Refuses null and stores the constant's number; for example, LEGALITY_ERR_NO_EXIST_SW
		 * stores 1 and sets bit 0x1.
		 */
		private void setErrNo(LegalityErrNo value) {
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000001;
			errNoValue_ = value.getNumber();
		}
		/**
		 * Clears bit 0x1 and stores 0, which getErrNo reports as LEGALITY_ERR_NO_SUCCESS.
		 */
		private void clearErrNo() {
			presenceBits = (presenceBits & ~0x00000001);
			errNoValue_ = 0;
		}

		public static final int FIRST_COUNT_FIELD_NUMBER = 2;
		private int firstCount_;
		@Override
		public boolean hasFirstCount() {
			return ((presenceBits & 0x00000002) == 0x00000002);
		}
		@Override
		public int getFirstCount() {
			return firstCount_;
		}
		private void setFirstCount(int value) {
			presenceBits |= 0x00000002;
			firstCount_ = value;
		}
		private void clearFirstCount() {
			presenceBits = (presenceBits & ~0x00000002);
			firstCount_ = 0;
		}

		public static final int SECOND_COUNT_FIELD_NUMBER = 3;
		private int secondCount_;
		@Override
		public boolean hasSecondCount() {
			return ((presenceBits & 0x00000004) == 0x00000004);
		}
		@Override
		public int getSecondCount() {
			return secondCount_;
		}
		private void setSecondCount(int value) {
			presenceBits |= 0x00000004;
			secondCount_ = value;
		}
		private void clearSecondCount() {
			presenceBits = (presenceBits & ~0x00000004);
			secondCount_ = 0;
		}

		public static final int MESSAGE_FIELD_NUMBER = 4;
		private String message_;
		@Override
		public boolean hasMessage() {
			return ((presenceBits & 0x00000008) == 0x00000008);
		}
		@Override
		public String getMessage() {
			return message_;
		}
		@Override
		public ByteString getMessageBytes() {
			// Builds a new UTF-8 ByteString from message_ on each call.
			return ByteString.copyFromUtf8(message_);
		}
		private void setMessage(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000008;
			message_ = value;
		}
		private void clearMessage() {
			presenceBits = (presenceBits & ~0x00000008);
			// Resets to the default instance's message and clears bit 0x8.
			message_ = getDefaultInstance().getMessage();
		}
		private void setMessageBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			presenceBits |= 0x00000008;
			// Decodes the bytes as UTF-8 and marks field 4 present, even when the bytes are empty.
			message_ = value.toStringUtf8();
		}

		public static final int THIRD_COUNT_FIELD_NUMBER = 5;
		private int thirdCount_;
		@Override
		public boolean hasThirdCount() {
			return ((presenceBits & 0x00000010) == 0x00000010);
		}
		@Override
		public int getThirdCount() {
			return thirdCount_;
		}
		private void setThirdCount(int value) {
			presenceBits |= 0x00000010;
			thirdCount_ = value;
		}
		private void clearThirdCount() {
			presenceBits = (presenceBits & ~0x00000010);
			thirdCount_ = 0;
		}

		public static final int FOURTH_COUNT_FIELD_NUMBER = 6;
		private int fourthCount_;
		@Override
		public boolean hasFourthCount() {
			return ((presenceBits & 0x00000020) == 0x00000020);
		}
		@Override
		public int getFourthCount() {
			return fourthCount_;
		}
		private void setFourthCount(int value) {
			presenceBits |= 0x00000020;
			fourthCount_ = value;
		}
		private void clearFourthCount() {
			presenceBits = (presenceBits & ~0x00000020);
			fourthCount_ = 0;
		}

		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				// An enum is written as a varint of its number, so the stored 0 or 1 takes one
				// value byte after the one-byte tag.
				output.writeEnum(1, errNoValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, firstCount_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, secondCount_);
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				output.writeString(4, getMessage());
			}
			if (((presenceBits & 0x00000010) == 0x00000010)) {
				output.writeUInt32(5, thirdCount_);
			}
			if (((presenceBits & 0x00000020) == 0x00000020)) {
				output.writeUInt32(6, fourthCount_);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			// Cached total, valid because the fields don't change once the message is built.
			if (size != -1) return size;

			size = 0;
			if (((presenceBits & 0x00000001) == 0x00000001)) {
				// For example, errNoValue_ = 1 adds 2 bytes: a 1-byte tag and a 1-byte varint.
				size += CodedOutputStream
						.computeEnumSize(1, errNoValue_);
			}
			if (((presenceBits & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, firstCount_);
			}
			if (((presenceBits & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, secondCount_);
			}
			if (((presenceBits & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeStringSize(4, getMessage());
			}
			if (((presenceBits & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeUInt32Size(5, thirdCount_);
			}
			if (((presenceBits & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream
						.computeUInt32Size(6, fourthCount_);
			}
			// Includes retained unknown fields, such as an unrecognised result code kept by the
			// parser.
			memoizedSerializedSize = size + unknownFields.getSerializedSize();
			return memoizedSerializedSize;
		}

		/**
		 * Parses bytes into a new LegalityInfo. An unrecognised result code is kept as an unknown
		 * field rather than failing the parse.
		 */
		public static LegalityInfo parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		public static LegalityInfo parseFromByteString(
				ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LegalityInfo parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data);
		}
		public static LegalityInfo parseFromBytes(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static LegalityInfo parseFromStream(InputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityInfo parseFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Reads a length prefix and then the message, so several notifications can be read from
		 * one stream.
		 */
		public static LegalityInfo parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static LegalityInfo parseDelimitedFromStream(
				InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static LegalityInfo parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input);
		}
		public static LegalityInfo parseFromCodedStream(
				CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return com.google.protobuf.GeneratedMessageLite.parseFrom(
					DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Builder with all six fields unset.
		 */
		public static LegalityInfoBuilder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies only the prototype's present fields into a new builder.
		 */
		public static LegalityInfoBuilder newBuilder(LegalityInfo prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder for LegalityInfo; each setter and clear method calls copyOnWrite before changing
		 * the working message.
		 */
		public static final class LegalityInfoBuilder extends
				com.google.protobuf.GeneratedMessageLite.Builder<
						LegalityInfo, LegalityInfoBuilder>
				implements
						LegalityInfoOrBuilder {
			// Construct using PacketLegality.LegalityInfo.newBuilder()
			private LegalityInfoBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasErrNo() {
				return instance.hasErrNo();
			}
			@Override
			public LegalityErrNo getErrNo() {
				return instance.getErrNo();
			}
			/**
			 * Takes the enum constant, so through this path only known result codes are ever
			 * stored.
			 */
			public  LegalityInfoBuilder setErrNo(LegalityErrNo value) {
				copyOnWrite();
				instance.setErrNo(value);
				return this;
			}
			public  LegalityInfoBuilder clearErrNo() {
				copyOnWrite();
				instance.clearErrNo();
				return this;
			}

			@Override
			public boolean hasFirstCount() {
				return instance.hasFirstCount();
			}
			@Override
			public int getFirstCount() {
				return instance.getFirstCount();
			}
			public  LegalityInfoBuilder setFirstCount(int value) {
				copyOnWrite();
				instance.setFirstCount(value);
				return this;
			}
			public  LegalityInfoBuilder clearFirstCount() {
				copyOnWrite();
				instance.clearFirstCount();
				return this;
			}

			@Override
			public boolean hasSecondCount() {
				return instance.hasSecondCount();
			}
			@Override
			public int getSecondCount() {
				return instance.getSecondCount();
			}
			public  LegalityInfoBuilder setSecondCount(int value) {
				copyOnWrite();
				instance.setSecondCount(value);
				return this;
			}
			public  LegalityInfoBuilder clearSecondCount() {
				copyOnWrite();
				instance.clearSecondCount();
				return this;
			}

			@Override
			public  boolean hasMessage() {
				return instance.hasMessage();
			}
			@Override
			public  String getMessage() {
				return instance.getMessage();
			}
			@Override
			public ByteString getMessageBytes() {
				return instance.getMessageBytes();
			}
			/**
			 * Sets field 4 from a string; null throws and leaves the previous text.
			 */
			public  LegalityInfoBuilder setMessage(
					String value) {
				copyOnWrite();
				instance.setMessage(value);
				return this;
			}
			public  LegalityInfoBuilder clearMessage() {
				copyOnWrite();
				instance.clearMessage();
				return this;
			}
			public  LegalityInfoBuilder setMessageBytes(
					ByteString value) {
				copyOnWrite();
				instance.setMessageBytes(value);
				return this;
			}

			@Override
			public boolean hasThirdCount() {
				return instance.hasThirdCount();
			}
			@Override
			public int getThirdCount() {
				return instance.getThirdCount();
			}
			public  LegalityInfoBuilder setThirdCount(int value) {
				copyOnWrite();
				instance.setThirdCount(value);
				return this;
			}
			public  LegalityInfoBuilder clearThirdCount() {
				copyOnWrite();
				instance.clearThirdCount();
				return this;
			}

			@Override
			public boolean hasFourthCount() {
				return instance.hasFourthCount();
			}
			@Override
			public int getFourthCount() {
				return instance.getFourthCount();
			}
			public  LegalityInfoBuilder setFourthCount(int value) {
				copyOnWrite();
				instance.setFourthCount(value);
				return this;
			}
			public LegalityInfoBuilder clearFourthCount() {
				copyOnWrite();
				instance.clearFourthCount();
				return this;
			}
		}
		/**
		 * Dispatch point for the runtime, covering this message's six fields.
		 */
		@Override
		public final Object dynamicMethod(
				MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new LegalityInfo();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new LegalityInfoBuilder();
				}
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					LegalityInfo other = (LegalityInfo) arg1;
					// The result code is merged as a plain int, together with its presence flag,
					// like the count fields.
					errNoValue_ = visitor.visitInt(
							hasErrNo(),
							errNoValue_,
							other.hasErrNo(),
							other.errNoValue_);
					firstCount_ = visitor.visitInt(
							hasFirstCount(),
							firstCount_,
							other.hasFirstCount(),
							other.firstCount_);
					secondCount_ = visitor.visitInt(
							hasSecondCount(),
							secondCount_,
							other.hasSecondCount(),
							other.secondCount_);
					message_ = visitor.visitString(
							hasMessage(),
							message_,
							other.hasMessage(),
							other.message_);
					thirdCount_ = visitor.visitInt(
							hasThirdCount(),
							thirdCount_,
							other.hasThirdCount(),
							other.thirdCount_);
					fourthCount_ = visitor.visitInt(
							hasFourthCount(),
							fourthCount_,
							other.hasFourthCount(),
							other.fourthCount_);

					// Presence bits are combined only for a merge.
					if (visitor == MergeFromVisitor
							.INSTANCE) {
						presenceBits |= other.presenceBits;
					}
					return this;
				}
				// Reads tag/value pairs into this instance until the input ends or an end-group
				// tag appears.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					com.google.protobuf.ExtensionRegistryLite extensionRegistry =
							(com.google.protobuf.ExtensionRegistryLite) arg1;
					try {
						boolean done = false;
						while (!done) {
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								default: {
									if (!parseUnknownField(tag, input)) {
										done = true;
									}
									break;
								}
								case 8: {
									// readEnum returns the raw number, which is checked against
									// LegalityErrNo before it is stored.
									int value = input.readEnum();
									// unknown enum numbers are kept as unknown fields
									if (LegalityErrNo.forNumber(value) == null) {
										// Unrecognised numbers, for example 7, go into
										// unknownFields as field 1, and bit 0x1 stays clear.
										// hasErrNo then returns false and getErrNo returns
										// LEGALITY_ERR_NO_SUCCESS, while writeTo still re-emits
										// the 7 from unknownFields.
										super.mergeVarintField(1, value);
									} else {
										// A recognised code (0 or 1) is stored and marked present;
										// a later tag 8 in the same input overwrites it.
										presenceBits |= 0x00000001;
										errNoValue_ = value;
									}
									break;
								}
								case 16: {
									presenceBits |= 0x00000002;
									firstCount_ = input.readUInt32();
									break;
								}
								case 24: {
									presenceBits |= 0x00000004;
									secondCount_ = input.readUInt32();
									break;
								}
								// Tag 34 is field 4, length-delimited ((4 << 3) | 2), read as a
								// UTF-8 string.
								case 34: {
									String other = input.readString();
									presenceBits |= 0x00000008;
									message_ = other;
									break;
								}
								// Tag 40 is field 5 as a varint ((5 << 3) | 0), stored in
								// thirdCount_ with bit 0x10.
								case 40: {
									presenceBits |= 0x00000010;
									thirdCount_ = input.readUInt32();
									break;
								}
								// Tag 48 is field 6 as a varint, stored in fourthCount_ with bit
								// 0x20.
								case 48: {
									presenceBits |= 0x00000020;
									fourthCount_ = input.readUInt32();
									break;
								}
							}
						}
					} catch (InvalidProtocolBufferException e) {
						// Wraps the parse error so it can leave dynamicMethod, attaching the
						// partly filled message.
						throw new RuntimeException(e.setUnfinishedMessage(this));
					} catch (IOException e) {
						throw new RuntimeException(
								new InvalidProtocolBufferException(
										e.getMessage()).setUnfinishedMessage(this));
					}
					// falls through to return the default instance
				}
				// Also reached after stream parsing through the fall-through above.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazily creates one parser for LegalityInfo under the class lock.
				case GET_PARSER: {
					if (PARSER == null) {
						synchronized (LegalityInfo.class) {
							if (PARSER == null) {
								PARSER = new DefaultInstanceBasedParser<LegalityInfo>(DEFAULT_INSTANCE);
							}
						}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * Immutable empty message, used as the prototype and as the source of clearMessage's reset
		 * value.
		 */
		private static final LegalityInfo DEFAULT_INSTANCE;
		static {
			DEFAULT_INSTANCE = new LegalityInfo();
			DEFAULT_INSTANCE.makeImmutable();
		}


		public static LegalityInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Volatile so the parser created in GET_PARSER is fully visible to other threads.
		 */
		private static volatile Parser<LegalityInfo> PARSER;

		public static Parser<LegalityInfo> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Attaches LegalityRequest as extension field 100 of PacketBase.LegalityRequest. The arguments
	 * are the container's default instance, the default value returned when the extension is
	 * absent, the message prototype used for parsing, no enum lookup (null, since the payload is a
	 * message), the field number, the wire field type and the Java class of the value.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.LegalityRequest,
			LegalityRequest> requestExtension = GeneratedMessageLite.newSingularGeneratedExtension(
			PacketBase.LegalityRequest.getDefaultInstance(),
			LegalityRequest.getDefaultInstance(),
			LegalityRequest.getDefaultInstance(),
			null,
			REQUEST_EXTENSION_NUMBER,
			// message type
			com.google.protobuf.WireFormat.FieldType.MESSAGE,
			LegalityRequest.class);
	/**
	 * Attaches LegalityCheckInfo as extension field 100 of PacketBase.LegalityResponse. If the
	 * container lacks the field, reading it returns LegalityCheckInfo's default instance.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.LegalityResponse,
			LegalityCheckInfo> checkInfoExtension = GeneratedMessageLite.newSingularGeneratedExtension(
			PacketBase.LegalityResponse.getDefaultInstance(),
			LegalityCheckInfo.getDefaultInstance(),
			LegalityCheckInfo.getDefaultInstance(),
			null,
			CHECK_INFO_EXTENSION_NUMBER,
			// message type
			com.google.protobuf.WireFormat.FieldType.MESSAGE,
			LegalityCheckInfo.class);
	/**
	 * Attaches LegalityInfo as extension field 100 of PacketBase.LegalityNotify. It is decoded
	 * only when registerAllExtensions has put it into the registry used to parse the container.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.LegalityNotify,
			LegalityInfo> infoExtension = GeneratedMessageLite.newSingularGeneratedExtension(
			PacketBase.LegalityNotify.getDefaultInstance(),
			LegalityInfo.getDefaultInstance(),
			LegalityInfo.getDefaultInstance(),
			null,
			INFO_EXTENSION_NUMBER,
			// message type
			com.google.protobuf.WireFormat.FieldType.MESSAGE,
			LegalityInfo.class);

}
