/*
 * Groups shared int and long constants into nested interfaces, one per family, with no code to
 * run. Interface fields are implicitly public static final and nested interfaces are implicitly
 * static, so values are reached as, for example, CommonConstants.ViewFlags.VIEW_FLAG_3. Some
 * families are single bits combined with |, some are numbered codes compared with ==, and a few
 * hold masks equal to the OR of their members.
 */
package app.proto;

/**
 * Shared numeric constants.
 */
public interface CommonConstants {

    /**
     * These are compile-time constants that javac inlines into readers, so a changed value reaches
     * only recompiled classes. SIZE_3 and SIZE_4 are both 512 and cannot be told apart by value.
     */
    int SIZE_1 = 256;
    int SIZE_2 = 64;
    int SIZE_3 = 512;
    int SIZE_4 = 512;

    /**
     * Values 0 to 3 each appear once. Because 3 equals 2 | 1, they overlap as bits and must be
     * compared with ==, not tested with &. ALIGN_n and SEEK_n hold the same value as ORIENTATION_n
     * for every n.
     */
    interface OrientationFlags {
        int ORIENTATION_1 = 2;
        int ORIENTATION_2 = 3;
        int ORIENTATION_3 = 1;
        int ORIENTATION_4 = 0;
    }

    /**
     * MODE_2 and MODE_3 are the separate bits 0x1 and 0x2, and MODE_1 is the empty set. MODE_2 |
     * MODE_3 gives 0x3, a value no name here holds.
     */
    interface ModeFlags {
        int MODE_1 = 0x0;
        int MODE_2 = 0x1;
        int MODE_3 = 0x2;
    }

    /**
     * AUX_2 is Integer.MIN_VALUE, the lone sign bit 0x80000000.
     */
    interface AuxFlags {
        int AUX_1 = 2;
        int AUX_2 = -2147483648;
        int AUX_3 = 1;
        /**
         * AUX_4 and AUX_5 are longs holding the unsigned form of int bit sets. 2147483649 is 2^31
         * + 1, the bits of AUX_2 | AUX_3, and 2147483651 is 2^31 + 3, the bits of AUX_2 | AUX_3 |
         * AUX_1. The int (AUX_2 | AUX_3) is -2147483647, which widens with sign extension, so
         * comparing it to AUX_4 with == is false unless it is first masked with 0xFFFFFFFFL.
         */
        long AUX_4 = 2147483649L;
        long AUX_5 = 2147483651L;
        int AUX_6 = 0;
    }

    interface StateCodes {
        int STATE_CODE_1 = 1;
        int STATE_CODE_2 = 2;
        int STATE_CODE_3 = 3;
        int STATE_CODE_4 = 0;
        int STATE_CODE_5 = 4;
        int STATE_CODE_6 = 5;
    }

    interface LayoutFlags {
        int LAYOUT_1 = 2;
        int LAYOUT_2 = 1;
        int LAYOUT_3 = 0;
    }

    interface ToggleFlags {
        int TOGGLE_1 = 0;
        int TOGGLE_2 = 1;
    }

    /**
     * Thirteen distinct codes between 0x0 and 0xe; 0x6 and 0xd are not used.
     */
    interface KeyCodes {
        int KEY_CODE_1 = 0x0;
        int KEY_CODE_2 = 0x9;
        int KEY_CODE_3 = 0x3;
        int KEY_CODE_4 = 0xb;
        int KEY_CODE_5 = 0x1;
        int KEY_CODE_6 = 0x7;
        int KEY_CODE_7 = 0xe;
        int KEY_CODE_8 = 0x4;
        int KEY_CODE_9 = 0x2;
        int KEY_CODE_10 = 0x8;
        int KEY_CODE_11 = 0x5;
        int KEY_CODE_12 = 0xa;
        int KEY_CODE_13 = 0xc;
    }

    interface AlignFlags {
        int ALIGN_1 = 2;
        int ALIGN_2 = 3;
        int ALIGN_3 = 1;
        int ALIGN_4 = 0;
    }

