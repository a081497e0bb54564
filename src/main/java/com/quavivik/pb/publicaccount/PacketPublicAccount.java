/*
 * Defines six protobuf-lite messages and a command enum for public-account traffic, and binds each
 * message as a singular extension on one of three PacketBase containers: MsgRequest and MsgStatus
 * on PublicAccountRequest, MsgContent and MsgInfo2 on PublicAccountResponse, MsgHead and
 * DisturbSetting on PublicAccountNotify. Each message keeps its optional fields in private members
 * plus an int presence mask, bitField0, and writeTo and getSerializedSize emit only fields whose
 * bit is set. Outside code cannot mutate a message; changes go through the nested builders, which
 * call copyOnWrite before reaching the private setters. Parsing starts at the static parse
 * helpers, which pass the shared DEFAULT_INSTANCE to the library, and the library calls back into
 * dynamicMethod to create an instance and decode tags. The extensions are decoded as typed
 * messages only when registerAllExtensions has filled the registry used to parse the containers.
 */
package com.quavivik.pb.publicaccount;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import com.quavivik.pb.PacketBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static holder: the private constructor below blocks instantiation, so everything is reached
 * through static members and nested types.
 */
public final class PacketPublicAccount {
	private PacketPublicAccount() {  }
	/**
	 * Extension field numbers. Each container gets exactly one extension at 100 and one at 101, so
	 * the repeated values across these constants never collide: a number only has to be unique
	 * within the container it extends.
	 */
	public static final int MSG_REQUEST_NUMBER = 100;


	public static final int MSG_STATUS_NUMBER = 101;


	/**
	 * Same number as MSG_REQUEST_NUMBER, but it extends PublicAccountResponse rather than
	 * PublicAccountRequest, so the two do not clash.
	 */
	public static final int MSG_CONTENT_NUMBER = 100;


	/**
	 * Third use of 100, this time on PublicAccountNotify.
	 */
	public static final int MSG_HEAD_NUMBER = 100;


	public static final int MSG_INFO_NUMBER = 101;


	public static final int DISTURB_SETTING_NUMBER = 101;


	/**
	 * Message-typed extension on PublicAccountRequest at field 100. Its wire tag is (100 << 3) | 2
	 * = 802, which needs two varint bytes. Reading the extension from a container that lacks it
	 * yields MsgRequest's default instance, passed here as the default value; the null argument is
	 * the enum lookup map, which a message-typed extension has no use for.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountRequest,
			MsgRequest> msgRequest = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountRequest.getDefaultInstance(),
					MsgRequest.getDefaultInstance(),
					MsgRequest.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.MSG_REQUEST_NUMBER,
					WireFormat.FieldType.MESSAGE,
					MsgRequest.class);
	/**
	 * Field 101 on the same container as msgRequest; tag (101 << 3) | 2 = 810. A request can carry
	 * both extensions at once because their numbers differ.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountRequest,
			MsgStatus> msgStatus = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountRequest.getDefaultInstance(),
					MsgStatus.getDefaultInstance(),
					MsgStatus.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.MSG_STATUS_NUMBER,
					WireFormat.FieldType.MESSAGE,
					MsgStatus.class);
	/**
	 * Response-side extension at 100. The container type is PublicAccountResponse, so a registry
	 * keyed by container and number keeps it apart from msgRequest.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountResponse,
			MsgContent> msgContent = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountResponse.getDefaultInstance(),
					MsgContent.getDefaultInstance(),
					MsgContent.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.MSG_CONTENT_NUMBER,
					WireFormat.FieldType.MESSAGE,
					MsgContent.class);
	/**
	 * The accessor is named msgInfo while the payload class is MsgInfo2 and its builder is
	 * MsgInfo2.MsgInfoBuilder; code that looks up the extension uses this field name, not the
	 * class name.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountResponse,
			MsgInfo2> msgInfo = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountResponse.getDefaultInstance(),
					MsgInfo2.getDefaultInstance(),
					MsgInfo2.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.MSG_INFO_NUMBER,
					WireFormat.FieldType.MESSAGE,
					MsgInfo2.class);
	/**
	 * Notify-side extension at 100, carrying a MsgHead.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountNotify,
			MsgHead> msgHead = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountNotify.getDefaultInstance(),
					MsgHead.getDefaultInstance(),
					MsgHead.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.MSG_HEAD_NUMBER,
					WireFormat.FieldType.MESSAGE,
					MsgHead.class);
	/**
	 * Notify-side extension at 101, carrying a DisturbSetting alongside msgHead on the same
	 * PublicAccountNotify.
	 */
	public static final GeneratedMessageLite.GeneratedExtension<
			PacketBase.PublicAccountNotify,
			DisturbSetting> disturbSetting = GeneratedMessageLite.newSingularGeneratedExtension(
	PacketBase.PublicAccountNotify.getDefaultInstance(),
					DisturbSetting.getDefaultInstance(),
					DisturbSetting.getDefaultInstance(),
					null,
					com.quavivik.pb.publicaccount.PacketPublicAccount.DISTURB_SETTING_NUMBER,
					WireFormat.FieldType.MESSAGE,
					DisturbSetting.class);

