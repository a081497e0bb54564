/*
 * Defines the messages and number codes for a login exchange that travels inside
 * PayProto.PayMessage, on the protobuf-lite runtime. A LoginPayload (account, retry count,
 * remember flag, device id) is attached to a PayMessage as extension 100. It in turn carries
 * Credentials, TokenCredential or EmptyRequest as its own extensions 100 to 102, while replies go
 * back as LoginResult, EmptyAck or ResultStatus on PayMessage extensions 101 to 103. Each message
 * is built through a Builder that copies before writing, read by a tag loop in dynamicMethod, and
 * written by writeTo using a size cached by getSerializedSize. Extension values are decoded as
 * typed messages only when registerAllExtensions has filled the ExtensionRegistryLite handed to
 * the parse call.
 */
package com.quavivik.pb.login;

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

import java.io.IOException;
import java.io.InputStream;

import app.proto.PayProto;

/**
 * Container for the nested enums, message classes, OrBuilder views and extension descriptors;
 * every member is static, so the class itself holds no state.
 */
public final class RalteDorLogin {
  /**
   * The private constructor blocks instantiation, since the class only groups static members.
   */
  private RalteDorLogin() {}

    /**
     * Command numbers. CMD_MAIN is 1, and each subcommand request sits one below its response:
     * SCMD_TOKEN_REQ 25 pairs with SCMD_TOKEN_RES 26, SCMD_PWD_REQ 27 with 28, and
     * SCMD_ANONYMOUS_REQ 33 with 34, while SCMD_LOGIN_LOGOUT 6 has no partner. No message field in
     * this file holds a LoginCmd; it is reached through forNumber and the _VALUE constants.
     */
    public enum LoginCmd
        implements Internal.EnumLite {
        CMD_MAIN(1),
        SCMD_TOKEN_REQ(25),
        SCMD_TOKEN_RES(26),
        SCMD_PWD_REQ(27),
        SCMD_PWD_RES(28),
        SCMD_ANONYMOUS_REQ(33),
        SCMD_ANONYMOUS_RES(34),
        SCMD_LOGIN_LOGOUT(6),
        ;

        /**
         * The _VALUE constants repeat the constructor arguments so the numbers can appear in
         * switch labels and other constant expressions; any change to an enum argument must be
         * mirrored here, or the two will disagree.
         */
        public static final int CMD_MAIN_VALUE = 1;
        public static final int SCMD_TOKEN_REQ_VALUE = 25;
        public static final int SCMD_TOKEN_RES_VALUE = 26;
        public static final int SCMD_PWD_REQ_VALUE = 27;
        public static final int SCMD_PWD_RES_VALUE = 28;
        public static final int SCMD_ANONYMOUS_REQ_VALUE = 33;
        public static final int SCMD_ANONYMOUS_RES_VALUE = 34;
        public static final int SCMD_LOGIN_LOGOUT_VALUE = 6;


        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static LoginCmd valueOf(int value) {
          // Delegates unchanged, so an unknown number gives null here as well, rather than the
          // exception that Enum.valueOf(String) throws for an unknown name.
          return forNumber(value);
        }

        /**
         * Maps a number back to its constant with a switch. Numbers with no constant, such as 2, 7
         * or 29, return null instead of throwing, so every caller must check for null before using
         * the result.
         */
        public static LoginCmd forNumber(int value) {
          switch (value) {
            case 1: return CMD_MAIN;
            case 25: return SCMD_TOKEN_REQ;
            case 26: return SCMD_TOKEN_RES;
            case 27: return SCMD_PWD_REQ;
            case 28: return SCMD_PWD_RES;
            case 33: return SCMD_ANONYMOUS_REQ;
            case 34: return SCMD_ANONYMOUS_RES;
            case 6: return SCMD_LOGIN_LOGOUT;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<LoginCmd>
            internalGetValueMap() {
          // Hands out the shared lookup object below, which exposes forNumber through the
          // Internal.EnumLiteMap interface.
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            LoginCmd> internalValueMap =
              new Internal.EnumLiteMap<LoginCmd>() {
                public LoginCmd findValueByNumber(int number) {
                  // Forwards to forNumber, so the map follows the same null-for-unknown rule.
                  return LoginCmd.forNumber(number);
                }
              };



        /**
         * Wire number set once by each constant's constructor call; getNumber returns it, and the
         * message classes pass such numbers to writeEnum.
         */
        private final int value;

        private LoginCmd(int value) {
          this.value = value;
        }
    }

    /**
     * Says where a result came from: Local (1) or Server (2). ResultStatus and LoginResult store
     * it as field 1, and their getters answer Local when the stored number is not one of these.
     */
    public enum ResultType
        implements Internal.EnumLite {
        Local(1),
        Server(2),
        ;

        public static final int Local_VALUE = 1;
        public static final int Server_VALUE = 2;


        /**
         * As with LoginCmd, the number and not the ordinal is what goes on the wire: Local is
         * ordinal 0 but number 1.
         */
        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ResultType valueOf(int value) {
          return forNumber(value);
        }

        /**
         * Only 1 and 2 map to constants; 0 and every other number return null. The field-1 parsers
         * in ResultStatus and LoginResult then keep that raw number as an unknown varint instead
         * of setting the field.
         */
        public static ResultType forNumber(int value) {
          switch (value) {
            case 1: return Local;
            case 2: return Server;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<ResultType>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            ResultType> internalValueMap =
              new Internal.EnumLiteMap<ResultType>() {
                public ResultType findValueByNumber(int number) {
                  // Shares forNumber's behaviour, so a lookup of 3 through this map also yields
                  // null.
                  return ResultType.forNumber(number);
                }
              };



        /**
         * Wire number for each constant, fixed when the constant is created.
         */
        private final int value;

        private ResultType(int value) {
          this.value = value;
        }
    }

    /**
     * Client-side outcome codes, with a gap between 3 and 14. No message here stores a ResultLocal
     * field, and the code field of ResultStatus and LoginResult is a plain int32, so nothing in
     * these classes checks a code against this list.
     */
    public enum ResultLocal
        implements Internal.EnumLite {
        LocalFailed(1),
        LocalSuccess(2),
        LocalErrorLoginDns(3),
        LocalErrorSocket(14),
        ;

        public static final int LocalFailed_VALUE = 1;
        public static final int LocalSuccess_VALUE = 2;
        public static final int LocalErrorLoginDns_VALUE = 3;
        public static final int LocalErrorSocket_VALUE = 14;


        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ResultLocal valueOf(int value) {
          return forNumber(value);
        }

        /**
         * Numbers 4 to 13 fall in the gap and, like 0 or 15, return null; callers turning a code
         * field into a ResultLocal must handle that null.
         */
        public static ResultLocal forNumber(int value) {
          switch (value) {
            case 1: return LocalFailed;
            case 2: return LocalSuccess;
            case 3: return LocalErrorLoginDns;
            case 14: return LocalErrorSocket;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<ResultLocal>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            ResultLocal> internalValueMap =
              new Internal.EnumLiteMap<ResultLocal>() {
                public ResultLocal findValueByNumber(int number) {
                  return ResultLocal.forNumber(number);
                }
              };



        private final int value;

        private ResultLocal(int value) {
          this.value = value;
        }
    }

    /**
     * Server-side outcome codes numbered 1 to 15 with no gaps. Nothing in these message classes
     * converts the int code field to this type, so a code outside 1 to 15 is stored, written and
     * read back unchanged.
     */
    public enum ResultServer
        implements Internal.EnumLite {
        Failed(1),
        Success(2),
        InvalidVersion(3),
        InvalidIP(4),
        InvalidMac(5),
        InvalidAccount(6),
        InvalidToken(7),
        TimeOut(8),
        LockedAccount(9),
        InvalidPasswd(10),
        TooMuchAll(11),
        TooMuchSameIp(12),
        InvalidRefreshToken(13),
        NoUpgrade(14),
        InvalidDeviceID(15),
        ;

        public static final int Failed_VALUE = 1;
        public static final int Success_VALUE = 2;
        public static final int InvalidVersion_VALUE = 3;
        public static final int InvalidIP_VALUE = 4;
        public static final int InvalidMac_VALUE = 5;
        public static final int InvalidAccount_VALUE = 6;
        public static final int InvalidToken_VALUE = 7;
        public static final int TimeOut_VALUE = 8;
        public static final int LockedAccount_VALUE = 9;
        public static final int InvalidPasswd_VALUE = 10;
        public static final int TooMuchAll_VALUE = 11;
        public static final int TooMuchSameIp_VALUE = 12;
        public static final int InvalidRefreshToken_VALUE = 13;
        public static final int NoUpgrade_VALUE = 14;
        public static final int InvalidDeviceID_VALUE = 15;


        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ResultServer valueOf(int value) {
          return forNumber(value);
        }

        /**
         * Because the numbers are contiguous, forNumber(n) is non-null exactly when 1 <= n <= 15;
         * forNumber(0) and forNumber(16) both give null.
         */
        public static ResultServer forNumber(int value) {
          switch (value) {
            case 1: return Failed;
            case 2: return Success;
            case 3: return InvalidVersion;
            case 4: return InvalidIP;
            case 5: return InvalidMac;
            case 6: return InvalidAccount;
            case 7: return InvalidToken;
            case 8: return TimeOut;
            case 9: return LockedAccount;
            case 10: return InvalidPasswd;
            case 11: return TooMuchAll;
            case 12: return TooMuchSameIp;
            case 13: return InvalidRefreshToken;
            case 14: return NoUpgrade;
            case 15: return InvalidDeviceID;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<ResultServer>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            ResultServer> internalValueMap =
              new Internal.EnumLiteMap<ResultServer>() {
                public ResultServer findValueByNumber(int number) {
                  return ResultServer.forNumber(number);
                }
              };



        /**
         * Wire number for each server outcome, read by getNumber.
         */
        private final int value;

        private ResultServer(int value) {
          this.value = value;
        }
    }

    /**
     * Kind of token held in TokenCredential field 3. Number 0 is UNKNOWN_TOKEN_TYPE and is also
     * that field's default; 1 and 3 have no constant.
     */
    public enum TokenType
        implements Internal.EnumLite {
        UNKNOWN_TOKEN_TYPE(0),
        LOGIN_ACCOUNT_TYPE(2),
        LOGIN_THIRD_PARTY_TYPE(4),
        LOGIN_ANONYMOUS_TYPE(5),
        ;

        public static final int UNKNOWN_TOKEN_TYPE_VALUE = 0;
        public static final int LOGIN_ACCOUNT_TYPE_VALUE = 2;
        public static final int LOGIN_THIRD_PARTY_TYPE_VALUE = 4;
        public static final int LOGIN_ANONYMOUS_TYPE_VALUE = 5;


        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TokenType valueOf(int value) {
          return forNumber(value);
        }

        /**
         * A raw 3 read from the wire returns null here. TokenCredential then stores it as an
         * unknown field and leaves hasTokenType false, which in turn makes that TokenCredential
         * fail its required-field check.
         */
        public static TokenType forNumber(int value) {
          switch (value) {
            case 0: return UNKNOWN_TOKEN_TYPE;
            case 2: return LOGIN_ACCOUNT_TYPE;
            case 4: return LOGIN_THIRD_PARTY_TYPE;
            case 5: return LOGIN_ANONYMOUS_TYPE;
            default: return null;
          }
        }

        public static Internal.EnumLiteMap<TokenType>
            internalGetValueMap() {
          return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
            TokenType> internalValueMap =
              new Internal.EnumLiteMap<TokenType>() {
                public TokenType findValueByNumber(int number) {
                  return TokenType.forNumber(number);
                }
              };



        /**
         * Wire number for each token kind; 0 belongs to UNKNOWN_TOKEN_TYPE, not to an absent
         * value.
         */
        private final int value;

        private TokenType(int value) {
          this.value = value;
        }
    }

    /**
     * Message with no declared fields, sent on PayMessage through ackExtension. Any bytes it is
     * parsed from are kept as unknown fields and written back unchanged, so a freshly built
     * EmptyAck serializes to zero bytes, while a parsed one serializes to exactly its
     * unknown-field bytes.
     */
    public static final class EmptyAck
        extends GeneratedMessageLite<
            EmptyAck, EmptyAck.Builder> implements
        EmptyAckOrBuilder {
      private EmptyAck() {
      }
      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Only unknown fields exist to write, and they keep the tags and order in which they were
        // read.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // memoizedSerializedSize starts at -1, meaning not yet computed. The first call caches the
        // sum, and the cache stays valid because a built message is never changed in place:
        // builder setters copy the instance before writing.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static EmptyAck parseByteString(
          ByteString input)
          throws InvalidProtocolBufferException {
        // Parsing delegates to GeneratedMessageLite.parseFrom with the default instance as the
        // template; the overloads differ only in input type and whether an ExtensionRegistryLite
        // is passed. Malformed bytes raise InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyAck parseByteString(
          ByteString input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyAck parseBytes(
          byte[] input)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyAck parseBytes(
          byte[] input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyAck parseStream(InputStream input)
          throws IOException {
        // Reads the whole InputStream to its end as one message. Use parseDelimitedStream when
        // several messages share one stream.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyAck parseStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyAck parseDelimitedStream(InputStream input)
          throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on one stream; at a clean end of stream parseDelimitedFrom returns
        // null instead of a message.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyAck parseDelimitedStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyAck parseCodedStream(CodedInputStream input)
          throws IOException {
        // Continues from the CodedInputStream's current position and reads until its end or
        // current limit, so the caller positions and limits the stream first.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyAck parseCodedStream(
          CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }

      public static Builder newBuilder() {
        // Builders start from the immutable default instance; the overload below also merges a
        // prototype's fields and unknown fields into that starting copy.
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(EmptyAck prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * No setters exist because there are no fields, but the builder still supports the
       * base-class merge, clear and build calls.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            EmptyAck, Builder> implements
          EmptyAckOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        // Single entry point through which GeneratedMessageLite asks for creation, initialization
        // checks, merging, parsing and parser lookup, chosen by MethodToInvoke. Any operation not
        // listed leaves the switch and throws UnsupportedOperationException.
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new EmptyAck();
          }
          case IS_INITIALIZED: {
            // With no required fields an EmptyAck is always complete; a non-null return means
            // initialized.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Nothing to freeze, because there are no repeated or map fields.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            EmptyAck other = (EmptyAck) arg1;
            // No fields to merge or compare, so this returns the message as is; the casts only
            // bind the arguments to typed names.
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            // Reads tags until the end of input (tag 0) or until parseUnknownField refuses a tag;
            // every tag is unknown here and is kept so it can be written out again.
            boolean done = false;
            try {
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    // readTag returns 0 at the end of the input or at the current length limit of
                    // a nested message.
                    done = true;
                    break;
                  default: {
                    // parseUnknownField stores the field and returns true, or returns false for an
                    // end-group tag, which ends this message.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The checked exception is wrapped in a RuntimeException because dynamicMethod
              // declares none; the partly read message is attached to the cause so it can still be
              // inspected.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is turned into an InvalidProtocolBufferException carrying
              // the same text before wrapping, so callers only ever see one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          case GET_DEFAULT_INSTANCE: {
            // A successful read has no return of its own and falls through to this case, so a
            // merge from a stream returns DEFAULT_INSTANCE; this is the fallthrough named in the
            // SuppressWarnings annotation.
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Lazily creates one shared parser with double-checked locking: the volatile PARSER
            // field makes the write visible to other threads, and the second null test inside the
            // lock stops two threads from each creating a parser.
            if (PARSER == null) {
              synchronized (EmptyAck.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      /**
       * Shared immutable empty message created in the static initializer; every parse call,
       * builder and parser of this class starts from it.
       */
      private static final EmptyAck DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new EmptyAck();
        // makeImmutable lets the default be shared across threads; builders copy it before their
        // first write.
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static EmptyAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<EmptyAck> PARSER;

      public static Parser<EmptyAck> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case above and returns the
        // same shared parser.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Read-only view shared by EmptyAck and its Builder; it adds nothing to MessageLiteOrBuilder.
     */
    public interface EmptyAckOrBuilder extends
        MessageLiteOrBuilder {
    }

    /**
     * Outcome of an operation: field 1 says whether it is a Local or Server result and field 2
     * holds the numeric code. Field 1 is required, while field 2 is optional; presence of each is
     * tracked in bitField0_, so an explicit code of 0 is distinct from an absent one.
     */
    public static final class ResultStatus
        extends GeneratedMessageLite<
            ResultStatus, ResultStatus.Builder> implements
        ResultStatusOrBuilder {
      private ResultStatus() {
        // type_ starts at 1 (Local), so getType answers Local before anything is set while hasType
        // still reports false.
        type_ = 1;
      }
      /**
       * Presence bits: 0x1 for type and 0x2 for code. writeTo and getSerializedSize emit only
       * fields whose bit is set, and the VISIT merge ORs these bits together.
       */
      private int bitField0_;
      /**
       * Cached answer of the required-field check: -1 not yet known, 0 missing a required field, 1
       * complete.
       */
      private byte memoizedIsInitialized = -1;
      public static final int TYPE_FIELD_NUMBER = 1;
      private int type_;
      /**
       * @return Whether the type field is set.
       */
      @Override
      public boolean hasType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * @return The type.
       */
      @Override
      public ResultType getType() {
        ResultType result = ResultType.forNumber(type_);
        // Turns the stored number back into an enum; if it is neither 1 nor 2, the getter answers
        // Local rather than null.
        return result == null ? ResultType.Local : result;
      }
      /**
       * @param value The type to set.
       */
      private void setType(ResultType value) {
        // Null is rejected with NullPointerException before the presence bit is touched, so a
        // failed call leaves the message unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        type_ = value.getNumber();
      }
      private void clearType() {
        // Clears bit 0x1 and restores the default number 1, so hasType becomes false and getType
        // again returns Local.
        bitField0_ = (bitField0_ & ~0x00000001);
        type_ = 1;
      }

      public static final int CODE_FIELD_NUMBER = 2;
      private int code_;
      /**
       * @return Whether the code field is set.
       */
      @Override
      public boolean hasCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * @return The code.
       */
      @Override
      public int getCode() {
        return code_;
      }
      /**
       * @param value The code to set.
       */
      private void setCode(int value) {
        // Any int is accepted, negatives included; it is not checked against ResultLocal or
        // ResultServer.
        bitField0_ |= 0x00000002;
        code_ = value;
      }
      private void clearCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Resets to 0 and drops the presence bit, so the code is no longer written.
        code_ = 0;
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Fields are written in number order, type and then code, followed by unknown fields,
        // which include any unrecognized type numbers kept during parsing.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeEnum(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // writeInt32 sign-extends negatives to a ten-byte varint, so code -1 takes 11 bytes with
          // its tag, against 2 bytes for code 5.
          output.writeInt32(2, code_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: type Server and code 5 give computeEnumSize(1, 2) = 2 plus computeInt32Size(2,
        // 5) = 2, so 4 bytes when there are no unknown fields.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeEnumSize(1, type_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeInt32Size(2, code_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static ResultStatus parseByteString(
          ByteString input)
          throws InvalidProtocolBufferException {
        // parseFrom also runs the required-field check, so well-formed bytes that lack field 1
        // still fail with InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ResultStatus parseByteString(
          ByteString input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static ResultStatus parseBytes(
          byte[] input)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ResultStatus parseBytes(
          byte[] input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static ResultStatus parseStream(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ResultStatus parseStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static ResultStatus parseDelimitedStream(InputStream input)
          throws IOException {
        // Length-prefixed read; returns null at a clean end of stream, and like the other parse
        // methods it rejects a message without field 1.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static ResultStatus parseDelimitedStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static ResultStatus parseCodedStream(CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ResultStatus parseCodedStream(
          CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(ResultStatus prototype) {
        // Starts a builder from the empty default and merges the prototype into it, so fields set
        // in the prototype are set in the builder with their presence bits.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Setters call copyOnWrite first, so a message already returned by build() is never changed,
       * and then delegate to the private setter on the instance; getters read the current instance
       * directly.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            ResultStatus, Builder> implements
          ResultStatusOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * @return Whether the type field is set.
         */
        @Override
        public boolean hasType() {
          return instance.hasType();
        }
        /**
         * @return The type.
         */
        @Override
        public ResultType getType() {
          return instance.getType();
        }
        /**
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(ResultType value) {
          // copyOnWrite must come before the write; otherwise the change could land in a message
          // that another caller already holds.
          copyOnWrite();
          instance.setType(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearType() {
          copyOnWrite();
          instance.clearType();
          return this;
        }

        /**
         * @return Whether the code field is set.
         */
        @Override
        public boolean hasCode() {
          return instance.hasCode();
        }
        /**
         * @return The code.
         */
        @Override
        public int getCode() {
          return instance.getCode();
        }
        /**
         * @param value The code to set.
         * @return This builder for chaining.
         */
        public Builder setCode(int value) {
          // Same copy-then-write order as setType; an int value cannot be null, so no check is
          // needed.
          copyOnWrite();
          instance.setCode(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearCode() {
          copyOnWrite();
          instance.clearCode();
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Returns a fresh mutable instance with type_ 1 and no presence bits, used by builders
            // and parsers as the object to fill.
            return new ResultStatus();
          }
          case IS_INITIALIZED: {
            // Returns DEFAULT_INSTANCE for complete and null for incomplete; a cached 0 or 1 is
            // returned without rechecking.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            // arg0 says whether the answer may be cached; when it is false the check runs again on
            // the next call.
            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            // Only type is required, so a message holding just a code is incomplete.
            if (!hasType()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (shouldMemoize) {
              memoizedIsInitialized = 1;
            }
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            ResultStatus other = (ResultStatus) arg1;
            // Used for merging and for comparing. With the merge visitor, a field set in other
            // replaces the value here, and a field absent in other leaves this one as it was.
            type_ = visitor.visitInt(hasType(), type_,
                other.hasType(), other.type_);
            code_ = visitor.visitInt(hasCode(), code_,
                other.hasCode(), other.code_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
              // Presence bits are combined only for a merge, so a merged field counts as set;
              // other visitors must not change this message's bits.
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            // Tags are (field number << 3) | wire type. The default branch is written first, but a
            // Java switch matches by value, so tags 8 and 16 still reach their own cases below.
            boolean done = false;
            try {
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
                  // Tag 8 is field 1 as a varint. A number ResultType does not know, such as 7, is
                  // stored through mergeVarintField as an unknown field 1 and leaves hasType
                  // false; a known number sets bit 0x1.
                  case 8: {
                    int rawValue = input.readEnum();
                    if (ResultType.forNumber(rawValue) == null) {
                      super.mergeVarintField(1, rawValue);
                    } else {
                      bitField0_ |= 0x00000001;
                      type_ = rawValue;
                    }
                    break;
                  }
                  // Tag 16 is field 2 as a varint; if it occurs twice the later value overwrites
                  // the earlier, so the last code read wins.
                  case 16: {
                    bitField0_ |= 0x00000002;
                    code_ = input.readInt32();
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Same double-checked lazy creation as in EmptyAck, locked on this class.
            if (PARSER == null) {
              synchronized (ResultStatus.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      /**
       * Its type_ is 1 and no bits are set, so it reports hasType false and would itself fail the
       * required check.
       */
      private static final ResultStatus DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new ResultStatus();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static ResultStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<ResultStatus> PARSER;

      public static Parser<ResultStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Lets code read a ResultStatus or a ResultStatus.Builder through the same has and get
     * methods.
     */
    public interface ResultStatusOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * @return Whether the type field is set.
       */
      boolean hasType();
      /**
       * @return The type.
       */
      ResultType getType();

      /**
       * @return Whether the code field is set.
       */
      boolean hasCode();
      /**
       * @return The code.
       */
      int getCode();
    }



    /**
     * Username and password pair carried inside LoginPayload through credentialsExtension. Both
     * fields are required, so a Credentials missing either fails isInitialized and is rejected by
     * the parse methods here; strings are kept as Java Strings and encoded to UTF-8 only when
     * written.
     */
    public static final class Credentials
        extends GeneratedMessageLite<
            Credentials, Credentials.Builder> implements
        CredentialsOrBuilder {
      private Credentials() {
        // Both strings start empty; has methods tell whether they were set, so an explicitly set
        // empty username still counts as present.
        username_ = "";
        password_ = "";
      }
      /**
       * Presence bits: 0x1 for username and 0x2 for password.
       */
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
      public static final int USERNAME_FIELD_NUMBER = 1;
      private String username_;
      /**
       * @return Whether the username field is set.
       */
      @Override
      public boolean hasUsername() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * @return The username.
       */
      @Override
      public String getUsername() {
        return username_;
      }
      /**
       * @return The bytes for username.
       */
      @Override
      public ByteString getUsernameBytes() {
        // Encodes on every call and returns a fresh ByteString; for non-ASCII text the byte length
        // differs from the String length, so a three-character name with one two-byte character
        // gives four bytes.
        return ByteString.copyFromUtf8(username_);
      }
      /**
       * @param value The username to set.
       */
      private void setUsername(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        username_ = value;
      }
      private void clearUsername() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets to the default instance's value, which is the empty string set by the
        // constructor, and clears bit 0x1.
        username_ = getDefaultInstance().getUsername();
      }
      /**
       * @param value The bytes for username to set.
       */
      private void setUsernameBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        // Decodes UTF-8 into the String; toStringUtf8 replaces malformed sequences with
        // replacement characters rather than rejecting them.
        username_ = value.toStringUtf8();
      }

      public static final int PASSWORD_FIELD_NUMBER = 2;
      private String password_;
      /**
       * @return Whether the password field is set.
       */
      @Override
      public boolean hasPassword() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * @return The password.
       */
      @Override
      public String getPassword() {
        return password_;
      }
      /**
       * @return The bytes for password.
       */
      @Override
      public ByteString getPasswordBytes() {
        return ByteString.copyFromUtf8(password_);
      }
      /**
       * @param value The password to set.
       */
      private void setPassword(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        password_ = value;
      }
      private void clearPassword() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Same reset rule as clearUsername, for the password and bit 0x2.
        password_ = getDefaultInstance().getPassword();
      }
      /**
       * @param value The bytes for password to set.
       */
      private void setPasswordBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        // Decodes the bytes as UTF-8, with the same replacement of malformed sequences as
        // setUsernameBytes.
        password_ = value.toStringUtf8();
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Field 1 then field 2, each only if its bit is set, then unknown fields.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeString(1, getUsername());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeString(2, getPassword());
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: username "ab" and password "xyz" give computeStringSize results of 1+1+2 = 4
        // and 1+1+3 = 5, so 9 bytes with no unknown fields.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeStringSize(1, getUsername());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeStringSize(2, getPassword());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static Credentials parseByteString(
          ByteString input)
          throws InvalidProtocolBufferException {
        // Well-formed bytes missing either string still fail here, because parseFrom runs the
        // required-field check.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Credentials parseByteString(
          ByteString input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static Credentials parseBytes(
          byte[] input)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Credentials parseBytes(
          byte[] input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static Credentials parseStream(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Credentials parseStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static Credentials parseDelimitedStream(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static Credentials parseDelimitedStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static Credentials parseCodedStream(CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static Credentials parseCodedStream(
          CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(Credentials prototype) {
        // The prototype's set fields replace the empty defaults in the new builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      private static final Credentials DEFAULT_INSTANCE;
      static {
        // Built in a local first and assigned only after makeImmutable, so the static field never
        // refers to a message that can still be changed.
        Credentials defaultInstance = new Credentials();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
      }

      public static Credentials getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<Credentials> PARSER;

      public static Parser<Credentials> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }

      /**
       * Same copy-then-delegate pattern as the other builders; the Bytes setters take UTF-8 and
       * the String setters take text.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            Credentials, Builder> implements
          CredentialsOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * @return Whether the username field is set.
         */
        @Override
        public boolean hasUsername() {
          return instance.hasUsername();
        }
        /**
         * @return The username.
         */
        @Override
        public String getUsername() {
          return instance.getUsername();
        }
        /**
         * @return The bytes for username.
         */
        @Override
        public ByteString
            getUsernameBytes() {
          return instance.getUsernameBytes();
        }
        /**
         * @param value The username to set.
         * @return This builder for chaining.
         */
        public Builder setUsername(
            String value) {
          // Copies before writing, then the private setter rejects null with NullPointerException.
          copyOnWrite();
          instance.setUsername(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearUsername() {
          copyOnWrite();
          instance.clearUsername();
          return this;
        }
        /**
         * @param value The bytes for username to set.
         * @return This builder for chaining.
         */
        public Builder setUsernameBytes(
            ByteString value) {
          copyOnWrite();
          instance.setUsernameBytes(value);
          return this;
        }

        /**
         * @return Whether the password field is set.
         */
        @Override
        public boolean hasPassword() {
          return instance.hasPassword();
        }
        /**
         * @return The password.
         */
        @Override
        public String getPassword() {
          return instance.getPassword();
        }
        /**
         * @return The bytes for password.
         */
        @Override
        public ByteString
            getPasswordBytes() {
          return instance.getPasswordBytes();
        }
        /**
         * @param value The password to set.
         * @return This builder for chaining.
         */
        public Builder setPassword(
            String value) {
          copyOnWrite();
          instance.setPassword(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearPassword() {
          copyOnWrite();
          instance.clearPassword();
          return this;
        }
        /**
         * @param value The bytes for password to set.
         * @return This builder for chaining.
         */
        public Builder setPasswordBytes(
            ByteString value) {
          copyOnWrite();
          instance.setPasswordBytes(value);
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Fresh mutable instance with both strings empty and no presence bits.
            return new Credentials();
          }
          case IS_INITIALIZED: {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            // Checks username first, then password; the first missing field decides the result,
            // and the 0 or 1 is cached only when arg0 is true.
            if (!hasUsername()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (!hasPassword()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (shouldMemoize) {
              memoizedIsInitialized = 1;
            }
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            Credentials other = (Credentials) arg1;
            // visitString follows the same rule as visitInt in ResultStatus: with the merge
            // visitor, a string set in other replaces this one.
            username_ = visitor.visitString(
                hasUsername(), username_,
                other.hasUsername(), other.username_);
            password_ = visitor.visitString(
                hasPassword(), password_,
                other.hasPassword(), other.password_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
              // Only a merge combines presence bits, so a username merged in from other counts as
              // set here.
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            try {
              while (!done) {
                // Same tag loop as ResultStatus, with string tags for fields 1 and 2.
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
                  // Tag 10 is field 1, length-delimited (1 << 3 | 2). readString decodes UTF-8,
                  // and the value and bit are assigned only after the read succeeds, so a
                  // truncated string leaves the earlier state alone.
                  case 10: {
                    String s = input.readString();
                    bitField0_ |= 0x00000001;
                    username_ = s;
                    break;
                  }
                  // Tag 18 is field 2, length-delimited (2 << 3 | 2).
                  case 18: {
                    String s = input.readString();
                    bitField0_ |= 0x00000002;
                    password_ = s;
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Lazily creates the shared parser under the class lock, guarded by the volatile
            // field.
            if (PARSER == null) {
              synchronized (Credentials.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


    }
    /**
     * Read-only view common to Credentials and its Builder, with String and UTF-8 byte getters for
     * each field.
     */
    public interface CredentialsOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * @return Whether the username field is set.
       */
      boolean hasUsername();
      /**
       * @return The username.
       */
      String getUsername();
      /**
       * @return The bytes for username.
       */
      ByteString getUsernameBytes();

      /**
       * @return Whether the password field is set.
       */
      boolean hasPassword();
      /**
       * @return The password.
       */
      String getPassword();
      /**
       * @return The bytes for password.
       */
      ByteString getPasswordBytes();
    }

    /**
     * Account, secret and token kind carried inside LoginPayload through tokenExtension. All three
     * fields are required; a token type number that TokenType does not know leaves hasTokenType
     * false, so such a message reads as incomplete.
     */
    public static final class TokenCredential
        extends GeneratedMessageLite<
            TokenCredential, TokenCredential.Builder> implements
        TokenCredentialOrBuilder {
      private TokenCredential() {
        account_ = "";
        secret_ = "";
        // tokenType_ 0 maps to UNKNOWN_TOKEN_TYPE, but hasTokenType stays false until a value is
        // set.
        tokenType_ = 0;
      }
      /**
       * Presence bits: 0x1 account, 0x2 secret, 0x4 tokenType.
       */
      private int bitField0_;
      private byte memoizedIsInitialized = -1;
      public static final int ACCOUNT_FIELD_NUMBER = 1;
      private String account_;
      /**
       * @return Whether the account field is set.
       */
      @Override
      public boolean hasAccount() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * @return The account.
       */
      @Override
      public String getAccount() {
        return account_;
      }
      /**
       * @return The bytes for account.
       */
      @Override
      public ByteString getAccountBytes() {
        // Encodes the account to UTF-8 afresh on each call.
        return ByteString.copyFromUtf8(account_);
      }
      /**
       * @param value The account to set.
       */
      private void setAccount(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        account_ = value;
      }
      private void clearAccount() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Restores the empty default account and drops bit 0x1.
        account_ = getDefaultInstance().getAccount();
      }
      /**
       * @param value The bytes for account to set.
       */
      private void setAccountBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        account_ = value.toStringUtf8();
      }

      public static final int SECRET_FIELD_NUMBER = 2;
      private String secret_;
      /**
       * @return Whether the secret field is set.
       */
      @Override
      public boolean hasSecret() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * @return The secret.
       */
      @Override
      public String getSecret() {
        return secret_;
      }
      /**
       * @return The bytes for secret.
       */
      @Override
      public ByteString getSecretBytes() {
        // Encodes the secret to UTF-8 afresh on each call.
        return ByteString.copyFromUtf8(secret_);
      }
      /**
       * @param value The secret to set.
       */
      private void setSecret(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        secret_ = value;
      }
      private void clearSecret() {
        bitField0_ = (bitField0_ & ~0x00000002);
        // Restores the empty default secret and drops bit 0x2.
        secret_ = getDefaultInstance().getSecret();
      }
      /**
       * @param value The bytes for secret to set.
       */
      private void setSecretBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        secret_ = value.toStringUtf8();
      }

      public static final int TOKEN_TYPE_FIELD_NUMBER = 3;
      private int tokenType_;
      /**
       * @return Whether the tokenType field is set.
       */
      @Override
      public boolean hasTokenType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * @return The tokenType.
       */
      @Override
      public TokenType getTokenType() {
        TokenType result = TokenType.forNumber(tokenType_);
        // Any stored number without a constant reads as UNKNOWN_TOKEN_TYPE, the same constant that
        // number 0 maps to.
        return result == null ? TokenType.UNKNOWN_TOKEN_TYPE : result;
      }
      /**
       * @param value The tokenType to set.
       */
      private void setTokenType(TokenType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000004;
        // Setting UNKNOWN_TOKEN_TYPE explicitly still sets the bit, so it is written as 0 on the
        // wire and satisfies the required check.
        tokenType_ = value.getNumber();
      }
      private void clearTokenType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        // Restores 0 and clears bit 0x4, after which the message fails its required check until a
        // type is set again.
        tokenType_ = 0;
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Writes account, secret and then tokenType in field order, each only if present, followed
        // by unknown fields.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeString(1, getAccount());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeString(2, getSecret());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // Field 3 is written last, after both strings, as a varint.
          output.writeEnum(3, tokenType_);
        }
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: account "a", secret "bc" and LOGIN_ACCOUNT_TYPE give 1+1+1 = 3, 1+1+2 = 4 and
        // 1+1 = 2, so 9 bytes.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream
            .computeStringSize(1, getAccount());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream
            .computeStringSize(2, getSecret());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream
            .computeEnumSize(3, tokenType_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static TokenCredential parseByteString(
          ByteString input)
          throws InvalidProtocolBufferException {
        // Rejects bytes that lack any of the three required fields, or whose field 3 holds a
        // number TokenType does not know.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static TokenCredential parseByteString(
          ByteString input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static TokenCredential parseBytes(
          byte[] input)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static TokenCredential parseBytes(
          byte[] input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static TokenCredential parseStream(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static TokenCredential parseStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static TokenCredential parseDelimitedStream(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static TokenCredential parseDelimitedStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static TokenCredential parseCodedStream(CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static TokenCredential parseCodedStream(
          CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(TokenCredential prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Builder whose setters copy the instance before writing; the enum setter stores the
       * constant's number, not its ordinal.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            TokenCredential, Builder> implements
          TokenCredentialOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }

        /**
         * @return Whether the account field is set.
         */
        @Override
        public boolean hasAccount() {
          return instance.hasAccount();
        }
        /**
         * @return The account.
         */
        @Override
        public String getAccount() {
          return instance.getAccount();
        }
        /**
         * @return The bytes for account.
         */
        @Override
        public ByteString
            getAccountBytes() {
          return instance.getAccountBytes();
        }
        /**
         * @param value The account to set.
         * @return This builder for chaining.
         */
        public Builder setAccount(
            String value) {
          copyOnWrite();
          instance.setAccount(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearAccount() {
          copyOnWrite();
          instance.clearAccount();
          return this;
        }
        /**
         * @param value The bytes for account to set.
         * @return This builder for chaining.
         */
        public Builder setAccountBytes(
            ByteString value) {
          copyOnWrite();
          instance.setAccountBytes(value);
          return this;
        }

        /**
         * @return Whether the secret field is set.
         */
        @Override
        public boolean hasSecret() {
          return instance.hasSecret();
        }
        /**
         * @return The secret.
         */
        @Override
        public String getSecret() {
          return instance.getSecret();
        }
        /**
         * @return The bytes for secret.
         */
        @Override
        public ByteString
            getSecretBytes() {
          return instance.getSecretBytes();
        }
        /**
         * @param value The secret to set.
         * @return This builder for chaining.
         */
        public Builder setSecret(
            String value) {
          copyOnWrite();
          instance.setSecret(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearSecret() {
          copyOnWrite();
          instance.clearSecret();
          return this;
        }
        /**
         * @param value The bytes for secret to set.
         * @return This builder for chaining.
         */
        public Builder setSecretBytes(
            ByteString value) {
          copyOnWrite();
          instance.setSecretBytes(value);
          return this;
        }

        /**
         * @return Whether the tokenType field is set.
         */
        @Override
        public boolean hasTokenType() {
          return instance.hasTokenType();
        }
        /**
         * @return The tokenType.
         */
        @Override
        public TokenType getTokenType() {
          return instance.getTokenType();
        }
        /**
         * @param value The tokenType to set.
         * @return This builder for chaining.
         */
        public Builder setTokenType(TokenType value) {
          copyOnWrite();
          // setTokenType throws NullPointerException on null after the copy, leaving the copied
          // instance unchanged.
          instance.setTokenType(value);
          return this;
        }
        /**
         * @return This builder for chaining.
         */
        public Builder clearTokenType() {
          copyOnWrite();
          instance.clearTokenType();
          return this;
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new TokenCredential();
          }
          case IS_INITIALIZED: {
            // Returns a cached 0 or 1 immediately; otherwise checks account, secret and tokenType
            // in that order.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            boolean shouldMemoize = ((Boolean) arg0).booleanValue();
            if (!hasAccount()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (!hasSecret()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            // A token type read from the wire as an unknown number never set bit 0x4, so the
            // message stops here as incomplete.
            if (!hasTokenType()) {
              if (shouldMemoize) {
                memoizedIsInitialized = 0;
              }
              return null;
            }
            if (shouldMemoize) {
              memoizedIsInitialized = 1;
            }
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            TokenCredential other = (TokenCredential) arg1;
            // Merges each field from other when other has it; tokenType is visited as an int
            // because it is stored as its number.
            account_ = visitor.visitString(
                hasAccount(), account_,
                other.hasAccount(), other.account_);
            secret_ = visitor.visitString(
                hasSecret(), secret_,
                other.hasSecret(), other.secret_);
            tokenType_ = visitor.visitInt(hasTokenType(), tokenType_,
                other.hasTokenType(), other.tokenType_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
              // Presence bits from other are added only during a merge.
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            try {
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
                  // Tag 10 is field 1 (account), length-delimited.
                  case 10: {
                    String s = input.readString();
                    bitField0_ |= 0x00000001;
                    account_ = s;
                    break;
                  }
                  // Tag 18 is field 2 (secret), length-delimited.
                  case 18: {
                    String s = input.readString();
                    bitField0_ |= 0x00000002;
                    secret_ = s;
                    break;
                  }
                  // Tag 24 is field 3 as a varint; numbers such as 1 or 3, which TokenType lacks,
                  // go to unknown fields so they survive a round trip through writeTo.
                  case 24: {
                    int rawValue = input.readEnum();
                    if (TokenType.forNumber(rawValue) == null) {
                      super.mergeVarintField(3, rawValue);
                    } else {
                      bitField0_ |= 0x00000004;
                      tokenType_ = rawValue;
                    }
                    break;
                  }
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Shared parser created on first use under the class lock.
            if (PARSER == null) {
              synchronized (TokenCredential.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      /**
       * Default with empty strings, tokenType_ 0 and no bits set; it fails its own required check.
       */
      private static final TokenCredential DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new TokenCredential();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static TokenCredential getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<TokenCredential> PARSER;

      public static Parser<TokenCredential> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    /**
     * Read-only view common to TokenCredential and its Builder.
     */
    public interface TokenCredentialOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * @return Whether the account field is set.
       */
      boolean hasAccount();
      /**
       * @return The account.
       */
      String getAccount();
      /**
       * @return The bytes for account.
       */
      ByteString getAccountBytes();

      /**
       * @return Whether the secret field is set.
       */
      boolean hasSecret();
      /**
       * @return The secret.
       */
      String getSecret();
      /**
       * @return The bytes for secret.
       */
      ByteString getSecretBytes();

      /**
       * @return Whether the tokenType field is set.
       */
      boolean hasTokenType();
      /**
       * @return The tokenType.
       */
      TokenType getTokenType();
    }

  /**
   * Login reply sent on PayMessage through resultExtension: result kind and code, session id, user
   * name, expiry, nickname, avatar URL and level. No field is required, so IS_INITIALIZED always
   * answers yes and any well-formed bytes parse, and unlike the other messages it keeps no cached
   * initialization flag.
   */
  public static final class LoginResult
      extends GeneratedMessageLite<
          LoginResult, LoginResult.Builder> implements
      LoginResultOrBuilder {
    private LoginResult() {
      // type_ defaults to 1 (Local) and the strings to empty; none of these counts as set until
      // its bit is set.
      type_ = 1;
      sessionId_ = "";
      userName_ = "";
      nickname_ = "";
      avatarUrl_ = "";
    }
    /**
     * Eight presence bits in field order: 0x1 type, 0x2 code, 0x4 sessionId, 0x8 userName, 0x10
     * expireTime, 0x20 nickname, 0x40 avatarUrl, 0x80 level.
     */
    private int bitField0_;
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * @return Whether the type field is set.
     */
    @Override
    public boolean hasType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * @return The type.
     */
    @Override
    public ResultType getType() {
      ResultType result = ResultType.forNumber(type_);
      // Falls back to Local when the stored number is not a ResultType, matching ResultStatus.
      return result == null ? ResultType.Local : result;
    }
    /**
     * @param value The type to set.
     */
    private void setType(ResultType value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      type_ = value.getNumber();
    }
    private void clearType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the default number 1 rather than 0, because 0 is not a ResultType number.
      type_ = 1;
    }

    public static final int CODE_FIELD_NUMBER = 2;
    private int code_;
    /**
     * @return Whether the code field is set.
     */
    @Override
    public boolean hasCode() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * @return The code.
     */
    @Override
    public int getCode() {
      return code_;
    }
    /**
     * @param value The code to set.
     */
    private void setCode(int value) {
      bitField0_ |= 0x00000002;
      // Stored as is, with no check against ResultLocal or ResultServer.
      code_ = value;
    }
    private void clearCode() {
      bitField0_ = (bitField0_ & ~0x00000002);
      code_ = 0;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 3;
    private String sessionId_;
    /**
     * @return Whether the sessionId field is set.
     */
    @Override
    public boolean hasSessionId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * @return The sessionId.
     */
    @Override
    public String getSessionId() {
      return sessionId_;
    }
    /**
     * @return The bytes for sessionId.
     */
    @Override
    public ByteString
        getSessionIdBytes() {
      // Encodes the session id to UTF-8 on every call.
      return ByteString.copyFromUtf8(sessionId_);
    }
    /**
     * @param value The sessionId to set.
     */
    private void setSessionId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      sessionId_ = value;
    }
    private void clearSessionId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      sessionId_ = getDefaultInstance().getSessionId();
    }
    /**
     * @param value The bytes for sessionId to set.
     */
    private void setSessionIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      // Decodes UTF-8 into the String; malformed sequences become replacement characters.
      sessionId_ = value.toStringUtf8();
    }

    public static final int USER_NAME_FIELD_NUMBER = 4;
    private String userName_;
    /**
     * @return Whether the userName field is set.
     */
    @Override
    public boolean hasUserName() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * @return The userName.
     */
    @Override
    public String getUserName() {
      return userName_;
    }
    /**
     * @return The bytes for userName.
     */
    @Override
    public ByteString
        getUserNameBytes() {
      return ByteString.copyFromUtf8(userName_);
    }
    /**
     * @param value The userName to set.
     */
    private void setUserName(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      // Sets bit 0x8 so the user name is written even when it is the empty string.
      userName_ = value;
    }
    private void clearUserName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      userName_ = getDefaultInstance().getUserName();
    }
    /**
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      userName_ = value.toStringUtf8();
    }

    public static final int EXPIRE_TIME_FIELD_NUMBER = 5;
    private int expireTime_;
    /**
     * @return Whether the expireTime field is set.
     */
    @Override
    public boolean hasExpireTime() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * @return The expireTime.
     */
    @Override
    public int getExpireTime() {
      return expireTime_;
    }
    /**
     * @param value The expireTime to set.
     */
    private void setExpireTime(int value) {
      bitField0_ |= 0x00000010;
      // Stored as an int32 with no unit or range check; a negative value costs a ten-byte varint
      // when written.
      expireTime_ = value;
    }
    private void clearExpireTime() {
      bitField0_ = (bitField0_ & ~0x00000010);
      expireTime_ = 0;
    }

    public static final int NICKNAME_FIELD_NUMBER = 6;
    private String nickname_;
    /**
     * @return Whether the nickname field is set.
     */
    @Override
    public boolean hasNickname() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * @return The nickname.
     */
    @Override
    public String getNickname() {
      return nickname_;
    }
    /**
     * @return The bytes for nickname.
     */
    @Override
    public ByteString
        getNicknameBytes() {
      return ByteString.copyFromUtf8(nickname_);
    }
    /**
     * @param value The nickname to set.
     */
    private void setNickname(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      // Sets bit 0x20 after the null check, so an empty nickname still counts as present.
      nickname_ = value;
    }
    private void clearNickname() {
      bitField0_ = (bitField0_ & ~0x00000020);
      nickname_ = getDefaultInstance().getNickname();
    }
    /**
     * @param value The bytes for nickname to set.
     */
    private void setNicknameBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      nickname_ = value.toStringUtf8();
    }

    public static final int AVATAR_URL_FIELD_NUMBER = 7;
    private String avatarUrl_;
    /**
     * @return Whether the avatarUrl field is set.
     */
    @Override
    public boolean hasAvatarUrl() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * @return The avatarUrl.
     */
    @Override
    public String getAvatarUrl() {
      return avatarUrl_;
    }
    /**
     * @return The bytes for avatarUrl.
     */
    @Override
    public ByteString
        getAvatarUrlBytes() {
      return ByteString.copyFromUtf8(avatarUrl_);
    }
    /**
     * @param value The avatarUrl to set.
     */
    private void setAvatarUrl(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      // Sets bit 0x40; the value is not checked to be a URL.
      avatarUrl_ = value;
    }
    private void clearAvatarUrl() {
      bitField0_ = (bitField0_ & ~0x00000040);
      avatarUrl_ = getDefaultInstance().getAvatarUrl();
    }
    /**
     * @param value The bytes for avatarUrl to set.
     */
    private void setAvatarUrlBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      avatarUrl_ = value.toStringUtf8();
    }

    public static final int LEVEL_FIELD_NUMBER = 8;
    private int level_;
    /**
     * @return Whether the level field is set.
     */
    @Override
    public boolean hasLevel() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    /**
     * @return The level.
     */
    @Override
    public int getLevel() {
      return level_;
    }
    /**
     * @param value The level to set.
     */
    private void setLevel(int value) {
      bitField0_ |= 0x00000080;
      // Any int is accepted; negative levels are written as ten-byte varints.
      level_ = value;
    }
    private void clearLevel() {
      bitField0_ = (bitField0_ & ~0x00000080);
      level_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Every field is optional; each is written only when its bit is set, in field order 1 to 8,
      // then unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getSessionId());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getUserName());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, expireTime_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getNickname());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt32(8, level_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: sessionId "abcd" and level 3 give 1+1+4 = 6 for field 3 and 1+1 = 2 for field 8,
      // so 8 bytes.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeEnumSize(1, type_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeInt32Size(2, code_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getSessionId());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getUserName());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeInt32Size(5, expireTime_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeStringSize(6, getNickname());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeStringSize(7, getAvatarUrl());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeInt32Size(8, level_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static LoginResult parseByteString(
        ByteString input)
        throws InvalidProtocolBufferException {
      // No required fields exist, so any well-formed bytes parse, including an empty input, which
      // yields a message with nothing set.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginResult parseByteString(
        ByteString input,
        ExtensionRegistryLite extensionRegistryLite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginResult parseBytes(
        byte[] input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginResult parseBytes(
        byte[] input,
        ExtensionRegistryLite extensionRegistryLite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginResult parseStream(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginResult parseStream(
        InputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginResult parseDelimitedStream(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginResult parseDelimitedStream(
        InputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginResult parseCodedStream(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginResult parseCodedStream(
        CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LoginResult prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder for the reply; each setter copies the instance before writing and returns the
     * builder so calls can be chained.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          LoginResult, Builder> implements
        LoginResultOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return Whether the type field is set.
       */
      @Override
      public boolean hasType() {
        return instance.hasType();
      }
      /**
       * @return The type.
       */
      @Override
      public ResultType getType() {
        return instance.getType();
      }
      /**
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(ResultType value) {
        copyOnWrite();
        // The private setter throws on null before the bit is set.
        instance.setType(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * @return Whether the code field is set.
       */
      @Override
      public boolean hasCode() {
        return instance.hasCode();
      }
      /**
       * @return The code.
       */
      @Override
      public int getCode() {
        return instance.getCode();
      }
      /**
       * @param value The code to set.
       * @return This builder for chaining.
       */
      public Builder setCode(int value) {
        copyOnWrite();
        instance.setCode(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearCode() {
        copyOnWrite();
        instance.clearCode();
        return this;
      }

      /**
       * @return Whether the sessionId field is set.
       */
      @Override
      public boolean hasSessionId() {
        return instance.hasSessionId();
      }
      /**
       * @return The sessionId.
       */
      @Override
      public String getSessionId() {
        return instance.getSessionId();
      }
      /**
       * @return The bytes for sessionId.
       */
      @Override
      public ByteString
          getSessionIdBytes() {
        return instance.getSessionIdBytes();
      }
      /**
       * @param value The sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionId(
          String value) {
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearSessionId() {
        copyOnWrite();
        instance.clearSessionId();
        return this;
      }
      /**
       * @param value The bytes for sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSessionIdBytes(value);
        return this;
      }

      /**
       * @return Whether the userName field is set.
       */
      @Override
      public boolean hasUserName() {
        return instance.hasUserName();
      }
      /**
       * @return The userName.
       */
      @Override
      public String getUserName() {
        return instance.getUserName();
      }
      /**
       * @return The bytes for userName.
       */
      @Override
      public ByteString
          getUserNameBytes() {
        return instance.getUserNameBytes();
      }
      /**
       * @param value The userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserName(
          String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearUserName() {
        copyOnWrite();
        instance.clearUserName();
        return this;
      }
      /**
       * @param value The bytes for userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setUserNameBytes(value);
        return this;
      }

      /**
       * @return Whether the expireTime field is set.
       */
      @Override
      public boolean hasExpireTime() {
        return instance.hasExpireTime();
      }
      /**
       * @return The expireTime.
       */
      @Override
      public int getExpireTime() {
        return instance.getExpireTime();
      }
      /**
       * @param value The expireTime to set.
       * @return This builder for chaining.
       */
      public Builder setExpireTime(int value) {
        copyOnWrite();
        instance.setExpireTime(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearExpireTime() {
        copyOnWrite();
        instance.clearExpireTime();
        return this;
      }

      /**
       * @return Whether the nickname field is set.
       */
      @Override
      public boolean hasNickname() {
        return instance.hasNickname();
      }
      /**
       * @return The nickname.
       */
      @Override
      public String getNickname() {
        return instance.getNickname();
      }
      /**
       * @return The bytes for nickname.
       */
      @Override
      public ByteString
          getNicknameBytes() {
        return instance.getNicknameBytes();
      }
      /**
       * @param value The nickname to set.
       * @return This builder for chaining.
       */
      public Builder setNickname(
          String value) {
        copyOnWrite();
        instance.setNickname(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearNickname() {
        copyOnWrite();
        instance.clearNickname();
        return this;
      }
      /**
       * @param value The bytes for nickname to set.
       * @return This builder for chaining.
       */
      public Builder setNicknameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setNicknameBytes(value);
        return this;
      }

      /**
       * @return Whether the avatarUrl field is set.
       */
      @Override
      public boolean hasAvatarUrl() {
        return instance.hasAvatarUrl();
      }
      /**
       * @return The avatarUrl.
       */
      @Override
      public String getAvatarUrl() {
        return instance.getAvatarUrl();
      }
      /**
       * @return The bytes for avatarUrl.
       */
      @Override
      public ByteString
          getAvatarUrlBytes() {
        return instance.getAvatarUrlBytes();
      }
      /**
       * @param value The avatarUrl to set.
       * @return This builder for chaining.
       */
      public Builder setAvatarUrl(
          String value) {
        copyOnWrite();
        instance.setAvatarUrl(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAvatarUrl() {
        copyOnWrite();
        instance.clearAvatarUrl();
        return this;
      }
      /**
       * @param value The bytes for avatarUrl to set.
       * @return This builder for chaining.
       */
      public Builder setAvatarUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAvatarUrlBytes(value);
        return this;
      }

      /**
       * @return Whether the level field is set.
       */
      @Override
      public boolean hasLevel() {
        return instance.hasLevel();
      }
      /**
       * @return The level.
       */
      @Override
      public int getLevel() {
        return instance.getLevel();
      }
      /**
       * @param value The level to set.
       * @return This builder for chaining.
       */
      public Builder setLevel(int value) {
        copyOnWrite();
        instance.setLevel(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLevel() {
        copyOnWrite();
        instance.clearLevel();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LoginResult();
        }
        case IS_INITIALIZED: {
          // No required fields, so every LoginResult counts as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LoginResult other = (LoginResult) arg1;
          // Merge and compare over all eight fields; with the merge visitor each field present in
          // other overwrites this one.
          type_ = visitor.visitInt(hasType(), type_,
              other.hasType(), other.type_);
          code_ = visitor.visitInt(hasCode(), code_,
              other.hasCode(), other.code_);
          sessionId_ = visitor.visitString(
              hasSessionId(), sessionId_,
              other.hasSessionId(), other.sessionId_);
          userName_ = visitor.visitString(
              hasUserName(), userName_,
              other.hasUserName(), other.userName_);
          expireTime_ = visitor.visitInt(hasExpireTime(), expireTime_,
              other.hasExpireTime(), other.expireTime_);
          nickname_ = visitor.visitString(
              hasNickname(), nickname_,
              other.hasNickname(), other.nickname_);
          avatarUrl_ = visitor.visitString(
              hasAvatarUrl(), avatarUrl_,
              other.hasAvatarUrl(), other.avatarUrl_);
          level_ = visitor.visitInt(hasLevel(), level_,
              other.hasLevel(), other.level_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // Presence bits of other are ORed in only during a merge.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              // Tags are 8 type, 16 code, 26 sessionId, 34 userName, 40 expireTime, 50 nickname,
              // 58 avatarUrl and 64 level; for example 58 = 7 << 3 | 2, a length-delimited field
              // 7.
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
                // An unknown type number goes to unknown field 1 and leaves hasType false, as in
                // ResultStatus.
                case 8: {
                  int rawValue = input.readEnum();
                  if (ResultType.forNumber(rawValue) == null) {
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    type_ = rawValue;
                  }
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  code_ = input.readInt32();
                  break;
                }
                // Tag 26 is field 3, length-delimited; the last occurrence wins if the field
                // repeats.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  sessionId_ = s;
                  break;
                }
                case 34: {
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  userName_ = s;
                  break;
                }
                // Tag 40 is field 5 as a varint (5 << 3 | 0).
                case 40: {
                  bitField0_ |= 0x00000010;
                  expireTime_ = input.readInt32();
                  break;
                }
                case 50: {
                  String s = input.readString();
                  bitField0_ |= 0x00000020;
                  nickname_ = s;
                  break;
                }
                case 58: {
                  String s = input.readString();
                  bitField0_ |= 0x00000040;
                  avatarUrl_ = s;
                  break;
                }
                // Tag 64 is field 8 as a varint (8 << 3 | 0).
                case 64: {
                  bitField0_ |= 0x00000080;
                  level_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser, guarded by the volatile field and the class lock.
          if (PARSER == null) {
            synchronized (LoginResult.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final LoginResult DEFAULT_INSTANCE;
    static {
      // Built and frozen in a local before assignment, so the static field never exposes a mutable
      // message.
      LoginResult defaultInstance = new LoginResult();
      defaultInstance.makeImmutable();
      DEFAULT_INSTANCE = defaultInstance;
    }

    public static LoginResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LoginResult> PARSER;

    public static Parser<LoginResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view common to LoginResult and its Builder.
   */
  public interface LoginResultOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * @return Whether the type field is set.
     */
    boolean hasType();
    /**
     * @return The type.
     */
    ResultType getType();

    /**
     * @return Whether the code field is set.
     */
    boolean hasCode();
    /**
     * @return The code.
     */
    int getCode();

    /**
     * @return Whether the sessionId field is set.
     */
    boolean hasSessionId();
    /**
     * @return The sessionId.
     */
    String getSessionId();
    /**
     * @return The bytes for sessionId.
     */
    ByteString
        getSessionIdBytes();

    /**
     * @return Whether the userName field is set.
     */
    boolean hasUserName();
    /**
     * @return The userName.
     */
    String getUserName();
    /**
     * @return The bytes for userName.
     */
    ByteString
        getUserNameBytes();

    /**
     * @return Whether the expireTime field is set.
     */
    boolean hasExpireTime();
    /**
     * @return The expireTime.
     */
    int getExpireTime();

    /**
     * @return Whether the nickname field is set.
     */
    boolean hasNickname();
    /**
     * @return The nickname.
     */
    String getNickname();
    /**
     * @return The bytes for nickname.
     */
    ByteString
        getNicknameBytes();

    /**
     * @return Whether the avatarUrl field is set.
     */
    boolean hasAvatarUrl();
    /**
     * @return The avatarUrl.
     */
    String getAvatarUrl();
    /**
     * @return The bytes for avatarUrl.
     */
    ByteString
        getAvatarUrlBytes();

    /**
     * @return Whether the level field is set.
     */
    boolean hasLevel();
    /**
     * @return The level.
     */
    int getLevel();
  }
  /**
   * Extension number 100 on PayMessage, where a LoginPayload is carried. Numbers 100 to 102 are
   * reused by the LoginPayload extensions below, which is allowed because extension numbers are
   * scoped to the message they extend.
   */
  public static final int payloadTag = 100;
  /**
   * Arguments are the extended message's default, the value returned when the extension is absent,
   * the message default used to parse it, no enum map because the type is a message, the field
   * number, wire type MESSAGE and the Java class.
   */
  public static final
      GeneratedMessageLite.GeneratedExtension<
        PayProto.PayMessage,
        LoginPayload> payloadExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        PayProto.PayMessage.getDefaultInstance(),
        LoginPayload.getDefaultInstance(),
        LoginPayload.getDefaultInstance(),
        null,
        payloadTag,
        WireFormat.FieldType.MESSAGE,
        LoginPayload.class);
  /**
   * Extension number 101 on PayMessage, carrying a LoginResult.
   */
  public static final int resultTag = 101;
  /**
   * When a PayMessage has no field 101, getExtension yields LoginResult's default, with every has
   * method false.
   */
  public static final
      GeneratedMessageLite.GeneratedExtension<
        PayProto.PayMessage,
        LoginResult> resultExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        PayProto.PayMessage.getDefaultInstance(),
        LoginResult.getDefaultInstance(),
        LoginResult.getDefaultInstance(),
        null,
        resultTag,
        WireFormat.FieldType.MESSAGE,
        LoginResult.class);
  /**
   * Extension number 102 on PayMessage, carrying an EmptyAck.
   */
  public static final int ackTag = 102;
  public static final
      GeneratedMessageLite.GeneratedExtension<
        PayProto.PayMessage,
        EmptyAck> ackExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        PayProto.PayMessage.getDefaultInstance(),
        EmptyAck.getDefaultInstance(),
        EmptyAck.getDefaultInstance(),
        null,
        ackTag,
        WireFormat.FieldType.MESSAGE,
        EmptyAck.class);
  /**
   * Extension number 103 on PayMessage, carrying a ResultStatus.
   */
  public static final int statusTag = 103;
  public static final
      GeneratedMessageLite.GeneratedExtension<
        PayProto.PayMessage,
        ResultStatus> statusExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        PayProto.PayMessage.getDefaultInstance(),
        ResultStatus.getDefaultInstance(),
        ResultStatus.getDefaultInstance(),
        null,
        statusTag,
        WireFormat.FieldType.MESSAGE,
        ResultStatus.class);
  /**
   * Field 100 inside LoginPayload, carrying Credentials; it is below 201, so LoginPayload.writeTo
   * emits it.
   */
  public static final int credentialsTag = 100;
  /**
   * Extends LoginPayload rather than PayMessage, so it is read only while parsing a LoginPayload.
   */
  public static final
      GeneratedMessageLite.GeneratedExtension<
        LoginPayload,
        Credentials> credentialsExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        LoginPayload.getDefaultInstance(),
        Credentials.getDefaultInstance(),
        Credentials.getDefaultInstance(),
        null,
        credentialsTag,
        WireFormat.FieldType.MESSAGE,
        Credentials.class);
  /**
   * Field 101 inside LoginPayload, carrying a TokenCredential.
   */
  public static final int tokenTag = 101;
  public static final
      GeneratedMessageLite.GeneratedExtension<
        LoginPayload,
        TokenCredential> tokenExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        LoginPayload.getDefaultInstance(),
        TokenCredential.getDefaultInstance(),
        TokenCredential.getDefaultInstance(),
        null,
        tokenTag,
        WireFormat.FieldType.MESSAGE,
        TokenCredential.class);

  /**
   * Login request body: account (field 2), retry count (3), remember flag (4) and device id (5),
   * plus extensions 100 to 102 carrying Credentials, TokenCredential or EmptyRequest. Account,
   * retry count and device id are required and every present extension must be initialized too, so
   * a Credentials without a password makes the whole payload incomplete.
   */
  public static final class LoginPayload
      extends GeneratedMessageLite.ExtendableMessage<
          LoginPayload, LoginPayload.Builder> implements
      LoginPayloadOrBuilder {
    /**
     * Strings start empty, retryCount_ at 0 and remember_ at false; none counts as set.
     */
    private LoginPayload() {
      account_ = "";
      deviceId_ = "";
    }
    /**
     * Presence bits: 0x1 account, 0x2 retryCount, 0x4 remember, 0x8 deviceId.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    /**
     * Numbering starts at 2; no field 1 is declared, so a field 1 read from the wire ends up among
     * the unknown fields.
     */
    public static final int ACCOUNT_FIELD_NUMBER = 2;
    private String account_;
    /**
     * @return Whether the account field is set.
     */
    @Override
    public boolean hasAccount() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * @return The account.
     */
    @Override
    public String getAccount() {
      return account_;
    }
    /**
     * @return The bytes for account.
     */
    @Override
    public ByteString getAccountBytes() {
      // Encodes the account to UTF-8 on every call.
      return ByteString.copyFromUtf8(account_);
    }
    /**
     * @param value The account to set.
     */
    private void setAccount(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      account_ = value;
    }
    private void clearAccount() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores the empty default and clears bit 0x1, which makes the payload incomplete again.
      account_ = getDefaultInstance().getAccount();
    }
    /**
     * @param value The bytes for account to set.
     */
    private void setAccountBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      account_ = value.toStringUtf8();
    }

    public static final int RETRY_COUNT_FIELD_NUMBER = 3;
    /**
     * Held in a Java int but encoded as uint32, so a value set to -1 is written as the unsigned
     * 4294967295 and reads back as -1.
     */
    private int retryCount_;
    /**
     * @return Whether the retryCount field is set.
     */
    @Override
    public boolean hasRetryCount() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * @return The retryCount.
     */
    @Override
    public int getRetryCount() {
      return retryCount_;
    }
    /**
     * @param value The retryCount to set.
     */
    private void setRetryCount(int value) {
      bitField0_ |= 0x00000002;
      retryCount_ = value;
    }
    private void clearRetryCount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      retryCount_ = 0;
    }

    public static final int REMEMBER_FIELD_NUMBER = 4;
    /**
     * Optional; unlike the other three declared fields it is not part of the required check.
     */
    private boolean remember_;
    /**
     * @return Whether the remember field is set.
     */
    @Override
    public boolean hasRemember() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * @return The remember.
     */
    @Override
    public boolean getRemember() {
      return remember_;
    }
    /**
     * @param value The remember to set.
     */
    private void setRemember(boolean value) {
      bitField0_ |= 0x00000004;
      remember_ = value;
    }
    private void clearRemember() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Restores false and drops bit 0x4, so the flag is not written.
      remember_ = false;
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 5;
    private String deviceId_;
    /**
     * @return Whether the deviceId field is set.
     */
    @Override
    public boolean hasDeviceId() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * @return The deviceId.
     */
    @Override
    public String getDeviceId() {
      return deviceId_;
    }
    /**
     * @return The bytes for deviceId.
     */
    @Override
    public ByteString getDeviceIdBytes() {
      return ByteString.copyFromUtf8(deviceId_);
    }
    /**
     * @param value The deviceId to set.
     */
    private void setDeviceId(
        String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      deviceId_ = value;
    }
    private void clearDeviceId() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Restores the empty default and clears bit 0x8, making the payload fail its required check.
      deviceId_ = getDefaultInstance().getDeviceId();
    }
    /**
     * @param value The bytes for deviceId to set.
     */
    private void setDeviceIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      deviceId_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // The extension writer is created before the declared fields are written so it can walk
      // extensions in number order; writeUntil(201) later writes every extension numbered below
      // 201, which covers 100, 101 and 102, after field 5.
      ExtensionWriter extensionWriter = newExtensionWriter();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(2, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Example: retryCount 3 takes 2 bytes, while -1 takes 6 (one tag byte and a five-byte
        // varint) because uint32 does not sign-extend.
        output.writeUInt32(3, retryCount_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBool(4, remember_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(5, getDeviceId());
      }
      // extensions with field numbers below 201
      extensionWriter.writeUntil(201, output);
      // Unknown fields come last, after the extensions, including extensions that were not
      // registered when the payload was parsed.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: account "ab", retryCount 1 and deviceId "x" give 4 + 2 + 3 = 9 bytes before
      // extensions and unknown fields are added.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(2, getAccount());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(3, retryCount_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBoolSize(4, remember_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(5, getDeviceId());
      }
      // Adds the encoded size of every present extension, so an attached Credentials is counted
      // through its own size.
      size += extensionsSerializedSize();
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static LoginPayload parseByteString(
        ByteString input)
        throws InvalidProtocolBufferException {
      // Without a registry, extension bytes stay as unknown fields; the overloads taking an
      // ExtensionRegistryLite decode them once registerAllExtensions has filled it.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginPayload parseByteString(
        ByteString input,
        ExtensionRegistryLite extensionRegistryLite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginPayload parseBytes(
        byte[] input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginPayload parseBytes(
        byte[] input,
        ExtensionRegistryLite extensionRegistryLite)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginPayload parseStream(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginPayload parseStream(
        InputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginPayload parseDelimitedStream(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginPayload parseDelimitedStream(
        InputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }
    public static LoginPayload parseCodedStream(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginPayload parseCodedStream(
        CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LoginPayload prototype) {
      // Merges the prototype's declared fields; extension values set on it are merged by the
      // extendable base class.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * ExtendableBuilder adds setExtension, clearExtension and the related calls on top of the
     * declared-field setters below.
     */
    public static final class Builder extends
        GeneratedMessageLite.ExtendableBuilder<
          LoginPayload, Builder> implements
        LoginPayloadOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return Whether the account field is set.
       */
      @Override
      public boolean hasAccount() {
        return instance.hasAccount();
      }
      /**
       * @return The account.
       */
      @Override
      public String getAccount() {
        return instance.getAccount();
      }
      /**
       * @return The bytes for account.
       */
      @Override
      public ByteString getAccountBytes() {
        return instance.getAccountBytes();
      }
      /**
       * @param value The account to set.
       * @return This builder for chaining.
       */
      public Builder setAccount(
          String value) {
        // Copies before writing, so a LoginPayload already built keeps its account.
        copyOnWrite();
        instance.setAccount(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAccount() {
        copyOnWrite();
        instance.clearAccount();
        return this;
      }
      /**
       * @param value The bytes for account to set.
       * @return This builder for chaining.
       */
      public Builder setAccountBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAccountBytes(value);
        return this;
      }

      /**
       * @return Whether the retryCount field is set.
       */
      @Override
      public boolean hasRetryCount() {
        return instance.hasRetryCount();
      }
      /**
       * @return The retryCount.
       */
      @Override
      public int getRetryCount() {
        return instance.getRetryCount();
      }
      /**
       * @param value The retryCount to set.
       * @return This builder for chaining.
       */
      public Builder setRetryCount(int value) {
        // Any int is accepted, including negatives, which are sent as large unsigned values.
        copyOnWrite();
        instance.setRetryCount(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRetryCount() {
        copyOnWrite();
        instance.clearRetryCount();
        return this;
      }

      /**
       * @return Whether the remember field is set.
       */
      @Override
      public boolean hasRemember() {
        return instance.hasRemember();
      }
      /**
       * @return The remember.
       */
      @Override
      public boolean getRemember() {
        return instance.getRemember();
      }
      /**
       * @param value The remember to set.
       * @return This builder for chaining.
       */
      public Builder setRemember(boolean value) {
        copyOnWrite();
        instance.setRemember(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearRemember() {
        copyOnWrite();
        instance.clearRemember();
        return this;
      }

      /**
       * @return Whether the deviceId field is set.
       */
      @Override
      public boolean hasDeviceId() {
        return instance.hasDeviceId();
      }
      /**
       * @return The deviceId.
       */
      @Override
      public String getDeviceId() {
        return instance.getDeviceId();
      }
      /**
       * @return The bytes for deviceId.
       */
      @Override
      public ByteString getDeviceIdBytes() {
        return instance.getDeviceIdBytes();
      }
      /**
       * @param value The deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceId(
          String value) {
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearDeviceId() {
        copyOnWrite();
        instance.clearDeviceId();
        return this;
      }
      /**
       * @param value The bytes for deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceIdBytes(value);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LoginPayload();
        }
        case IS_INITIALIZED: {
          // A cached 0 or 1 is returned without rechecking the fields or the extensions.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          // Checks account, retryCount and deviceId in that order; the first one missing decides
          // the result.
          if (!hasAccount()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasRetryCount()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (!hasDeviceId()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          // extensionsAreInitialized lets a nested Credentials or TokenCredential with a missing
          // required field make this payload incomplete too.
          if (!extensionsAreInitialized()) {
            if (shouldMemoize) {
              memoizedIsInitialized = 0;
            }
            return null;
          }
          if (shouldMemoize) {
            memoizedIsInitialized = 1;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LoginPayload other = (LoginPayload) arg1;
          // Merges the four declared fields; extension values are not visited here.
          account_ = visitor.visitString(
              hasAccount(), account_,
              other.hasAccount(), other.account_);
          retryCount_ = visitor.visitInt(hasRetryCount(), retryCount_,
              other.hasRetryCount(), other.retryCount_);
          // visitBoolean merges the flag like the int and string fields: a set value in other
          // replaces this one.
          remember_ = visitor.visitBoolean(
              hasRemember(), remember_,
              other.hasRemember(), other.remember_);
          deviceId_ = visitor.visitString(
              hasDeviceId(), deviceId_,
              other.hasDeviceId(), other.deviceId_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unlike the other messages, unknown tags are passed with the default instance
                  // and the registry, so parseUnknownField can recognize a registered extension
                  // such as tag 802 (field 100, length-delimited) and decode it as Credentials.
                  if (!parseUnknownField(
                      getDefaultInstanceForType(),
                      input, extensionRegistry, tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 18 is field 2 (account), length-delimited.
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  account_ = s;
                  break;
                }
                // Tag 24 is field 3; readUInt32 returns the 32 bits as an int, so values above
                // 2147483647 come back negative.
                case 24: {
                  bitField0_ |= 0x00000002;
                  retryCount_ = input.readUInt32();
                  break;
                }
                // Tag 32 is field 4; any non-zero varint reads as true.
                case 32: {
                  bitField0_ |= 0x00000004;
                  remember_ = input.readBool();
                  break;
                }
                // Tag 42 is field 5 (deviceId), length-delimited (5 << 3 | 2).
                case 42: {
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  deviceId_ = s;
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily created shared parser, as for the other messages.
          if (PARSER == null) {
            synchronized (LoginPayload.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final LoginPayload DEFAULT_INSTANCE;
    static {
      // Default payload with nothing set and no extensions; it fails its own required check.
      LoginPayload defaultInstance = new LoginPayload();
      defaultInstance.makeImmutable();
      DEFAULT_INSTANCE = defaultInstance;
    }

    public static LoginPayload getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LoginPayload> PARSER;

    public static Parser<LoginPayload> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Extends ExtendableMessageOrBuilder, so callers can use hasExtension and getExtension on either
   * the message or its builder.
   */
  public interface LoginPayloadOrBuilder extends
      GeneratedMessageLite.
          ExtendableMessageOrBuilder<
          LoginPayload, LoginPayload.Builder> {

    /**
     * @return Whether the account field is set.
     */
    boolean hasAccount();
    /**
     * @return The account.
     */
    String getAccount();
    /**
     * @return The bytes for account.
     */
    ByteString getAccountBytes();

    /**
     * @return Whether the retryCount field is set.
     */
    boolean hasRetryCount();
    /**
     * @return The retryCount.
     */
    int getRetryCount();

    /**
     * @return Whether the remember field is set.
     */
    boolean hasRemember();
    /**
     * @return The remember.
     */
    boolean getRemember();

    /**
     * @return Whether the deviceId field is set.
     */
    boolean hasDeviceId();
    /**
     * @return The deviceId.
     */
    String getDeviceId();
    /**
     * @return The bytes for deviceId.
     */
    ByteString getDeviceIdBytes();
  }

  /**
   * Adds all seven extension descriptors to the registry; passing that registry to a parse method
   * of PayMessage or LoginPayload makes extension fields come back as typed messages. Without it,
   * getExtension returns the default value and the bytes stay in unknown fields.
   */
  public static void registerAllExtensions(
        ExtensionRegistryLite registry) {
    registry.add(payloadExtension);
    registry.add(resultExtension);
    registry.add(ackExtension);
    registry.add(statusExtension);
    registry.add(credentialsExtension);
    registry.add(tokenExtension);
    // emptyRequestExtension is declared further down, but it is set during class initialization,
    // which finishes before an outside call can reach this method.
    registry.add(emptyRequestExtension);
  }

    /**
     * Field-less message carried inside LoginPayload as extension 102, so its only information is
     * whether it is present. Like EmptyAck, it keeps any parsed bytes as unknown fields and writes
     * them back unchanged.
     */
    public static final class EmptyRequest
        extends GeneratedMessageLite<
            EmptyRequest, EmptyRequest.Builder> implements
        EmptyRequestOrBuilder {
      private EmptyRequest() {
      }
      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Writes only unknown fields, so a built EmptyRequest contributes no bytes of its own.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Same -1 sentinel and caching as the other messages; with no unknown fields the size is
        // 0.
        if (size != -1) return size;

        size = 0;
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static EmptyRequest parseByteString(
          ByteString input)
          throws InvalidProtocolBufferException {
        // Any well-formed bytes parse, since there are no fields or required checks.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyRequest parseByteString(
          ByteString input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyRequest parseBytes(
          byte[] input)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyRequest parseBytes(
          byte[] input,
          ExtensionRegistryLite extensionRegistryLite)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyRequest parseStream(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyRequest parseStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyRequest parseDelimitedStream(InputStream input)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyRequest parseDelimitedStream(
          InputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }
      public static EmptyRequest parseCodedStream(CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static EmptyRequest parseCodedStream(
          CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistryLite);
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(EmptyRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static final class Builder extends
          GeneratedMessageLite.Builder<
            EmptyRequest, Builder> implements
          EmptyRequestOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new EmptyRequest();
          }
          case IS_INITIALIZED: {
            // No required fields, so every EmptyRequest is complete.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            EmptyRequest other = (EmptyRequest) arg1;
            return this;
          }
          case MERGE_FROM_STREAM: {
            CodedInputStream input = (CodedInputStream) arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
            boolean done = false;
            try {
              while (!done) {
                // Every tag is unknown here; parsing stops at tag 0 or when parseUnknownField
                // refuses an end-group tag.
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
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          case GET_DEFAULT_INSTANCE: {
            // Reached directly or by fallthrough after a successful stream merge.
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Shared parser created once under the class lock.
            if (PARSER == null) {
              synchronized (EmptyRequest.class) {
                if (PARSER == null) {
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        throw new UnsupportedOperationException();
      }


      private static final EmptyRequest DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new EmptyRequest();
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static EmptyRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile Parser<EmptyRequest> PARSER;

      public static Parser<EmptyRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }
    public interface EmptyRequestOrBuilder extends
        MessageLiteOrBuilder {
    }

  /**
   * 102 within LoginPayload; the same number on PayMessage is ackTag, and the two do not collide
   * because they extend different messages.
   */
  public static final int emptyRequestTag = 102;
  /**
   * Like credentialsExtension, it is decoded only while parsing a LoginPayload, and only when
   * registerAllExtensions has put it into the registry used.
   */
  public static final
      GeneratedMessageLite.GeneratedExtension<
        LoginPayload,
        EmptyRequest> emptyRequestExtension = GeneratedMessageLite.newSingularGeneratedExtension(
        LoginPayload.getDefaultInstance(),
        EmptyRequest.getDefaultInstance(),
        EmptyRequest.getDefaultInstance(),
        null,
        emptyRequestTag,
        WireFormat.FieldType.MESSAGE,
        EmptyRequest.class);
}