    interface ConnectionStates {
        int CONNECTION_1 = 4;
        int CONNECTION_2 = 3;
        int CONNECTION_3 = 2;
        int CONNECTION_4 = 0;
        int CONNECTION_5 = 1;
    }

    interface SortFlags {
        int SORT_1 = 1;
        int SORT_2 = 3;
        int SORT_3 = 2;
        int SORT_4 = 0;
    }

    /**
     * WINDOW_1 is 0 and the other seven are the single bits 0x1 to 0x40. Any OR of them fits in
     * 0x7f, and each bit can be tested with &.
     */
    interface WindowFlags {
        int WINDOW_1 = 0x0;
        int WINDOW_2 = 0x20;
        int WINDOW_3 = 0x1;
        int WINDOW_4 = 0x8;
        int WINDOW_5 = 0x40;
        int WINDOW_6 = 0x2;
        int WINDOW_7 = 0x4;
        int WINDOW_8 = 0x10;
    }

    interface ScaleFlags {
        int SCALE_1 = 2;
        int SCALE_2 = 8;
        int SCALE_3 = 0;
        int SCALE_4 = 4;
        int SCALE_5 = 1;
    }

    interface PermissionFlags {
        int PERMISSION_1 = 2;
        int PERMISSION_2 = 1;
        int PERMISSION_3 = 3;
        int PERMISSION_4 = 4;
        int PERMISSION_5 = 0;
    }

    interface VisibilityFlags {
        int VISIBILITY_1 = 1;
        int VISIBILITY_2 = 0;
    }

    /**
     * 1, 2 and 16 are distinct bits, so they can be ORed without collision; GRAVITY_2 is 0.
     */
    interface GravityFlags {
        int GRAVITY_1 = 1;
        int GRAVITY_2 = 0;
        int GRAVITY_3 = 16;
        int GRAVITY_4 = 2;
    }

    /**
     * Apart from VIEW_FLAG_1 (0) and VIEW_FLAG_2, each entry is one bit, and together they cover
     * bits 0 to 16 and bit 18.
     */
    interface ViewFlags {
        int VIEW_FLAG_1 = 0x0;
        /**
         * Mask of all the single-bit view flags. 0xffff covers bits 0 to 15 (0x1 to 0x8000), and
         * 0x50000 adds 0x10000 (VIEW_FLAG_12) and 0x40000 (VIEW_FLAG_17), giving 0x5ffff. A new
         * bit added to this family stays outside the mask unless this value is widened too.
         */
        int VIEW_FLAG_2 = 0x5ffff;
        int VIEW_FLAG_3 = 0x4000;
        int VIEW_FLAG_4 = 0x100;
        int VIEW_FLAG_5 = 0x8;
        int VIEW_FLAG_6 = 0x200;
        int VIEW_FLAG_7 = 0x1000;
        int VIEW_FLAG_8 = 0x2;
        int VIEW_FLAG_9 = 0x2000;
        int VIEW_FLAG_10 = 0x40;
        int VIEW_FLAG_11 = 0x800;
        int VIEW_FLAG_12 = 0x10000;
        int VIEW_FLAG_13 = 0x8000;
        int VIEW_FLAG_14 = 0x1;
        int VIEW_FLAG_15 = 0x4;
        int VIEW_FLAG_16 = 0x10;
        int VIEW_FLAG_17 = 0x40000;
        int VIEW_FLAG_18 = 0x20;
        int VIEW_FLAG_19 = 0x80;
        int VIEW_FLAG_20 = 0x400;
    }