	/**
	 * Adds all six extensions to the given registry. A container parsed with a registry that lacks
	 * them keeps the extension bytes as unknown fields instead of decoding them into these message
	 * types. Adding the same extension twice to one registry simply overwrites its own entry.
	 */
	public static void registerAllExtensions(
			ExtensionRegistryLite registry) {
		registry.add(msgRequest);
		registry.add(msgStatus);
		registry.add(msgContent);
		registry.add(msgInfo);
		registry.add(msgHead);
		registry.add(disturbSetting);
	}
	/**
	 * Subcommand codes 1 to 6, paired as request, response and notify for messages and then for
	 * disturb settings. No message class here stores a field of this type, so the mapping between
	 * ints and constants goes through forNumber and getNumber.
	 */
	public  enum PublicAccountCommand
			implements Internal.EnumLite {

		SCMD_PUBLIC_ACCOUNT_MSG_REQ(1),
		SCMD_PUBLIC_ACCOUNT_MSG_RES(2),
		SCMD_PUBLIC_ACCOUNT_MSG_NTF(3),
		SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_REQ(4),
		SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_RES(5),
		SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_NTF(6),
		/**
		 * The lone semicolon ends the constant list so the static fields and methods below can
		 * follow.
		 */
		;

		/**
		 * Plain int copies of each constant's number, usable as switch case labels where the enum
		 * constants themselves cannot be compared with a raw int.
		 */
		public static final int SCMD_PUBLIC_ACCOUNT_MSG_REQ_VALUE = 1;


		public static final int SCMD_PUBLIC_ACCOUNT_MSG_RES_VALUE = 2;


		public static final int SCMD_PUBLIC_ACCOUNT_MSG_NTF_VALUE = 3;


		public static final int SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_REQ_VALUE = 4;


		public static final int SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_RES_VALUE = 5;


		public static final int SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_NTF_VALUE = 6;

		/**
		 * Returns the wire number passed to the constructor, e.g. 5 for
		 * SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_RES.
		 */
		@Override
		public final int getNumber() {
			return value;
		}

		/**
		 * Kept only as a delegate to forNumber; it returns null for unknown numbers just as
		 * forNumber does, unlike Enum.valueOf(String).
		 */
		@Deprecated
		public static PublicAccountCommand valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Maps a wire number back to its constant. Any number outside 1 to 6, such as 0, 7 or a
		 * negative value, falls to the default branch and returns null, so callers must check for
		 * null before use.
		 */
		public static PublicAccountCommand forNumber(int value) {
			switch (value) {
				case 1: return SCMD_PUBLIC_ACCOUNT_MSG_REQ;
				case 2: return SCMD_PUBLIC_ACCOUNT_MSG_RES;
				case 3: return SCMD_PUBLIC_ACCOUNT_MSG_NTF;
				case 4: return SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_REQ;
				case 5: return SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_RES;
				case 6: return SCMD_PUBLIC_ACCOUNT_DISTURB_SETTING_NTF;
				default: return null;
			}
		}

		/**
		 * Exposes the lookup object the protobuf runtime uses to resolve numbers of this enum.
		 */
		public static Internal.EnumLiteMap<PublicAccountCommand>
		internalGetValueMap() {
			return internalValueMap;
		}
		/**
		 * Single shared map instance; its lookup delegates to forNumber, so it returns null for
		 * the same unknown numbers.
		 */
		private static final Internal.EnumLiteMap<
				PublicAccountCommand> internalValueMap =
				new Internal.EnumLiteMap<PublicAccountCommand>() {
					@Override
					public PublicAccountCommand findValueByNumber(int number) {
						return PublicAccountCommand.forNumber(number);
					}
				};

		/**
		 * Wire number fixed at construction; getNumber is the only reader.
		 */
		private final int value;

		private PublicAccountCommand(int value) {
			this.value = value;
		}
	}
	/**
	 * Message with three optional scalars: level and count as uint32, enabled as bool. Presence is
	 * tracked per field, so an unset field and a field set to 0 or false are told apart by hasX,
	 * not by value.
	 */
	public static final  class DisturbSetting extends
			GeneratedMessageLite<
					DisturbSetting, DisturbSetting.DisturbSettingBuilder> implements DisturbSettingOrBuilder {
		/**
		 * Starts every field at its zero value; with bitField0 also at 0, none of the fields
		 * reports as present.
		 */
		private DisturbSetting() {
			level_ = 0;
			count_ = 0;
			enabled_ = false;
		}
		/**
		 * Presence mask: 0x1 level, 0x2 count, 0x4 enabled. For example, setting only count and
		 * enabled leaves it at 0x2 | 0x4 = 0x6, so hasLevel is false while the other two are true.
		 */
		private int bitField0;
		public static final int LEVEL_FIELD_NUMBER = 1;
		private int level_;

		/**
		 * Tests bit 0x1 only; a level explicitly set to 0 still reports present and is still
		 * written out.
		 */
		@Override
		public boolean hasLevel() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getLevel() {
			return level_;
		}
		/**
		 * Private so only the builder (after copyOnWrite) and the parser can reach it; it sets the
		 * presence bit before storing the value.
		 */
		private void setLevel(int value) {
			bitField0 |= 0x00000001;
			level_ = value;
		}

		/**
		 * Clears the bit and resets the value, so after this the field is neither written nor
		 * reported by hasLevel.
		 */
		private void clearLevel() {
			bitField0 = (bitField0 & ~0x00000001);
			level_ = 0;
		}

		/**
		 * Field number 2; as a uint32 it is written with wire type 0, giving tag 16 on the wire.
		 */
		public static final int COUNT_FIELD_NUMBER = 2;
		private int count_;

		@Override
		public boolean hasCount() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getCount() {
			return count_;
		}
		private void setCount(int value) {
			bitField0 |= 0x00000002;
			count_ = value;
		}

		private void clearCount() {
			bitField0 = (bitField0 & ~0x00000002);
			count_ = 0;
		}

		/**
		 * Field number 3, wire type 0 for a bool, giving tag 24.
		 */
		public static final int ENABLED_FIELD_NUMBER = 3;
		private boolean enabled_;

		@Override
		public boolean hasEnabled() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public boolean getEnabled() {
			return enabled_;
		}
		private void setEnabled(boolean value) {
			bitField0 |= 0x00000004;
			enabled_ = value;
		}

		private void clearEnabled() {
			bitField0 = (bitField0 & ~0x00000004);
			enabled_ = false;
		}

		/**
		 * Writes present fields in ascending field-number order, then any unknown fields kept from
		 * parsing, so bytes read from a peer with extra fields are carried through a parse and
		 * re-serialise.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				// The Java int is written as an unsigned 32-bit varint; a negative value such as
				// -1 is sent as 0xFFFFFFFF and takes five bytes, and readUInt32 gives back the
				// same -1.
				output.writeUInt32(1, level_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, count_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeBool(3, enabled_);
			}
			// Unknown fields come last, after the known ones, matching the order getSerializedSize
			// counts them in.
			unknownFields.writeTo(output);
		}

		/**
		 * Sums the bytes writeTo would produce. Worked case: level 300 costs 1 tag byte plus 2
		 * varint bytes = 3, count 5 costs 1 + 1 = 2, enabled true costs 1 + 1 = 2, total 7 before
		 * unknown fields.
		 */
		@Override
		public int getSerializedSize() {
			// memoizedSerializedSize starts at -1 and holds the total after the first call, so
			// later calls return the cached number; a field changed on this same object afterwards
			// would not be reflected, which is why mutation goes through builders that copy first.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				// Field numbers here are at most 3, so every tag fits in a single byte and only
				// the varint value length varies.
				size += CodedOutputStream
						.computeUInt32Size(1, level_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, count_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBoolSize(3, enabled_);
			}
			// Bytes retained from unknown tags during parsing are counted too, so the total
			// matches what writeTo emits.
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Parses a whole ByteString as one DisturbSetting. Malformed input surfaces as
		 * InvalidProtocolBufferException; an empty ByteString yields a message with no field
		 * present.
		 */
		public static DisturbSetting parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static DisturbSetting parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		/**
		 * Same as the ByteString form, reading from a byte array.
		 */
		public static DisturbSetting parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static DisturbSetting parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		/**
		 * Reads the stream to its end as one message; use the delimited form when several messages
		 * share a stream.
		 */
		public static DisturbSetting parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static DisturbSetting parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a varint length prefix first and then exactly that many bytes, so several messages
		 * can follow one another on the same stream.
		 */
		public static DisturbSetting parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static DisturbSetting parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads from an existing CodedInputStream, which lets the caller control limits and
		 * position.
		 */
		public static DisturbSetting parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static DisturbSetting parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Starts from the empty default instance, so every field of the new builder is unset.
		 */
		public static DisturbSettingBuilder newBuilder() {
			return (DisturbSettingBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies the prototype's present fields onto a fresh builder through mergeFrom; fields
		 * absent in the prototype stay unset.
		 */
		public static DisturbSettingBuilder builderFrom(DisturbSetting prototype) {
			return (DisturbSettingBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder holding a working DisturbSetting in instance; getters read that instance and
		 * setters return this for chaining.
		 */
		public static final class DisturbSettingBuilder extends
				GeneratedMessageLite.Builder<
						DisturbSetting, DisturbSettingBuilder> implements DisturbSettingOrBuilder {
			/**
			 * Begins from DEFAULT_INSTANCE; the first change triggers copyOnWrite, so the shared
			 * default is never changed.
			 */
			private DisturbSettingBuilder() {
				super(DEFAULT_INSTANCE);
			}


			/**
			 * Reads straight through to the working instance, so it reflects any earlier set or
			 * clear on this builder.
			 */
			@Override
			public boolean hasLevel() {
				return instance.hasLevel();
			}

			@Override
			public int getLevel() {
				return instance.getLevel();
			}
			/**
			 * copyOnWrite comes first so a message already handed out by build() is not altered by
			 * later setter calls on the same builder.
			 */
			public DisturbSettingBuilder setLevel(int value) {
				copyOnWrite();
				instance.setLevel(value);
				return this;
			}

			/**
			 * Also copies first, then clears the bit and zeroes the value on the private copy.
			 */
			public DisturbSettingBuilder clearLevel() {
				copyOnWrite();
				instance.clearLevel();
				return this;
			}


			@Override
			public boolean hasCount() {
				return instance.hasCount();
			}

			@Override
			public int getCount() {
				return instance.getCount();
			}
			public DisturbSettingBuilder setCount(int value) {
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public DisturbSettingBuilder clearCount() {
				copyOnWrite();
				instance.clearCount();
				return this;
			}


			/**
			 * Builder views of enabled; getEnabled returns false both when unset and when
			 * explicitly set to false, so hasEnabled is the only way to tell them apart.
			 */
			@Override
			public boolean hasEnabled() {
				return instance.hasEnabled();
			}

			@Override
			public boolean getEnabled() {
				return instance.getEnabled();
			}
			public DisturbSettingBuilder setEnabled(boolean value) {
				copyOnWrite();
				instance.setEnabled(value);
				return this;
			}

			public DisturbSettingBuilder clearEnabled() {
				copyOnWrite();
				instance.clearEnabled();
				return this;
			}
		}

		/**
		 * Single dispatch point the protobuf-lite runtime calls for instance creation, merging,
		 * parsing, defaults and parser lookup. Any operation not listed ends at the
		 * UnsupportedOperationException at the bottom.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				// Fresh mutable message with all fields unset; parsing and builders start from
				// such an object.
				case NEW_MUTABLE_INSTANCE: {
					return new DisturbSetting();
				}
				// No field is required, so there is nothing to check: a non-null result, here the
				// default instance, counts as initialized.
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				// The message has no repeated, map or nested fields to freeze, so there is no work
				// and null is returned.
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new DisturbSettingBuilder();
				}
				// Applies a visitor field by field, passing both sides' presence and values. With
				// the merge visitor a field takes the other's value only when the other has it;
				// e.g. this level 3 (bit 0x1) merged with other count 7 (bit 0x2) keeps level 3
				// and gains count 7.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					DisturbSetting other = (DisturbSetting) arg1;
					level_ = visitor.visitInt(hasLevel(), level_,
							other.hasLevel(), other.level_);
					count_ = visitor.visitInt(hasCount(), count_,
							other.hasCount(), other.count_);
					enabled_ = visitor.visitBoolean(hasEnabled(), enabled_,
							other.hasEnabled(), other.enabled_);
					// Presence bits are combined only for a merge, giving 0x1 | 0x2 = 0x3 in the
					// example above; other visitors, such as equality checks, leave bitField0
					// alone.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Reads tags until the end of input or an end-group tag. A field that appears more
				// than once keeps the last value read, and unrecognised tags are stored as unknown
				// fields rather than rejected.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							// readTag returns 0 when the input is exhausted, which is the normal
							// way out of the loop.
							int tag = input.readTag();
							switch (tag) {
								case 0:
									done = true;
									break;
								// Listed before the numbered cases but only taken for tags none of
								// them match; parseUnknownField stores the field and returns false
								// when the tag closes an enclosing group, which also stops the
								// loop.
								default: {
									if (!parseUnknownField(tag, input)) {
										done = true;
									}
									break;
								}
								// Tag 8 is field 1 with wire type 0, i.e. (1 << 3) | 0. A level
								// sent with another wire type would not match here and would drop
								// into the unknown-field branch.
								case 8: {
									bitField0 |= 0x00000001;
									level_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									count_ = input.readUInt32();
									break;
								}
								// Tag 24 is (3 << 3) | 0, field 3 as a varint.
								case 24: {
									bitField0 |= 0x00000004;
									// readBool treats any non-zero varint as true.
									enabled_ = input.readBool();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Checked parse errors are wrapped in RuntimeException because
							// dynamicMethod cannot throw them; the partly filled message is
							// attached so the caller can see what was read before the failure.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							// Plain I/O failures are turned into InvalidProtocolBufferException
							// with the same message and partial result, then wrapped the same way.
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also reached from MERGE_FROM_STREAM, which has no return of its own; after the
				// loop, control falls into this case and returns the shared default instance.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazily creates one parser per class. The outer null check skips locking once it
				// exists, the inner check inside the class lock stops two threads from each
				// creating one.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (DisturbSetting.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<DisturbSetting>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			// Reached only for operation values not handled above.
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile so a thread that sees a non-null PARSER also sees it fully constructed, which
		 * the double-checked creation in GET_PARSER relies on.
		 */
		private static volatile Parser<DisturbSetting> PARSER;
		/**
		 * Shared empty message; parse helpers, newBuilder and the extension defaults all start
		 * from it.
		 */
		private static final DisturbSetting DEFAULT_INSTANCE;

		static {
			// Created once when the class initializes and made immutable before any caller can
			// reach it.
			DEFAULT_INSTANCE = new DisturbSetting();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static DisturbSetting getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Returns the parser through getParserForType, which ends up in the GET_PARSER case above.
		 */
		public static Parser<DisturbSetting> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-side view shared by DisturbSetting and its builder, so code can read fields without
	 * knowing which of the two it holds.
	 */
	public  interface DisturbSettingOrBuilder extends MessageLiteOrBuilder {

		boolean hasLevel();

		int getLevel();

		boolean hasCount();

		int getCount();

		boolean hasEnabled();

		boolean getEnabled();
	}
	/**
	 * Message with four optional fields: code, size and index as uint32 and enabled as bool, at
	 * field numbers 1 to 4. It is the payload of the msgInfo extension on PublicAccountResponse.
	 */
	public static final  class MsgInfo2 extends
			GeneratedMessageLite<
					MsgInfo2, MsgInfo2.MsgInfoBuilder> implements MsgInfoOrBuilder {
		/**
		 * Zero values and an empty presence mask: no field reports present until set or parsed.
		 */
		private MsgInfo2() {
			code_ = 0;
			size_ = 0;
			enabled_ = false;
			index_ = 0;
		}
		/**
		 * Presence mask: 0x1 code, 0x2 size, 0x4 enabled, 0x8 index. Setting code and index only
		 * gives 0x1 | 0x8 = 0x9.
		 */
		private int bitField0;
		/**
		 * Field 1, varint, so tag 8 on the wire.
		 */
		public static final int CODE_FIELD_NUMBER = 1;
		private int code_;

		@Override
		public boolean hasCode() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getCode() {
			return code_;
		}
		private void setCode(int value) {
			bitField0 |= 0x00000001;
			code_ = value;
		}

		private void clearCode() {
			bitField0 = (bitField0 & ~0x00000001);
			code_ = 0;
		}

		/**
		 * Field 2, varint, tag 16. The name is a plain field and unrelated to getSerializedSize.
		 */
		public static final int SIZE_FIELD_NUMBER = 2;
		private int size_;

		@Override
		public boolean hasSize() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getSize() {
			return size_;
		}
		private void setSize(int value) {
			bitField0 |= 0x00000002;
			size_ = value;
		}

		private void clearSize() {
			bitField0 = (bitField0 & ~0x00000002);
			size_ = 0;
		}

		public static final int ENABLED_FIELD_NUMBER = 3;
		private boolean enabled_;

		@Override
		public boolean hasEnabled() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public boolean getEnabled() {
			return enabled_;
		}
		private void setEnabled(boolean value) {
			bitField0 |= 0x00000004;
			enabled_ = value;
		}

		private void clearEnabled() {
			bitField0 = (bitField0 & ~0x00000004);
			enabled_ = false;
		}

		/**
		 * Field 4, varint, tag 32; presence bit 0x8.
		 */
		public static final int INDEX_FIELD_NUMBER = 4;
		private int index_;

		/**
		 * Tests bit 0x8 only, so an index explicitly set to 0 is still present and still
		 * serialised.
		 */
		@Override
		public boolean hasIndex() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		@Override
		public int getIndex() {
			return index_;
		}
		private void setIndex(int value) {
			bitField0 |= 0x00000008;
			index_ = value;
		}

		private void clearIndex() {
			bitField0 = (bitField0 & ~0x00000008);
			index_ = 0;
		}

		/**
		 * Emits fields 1 to 4 in order when their bits are set, then the unknown fields kept from
		 * parsing.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, code_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, size_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeBool(3, enabled_);
			}
			// index uses the highest bit of the four; a cleared index is skipped entirely rather
			// than written as 0.
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, index_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Worked case: code 1 costs 1 + 1 = 2, size 200 costs 1 + 2 = 3 because 200 exceeds 127,
		 * enabled false but set costs 2, index 0 but set costs 2, total 9 bytes before unknown
		 * fields.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Each of the four tags is one byte, since the field numbers stay below 16.
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, code_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, size_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBoolSize(3, enabled_);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeUInt32Size(4, index_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Whole-buffer parse; an empty ByteString gives a MsgInfo2 with nothing present.
		 */
		public static MsgInfo2 parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgInfo2 parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgInfo2 parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgInfo2 parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgInfo2 parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgInfo2 parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Length-prefixed read; use it when messages follow one another on a stream, otherwise
		 * parseFromStream consumes everything.
		 */
		public static MsgInfo2 parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgInfo2 parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgInfo2 parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgInfo2 parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Builder type is MsgInfoBuilder while the message is MsgInfo2; both names refer to the
		 * same pair.
		 */
		public static MsgInfoBuilder newBuilder() {
			return (MsgInfoBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Only the prototype's present fields are carried over to the new builder.
		 */
		public static MsgInfoBuilder builderFrom(MsgInfo2 prototype) {
			return (MsgInfoBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder over a working MsgInfo2; each setter copies on write before delegating to the
		 * message's private setter.
		 */
		public static final class MsgInfoBuilder extends
				GeneratedMessageLite.Builder<
						MsgInfo2, MsgInfoBuilder> implements MsgInfoOrBuilder {
			/**
			 * Starts from the shared default, which copyOnWrite replaces before the first change.
			 */
			private MsgInfoBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasCode() {
				return instance.hasCode();
			}

			@Override
			public int getCode() {
				return instance.getCode();
			}
			/**
			 * Sets the bit and value on the private copy; 0 is a legal value and still marks code
			 * as present.
			 */
			public MsgInfoBuilder setCode(int value) {
				copyOnWrite();
				instance.setCode(value);
				return this;
			}

			public MsgInfoBuilder clearCode() {
				copyOnWrite();
				instance.clearCode();
				return this;
			}


			@Override
			public boolean hasSize() {
				return instance.hasSize();
			}

			@Override
			public int getSize() {
				return instance.getSize();
			}
			public MsgInfoBuilder setSize(int value) {
				copyOnWrite();
				instance.setSize(value);
				return this;
			}

			public MsgInfoBuilder clearSize() {
				copyOnWrite();
				instance.clearSize();
				return this;
			}


			@Override
			public boolean hasEnabled() {
				return instance.hasEnabled();
			}

			@Override
			public boolean getEnabled() {
				return instance.getEnabled();
			}
			public MsgInfoBuilder setEnabled(boolean value) {
				copyOnWrite();
				instance.setEnabled(value);
				return this;
			}

			public MsgInfoBuilder clearEnabled() {
				copyOnWrite();
				instance.clearEnabled();
				return this;
			}


			@Override
			public boolean hasIndex() {
				return instance.hasIndex();
			}

			@Override
			public int getIndex() {
				return instance.getIndex();
			}
			/**
			 * Sets index and its bit 0x8 on the private copy.
			 */
			public MsgInfoBuilder setIndex(int value) {
				copyOnWrite();
				instance.setIndex(value);
				return this;
			}

			public MsgInfoBuilder clearIndex() {
				copyOnWrite();
				instance.clearIndex();
				return this;
			}
		}

		/**
		 * Same dispatch as the other messages, with four fields visited and decoded.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new MsgInfo2();
				}
				// No required fields, so the default instance is returned as the non-null
				// initialized signal.
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new MsgInfoBuilder();
				}
				// Visits code, size, enabled and index in order. Under merge, each takes the other
				// message's value only when the other has it present.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					MsgInfo2 other = (MsgInfo2) arg1;
					code_ = visitor.visitInt(hasCode(), code_,
							other.hasCode(), other.code_);
					size_ = visitor.visitInt(hasSize(), size_,
							other.hasSize(), other.size_);
					enabled_ = visitor.visitBoolean(hasEnabled(), enabled_,
							other.hasEnabled(), other.enabled_);
					index_ = visitor.visitInt(hasIndex(), index_,
							other.hasIndex(), other.index_);
					// Presence bits are unioned only for merges, e.g. 0x3 merged with 0x8 gives
					// 0xB.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Same tag loop as the other messages; repeated fields overwrite, so the last code
				// seen wins.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							int tag = input.readTag();
							// Known tags are 8, 16, 24 and 32, each field number shifted left by 3
							// with wire type 0.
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
								// Tag 8, field 1 varint.
								case 8: {
									bitField0 |= 0x00000001;
									code_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									size_ = input.readUInt32();
									break;
								}
								case 24: {
									bitField0 |= 0x00000004;
									enabled_ = input.readBool();
									break;
								}
								// Tag 32 is (4 << 3) | 0, field 4 as a varint.
								case 32: {
									bitField0 |= 0x00000008;
									index_ = input.readUInt32();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Wraps with the partial MsgInfo2 so fields read before the error are
							// still available to the caller.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also the landing point after the parse loop, through fall-through.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazily builds and caches one parser per class under the class lock.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (MsgInfo2.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MsgInfo2>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile for the double-checked creation in GET_PARSER.
		 */
		private static volatile Parser<MsgInfo2> PARSER;
		private static final MsgInfo2 DEFAULT_INSTANCE;

		static {
			// Created once at class initialization and frozen before publication.
			DEFAULT_INSTANCE = new MsgInfo2();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static MsgInfo2 getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<MsgInfo2> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-only view shared by MsgInfo2 and MsgInfoBuilder.
	 */
	public  interface MsgInfoOrBuilder extends MessageLiteOrBuilder {

		boolean hasCode();

		int getCode();

		boolean hasSize();

		int getSize();

		boolean hasEnabled();

		boolean getEnabled();

		boolean hasIndex();

		int getIndex();
	}
	/**
	 * Message with state and code as uint32 and flag as bool, at field numbers 1 to 3. It rides on
	 * PublicAccountRequest at extension number 101.
	 */
	public static final  class MsgStatus extends
			GeneratedMessageLite<
					MsgStatus, MsgStatus.MsgStatusBuilder> implements MsgStatusOrBuilder {
		/**
		 * All fields at zero or false with no presence bit set.
		 */
		private MsgStatus() {
			state_ = 0;
			code_ = 0;
			flag_ = false;
		}
		/**
		 * Presence mask: 0x1 state, 0x2 code, 0x4 flag.
		 */
		private int bitField0;
		public static final int STATE_FIELD_NUMBER = 1;
		private int state_;

		@Override
		public boolean hasState() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getState() {
			return state_;
		}
		private void setState(int value) {
			bitField0 |= 0x00000001;
			state_ = value;
		}

		private void clearState() {
			bitField0 = (bitField0 & ~0x00000001);
			state_ = 0;
		}

		public static final int CODE_FIELD_NUMBER = 2;
		private int code_;

		@Override
		public boolean hasCode() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getCode() {
			return code_;
		}
		private void setCode(int value) {
			bitField0 |= 0x00000002;
			code_ = value;
		}

		private void clearCode() {
			bitField0 = (bitField0 & ~0x00000002);
			code_ = 0;
		}

		/**
		 * Field 3 is a bool here, tag 24; MsgHead and MsgRequest use the same name for a uint32
		 * field, so the two are not interchangeable.
		 */
		public static final int FLAG_FIELD_NUMBER = 3;
		private boolean flag_;

		@Override
		public boolean hasFlag() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public boolean getFlag() {
			return flag_;
		}
		/**
		 * Private bool setter; marks flag present even when value is false.
		 */
		private void setFlag(boolean value) {
			bitField0 |= 0x00000004;
			flag_ = value;
		}

		private void clearFlag() {
			bitField0 = (bitField0 & ~0x00000004);
			flag_ = false;
		}

		/**
		 * Writes state, code, flag in field order, then unknown fields.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				// A negative state is sent as its unsigned 32-bit form and costs five varint
				// bytes.
				output.writeUInt32(1, state_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, code_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeBool(3, flag_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Worked case: state -1 costs 1 tag byte + 5 varint bytes = 6; code 2 costs 2; flag set
		 * costs 2; total 10 before unknown fields.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			// Counted only when bit 0x1 is set, matching what writeTo emits.
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, state_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, code_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBoolSize(3, flag_);
			}
			// Adds the retained unknown bytes so the total equals writeTo's output.
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Parses one MsgStatus from a whole ByteString.
		 */
		public static MsgStatus parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgStatus parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgStatus parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgStatus parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgStatus parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgStatus parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a length prefix, then that many bytes.
		 */
		public static MsgStatus parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgStatus parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgStatus parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgStatus parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * Fresh builder with every field unset.
		 */
		public static MsgStatusBuilder newBuilder() {
			return (MsgStatusBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		public static MsgStatusBuilder builderFrom(MsgStatus prototype) {
			return (MsgStatusBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder over a private MsgStatus copy; setters chain by returning this.
		 */
		public static final class MsgStatusBuilder extends
				GeneratedMessageLite.Builder<
						MsgStatus, MsgStatusBuilder> implements MsgStatusOrBuilder {
			private MsgStatusBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasState() {
				return instance.hasState();
			}

			@Override
			public int getState() {
				return instance.getState();
			}
			public MsgStatusBuilder setState(int value) {
				copyOnWrite();
				instance.setState(value);
				return this;
			}

			public MsgStatusBuilder clearState() {
				copyOnWrite();
				instance.clearState();
				return this;
			}


			@Override
			public boolean hasCode() {
				return instance.hasCode();
			}

			@Override
			public int getCode() {
				return instance.getCode();
			}
			public MsgStatusBuilder setCode(int value) {
				copyOnWrite();
				instance.setCode(value);
				return this;
			}

			public MsgStatusBuilder clearCode() {
				copyOnWrite();
				instance.clearCode();
				return this;
			}


			@Override
			public boolean hasFlag() {
				return instance.hasFlag();
			}

			@Override
			public boolean getFlag() {
				return instance.getFlag();
			}
			/**
			 * Copies first, then sets flag and bit 0x4 on the copy.
			 */
			public MsgStatusBuilder setFlag(boolean value) {
				copyOnWrite();
				instance.setFlag(value);
				return this;
			}

			public MsgStatusBuilder clearFlag() {
				copyOnWrite();
				instance.clearFlag();
				return this;
			}
		}

		/**
		 * Dispatch entry for the runtime, same layout as the other messages with three fields.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new MsgStatus();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new MsgStatusBuilder();
				}
				// Merge keeps this side's value for any field the other lacks and takes the
				// other's value when present.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					MsgStatus other = (MsgStatus) arg1;
					state_ = visitor.visitInt(hasState(), state_,
							other.hasState(), other.state_);
					code_ = visitor.visitInt(hasCode(), code_,
							other.hasCode(), other.code_);
					flag_ = visitor.visitBoolean(hasFlag(), flag_,
							other.hasFlag(), other.flag_);
					// Union of presence bits for merges only.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Tag loop over 8, 16 and 24; anything else is stored as unknown unless it ends a
				// group.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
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
									bitField0 |= 0x00000001;
									state_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									code_ = input.readUInt32();
									break;
								}
								// Tag 24, field 3 varint, decoded as a bool.
								case 24: {
									bitField0 |= 0x00000004;
									// Any non-zero varint reads as true.
									flag_ = input.readBool();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Wraps the parse error with the partly read MsgStatus.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Reached directly and also by fall-through from MERGE_FROM_STREAM.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// One parser per class, created on first request under the class lock.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (MsgStatus.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MsgStatus>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile backing for the lazily created parser.
		 */
		private static volatile Parser<MsgStatus> PARSER;
		private static final MsgStatus DEFAULT_INSTANCE;

		static {
			DEFAULT_INSTANCE = new MsgStatus();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static MsgStatus getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Resolves through getParserForType to the GET_PARSER branch.
		 */
		public static Parser<MsgStatus> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-side view shared by MsgStatus and MsgStatusBuilder.
	 */
	public  interface MsgStatusOrBuilder extends MessageLiteOrBuilder {

		boolean hasState();

		int getState();

		boolean hasCode();

		int getCode();

		boolean hasFlag();

		boolean getFlag();
	}
	/**
	 * Notify header with type, seq, flag and count, all uint32, at field numbers 1 to 4. It is
	 * carried on PublicAccountNotify at extension number 100.
	 */
	public static final  class MsgHead extends
			GeneratedMessageLite<
					MsgHead, MsgHead.MsgHeadBuilder> implements MsgHeadOrBuilder {
		/**
		 * Four zeroed fields and no presence bits.
		 */
		private MsgHead() {
			type_ = 0;
			seq_ = 0;
			flag_ = 0;
			count_ = 0;
		}
		/**
		 * Presence mask: 0x1 type, 0x2 seq, 0x4 flag, 0x8 count.
		 */
		private int bitField0;
		public static final int TYPE_FIELD_NUMBER = 1;
		private int type_;

		@Override
		public boolean hasType() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getType() {
			return type_;
		}
		private void setType(int value) {
			bitField0 |= 0x00000001;
			type_ = value;
		}

		private void clearType() {
			bitField0 = (bitField0 & ~0x00000001);
			type_ = 0;
		}

		/**
		 * Field 2, varint, tag 16.
		 */
		public static final int SEQ_FIELD_NUMBER = 2;
		private int seq_;

		@Override
		public boolean hasSeq() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getSeq() {
			return seq_;
		}
		private void setSeq(int value) {
			bitField0 |= 0x00000002;
			seq_ = value;
		}

		private void clearSeq() {
			bitField0 = (bitField0 & ~0x00000002);
			seq_ = 0;
		}

		/**
		 * Here flag is a uint32 at field 3, not a bool as in MsgStatus; the tag is still 24
		 * because both use wire type 0.
		 */
		public static final int FLAG_FIELD_NUMBER = 3;
		/**
		 * Holds any int; values above 2^31 - 1 on the wire come back as negative Java ints.
		 */
		private int flag_;

		@Override
		public boolean hasFlag() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public int getFlag() {
			return flag_;
		}
		private void setFlag(int value) {
			bitField0 |= 0x00000004;
			flag_ = value;
		}

		private void clearFlag() {
			bitField0 = (bitField0 & ~0x00000004);
			flag_ = 0;
		}

		public static final int COUNT_FIELD_NUMBER = 4;
		private int count_;

		@Override
		public boolean hasCount() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		@Override
		public int getCount() {
			return count_;
		}
		private void setCount(int value) {
			bitField0 |= 0x00000008;
			count_ = value;
		}

		private void clearCount() {
			bitField0 = (bitField0 & ~0x00000008);
			count_ = 0;
		}

		/**
		 * Writes present fields 1 to 4 in order, then unknown fields.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, type_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, seq_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				// flag is written as a uint32 varint, so values up to 127 take one byte.
				output.writeUInt32(3, flag_);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, count_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Worked case: seq 16384 needs three varint bytes because it reaches 2^14, so with its tag
		 * it costs 4; type 1 costs 2; total 6 if only those two are set.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, type_);
			}
			// Counted only when bit 0x2 marks seq as present.
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, seq_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, flag_);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeUInt32Size(4, count_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Whole-buffer parse into a MsgHead.
		 */
		public static MsgHead parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgHead parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgHead parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgHead parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgHead parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgHead parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgHead parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgHead parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgHead parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgHead parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * New builder starting with no field present.
		 */
		public static MsgHeadBuilder newBuilder() {
			return (MsgHeadBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Copies only the present fields of the prototype.
		 */
		public static MsgHeadBuilder builderFrom(MsgHead prototype) {
			return (MsgHeadBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder over a private MsgHead copy.
		 */
		public static final class MsgHeadBuilder extends
				GeneratedMessageLite.Builder<
						MsgHead, MsgHeadBuilder> implements MsgHeadOrBuilder {
			private MsgHeadBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasType() {
				return instance.hasType();
			}

			@Override
			public int getType() {
				return instance.getType();
			}
			public MsgHeadBuilder setType(int value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public MsgHeadBuilder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}


			@Override
			public boolean hasSeq() {
				return instance.hasSeq();
			}

			@Override
			public int getSeq() {
				return instance.getSeq();
			}
			/**
			 * Copies on write, then sets seq and bit 0x2.
			 */
			public MsgHeadBuilder setSeq(int value) {
				copyOnWrite();
				instance.setSeq(value);
				return this;
			}

			public MsgHeadBuilder clearSeq() {
				copyOnWrite();
				instance.clearSeq();
				return this;
			}


			@Override
			public boolean hasFlag() {
				return instance.hasFlag();
			}

			@Override
			public int getFlag() {
				return instance.getFlag();
			}
			public MsgHeadBuilder setFlag(int value) {
				copyOnWrite();
				instance.setFlag(value);
				return this;
			}

			public MsgHeadBuilder clearFlag() {
				copyOnWrite();
				instance.clearFlag();
				return this;
			}


			@Override
			public boolean hasCount() {
				return instance.hasCount();
			}

			@Override
			public int getCount() {
				return instance.getCount();
			}
			public MsgHeadBuilder setCount(int value) {
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public MsgHeadBuilder clearCount() {
				copyOnWrite();
				instance.clearCount();
				return this;
			}
		}

		/**
		 * Runtime dispatch for MsgHead with four uint32 fields.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new MsgHead();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new MsgHeadBuilder();
				}
				// Merge takes each field from the other message only if the other has it present.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					MsgHead other = (MsgHead) arg1;
					type_ = visitor.visitInt(hasType(), type_,
							other.hasType(), other.type_);
					seq_ = visitor.visitInt(hasSeq(), seq_,
							other.hasSeq(), other.seq_);
					// flag is visited as an int here, in line with its uint32 type.
					flag_ = visitor.visitInt(hasFlag(), flag_,
							other.hasFlag(), other.flag_);
					count_ = visitor.visitInt(hasCount(), count_,
							other.hasCount(), other.count_);
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Tag loop; known tags 8, 16, 24, 32, and duplicates keep the last value.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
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
									bitField0 |= 0x00000001;
									type_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									seq_ = input.readUInt32();
									break;
								}
								case 24: {
									bitField0 |= 0x00000004;
									flag_ = input.readUInt32();
									break;
								}
								// Tag 32, field 4 varint, stored in count_.
								case 32: {
									bitField0 |= 0x00000008;
									count_ = input.readUInt32();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Attaches the partial MsgHead to the wrapped error.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also reached by fall-through after the parse loop.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazy, lock-guarded creation of the single parser.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (MsgHead.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MsgHead>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile backing for the parser.
		 */
		private static volatile Parser<MsgHead> PARSER;
		private static final MsgHead DEFAULT_INSTANCE;

		static {
			DEFAULT_INSTANCE = new MsgHead();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static MsgHead getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<MsgHead> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-side view shared by MsgHead and MsgHeadBuilder.
	 */
	public  interface MsgHeadOrBuilder extends MessageLiteOrBuilder {

		boolean hasType();

		int getType();

		boolean hasSeq();

		int getSeq();

		boolean hasFlag();

		int getFlag();

		boolean hasCount();

		int getCount();
	}
	/**
	 * Response payload with five uint32 fields (type, sequence, time, result, count) and one
	 * string, content, at field numbers 1 to 6. It is carried on PublicAccountResponse at
	 * extension number 100.
	 */
	public static final  class MsgContent extends
			GeneratedMessageLite<
					MsgContent, MsgContent.MsgContentBuilder> implements MsgContentOrBuilder {
		/**
		 * Scalars at 0 and content at the empty string, with no presence bits; content therefore
		 * never reads as null.
		 */
		private MsgContent() {
			type_ = 0;
			sequence_ = 0;
			time_ = 0;
			// Empty string rather than null, so getContent on an unset field returns "".
			content_ = "";
			result_ = 0;
			count_ = 0;
		}
		/**
		 * Presence mask: 0x1 type, 0x2 sequence, 0x4 time, 0x8 content, 0x10 result, 0x20 count.
		 */
		private int bitField0;
		public static final int TYPE_FIELD_NUMBER = 1;
		private int type_;

		@Override
		public boolean hasType() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getType() {
			return type_;
		}
		private void setType(int value) {
			bitField0 |= 0x00000001;
			type_ = value;
		}

		private void clearType() {
			bitField0 = (bitField0 & ~0x00000001);
			type_ = 0;
		}

		public static final int SEQUENCE_FIELD_NUMBER = 2;
		private int sequence_;

		@Override
		public boolean hasSequence() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getSequence() {
			return sequence_;
		}
		private void setSequence(int value) {
			bitField0 |= 0x00000002;
			sequence_ = value;
		}

		private void clearSequence() {
			bitField0 = (bitField0 & ~0x00000002);
			sequence_ = 0;
		}

		/**
		 * time is a uint32; values above 2^31 - 1 read back as negative Java ints.
		 */
		public static final int TIME_FIELD_NUMBER = 3;
		private int time_;

		@Override
		public boolean hasTime() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public int getTime() {
			return time_;
		}
		private void setTime(int value) {
			bitField0 |= 0x00000004;
			time_ = value;
		}

		private void clearTime() {
			bitField0 = (bitField0 & ~0x00000004);
			time_ = 0;
		}

		/**
		 * Field 4 is length-delimited, wire type 2, giving tag (4 << 3) | 2 = 34 rather than 32.
		 */
		public static final int CONTENT_FIELD_NUMBER = 4;
		/**
		 * Kept as a decoded Java String; the byte form is produced on demand.
		 */
		private String content_;

		@Override
		public boolean hasContent() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		@Override
		public String getContent() {
			// Returns the stored String, "" when unset.
			return content_;
		}

		/**
		 * Encodes content_ to UTF-8 on each call and returns a new ByteString; nothing is cached,
		 * so repeated calls repeat the encoding.
		 */
		@Override
		public ByteString getContentBytes() {
			return ByteString.copyFromUtf8(content_);
		}

		/**
		 * Rejects null before touching state, so a failed call leaves both the bit and the old
		 * content unchanged.
		 */
		private void setContent(
				String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0 |= 0x00000008;
			content_ = value;
		}
		/**
		 * Clears bit 0x8 and restores the default's content, which is the empty string from the
		 * constructor.
		 */
		private void clearContent() {
			bitField0 = (bitField0 & ~0x00000008);
			content_ = getDefaultInstance().getContent();
		}
		/**
		 * Decodes the bytes as UTF-8 and stores the String; the null check again runs before any
		 * state changes.
		 */
		private void setContentBytes(
				ByteString value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0 |= 0x00000008;
			content_ = value.toStringUtf8();
		}

		public static final int RESULT_FIELD_NUMBER = 5;
		private int result_;

		/** Non-zero when the server refused the request. */
		@Override
		public boolean hasResult() {
			// Reports presence through bit 0x10 only; a result explicitly set to 0 still returns
			// true here and is still written out.
			return ((bitField0 & 0x00000010) == 0x00000010);
		}

		@Override
		public int getResult() {
			return result_;
		}
		private void setResult(int value) {
			bitField0 |= 0x00000010;
			result_ = value;
		}

		private void clearResult() {
			bitField0 = (bitField0 & ~0x00000010);
			result_ = 0;
		}

		public static final int COUNT_FIELD_NUMBER = 6;
		private int count_;

		/** Number of messages in content. */
		@Override
		public boolean hasCount() {
			// Presence through bit 0x20; a count set to 0 is still present and serialised.
			return ((bitField0 & 0x00000020) == 0x00000020);
		}

		@Override
		public int getCount() {
			return count_;
		}
		private void setCount(int value) {
			bitField0 |= 0x00000020;
			count_ = value;
		}

		private void clearCount() {
			bitField0 = (bitField0 & ~0x00000020);
			count_ = 0;
		}

		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			// Writes the six fields in field-number order when present, then unknown fields.
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, type_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, sequence_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, time_);
			}
			// Content is written as a length-prefixed UTF-8 string when bit 0x8 is set, even if
			// the string is empty.
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeString(4, getContent());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.writeUInt32(5, result_);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				output.writeUInt32(6, count_);
			}
			unknownFields.writeTo(output);
		}

		@Override
		public int getSerializedSize() {
			// Worked case: content "hi" costs 1 tag byte + 1 length byte + 2 data bytes = 4; an
			// empty but present content costs 2; type 1 costs 2.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, type_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, sequence_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, time_);
			}
			// computeStringSize counts the UTF-8 length, so a two-byte character such as "é" adds
			// 2, not 1.
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeStringSize(4, getContent());
			}
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeUInt32Size(5, result_);
			}
			if (((bitField0 & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream
						.computeUInt32Size(6, count_);
			}
			// Retained unknown bytes are included so the total matches writeTo.
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Parses one MsgContent from a whole ByteString.
		 */
		public static MsgContent parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgContent parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgContent parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgContent parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgContent parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgContent parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgContent parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgContent parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgContent parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgContent parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * New builder with all six fields unset.
		 */
		public static MsgContentBuilder newBuilder() {
			return (MsgContentBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		public static MsgContentBuilder builderFrom(MsgContent prototype) {
			return (MsgContentBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder over a private MsgContent copy; it exposes both the String and ByteString forms
		 * of content.
		 */
		public static final class MsgContentBuilder extends
				GeneratedMessageLite.Builder<
						MsgContent, MsgContentBuilder> implements MsgContentOrBuilder {
			private MsgContentBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasType() {
				return instance.hasType();
			}

			@Override
			public int getType() {
				return instance.getType();
			}
			public MsgContentBuilder setType(int value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public MsgContentBuilder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}


			@Override
			public boolean hasSequence() {
				return instance.hasSequence();
			}

			@Override
			public int getSequence() {
				return instance.getSequence();
			}
			public MsgContentBuilder setSequence(int value) {
				copyOnWrite();
				instance.setSequence(value);
				return this;
			}

			public MsgContentBuilder clearSequence() {
				copyOnWrite();
				instance.clearSequence();
				return this;
			}


			@Override
			public boolean hasTime() {
				return instance.hasTime();
			}

			@Override
			public int getTime() {
				return instance.getTime();
			}
			public MsgContentBuilder setTime(int value) {
				copyOnWrite();
				instance.setTime(value);
				return this;
			}

			public MsgContentBuilder clearTime() {
				copyOnWrite();
				instance.clearTime();
				return this;
			}


			@Override
			public boolean hasContent() {
				return instance.hasContent();
			}

			/**
			 * Reads the working copy's String; "" when unset.
			 */
			@Override
			public String getContent() {
				return instance.getContent();
			}

			/**
			 * Encodes to UTF-8 through the message, producing a new ByteString each time.
			 */
			@Override
			public ByteString getContentBytes() {
				return instance.getContentBytes();
			}

			/**
			 * Copies on write, then delegates; a null value throws NullPointerException from the
			 * message's setter after the copy is made.
			 */
			public MsgContentBuilder setContent(
					String value) {
				copyOnWrite();
				instance.setContent(value);
				return this;
			}
			public MsgContentBuilder clearContent() {
				copyOnWrite();
				instance.clearContent();
				return this;
			}
			/**
			 * Bytes are decoded as UTF-8 and stored as a String on the copy.
			 */
			public MsgContentBuilder setContentBytes(
					ByteString value) {
				copyOnWrite();
				instance.setContentBytes(value);
				return this;
			}

			@Override
			public boolean hasResult() {
				return instance.hasResult();
			}

			@Override
			public int getResult() {
				return instance.getResult();
			}
			public MsgContentBuilder setResult(int value) {
				copyOnWrite();
				instance.setResult(value);
				return this;
			}

			public MsgContentBuilder clearResult() {
				copyOnWrite();
				instance.clearResult();
				return this;
			}

			@Override
			public boolean hasCount() {
				return instance.hasCount();
			}

			@Override
			public int getCount() {
				return instance.getCount();
			}
			public MsgContentBuilder setCount(int value) {
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public MsgContentBuilder clearCount() {
				copyOnWrite();
				instance.clearCount();
				return this;
			}
		}

		/**
		 * Runtime dispatch for MsgContent with six fields, one of them a string.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new MsgContent();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new MsgContentBuilder();
				}
				// Merge takes each field, content included, from the other message only when the
				// other has it present.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					MsgContent other = (MsgContent) arg1;
					type_ = visitor.visitInt(hasType(), type_,
							other.hasType(), other.type_);
					sequence_ = visitor.visitInt(hasSequence(), sequence_,
							other.hasSequence(), other.sequence_);
					time_ = visitor.visitInt(hasTime(), time_,
							other.hasTime(), other.time_);
					// Strings use visitString; under merge an absent other content leaves this
					// side's content as it was.
					content_ = visitor.visitString(hasContent(), content_,
							other.hasContent(), other.content_);
					result_ = visitor.visitInt(hasResult(), result_,
							other.hasResult(), other.result_);
					count_ = visitor.visitInt(hasCount(), count_,
							other.hasCount(), other.count_);
					// Presence bits unioned only when merging.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Tag loop; known tags are 8, 16, 24, 34, 40 and 48, and a repeated field keeps
				// the last value read.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
							int tag = input.readTag();
							// Field 4 arriving with wire type 0 (tag 32) would not match case 34
							// and would be kept as an unknown field.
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
									bitField0 |= 0x00000001;
									type_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									sequence_ = input.readUInt32();
									break;
								}
								case 24: {
									bitField0 |= 0x00000004;
									time_ = input.readUInt32();
									break;
								}
								// Tag 34 is field 4 with wire type 2, a length-prefixed UTF-8
								// string.
								case 34: {
									// Read into a local first so that, if the read throws, neither
									// bit 0x8 nor content_ is touched.
									String s = input.readString();
									bitField0 |= 0x00000008;
									content_ = s;
									break;
								}
								case 40: {
									bitField0 |= 0x00000010;
									result_ = input.readUInt32();
									break;
								}
								// Tag 48 is (6 << 3) | 0, field 6 as a varint.
								case 48: {
									bitField0 |= 0x00000020;
									count_ = input.readUInt32();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Also the fall-through target once the parse loop ends.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// Lazily creates and caches one parser under the class lock.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (MsgContent.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MsgContent>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile backing for the double-checked parser creation.
		 */
		private static volatile Parser<MsgContent> PARSER;
		private static final MsgContent DEFAULT_INSTANCE;

		static {
			// Created once at class initialization and frozen before use.
			DEFAULT_INSTANCE = new MsgContent();
			DEFAULT_INSTANCE.makeImmutable();
		}

		public static MsgContent getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Parser<MsgContent> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-side view shared by MsgContent and MsgContentBuilder.
	 */
	public  interface MsgContentOrBuilder extends MessageLiteOrBuilder {

		boolean hasType();

		int getType();

		boolean hasSequence();

		int getSequence();

		boolean hasTime();

		int getTime();

		boolean hasContent();

		String getContent();

		/**
		 * UTF-8 byte form of content, for callers that need raw bytes.
		 */
		ByteString
		getContentBytes();
		boolean hasResult();

		int getResult();

		boolean hasCount();

		int getCount();

	}
	/**
	 * Request payload with five uint32 fields (type, seq, flag, count, mode) at field numbers 1 to
	 * 5. It rides on PublicAccountRequest at extension number 100.
	 */
	public static final  class MsgRequest extends
			GeneratedMessageLite<
					MsgRequest, MsgRequest.MsgRequestBuilder> implements MsgRequestOrBuilder {
		/**
		 * Every field zeroed with no presence bit set.
		 */
		private MsgRequest() {
			type_ = 0;
			seq_ = 0;
			flag_ = 0;
			count_ = 0;
			mode_ = 0;
		}
		/**
		 * Presence mask: 0x1 type, 0x2 seq, 0x4 flag, 0x8 count, 0x10 mode. Setting type and mode
		 * only gives 0x11.
		 */
		private int bitField0;
		public static final int TYPE_FIELD_NUMBER = 1;
		private int type_;

		@Override
		public boolean hasType() {
			return ((bitField0 & 0x00000001) == 0x00000001);
		}

		@Override
		public int getType() {
			return type_;
		}
		private void setType(int value) {
			bitField0 |= 0x00000001;
			type_ = value;
		}

		private void clearType() {
			bitField0 = (bitField0 & ~0x00000001);
			type_ = 0;
		}

		public static final int SEQ_FIELD_NUMBER = 2;
		private int seq_;

		@Override
		public boolean hasSeq() {
			return ((bitField0 & 0x00000002) == 0x00000002);
		}

		@Override
		public int getSeq() {
			return seq_;
		}
		private void setSeq(int value) {
			bitField0 |= 0x00000002;
			seq_ = value;
		}

		private void clearSeq() {
			bitField0 = (bitField0 & ~0x00000002);
			seq_ = 0;
		}

		public static final int FLAG_FIELD_NUMBER = 3;
		private int flag_;

		@Override
		public boolean hasFlag() {
			return ((bitField0 & 0x00000004) == 0x00000004);
		}

		@Override
		public int getFlag() {
			return flag_;
		}
		private void setFlag(int value) {
			bitField0 |= 0x00000004;
			flag_ = value;
		}

		private void clearFlag() {
			bitField0 = (bitField0 & ~0x00000004);
			flag_ = 0;
		}

		public static final int COUNT_FIELD_NUMBER = 4;
		private int count_;

		@Override
		public boolean hasCount() {
			return ((bitField0 & 0x00000008) == 0x00000008);
		}

		@Override
		public int getCount() {
			return count_;
		}
		private void setCount(int value) {
			bitField0 |= 0x00000008;
			count_ = value;
		}

		private void clearCount() {
			bitField0 = (bitField0 & ~0x00000008);
			count_ = 0;
		}

		/**
		 * Field 5, varint, tag 40; presence bit 0x10.
		 */
		public static final int MODE_FIELD_NUMBER = 5;
		private int mode_;

		/**
		 * Tests bit 0x10 only, so mode 0 set explicitly is still present.
		 */
		@Override
		public boolean hasMode() {
			return ((bitField0 & 0x00000010) == 0x00000010);
		}

		@Override
		public int getMode() {
			return mode_;
		}
		private void setMode(int value) {
			bitField0 |= 0x00000010;
			mode_ = value;
		}

		private void clearMode() {
			bitField0 = (bitField0 & ~0x00000010);
			mode_ = 0;
		}

		/**
		 * Writes present fields 1 to 5 in order, then unknown fields.
		 */
		@Override
		public void writeTo(CodedOutputStream output)
				throws IOException {
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, type_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, seq_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, flag_);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, count_);
			}
			// mode is emitted last among the known fields, only when bit 0x10 is set.
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				output.writeUInt32(5, mode_);
			}
			unknownFields.writeTo(output);
		}

		/**
		 * Worked case: mode 127 costs 1 + 1 = 2 bytes, mode 128 costs 1 + 2 = 3 because it crosses
		 * the one-byte varint limit.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			if (((bitField0 & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, type_);
			}
			if (((bitField0 & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, seq_);
			}
			if (((bitField0 & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, flag_);
			}
			if (((bitField0 & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeUInt32Size(4, count_);
			}
			// Counted only when mode is present, matching writeTo.
			if (((bitField0 & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeUInt32Size(5, mode_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Parses one MsgRequest from a whole ByteString.
		 */
		public static MsgRequest parseFromByteString(
				ByteString data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgRequest parseFromByteString(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgRequest parseFromBytes(byte[] data)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data);
		}
		public static MsgRequest parseFromBytes(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}
		public static MsgRequest parseFromStream(InputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgRequest parseFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		/**
		 * Reads a length prefix, then exactly that many bytes.
		 */
		public static MsgRequest parseDelimitedFromStream(InputStream input)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgRequest parseDelimitedFromStream(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}
		public static MsgRequest parseFromCodedStream(CodedInputStream input)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input);
		}
		public static MsgRequest parseFromCodedStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		/**
		 * New builder with all five fields unset.
		 */
		public static MsgRequestBuilder newBuilder() {
			return (MsgRequestBuilder) DEFAULT_INSTANCE.toBuilder();
		}
		/**
		 * Merges only the prototype's present fields into a fresh builder.
		 */
		public static MsgRequestBuilder builderFrom(MsgRequest prototype) {
			return (MsgRequestBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		/**
		 * Builder over a private MsgRequest copy; each setter copies on write before changing it.
		 */
		public static final class MsgRequestBuilder extends
				GeneratedMessageLite.Builder<
						MsgRequest, MsgRequestBuilder> implements MsgRequestOrBuilder {
			private MsgRequestBuilder() {
				super(DEFAULT_INSTANCE);
			}


			@Override
			public boolean hasType() {
				return instance.hasType();
			}

			@Override
			public int getType() {
				return instance.getType();
			}
			public MsgRequestBuilder setType(int value) {
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public MsgRequestBuilder clearType() {
				copyOnWrite();
				instance.clearType();
				return this;
			}


			@Override
			public boolean hasSeq() {
				return instance.hasSeq();
			}

			@Override
			public int getSeq() {
				return instance.getSeq();
			}
			public MsgRequestBuilder setSeq(int value) {
				copyOnWrite();
				instance.setSeq(value);
				return this;
			}

			public MsgRequestBuilder clearSeq() {
				copyOnWrite();
				instance.clearSeq();
				return this;
			}


			@Override
			public boolean hasFlag() {
				return instance.hasFlag();
			}

			@Override
			public int getFlag() {
				return instance.getFlag();
			}
			public MsgRequestBuilder setFlag(int value) {
				copyOnWrite();
				instance.setFlag(value);
				return this;
			}

			public MsgRequestBuilder clearFlag() {
				copyOnWrite();
				instance.clearFlag();
				return this;
			}


			@Override
			public boolean hasCount() {
				return instance.hasCount();
			}

			@Override
			public int getCount() {
				return instance.getCount();
			}
			public MsgRequestBuilder setCount(int value) {
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public MsgRequestBuilder clearCount() {
				copyOnWrite();
				instance.clearCount();
				return this;
			}


			@Override
			public boolean hasMode() {
				return instance.hasMode();
			}

			@Override
			public int getMode() {
				return instance.getMode();
			}
			/**
			 * Sets mode and bit 0x10 on the private copy.
			 */
			public MsgRequestBuilder setMode(int value) {
				copyOnWrite();
				instance.setMode(value);
				return this;
			}

			public MsgRequestBuilder clearMode() {
				copyOnWrite();
				instance.clearMode();
				return this;
			}
		}

		/**
		 * Runtime dispatch for MsgRequest with five uint32 fields.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg0, Object arg1) {
			switch (method) {
				case NEW_MUTABLE_INSTANCE: {
					return new MsgRequest();
				}
				case IS_INITIALIZED: {
					return DEFAULT_INSTANCE;
				}
				case MAKE_IMMUTABLE: {
					return null;
				}
				case NEW_BUILDER: {
					return new MsgRequestBuilder();
				}
				// Merge takes each of the five fields from the other only when the other has it.
				case VISIT: {
					Visitor visitor = (Visitor) arg0;
					MsgRequest other = (MsgRequest) arg1;
					type_ = visitor.visitInt(hasType(), type_,
							other.hasType(), other.type_);
					seq_ = visitor.visitInt(hasSeq(), seq_,
							other.hasSeq(), other.seq_);
					flag_ = visitor.visitInt(hasFlag(), flag_,
							other.hasFlag(), other.flag_);
					count_ = visitor.visitInt(hasCount(), count_,
							other.hasCount(), other.count_);
					mode_ = visitor.visitInt(hasMode(), mode_,
							other.hasMode(), other.mode_);
					// Presence bits are unioned only for merges, e.g. 0x01 merged with 0x10 gives
					// 0x11.
					if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
						bitField0 |= other.bitField0;
					}
					return this;
				}
				// Tag loop; known tags 8, 16, 24, 32 and 40, all varints.
				case MERGE_FROM_STREAM: {
					CodedInputStream input = (CodedInputStream) arg0;
					ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
					boolean done = false;
					while (!done) {
						try {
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
									bitField0 |= 0x00000001;
									type_ = input.readUInt32();
									break;
								}
								case 16: {
									bitField0 |= 0x00000002;
									seq_ = input.readUInt32();
									break;
								}
								case 24: {
									bitField0 |= 0x00000004;
									flag_ = input.readUInt32();
									break;
								}
								case 32: {
									bitField0 |= 0x00000008;
									count_ = input.readUInt32();
									break;
								}
								// Tag 40 is (5 << 3) | 0, field 5 as a varint.
								case 40: {
									bitField0 |= 0x00000010;
									mode_ = input.readUInt32();
									break;
								}
							}
						} catch (InvalidProtocolBufferException e) {
							// Wraps the parse error with the partly read MsgRequest.
							throw new RuntimeException(e.setUnfinishedMessage(this));
						} catch (IOException e) {
							throw new RuntimeException(
									new InvalidProtocolBufferException(
											e.getMessage()).setUnfinishedMessage(this));
						}
					}
				}
				// Reached directly and by fall-through after parsing.
				case GET_DEFAULT_INSTANCE: {
					return DEFAULT_INSTANCE;
				}
				// One parser per class, built on first request under the class lock.
				case GET_PARSER: {
					if (PARSER == null) {    synchronized (MsgRequest.class) {
						if (PARSER == null) {
							PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MsgRequest>(
									DEFAULT_INSTANCE);
						}
					}
					}
					return PARSER;
				}
			}
			throw new UnsupportedOperationException();
		}


		/**
		 * volatile backing for the lazily created parser.
		 */
		private static volatile Parser<MsgRequest> PARSER;
		private static final MsgRequest DEFAULT_INSTANCE;

		static {
			// Built once at class initialization and frozen; it is also the extension default for
			// msgRequest.
			DEFAULT_INSTANCE = new MsgRequest();
			DEFAULT_INSTANCE.makeImmutable();
		}

		/**
		 * Shared empty MsgRequest; reading msgRequest from a container without it yields this
		 * instance.
		 */
		public static MsgRequest getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		/**
		 * Goes through getParserForType to the GET_PARSER branch.
		 */
		public static Parser<MsgRequest> parser() {
			return DEFAULT_INSTANCE.getParserForType();
		}
	}

	/**
	 * Read-side view shared by MsgRequest and MsgRequestBuilder.
	 */
	public  interface MsgRequestOrBuilder extends MessageLiteOrBuilder {

		boolean hasType();

		int getType();

		boolean hasSeq();

		int getSeq();

		boolean hasFlag();

		int getFlag();

		boolean hasCount();

		int getCount();

		boolean hasMode();

		int getMode();
	}
}
