#!/usr/bin/env python3
"""Emit protobuf-lite 3.0.1 (protoc-gen-javalite 3.0.x) style Java for a small proto2 spec.

Spec: list of messages; each message: name, doc, extendable (bool), fields [(kind, type, name, number)],
oneof (name, [(type, name, number)]) or None. kind: 'optional' only. type: uint32,int32,int64,uint64,
bool,string or a message name.
"""
import re

CTX = {'proto': 'com.quavivik.pb', 'pkg': 'com.quavivik.pb', 'outer': 'PacketBase'}
BUILDERS = {}  # message name -> its builder class name, where a spec gives one ('builder': 'XBuilder')

LIST = {  # repeated scalar: (list type, empty, get, add, visit, boxed)
    'int': ('com.google.protobuf.Internal.IntList', 'emptyIntList()', 'getInt', 'addInt', 'visitIntList', 'java.lang.Integer'),
    'long': ('com.google.protobuf.Internal.LongList', 'emptyLongList()', 'getLong', 'addLong', 'visitLongList', 'java.lang.Long'),
    'boolean': ('com.google.protobuf.Internal.BooleanList', 'emptyBooleanList()', 'getBoolean', 'addBoolean', 'visitBooleanList', 'java.lang.Boolean'),
}


def rep(t):
    return t.startswith('repeated ')


def base_t(t):
    return t[len('repeated '):] if rep(t) else t

SCALAR = {
    'uint32': ('int', '0', 'UInt32', 0),
    'int32': ('int', '0', 'Int32', 0),
    'uint64': ('long', '0L', 'UInt64', 0),
    'int64': ('long', '0L', 'Int64', 0),
    'bool': ('boolean', 'false', 'Bool', 0),
    'string': ('java.lang.String', '""', 'String', 2),
}
ENUMS = {}  # 'enum Java.Type:DEFAULT' -> (Java.Type, DEFAULT): an enum field, stored as its number


def jtype(t):
    return ENUMS[t][0] if t in ENUMS else SCALAR[t][0] if t in SCALAR else t


VISIT = {'int': 'visitInt', 'long': 'visitLong', 'boolean': 'visitBoolean', 'java.lang.String': 'visitString'}


def camel(n, upper=False):
    parts = n.split('_')
    s = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return s[:1].upper() + s[1:] if upper else s


def varint(v):
    out = []
    while True:
        out.append(v & 0x7f)
        v >>= 7
        if not v:
            return out


def bit(i):
    return '0x%08x' % (1 << i)


