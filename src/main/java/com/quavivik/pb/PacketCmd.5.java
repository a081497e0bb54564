package com.quavivik.pb;

import com.google.protobuf.Internal;

public final class PacketCmd {
    public enum TGroup implements com.google.protobuf.Internal.EnumLite {
        /**
         * The constant list is empty, so the *_VALUE ints are the only source of these numbers and
         * can be used directly as switch labels.
         */
        ;

        /**
         * Each number is sent on the wire, so changing one breaks decoding between peers that
         * still use the old value.
         */
        public static final int TGRP_USER_LIST_CHANGE_VALUE = 14;
        /**
         * The user-list numbers run REQ 12, RES 13, CHANGE 14, FIN 16, and 15 is not assigned
         * here.
         */
        public static final int TGRP_USER_LIST_FIN_VALUE = 16;
        public static final int TGRP_USER_LIST_REQ_VALUE = 12;
        public static final int TGRP_USER_LIST_RES_VALUE = 13;
        public static final int TGRP_USER_STATUS_NOTIFY_VALUE = 8192;
        /**
         * The VP block mirrors the VS block shifted up by 128. For example, VS_DEMONSTRATE_REQ is
         * 32928 and VP_DEMONSTRATE_REQ is 33056.
         */
        public static final int TGRP_VP_DEMONSTRATE_REQ_VALUE = 33056;
        public static final int TGRP_VP_DEMONSTRATE_RES_VALUE = 33057;
        public static final int TGRP_VP_START_DEMONSTRATE_NOTIFY_VALUE = 33060;
        public static final int TGRP_VP_START_DEMONSTRATE_REQ_VALUE = 33058;
        public static final int TGRP_VP_START_DEMONSTRATE_RES_VALUE = 33059;
        public static final int TGRP_VP_STOP_DEMONSTRATE_NOTIFY_VALUE = 33063;
        public static final int TGRP_VP_STOP_DEMONSTRATE_REQ_VALUE = 33061;
        public static final int TGRP_VP_STOP_DEMONSTRATE_RES_VALUE = 33062;
        public static final int TGRP_VP_USABLE_TIME_NOTIFY_VALUE = 33066;
        public static final int TGRP_VP_USABLE_TIME_REQ_VALUE = 33064;
        public static final int TGRP_VP_USABLE_TIME_RES_VALUE = 33065;
        public static final int TGRP_VS_DEMONSTRATE_REQ_VALUE = 32928;
        public static final int TGRP_VS_DEMONSTRATE_RES_VALUE = 32929;
        public static final int TGRP_VS_START_DEMONSTRATE_NOTIFY_VALUE = 32932;
        public static final int TGRP_VS_START_DEMONSTRATE_REQ_VALUE = 32930;
        public static final int TGRP_VS_START_DEMONSTRATE_RES_VALUE = 32931;
        public static final int TGRP_VS_STOP_DEMONSTRATE_NOTIFY_VALUE = 32935;
        public static final int TGRP_VS_STOP_DEMONSTRATE_REQ_VALUE = 32933;
        public static final int TGRP_VS_STOP_DEMONSTRATE_RES_VALUE = 32934;
        public static final int TGRP_VS_USABLE_TIME_NOTIFY_VALUE = 32938;
        public static final int TGRP_VS_USABLE_TIME_REQ_VALUE = 32936;
        public static final int TGRP_VS_USABLE_TIME_RES_VALUE = 32937;
        /**
         * Each whiteboard action takes consecutive numbers in the order REQ, RES, NOTIFY. For
         * example, ADD_PAGE uses 32840, 32841 and 32842.
         */
        public static final int TGRP_WB_ADD_ELEMENT_NOTIFY_VALUE = 32853;
        public static final int TGRP_WB_ADD_ELEMENT_REQ_VALUE = 32851;
        public static final int TGRP_WB_ADD_ELEMENT_RES_VALUE = 32852;
        public static final int TGRP_WB_ADD_PAGE_NOTIFY_VALUE = 32842;
        public static final int TGRP_WB_ADD_PAGE_REQ_VALUE = 32840;
        public static final int TGRP_WB_ADD_PAGE_RES_VALUE = 32841;
        public static final int TGRP_WB_CLEAR_ELEMENTS_NOTIFY_VALUE = 32859;
        public static final int TGRP_WB_CLEAR_ELEMENTS_REQ_VALUE = 32857;
        public static final int TGRP_WB_CLEAR_ELEMENTS_RES_VALUE = 32858;
        public static final int TGRP_WB_DEL_ELEMENT_NOTIFY_VALUE = 32856;
        public static final int TGRP_WB_DEL_ELEMENT_REQ_VALUE = 32854;
        public static final int TGRP_WB_DEL_ELEMENT_RES_VALUE = 32855;
        public static final int TGRP_WB_DEL_PAGE_NOTIFY_VALUE = 32845;
        public static final int TGRP_WB_DEL_PAGE_REQ_VALUE = 32843;
        public static final int TGRP_WB_DEL_PAGE_RES_VALUE = 32844;
        public static final int TGRP_WB_DEMONSTRATE_REQ_VALUE = 32832;
        public static final int TGRP_WB_DEMONSTRATE_RES_VALUE = 32833;
        public static final int TGRP_WB_ELEMENTS_REQ_VALUE = 32849;
        public static final int TGRP_WB_ELEMENTS_RES_VALUE = 32850;
        public static final int TGRP_WB_START_DEMONSTRATE_NOTIFY_VALUE = 32836;
        public static final int TGRP_WB_START_DEMONSTRATE_REQ_VALUE = 32834;
        public static final int TGRP_WB_START_DEMONSTRATE_RES_VALUE = 32835;
        public static final int TGRP_WB_STOP_DEMONSTRATE_NOTIFY_VALUE = 32839;
        public static final int TGRP_WB_STOP_DEMONSTRATE_REQ_VALUE = 32837;
        public static final int TGRP_WB_STOP_DEMONSTRATE_RES_VALUE = 32838;
        public static final int TGRP_WB_TURN_PAGE_NOTIFY_VALUE = 32848;
        public static final int TGRP_WB_TURN_PAGE_REQ_VALUE = 32846;
        public static final int TGRP_WB_TURN_PAGE_RES_VALUE = 32847;
        public static final int TGRP_WB_USER_LASER_PEN_NOTIFY_VALUE = 32862;
        public static final int TGRP_WB_USER_LASER_PEN_REQ_VALUE = 32860;
        public static final int TGRP_WB_USER_LASER_PEN_RES_VALUE = 32861;

        // Resolves wire numbers to TGroup values for the protobuf runtime.
        private static final Internal.EnumLiteMap<TGroup> internalValueMap = new Internal.EnumLiteMap() {
            @Override
            public Internal.EnumLite findValueByNumber(int i) {
                // This is the hook the protobuf runtime calls when it parses this enum, and all
                // lookups go through forNumber.
                return findTGroup(i);
            }

            public TGroup findTGroup(int i) {
                return TGroup.forNumber(i);
            }
        };

        private final int value;

        @Override
        public final int getNumber() {
            // This is the number written when the enum is serialized.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @java.lang.Deprecated
        public static TGroup valueOf(int value) {
            // This gives the same result as forNumber for every input.
            return forNumber(value);
        }
    }
}