    /**
     * Mostly single bits from 1 up to 0x10000000 (bit 28), plus 0 and two masks. CONFIG_FLAG_9 and
     * CONFIG_FLAG_18 both equal 1, and CONFIG_FLAG_1 and CONFIG_FLAG_19 both equal 2, so each pair
     * names one bit.
     */
    interface ConfigFlags {
        int CONFIG_FLAG_1 = 2;
        int CONFIG_FLAG_2 = 65536;
        int CONFIG_FLAG_3 = 131072;
        int CONFIG_FLAG_4 = 8388608;
        int CONFIG_FLAG_5 = 16;
        int CONFIG_FLAG_6 = 2097152;
        int CONFIG_FLAG_7 = 4194304;
        int CONFIG_FLAG_8 = 16777216;
        int CONFIG_FLAG_9 = 1;
        int CONFIG_FLAG_10 = 4096;
        int CONFIG_FLAG_11 = 1048576;
        int CONFIG_FLAG_12 = 33554432;
        int CONFIG_FLAG_13 = 268435456;
        int CONFIG_FLAG_14 = 8192;
        int CONFIG_FLAG_15 = 4;
        int CONFIG_FLAG_16 = 1024;
        int CONFIG_FLAG_17 = 128;
        int CONFIG_FLAG_18 = 1;
        int CONFIG_FLAG_19 = 2;
        int CONFIG_FLAG_20 = 2048;
        int CONFIG_FLAG_21 = 32768;
        int CONFIG_FLAG_22 = 524288;
        int CONFIG_FLAG_23 = 16384;
        int CONFIG_FLAG_24 = 8;
        int CONFIG_FLAG_25 = 0;
        /**
         * Mask of every single-bit config flag. Bits 0 to 25 give 0x3ffffff, and CONFIG_FLAG_13
         * adds 0x10000000, so the OR is 0x13ffffff. Bits 26 and 27 have no flag and stay clear.
         */
        int CONFIG_FLAG_26 = 0x13ffffff;
        int CONFIG_FLAG_27 = 256;
        int CONFIG_FLAG_28 = 0x40000;
        /**
         * Mask of five config bits: 0x100 (CONFIG_FLAG_27) + 0x40000 (CONFIG_FLAG_28) + 0x80000
         * (CONFIG_FLAG_22) + 0x400000 (CONFIG_FLAG_7) + 0x800000 (CONFIG_FLAG_4) = 0xcc0100, which
         * is 13369600.
         */
        int CONFIG_FLAG_29 = 0xcc0100;
        int CONFIG_FLAG_30 = 64;
        int CONFIG_FLAG_31 = 32;
        int CONFIG_FLAG_32 = 512;
    }

    interface DirectionFlags {
        int DIRECTION_1 = 3;
        int DIRECTION_2 = 1;
        int DIRECTION_3 = 0;
        int DIRECTION_4 = 2;
    }

    /**
     * TIMEOUT_2, TIMEOUT_3 and TIMEOUT_7 are longs built on the int sign bit. As longs they are
     * negative, so their upper 32 bits are all set.
     */
    interface TimeoutCodes {
        int TIMEOUT_1 = 0x0;
        /**
         * Equals TIMEOUT_7 | TIMEOUT_6 | TIMEOUT_4 | TIMEOUT_5: -2147483648 + 4 + 2 + 1 =
         * -2147483641, whose low 32 bits are 0x80000007.
         */
        long TIMEOUT_2 = -2147483641L;
        /**
         * Equals TIMEOUT_7 | TIMEOUT_5: -2147483648 + 1 = -2147483647, with low 32 bits
         * 0x80000001.
         */
        long TIMEOUT_3 = -2147483647L;
        int TIMEOUT_4 = 2;
        int TIMEOUT_5 = 1;
        int TIMEOUT_6 = 4;
        /**
         * The int literal -2147483648 is widened to long, so this is the long -2^31, not +2^31.
         * Casting it with (int) gives back Integer.MIN_VALUE.
         */
        long TIMEOUT_7 = -2147483648;
    }

    interface ErrorCodes {
        int ERROR_1 = 4;
        int ERROR_2 = 16;
        /**
         * Equals ERROR_5 | ERROR_8 | ERROR_1 | ERROR_7: -2147483648 + 8 + 4 + 1 = -2147483635,
         * with low 32 bits 0x8000000d. ERROR_4 and ERROR_2 are not part of it.
         */
        long ERROR_3 = -2147483635L;
        int ERROR_4 = 2;
        long ERROR_5 = -2147483648;
        int ERROR_6 = 0;
        int ERROR_7 = 1;
        int ERROR_8 = 8;
    }

