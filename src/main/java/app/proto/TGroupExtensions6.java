package app.proto;

public final class TGroupExtensions6 {
  private TGroupExtensions6() {
  }

  /**
   * Adds every extension of TGroupMessage declared below to registry. When a TGroupMessage is
   * parsed with a registry that lacks one of them, that extension's data stays an unknown field
   * instead of the typed message.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    registry.add(TGroupExtensions6.IF_EXTENSION);
    registry.add(TGroupExtensions6.secondExtension);
    registry.add(TGroupExtensions6.thirdExtension);
    registry.add(TGroupExtensions6.fourthExtension);
    registry.add(TGroupExtensions6.auxExtension);
    registry.add(TGroupExtensions6.sixthExtension);
    registry.add(TGroupExtensions6.seventhExtension);
    registry.add(TGroupExtensions6.pageInfo2Extension);
    registry.add(TGroupExtensions6.GROUP);
    registry.add(TGroupExtensions6.eventMessageExtension);
    registry.add(TGroupExtensions6.pageDescriptorExtension);
    registry.add(TGroupExtensions6.countMessageExtension);
    registry.add(TGroupExtensions6.policyExtension);
    registry.add(TGroupExtensions6.headerExtension);
    registry.add(TGroupExtensions6.record2Extension);
    registry.add(TGroupExtensions6.recordExtension);
    registry.add(TGroupExtensions6.countsExtension);
    registry.add(TGroupExtensions6.configExtension);
    registry.add(TGroupExtensions6.intPairExtension);
    registry.add(TGroupExtensions6.noticeExtension);
    registry.add(TGroupExtensions6.progressExtension);
    registry.add(TGroupExtensions6.markerExtension);
    registry.add(TGroupExtensions6.uint32PairExtension);
    registry.add(TGroupExtensions6.uint32ValueExtension);
    registry.add(TGroupExtensions6.idName);
  }
  /**
   * Numbers 500 to 524 below each belong to exactly one extension of TGroupMessage. Reusing or
   * changing a number makes existing serialized data decode as the wrong type.
   */
  public static final int GROUP_FIELD_NUMBER = 500;
  