def gen_message(m, ind='  '):
    N = m['name']
    ext = m.get('extendable', False)
    for f in m.get('fields', []):
        if base_t(f[0]).startswith('enum '):
            ENUMS[f[0]] = tuple(f[0][5:].split(':'))
            SCALAR[f[0]] = ('int', '0', 'Enum', 0)
    fields = [f for f in m.get('fields', []) if not rep(f[0])]
    rfields = [(base_t(t), n, num) for (t, n, num) in m.get('fields', []) if rep(t)]
    oneof = m.get('oneof')
    o = []
    w = o.append
    base = ('com.google.protobuf.GeneratedMessageLite.ExtendableMessage<\n          %s, %s.Builder>' % (N, N)) if ext else \
        ('com.google.protobuf.GeneratedMessageLite<\n          %s, %s.Builder>' % (N, N))
    orb = ('com.google.protobuf.GeneratedMessageLite.\n          ExtendableMessageOrBuilder<\n          %s, %s.Builder>' % (N, N)) if ext else \
        'com.google.protobuf.MessageLiteOrBuilder'
    # OrBuilder interface
    w('public interface %sOrBuilder extends\n    %s {' % (N, orb))
    for (t, n, num) in fields:
        C = camel(n, True)
        jt = jtype(t)
        w('')
        w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
        w('  boolean has%s();' % C)
        w('  %s get%s();' % (jt, C))
        if t == 'string':
            w('  com.google.protobuf.ByteString\n      get%sBytes();' % C)
    for (t, n, num) in rfields:
        C = camel(n, True)
        jt = jtype(t)
        w('')
        w('  /**\n   * <code>repeated %s %s = %d;</code>\n   */' % (t, n, num))
        w('  java.util.List<%s> get%sList();' % (LIST[jt][5] if jt in LIST else jt, C))
        w('  int get%sCount();' % C)
        w('  %s get%s(int index);' % (jt, C))
    if oneof:
        for (t, n, num) in oneof[1]:
            C = camel(n, True)
            w('')
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  boolean has%s();' % C)
            w('  %s get%s();' % (t, C))
        w('')
        w('  public %s.%sCase get%sCase();' % (N, camel(oneof[0], True), camel(oneof[0], True)))
    w('}')
    # class
    if m.get('doc'):
        w('/**\n' + '\n'.join(' * ' + l if l else ' *' for l in m['doc'].split('\n')) + '\n */')
    w('public  static final class %s extends\n    %s implements\n    // @@protoc_insertion_point(message_implements:%s.%s)\n    %sOrBuilder {'
      % (N, base, CTX['proto'], N, N))
    w('  private %s() {' % N)
    for (t, n, num) in fields:
        if t == 'string':
            w('    %s_ = "";' % camel(n))
    for (t, n, num) in rfields:
        jt = jtype(t)
        w('    %s_ = %s;' % (camel(n), LIST[jt][1] if jt in LIST else 'emptyProtobufList()'))
    w('  }')
    # nested types
    nested = [gen_message(nm) for nm in m.get('nested', [])]
    for i in range(len(nested)):
        w('@@NESTED%d@@' % i)
    if fields:
        w('  private int bitField0_;')
    if oneof:
        OC = camel(oneof[0], True)
        oc = camel(oneof[0])
        w('  private int %sCase_ = 0;' % oc)
        w('  private java.lang.Object %s_;' % oc)
        w('  public enum %sCase\n      implements com.google.protobuf.Internal.EnumLite {' % OC)
        for (t, n, num) in oneof[1]:
            w('    %s(%d),' % (n.upper(), num))
        w('    %s_NOT_SET(0);' % oneof[0].upper())
        w('    private final int value;')
        w('    private %sCase(int value) {\n      this.value = value;\n    }' % OC)
        w('    /**\n     * @deprecated Use {@link #forNumber(int)} instead.\n     */\n    @java.lang.Deprecated\n    public static %sCase valueOf(int value) {\n      return forNumber(value);\n    }\n' % OC)
        w('    public static %sCase forNumber(int value) {\n      switch (value) {' % OC)
        for (t, n, num) in oneof[1]:
            w('        case %d: return %s;' % (num, n.upper()))
        w('        case 0: return %s_NOT_SET;\n        default: return null;\n      }\n    }' % oneof[0].upper())
        w('    public int getNumber() {\n      return this.value;\n    }\n  };\n')
        w('  public %sCase\n  get%sCase() {\n    return %sCase.forNumber(\n        %sCase_);\n  }\n' % (OC, OC, OC, oc))
        w('  private void clear%s() {\n    %sCase_ = 0;\n    %s_ = null;\n  }\n' % (OC, oc, oc))
    # fields
    for i, (t, n, num) in enumerate(fields):
        C = camel(n, True); c = camel(n); b = bit(i)
        w('  public static final int %s_FIELD_NUMBER = %d;' % (n.upper(), num))
        if t in ENUMS:
            E, D = ENUMS[t]
            w('  private int %s_;' % c)
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (E, n, num))
            w('  public boolean has%s() {\n    return ((bitField0_ & %s) == %s);\n  }' % (C, b, b))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (E, n, num))
            w('  public %s get%s() {\n    %s result = %s.forNumber(%s_);\n    return result == null ? %s.%s : result;\n  }' % (E, C, E, E, c, E, D))
            w('  private void set%s(%s value) {\n    if (value == null) {\n      throw new NullPointerException();\n    }\n    bitField0_ |= %s;\n    %s_ = value.getNumber();\n  }' % (C, E, b, c))
            w('  private void clear%s() {\n    bitField0_ = (bitField0_ & ~%s);\n    %s_ = 0;\n  }\n' % (C, b, c))
        elif t in SCALAR:
            jt, dflt, wt, _ = SCALAR[t]
            w('  private %s %s_;' % (jt, c))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public boolean has%s() {\n    return ((bitField0_ & %s) == %s);\n  }' % (C, b, b))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public %s get%s() {\n    return %s_;\n  }' % (jt, C, c))
            if t == 'string':
                w('  public com.google.protobuf.ByteString\n      get%sBytes() {\n    return com.google.protobuf.ByteString.copyFromUtf8(%s_);\n  }' % (C, c))
                w('  private void set%s(\n      java.lang.String value) {\n    if (value == null) {\n    throw new NullPointerException();\n  }\n  bitField0_ |= %s;\n    %s_ = value;\n  }' % (C, b, c))
                w('  private void clear%s() {\n    bitField0_ = (bitField0_ & ~%s);\n    %s_ = getDefaultInstance().get%s();\n  }' % (C, b, c, C))
                w('  private void set%sBytes(\n      com.google.protobuf.ByteString value) {\n    if (value == null) {\n    throw new NullPointerException();\n  }\n  bitField0_ |= %s;\n    %s_ = value.toStringUtf8();\n  }\n' % (C, b, c))
            else:
                w('  private void set%s(%s value) {\n    bitField0_ |= %s;\n    %s_ = value;\n  }' % (C, jt, b, c))
                w('  private void clear%s() {\n    bitField0_ = (bitField0_ & ~%s);\n    %s_ = %s;\n  }\n' % (C, b, c, dflt))
        else:
            w('  private %s %s_;' % (t, c))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public boolean has%s() {\n    return ((bitField0_ & %s) == %s);\n  }' % (C, b, b))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public %s get%s() {\n    return %s_ == null ? %s.getDefaultInstance() : %s_;\n  }' % (t, C, c, t, c))
            w('  private void set%s(%s value) {\n    if (value == null) {\n      throw new NullPointerException();\n    }\n    %s_ = value;\n    bitField0_ |= %s;\n    }' % (C, t, c, b))
            w('  private void set%s(\n      %s.Builder builderForValue) {\n    %s_ = builderForValue.build();\n    bitField0_ |= %s;\n  }' % (C, t, c, b))
            w('  private void merge%s(%s value) {\n    if (%s_ != null &&\n        %s_ != %s.getDefaultInstance()) {\n      %s_ =\n        %s.newBuilder(%s_).mergeFrom(value).buildPartial();\n    } else {\n      %s_ = value;\n    }\n    bitField0_ |= %s;\n  }' % (C, t, c, c, t, c, t, c, c, b))
            w('  private void clear%s() {  %s_ = null;\n    bitField0_ = (bitField0_ & ~%s);\n  }\n' % (C, c, b))
    if oneof:
        oc = camel(oneof[0])
        for (t, n, num) in oneof[1]:
            C = camel(n, True)
            w('  public static final int %s_FIELD_NUMBER = %d;' % (n.upper(), num))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public boolean has%s() {\n    return %sCase_ == %d;\n  }' % (C, oc, num))
            w('  /**\n   * <code>optional %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public %s get%s() {\n    if (%sCase_ == %d) {\n       return (%s) %s_;\n    }\n    return %s.getDefaultInstance();\n  }' % (t, C, oc, num, t, oc, t))
            w('  private void set%s(%s value) {\n    if (value == null) {\n      throw new NullPointerException();\n    }\n    %s_ = value;\n    %sCase_ = %d;\n  }' % (C, t, oc, oc, num))
            w('  private void set%s(\n      %s.Builder builderForValue) {\n    %s_ = builderForValue.build();\n    %sCase_ = %d;\n  }' % (C, t, oc, oc, num))
            w('  private void merge%s(%s value) {\n    if (%sCase_ == %d &&\n        %s_ != %s.getDefaultInstance()) {\n      %s_ = %s.newBuilder((%s) %s_)\n          .mergeFrom(value).buildPartial();\n    } else {\n      %s_ = value;\n    }\n    %sCase_ = %d;\n  }' % (C, t, oc, num, oc, t, oc, t, t, oc, oc, oc, num))
            w('  private void clear%s() {\n    if (%sCase_ == %d) {\n      %sCase_ = 0;\n      %s_ = null;\n    }\n  }\n' % (C, oc, num, oc, oc))
    for (t, n, num) in rfields:
        C = camel(n, True); c = camel(n)
        jt = jtype(t)
        w('  public static final int %s_FIELD_NUMBER = %d;' % (n.upper(), num))
        if jt in LIST:
            lt, empty, get, add, visit, boxed = LIST[jt]
            w('  private %s %s_;' % (lt, c))
            w('  /**\n   * <code>repeated %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public java.util.List<%s>\n      get%sList() {\n    return %s_;\n  }' % (boxed, C, c))
            w('  public int get%sCount() {\n    return %s_.size();\n  }' % (C, c))
            w('  public %s get%s(int index) {\n    return %s_.%s(index);\n  }' % (jt, C, c, get))
            w('  private void ensure%sIsMutable() {\n    if (!%s_.isModifiable()) {\n      %s_ =\n          com.google.protobuf.GeneratedMessageLite.mutableCopy(%s_);\n     }\n  }' % (C, c, c, c))
            w('  private void set%s(\n      int index, %s value) {\n    ensure%sIsMutable();\n    %s_.set%s(index, value);\n  }' % (C, jt, C, c, get[3:]))
            w('  private void add%s(%s value) {\n    ensure%sIsMutable();\n    %s_.%s(value);\n  }' % (C, jt, C, c, add))
            w('  private void addAll%s(\n      java.lang.Iterable<? extends %s> values) {\n    ensure%sIsMutable();\n    com.google.protobuf.AbstractMessageLite.addAll(\n        values, %s_);\n  }' % (C, boxed, C, c))
            w('  private void clear%s() {\n    %s_ = %s;\n  }\n' % (C, c, empty))
        else:
            w('  private com.google.protobuf.Internal.ProtobufList<%s> %s_;' % (jt, c))
            w('  /**\n   * <code>repeated %s %s = %d;</code>\n   */' % (t, n, num))
            w('  public java.util.List<%s> get%sList() {\n    return %s_;\n  }' % (jt, C, c))
            w('  public int get%sCount() {\n    return %s_.size();\n  }' % (C, c))
            w('  public %s get%s(int index) {\n    return %s_.get(index);\n  }' % (jt, C, c))
            w('  private void ensure%sIsMutable() {\n    if (!%s_.isModifiable()) {\n      %s_ =\n          com.google.protobuf.GeneratedMessageLite.mutableCopy(%s_);\n     }\n  }' % (C, c, c, c))
            nn = '' if t == 'string' else ''
            w('  private void set%s(\n      int index, %s value) {\n    if (value == null) {\n      throw new NullPointerException();\n    }\n    ensure%sIsMutable();\n    %s_.set(index, value);\n  }' % (C, jt, C, c))
            w('  private void add%s(%s value) {\n    if (value == null) {\n      throw new NullPointerException();\n    }\n    ensure%sIsMutable();\n    %s_.add(value);\n  }' % (C, jt, C, c))
            w('  private void addAll%s(\n      java.lang.Iterable<? extends %s> values) {\n    ensure%sIsMutable();\n    com.google.protobuf.AbstractMessageLite.addAll(\n        values, %s_);\n  }' % (C, jt, C, c))
            w('  private void clear%s() {\n    %s_ = emptyProtobufList();\n  }\n' % (C, c))
    # writeTo
    w('  public void writeTo(com.google.protobuf.CodedOutputStream output)\n                      throws java.io.IOException {')
    if ext:
        w('    com.google.protobuf.GeneratedMessageLite\n      .ExtendableMessage<%s, %s.Builder>\n        .ExtensionWriter extensionWriter =\n          newExtensionWriter();' % (N, N))
    for i, (t, n, num) in enumerate(fields):
        b = bit(i); c = camel(n); C = camel(n, True)
        w('    if (((bitField0_ & %s) == %s)) {' % (b, b))
        if t in SCALAR:
            w('      output.write%s(%d, %s);' % (SCALAR[t][2], num, ('get%s()' % C) if t == 'string' else c + '_'))
        else:
            w('      output.writeMessage(%d, get%s());' % (num, C))
        w('    }')
    for (t, n, num) in rfields:
        c = camel(n)
        if t in SCALAR:
            jt = SCALAR[t][0]
            val = ('%s_.%s(i)' % (c, LIST[jt][2])) if jt in LIST else '%s_.get(i)' % c
            w('    for (int i = 0; i < %s_.size(); i++) {\n      output.write%s(%d, %s);\n    }' % (c, SCALAR[t][2], num, val))
        else:
            w('    for (int i = 0; i < %s_.size(); i++) {\n      output.writeMessage(%d, %s_.get(i));\n    }' % (c, num, c))
    if oneof:
        oc = camel(oneof[0])
        for (t, n, num) in oneof[1]:
            w('    if (%sCase_ == %d) {\n      output.writeMessage(%d, (%s) %s_);\n    }' % (oc, num, num, t, oc))
    if ext:
        w('    extensionWriter.writeUntil(536870912, output);')
    w('    unknownFields.writeTo(output);\n  }\n')
    w('  public int getSerializedSize() {\n    int size = memoizedSerializedSize;\n    if (size != -1) return size;\n\n    size = 0;')
    for i, (t, n, num) in enumerate(fields):
        b = bit(i); c = camel(n); C = camel(n, True)
        w('    if (((bitField0_ & %s) == %s)) {' % (b, b))
        if t in SCALAR:
            w('      size += com.google.protobuf.CodedOutputStream\n        .compute%sSize(%d, %s);' % (SCALAR[t][2], num, ('get%s()' % C) if t == 'string' else c + '_'))
        else:
            w('      size += com.google.protobuf.CodedOutputStream\n        .computeMessageSize(%d, get%s());' % (num, C))
        w('    }')
    for (t, n, num) in rfields:
        c = camel(n); C = camel(n, True)
        if t in SCALAR:
            jt = SCALAR[t][0]
            val = ('%s_.%s(i)' % (c, LIST[jt][2])) if jt in LIST else '%s_.get(i)' % c
            w('    {\n      int dataSize = 0;\n      for (int i = 0; i < %s_.size(); i++) {\n        dataSize += com.google.protobuf.CodedOutputStream\n          .compute%sSizeNoTag(%s);\n      }\n      size += dataSize;\n      size += %d * get%sList().size();\n    }' % (c, SCALAR[t][2], val, len(varint(num << 3)), C))
        else:
            w('    for (int i = 0; i < %s_.size(); i++) {\n      size += com.google.protobuf.CodedOutputStream\n        .computeMessageSize(%d, %s_.get(i));\n    }' % (c, num, c))
    if oneof:
        oc = camel(oneof[0])
        for (t, n, num) in oneof[1]:
            w('    if (%sCase_ == %d) {\n      size += com.google.protobuf.CodedOutputStream\n        .computeMessageSize(%d, (%s) %s_);\n    }' % (oc, num, num, t, oc))
    if ext:
        w('    size += extensionsSerializedSize();')
    w('    size += unknownFields.getSerializedSize();\n    memoizedSerializedSize = size;\n    return size;\n  }\n')
    # parse
    for (arg, exc) in (('com.google.protobuf.ByteString data', 'com.google.protobuf.InvalidProtocolBufferException'),
                       ('byte[] data', 'com.google.protobuf.InvalidProtocolBufferException'),
                       ('java.io.InputStream input', 'java.io.IOException')):
        v = arg.split()[-1]
        w('  public static %s parseFrom(\n      %s)\n      throws %s {\n    return com.google.protobuf.GeneratedMessageLite.parseFrom(\n        DEFAULT_INSTANCE, %s);\n  }' % (N, arg, exc, v))
        w('  public static %s parseFrom(\n      %s,\n      com.google.protobuf.ExtensionRegistryLite extensionRegistry)\n      throws %s {\n    return com.google.protobuf.GeneratedMessageLite.parseFrom(\n        DEFAULT_INSTANCE, %s, extensionRegistry);\n  }' % (N, arg, exc, v))
    w('')
    w('  public static Builder newBuilder() {\n    return DEFAULT_INSTANCE.toBuilder();\n  }')
    w('  public static Builder newBuilder(%s prototype) {\n    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);\n  }\n' % N)
    # Builder
    bb = ('com.google.protobuf.GeneratedMessageLite.ExtendableBuilder<\n        %s, Builder>' % N) if ext else \
        ('com.google.protobuf.GeneratedMessageLite.Builder<\n        %s, Builder>' % N)
    w('  /**\n   * Protobuf type {@code %s.%s}\n   */' % (CTX['proto'], N))
    w('  public static final class Builder extends\n      %s implements\n      // @@protoc_insertion_point(builder_implements:%s.%s)\n      %sOrBuilder {' % (bb, CTX['proto'], N, N))
    w('    // Construct using %s.%s.%s.newBuilder()\n    private Builder() {\n      super(DEFAULT_INSTANCE);\n    }\n' % (CTX['pkg'], CTX['outer'], N))
    if oneof:
        OC = camel(oneof[0], True)
        w('    public %sCase\n        get%sCase() {\n      return instance.get%sCase();\n    }\n' % (OC, OC, OC))
        w('    public Builder clear%s() {\n      copyOnWrite();\n      instance.clear%s();\n      return this;\n    }\n' % (OC, OC))
    allf = [(t, n, num) for (t, n, num) in fields] + ([(t, n, num) for (t, n, num) in oneof[1]] if oneof else [])
    for (t, n, num) in allf:
        C = camel(n, True)
        jt = jtype(t)
        w('    /**\n     * <code>optional %s %s = %d;</code>\n     */' % (t, n, num))
        w('    public boolean has%s() {\n      return instance.has%s();\n    }' % (C, C))
        w('    public %s get%s() {\n      return instance.get%s();\n    }' % (jt, C, C))
        w('    public Builder set%s(%s value) {\n      copyOnWrite();\n      instance.set%s(value);\n      return this;\n    }' % (C, jt, C))
        if t not in SCALAR:
            w('    public Builder set%s(\n        %s.Builder builderForValue) {\n      copyOnWrite();\n      instance.set%s(builderForValue);\n      return this;\n    }' % (C, t, C))
            w('    public Builder merge%s(%s value) {\n      copyOnWrite();\n      instance.merge%s(value);\n      return this;\n    }' % (C, t, C))
        if t == 'string':
            w('    public com.google.protobuf.ByteString\n        get%sBytes() {\n      return instance.get%sBytes();\n    }' % (C, C))
            w('    public Builder set%sBytes(\n        com.google.protobuf.ByteString value) {\n      copyOnWrite();\n      instance.set%sBytes(value);\n      return this;\n    }' % (C, C))
        w('    public Builder clear%s() {\n      copyOnWrite();\n      instance.clear%s();\n      return this;\n    }\n' % (C, C))
    for (t, n, num) in rfields:
        C = camel(n, True)
        jt = jtype(t)
        boxed = LIST[jt][5] if jt in LIST else jt
        w('    /**\n     * <code>repeated %s %s = %d;</code>\n     */' % (t, n, num))
        w('    public java.util.List<%s>\n        get%sList() {\n      return java.util.Collections.unmodifiableList(\n          instance.get%sList());\n    }' % (boxed, C, C))
        w('    public int get%sCount() {\n      return instance.get%sCount();\n    }' % (C, C))
        w('    public %s get%s(int index) {\n      return instance.get%s(index);\n    }' % (jt, C, C))
        w('    public Builder set%s(\n        int index, %s value) {\n      copyOnWrite();\n      instance.set%s(index, value);\n      return this;\n    }' % (C, jt, C))
        w('    public Builder add%s(%s value) {\n      copyOnWrite();\n      instance.add%s(value);\n      return this;\n    }' % (C, jt, C))
        w('    public Builder addAll%s(\n        java.lang.Iterable<? extends %s> values) {\n      copyOnWrite();\n      instance.addAll%s(values);\n      return this;\n    }' % (C, boxed, C))
        w('    public Builder clear%s() {\n      copyOnWrite();\n      instance.clear%s();\n      return this;\n    }\n' % (C, C))
    w('    // @@protoc_insertion_point(builder_scope:%s.%s)\n  }' % (CTX['proto'], N))
    # dynamicMethod
    msgs_init = [(t, n, num) for (t, n, num) in allf if t not in SCALAR]
    w('  private byte memoizedIsInitialized = -1;')
    w('  protected final Object dynamicMethod(\n      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,\n      Object arg0, Object arg1) {\n    switch (method) {')
    w('      case NEW_MUTABLE_INSTANCE: {\n        return new %s();\n      }' % N)
    w('      case IS_INITIALIZED: {\n        byte isInitialized = memoizedIsInitialized;\n        if (isInitialized == 1) return DEFAULT_INSTANCE;\n        if (isInitialized == 0) return null;\n\n        boolean shouldMemoize = ((Boolean) arg0).booleanValue();')
    for (t, n, num) in msgs_init:
        C = camel(n, True)
        w('        if (has%s()) {\n          if (!get%s().isInitialized()) {\n            if (shouldMemoize) {\n              memoizedIsInitialized = 0;\n            }\n            return null;\n          }\n        }' % (C, C))
    for (t, n, num) in rfields:
        if t not in SCALAR:
            C = camel(n, True)
            w('        for (int i = 0; i < get%sCount(); i++) {\n          if (!get%s(i).isInitialized()) {\n            if (shouldMemoize) {\n              memoizedIsInitialized = 0;\n            }\n            return null;\n          }\n        }' % (C, C))
    if ext:
        w('        if (!extensionsAreInitialized()) {\n          if (shouldMemoize) {\n            memoizedIsInitialized = 0;\n          }\n          return null;\n        }')
    w('        if (shouldMemoize) memoizedIsInitialized = 1;\n        return DEFAULT_INSTANCE;\n\n      }')
    w('      case MAKE_IMMUTABLE: {' + ''.join('\n        %s_.makeImmutable();' % camel(n) for (t, n, num) in rfields) + '\n        return null;\n      }')
    w('      case NEW_BUILDER: {\n        return new Builder();\n      }')
    w('      case VISIT: {\n        Visitor visitor = (Visitor) arg0;\n        %s other = (%s) arg1;' % (N, N))
    for (t, n, num) in fields:
        C = camel(n, True); c = camel(n)
        if t in SCALAR:
            w('        %s_ = visitor.%s(\n            has%s(), %s_,\n            other.has%s(), other.%s_);' % (c, VISIT[SCALAR[t][0]], C, c, C, c))
        else:
            w('        %s_ = visitor.visitMessage(%s_, other.%s_);' % (c, c, c))
    for (t, n, num) in rfields:
        c = camel(n)
        jt = jtype(t)
        w('        %s_= visitor.%s(%s_, other.%s_);' % (c, LIST[jt][4] if jt in LIST else 'visitList', c, c))
    if oneof:
        oc = camel(oneof[0]); OC = camel(oneof[0], True)
        w('        switch (other.get%sCase()) {' % OC)
        for (t, n, num) in oneof[1]:
            w('          case %s: {\n            %s_ = visitor.visitOneofMessage(\n                %sCase_ == %d,\n                %s_,\n                other.%s_);\n            break;\n          }' % (n.upper(), oc, oc, num, oc, oc))
        w('          case %s_NOT_SET: {\n            visitor.visitOneofNotSet(%sCase_ != 0);\n            break;\n          }\n        }' % (oneof[0].upper(), oc))
    w('        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor\n            .INSTANCE) {')
    if oneof:
        oc = camel(oneof[0])
        w('          if (other.%sCase_ != 0) {\n            %sCase_ = other.%sCase_;\n          }' % (oc, oc, oc))
    if fields:
        w('          bitField0_ |= other.bitField0_;')
    w('        }\n        return this;\n      }')
    w('      case MERGE_FROM_STREAM: {\n        com.google.protobuf.CodedInputStream input =\n            (com.google.protobuf.CodedInputStream) arg0;\n        com.google.protobuf.ExtensionRegistryLite extensionRegistry =\n            (com.google.protobuf.ExtensionRegistryLite) arg1;')
    w('        try {\n          boolean done = false;\n          while (!done) {\n            int tag = input.readTag();\n            switch (tag) {\n              case 0:\n                done = true;\n                break;\n              default: {')
    if ext:
        w('                if (!parseUnknownField(getDefaultInstanceForType(),\n                                       input, extensionRegistry, tag)) {')
    else:
        w('                if (!parseUnknownField(tag, input)) {')
    w('                  done = true;\n                }\n                break;\n              }')
    for i, (t, n, num) in enumerate(fields):
        c = camel(n); b = bit(i)
        if t in SCALAR:
            wt = SCALAR[t][3]
            tag = (num << 3) | wt
            if t == 'string':
                w('              case %d: {\n                String s = input.readString();\n                bitField0_ |= %s;\n                %s_ = s;\n                break;\n              }' % (tag, b, c))
            else:
                w('              case %d: {\n                bitField0_ |= %s;\n                %s_ = input.read%s();\n                break;\n              }' % (tag, b, c, SCALAR[t][2]))
        else:
            tag = (num << 3) | 2
            w('              case %d: {\n                %s.Builder subBuilder = null;\n                if (((bitField0_ & %s) == %s)) {\n                  subBuilder = %s_.toBuilder();\n                }\n                %s_ = input.readMessage(%s.parser(), extensionRegistry);\n                if (subBuilder != null) {\n                  subBuilder.mergeFrom(%s_);\n                  %s_ = subBuilder.buildPartial();\n                }\n                bitField0_ |= %s;\n                break;\n              }' % (tag, t, b, b, c, c, t, c, c, b))
    for (t, n, num) in rfields:
        c = camel(n)
        ens = '                if (!%s_.isModifiable()) {\n                  %s_ =\n                      com.google.protobuf.GeneratedMessageLite.mutableCopy(%s_);\n                }\n' % (c, c, c)
        if t in SCALAR and t != 'string':
            jt = SCALAR[t][0]
            add = LIST[jt][3]
            w('              case %d: {\n%s                %s_.%s(input.read%s());\n                break;\n              }' % (num << 3, ens, c, add, SCALAR[t][2]))
            w('              case %d: {\n                int length = input.readRawVarint32();\n                int limit = input.pushLimit(length);\n                if (!%s_.isModifiable() && input.getBytesUntilLimit() > 0) {\n                  %s_ =\n                      com.google.protobuf.GeneratedMessageLite.mutableCopy(%s_);\n                }\n                while (input.getBytesUntilLimit() > 0) {\n                  %s_.%s(input.read%s());\n                }\n                input.popLimit(limit);\n                break;\n              }' % ((num << 3) | 2, c, c, c, c, add, SCALAR[t][2]))
        elif t == 'string':
            w('              case %d: {\n                String s = input.readString();\n%s                %s_.add(s);\n                break;\n              }' % ((num << 3) | 2, ens, c))
        else:
            w('              case %d: {\n%s                %s_.add(\n                    input.readMessage(%s.parser(), extensionRegistry));\n                break;\n              }' % ((num << 3) | 2, ens, c, t))
    if oneof:
        oc = camel(oneof[0])
        for (t, n, num) in sorted(oneof[1], key=lambda x: x[2]):
            tag = (num << 3) | 2
            w('              case %d: {\n                %s.Builder subBuilder = null;\n                if (%sCase_ == %d) {\n                  subBuilder = ((%s) %s_).toBuilder();\n                }\n                %s_ =\n                     input.readMessage(%s.parser(), extensionRegistry);\n                if (subBuilder != null) {\n                  subBuilder.mergeFrom((%s) %s_);\n                  %s_ = subBuilder.buildPartial();\n                }\n                %sCase_ = %d;\n                break;\n              }' % (tag, t, oc, num, t, oc, oc, t, t, oc, oc, oc, num))
    w('            }\n          }\n        } catch (com.google.protobuf.InvalidProtocolBufferException e) {\n          throw new RuntimeException(e.setUnfinishedMessage(this));\n        } catch (java.io.IOException e) {\n          throw new RuntimeException(\n              new com.google.protobuf.InvalidProtocolBufferException(\n                  e.getMessage()).setUnfinishedMessage(this));\n        } finally {\n        }\n      }')
    w('      case GET_DEFAULT_INSTANCE: {\n        return DEFAULT_INSTANCE;\n      }\n      case GET_PARSER: {\n        if (PARSER == null) {    synchronized (%s.class) {\n            if (PARSER == null) {\n              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);\n            }\n          }\n        }\n        return PARSER;\n      }\n    }\n    throw new UnsupportedOperationException();\n  }\n' % N)
    w('\n  // @@protoc_insertion_point(class_scope:%s.%s)\n  private static final %s DEFAULT_INSTANCE;\n  static {\n    DEFAULT_INSTANCE = new %s();\n    DEFAULT_INSTANCE.makeImmutable();\n  }\n' % (CTX['proto'], N, N, N))
    w('  public static %s getDefaultInstance() {\n    return DEFAULT_INSTANCE;\n  }\n\n  private static volatile com.google.protobuf.Parser<%s> PARSER;\n\n  public static com.google.protobuf.Parser<%s> parser() {\n    return DEFAULT_INSTANCE.getParserForType();\n  }\n}\n' % (N, N, N))
    text = '\n'.join(o)
    if BUILDERS:
        text = re.sub(r'\b(\w+)\.Builder\b', lambda x: x.group(1) + '.' + BUILDERS.get(x.group(1), 'Builder'), text)
        if m.get('builder'):
            text = re.sub(r'(?<![\w.])Builder\b', m['builder'], text)
    text = re.sub(r'optional enum ([\w.]+):\w+ ', r'optional \1 ', text)
    ren = m.get('rename')
    if ren:  # accessors under the names the callers use
        text = re.sub(r'\b(' + '|'.join(map(re.escape, ren)) + r')(?=\()', lambda x: ren[x.group(1)], text)
    text = '\n'.join((ind + l) if l else l for l in text.split('\n'))
    for i, t in enumerate(nested):
        text = text.replace(ind + '@@NESTED%d@@' % i, '\n'.join((ind + l) if l else l for l in t.split('\n')))
    return text