    interface CursorFlags {
        int CURSOR_1 = 2;
        int CURSOR_2 = 0;
        int CURSOR_3 = 1;
    }

    interface ScrollFlags {
        int SCROLL_1 = 2;
        int SCROLL_2 = 1;
        int SCROLL_3 = 0;
    }

    /**
     * TEXT_6 is 0 and the rest are the bits 1 to 32, each used once, so their OR is 63.
     */
    interface TextFlags {
        int TEXT_1 = 8;
        int TEXT_2 = 2;
        int TEXT_3 = 1;
        int TEXT_4 = 32;
        int TEXT_5 = 4;
        int TEXT_6 = 0;
        int TEXT_7 = 16;
    }

    /**
     * INPUT_4 is 0 and the other ten are the bits 1 to 512, each used once; their OR is 1023.
     */
    interface InputFlags {
        int INPUT_1 = 4;
        int INPUT_2 = 128;
        int INPUT_3 = 8;
        int INPUT_4 = 0;
        int INPUT_5 = 32;
        int INPUT_6 = 512;
        int INPUT_7 = 1;
        int INPUT_8 = 2;
        int INPUT_9 = 256;
        int INPUT_10 = 16;
        int INPUT_11 = 64;
    }

    interface ResultCodes {
        int RESULT_1 = 1;
        int RESULT_2 = 0;
    }

    /**
     * Sixteen codes using each value 0 to 15 once. Every code fits in four bits and can index an
     * array of 16 directly.
     */
    interface ColorCodes {
        int COLOR_1 = 1;
        int COLOR_2 = 8;
        int COLOR_3 = 0;
        int COLOR_4 = 13;
        int COLOR_5 = 12;
        int COLOR_6 = 3;
        int COLOR_7 = 10;
        int COLOR_8 = 9;
        int COLOR_9 = 11;
        int COLOR_10 = 15;
        int COLOR_11 = 4;
        int COLOR_12 = 2;
        int COLOR_13 = 6;
        int COLOR_14 = 5;
        int COLOR_15 = 7;
        int COLOR_16 = 14;
    }

    /**
     * FOCUS_1 is 0 and the others are the bits 1, 2 and 4, which combine up to 7.
     */
    interface FocusFlags {
        int FOCUS_1 = 0x0;
        int FOCUS_2 = 0x1;
        int FOCUS_3 = 0x2;
        int FOCUS_4 = 0x4;
    }