  /**
   * Singular message extension of TGroupMessage with field number 500 and value type EmptyMessage.
   * Reading it when it is absent returns EmptyMessage's default instance.
   */
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      EmptyMessage> IF_EXTENSION = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage.getDefaultInstance(),
          EmptyMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.GROUP_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          EmptyMessage.class);
  public static final int SECOND_EXTENSION_NUMBER = 501;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      DataMessage> secondExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          DataMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.SECOND_EXTENSION_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          DataMessage.class);
  public static final int TAG_502 = 502;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      GroupRef> thirdExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          GroupRef.getDefaultInstance(),
          GroupRef.getDefaultInstance(),
          null,
          TGroupExtensions6.TAG_502,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          GroupRef.class);
  public static final int CHANNEL_NUMBER_503 = 503;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      ChannelMessage> fourthExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          ChannelMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.CHANNEL_NUMBER_503,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          ChannelMessage.class);
  public static final int EXTENSION_NUMBER_504 = 504;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      AuxMessage> auxExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          AuxMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_504,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          AuxMessage.class);
  public static final int ASSET_NUMBER = 505;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      EmptyMessage2> sixthExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          EmptyMessage2.getDefaultInstance(),
          null,
          TGroupExtensions6.ASSET_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          EmptyMessage2.class);
  public static final int EXTENSION_NUMBER_506 = 506;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      PageLimit> seventhExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageLimit.getDefaultInstance(),
          PageLimit.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_506,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          PageLimit.class);
  public static final int EXTENSION_NUMBER_507 = 507;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      PageInfo2> pageInfo2Extension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageInfo2.getDefaultInstance(),
          PageInfo2.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_507,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          PageInfo2.class);
  public static final int EXTENSION_NUMBER_508 = 508;
  
  /**
   * This extension, named GROUP, uses number 508 (EXTENSION_NUMBER_508), not GROUP_FIELD_NUMBER.
   */
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Status> GROUP = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Status.getDefaultInstance(),
          Status.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_508,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Status.class);
  public static final int EXTENSION_NUMBER_509 = 509;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      EventMessage> eventMessageExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          EventMessage.getDefaultInstance(),
          EventMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_509,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          EventMessage.class);
  public static final int EXTENSION_NUMBER_510 = 510;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      PageDescriptor> pageDescriptorExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageDescriptor.getDefaultInstance(),
          PageDescriptor.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_510,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          PageDescriptor.class);
  public static final int EXTENSION_NUMBER_511 = 511;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      CountMessage> countMessageExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          CountMessage.getDefaultInstance(),
          CountMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_511,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          CountMessage.class);
  public static final int EXTENSION_NUMBER_512 = 512;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      TGroupPolicy> policyExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          TGroupPolicy.defaultInstance(),
          TGroupPolicy.defaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_512,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          TGroupPolicy.class);
  public static final int EXTENSION_NUMBER_513 = 513;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      TGroupHeader> headerExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          TGroupHeader.defaultInstance(),
          TGroupHeader.defaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_513,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          TGroupHeader.class);
  public static final int EXTENSION_NUMBER_514 = 514;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Record2> record2Extension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Record2.getDefaultInstance(),
          Record2.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_514,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Record2.class);
  public static final int EXTENSION_NUMBER_515 = 515;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Record> recordExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Record.getDefaultInstance(),
          Record.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_515,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Record.class);
  public static final int EXTENSION_NUMBER_516 = 516;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Counts> countsExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Counts.getDefaultInstance(),
          Counts.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_516,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Counts.class);
  public static final int EXTENSION_NUMBER_517 = 517;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Header2> configExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Header2.getDefaultInstance(),
          Header2.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_517,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Header2.class);
  public static final int EXTENSION_NUMBER_518 = 518;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      IntPair> intPairExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          IntPair.getDefaultInstance(),
          IntPair.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_518,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          IntPair.class);
  public static final int EXTENSION_NUMBER_519 = 519;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      LabeledRecord> noticeExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          LabeledRecord.getDefaultInstance(),
          LabeledRecord.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_519,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          LabeledRecord.class);
  public static final int EXTENSION_NUMBER_520 = 520;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Progress> progressExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Progress.getDefaultInstance(),
          Progress.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_520,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Progress.class);
  public static final int EXTENSION_NUMBER_521 = 521;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      Marker> markerExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          Marker.getDefaultInstance(),
          Marker.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_521,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          Marker.class);
  public static final int EXTENSION_NUMBER_522 = 522;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      UInt32PairMessage> uint32PairExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          UInt32PairMessage.getDefaultInstance(),
          UInt32PairMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_522,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          UInt32PairMessage.class);
  public static final int EXTENSION_NUMBER_523 = 523;
  
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      UInt32ValueMessage> uint32ValueExtension = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          UInt32ValueMessage.getDefaultInstance(),
          UInt32ValueMessage.getDefaultInstance(),
          null,
          TGroupExtensions6.EXTENSION_NUMBER_523,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          UInt32ValueMessage.class);
  public static final int IDNAME_FIELD_NUMBER = 524;
  
  /**
   * Extension 524 carries an IdName message inside a TGroupMessage.
   */
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      IdName> idName = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          IdName.getDefaultInstance(),
          IdName.getDefaultInstance(),
          null,
          TGroupExtensions6.IDNAME_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          IdName.class);
  /**
   * Read view shared by IdName and its builder. Both fields are optional, so check
   * hasId()/hasName() to tell an unset field from one set to 0 or "".
   */
  public interface IdNameOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

    /**
     * optional uint32 id = 1;
     */
    boolean hasId();

    /**
     * optional uint32 id = 1;
     */
    int getId();

    boolean hasName();
    /**
     * <code>optional string name = 2;</code>
     */
    String getName();
    /**
     * <code>optional string name = 2;</code>
     */
    com.google.protobuf.ByteString
        getNameBytes();
  }
  /**
   * Message with an optional uint32 id (field 1) and an optional string name (field 2). Instances
   * are changed only through the private setters, which IdNameBuilder reaches after copyOnWrite().
   */
  public static final class IdName extends
      com.google.protobuf.GeneratedMessageLite<
          IdName, IdName.IdNameBuilder> implements
          IdNameOrBuilder {
    /**
     * name_ starts as "" rather than null, so getName() and getSerializedSize() never see null on
     * a fresh instance.
     */
    private IdName() {
      name_ = "";
    }

    /**
     * Presence bits: 0x00000001 means id was set and 0x00000002 means name was set. The getters
     * ignore these bits, and only the has* methods, writeTo and getSerializedSize read them.
     */
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * optional uint32 id = 1;
     */
    @Override
    public boolean hasId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * optional uint32 id = 1;
     */
    @Override
    public int getId() {
      // The uint32 value is held in a Java int, so values above 2147483647 read back as negative.
      // For example, 4294967295 on the wire is returned as -1.
      return id_;
    }
    /**
     * optional uint32 id = 1;
     */
    private void setId(int value) {
      bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * optional uint32 id = 1;
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // The bit is cleared and the value is reset together, so a cleared id is neither written nor
      // reported as 0 by hasId().
      id_ = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>optional string name = 2;</code>
     */
    @Override
    public boolean hasName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string name = 2;</code>
     */
    @Override
    public String getName() {
      return name_;
    }
    /**
     * <code>optional string name = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      // A new UTF-8 ByteString is built on every call. Callers that need the bytes repeatedly
      // should keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void setName(
        String value) {
      // Null is rejected before the presence bit is set, so a failed call leaves the message
      // unchanged.
      if (value == null) { throw new NullPointerException();  }
      bitField0_ |= 0x00000002;
      name_ = value;
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // This resets to the default instance's name, which the constructor sets to "".
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      // The bytes are decoded as UTF-8 here. No check is made that they are well-formed UTF-8.
      name_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in ascending field-number order, and only when their presence bit is
      // set, so a default value that was never set adds no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getName());
      }
      // Unknown fields kept from parsing are written back after the known ones, so they survive a
      // round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. The cached value is reused after that, so it
      // stays correct only while the instance is no longer changed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For example, id 1 costs 2 bytes: 1 tag byte plus a 1-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeUInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getName());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static IdName parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IdName parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IdName parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IdName parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IdName parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IdName parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IdName parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static IdName parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static IdName parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IdName parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static IdNameBuilder newBuilder() {
      // The builder starts from the immutable default instance. Its first setter copies it through
      // copyOnWrite().
      return (IdNameBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    public static IdNameBuilder newBuilder(IdName prototype) {
      // Fields that are set in prototype are merged over the empty default. Unset fields stay
      // unset.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class IdNameBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IdName, IdNameBuilder> implements
        IdNameOrBuilder {
      private IdNameBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * optional uint32 id = 1;
       */
      @Override
      public boolean hasId() {
        return instance.hasId();
      }
      /**
       * optional uint32 id = 1;
       */
      @Override
      public int getId() {
        return instance.getId();
      }
      /**
       * optional uint32 id = 1;
       */
      public IdNameBuilder setId(int value) {
        // copyOnWrite() must run before every change. Otherwise an IdName already returned by
        // build() would be changed in place.
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      /**
       * optional uint32 id = 1;
       */
      public IdNameBuilder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      /**
       * <code>optional string name = 2;</code>
       */
      @Override
      public boolean hasName() {
        return instance.hasName();
      }
      /**
       * <code>optional string name = 2;</code>
       */
      @Override
      public String getName() {
        return instance.getName();
      }
      /**
       * <code>optional string name = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>optional string name = 2;</code>
       */
      public IdNameBuilder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>optional string name = 2;</code>
       */
      public IdNameBuilder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>optional string name = 2;</code>
       */
      public IdNameBuilder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IdName();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new IdNameBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          IdName other = (IdName) arg1;
          // The visitor decides each field from both presence flags. With the merge visitor, a
          // field set in other overwrites this one.
          id_ = visitor.visitInt(hasId(), id_,
              other.hasId(), other.id_);
          name_ = visitor.visitString(hasName(), name_,
              other.hasName(), other.name_);
          // Presence bits are ORed only when merging, so a merged-in field also becomes present
          // here. Other visitors leave the bits alone.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              // readTag() returns 0 at end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unrecognised tags are kept as unknown fields. A false result, such as at an
                  // end-group tag, stops parsing this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (field 1 << 3) | wire type 0 (varint), which is the id.
                case 8: {
                  bitField0_ |= 0x00000001;
                  id_ = input.readUInt32();
                  break;
                }
                // Tag 18 is (field 2 << 3) | wire type 2 (length-delimited), which is the name. A
                // tag that matches neither goes to the default case, whatever the order of the
                // case labels.
                case 18: {
                  // The string is read before the bit is set, so if the read fails hasName() stays
                  // false.
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  name_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException and carry the partly filled message.
            // Plain IOExceptions are first turned into InvalidProtocolBufferException for the same
            // purpose.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile, so a thread that sees it non-null
          // also sees a fully built parser.
          if (PARSER == null) {    synchronized (TGroupExtensions6.IdName.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<IdName>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final IdName DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new IdName();
      // The shared default instance is made immutable once, when the class is loaded. Every
      // builder and parser starts from it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IdName getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IdName> PARSER;

    public static com.google.protobuf.Parser<IdName> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