def gen_file(pkg, outer, doc, messages, extra_body='', extensions=(), proto=None):
    """extensions: (extendee java type, message type, java name, FIELD_NUMBER constant, number)."""
    CTX.update(pkg=pkg, outer=outer, proto=proto or pkg)
    BUILDERS.clear()
    for m in messages:
        if m.get('builder'):
            BUILDERS[m['name']] = m['builder']
    out = ['// Generated by the protocol buffer compiler.  DO NOT EDIT!', '// source: %s.proto' % outer, '', 'package %s;' % pkg, '']
    out.append('/**\n' + '\n'.join(' * ' + l if l else ' *' for l in doc.split('\n')) + '\n */')
    out.append('public final class %s {\n  private %s() {}\n  public static void registerAllExtensions(\n      com.google.protobuf.ExtensionRegistryLite registry) {\n%s  }' % (outer, outer, ''.join('    registry.add(%s.%s);\n' % (pkg + '.' + outer, e[2]) for e in extensions)))
    if extra_body:
        out.append(extra_body)
    for m in messages:
        out.append(gen_message(m))
    for (ce, t, jn, const, num) in extensions:
        out.append('  public static final int %s = %d;' % (const, num))
        out.append('  /**\n   * <code>extend %s { optional %s %s = %d; }</code>\n   */' % (ce, t, jn, num))
        out.append('  public static final\n    com.google.protobuf.GeneratedMessageLite.GeneratedExtension<\n      %s,\n      %s.%s.%s> %s = com.google.protobuf.GeneratedMessageLite\n          .newSingularGeneratedExtension(\n        %s.getDefaultInstance(),\n        %s.%s.%s.getDefaultInstance(),\n        %s.%s.%s.getDefaultInstance(),\n        null,\n        %d,\n        com.google.protobuf.WireFormat.FieldType.MESSAGE,\n        %s.%s.%s.class);' % (ce, pkg, outer, t, jn, ce, pkg, outer, t, pkg, outer, t, num, pkg, outer, t))
    out.append('\n  static {\n  }\n\n  // @@protoc_insertion_point(outer_class_scope)\n}\n')
    return '\n'.join(out)
