/*
 * Declares protobuf-lite extensions of RalteDorTGroupBase.BuddyNotify at field numbers 500 through
 * 525, together with message classes, most of which serve as their values. registerAllExtensions
 * adds all 26 to an ExtensionRegistryLite, and a BuddyNotify parse needs that registry to decode
 * those fields as typed messages instead of leaving them as unknown bytes. Every message class
 * follows one shape: an immutable DEFAULT_INSTANCE built during class initialization, a presence
 * bit for each optional field, a writeTo and a memoized getSerializedSize that walk the fields in
 * number order, static parse helpers that delegate to GeneratedMessageLite, and a dynamicMethod
 * switch through which the library creates, merges and parses instances and builds a parser
 * lazily. Builders change a copy made by copyOnWrite and call the message's private setters. In
 * several classes the accessor names differ from the field names, so the field a method reads is
 * shown by its body.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.InputStream;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * Holds only static members: the extension descriptors and the nested message types. When the
 * class loads, the extension constants are initialized in declaration order, and each one makes
 * its value class initialize, so every DEFAULT_INSTANCE exists before any extension can be read.
 */
public final class TGroupExtensions6 {
  /**
   * The private constructor blocks instantiation, since every member is static.
   */
  private TGroupExtensions6() {
  }

  /**
   * Adds the 26 extensions, one for each number from 500 through 525, to the given registry. A
   * BuddyNotify parsed with this registry exposes those fields as typed values through the
   * extension constants. Without it they stay as unknown bytes. A null registry fails with
   * NullPointerException at the first add.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    // The order of the adds does not matter, because the registry looks each extension up by its
    // containing type and field number.
    registry.add(TGroupExtensions6.IF_EXTENSION);
    registry.add(TGroupExtensions6.secondExtension);
    registry.add(TGroupExtensions6.thirdExtension);
    registry.add(TGroupExtensions6.fourthExtension);
    registry.add(TGroupExtensions6.auxExtension);
    registry.add(TGroupExtensions6.sixthExtension);
    registry.add(TGroupExtensions6.seventhExtension);
    registry.add(TGroupExtensions6.pageInfo2Extension);
    // GROUP is the extension at number 508, with Status values. It has no link to
    // GROUP_FIELD_NUMBER, which is 500 and belongs to IF_EXTENSION.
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
    // This constant is declared after all the nested types. Static initialization of the outer
    // class sets it, and that initialization finishes before an outside call to this method
    // starts.
    registry.add(TGroupExtensions6.PAGE_INFO3_EXTENSION);
  }
  /**
   * Number 500 on BuddyNotify. IF_EXTENSION uses it for EmptyMessage values, and the GROUP
   * extension does not.
   */
  public static final int GROUP_FIELD_NUMBER = 500;
  
  /**
   * The newSingularGeneratedExtension arguments are, in order: the containing type's default
   * instance, the value returned when the field is absent, the prototype used to parse the field's
   * bytes, a null enum map (the value is a message), the field number, the wire type MESSAGE and
   * the value class. So getExtension(IF_EXTENSION) on a BuddyNotify without field 500 returns
   * EmptyMessage.getDefaultInstance().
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
  
  /**
   * Field 501 carries a DataMessage. Its bytes are read by DataMessage's own parse loop, which
   * knows tags 8, 16, 24 and 34 and keeps everything else as unknown fields.
   */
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
  /**
   * Number 502, used by thirdExtension.
   */
  public static final int TAG_502 = 502;
  
  /**
   * Field 502 carries a GroupRef with id at field 1 and label at field 2. When the field is
   * absent, the value is GroupRef's default, whose label is the empty string.
   */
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
  /**
   * Number 503, used by fourthExtension.
   */
  public static final int CHANNEL_NUMBER_503 = 503;
  
  /**
   * Field 503 carries a ChannelMessage with key, value and name at field numbers 1 to 3.
   */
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
  /**
   * Number 504, used by auxExtension.
   */
  public static final int EXTENSION_NUMBER_504 = 504;
  
  /**
   * Field 504 carries an AuxMessage. The prototype comes from AuxMessage.getDefaultInstance(),
   * which returns the class's defaultInstance field.
   */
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
  /**
   * Number 505, used by sixthExtension.
   */
  public static final int ASSET_NUMBER = 505;
  
  /**
   * Field 505 carries an EmptyMessage2. That class declares no fields, so everything inside is
   * kept as unknown fields and written back unchanged.
   */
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
  /**
   * Number 506, used by seventhExtension.
   */
  public static final int EXTENSION_NUMBER_506 = 506;
  
  /**
   * Field 506 carries a PageLimit, which has one uint32 at field 1.
   */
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
  /**
   * Number 507, used by pageInfo2Extension.
   */
  public static final int EXTENSION_NUMBER_507 = 507;
  
  /**
   * Field 507 carries a PageInfo2: a uint32 id at field 1 and a string name at field 2.
   */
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
  /**
   * Number 508, used by the GROUP extension.
   */
  public static final int EXTENSION_NUMBER_508 = 508;
  
  /**
   * GROUP is the extension at 508. Its value type is Status, a message with a single uint32 at
   * field 1.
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
  /**
   * Number 509, used by eventMessageExtension.
   */
  public static final int EXTENSION_NUMBER_509 = 509;
  
  /**
   * Field 509 carries an EventMessage, which declares no fields. Its payload therefore survives
   * only as unknown fields.
   */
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
  /**
   * Number 510, used by pageDescriptorExtension.
   */
  public static final int EXTENSION_NUMBER_510 = 510;
  
  /**
   * Field 510 carries a PageDescriptor, another message without declared fields.
   */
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
  /**
   * Number 511, used by countMessageExtension.
   */
  public static final int EXTENSION_NUMBER_511 = 511;
  
  /**
   * Field 511 carries a CountMessage. Despite the name, that class declares no fields.
   */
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
  /**
   * Number 512, used by policyExtension.
   */
  public static final int EXTENSION_NUMBER_512 = 512;
  
  /**
   * Field 512 carries a TGroupPolicy. TGroupPolicy exposes its default through defaultInstance()
   * instead of getDefaultInstance(), so this call and the one for headerExtension are written
   * differently from the rest.
   */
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
  /**
   * Number 513, used by headerExtension.
   */
  public static final int EXTENSION_NUMBER_513 = 513;
  
  /**
   * Field 513 carries a TGroupHeader: sequence, count and label at fields 1 to 3. Its default is
   * reached through defaultInstance().
   */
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
  /**
   * Number 514, used by record2Extension.
   */
  public static final int EXTENSION_NUMBER_514 = 514;
  
  /**
   * Field 514 carries a Record2, which declares no fields.
   */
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
  /**
   * Number 515, used by recordExtension.
   */
  public static final int EXTENSION_NUMBER_515 = 515;
  
  /**
   * Field 515 carries a Record: three uint32 fields and a string at field 4.
   */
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
  /**
   * Number 516, used by countsExtension.
   */
  public static final int EXTENSION_NUMBER_516 = 516;
  
  /**
   * Field 516 carries a Counts. That class is package-private, so code outside app.proto can hold
   * these values but cannot name their type.
   */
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
  /**
   * Number 517, used by configExtension.
   */
  public static final int EXTENSION_NUMBER_517 = 517;
  
  /**
   * Field 517 carries a Header2 with three uint32 fields and a string at field 4.
   */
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
  /**
   * Number 518, used by intPairExtension.
   */
  public static final int EXTENSION_NUMBER_518 = 518;
  
  /**
   * Field 518 carries an IntPair, which declares no fields.
   */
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
  /**
   * Number 519, used by noticeExtension.
   */
  public static final int EXTENSION_NUMBER_519 = 519;
  
  /**
   * The value type of noticeExtension is LabeledRecord, not the Notice class declared further
   * down.
   */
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
  /**
   * Number 520, used by progressExtension.
   */
  public static final int EXTENSION_NUMBER_520 = 520;
  
  /**
   * Field 520 carries a Progress: two uint32 counters and a status string.
   */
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
  /**
   * Number 521, used by markerExtension.
   */
  public static final int EXTENSION_NUMBER_521 = 521;
  
  /**
   * Field 521 carries a Marker: uint32 fields 1 and 2 and a string at field 3.
   */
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
  /**
   * Number 522, used by uint32PairExtension.
   */
  public static final int EXTENSION_NUMBER_522 = 522;
  
  /**
   * Field 522 carries a UInt32PairMessage, which declares no fields.
   */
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
  /**
   * Number 523, used by uint32ValueExtension.
   */
  public static final int EXTENSION_NUMBER_523 = 523;
  
  /**
   * Field 523 carries a UInt32ValueMessage, which declares no fields.
   */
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
  /**
   * Number 524, used by the idName extension.
   */
  public static final int IDNAME_FIELD_NUMBER = 524;
  
  /**
   * Field 524 carries an IdName: a uint32 id at field 1 and a string name at field 2.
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
   * Read-only view shared by IdName and IdNameBuilder, so code can accept either a built message
   * or a builder in progress. The has methods tell an explicit zero or empty string apart from a
   * field that was never set.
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

    /**
     * Becomes true once a name is set or parsed, even if that name is the empty string.
     */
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
   * Immutable message with an optional uint32 at field 1 and an optional string at field 2. In
   * bitField0_, bit 0x1 marks id as present and bit 0x2 marks name. Only present fields are
   * written.
   */
  public static final class IdName extends
      com.google.protobuf.GeneratedMessageLite<
          IdName, IdName.IdNameBuilder> implements
          IdNameOrBuilder {
    /**
     * Instances are made only by the library through NEW_MUTABLE_INSTANCE and by the static block.
     * name_ starts as the empty string, so getName on an unset message returns "" rather than
     * null.
     */
    private IdName() {
      name_ = "";
    }

    /**
     * Holds the presence bits: 0x1 for id and 0x2 for name. Each setter ORs its bit in, each clear
     * ANDs it out, and the parse loop sets a bit as it reads the field.
     */
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Stores the uint32 in a Java int, so values above 2147483647 come back negative. For example,
     * 4294967295 reads as -1, yet writeUInt32 still emits the same five-byte unsigned varint.
     */
    private int id_;
    /**
     * optional uint32 id = 1;
     */
    @Override
    public boolean hasId() {
      // Tests the bit, not the value. After setId(0) this is true and field 1 is written as the
      // two bytes 08 00. A never-set id is left out entirely.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * optional uint32 id = 1;
     */
    @Override
    public int getId() {
      return id_;
    }
    /**
     * optional uint32 id = 1;
     */
    private void setId(int value) {
      // Reached only through IdNameBuilder.setId, after copyOnWrite has given the builder a copy
      // it alone owns.
      bitField0_ |= 0x00000001;
      id_ = value;
    }
    /**
     * optional uint32 id = 1;
     */
    private void clearId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets the value to 0, so getId on a cleared message matches the default instance.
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
      // Encodes name_ as UTF-8 into a new ByteString on every call; nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void setName(
        String value) {
      // Null is rejected before the bit is set, so a failed call leaves both presence and value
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
      // Takes the empty string from the default instance, so a cleared message equals one whose
      // name was never set.
      name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 2;</code>
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      // toStringUtf8 decodes the bytes; malformed UTF-8 becomes replacement characters instead of
      // raising an error.
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      name_ = value.toStringUtf8();
    }

    /**
     * Writes present fields in ascending field number, then the unknown fields kept from parsing.
     * getSerializedSize adds up exactly these pieces. A field added here must also be added there,
     * or the computed size and the bytes actually written disagree.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getName());
      }
      // Unknown fields are tags this class did not recognize when parsing. Writing them back keeps
      // them through a parse-then-write round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Nothing in this class resets the cached
      // value, so it stays valid only if the fields do not change after the first call. Built
      // messages meet this because builders change a fresh copy.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Worked size for id 150 and name "ab": field 1 takes 1 tag byte plus 2 varint bytes (3),
      // field 2 takes 1 tag, 1 length and 2 bytes (4), for a total of 7 plus any unknown fields.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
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

    /**
     * Each parse helper passes DEFAULT_INSTANCE as a template. The library creates a new mutable
     * instance, runs MERGE_FROM_STREAM on it, freezes it and returns it. Only malformed wire data
     * is rejected; missing fields simply leave their has methods false.
     */
    public static IdName parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * Overloads that take an ExtensionRegistryLite hand it to the library parse. This class's loop
     * reads only fields 1 and 2 and keeps any other tag as an unknown field.
     */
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
    /**
     * Reads the stream to its end as one message, so the stream must hold exactly one IdName and
     * nothing after it.
     */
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
    /**
     * The delimited form expects a varint length before the message bytes, which lets several
     * messages share one stream. The inherited helper returns null when the stream is already at
     * its end.
     */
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
    /**
     * Parses from the stream's current position until readTag returns 0, at the end of input or at
     * a limit the caller has pushed.
     */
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

    /**
     * Starts from DEFAULT_INSTANCE: toBuilder gets an IdNameBuilder through NEW_BUILDER and merges
     * the default into it, so every field starts unset.
     */
    public static IdNameBuilder newBuilder() {
      return (IdNameBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's set fields and unknown fields into a fresh builder. The prototype is
     * only read.
     */
    public static IdNameBuilder newBuilder(IdName prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable IdName held in the inherited instance field. Getters read it directly. Each
     * mutator first calls copyOnWrite, which swaps in a fresh copy if build() already handed the
     * current one out, so messages that were returned earlier keep their values.
     */
    public static final class IdNameBuilder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IdName, IdNameBuilder> implements
        IdNameOrBuilder {
      /**
       * The Builder superclass makes its working instance by calling NEW_MUTABLE_INSTANCE on
       * DEFAULT_INSTANCE, so the shared default is never written to.
       */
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
        // copyOnWrite has to run before the private setter. Without it, a setter called after
        // build() would change the message that build() already returned.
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
        // A null value makes the message's setName throw after copyOnWrite has run. The builder
        // then holds a fresh copy whose fields are unchanged.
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
    /**
     * This is the single entry point the lite library uses for every generic operation, chosen by
     * method. Its arms are the whole contract between this class and GeneratedMessageLite.
     */
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IdName();
        }
        // A non-null result means the message is initialized. IdName has no required fields, so
        // the check always passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Returning null is enough here: there are no repeated or map fields to freeze, and the
        // library freezes unknownFields itself.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new IdNameBuilder();
        }
        // Serves merges as well as equality and hash visits. visitInt and visitString receive each
        // side's presence and value. MergeFromVisitor takes the other side's value where it is
        // present: merging other {name "x"} into this {id 5} gives id 5 and name "x".
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          IdName other = (IdName) arg1;
          id_ = visitor.visitInt(hasId(), id_,
              other.hasId(), other.id_);
          name_ = visitor.visitString(hasName(), name_,
              other.hasName(), other.name_);
          // Presence bits are combined only for a merge, because an equals or hash visit must not
          // change this message. In the example above, bits 0x1 and 0x2 OR together to 0x3.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Fills this instance in place from the coded stream; the parsed data ends up in this
        // object's fields.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          try {
            while (!done) {
              // readTag returns 0 at the end of input or at the current length limit, and that
              // ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // The default label is listed first, but Java matches switch labels by value, so
                // tags 8 and 18 still reach their own arms. Any other tag is stored by
                // parseUnknownField. A false result, given for an end-group tag, stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint. A second tag 8
                // overwrites the first, so the last id in the input wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  id_ = input.readUInt32();
                  break;
                }
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-prefixed string. The
                // string is read before the bit is set, so a failed read leaves bit 0x2 as it was.
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  name_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Checked exceptions cannot leave dynamicMethod, so the error is wrapped in a
            // RuntimeException with this partly filled message attached. The library's parse entry
            // points unwrap it and throw the InvalidProtocolBufferException to their callers.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // A plain IOException is first turned into an InvalidProtocolBufferException, so
            // callers see one exception type for both kinds of failure.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // The value returned is not the parsed message; the caller keeps using the instance it
          // passed in.
          return DEFAULT_INSTANCE;
        }
        // Double-checked locking builds one parser per class, on first use. PARSER is volatile, so
        // a thread that sees it non-null also sees a fully built parser.
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (TGroupExtensions6.IdName.class) {
              if (PARSER == null) {
                // DefaultInstanceBasedParser parses by asking DEFAULT_INSTANCE for a new mutable
                // instance and running MERGE_FROM_STREAM on it.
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
      // Reached for any MethodToInvoke value that has no arm above.
      throw new UnsupportedOperationException();
    }


    private static final IdName DEFAULT_INSTANCE;
    static {
      // The extension constant and every builder rely on this instance being set before first use.
      // makeImmutable runs MAKE_IMMUTABLE and also locks unknownFields.
      DEFAULT_INSTANCE = new IdName();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IdName getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until GET_PARSER builds it.
     */
    private static volatile com.google.protobuf.Parser<IdName> PARSER;

    /**
     * Returns the same parser as GET_PARSER and builds it on the first call.
     */
    public static com.google.protobuf.Parser<IdName> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface shared by Marker and MarkerBuilder. As coded, hasPriority and getPriority cover
   * field 1, hasLimit and getLimit cover field 2, and hasTimeout, getTitle and getNameBytes cover
   * the string at field 3.
   */
  public interface MarkerOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasPriority();
    int getPriority();
    boolean hasLimit();
    int getLimit();

    boolean hasTimeout();
    String getTitle();
    ByteString
        getNameBytes();
  }

  /**
   * Immutable message with uint32 fields 1 and 2 and a string at field 3, stored in index_, count_
   * and label_ under presence bits 0x1, 0x2 and 0x4.
   */
  public static final class Marker extends
      GeneratedMessageLite<
          Marker, Marker.MarkerBuilder> implements
          MarkerOrBuilder {
    /**
     * label_ starts empty, so getTitle on an unset message returns "" rather than null.
     */
    private Marker() {
      label_ = "";
    }
    private int bitField0_;
    public static final int INDEX_FIELD_NUMBER = 1;
    private int index_;

    @Override
    public boolean hasPriority() {
      // Tests bit 0x1, which marks field 1 (index_) as present.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public int getPriority() {
      // Returns index_, the field 1 value. It is 0 when unset, so use hasPriority to tell an unset
      // field from an explicit 0.
      return index_;
    }

    private void setIndex(int value) {
      bitField0_ |= 0x00000001;
      index_ = value;
    }

    private void clearIndex() {
      bitField0_ = (bitField0_ & ~0x00000001);
      index_ = 0;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count_;

    @Override
    public boolean hasLimit() {
      // Bit 0x2 marks field 2, stored in count_.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public int getLimit() {
      // Returns count_. A uint32 above 2147483647 shows here as a negative int.
      return count_;
    }

    private void setCount(int value) {
      bitField0_ |= 0x00000002;
      count_ = value;
    }

    private void clearCount() {
      bitField0_ = (bitField0_ & ~0x00000002);
      count_ = 0;
    }

    public static final int LABEL_FIELD_NUMBER = 3;
    private String label_;

    @Override
    public boolean hasTimeout() {
      // Bit 0x4 marks the string at field 3. It is set even when the label is the empty string.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getTitle() {
      return label_;
    }

    @Override
    public ByteString
        getNameBytes() {
      // Builds a new UTF-8 ByteString from label_ on every call.
      return ByteString.copyFromUtf8(label_);
    }

    private void setLabel(
        String value) {
      // The null check runs before the bit is set, so a rejected call leaves the message as it
      // was.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      label_ = value;
    }

    private void clearLabel() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Takes the empty default through getTitle on the default instance.
      label_ = getDefaultInstance().getTitle();
    }

    private void setLabelBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      // Decodes as UTF-8; malformed sequences are replaced, not rejected.
      label_ = value.toStringUtf8();
    }

    /**
     * Writes fields 1, 2 and 3 in order, each only if its bit is set, followed by the unknown
     * fields. Index 1, count 2 and label "a" give the bytes 08 01 10 02 1A 01 61.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getTitle());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Caches the total, with -1 meaning not yet computed. For the example above the sum is 2 + 2
      // + 3 = 7 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, count_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getTitle());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The parse helpers delegate to GeneratedMessageLite with DEFAULT_INSTANCE as the template.
     * Fields missing from the input stay unset and cause no error.
     */
    public static Marker parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Marker parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Marker parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Marker parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Marker parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message. Returns null when the stream has no bytes left
     * at the start.
     */
    public static Marker parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Marker parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Marker parseFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The library picks the arm; each arm works as in the other message classes of this file.
     */
    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Marker();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new MarkerBuilder();
        }
        // Presence comes from hasPriority, hasLimit and hasTimeout, the bit tests for fields 1, 2
        // and 3. A merge therefore takes the other message's value exactly where its bit is set.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Marker other = (Marker) arg1;
          index_ = visitor.visitInt(
              hasPriority(), index_,
              other.hasPriority(), other.index_);
          count_ = visitor.visitInt(
              hasLimit(), count_,
              other.hasLimit(), other.count_);
          label_ = visitor.visitString(
              hasTimeout(), label_,
              other.hasTimeout(), other.label_);
          // Bits are merged only for MergeFromVisitor; other visitors leave this message's state
          // alone.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Here the try sits inside the loop, so each tag read has its own handler. The result is
        // the same as elsewhere: the first failure ends parsing.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // An unrecognized tag is kept as unknown. A false result, for an end-group tag,
                  // ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is field 1 as a varint (into index_), tag 16 is field 2 as a varint (into
                // count_), and tag 26 is field 3 length-delimited (into label_). A repeated tag
                // overwrites, so the last one wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  index_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  count_ = input.readUInt32();
                  break;
                }
                // The string is read before the bit is set, so an exception from readString leaves
                // bit 0x4 and label_ unchanged.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  label_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The error is wrapped because dynamicMethod cannot throw checked exceptions; the
              // partly filled message goes along with it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // When the parse loop above ends, control falls into this arm, so MERGE_FROM_STREAM also
        // returns DEFAULT_INSTANCE. The parsed values are in this instance's fields.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // One parser per class, built lazily under the class lock. The volatile field makes the
          // finished parser visible to other threads.
          if (PARSER == null) {
            synchronized (Marker.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Marker>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    private static volatile Parser<Marker> PARSER;
    /**
     * Set and frozen in the static block below. PARSER needs no starting value and stays null
     * until GET_PARSER runs.
     */
    private static final Marker DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Marker();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static Marker getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<Marker> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Each mutator calls copyOnWrite first, so a message already returned by build() does not
     * change. Getters read the working copy directly.
     */
    public static final class MarkerBuilder extends
        Builder<
            Marker, MarkerBuilder> implements
            MarkerOrBuilder {
      private MarkerBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }

      @Override
      public int getPriority() {
        return instance.getPriority();
      }

      /**
       * Sets field 1, which is read back through getPriority.
       */
      public MarkerBuilder setIndex(int value) {
        copyOnWrite();
        instance.setIndex(value);
        return this;
      }

      public MarkerBuilder clearIndex() {
        copyOnWrite();
        instance.clearIndex();
        return this;
      }

      @Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }

      @Override
      public int getLimit() {
        return instance.getLimit();
      }

      /**
       * Sets field 2, which is read back through getLimit.
       */
      public MarkerBuilder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public MarkerBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public boolean hasTimeout() {
        return instance.hasTimeout();
      }

      @Override
      public String getTitle() {
        return instance.getTitle();
      }

      @Override
      public ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }

      /**
       * Sets field 3, which is read back through getTitle. A null value throws
       * NullPointerException.
       */
      public MarkerBuilder setLabel(
          String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }

      public MarkerBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }

      public MarkerBuilder setLabelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }
    /**
     * Returns an empty builder with all three presence bits clear.
     */
    public static MarkerBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a fresh builder merged with prototype: only fields whose bits are set are copied,
     * along with the prototype's unknown fields.
     */
    public static MarkerBuilder newBuilderFrom(Marker prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }

  /**
   * Read interface for Progress and its builder: total at field 1, done at field 2 and a status
   * string at field 3, each with a presence test.
   */
  public interface ProgressOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasTotal();
    int getTotal();
    boolean hasDone();
    int getDone();
    boolean hasStatus();
    String getStatus();
    ByteString
        getStatusBytes();
  }

  /**
   * Immutable message with two uint32 counters and a status string, under presence bits 0x1, 0x2
   * and 0x4.
   */
  public static final class Progress extends
      GeneratedMessageLite<
          Progress, Progress.ProgressBuilder> implements
          ProgressOrBuilder {
    private Progress() {
      // status_ starts empty, matching the default instance.
      status_ = "";
    }
    private int bitField0_;
    public static final int TOTAL_FIELD_NUMBER = 1;
    private int total_;

    @Override
    public boolean hasTotal() {
      // Becomes true after setTotal or a parsed tag 8, including when the value is 0.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public int getTotal() {
      // Returns 0 when unset. Large uint32 values show as negative ints.
      return total_;
    }

    private void setTotal(int value) {
      bitField0_ |= 0x00000001;
      total_ = value;
    }

    private void clearTotal() {
      bitField0_ = (bitField0_ & ~0x00000001);
      total_ = 0;
    }

    public static final int DONE_FIELD_NUMBER = 2;
    /**
     * This field done_ is separate from the local done flag that controls the parse loop below.
     */
    private int done_;

    @Override
    public boolean hasDone() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public int getDone() {
      return done_;
    }

    private void setDone(int value) {
      bitField0_ |= 0x00000002;
      done_ = value;
    }

    private void clearDone() {
      bitField0_ = (bitField0_ & ~0x00000002);
      done_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 3;
    private String status_;

    @Override
    public boolean hasStatus() {
      // Bit 0x4 marks the status string as present.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getStatus() {
      return status_;
    }

    @Override
    public ByteString
        getStatusBytes() {
      // Builds a new ByteString on every call.
      return ByteString.copyFromUtf8(status_);
    }

    private void setStatus(
        String value) {
      // Null is refused before anything changes.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      status_ = value;
    }

    private void clearStatus() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Returns the field to "" by way of the default instance.
      status_ = getDefaultInstance().getStatus();
    }

    private void setStatusBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      status_ = value.toStringUtf8();
    }

    /**
     * Writes present fields in number order, then the unknown fields. getSerializedSize must match
     * this piece for piece.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, total_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, done_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getStatus());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Worked size for total 300, done set to 0 and status unset: field 1 takes 1 + 2 = 3 bytes
      // and field 2 takes 1 + 1 = 2 bytes, for 5 plus unknown fields. The total is cached after
      // the first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, total_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, done_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getStatus());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse helper delegates to the library with DEFAULT_INSTANCE as the template.
     */
    public static Progress parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Progress parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Progress parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Progress parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Progress parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed form; returns null if the stream is already exhausted.
     */
    public static Progress parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseDelimitedFrom(
        InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Progress parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Progress parseFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Progress();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new ProgressBuilder();
        }
        case VISIT: {
          // Presence for each field comes from its has method, so a merge copies total, done and
          // status only where the other message set them.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Progress other = (Progress) arg1;
          total_ = visitor.visitInt(
              hasTotal(), total_,
              other.hasTotal(), other.total_);
          done_ = visitor.visitInt(
              hasDone(), done_,
              other.hasDone(), other.done_);
          status_ = visitor.visitString(
              hasStatus(), status_,
              other.hasStatus(), other.status_);
          // The presence bits are ORed only when merging.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // This local done ends the loop. The field done_ changes only when tag 16 is read.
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
                // Tag 8 goes to total_, 16 to done_ and 26 to status_. The low three bits of a tag
                // are the wire type: 0 for a varint, 2 for length-delimited.
                case 8: {
                  bitField0_ |= 0x00000001;
                  total_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  done_ = input.readUInt32();
                  break;
                }
                // readString runs before the bit is set, so a failed read leaves bit 0x4 off.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  status_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped with the unfinished message attached; the library's parse entry points
              // rethrow the cause.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM falls into this arm after its loop, so both return DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser built once under the class lock.
          if (PARSER == null) {
            synchronized (Progress.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<Progress>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }
    private static volatile Parser<Progress> PARSER;
    /**
     * Assigned and frozen in the static block that follows.
     */
    private static final Progress DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Progress();
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static Progress getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    public static Parser<Progress> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * Builder over a mutable Progress; every mutator copies first when needed.
     */
    public static final class ProgressBuilder extends
        Builder<
            Progress, ProgressBuilder> implements
            ProgressOrBuilder {
      private ProgressBuilder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasTotal() {
        return instance.hasTotal();
      }

      @Override
      public int getTotal() {
        return instance.getTotal();
      }

      /**
       * copyOnWrite runs before every change. The chained return allows
       * newBuilder().setTotal(10).setDone(3).build().
       */
      public ProgressBuilder setTotal(int value) {
        copyOnWrite();
        instance.setTotal(value);
        return this;
      }

      public ProgressBuilder clearTotal() {
        copyOnWrite();
        instance.clearTotal();
        return this;
      }

      @Override
      public boolean hasDone() {
        return instance.hasDone();
      }

      @Override
      public int getDone() {
        return instance.getDone();
      }

      public ProgressBuilder setDone(int value) {
        copyOnWrite();
        instance.setDone(value);
        return this;
      }

      public ProgressBuilder clearDone() {
        copyOnWrite();
        instance.clearDone();
        return this;
      }

      @Override
      public boolean hasStatus() {
        return instance.hasStatus();
      }

      @Override
      public String getStatus() {
        return instance.getStatus();
      }

      @Override
      public ByteString
          getStatusBytes() {
        return instance.getStatusBytes();
      }

      /**
       * A null status throws after copyOnWrite, and the fields stay as they were.
       */
      public ProgressBuilder setStatus(
          String value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }

      public ProgressBuilder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }

      public ProgressBuilder setStatusBytes(
          ByteString value) {
        copyOnWrite();
        instance.setStatusBytes(value);
        return this;
      }
    }
    /**
     * Returns an empty builder.
     */
    public static ProgressBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder prefilled with the prototype's set fields.
     */
    public static ProgressBuilder newBuilderFrom(Progress prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  }

    /**
     * Read interface for Header2. As coded, getLimit reads field 1, getTimeout field 2,
     * getPriority field 3 and getTitle the string at field 4. Each is paired with the has method
     * of the same suffix.
     */
    public interface HeaderOrBuilder extends MessageLiteOrBuilder {
        int getLimit();

        int getPriority();

        int getTimeout();

        String getTitle();

        ByteString getTitleBytes();

        boolean hasLimit();

        boolean hasPriority();

        boolean hasTimeout();

        boolean hasTitle();
    }

    /**
     * Immutable message with three uint32 fields, stored in first, second and third, and a string
     * at field 4. bitField uses 1, 2, 4 and 8 as the presence bits for fields 1 to 4.
     */
    public static final class Header2 extends GeneratedMessageLite<Header2, Header2.Builder> implements HeaderOrBuilder {
        public static final int SECOND_FIELD_NUMBER = 2;
        public static final int FIRST_FIELD_NUMBER = 1;
        public static final int THIRD_FIELD_NUMBER = 3;
        public static final int NAME_FIELD_NUMBER = 4;
        /**
         * Has no initializer; the static block near the end of the class sets and freezes it.
         */
        private static final Header2 DEFAULT_INSTANCE;
        private static volatile Parser<Header2> PARSER;
        private int bitField;
        private int first;
        private int second;
        private int third;
        /**
         * The empty-string initializer runs on every construction, so new instances and the
         * default both start with "" rather than null.
         */
        private String name_ = "";

        private Header2() {
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasLimit() {
            // Bit 1 marks field 1, stored in first.
            return (this.bitField & 1) == 1;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getLimit() {
            return this.first;
        }

        private void setFirst(int value) {
            this.bitField |= 1;
            this.first = value;
        }

        private void clearFirst() {
            // -2 is ~1 in two's complement (all ones except the lowest bit), so this clears bit 1
            // only. The other clears use -3, -5 and -9 the same way for bits 2, 4 and 8.
            this.bitField &= -2;
            this.first = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasTimeout() {
            // Bit 2 marks field 2, stored in second.
            return (this.bitField & 2) == 2;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getTimeout() {
            return this.second;
        }

        private void setSecond(int value) {
            this.bitField |= 2;
            this.second = value;
        }

        private void clearSecond() {
            this.bitField &= -3;
            this.second = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasPriority() {
            // Bit 4 marks field 3, stored in third.
            return (this.bitField & 4) == 4;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public int getPriority() {
            return this.third;
        }

        private void setThird(int value) {
            this.bitField |= 4;
            this.third = value;
        }

        private void clearThird() {
            this.bitField &= -5;
            this.third = 0;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public boolean hasTitle() {
            // Bit 8 marks the string at field 4.
            return (this.bitField & 8) == 8;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public String getTitle() {
            return this.name_;
        }

        @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 8;
            this.name_ = value;
        }

        private void clearName() {
            this.bitField &= -9;
            // The default's getTitle returns "", so a cleared field matches one that was never
            // set.
            this.name_ = getDefaultInstance().getTitle();
        }

        private void setNameBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField |= 8;
            // Decodes the bytes as UTF-8.
            this.name_ = value.toStringUtf8();
        }

        /**
         * Field 4 is written from getTitle, the same value that getSerializedSize measures.
         */
        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField & 1) == 1) {
                output.writeUInt32(1, this.first);
            }
            if ((this.bitField & 2) == 2) {
                output.writeUInt32(2, this.second);
            }
            if ((this.bitField & 4) == 4) {
                output.writeUInt32(3, this.third);
            }
            if ((this.bitField & 8) == 8) {
                output.writeString(4, getTitle());
            }
            this.unknownFields.writeTo(output);
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 means the size has not been computed yet.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField & 1) == 1) {
                // Assigns instead of adding because size2 is still 0 at this point. Example: first
                // 1 and title "hi" give 2 + 4 = 6 bytes plus unknown fields.
                size2 = CodedOutputStream.computeUInt32Size(1, this.first) + 0;
            }
            if ((this.bitField & 2) == 2) {
                size2 += CodedOutputStream.computeUInt32Size(2, this.second);
            }
            if ((this.bitField & 4) == 4) {
                size2 += CodedOutputStream.computeUInt32Size(3, this.third);
            }
            if ((this.bitField & 8) == 8) {
                size2 += CodedOutputStream.computeStringSize(4, getTitle());
            }
            // Unknown fields are added last, and then the total is cached.
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size3;
            return size3;
        }

        /**
         * Named parse helpers; each delegates to GeneratedMessageLite.parseFrom with
         * DEFAULT_INSTANCE as the template.
         */
        public static Header2 fromByteString(ByteString data) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Header2 fromByteStringWithRegistry(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Header2 fromBytes(byte[] data) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Header2 fromBytesWithRegistry(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Header2 fromStream(InputStream input) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromStreamWithRegistry(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length before the message. Returns null if the stream is empty at the
         * start.
         */
        public static Header2 fromDelimitedStream(InputStream input) throws IOException {
            return (Header2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromDelimitedStreamWithRegistry(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Header2 fromCodedStream(CodedInputStream input) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Header2 fromCodedStreamWithRegistry(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Header2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns an empty Builder made from the default instance.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Returns a Builder merged with prototype's set fields and unknown fields.
         */
        public static Builder newBuilderFrom(Header2 prototype) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Each method casts the inherited instance to Header2 and forwards to it; setters call
         * copyOnWrite first. The private constructor at the end of the class body is reached only
         * through NEW_BUILDER.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Header2, Builder> implements HeaderOrBuilder {
            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasLimit() {
                return ((Header2) this.instance).hasLimit();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getPriority() {
                return ((Header2) this.instance).getPriority();
            }

            /**
             * Sets field 1, which is read back through getLimit.
             */
            public Builder setFirst(int value) {
                copyOnWrite();
                ((Header2) this.instance).setFirst(value);
                return this;
            }

            public Builder clearFirst() {
                copyOnWrite();
                ((Header2) this.instance).clearFirst();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasTimeout() {
                return ((Header2) this.instance).hasTimeout();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getLimit() {
                return ((Header2) this.instance).getLimit();
            }

            /**
             * Sets field 2, which is read back through getTimeout.
             */
            public Builder setSecond(int value) {
                copyOnWrite();
                ((Header2) this.instance).setSecond(value);
                return this;
            }

            public Builder clearSecond() {
                copyOnWrite();
                ((Header2) this.instance).clearSecond();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasPriority() {
                return ((Header2) this.instance).hasPriority();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public int getTimeout() {
                return ((Header2) this.instance).getTimeout();
            }

            /**
             * Sets field 3, which is read back through getPriority.
             */
            public Builder setThird(int value) {
                copyOnWrite();
                ((Header2) this.instance).setThird(value);
                return this;
            }

            public Builder clearThird() {
                copyOnWrite();
                ((Header2) this.instance).clearThird();
                return this;
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public boolean hasTitle() {
                return ((Header2) this.instance).hasTitle();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public String getTitle() {
                return ((Header2) this.instance).getTitle();
            }

            @Override // app.proto.TGroupExtensions6.HeaderOrBuilder
            public ByteString getTitleBytes() {
                return ((Header2) this.instance).getTitleBytes();
            }

            /**
             * Sets field 4. A null value throws after copyOnWrite.
             */
            public Builder setName(String value) {
                copyOnWrite();
                ((Header2) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((Header2) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((Header2) this.instance).setNameBytes(value);
                return this;
            }

            private Builder() {
                super(Header2.DEFAULT_INSTANCE);
            }
        }

        /**
         * Every arm returns directly except MERGE_FROM_STREAM, which breaks out and reaches the
         * return after the switch.
         */
        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Header2();
                // No required fields, so the result is always non-null, which means initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Header2 other = (Header2) arg1;
                    // Presence for first comes from hasLimit, for second from hasTimeout and for
                    // third from hasPriority: the bit tests for fields 1, 2 and 3.
                    this.first = visitor.visitInt(hasLimit(), this.first, other.hasLimit(), other.first);
                    this.second = visitor.visitInt(hasTimeout(), this.second, other.hasTimeout(), other.second);
                    this.third = visitor.visitInt(hasPriority(), this.third, other.hasPriority(), other.third);
                    this.name_ = visitor.visitString(hasTitle(), this.name_, other.hasTitle(), other.name_);
                    // The bits are ORed only for a merge, never for equality or hash visits.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 means end of input and stops the loop. Otherwise the
                            // if-chain picks the field by tag: 8, 16 and 24 are fields 1 to 3 as
                            // varints, and 34 is field 4, length-delimited.
                            if (tag != 0) {
                                if (tag == 8) {
                                    this.bitField |= 1;
                                    this.first = input.readUInt32();
                                } else if (tag == 16) {
                                    this.bitField |= 2;
                                    this.second = input.readUInt32();
                                } else if (tag == 24) {
                                    this.bitField |= 4;
                                    this.third = input.readUInt32();
                                } else if (tag == 34) {
                                    // The string is read before bit 8 is set, so a failed read
                                    // changes neither bit nor value.
                                    String bs = input.readString();
                                    this.bitField |= 8;
                                    this.name_ = bs;
                                } else if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            } else {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch so the method returns DEFAULT_INSTANCE at its end. The
                    // parsed values are in this instance.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Header2.class) {
                            if (PARSER == null) {
                                // Built once, lazily, under the class lock, and published through
                                // the volatile field.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any other method value is unsupported.
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // Builds and freezes the shared default before any builder or parse helper can read
            // it.
            Header2 defaultInstance = new Header2();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Header2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Header2> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Accessors of {@link Counts}: three uint32 fields.
   */
  public interface CountsOrBuilder extends MessageLiteOrBuilder {

    /**
     * The methods are listed out of order; getFirst, getSecond and getThird pair with hasFirst,
     * hasSecond and hasThird for fields 1 to 3.
     */
    int getSecond();
    int getFirst();
    boolean hasFirst();
    boolean hasThird();
    boolean hasSecond();
    int getThird();
  }

  /**
   * Package-private. Outside app.proto the type cannot be named, but values from countsExtension
   * can still be held through the public CountsOrBuilder.
   */
  static final class Counts extends
          GeneratedMessageLite<Counts,Counts.Builder> implements CountsOrBuilder {
    public static final int SECOND_FIELD_NUMBER = 2;
    /**
     * Lower-case parser field, filled in lazily by GET_PARSER; volatile for the double-checked
     * build.
     */
    private static volatile Parser<Counts> parser;
    public static final int FIRST_FIELD_NUMBER = 1;
    public static final int THIRD_FIELD_NUMBER = 3;
    /**
     * Created by its initializer. The static block that follows freezes it, and it can do so only
     * because it comes after this line in the text.
     */
    private static final Counts DEFAULT_INSTANCE = new Counts();
    private int firstValue;
    /**
     * Presence bits: 0x1, 0x2 and 0x4 for firstValue, secondValue and thirdValue.
     */
    private int bitField0;
    private int thirdValue;
    private int secondValue;

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    private Counts() {}

    @Override
    public boolean hasFirst() {
      // Tests bit 0x1 for field 1.
      return ((bitField0 & 0x00000001) == 0x00000001);
    }

    @Override
    public int getFirst() {
      return firstValue;
    }

    private void setFirst(int value) {
      bitField0 |= 0x00000001;
      firstValue = value;
    }

    private void clearFirst() {
      // Clears only bit 0x1 and resets the value to 0.
      bitField0 = (bitField0 & ~0x00000001);
      firstValue = 0;
    }

    @Override
    public boolean hasSecond() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }

    @Override
    public int getSecond() {
      return secondValue;
    }

    private void setSecond(int value) {
      bitField0 |= 0x00000002;
      secondValue = value;
    }

    private void clearSecond() {
      bitField0 = (bitField0 & ~0x00000002);
      secondValue = 0;
    }

    @Override
    public boolean hasThird() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }

    @Override
    public int getThird() {
      return thirdValue;
    }

    private void setThird(int value) {
      bitField0 |= 0x00000004;
      thirdValue = value;
    }

    private void clearThird() {
      bitField0 = (bitField0 & ~0x00000004);
      thirdValue = 0;
    }

    /**
     * Present fields go out in order 1, 2, 3, then unknown fields. First 1 and third 150 give 08
     * 01 18 96 01, five bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, firstValue);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, secondValue);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, thirdValue);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Memoized size, with -1 meaning not yet computed. For the example above it is 2 + 3 = 5.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, firstValue);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, secondValue);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, thirdValue);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The method names differ from the other classes, but the delegation to
     * GeneratedMessageLite.parseFrom with DEFAULT_INSTANCE is the same.
     */
    public static Counts parseByteString(
            ByteString data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counts parseByteString(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counts parseBytes(byte[] data)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Counts parseBytes(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Counts parseStream(InputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseStream(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Uses the inherited parseDelimitedFrom. Returns null at end of stream.
     */
    public static Counts parseDelimitedStream(InputStream input)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseDelimitedStream(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Counts parseCodedStream(CodedInputStream input)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Counts parseCodedStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Counts prototype) {
      return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Fall-through warnings are suppressed because MERGE_FROM_STREAM continues into the
     * GET_DEFAULT_INSTANCE arm.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Counts();
        }
        case IS_INITIALIZED: {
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
          Counts other = (Counts) arg1;
          // Each field's presence comes from its own has method; MergeFromVisitor keeps other's
          // value where other has it.
          firstValue = visitor.visitInt(hasFirst(), firstValue, other.hasFirst(), other.firstValue);
          secondValue = visitor.visitInt(hasSecond(), secondValue, other.hasSecond(), other.secondValue);
          thirdValue = visitor.visitInt(hasThird(), thirdValue, other.hasThird(), other.thirdValue);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
            // Merges the presence bits only when merging.
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
              try {
                  // readTag returns 0 at the end of input, which stops the loop.
                  int tag = input.readTag();
                  switch (tag) {
                      case 0:
                          done = true;
                          break;
                      // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0. A repeated tag
                      // overwrites, so the last value wins.
                      case 8: {
                          bitField0 |= 0x00000001;
                          firstValue = input.readUInt32();
                          break;
                      }
                      case 16: {
                          bitField0 |= 0x00000002;
                          secondValue = input.readUInt32();
                          break;
                      }
                      case 24: {
                          bitField0 |= 0x00000004;
                          thirdValue = input.readUInt32();
                          break;
                      }
                      // Keeps unrecognized tags as unknown fields. An end-group tag makes
                      // parseUnknownField return false and ends the loop.
                      default: {
                          if (!parseUnknownField(tag, input)) {
                              done = true;
                          }
                          break;
                      }
                  }
              } catch (InvalidProtocolBufferException e) {
                  // Wrapped so the library can rethrow an InvalidProtocolBufferException carrying
                  // the partial message.
                  throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                  throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                      .setUnfinishedMessage(this));
              }
          }
          // fall through
        }
        // Also where MERGE_FROM_STREAM ends up, so both return DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation under the class lock.
          if (parser == null) {
            synchronized (Counts.class) {
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        // Any other method value is unsupported.
        default:
          throw new UnsupportedOperationException();
      }
    }

      public static Counts getDefaultInstance() {
          return DEFAULT_INSTANCE;
      }

      public static Parser<Counts> parser() {
          return DEFAULT_INSTANCE.getParserForType();
      }

    /**
     * Builder over a mutable Counts, with copyOnWrite before each change.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Counts, Builder>
            implements CountsOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasFirst() {
        return instance.hasFirst();
      }

      @Override
      public int getFirst() {
        return instance.getFirst();
      }

      /**
       * Sets field 1 on a private copy of the message.
       */
      public Builder setFirst(int value) {
        copyOnWrite();
        instance.setFirst(value);
        return this;
      }

      public Builder clearFirst() {
        copyOnWrite();
        instance.clearFirst();
        return this;
      }

      @Override
      public boolean hasSecond() {
        return instance.hasSecond();
      }

      @Override
      public int getSecond() {
        return instance.getSecond();
      }

      public Builder setSecond(int value) {
        copyOnWrite();
        instance.setSecond(value);
        return this;
      }

      public Builder clearSecond() {
        copyOnWrite();
        instance.clearSecond();
        return this;
      }

      @Override
      public boolean hasThird() {
        return instance.hasThird();
      }

      @Override
      public int getThird() {
        return instance.getThird();
      }

      public Builder setThird(int value) {
        copyOnWrite();
        instance.setThird(value);
        return this;
      }

      public Builder clearThird() {
        copyOnWrite();
        instance.clearThird();
        return this;
      }
    }
  }

  /**
   * Accessors of {@link Record}: three uint32 fields and one string field.
   */
  public interface ItemOrBuilder extends MessageLiteOrBuilder {

    /**
     * Read interface for Record, in has/get pairs for first, second, third and name, which are
     * fields 1 to 4.
     */
    boolean hasFirst();
    int getThird();

    int getFirst();
    int getSecond();

    boolean hasName();
    boolean hasSecond();

    boolean hasThird();
    ByteString getNameBytes();

    String getName();
  }

    /**
     * Immutable message with uint32 fields 1 to 3 in firstValue, secondValue and thirdValue and a
     * string at field 4, under presence bits 0x1 to 0x8.
     */
    public static final class Record extends
            GeneratedMessageLite<Record,Record.Builder> implements ItemOrBuilder {
        public static final int FIRST_FIELD_NUMBER = 1;
        private static volatile Parser<Record> parser;
        public static final int NAME_FIELD_NUMBER = 4;
        public static final int THIRD_FIELD_NUMBER = 3;
        public static final int SECOND_FIELD_NUMBER = 2;
        /**
         * Created here; the static block below freezes it.
         */
        private static final Record DEFAULT_INSTANCE = new Record();
        private int bitField0;
        private int secondValue;
        private int thirdValue;
        private int firstValue;
        /**
         * Starts as "", so getName on an unset message is not null.
         */
        private String name = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Record() {}

        @Override
        public boolean hasFirst() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        @Override
        public int getFirst() {
            return firstValue;
        }

        private void setFirst(int value) {
            bitField0 |= 0x00000001;
            firstValue = value;
        }

        private void clearFirst() {
            bitField0 = (bitField0 & ~0x00000001);
            firstValue = 0;
        }

        @Override
        public boolean hasSecond() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        @Override
        public int getSecond() {
            return secondValue;
        }

        private void setSecond(int value) {
            bitField0 |= 0x00000002;
            secondValue = value;
        }

        private void clearSecond() {
            bitField0 = (bitField0 & ~0x00000002);
            secondValue = 0;
        }

        @Override
        public boolean hasThird() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        @Override
        public int getThird() {
            return thirdValue;
        }

        private void setThird(int value) {
            bitField0 |= 0x00000004;
            thirdValue = value;
        }

        private void clearThird() {
            bitField0 = (bitField0 & ~0x00000004);
            thirdValue = 0;
        }

        @Override
        public boolean hasName() {
            // Bit 0x8 marks the string at field 4.
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        @Override
        public String getName() {
         return   name;
        }

        @Override
        public ByteString getNameBytes() {
            // Builds a new ByteString from name on every call.
            return ByteString.copyFromUtf8(name);
        }

        private void setName(
                String value) {
            // Null is refused before the bit changes.
            if (value == null) { throw new NullPointerException(); }
            bitField0 |= 0x00000008;
            name = value;
        }

        private void clearName() {
            bitField0 = (bitField0 & ~0x00000008);
            // Reads "" from the default instance.
            name = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            bitField0 |= 0x00000008;
            name = value.toStringUtf8();
        }

        /**
         * Writes fields 1 to 4 in order, then unknown fields. First 7 and name "ok" give 08 07 22
         * 02 6F 6B.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, firstValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, secondValue);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, thirdValue);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeString(4, getName());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Memoized size. For the example above it is 2 + 4 = 6.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt32Size(1, firstValue);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, secondValue);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, thirdValue);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeStringSize(4, getName());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parse helpers that delegate to the library with DEFAULT_INSTANCE.
         */
        public static Record parseByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseByteString(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Record parseBytes(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Record parseStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed read; null at end of stream.
         */
        public static Record parseDelimitedStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseDelimitedStream(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Record parseCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Record parseCodedStream(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Record prototype) {
            return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Fall-through warnings are suppressed for the MERGE_FROM_STREAM arm, which runs into
         * GET_DEFAULT_INSTANCE.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Record();
                }
                case IS_INITIALIZED: {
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
                    Record other = (Record) arg1;
                    // MergeFromVisitor takes each value from other where other's bit is set.
                    firstValue = visitor.visitInt(hasFirst(), firstValue, other.hasFirst(), other.firstValue);
                    secondValue = visitor.visitInt(hasSecond(), secondValue, other.hasSecond(), other.secondValue);
                    thirdValue = visitor.visitInt(hasThird(), thirdValue, other.hasThird(), other.thirdValue);
                    name = visitor.visitString(hasName(), name, other.hasName(), other.name);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        // The bits are ORed only when merging.
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Loops until readTag returns 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tags 8, 16 and 24 carry varint fields 1 to 3; the last
                                // occurrence of a tag wins.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    firstValue = input.readUInt32();
                                    break;
                                }
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    secondValue = input.readUInt32();
                                    break;
                                }
                                case 24: {
                                    bitField0 |= 0x00000004;
                                    thirdValue = input.readUInt32();
                                    break;
                                }
                                // Tag 34 is field 4, length-delimited. The string is read before
                                // its bit is set.
                                case 34: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000008;
                                    name = s;
                                    break;
                                }
                                // Any other tag becomes an unknown field; a false result stops the
                                // loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                }
                // MERGE_FROM_STREAM reaches this arm after its loop, so both return
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazy parser, built once under the class lock.
                    if (parser == null) {
                        synchronized (Record.class) {
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Record> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder that forwards to a private copy of the Record.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Record, Builder>
                implements ItemOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasFirst() {
                return instance.hasFirst();
            }

            @Override
            public int getFirst() {
                return instance.getFirst();
            }

            public Builder setFirst(int value) {
                copyOnWrite();
                instance.setFirst(value);
                return this;
            }

            public Builder clearFirst() {
                copyOnWrite();
                instance.clearFirst();
                return this;
            }

            @Override
            public boolean hasSecond() {
                return instance.hasSecond();
            }

            @Override
            public int getSecond() {
                return instance.getSecond();
            }

            public Builder setSecond(int value) {
                copyOnWrite();
                instance.setSecond(value);
                return this;
            }

            public Builder clearSecond() {
                copyOnWrite();
                instance.clearSecond();
                return this;
            }

            @Override
            public boolean hasThird() {
                return instance.hasThird();
            }

            @Override
            public int getThird() {
                return instance.getThird();
            }

            public Builder setThird(int value) {
                copyOnWrite();
                instance.setThird(value);
                return this;
            }

            public Builder clearThird() {
                copyOnWrite();
                instance.clearThird();
                return this;
            }

            @Override
            public boolean hasName() {
                return instance.hasName();
            }

            @Override
            public String getName() {
                return instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * Sets field 4. A null value throws after copyOnWrite.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                instance.clearName();
                return this;
            }

            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }
        }
    }

  /**
   * Read interface for TGroupHeader and its builder.
   */
  public interface TGroupHeaderOrBuilder
      extends MessageLiteOrBuilder {

    /**
     * <code>optional uint32 sequence = 1;</code>
     */
    boolean hasSequence();
    /**
     * <code>optional uint32 sequence = 1;</code>
     */
    int getSequence();

    /**
     * <code>optional uint32 count = 2;</code>
     */
    boolean hasCount();
    /**
     * <code>optional uint32 count = 2;</code>
     */
    int getCount();

    /**
     * <code>optional string label = 3;</code>
     */
    boolean hasLabel();
    /**
     * <code>optional string label = 3;</code>
     */
    java.lang.String getLabel();
    /**
     * <code>optional string label = 3;</code>
     */
    ByteString
        getLabelBytes();
  }

  /**
   * Immutable message with sequence, count and label_ at fields 1 to 3, under presence bits 0x1,
   * 0x2 and 0x4 in bitField. Its default is reached through defaultInstance(), and its builders
   * through builder() and builderFrom().
   */
  public static final class TGroupHeader extends
      GeneratedMessageLite<
          TGroupHeader, TGroupHeader.TGroupHeaderBuilder> implements
      TGroupHeaderOrBuilder {
    private TGroupHeader() {
      // label_ starts empty, so getLabel is never null on a fresh instance.
      label_ = "";
    }
    private int bitField;
    public static final int SEQUENCE_FIELD_NUMBER = 1;
    private int sequence;
    @java.lang.Override
    public boolean hasSequence() {
      // Bit 0x1 marks sequence as present, including after an explicit 0.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public int getSequence() {
      return sequence;
    }
    private void setSequence(int value) {
      bitField |= 0x00000001;
      sequence = value;
    }
    private void clearSequence() {
      bitField = (bitField & ~0x00000001);
      // Resets the value to 0 and clears bit 0x1.
      sequence = 0;
    }

    public static final int COUNT_FIELD_NUMBER = 2;
    private int count;
    @java.lang.Override
    public boolean hasCount() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getCount() {
      return count;
    }
    private void setCount(int value) {
      bitField |= 0x00000002;
      count = value;
    }
    private void clearCount() {
      bitField = (bitField & ~0x00000002);
      count = 0;
    }

    public static final int LABEL_FIELD_NUMBER = 3;
    private java.lang.String label_;
    @java.lang.Override
    public boolean hasLabel() {
      return ((bitField & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public java.lang.String getLabel() {
      return label_;
    }
    @java.lang.Override
    public ByteString
        getLabelBytes() {
      // Builds a new UTF-8 ByteString on each call.
      return ByteString.copyFromUtf8(label_);
    }
    private void setLabel(java.lang.String value) {
      // Null is refused before the presence bit is touched.
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000004;
      label_ = value;
    }
    private void clearLabel() {
      bitField = (bitField & ~0x00000004);
      // Reads "" from defaultInstance(), the name this class uses in place of
      // getDefaultInstance().
      label_ = defaultInstance().getLabel();
    }
    private void setLabelBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000004;
      label_ = value.toStringUtf8();
    }
    /**
     * Writes present fields in number order, then unknown fields. Sequence 1, count 2 and label
     * "a" give 08 01 10 02 1A 01 61.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, sequence);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, count);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.writeString(3, getLabel());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Memoized size. For the example above it is 7 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, sequence);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, count);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getLabel());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * fromBytes takes a ByteString and fromByteArray takes a byte[]; both delegate to the library
     * parse with DEFAULT_INSTANCE.
     */
    public static TGroupHeader fromBytes(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupHeader fromBytesWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupHeader fromByteArray(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupHeader fromByteArrayWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupHeader fromStream(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first. Returns null on an empty stream.
     */
    public static TGroupHeader fromDelimitedStream(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromDelimitedStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupHeader fromCodedStream(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupHeader fromCodedStreamWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Returns an empty builder; toBuilder on the default instance gets it through NEW_BUILDER.
     */
    public static TGroupHeaderBuilder builder() {
      return (TGroupHeaderBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder with the prototype's set fields merged in.
     */
    public static TGroupHeaderBuilder builderFrom(TGroupHeader prototype) {
      return (TGroupHeaderBuilder) DEFAULT_INSTANCE.toBuilder()
          .mergeFrom(prototype);
    }
    /**
     * Fall-through warnings are suppressed, but the MERGE_FROM_STREAM arm here ends with a break.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TGroupHeader();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TGroupHeaderBuilder();
        }
        // Presence for each field comes from its has method.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          TGroupHeader other = (TGroupHeader) arg1;
          sequence = visitor.visitInt(
              hasSequence(), sequence,
              other.hasSequence(), other.sequence);
          count = visitor.visitInt(
              hasCount(), count,
              other.hasCount(), other.count);
          label_ = visitor.visitString(
              hasLabel(), label_,
              other.hasLabel(), other.label_);
          // Merges the bits only for MergeFromVisitor.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // The try wraps the whole loop, so the first error leaves both the loop and this arm.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 goes to sequence and tag 16 to count, both as varints; the last occurrence
                // wins.
                case 8: {
                  bitField |= 0x00000001;
                  sequence = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField |= 0x00000002;
                  count = input.readUInt32();
                  break;
                }
                // Tag 26 is field 3, length-delimited. The string is read before its bit is set.
                case 26: {
                  java.lang.String s = input.readString();
                  bitField |= 0x00000004;
                  label_ = s;
                  break;
                }
                // Unknown tags are kept; false, for an end-group tag, ends parsing.
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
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
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Breaks to the return after the switch, which gives DEFAULT_INSTANCE.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once under the class lock.
          if (PARSER == null) {
            synchronized (TGroupHeader.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        // Any method value without an arm is unsupported.
        default: {
          throw new UnsupportedOperationException();
        }
      }
      return DEFAULT_INSTANCE;
    }

    private static final TGroupHeader DEFAULT_INSTANCE;
    static {
      // Builds and freezes the shared default during class initialization.
      DEFAULT_INSTANCE = new TGroupHeader();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the frozen default. The headerExtension constant in the outer class takes its
     * default through this method.
     */
    public static TGroupHeader defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TGroupHeader> PARSER;

    public static Parser<TGroupHeader> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder that changes a private TGroupHeader copy.
     */
    public static final class TGroupHeaderBuilder extends
        GeneratedMessageLite.Builder<
            TGroupHeader, TGroupHeaderBuilder> implements
        TGroupHeaderOrBuilder {
      private TGroupHeaderBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      @java.lang.Override
      public boolean hasSequence() {
        return instance.hasSequence();
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      @java.lang.Override
      public int getSequence() {
        return instance.getSequence();
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      public TGroupHeaderBuilder setSequence(int value) {
        // copyOnWrite runs first, so a message already built is not changed.
        copyOnWrite();
        instance.setSequence(value);
        return this;
      }
      /**
       * <code>optional uint32 sequence = 1;</code>
       */
      public TGroupHeaderBuilder clearSequence() {
        copyOnWrite();
        instance.clearSequence();
        return this;
      }

      /**
       * <code>optional uint32 count = 2;</code>
       */
      @java.lang.Override
      public boolean hasCount() {
        return instance.hasCount();
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      @java.lang.Override
      public int getCount() {
        return instance.getCount();
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      public TGroupHeaderBuilder setCount(int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }
      /**
       * <code>optional uint32 count = 2;</code>
       */
      public TGroupHeaderBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public boolean hasLabel() {
        return instance.hasLabel();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public java.lang.String getLabel() {
        return instance.getLabel();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      @java.lang.Override
      public ByteString
          getLabelBytes() {
        return instance.getLabelBytes();
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder setLabel(
          java.lang.String value) {
        // A null label throws after copyOnWrite, and the fields stay unchanged.
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }
      /**
       * <code>optional string label = 3;</code>
       */
      public TGroupHeaderBuilder setLabelBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }

  }

  /**
   * Read interface for TGroupPolicy: timeout, priority and limit at fields 1 to 3, and title at
   * field 4.
   */
  public interface TGroupPolicyOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>optional uint32 timeout = 1;</code>
     */
    boolean hasTimeout();
    /**
     * <code>optional uint32 timeout = 1;</code>
     */
    int getTimeout();

    /**
     * <code>optional uint32 priority = 2;</code>
     */
    boolean hasPriority();
    /**
     * <code>optional uint32 priority = 2;</code>
     */
    int getPriority();

    /**
     * <code>optional uint32 limit = 3;</code>
     */
    boolean hasLimit();
    /**
     * <code>optional uint32 limit = 3;</code>
     */
    int getLimit();

    /**
     * <code>optional string title = 4;</code>
     */
    boolean hasTitle();
    /**
     * <code>optional string title = 4;</code>
     */
    java.lang.String getTitle();
    /**
     * <code>optional string title = 4;</code>
     */
    ByteString
        getTitleBytes();
  }

  /**
   * Immutable message whose four optional fields use presence bits 0x1 to 0x8 in bitField.
   */
  public static final class TGroupPolicy extends
      GeneratedMessageLite<
          TGroupPolicy, TGroupPolicy.TGroupPolicyBuilder> implements
      TGroupPolicyOrBuilder {
    private TGroupPolicy() {
      // title_ starts as "".
      title_ = "";
    }
    private int bitField;
    public static final int TIMEOUT_FIELD_NUMBER = 1;
    private int timeout;
    @java.lang.Override
    public boolean hasTimeout() {
      // Bit 0x1 marks timeout.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public int getTimeout() {
      return timeout;
    }
    private void setTimeout(int value) {
      bitField |= 0x00000001;
      timeout = value;
    }
    private void clearTimeout() {
      bitField = (bitField & ~0x00000001);
      // Clears bit 0x1 and resets the value to 0.
      timeout = 0;
    }

    public static final int PRIORITY_FIELD_NUMBER = 2;
    private int priority;
    @java.lang.Override
    public boolean hasPriority() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public int getPriority() {
      return priority;
    }
    private void setPriority(int value) {
      bitField |= 0x00000002;
      priority = value;
    }
    private void clearPriority() {
      bitField = (bitField & ~0x00000002);
      priority = 0;
    }

    public static final int LIMIT_FIELD_NUMBER = 3;
    private int limit;
    @java.lang.Override
    public boolean hasLimit() {
      // Bit 0x4 marks limit, field 3.
      return ((bitField & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public int getLimit() {
      return limit;
    }
    private void setLimit(int value) {
      bitField |= 0x00000004;
      limit = value;
    }
    private void clearLimit() {
      bitField = (bitField & ~0x00000004);
      limit = 0;
    }

    public static final int TITLE_FIELD_NUMBER = 4;
    private java.lang.String title_;
    @java.lang.Override
    public boolean hasTitle() {
      return ((bitField & 0x00000008) == 0x00000008);
    }
    @java.lang.Override
    public java.lang.String getTitle() {
      // Returns title_; "" when unset.
      return title_;
    }
    @java.lang.Override
    public ByteString
        getTitleBytes() {
      return ByteString.copyFromUtf8(title_);
    }
    private void setTitle(java.lang.String value) {
      // Null is rejected before anything is stored.
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000008;
      title_ = value;
    }
    private void clearTitle() {
      bitField = (bitField & ~0x00000008);
      // Reads "" from defaultInstance().
      title_ = defaultInstance().getTitle();
    }
    private void setTitleBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000008;
      title_ = value.toStringUtf8();
    }
    /**
     * Writes fields 1 to 4 in order, then unknown fields. Timeout 30 and title "x" give 08 1E 22
     * 01 78.
     */
    @java.lang.Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, timeout);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, priority);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, limit);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        output.writeString(4, getTitle());
      }
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Memoized size. For the example above it is 2 + 3 = 5 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, timeout);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeUInt32Size(2, priority);
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, limit);
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getTitle());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers; each delegates to GeneratedMessageLite.parseFrom with DEFAULT_INSTANCE.
     */
    public static TGroupPolicy fromBytes(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupPolicy fromBytesWithRegistry(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupPolicy fromByteArray(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static TGroupPolicy fromByteArrayWithRegistry(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static TGroupPolicy fromStream(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first. Returns null at end of stream.
     */
    public static TGroupPolicy fromDelimitedStream(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromDelimitedStreamWithRegistry(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static TGroupPolicy fromCodedStream(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static TGroupPolicy fromCodedStreamWithRegistry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Returns an empty builder.
     */
    public static TGroupPolicyBuilder builder() {
      return (TGroupPolicyBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder merged with the prototype.
     */
    public static TGroupPolicyBuilder builderFrom(TGroupPolicy prototype) {
      return (TGroupPolicyBuilder) DEFAULT_INSTANCE.toBuilder()
          .mergeFrom(prototype);
    }
    /**
     * Dispatch from the lite library. Parsing breaks out of the switch to the common return.
     */
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new TGroupPolicy();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new TGroupPolicyBuilder();
        }
        // Presence comes from hasTimeout, hasPriority, hasLimit and hasTitle.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          TGroupPolicy other = (TGroupPolicy) arg1;
          timeout = visitor.visitInt(
              hasTimeout(), timeout,
              other.hasTimeout(), other.timeout);
          priority = visitor.visitInt(
              hasPriority(), priority,
              other.hasPriority(), other.priority);
          limit = visitor.visitInt(
              hasLimit(), limit,
              other.hasLimit(), other.limit);
          title_ = visitor.visitString(
              hasTitle(), title_,
              other.hasTitle(), other.title_);
          // The bits are ORed only for a merge.
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // A single try around the loop converts any I/O failure into an unchecked wrapper.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 8, 16 and 24 are varint fields 1 to 3, and 34 is the title string; a
                // repeated tag overwrites.
                case 8: {
                  bitField |= 0x00000001;
                  timeout = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField |= 0x00000002;
                  priority = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField |= 0x00000004;
                  limit = input.readUInt32();
                  break;
                }
                // The string is read before bit 0x8 is set.
                case 34: {
                  java.lang.String s = input.readString();
                  bitField |= 0x00000008;
                  title_ = s;
                  break;
                }
                // Keeps unknown tags. A false result ends the loop.
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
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
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
          // Goes to the return after the switch.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (TGroupPolicy.class) {
              if (PARSER == null) {
                // Lazily built parser, published through the volatile field.
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
      return DEFAULT_INSTANCE;
    }

    private static final TGroupPolicy DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default at class load.
      DEFAULT_INSTANCE = new TGroupPolicy();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the frozen default. The policyExtension constant takes its default through this
     * method.
     */
    public static TGroupPolicy defaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<TGroupPolicy> PARSER;

    public static Parser<TGroupPolicy> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builder over a private TGroupPolicy copy.
     */
    public static final class TGroupPolicyBuilder extends
        GeneratedMessageLite.Builder<
            TGroupPolicy, TGroupPolicyBuilder> implements
        TGroupPolicyOrBuilder {
      private TGroupPolicyBuilder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      @java.lang.Override
      public boolean hasTimeout() {
        return instance.hasTimeout();
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      @java.lang.Override
      public int getTimeout() {
        return instance.getTimeout();
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      public TGroupPolicyBuilder setTimeout(int value) {
        // copyOnWrite before the private setter keeps earlier built messages intact.
        copyOnWrite();
        instance.setTimeout(value);
        return this;
      }
      /**
       * <code>optional uint32 timeout = 1;</code>
       */
      public TGroupPolicyBuilder clearTimeout() {
        copyOnWrite();
        instance.clearTimeout();
        return this;
      }

      /**
       * <code>optional uint32 priority = 2;</code>
       */
      @java.lang.Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      @java.lang.Override
      public int getPriority() {
        return instance.getPriority();
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      public TGroupPolicyBuilder setPriority(int value) {
        copyOnWrite();
        instance.setPriority(value);
        return this;
      }
      /**
       * <code>optional uint32 priority = 2;</code>
       */
      public TGroupPolicyBuilder clearPriority() {
        copyOnWrite();
        instance.clearPriority();
        return this;
      }

      /**
       * <code>optional uint32 limit = 3;</code>
       */
      @java.lang.Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      @java.lang.Override
      public int getLimit() {
        return instance.getLimit();
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      public TGroupPolicyBuilder setLimit(int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }
      /**
       * <code>optional uint32 limit = 3;</code>
       */
      public TGroupPolicyBuilder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public java.lang.String getTitle() {
        return instance.getTitle();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      @java.lang.Override
      public ByteString
          getTitleBytes() {
        return instance.getTitleBytes();
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder setTitle(
          java.lang.String value) {
        // A null title throws after copyOnWrite.
        copyOnWrite();
        instance.setTitle(value);
        return this;
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder clearTitle() {
        copyOnWrite();
        instance.clearTitle();
        return this;
      }
      /**
       * <code>optional string title = 4;</code>
       */
      public TGroupPolicyBuilder setTitleBytes(
          ByteString value) {
        copyOnWrite();
        instance.setTitleBytes(value);
        return this;
      }
    }

  }

  /**
   * Read interface with one presence test and one getter for field 1.
   */
  public interface StatusOrBuilder extends MessageLiteOrBuilder {
        boolean hasPriority();

        int getPriority();
    }

    /**
     * Immutable message with one optional uint32 at field 1, stored in priority.
     */
    public static final class Status extends GeneratedMessageLite<Status, Status.Builder> implements StatusOrBuilder
    {
        public static final int PRIORITY_FIELD_NUMBER = 1;
        // Presence bit: 1 = priority
        private int bitField0;
        private int priority;

        /**
         * Nothing to set up: the only field is an int, whose default is 0.
         */
        private Status() {

        }


        @Override
        public boolean hasPriority() {
            // Bit 0x1 tells an explicit 0 apart from an unset field.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        @Override
        public int getPriority() {
            return priority;
        }

        private void setPriority(int value) {
            bitField0 |= 0x00000001;
            // Sets the value and its presence bit together.
            priority = value;
        }

        private void clearPriority() {
            // Clears bit 0x1 with &= ~0x1 and returns the value to 0.
            bitField0 &= ~0x00000001;
            priority = 0;
        }

        /**
         * Declared before the message's own methods. It reads DEFAULT_INSTANCE, which the static
         * initializer has set by the time a builder can be made.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<
                Status, Builder> implements StatusOrBuilder{
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasPriority() {
                return instance.hasPriority();
            }

            @Override
            public int getPriority() {
                return instance.getPriority();
            }

            public Builder setPriority(int value) {
                // copyOnWrite first, so a Status already built is not changed.
                copyOnWrite();
                instance.setPriority(value);
                return this;
            }

            public Builder clearPriority() {
                copyOnWrite();
                instance.clearPriority();
                return this;
            }
        }

        /**
         * Writes field 1 when present, then unknown fields. Priority 1 gives 08 01.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeUInt32(1, priority);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Memoized size. Priority 1 gives 2 bytes; an empty Status with no unknown fields is 0
            // bytes.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeUInt32Size(1, priority);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parse helpers with from-style names that delegate to GeneratedMessageLite with
         * DEFAULT_INSTANCE.
         */
        public static Status fromByteString(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Status fromByteStringWithRegistry(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Status fromBytes(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Status fromBytesWithRegistry(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Status fromStream(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Status fromStreamWithRegistry(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Length-prefixed variant. Returns null at end of stream.
         */
        public static Status parseDelimitedFromStream(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Status parseDelimitedFromStreamWithRegistry(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Status fromCodedStream(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Status fromCodedStreamWithRegistry(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns an empty builder, through toBuilder on the default.
         */
        public static Builder createBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Returns a builder merged with the prototype's field and unknown fields.
         */
        public static Builder createBuilderFrom(Status prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * There is no default label, so unmatched method values leave the switch and reach the
         * throw after it.
         */
        @Override
        public final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Status();
                }
                case IS_INITIALIZED: {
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
                    Status other = (Status) arg1;
                    // Priority's presence comes from hasPriority, so a merge copies it only when
                    // other set it.
                    priority = visitor.visitInt(hasPriority(), priority,
                            other.hasPriority(), other.priority);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                        // The bits are ORed only for MergeFromVisitor.
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // The loop ends at tag 0 or when parseUnknownField returns false.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint; the last occurrence wins.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    priority = input.readUInt32();
                                    break;
                                }
                                // Any other tag becomes an unknown field.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped for the library to unwrap. The empty finally block that
                            // follows adds nothing to the flow.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // Also reached when the parse loop ends, so MERGE_FROM_STREAM returns
                // DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy parser creation.
                    if (PARSER == null) {
                        synchronized (Status.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for method values not listed above.
            throw new UnsupportedOperationException();
        }


        /**
         * Created by the initializer; the static block right after freezes it.
         */
        private static final Status DEFAULT_INSTANCE = new Status();
        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Status getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until GET_PARSER fills it.
         */
        private static volatile Parser<Status> PARSER;

        public static Parser<Status> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Read interface for PageInfo2: id at field 1 and name at field 2.
   */
  public interface PageInfoOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasId();

    String getName();

    int getId();

    boolean hasName();

    ByteString getNameBytes();
  }

  /**
   * Immutable message whose id and name use presence bits 0x1 and 0x2 in bitField.
   */
  public static final class PageInfo2 extends
      GeneratedMessageLite<PageInfo2, PageInfo2.PageInfoBuilder> implements
      PageInfoOrBuilder {
    /**
     * Created first during class initialization; the static block near the end of the class
     * freezes it.
     */
    private static final PageInfo2 DEFAULT_INSTANCE = new PageInfo2();
    private PageInfo2() {
    }
    private int bitField;
    public static final int ID_FIELD_NUMBER = 1;
    private int id;
    @Override
    public boolean hasId() {
      // Bit 0x1 marks id as present.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @Override
    public int getId() {
      return id;
    }
    private void setId(int value) {
      bitField |= 0x00000001;
      id = value;
    }
    private void clearId() {
      // &= ~0x1 clears only the id bit.
      bitField &= ~0x00000001;
      id = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * The "" initializer runs as part of the constructor, so even DEFAULT_INSTANCE, created at the
     * top of the class, gets it.
     */
    private String name = "";
    @Override
    public boolean hasName() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @Override
    public String getName() {
      return name;
    }
    @Override
    public ByteString getNameBytes() {
      // Builds a new ByteString on every call.
      return ByteString.copyFromUtf8(name);
    }
    private void setName(
        String value) {
      // Null is refused before the bit is set.
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000002;
      name = value;
    }
    private void clearName() {
      bitField &= ~0x00000002;
      // Takes "" from the default instance.
      name = getDefaultInstance().getName();
    }
    private void setNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      bitField |= 0x00000002;
      name = value.toStringUtf8();
    }

    /**
     * Writes id and then name when present, then unknown fields. Id 5 and name "p" give 08 05 12
     * 01 70.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, id);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeString(2, getName());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Memoized size. For the example above it is 2 + 3 = 5 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeUInt32Size(1, id);
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getName());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers named fromX and fromXWith, all delegating to the library with
     * DEFAULT_INSTANCE.
     */
    public static PageInfo2 fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageInfo2 fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo2 fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PageInfo2 fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo2 fromStream(InputStream input) throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first. Returns null if nothing is left.
     */
    public static PageInfo2 fromDelimitedStream(InputStream input)
        throws IOException {
      return (PageInfo2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageInfo2 fromCodedStream(CodedInputStream input)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageInfo2 fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageInfo2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static PageInfoBuilder newBuilder() {
      return (PageInfoBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder merged with the prototype's set fields.
     */
    public static PageInfoBuilder newBuilder(PageInfo2 prototype) {
      return (PageInfoBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder over a private PageInfo2 copy.
     */
    public static final class PageInfoBuilder extends
        GeneratedMessageLite.Builder<
          PageInfo2, PageInfoBuilder>
        implements
        PageInfoOrBuilder {
      private PageInfoBuilder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasId() {
        return instance.hasId();
      }
      @Override
      public int getId() {
        return instance.getId();
      }
      /**
       * copyOnWrite before the setter, so messages built earlier keep their id.
       */
      public PageInfoBuilder setId(int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public PageInfoBuilder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override
      public boolean hasName() {
        return instance.hasName();
      }
      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public ByteString getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * A null name throws after copyOnWrite.
       */
      public PageInfoBuilder setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public PageInfoBuilder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      public PageInfoBuilder setNameBytes(ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }

    /**
     * Library dispatch for PageInfo2.
     */
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageInfo2();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PageInfoBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          PageInfo2 other = (PageInfo2) arg1;
          // Merges id and name only where the other message has them.
          id = visitor.visitInt(hasId(), id, other.hasId(), other.id);
          name = visitor.visitString(hasName(), name, other.hasName(), other.name);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // The bits are ORed only for a merge.
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // Loops tag by tag until tag 0.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is the id varint and tag 18 is the name string; the last occurrence wins.
                case 8: {
                  bitField |= 0x00000001;
                  id = input.readUInt32();
                  break;
                }
                // Reads the string before setting bit 0x2.
                case 18: {
                  String s = input.readString();
                  bitField |= 0x00000002;
                  name = s;
                  break;
                }
                // Other tags go to unknownFields. A false result ends the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          // Shared by GET_DEFAULT_INSTANCE and the end of MERGE_FROM_STREAM.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazily built parser, created once under the class lock.
          if (PARSER == null) {
            synchronized (TGroupExtensions6.PageInfo2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<PageInfo2>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any other method value is unsupported.
      throw new UnsupportedOperationException();
    }

    static {
      // Freezes the default created at the top of the class.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static PageInfo2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PageInfo2> PARSER;

    public static Parser<PageInfo2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read interface for PageLimit's single field.
   */
  public interface PageLimitOrBuilder extends
      MessageLiteOrBuilder {
    boolean hasSize();

    int getSize();
  }

  /**
   * Immutable message with one optional uint32 at field 1, held in size.
   */
  public static final class PageLimit extends
      GeneratedMessageLite<PageLimit, PageLimit.PageLimitBuilder> implements
      PageLimitOrBuilder {
    /**
     * Created first; the static block near the end freezes it.
     */
    private static final PageLimit DEFAULT_INSTANCE = new PageLimit();
    private PageLimit() {
    }
    private int bitField;
    public static final int PAGE_SIZE_FIELD_NUMBER = 1;
    /**
     * This instance field is named size, and getSerializedSize declares a local variable with the
     * same name.
     */
    private int size;
    @Override
    public boolean hasSize() {
      // Bit 0x1 marks size as present, including an explicit 0.
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @Override
    public int getSize() {
      return size;
    }
    private void setSize(int value) {
      bitField |= 0x00000001;
      size = value;
    }
    private void clearSize() {
      // Clears the bit and resets the value to 0.
      bitField &= ~0x00000001;
      size = 0;
    }

    /**
     * Writes field 1 when present, then unknown fields. Size 20 gives 08 14.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, size);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // From here to the end of the method, the local size shadows the field of the same name.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        // this.size is the field value. A bare size would be the local running total, 0 at this
        // point, so a field value of 300 would be counted as 2 bytes instead of 3.
        size += CodedOutputStream
          .computeUInt32Size(1, this.size);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers that delegate to GeneratedMessageLite with DEFAULT_INSTANCE.
     */
    public static PageLimit fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageLimit fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageLimit fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PageLimit fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageLimit fromStream(InputStream input) throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed read; null at end of stream.
     */
    public static PageLimit fromDelimitedStream(InputStream input)
        throws IOException {
      return (PageLimit) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PageLimit fromCodedStream(CodedInputStream input)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageLimit fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (PageLimit) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static PageLimitBuilder newBuilder() {
      return (PageLimitBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder merged with the prototype.
     */
    public static PageLimitBuilder newBuilderFrom(PageLimit prototype) {
      return (PageLimitBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder over a private PageLimit copy.
     */
    public static final class PageLimitBuilder extends
        GeneratedMessageLite.Builder<
          PageLimit, PageLimitBuilder>
        implements
        PageLimitOrBuilder {
      private PageLimitBuilder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasSize() {
        return instance.hasSize();
      }
      @Override
      public int getSize() {
        return instance.getSize();
      }
      /**
       * copyOnWrite protects messages already returned by build().
       */
      public PageLimitBuilder setSize(int value) {
        copyOnWrite();
        instance.setSize(value);
        return this;
      }
      public PageLimitBuilder clearSize() {
        copyOnWrite();
        instance.clearSize();
        return this;
      }
    }

    /**
     * Library dispatch for PageLimit.
     */
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageLimit();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new PageLimitBuilder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          PageLimit other = (PageLimit) arg1;
          // Takes the other message's size only if its bit is set.
          size = visitor.visitInt(hasSize(), size, other.hasSize(), other.size);
          if (visitor == GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            // The bit is merged only for MergeFromVisitor.
            bitField |= other.bitField;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // Reads tags until 0.
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint; a repeated tag overwrites.
                case 8: {
                  bitField |= 0x00000001;
                  size = input.readUInt32();
                  break;
                }
                // Keeps every other tag as an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          // Reached both directly and at the end of parsing, and returns the shared default either
          // way.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, lazily.
          if (PARSER == null) {
            synchronized (TGroupExtensions6.PageLimit.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<PageLimit>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      // Freezes the default created at the top of the class.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static PageLimit getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PageLimit> PARSER;

    public static Parser<PageLimit> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors, since EmptyMessage2 declares no fields.
   */
  public interface EmptyMessageOrBuilder2 extends
      MessageLiteOrBuilder {
  }

  /**
   * Declares no fields. Everything parsed into it goes to unknownFields and comes back out of
   * writeTo, so its bytes pass through unchanged.
   */
  public static final class EmptyMessage2 extends
      GeneratedMessageLite<EmptyMessage2, EmptyMessage2.EmptyMessageBuilder> implements
      EmptyMessageOrBuilder2 {
    /**
     * Created first; the static block at the end freezes it.
     */
    private static final EmptyMessage2 DEFAULT_INSTANCE = new EmptyMessage2();
    private EmptyMessage2() {
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Only unknown fields exist, so they are all that gets written.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Equals the unknown-field bytes. Parsed from the two bytes 08 01, it reports 2.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers that delegate to the library with DEFAULT_INSTANCE.
     */
    public static EmptyMessage2 fromByteString(
        ByteString data) throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EmptyMessage2 fromByteStringWith(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmptyMessage2 fromBytes(byte[] data)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static EmptyMessage2 fromBytesWith(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EmptyMessage2 fromStream(InputStream input) throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix. Returns null if the stream is empty.
     */
    public static EmptyMessage2 fromDelimitedStream(InputStream input)
        throws IOException {
      return (EmptyMessage2) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromDelimitedStreamWith(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EmptyMessage2 fromCodedStream(CodedInputStream input)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EmptyMessage2 fromCodedStreamWith(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (EmptyMessage2) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static EmptyMessageBuilder newBuilder() {
      return (EmptyMessageBuilder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Returns a builder whose merge copies the prototype's unknown fields.
     */
    public static EmptyMessageBuilder newBuilder(EmptyMessage2 prototype) {
      return (EmptyMessageBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Has nothing to set, but the inherited mergeFrom still copies unknown fields.
     */
    public static final class EmptyMessageBuilder extends
        GeneratedMessageLite.Builder<
          EmptyMessage2, EmptyMessageBuilder>
        implements
        EmptyMessageOrBuilder2 {
      private EmptyMessageBuilder() {
        super(DEFAULT_INSTANCE);
      }
    }

    /**
     * Library dispatch for a message with no fields.
     */
    @Override
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EmptyMessage2();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new EmptyMessageBuilder();
        }
        // No fields to visit. The library's visit merges unknownFields after this arm returns.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          EmptyMessage2 other = (EmptyMessage2) arg1;
          return this;
        }
        // Loops until readTag gives 0.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch(tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag is kept as an unknown field; an end-group tag stops the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through: parsing ends by returning the default instance
        case GET_DEFAULT_INSTANCE: {
          // The end of MERGE_FROM_STREAM lands here too.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser under the class lock.
          if (PARSER == null) {
            synchronized (TGroupExtensions6.EmptyMessage2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<EmptyMessage2>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    static {
      // Freezes the default instance.
      DEFAULT_INSTANCE.makeImmutable();
    }
    public static EmptyMessage2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmptyMessage2> PARSER;

    public static Parser<EmptyMessage2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Read interface for AuxMessage. As coded: hasLimit is the presence of field 1, hasPriority
     * returns field 1's int value, getPriority is the presence of field 2, getLimit returns field
     * 2, hasTimeout is the presence of field 3, and getLabel and getNameBytes return field 3.
     */
    public interface LabeledIndexOrBuilder extends MessageLiteOrBuilder {
        boolean getPriority();

        boolean hasLimit();

        int hasPriority();

        boolean hasTimeout();

        String getLabel();

        int getLimit();

        ByteString getNameBytes();
    }

    /**
     * Immutable message with uint32 index at field 1, uint32 count at field 2 and a string at
     * field 3. presenceBits holds 1, 2 and 4 for these fields.
     */
    public static final class AuxMessage
            extends GeneratedMessageLite<AuxMessage, AuxMessage.LabeledIndexBuilder>
            implements LabeledIndexOrBuilder {
        /**
         * Lower-case names, but these are the field numbers that writeTo and the parse loop use.
         */
        public static final int indexFieldNumber = 1;
        public static final int countFieldNumber = 2;
        public static final int labelFieldNumber = 3;
        /**
         * Named defaultInstance in this class. getDefaultInstance, the parse helpers and the
         * builders all use it.
         */
        private static final AuxMessage defaultInstance = new AuxMessage();
        private int count;
        private int index;
        private String label_ = "";
        /**
         * Lazy parser slot; volatile for the double-checked build.
         */
        private static volatile Parser<AuxMessage> parser;
        private int presenceBits;

        private AuxMessage() {}

        /**
         * Bit 1 means field 1 is present.
         */
        public boolean hasLimit() {
            return (this.presenceBits & 1) == 1;
        }

        public int hasPriority() {
            // Returns the index value itself, an int; 0 when unset.
            return this.index;
        }

        private void setIndex(int value) {
            this.presenceBits |= 1;
            this.index = value;
        }

        private void clearIndex() {
            // -2 is ~1, so only bit 1 is cleared.
            this.presenceBits &= -2;
            this.index = 0;
        }

        public boolean getPriority() {
            // Bit 2 means field 2 is present, returned as a boolean.
            return (this.presenceBits & 2) == 2;
        }

        public int getLimit() {
            // Returns count, the field 2 value.
            return this.count;
        }

        private void setCount(int value) {
            this.presenceBits |= 2;
            this.count = value;
        }

        private void clearCount() {
            this.presenceBits &= -3;
            this.count = 0;
        }

        public boolean hasTimeout() {
            // Bit 4 means the label at field 3 is present.
            return (this.presenceBits & 4) == 4;
        }

        public String getLabel() {
            return this.label_;
        }

        public ByteString getNameBytes() {
            // Builds a new ByteString from label_ on every call.
            return ByteString.copyFromUtf8(this.label_);
        }

        private void setLabel(String value) {
            // Null is refused before the bit changes.
            if (value == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 4;
            this.label_ = value;
        }

        private void clearLabel() {
            this.presenceBits &= -5;
            // Reads "" through getLabel on the default instance.
            this.label_ = getDefaultInstance().getLabel();
        }

        private void setLabelBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 4;
            this.label_ = value.toStringUtf8();
        }

        /**
         * Writes fields 1 to 3 in order, then unknown fields. Index 3 and count 4 give 08 03 10
         * 04.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.presenceBits & 1) == 1) {
                output.writeUInt32(1, this.index);
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeUInt32(2, this.count);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(3, getLabel());
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // The local variable shadows the inherited field of the same name, so
            // this.memoizedSerializedSize is used for the first read and for the final store.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            memoizedSerializedSize = 0;
            if ((this.presenceBits & 1) == 1) {
                // Assigned rather than added, because the running total is still 0 here.
                memoizedSerializedSize = 0 + CodedOutputStream.computeUInt32Size(1, this.index);
            }
            if ((this.presenceBits & 2) == 2) {
                memoizedSerializedSize += CodedOutputStream.computeUInt32Size(2, this.count);
            }
            if ((this.presenceBits & 4) == 4) {
                memoizedSerializedSize += CodedOutputStream.computeStringSize(3, getLabel());
            }
            memoizedSerializedSize += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = memoizedSerializedSize;
            return memoizedSerializedSize;
        }

        public static AuxMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // This two-argument call resolves to the inherited
            // GeneratedMessageLite.parseFrom(defaultInstance, data). No overload of this class
            // takes an AuxMessage first, so the call does not recurse.
            return parseFrom(defaultInstance, data);
        }

        public static AuxMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static AuxMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data);
        }

        public static AuxMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(defaultInstance, data, extensionRegistry);
        }

        public static AuxMessage parseFrom(InputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static AuxMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        /**
         * Resolves to the inherited delimited parse. Returns null at end of stream.
         */
        public static AuxMessage parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(defaultInstance, input);
        }

        public static AuxMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(defaultInstance, input, extensionRegistry);
        }

        public static AuxMessage parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(defaultInstance, input);
        }

        public static AuxMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(defaultInstance, input, extensionRegistry);
        }

        /**
         * Returns an empty LabeledIndexBuilder.
         */
        public static LabeledIndexBuilder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Returns a builder merged with the prototype's set fields.
         */
        public static LabeledIndexBuilder newBuilder(AuxMessage prototype) {
            return ((LabeledIndexBuilder) defaultInstance.toBuilder()).mergeFrom(prototype);
        }

        /**
         * MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both break out of the switch and share the
         * return of defaultInstance after it.
         */
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AuxMessage();
                case IS_INITIALIZED:
                    return defaultInstance;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new LabeledIndexBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    AuxMessage other = (AuxMessage) arg1;
                    // Presence comes from hasLimit, getPriority and hasTimeout, the bit tests for
                    // fields 1, 2 and 3, so a merge copies each field only when the other message
                    // has it set.
                    this.index = visitor.visitInt(hasLimit(), this.index, other.hasLimit(), other.index);
                    this.count = visitor.visitInt(getPriority(), this.count, other.getPriority(), other.count);
                    this.label_ = visitor.visitString(hasTimeout(), this.label_, other.hasTimeout(), other.label_);
                    // The bits are ORed only for a merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 ends the loop. Tags 8 and 16 carry fields 1 and 2 as varints,
                            // and 26 carries the label string.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.presenceBits |= 1;
                                this.index = input.readUInt32();
                            } else if (tag == 16) {
                                this.presenceBits |= 2;
                                this.count = input.readUInt32();
                            } else if (tag == 26) {
                                // The string is read before bit 4 is set.
                                String s = input.readString();
                                this.presenceBits |= 4;
                                this.label_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Breaks to the shared return of defaultInstance.
                    break;
                case GET_PARSER:
                    // Lazy parser, created once under the class lock.
                    if (parser == null) {
                        synchronized (AuxMessage.class) {
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    // Any other method value is unsupported.
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        public static AuxMessage getDefaultInstance() {
            return defaultInstance;
        }

        public static Parser<AuxMessage> parser() {
            return defaultInstance.getParserForType();
        }

        static {
            // Freezes the default created by the field initializer.
            defaultInstance.makeImmutable();
        }

        /**
         * Builder over a private AuxMessage copy. Each method casts the inherited instance and
         * forwards to it.
         */
        public static final class LabeledIndexBuilder
                extends com.google.protobuf.GeneratedMessageLite.Builder<AuxMessage, LabeledIndexBuilder>
                implements LabeledIndexOrBuilder {
            private LabeledIndexBuilder() {
                super(AuxMessage.defaultInstance);
            }

            public boolean hasLimit() {
                return ((AuxMessage) this.instance).hasLimit();
            }

            /**
             * Returns the working copy's field 1 value.
             */
            public int hasPriority() {
                return ((AuxMessage) this.instance).hasPriority();
            }

            /**
             * Sets field 1. Its value reads back through hasPriority, and its presence through
             * hasLimit.
             */
            public LabeledIndexBuilder setIndex(int value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setIndex(value);
                return this;
            }

            public LabeledIndexBuilder clearIndex() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearIndex();
                return this;
            }

            public boolean getPriority() {
                return ((AuxMessage) this.instance).getPriority();
            }

            public int getLimit() {
                return ((AuxMessage) this.instance).getLimit();
            }

            /**
             * Sets field 2. Its value reads back through getLimit, and its presence through
             * getPriority.
             */
            public LabeledIndexBuilder setCount(int value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setCount(value);
                return this;
            }

            public LabeledIndexBuilder clearCount() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearCount();
                return this;
            }

            public boolean hasTimeout() {
                return ((AuxMessage) this.instance).hasTimeout();
            }

            public String getLabel() {
                return ((AuxMessage) this.instance).getLabel();
            }

            public ByteString getNameBytes() {
                return ((AuxMessage) this.instance).getNameBytes();
            }

            /**
             * Sets field 3. A null value throws after copyOnWrite.
             */
            public LabeledIndexBuilder setLabel(String value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setLabel(value);
                return this;
            }

            public LabeledIndexBuilder clearLabel() {
                copyOnWrite();
                ((AuxMessage) this.instance).clearLabel();
                return this;
            }

            public LabeledIndexBuilder setLabelBytes(ByteString value) {
                copyOnWrite();
                ((AuxMessage) this.instance).setLabelBytes(value);
                return this;
            }
        }
    }

    /**
     * Read interface for ChannelMessage. As coded, getPriority, hasPriority and getLimit are the
     * presence tests for fields 1, 2 and 3; hasTimeout and hasLimit return the int values of
     * fields 1 and 2; getTitle and getNameBytes return field 3.
     */
    public interface IndexedValueOrBuilder extends MessageLiteOrBuilder {
        boolean getLimit();

        boolean hasPriority();

        boolean getPriority();

        int hasLimit();

        String getTitle();

        int hasTimeout();

        ByteString getNameBytes();
    }

    /**
     * Immutable message with uint32 key_ at field 1, uint32 value_ at field 2 and string name_ at
     * field 3, under presence bits 1, 2 and 4.
     */
    public final static class ChannelMessage extends GeneratedMessageLite<ChannelMessage, ChannelMessage.IndexedValueBuilder> implements IndexedValueOrBuilder {
        /**
         * Lower-case constants holding field numbers 1 to 3.
         */
        public static final int keyFieldNumber = 1;
        public static final int valueFieldNumber = 2;
        public static final int nameFieldNumber = 3;
        private static volatile Parser<ChannelMessage> PARSER;
        /**
         * Created here and frozen by the static block at the end of the class.
         */
        private static final ChannelMessage DEFAULT_INSTANCE = new ChannelMessage();
        private int key_;
        private int presenceBits;
        private int value_;
        /**
         * name_ starts as "".
         */
        private String name_ = "";

        private ChannelMessage() {

        }

        @Override
        public boolean getPriority() {
            // Bit 1 is the presence of key_.
            return ((this.presenceBits & 1) == 1);
        }

        @Override
        public int hasTimeout() {
            // Returns key_, 0 when unset.
            return this.key_;
        }

        private void setKey(int i) {
            this.presenceBits |= 1;
            this.key_ = i;
        }

        private void clearKey() {
            // -2 clears only bit 1.
            this.presenceBits &= -2;
            this.key_ = 0;
        }

        @Override
        public boolean hasPriority() {
            // Bit 2 is the presence of value_.
            return ((this.presenceBits & 2) == 2);
        }

        @Override
        public int hasLimit() {
            // Returns value_, the field 2 int.
            return this.value_;
        }

        private void setValue(int i) {
            this.presenceBits |= 2;
            this.value_ = i;
        }

        private void clearValue() {
            this.presenceBits &= -3;
            this.value_ = 0;
        }

        @Override
        public boolean getLimit() {
            // Bit 4 is the presence of name_.
            return ((this.presenceBits & 4) == 4);
        }

        @Override
        public String getTitle() {
            return this.name_;
        }

        @Override
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String message) {
            // Null throws; otherwise the else branch sets the bit and the value together.
            if (message == null) {
                throw new NullPointerException();
            } else {
                this.presenceBits |= 4;
                this.name_ = message;
            }
        }

        private void clearName() {
            this.presenceBits &= -5;
            // Takes "" from the default's getTitle.
            this.name_ = getDefaultInstance().getTitle();
        }

        private void setNameBytes(ByteString message) {
            if (message == null) {
                throw new NullPointerException();
            } else {
                this.presenceBits |= 4;
                // Decodes the bytes as UTF-8.
                this.name_ = message.toStringUtf8();
            }
        }

        /**
         * Writes fields 1 to 3 in order, then unknown fields. Key 1 and value 255 give 08 01 10 FF
         * 01.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if ((this.presenceBits & 1) == 1) {
                output.writeUInt32(1, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                output.writeUInt32(2, this.value_);
            }
            if ((this.presenceBits & 4) == 4) {
                output.writeString(3, getTitle());
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // Memoized size. For the example above it is 2 + 3 = 5.
            int size = this.memoizedSerializedSize;
            if (size != -1)
                return size;
            size = 0;
            if ((this.presenceBits & 1) == 1) {
                size += CodedOutputStream.computeUInt32Size(1, this.key_);
            }
            if ((this.presenceBits & 2) == 2) {
                size += CodedOutputStream.computeUInt32Size(2, this.value_);
            }
            if ((this.presenceBits & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getTitle());
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public static ChannelMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // The two-argument call reaches the inherited static parseFrom(defaultInstance, data),
            // not this method.
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChannelMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChannelMessage parseFrom(InputStream input) throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Inherited length-prefixed parse. Returns null on an empty stream.
         */
        public static ChannelMessage parseDelimitedFrom(InputStream input) throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChannelMessage parseFrom(CodedInputStream input) throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ChannelMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns an empty IndexedValueBuilder.
         */
        public static IndexedValueBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static IndexedValueBuilder newBuilder(ChannelMessage prototype) {
            return ((IndexedValueBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Library dispatch. The MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE arms break to the
         * shared return.
         */
        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChannelMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new IndexedValueBuilder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    ChannelMessage other = (ChannelMessage) arg1;
                    // Presence comes from getPriority, hasPriority and getLimit, the bit tests for
                    // fields 1 to 3.
                    this.key_ = visitor.visitInt(getPriority(), this.key_, other.getPriority(), other.key_);
                    this.value_ = visitor.visitInt(hasPriority(), this.value_, other.hasPriority(), other.value_);
                    this.name_ = visitor.visitString(getLimit(), this.name_, other.getLimit(), other.name_);
                    // The bits are ORed only for a merge.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.presenceBits |= other.presenceBits;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 0 ends the loop. Tags 8 and 16 are varint fields 1 and 2, and 26
                            // is the name string; the last occurrence wins.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.presenceBits |= 1;
                                this.key_ = input.readUInt32();
                            } else if (tag == 16) {
                                this.presenceBits |= 2;
                                this.value_ = input.readUInt32();
                            } else if (tag == 26) {
                                // Reads the string before setting bit 4.
                                String s = input.readString();
                                this.presenceBits |= 4;
                                this.name_ = s;
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e2) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    // Breaks to the return of DEFAULT_INSTANCE after the switch.
                    break;
                case GET_PARSER:
                    // Lazy, double-checked parser creation.
                    if (PARSER == null) {
                        synchronized (ChannelMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static ChannelMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChannelMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            // Freezes the default instance.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Builder over a private ChannelMessage copy.
         */
        public static final class IndexedValueBuilder
               extends GeneratedMessageLite.Builder<ChannelMessage, IndexedValueBuilder>
               implements IndexedValueOrBuilder {

            private IndexedValueBuilder() {
                super(ChannelMessage.DEFAULT_INSTANCE);
            }

            public boolean getPriority() {
                return ((ChannelMessage) this.instance).getPriority();
            }

            public int hasTimeout() {
                return ((ChannelMessage) this.instance).hasTimeout();
            }

            /**
             * Sets field 1. Its value reads back through hasTimeout, and its presence through
             * getPriority.
             */
            public IndexedValueBuilder setKey(int value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setKey(value);
                return this;
            }

            public IndexedValueBuilder clearKey() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearKey();
                return this;
            }

            public boolean hasPriority() {
                return ((ChannelMessage) this.instance).hasPriority();
            }

            public int hasLimit() {
                return ((ChannelMessage) this.instance).hasLimit();
            }

            /**
             * Sets field 2. Its value reads back through hasLimit, and its presence through
             * hasPriority.
             */
            public IndexedValueBuilder setValue(int value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setValue(value);
                return this;
            }

            public IndexedValueBuilder clearValue() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearValue();
                return this;
            }

            public boolean getLimit() {
                return ((ChannelMessage) this.instance).getLimit();
            }

            public String getTitle() {
                return ((ChannelMessage) this.instance).getTitle();
            }

            public ByteString getNameBytes() {
                return ((ChannelMessage) this.instance).getNameBytes();
            }

            /**
             * Sets field 3. A null value throws after copyOnWrite.
             */
            public IndexedValueBuilder setName(String str) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setName(str);
                return this;
            }

            public IndexedValueBuilder clearName() {
                copyOnWrite();
                ((ChannelMessage) this.instance).clearName();
                return this;
            }

            public IndexedValueBuilder setNameBytes(ByteString value) {
                copyOnWrite();
                ((ChannelMessage) this.instance).setNameBytes(value);
                return this;
            }
        }
    }

  /**
   * Read interface for GroupRef. As coded, getPriority and getLimit are the presence tests for
   * fields 1 and 2, hasLimit returns field 1's value, hasTimeout returns the field 2 string and
   * hasPriority its UTF-8 bytes.
   */
  public interface GroupRefOrBuilder extends MessageLiteOrBuilder {
    boolean getPriority();

    int hasLimit();

    String hasTimeout();

    ByteString hasPriority();

    boolean getLimit();
  }

  /**
   * Immutable message with uint32 id_ at field 1 and string label_ at field 2, under presence bits
   * 0x1 and 0x2.
   */
  public static final class GroupRef extends GeneratedMessageLite<GroupRef, GroupRef.GroupRefBuilder>
      implements GroupRefOrBuilder {

    /* Static Members */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Field number of the label string.
     */
    public static final int LABEL_FIELD_NUMBER = 2;
    /**
     * Set in the static block at the end of the class. The extension constant in the outer class
     * and this class's static methods both trigger that block before reading it.
     */
    private static final GroupRef DEFAULT_INSTANCE;
    private static volatile Parser<GroupRef> PARSER;

    /* Instance Members */
    private int bitField0_;
    private int id_;
    /**
     * Starts as "" in the constructor.
     */
    private String label_;

    private GroupRef() {
      label_ = "";
    }

    @Override public boolean getPriority() {
      // Bit 0x1 is the presence of id_.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override public int hasLimit() {
      // Returns id_, an int; 0 when unset.
      return id_;
    }

    private void setId(final int value) {
      bitField0_ |= 0x00000001;
      id_ = value;
    }

    private void clearId() {
      // Clears only bit 0x1.
      bitField0_ = (bitField0_ & ~0x00000001);
      id_ = 0;
    }

    @Override public boolean getLimit() {
      // Bit 0x2 is the presence of label_.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override public String hasTimeout() {
      // Returns label_, the field 2 string.
      return label_;
    }

    @Override public ByteString hasPriority() {
      // Builds a new UTF-8 ByteString of label_ on every call.
      return ByteString.copyFromUtf8(label_);
    }

    private void setLabel(final String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      label_ = value;
    }

    private void clearLabel() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // The default instance's hasTimeout() is its label_, the empty string.
      label_ = getDefaultInstance().hasTimeout();
    }

    private void setLabelBytes(final ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      label_ = value.toStringUtf8();
    }

    /**
     * Field 2 is fetched through hasTimeout(), which returns label_. Id 2 and label "g" give 08 02
     * 12 01 67.
     */
    @Override public void writeTo(final CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, hasTimeout());
      }
      unknownFields.writeTo(output);
    }

    @Override public int getSerializedSize() {
      // Memoized size. For the example above it is 2 + 3 = 5.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt32Size(1, id_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeStringSize(2, hasTimeout());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers resolving to the inherited GeneratedMessageLite.parseFrom with
     * DEFAULT_INSTANCE.
     */
    public static GroupRef parseFromBytes(final ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRef parseFromBytes(final ByteString data,
        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GroupRef parseFromBytes(final byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GroupRef parseFromBytes(final byte[] data,
        final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GroupRef parseFromStream(final InputStream input) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseFromStream(final InputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Length-prefixed form; null at end of stream.
     */
    public static GroupRef parseDelimitedFromStream(final InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseDelimitedFromStream(final InputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GroupRef parseFromCodedStream(final CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GroupRef parseFromCodedStream(final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry) throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns the parser, building it on first use.
     */
    public static Parser<GroupRef> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns an empty builder.
     */
    public static GroupRefBuilder newBuilder() {
      return (GroupRefBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a builder merged with the prototype.
     */
    public static GroupRefBuilder newBuilderFrom(final GroupRef prototype) {
      return (GroupRefBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The switch's empty default falls out to the throw at the end.
     */
    @SuppressWarnings("fallthrough")
    @Override public final Object dynamicMethod(final MethodToInvoke method, final Object arg0,
        final Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new GroupRef();

        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;

        case MAKE_IMMUTABLE:
          // no internal state, so nothing needs to happen.
          return null;

        case NEW_BUILDER:
          return new GroupRefBuilder();

        case VISIT:
          final Visitor visitor = (Visitor) arg0;
          final GroupRef message = (GroupRef) arg1;

          // Presence comes from getPriority for id_ and from getLimit for label_.
          id_ =
              visitor.visitInt(getPriority(), id_, message.getPriority(), message.id_);
          label_ = visitor.visitString(getLimit(), label_,
              message.getLimit(), message.label_);

          // The bits are ORed only when merging.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= message.bitField0_;
          }

          return this;

        case MERGE_FROM_STREAM:
          final CodedInputStream input = (CodedInputStream) arg0;
          final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Runs until done is set by tag 0 or by a failed unknown-field parse.
          while (done == false) {
            try {
              final int tag = input.readTag();
              switch (tag) {
                case 0:
                  // End of Message
                  done = true;
                  break;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as a string; repeats
                // overwrite.
                case 8: {
                  bitField0_ |= 0x00000001;
                  id_ = input.readUInt32();
                  break;
                }
                case 18: {
                  // The string is read before bit 0x2 is set.
                  final String s = input.readString();
                  bitField0_ |= 0x00000002;
                  label_ = s;
                  break;
                }
                default:
                  // continue goes straight to the next readTag when the unknown field was stored;
                  // otherwise the loop ends.
                  if (parseUnknownField(tag, input)) {
                    continue;
                  }
                  done = true;
                  break;
              }
            } catch (final InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (final IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
            }
          }
          // Returns DEFAULT_INSTANCE directly instead of falling into the next arm.
          return DEFAULT_INSTANCE;

        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;

        case GET_PARSER:
          // Built once, lazily, under the class lock.
          if (PARSER == null) {
            synchronized (GroupRef.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<GroupRef>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;

        // Empty default: control leaves the switch and reaches the throw.
        default:
      }
      throw new UnsupportedOperationException();
    }

    public static GroupRef getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder over a private GroupRef copy.
     */
    public static final class GroupRefBuilder extends
        Builder<GroupRef, GroupRefBuilder>
        implements GroupRefOrBuilder {

      private GroupRefBuilder() {
        super(GroupRef.DEFAULT_INSTANCE);
      }

      @Override public boolean getPriority() {
        return instance.getPriority();
      }

      @Override public int hasLimit() {
        return instance.hasLimit();
      }

      /**
       * Sets field 1, which reads back through hasLimit.
       */
      public GroupRefBuilder setId(final int value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }

      public GroupRefBuilder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override public boolean getLimit() {
        return instance.getLimit();
      }

      @Override public String hasTimeout() {
        return instance.hasTimeout();
      }

      @Override public ByteString hasPriority() {
        return instance.hasPriority();
      }

      /**
       * Sets field 2, which reads back through hasTimeout. A null value throws after copyOnWrite.
       */
      public GroupRefBuilder setLabel(final String value) {
        copyOnWrite();
        instance.setLabel(value);
        return this;
      }

      public GroupRefBuilder clearLabel() {
        copyOnWrite();
        instance.clearLabel();
        return this;
      }

      public GroupRefBuilder setLabelBytes(final ByteString value) {
        copyOnWrite();
        instance.setLabelBytes(value);
        return this;
      }
    }

    static {
      // Builds and freezes the default that DEFAULT_INSTANCE holds for the rest of the program.
      DEFAULT_INSTANCE = new GroupRef();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * Read interface for DataMessage. As coded, getLimit, hasLimit, hasPriority and hasTitle are the
   * presence tests for fields 1 to 4; hasTimeout, getPriority and getNameBytes return the ints of
   * fields 1 to 3; getTimeout returns the field 4 string and getTitle its UTF-8 bytes.
   */
  public interface DataOrBuilder extends MessageLiteOrBuilder {
    boolean hasPriority();

    String getTimeout();

    int getPriority();

    boolean hasLimit();

    ByteString getTitle();

    int hasTimeout();

    boolean getLimit();

    int getNameBytes();

    boolean hasTitle();
  }

  /**
   * Immutable message with uint32 mode_, limit_ and count_ at fields 1 to 3 and string name_ at
   * field 4, under presence bits 0x1 to 0x8.
   */
  public static final class DataMessage extends GeneratedMessageLite<DataMessage, DataMessage.SettingsBuilder>
      implements DataOrBuilder {
    public static final int MODE_FIELD_NUMBER = 1;
    public static final int LIMIT_FIELD_NUMBER = 2;
    public static final int COUNT_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 4;
    /**
     * Set in the static block at the end of the class.
     */
    private static final DataMessage DEFAULT_INSTANCE;
    private static volatile Parser<DataMessage> PARSER;
    private int bitField0_;
    private int mode_;
    private int limit_;
    private int count_;
    private String name_;

    private DataMessage() {
      name_ = "";
    }

    /**
     * Bit 0x1 is the presence of mode_.
     */
    @Override public boolean getLimit() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override public int hasTimeout() {
      // Returns mode_.
      return mode_;
    }

    private void setMode(final int value) {
      bitField0_ |= 0x00000001;
      mode_ = value;
    }

    private void clearMode() {
      bitField0_ = (bitField0_ & ~0x00000001);
      mode_ = 0;
    }

    @Override public boolean hasLimit() {
      // Bit 0x2 is the presence of limit_.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override public int getPriority() {
      // Returns limit_.
      return limit_;
    }

    private void setLimit(final int value) {
      bitField0_ |= 0x00000002;
      limit_ = value;
    }

    private void clearLimit() {
      bitField0_ = (bitField0_ & ~0x00000002);
      limit_ = 0;
    }

    @Override public boolean hasPriority() {
      // Bit 0x4 is the presence of count_.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override public int getNameBytes() {
      // Returns count_ as an int; no bytes are involved.
      return count_;
    }

    private void setCount(final int value) {
      bitField0_ |= 0x00000004;
      count_ = value;
    }

    private void clearCount() {
      bitField0_ = (bitField0_ & ~0x00000004);
      count_ = 0;
    }

    @Override public boolean hasTitle() {
      // Bit 0x8 is the presence of name_.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override public String getTimeout() {
      // Returns name_, "" when unset.
      return name_;
    }

    @Override public ByteString getTitle() {
      // Returns the UTF-8 bytes of name_ in a new ByteString.
      return ByteString.copyFromUtf8(name_);
    }

    private void setName(final String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      name_ = value;
    }

    private void clearName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Reads "" through getTimeout on the default instance.
      name_ = getDefaultInstance().getTimeout();
    }

    private void setNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      name_ = value.toStringUtf8();
    }

    /**
     * Writes fields 1 to 4 in order, then unknown fields. Mode 1 and name "n" give 08 01 22 01 6E.
     */
    @Override public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, mode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeUInt32(2, limit_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getTimeout());
      }
      unknownFields.writeTo(output);
    }

    @Override public int getSerializedSize() {
      // Memoized size. For the example above it is 2 + 3 = 5.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeUInt32Size(1, mode_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeUInt32Size(2, limit_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeUInt32Size(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeStringSize(4, getTimeout());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * parseFromByteString takes a ByteString, parseFromBytes takes a ByteString with a registry or
     * a plain byte[], and parseFromByteArray takes a byte[] with a registry. All of them use the
     * inherited parseFrom with DEFAULT_INSTANCE.
     */
    public static DataMessage parseFromByteString(final ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFromBytes(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFromBytes(byte[] data) throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DataMessage parseFromByteArray(
        final byte[] data, final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DataMessage parseFromStream(final InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFromStream(
        final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first. Returns null on an empty stream.
     */
    public static DataMessage parseDelimitedFromStream(InputStream input) throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseDelimitedFromStream(
        final InputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DataMessage parseFromCodedStream(final CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DataMessage parseFromCodedStream(
        final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<DataMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns a new empty SettingsBuilder, the counterpart of newBuilder in the other classes.
     */
    public static SettingsBuilder getTitleBytes() {
      return (SettingsBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a builder merged with the prototype.
     */
    public static SettingsBuilder newBuilderFrom(final DataMessage prototype) {
      return (SettingsBuilder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Library dispatch. The empty default leaves the switch for the final throw.
     */
    @SuppressWarnings("fallthrough")
    @Override public final Object dynamicMethod(final MethodToInvoke method, final Object arg0,
        final Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new DataMessage();

        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;

        case MAKE_IMMUTABLE:
          // no internal state, so nothing needs to happen.
          return null;

        case NEW_BUILDER:
          return new SettingsBuilder();

        case VISIT:
          final Visitor visitor = (Visitor) arg0;
          final DataMessage message = (DataMessage) arg1;

          // Presence comes from getLimit, hasLimit, hasPriority and hasTitle, for fields 1 to 4.
          mode_ = visitor.visitInt(getLimit(), mode_,
              message.getLimit(), message.mode_);
          limit_ = visitor.visitInt(hasLimit(), limit_,
              message.hasLimit(), message.limit_);
          count_ = visitor.visitInt(hasPriority(), count_,
              message.hasPriority(), message.count_);
          name_ = visitor.visitString(hasTitle(), name_,
              message.hasTitle(), message.name_);

          // The bits are ORed only for a merge.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= message.bitField0_;
          }

          return this;

        case MERGE_FROM_STREAM:
          final CodedInputStream input = (CodedInputStream) arg0;
          final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Loops until done.
          while (done == false) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  // End of Message
                  done = true;
                  break;
                // Tags 8, 16 and 24 are varint fields 1 to 3, and 34 is the name string; the last
                // occurrence of a tag wins.
                case 8: {
                  bitField0_ |= 0x00000001;
                  mode_ = input.readUInt32();
                  break;
                }
                case 16: {
                  bitField0_ |= 0x00000002;
                  limit_ = input.readUInt32();
                  break;
                }
                case 24: {
                  bitField0_ |= 0x00000004;
                  count_ = input.readUInt32();
                  break;
                }
                case 34: {
                  // The string is read before bit 0x8 is set.
                  String value = input.readString();
                  bitField0_ |= 0x00000008;
                  name_ = value;
                  break;
                }
                default:
                  // A stored unknown field goes straight on to the next tag; false ends the loop.
                  if (parseUnknownField(tag, input)) {
                    continue;
                  }
                  done = true;
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                  .setUnfinishedMessage(this));
            }
          }
          // Returns the default; the parsed data is in this instance.
          return DEFAULT_INSTANCE;

        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;

        case GET_PARSER:
          // Lazy, double-checked parser creation.
          if (PARSER == null) {
            synchronized (DataMessage.class) {
              if (PARSER == null) {
                PARSER =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;

        default:
      }
      throw new UnsupportedOperationException();
    }

    public static DataMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Builder over a private DataMessage copy.
     */
    public static final class SettingsBuilder extends
        Builder<DataMessage, SettingsBuilder>
        implements DataOrBuilder {

      private SettingsBuilder() {
        super(DataMessage.DEFAULT_INSTANCE);
      }

      @Override
      public boolean getLimit() {
        return instance.getLimit();
      }

      @Override
      public int hasTimeout() {
        return instance.hasTimeout();
      }

      /**
       * Sets field 1, which reads back through hasTimeout.
       */
      public SettingsBuilder setMode(final int value) {
        copyOnWrite();
        instance.setMode(value);
        return this;
      }

      /**
       * This builder's getTitleBytes clears field 1 (mode). The static method of the same name on
       * DataMessage makes a builder instead.
       */
      public SettingsBuilder getTitleBytes() {
        copyOnWrite();
        instance.clearMode();
        return this;
      }

      @Override
      public boolean hasLimit() {
        return instance.hasLimit();
      }

      @Override
      public int getPriority() {
        return instance.getPriority();
      }

      /**
       * Sets field 2, which reads back through getPriority.
       */
      public SettingsBuilder setLimit(final int value) {
        copyOnWrite();
        instance.setLimit(value);
        return this;
      }

      public SettingsBuilder clearLimit() {
        copyOnWrite();
        instance.clearLimit();
        return this;
      }

      @Override
      public boolean hasPriority() {
        return instance.hasPriority();
      }

      @Override
      public int getNameBytes() {
        return instance.getNameBytes();
      }

      /**
       * Sets field 3, which reads back through getNameBytes.
       */
      public SettingsBuilder setCount(final int value) {
        copyOnWrite();
        instance.setCount(value);
        return this;
      }

      public SettingsBuilder clearCount() {
        copyOnWrite();
        instance.clearCount();
        return this;
      }

      @Override
      public boolean hasTitle() {
        return instance.hasTitle();
      }

      @Override
      public String getTimeout() {
        return instance.getTimeout();
      }

      @Override
      public ByteString getTitle() {
        return instance.getTitle();
      }

      /**
       * Sets field 4. A null value throws after copyOnWrite.
       */
      public SettingsBuilder setName(final String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }

      public SettingsBuilder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }

      public SettingsBuilder setNameBytes(final ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
    }

    static {
      // Builds and freezes the default during class initialization.
      DEFAULT_INSTANCE = new DataMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }
  }

  /**
   * Interface with no accessors; EmptyMessage has no fields.
   */
  public interface EmptyMessageOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Declares no fields, so all its content is kept as unknown fields and rewritten by writeTo.
     */
    public static final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder>
            implements EmptyMessageOrBuilder {
        
        /**
         * Assigned in the static block right below, which runs before any method of the class.
         */
        private static final EmptyMessage DEFAULT_INSTANCE;
        private static volatile Parser<EmptyMessage> PARSER;
        
        static {
            DEFAULT_INSTANCE = new EmptyMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }
        
        private EmptyMessage() {
        }
        
        /**
         * Parse helpers delegating to GeneratedMessageLite with DEFAULT_INSTANCE; any well-formed
         * input parses.
         */
        public static EmptyMessage parseFrom(
                final ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        
        public static EmptyMessage parseFrom(
                final ByteString data,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        
        public static EmptyMessage parseFrom(
                final byte[] data,
                final ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseFrom(
                final InputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        /**
         * Length-prefixed form; null if the stream is empty.
         */
        public static EmptyMessage parseDelimitedFrom(final InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseDelimitedFrom(
                final InputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        public static EmptyMessage parseFrom(final CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }
        
        public static EmptyMessage parseFrom(
                final CodedInputStream input,
                final ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        
        /**
         * Returns an empty builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        
        public static Builder newBuilder(
                final EmptyMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        
        public static EmptyMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
        
        public static Parser<EmptyMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
        
        /**
         * Writes back only the unknown fields captured when parsing.
         */
        @Override
        public void writeTo(
                final CodedOutputStream output)
                throws IOException {
            unknownFields.writeTo(output);
        }
        
        @Override
        public int getSerializedSize() {
            // Memoized size. Parsed from 08 01 12 00 (two unknown fields), it reports 4.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            final int unknownFieldsSize = unknownFields.getSerializedSize();
            size += unknownFieldsSize;
            memoizedSerializedSize = size;
            return size;
        }
        
        /**
         * The arms are in a different order from the other classes, but a switch on an enum
         * matches by value, so the order has no effect.
         */
        @Override
        public final Object dynamicMethod(
                final MethodToInvoke method_to_invoke,
                final Object arg0,
                final Object arg1) {
            switch (method_to_invoke) {
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case VISIT:
                    {
                        // The message has no fields, so there is nothing to visit.
                        final Visitor visitor = (Visitor) arg0;
                        final EmptyMessage other = (EmptyMessage) arg1;
                        final MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                        // The library's visit merges unknownFields after this arm, so returning
                        // this is all a merge needs.
                        return this;
                    }
                case MERGE_FROM_STREAM:
                    {
                        final CodedInputStream input = (CodedInputStream) arg0;
                        final ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // Reads tags until 0.
                                final int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Every nonzero tag is stored as unknown; an end-group tag
                                    // ends the loop.
                                    default:
                                        if (!parseUnknownField(
                                                tag, input)) {
                                            done = true;
                                        }
                                        break;
                                }
                            } catch (final InvalidProtocolBufferException e) {
                                throw new RuntimeException(
                                        e.setUnfinishedMessage(this));
                            } catch (final IOException e) {
                                throw new RuntimeException(new InvalidProtocolBufferException(
                                        e.getMessage())
                                        .setUnfinishedMessage(this));
                            }
                        }
                        // Returns the default; the unknown fields were stored in this instance.
                        return DEFAULT_INSTANCE;
                    }
                case GET_PARSER:
                    // Lazy parser, created once under the class lock.
                    if (PARSER == null) {
                        synchronized (EmptyMessage.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                case MAKE_IMMUTABLE:
                    return null;
                case IS_INITIALIZED:
                    // Always non-null, which means initialized: there are no required fields.
                    return DEFAULT_INSTANCE;
                case NEW_MUTABLE_INSTANCE:
                    return new EmptyMessage();
                case NEW_BUILDER:
                    return new Builder();
            }
            throw new UnsupportedOperationException();
        }
        
        /**
         * Builder with nothing to set. The inherited mergeFrom still copies unknown fields.
         */
        public static final class Builder
                extends GeneratedMessageLite.Builder<EmptyMessage, Builder>
                implements EmptyMessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
    }

  /**
   * Interface with no accessors, since EventMessage declares no fields.
   */
  public interface EventMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 509 (eventMessageExtension); nothing reads its fields, so it carries none.
   */
  public  static final class EventMessage extends
      com.google.protobuf.GeneratedMessageLite<
            EventMessage, EventMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.EventMessage)
      EventMessageOrBuilder {
    /**
     * Instances come only from NEW_MUTABLE_INSTANCE and the static block.
     */
    private EventMessage() {
    }
    /**
     * Writes only the unknown fields, so a parsed EventMessage serializes to the same bytes it was
     * read from.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size of the unknown fields. An input of 1A 02 68 69 is kept whole and reports 4.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating to the library with DEFAULT_INSTANCE.
     */
    public static EventMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message.
     */
    public static EventMessage parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.EventMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EventMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.EventMessage)
        EventMessageOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.EventMessage.newBuilder()
      private Builder() {
        // The working instance comes from NEW_MUTABLE_INSTANCE on DEFAULT_INSTANCE, so the default
        // is never changed.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.EventMessage)
    }
    /**
     * -1 until IS_INITIALIZED stores a result. Only 1 is ever assigned, and only when the caller
     * asks for the result to be stored.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Protected here rather than public, but it overrides the same library method and serves the
     * same arms.
     */
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EventMessage();
        }
        case IS_INITIALIZED: {
          // Checks the cached result first: 1 returns DEFAULT_INSTANCE and 0 would return null.
          // With no required fields the check succeeds, and arg0, a Boolean, says whether to store
          // 1.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          EventMessage other = (EventMessage) arg1;
          // No fields to merge; the library's visit handles unknownFields after this arm.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // One try around the whole loop, so the first failure leaves parsing.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag becomes an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wrapped for the library to unwrap and rethrow.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM falls into this arm, so both return DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser.
          if (PARSER == null) {    synchronized (EventMessage.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.EventMessage)
    private static final EventMessage DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default during class initialization.
      DEFAULT_INSTANCE = new EventMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static EventMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<EventMessage> PARSER;

    /**
     * Returns the parser, built on first use.
     */
    public static com.google.protobuf.Parser<EventMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; PageDescriptor has no fields.
   */
  public interface PageDescriptorOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 510 (pageDescriptorExtension), handed to PacketListener.onSignal; no fields are read.
   */
  public  static final class PageDescriptor extends
      com.google.protobuf.GeneratedMessageLite<
            PageDescriptor, PageDescriptor.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.PageDescriptor)
      PageDescriptorOrBuilder {
    /**
     * Made only by the library and the static block.
     */
    private PageDescriptor() {
    }
    /**
     * Only unknown fields exist, so those are written back.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized unknown-field size; -1 marks it as not yet computed.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to GeneratedMessageLite.parseFrom with DEFAULT_INSTANCE.
     */
    public static PageDescriptor parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageDescriptor parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageDescriptor parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageDescriptor parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end.
     */
    public static PageDescriptor parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageDescriptor parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder from the default instance.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(PageDescriptor prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.PageDescriptor}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PageDescriptor, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.PageDescriptor)
        PageDescriptorOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.PageDescriptor.newBuilder()
      private Builder() {
        // The working copy is a new mutable instance, never the default itself.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.PageDescriptor)
    }
    /**
     * Holds the memoized initialization check, -1 until computed.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Library dispatch for a field-less message.
     */
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageDescriptor();
        }
        case IS_INITIALIZED: {
          // Returns DEFAULT_INSTANCE, meaning initialized, and stores 1 when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          PageDescriptor other = (PageDescriptor) arg1;
          // Nothing to merge at this level; unknown fields are merged by the library.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The try covers the whole loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Stores every nonzero tag as unknown; false ends the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Also reached at the end of MERGE_FROM_STREAM.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser built once under the class lock.
          if (PARSER == null) {    synchronized (PageDescriptor.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.PageDescriptor)
    private static final PageDescriptor DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new PageDescriptor();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PageDescriptor getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PageDescriptor> PARSER;

    /**
     * Returns the lazily built parser.
     */
    public static com.google.protobuf.Parser<PageDescriptor> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; CountMessage has no fields.
   */
  public interface CountMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 511 (countMessageExtension); no fields are read.
   */
  public  static final class CountMessage extends
      com.google.protobuf.GeneratedMessageLite<
            CountMessage, CountMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.CountMessage)
      CountMessageOrBuilder {
    /**
     * Instances come from NEW_MUTABLE_INSTANCE and the static block.
     */
    private CountMessage() {
    }
    /**
     * Writes back the unknown fields, so its bytes pass through unchanged.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size of the unknown fields. An empty instance reports 0.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating to the library with DEFAULT_INSTANCE.
     */
    public static CountMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CountMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static CountMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CountMessage parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static CountMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CountMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.CountMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          CountMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.CountMessage)
        CountMessageOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.CountMessage.newBuilder()
      private Builder() {
        // Never writes to DEFAULT_INSTANCE; the library makes a separate working copy.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.CountMessage)
    }
    /**
     * -1 until the initialization check stores 1.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Library dispatch. MERGE_FROM_STREAM falls through into GET_DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CountMessage();
        }
        case IS_INITIALIZED: {
          // With no required fields the check always returns non-null.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          CountMessage other = (CountMessage) arg1;
          // No declared fields to merge.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A single try converts errors for the whole loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Keeps each nonzero tag as an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Returns the shared default, directly or at the end of parsing.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser.
          if (PARSER == null) {    synchronized (CountMessage.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.CountMessage)
    private static final CountMessage DEFAULT_INSTANCE;
    static {
      // Builds and freezes the default instance.
      DEFAULT_INSTANCE = new CountMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CountMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<CountMessage> PARSER;

    public static com.google.protobuf.Parser<CountMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; Record2 has no fields.
   */
  public interface Record2OrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 514 (record2Extension); no fields are read.
   */
  public  static final class Record2 extends
      com.google.protobuf.GeneratedMessageLite<
            Record2, Record2.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.Record2)
      Record2OrBuilder {
    /**
     * Only the library and the static block construct it.
     */
    private Record2() {
    }
    /**
     * Writes only unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size of the unknown fields. Parsed from 08 01 12 00, it reports 4.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating with DEFAULT_INSTANCE.
     */
    public static Record2 parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Record2 parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Record2 parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Record2 parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Record2 parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Record2 parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Record2 prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.Record2}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Record2, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.Record2)
        Record2OrBuilder {
      // Construct using com.quavivik.pb.PacketBase.Record2.newBuilder()
      private Builder() {
        // The working copy comes from DEFAULT_INSTANCE through NEW_MUTABLE_INSTANCE.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.Record2)
    }
    /**
     * -1 means the initialization check has not been stored.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Record2();
        }
        case IS_INITIALIZED: {
          // Stores 1 when arg0 is true and returns DEFAULT_INSTANCE, meaning initialized.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          Record2 other = (Record2) arg1;
          // No fields to visit; unknown fields are handled by the library's visit.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The whole loop sits inside one try.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag is stored as an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Parsing falls into this arm and returns the default.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser under the class lock.
          if (PARSER == null) {    synchronized (Record2.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.Record2)
    private static final Record2 DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new Record2();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Record2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Record2> PARSER;

    public static com.google.protobuf.Parser<Record2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; IntPair declares no fields.
   */
  public interface IntPairOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 518 (intPairExtension); no fields are read.
   */
  public  static final class IntPair extends
      com.google.protobuf.GeneratedMessageLite<
            IntPair, IntPair.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.IntPair)
      IntPairOrBuilder {
    /**
     * Constructed only by the library and the static block.
     */
    private IntPair() {
    }
    /**
     * Writes back the unknown fields captured when parsing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size. Parsed from 08 01 10 02, it reports 4.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers using DEFAULT_INSTANCE as the template.
     */
    public static IntPair parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IntPair parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IntPair parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static IntPair parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static IntPair parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static IntPair parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(IntPair prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.IntPair}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          IntPair, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.IntPair)
        IntPairOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.IntPair.newBuilder()
      private Builder() {
        // The builder's instance is a fresh mutable copy, not the default.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.IntPair)
    }
    /**
     * -1 until the first stored initialization check.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new IntPair();
        }
        case IS_INITIALIZED: {
          // No required fields, so the result is always DEFAULT_INSTANCE; 1 is stored when arg0 is
          // true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          IntPair other = (IntPair) arg1;
          // Nothing to merge; the library merges unknownFields.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // One try around the loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Stores every nonzero tag; an end-group tag ends the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Also the end of MERGE_FROM_STREAM.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser created once, lazily.
          if (PARSER == null) {    synchronized (IntPair.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.IntPair)
    private static final IntPair DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new IntPair();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static IntPair getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<IntPair> PARSER;

    public static com.google.protobuf.Parser<IntPair> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; LabeledRecord declares no fields.
   */
  public interface LabeledRecordOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 519 (noticeExtension), handed to PacketListener.onMedia; no fields are read.
   */
  public  static final class LabeledRecord extends
      com.google.protobuf.GeneratedMessageLite<
            LabeledRecord, LabeledRecord.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.LabeledRecord)
      LabeledRecordOrBuilder {
    /**
     * Made by the library and by the static block.
     */
    private LabeledRecord() {
    }
    /**
     * Writes only the unknown fields, so the bytes of noticeExtension's value pass through
     * unchanged.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size of the unknown fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating with DEFAULT_INSTANCE.
     */
    public static LabeledRecord parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LabeledRecord parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LabeledRecord parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LabeledRecord parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LabeledRecord parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LabeledRecord parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LabeledRecord prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.LabeledRecord}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LabeledRecord, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.LabeledRecord)
        LabeledRecordOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.LabeledRecord.newBuilder()
      private Builder() {
        // Works on a copy made from DEFAULT_INSTANCE.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.LabeledRecord)
    }
    /**
     * -1 until the check stores 1.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LabeledRecord();
        }
        case IS_INITIALIZED: {
          // Always initialized; stores 1 only when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          LabeledRecord other = (LabeledRecord) arg1;
          // No fields to merge at this level.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A single try converts errors for the whole loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag becomes an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Returns the default, directly or after parsing.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy parser.
          if (PARSER == null) {    synchronized (LabeledRecord.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.LabeledRecord)
    private static final LabeledRecord DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new LabeledRecord();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LabeledRecord getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LabeledRecord> PARSER;

    public static com.google.protobuf.Parser<LabeledRecord> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; UInt32PairMessage declares no fields.
   */
  public interface UInt32PairMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 522 (uint32PairExtension); no fields are read.
   */
  public  static final class UInt32PairMessage extends
      com.google.protobuf.GeneratedMessageLite<
            UInt32PairMessage, UInt32PairMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.UInt32PairMessage)
      UInt32PairMessageOrBuilder {
    /**
     * Instances come only from the library and the static block.
     */
    private UInt32PairMessage() {
    }
    /**
     * Writes back the unknown fields; e.g. the bytes 08 01 10 02 come out again as they went in.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized unknown-field size; 4 for the example above.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating to the library.
     */
    public static UInt32PairMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UInt32PairMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UInt32PairMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UInt32PairMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UInt32PairMessage parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UInt32PairMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UInt32PairMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.UInt32PairMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UInt32PairMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.UInt32PairMessage)
        UInt32PairMessageOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.UInt32PairMessage.newBuilder()
      private Builder() {
        // The builder never writes to the default; it uses a new mutable instance.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.UInt32PairMessage)
    }
    /**
     * -1 until IS_INITIALIZED stores 1.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UInt32PairMessage();
        }
        case IS_INITIALIZED: {
          // Returns DEFAULT_INSTANCE, meaning initialized, and stores 1 when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          UInt32PairMessage other = (UInt32PairMessage) arg1;
          // No fields to merge; unknown fields are merged by the library.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The whole loop sits in one try.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Stores each nonzero tag as unknown.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Returns the default after parsing or on request.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy, double-checked parser.
          if (PARSER == null) {    synchronized (UInt32PairMessage.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.UInt32PairMessage)
    private static final UInt32PairMessage DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new UInt32PairMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UInt32PairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UInt32PairMessage> PARSER;

    public static com.google.protobuf.Parser<UInt32PairMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; UInt32ValueMessage declares no fields.
   */
  public interface UInt32ValueMessageOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Value of extension 523 (uint32ValueExtension); no fields are read.
   */
  public  static final class UInt32ValueMessage extends
      com.google.protobuf.GeneratedMessageLite<
            UInt32ValueMessage, UInt32ValueMessage.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.UInt32ValueMessage)
      UInt32ValueMessageOrBuilder {
    /**
     * Made by the library and the static block only.
     */
    private UInt32ValueMessage() {
    }
    /**
     * Writes back the unknown fields; a value of field 1 such as 08 2A is kept as those two bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized unknown-field size; 2 for the example above.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers using DEFAULT_INSTANCE.
     */
    public static UInt32ValueMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UInt32ValueMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UInt32ValueMessage parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static UInt32ValueMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UInt32ValueMessage parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static UInt32ValueMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UInt32ValueMessage prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.UInt32ValueMessage}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UInt32ValueMessage, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.UInt32ValueMessage)
        UInt32ValueMessageOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.UInt32ValueMessage.newBuilder()
      private Builder() {
        // The working copy is separate from DEFAULT_INSTANCE.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.UInt32ValueMessage)
    }
    /**
     * -1 until a stored check sets 1.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UInt32ValueMessage();
        }
        case IS_INITIALIZED: {
          // Always initialized; stores 1 when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          UInt32ValueMessage other = (UInt32ValueMessage) arg1;
          // Nothing to merge at this level.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // One try around the loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag is kept as unknown.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // The end of parsing and direct requests both return the default.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser built once under the class lock.
          if (PARSER == null) {    synchronized (UInt32ValueMessage.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.UInt32ValueMessage)
    private static final UInt32ValueMessage DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new UInt32ValueMessage();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UInt32ValueMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UInt32ValueMessage> PARSER;

    public static com.google.protobuf.Parser<UInt32ValueMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Interface with no accessors; Notice declares no fields.
   */
  public interface NoticeOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * A group notice handed to PacketListener.onNotice; no fields are read.
   */
  public  static final class Notice extends
      com.google.protobuf.GeneratedMessageLite<
            Notice, Notice.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.ext.Notice)
      NoticeOrBuilder {
    /**
     * Constructed only through the library and the static block.
     */
    private Notice() {
    }
    /**
     * Writes only unknown fields. No extension constant in this class has Notice as its value
     * type, so registerAllExtensions gives it no number on BuddyNotify.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized size of the unknown fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating with DEFAULT_INSTANCE.
     */
    public static Notice parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Notice parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Notice parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Notice parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Notice parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Notice parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Notice prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.ext.Notice}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Notice, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.ext.Notice)
        NoticeOrBuilder {
      // Construct using com.quavivik.pb.PacketBase.Notice.newBuilder()
      private Builder() {
        // Uses a fresh mutable instance, not the default.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.ext.Notice)
    }
    /**
     * -1 until the check stores 1.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Notice();
        }
        case IS_INITIALIZED: {
          // No required fields, so DEFAULT_INSTANCE is returned, and 1 is stored when arg0 is
          // true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          Notice other = (Notice) arg1;
          // No fields to merge; the library merges unknown fields.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // One try covers the whole loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Stores every nonzero tag; false ends the loop.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Reached directly and at the end of parsing.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy, double-checked parser.
          if (PARSER == null) {    synchronized (Notice.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.ext.Notice)
    private static final Notice DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default.
      DEFAULT_INSTANCE = new Notice();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Notice getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Notice> PARSER;

    public static com.google.protobuf.Parser<Notice> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Number 525, the highest of the consecutive numbers 500 to 525 that registerAllExtensions adds,
   * and the value used by PAGE_INFO3_EXTENSION.
   */
  public static final int PAGE_INFO3_FIELD_NUMBER = 525;

  /**
   * Extension 525 carries the PageInfo3 policy push (sub-command 32792); 524 is the last number
   * the other policy pushes take.
   */
  public static final com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
      raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify,
      PageInfo3> PAGE_INFO3_EXTENSION = com.google.protobuf.GeneratedMessageLite.newSingularGeneratedExtension(
          raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify.getDefaultInstance(),
          PageInfo3.getDefaultInstance(),
          PageInfo3.getDefaultInstance(),
          null,
          TGroupExtensions6.PAGE_INFO3_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.MESSAGE,
          PageInfo3.class);

  /**
   * Interface with no accessors; PageInfo3 declares no fields.
   */
  public interface PageInfo3OrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Policy push of sub-command 32792 (TGroupCommandDispatcher: policy service); nothing reads its fields.
   */
  public  static final class PageInfo3 extends
      com.google.protobuf.GeneratedMessageLite<
            PageInfo3, PageInfo3.Builder> implements
      // @@protoc_insertion_point(message_implements:raltedor.pb.tgroup.policy.PageInfo3)
      PageInfo3OrBuilder {
    /**
     * Made only by the library and the static block.
     */
    private PageInfo3() {
    }
    /**
     * Writes back the unknown fields captured when parsing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // Memoized unknown-field size; an empty PageInfo3 reports 0.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parse helpers delegating to GeneratedMessageLite with DEFAULT_INSTANCE.
     */
    public static PageInfo3 parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageInfo3 parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo3 parseFrom(
        byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static PageInfo3 parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PageInfo3 parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static PageInfo3 parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns an empty builder.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(PageInfo3 prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code raltedor.pb.tgroup.policy.PageInfo3}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PageInfo3, Builder> implements
        // @@protoc_insertion_point(builder_implements:raltedor.pb.tgroup.policy.PageInfo3)
        PageInfo3OrBuilder {
      // Construct using app.proto.TGroupExtensions6.PageInfo3.newBuilder()
      private Builder() {
        // The builder works on a new mutable instance made from the default.
        super(DEFAULT_INSTANCE);
      }

      // @@protoc_insertion_point(builder_scope:raltedor.pb.tgroup.policy.PageInfo3)
    }
    /**
     * -1 until IS_INITIALIZED stores 1.
     */
    private byte memoizedIsInitialized = -1;
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PageInfo3();
        }
        case IS_INITIALIZED: {
          // Always returns DEFAULT_INSTANCE, meaning initialized; 1 is stored when arg0 is true.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          boolean shouldMemoize = ((Boolean) arg0).booleanValue();
          if (shouldMemoize) memoizedIsInitialized = 1;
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
          PageInfo3 other = (PageInfo3) arg1;
          // No fields to merge; unknownFields are merged by the library's visit.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The try wraps the whole loop.
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Every nonzero tag becomes an unknown field.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // Also where MERGE_FROM_STREAM ends up.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Parser built once, lazily, under the class lock.
          if (PARSER == null) {    synchronized (PageInfo3.class) {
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


    // @@protoc_insertion_point(class_scope:raltedor.pb.tgroup.policy.PageInfo3)
    private static final PageInfo3 DEFAULT_INSTANCE;
    static {
      // Creates and freezes the default. PAGE_INFO3_EXTENSION reads it through getDefaultInstance.
      DEFAULT_INSTANCE = new PageInfo3();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PageInfo3 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PageInfo3> PARSER;

    /**
     * Returns the parser, building it on first use.
     */
    public static com.google.protobuf.Parser<PageInfo3> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