    /**
     * Codes lie between 0 and 149 except KEY_MAP_57 (1024) and KEY_MAP_63 (1023). An array indexed
     * by every code here therefore needs 1025 slots.
     */
    interface KeyMapCodes {
        int KEY_MAP_1 = 1;
        int KEY_MAP_2 = 45;
        int KEY_MAP_3 = 126;
        int KEY_MAP_4 = 53;
        int KEY_MAP_5 = 61;
        int KEY_MAP_6 = 123;
        int KEY_MAP_7 = 86;
        int KEY_MAP_8 = 66;
        int KEY_MAP_9 = 89;
        int KEY_MAP_10 = 93;
        int KEY_MAP_11 = 92;
        int KEY_MAP_12 = 125;
        int KEY_MAP_13 = 68;
        int KEY_MAP_14 = 65;
        int KEY_MAP_15 = 18;
        int KEY_MAP_16 = 17;
        int KEY_MAP_17 = 20;
        int KEY_MAP_18 = 127;
        int KEY_MAP_19 = 6;
        int KEY_MAP_20 = 137;
        int KEY_MAP_21 = 140;
        int KEY_MAP_22 = 21;
        int KEY_MAP_23 = 22;
        int KEY_MAP_24 = 128;
        int KEY_MAP_25 = 129;
        int KEY_MAP_26 = 27;
        int KEY_MAP_27 = 0;
        int KEY_MAP_28 = 51;
        int KEY_MAP_29 = 138;
        int KEY_MAP_30 = 54;
        int KEY_MAP_31 = 67;
        int KEY_MAP_32 = 148;
        int KEY_MAP_33 = 90;
        int KEY_MAP_34 = 69;
        int KEY_MAP_35 = 91;
        int KEY_MAP_36 = 94;
        int KEY_MAP_37 = 97;
        int KEY_MAP_38 = 149;
        int KEY_MAP_39 = 11;
        int KEY_MAP_40 = 71;
        int KEY_MAP_41 = 147;
        int KEY_MAP_42 = 52;
        int KEY_MAP_43 = 50;
        int KEY_MAP_44 = 57;
        int KEY_MAP_45 = 23;
        int KEY_MAP_46 = 28;
        int KEY_MAP_47 = 146;
        int KEY_MAP_48 = 141;
        int KEY_MAP_49 = 26;
        int KEY_MAP_50 = 99;
        int KEY_MAP_51 = 14;
        int KEY_MAP_52 = 3;
        int KEY_MAP_53 = 74;
        int KEY_MAP_54 = 73;
        int KEY_MAP_55 = 98;
        int KEY_MAP_56 = 96;
        int KEY_MAP_57 = 1024;
        int KEY_MAP_58 = 12;
        int KEY_MAP_59 = 72;
        int KEY_MAP_60 = 95;
        int KEY_MAP_61 = 39;
        int KEY_MAP_62 = 5;
        int KEY_MAP_63 = 1023;
        int KEY_MAP_64 = 29;
        int KEY_MAP_65 = 42;
        int KEY_MAP_66 = 25;
        int KEY_MAP_67 = 70;
        int KEY_MAP_68 = 10;
        int KEY_MAP_69 = 16;
        int KEY_MAP_70 = 58;
        int KEY_MAP_71 = 24;
        int KEY_MAP_72 = 76;
        int KEY_MAP_73 = 77;
        int KEY_MAP_74 = 55;
        int KEY_MAP_75 = 44;
        int KEY_MAP_76 = 43;
        int KEY_MAP_77 = 40;
        int KEY_MAP_78 = 41;
        int KEY_MAP_79 = 19;
        int KEY_MAP_80 = 32;
        int KEY_MAP_81 = 56;
        int KEY_MAP_82 = 59;
        int KEY_MAP_83 = 48;
        int KEY_MAP_84 = 2;
        int KEY_MAP_85 = 105;
        int KEY_MAP_86 = 102;
        int KEY_MAP_87 = 64;
        int KEY_MAP_88 = 104;
        int KEY_MAP_89 = 79;
        int KEY_MAP_90 = 4;
        int KEY_MAP_91 = 78;
        int KEY_MAP_92 = 75;
        int KEY_MAP_93 = 106;
        int KEY_MAP_94 = 100;
        int KEY_MAP_95 = 111;
        int KEY_MAP_96 = 60;
        int KEY_MAP_97 = 46;
        int KEY_MAP_98 = 107;
        int KEY_MAP_99 = 63;
        int KEY_MAP_100 = 84;
        int KEY_MAP_101 = 30;
        int KEY_MAP_102 = 31;
        int KEY_MAP_103 = 7;
        int KEY_MAP_104 = 112;
        int KEY_MAP_105 = 110;
        int KEY_MAP_106 = 33;
        int KEY_MAP_107 = 49;
        int KEY_MAP_108 = 108;
        int KEY_MAP_109 = 15;
        int KEY_MAP_110 = 114;
        int KEY_MAP_111 = 34;
        int KEY_MAP_112 = 36;
        int KEY_MAP_113 = 113;
        int KEY_MAP_114 = 38;
        int KEY_MAP_115 = 62;
        int KEY_MAP_116 = 117;
        int KEY_MAP_117 = 116;
        int KEY_MAP_118 = 8;
        int KEY_MAP_119 = 115;
        int KEY_MAP_120 = 119;
        int KEY_MAP_121 = 35;
        int KEY_MAP_122 = 82;
        int KEY_MAP_123 = 81;
        int KEY_MAP_124 = 37;
        int KEY_MAP_125 = 83;
        int KEY_MAP_126 = 80;
        int KEY_MAP_127 = 85;
        int KEY_MAP_128 = 9;
        int KEY_MAP_129 = 120;
        int KEY_MAP_130 = 118;
        int KEY_MAP_131 = 13;
        int KEY_MAP_132 = 121;
        int KEY_MAP_133 = 47;
        int KEY_MAP_134 = 88;
        int KEY_MAP_135 = 122;
        int KEY_MAP_136 = 87;
        int KEY_MAP_137 = 124;
    }

    interface RequestCodes {
        int REQUEST_CODE_1 = 1;
        int REQUEST_CODE_2 = 3;
        int REQUEST_CODE_3 = 2;
    }

    /**
     * Codes 0 to 3, each used once; 3 equals 1 | 2, so compare them with ==.
     */
    interface LoadFlags {
        int LOAD_1 = 0;
        int LOAD_2 = 1;
        int LOAD_3 = 3;
        int LOAD_4 = 2;
    }

    /**
     * Codes 0, 1, 2 and 5; 3 and 4 have no name here.
     */
    interface MessageCodes {
        int MESSAGE_CODE_1 = 2;
        int MESSAGE_CODE_2 = 0;
        int MESSAGE_CODE_3 = 1;
        int MESSAGE_CODE_4 = 5;
    }

    interface ShapeFlags {
        int SHAPE_1 = 1;
        int SHAPE_2 = 2;
        int SHAPE_3 = 0;
    }

    interface EventFlags {
        int EVENT_1 = 0;
        int EVENT_2 = 1;
    }

    /**
     * PLAYBACK_5 is -1, outside the 0 to 3 range of the others, so it cannot serve as an array
     * index.
     */
    interface PlaybackStates {
        int PLAYBACK_1 = 0;
        int PLAYBACK_2 = 2;
        int PLAYBACK_3 = 1;
        int PLAYBACK_4 = 3;
        int PLAYBACK_5 = -1;
    }

    /**
     * Codes 0 to 7 each used once, plus IMAGE_3 at 255. Cast to byte, 255 becomes -1, so keep
     * these in an int or mask with 0xff when reading them back.
     */
    interface ImageFlags {
        int IMAGE_1 = 3;
        int IMAGE_2 = 7;
        int IMAGE_3 = 255;
        int IMAGE_4 = 1;
        int IMAGE_5 = 5;
        int IMAGE_6 = 0;
        int IMAGE_7 = 2;
        int IMAGE_8 = 6;
        int IMAGE_9 = 4;
    }

    interface SeekFlags {
        int SEEK_1 = 2;
        int SEEK_2 = 3;
        int SEEK_3 = 1;
        int SEEK_4 = 0;
    }

    interface BufferFlags {
        int BUFFER_1 = 0;
        int BUFFER_2 = 4;
        int BUFFER_3 = 3;
        int BUFFER_4 = 2;
        int BUFFER_5 = 1;
    }

    interface SelectionFlags {
        int SELECTION_1 = 1;
        int SELECTION_2 = 0;
    }

    /**
     * Values lie below 0x14 or from 0x8000 up. All fit in 16 bits, so a char holds any of them,
     * and value & 0x7fff strips the 0x8000 bit that the larger ones share.
     */
    interface KeySymbols {
        int KEY_SYMBOL_1 = 0x0;
        int KEY_SYMBOL_2 = 0x801d;
        int KEY_SYMBOL_3 = 0x807c;
        int KEY_SYMBOL_4 = 0x8022;
        int KEY_SYMBOL_5 = 0x802c;
        int KEY_SYMBOL_6 = 0x807b;
        int KEY_SYMBOL_7 = 0x8047;
        int KEY_SYMBOL_8 = 0x802e;
        int KEY_SYMBOL_9 = 0x8050;
        int KEY_SYMBOL_10 = 0x805e;
        int KEY_SYMBOL_11 = 0x805b;
        int KEY_SYMBOL_12 = 0x8079;
        int KEY_SYMBOL_13 = 0x802d;
        int KEY_SYMBOL_14 = 0x8030;
        int KEY_SYMBOL_15 = 0x10;
        int KEY_SYMBOL_16 = 0xf;
        int KEY_SYMBOL_17 = 0x8001;
        int KEY_SYMBOL_18 = 0x8078;
        int KEY_SYMBOL_19 = 0x9;
        int KEY_SYMBOL_20 = 0x807e;
        int KEY_SYMBOL_21 = 0x8080;
        int KEY_SYMBOL_22 = 0x8003;
        int KEY_SYMBOL_23 = 0x8004;
        int KEY_SYMBOL_24 = 0x807f;
        int KEY_SYMBOL_25 = 0x8081;
        int KEY_SYMBOL_26 = 0x8005;
        int KEY_SYMBOL_27 = 0x1;
        int KEY_SYMBOL_28 = 0x801e;
        int KEY_SYMBOL_29 = 0x807d;
        int KEY_SYMBOL_30 = 0x8020;
        int KEY_SYMBOL_31 = 0x8031;
        int KEY_SYMBOL_32 = 0x8083;
        int KEY_SYMBOL_33 = 0x805d;
        int KEY_SYMBOL_34 = 0x802f;
        int KEY_SYMBOL_35 = 0x805c;
        int KEY_SYMBOL_36 = 0x805a;
        int KEY_SYMBOL_37 = 0x8061;
        int KEY_SYMBOL_38 = 0x8082;
        int KEY_SYMBOL_39 = 0xb;
        int KEY_SYMBOL_40 = 0x8034;
        int KEY_SYMBOL_41 = 0x8085;
        int KEY_SYMBOL_42 = 0x801f;
        int KEY_SYMBOL_43 = 0x8021;
        int KEY_SYMBOL_44 = 0x8025;
        int KEY_SYMBOL_45 = 0x8002;
        int KEY_SYMBOL_46 = 0x8007;
        int KEY_SYMBOL_47 = 0x8086;
        int KEY_SYMBOL_48 = 0x8084;
        int KEY_SYMBOL_49 = 0x8006;
        int KEY_SYMBOL_50 = 0x805f;
        int KEY_SYMBOL_51 = 0xe;
        int KEY_SYMBOL_52 = 0x4;
        int KEY_SYMBOL_53 = 0x8032;
        int KEY_SYMBOL_54 = 0x8033;
        int KEY_SYMBOL_55 = 0x8063;
        int KEY_SYMBOL_56 = 0x8089;
        int KEY_SYMBOL_57 = 0x8062;
        int KEY_SYMBOL_58 = 0x808b;
        int KEY_SYMBOL_59 = 0x8087;
        int KEY_SYMBOL_60 = 0x808a;
        int KEY_SYMBOL_61 = 0xd;
        int KEY_SYMBOL_62 = 0x8036;
        int KEY_SYMBOL_63 = 0x8060;
        int KEY_SYMBOL_64 = 0x8013;
        int KEY_SYMBOL_65 = 0x6;
        int KEY_SYMBOL_66 = 0x8088;
        int KEY_SYMBOL_67 = 0x808e;
        int KEY_SYMBOL_68 = 0x8009;
        int KEY_SYMBOL_69 = 0x8017;
        int KEY_SYMBOL_70 = 0x8008;
        int KEY_SYMBOL_71 = 0x8035;
        int KEY_SYMBOL_72 = 0xa;
        int KEY_SYMBOL_73 = 0x13;
        int KEY_SYMBOL_74 = 0x8026;
        int KEY_SYMBOL_75 = 0x8096;
        int KEY_SYMBOL_76 = 0x8000;
        int KEY_SYMBOL_77 = 0x8040;
        int KEY_SYMBOL_78 = 0x808c;
        int KEY_SYMBOL_79 = 0x8039;
        int KEY_SYMBOL_80 = 0x8024;
        int KEY_SYMBOL_81 = 0x8014;
        int KEY_SYMBOL_82 = 0x8018;
        int KEY_SYMBOL_83 = 0x8015;
        int KEY_SYMBOL_84 = 0x8016;
        int KEY_SYMBOL_85 = 0x11;
        int KEY_SYMBOL_86 = 0x8090;
        int KEY_SYMBOL_87 = 0x808d;
        int KEY_SYMBOL_88 = 0x800a;
        int KEY_SYMBOL_89 = 0x8027;
        int KEY_SYMBOL_90 = 0x8023;
        int KEY_SYMBOL_91 = 0x8019;
        int KEY_SYMBOL_92 = 0x3;
        int KEY_SYMBOL_93 = 0x8065;
        int KEY_SYMBOL_94 = 0x8068;
        int KEY_SYMBOL_95 = 0x80a4;
        int KEY_SYMBOL_96 = 0x809e;
        int KEY_SYMBOL_97 = 0x8029;
        int KEY_SYMBOL_98 = 0x8064;
        int KEY_SYMBOL_99 = 0x8038;
        int KEY_SYMBOL_100 = 0x809d;
        int KEY_SYMBOL_101 = 0x2;
        int KEY_SYMBOL_102 = 0x803a;
        int KEY_SYMBOL_103 = 0x8037;
        int KEY_SYMBOL_104 = 0x8066;
        int KEY_SYMBOL_105 = 0x80a1;
        int KEY_SYMBOL_106 = 0x8067;
        int KEY_SYMBOL_107 = 0x8091;
        /**
         * KEY_SYMBOL_108 and KEY_SYMBOL_109 are the two highest 16-bit values, well above the
         * 0x8000 to 0x80a4 run of the other large codes.
         */
        int KEY_SYMBOL_108 = 0xfffe;
        int KEY_SYMBOL_109 = 0xffff;
        int KEY_SYMBOL_110 = 0x806d;
        int KEY_SYMBOL_111 = 0x8028;
        int KEY_SYMBOL_112 = 0x801c;
        int KEY_SYMBOL_113 = 0x806b;
        int KEY_SYMBOL_114 = 0x802a;
        int KEY_SYMBOL_115 = 0x8044;
        int KEY_SYMBOL_116 = 0x800b;
        int KEY_SYMBOL_117 = 0x800c;
        int KEY_SYMBOL_118 = 0x8;
        int KEY_SYMBOL_119 = 0x806c;
        int KEY_SYMBOL_120 = 0x806a;
        int KEY_SYMBOL_121 = 0x800e;
        int KEY_SYMBOL_122 = 0x801b;
        int KEY_SYMBOL_123 = 0x8069;
        int KEY_SYMBOL_124 = 0x12;
        int KEY_SYMBOL_125 = 0x806e;
        int KEY_SYMBOL_126 = 0x800d;
        int KEY_SYMBOL_127 = 0x8010;
        int KEY_SYMBOL_128 = 0x8072;
        int KEY_SYMBOL_129 = 0x800f;
        int KEY_SYMBOL_130 = 0x802b;
        int KEY_SYMBOL_131 = 0x806f;
        int KEY_SYMBOL_132 = 0x8070;
        int KEY_SYMBOL_133 = 0x7;
        int KEY_SYMBOL_134 = 0x8071;
        int KEY_SYMBOL_135 = 0x8076;
        int KEY_SYMBOL_136 = 0x8011;
        int KEY_SYMBOL_137 = 0x8041;
        int KEY_SYMBOL_138 = 0x8045;
        int KEY_SYMBOL_139 = 0x8012;
        int KEY_SYMBOL_140 = 0x8043;
        int KEY_SYMBOL_141 = 0x8042;
        int KEY_SYMBOL_142 = 0x8046;
        int KEY_SYMBOL_143 = 0x5;
        int KEY_SYMBOL_144 = 0x8074;
        int KEY_SYMBOL_145 = 0x8077;
        int KEY_SYMBOL_146 = 0xc;
        int KEY_SYMBOL_147 = 0x8075;
        int KEY_SYMBOL_148 = 0x801a;
        int KEY_SYMBOL_149 = 0x8049;
        int KEY_SYMBOL_150 = 0x8073;
        int KEY_SYMBOL_151 = 0x8048;
        int KEY_SYMBOL_152 = 0x807a;
    }

}
