package raltedor.pb.tgroup.base;
import com.google.protobuf.Internal;

/**
 * Holds the group permission and group title enums. Each enum keeps its wire numbers in three
 * places that must agree: the constructor argument, the matching _VALUE constant and the case in
 * forNumber.
 */
public final class RalteDorTGroupBase {

    //权限
    public enum eGroupPower implements Internal.EnumLite {
        /**
         * Permission numbers are dense from 0 to 98, so for these entries the declaration order
         * matches the number. eGrpPower_Max breaks that pattern, so code should read getNumber and
         * never the ordinal.
         */
        eGrpPower_TransferGroup(0),                //转让群主
        eGrpPower_DismissGroup(1),                 //解散群
        eGrpPower_ModifyIDName(2),                 //修改群号

        eGrpPower_ModifyGroupName(3),            //修改群名称
        eGrpPower_ModifyGroupAvatar(4),            //修改群头像
        eGrpPower_ModifyGroupClass(5),            //修改群分类
        eGrpPower_ModifyGroupTags(6),            //修改群标签
        eGrpPower_ModifyGroupIntro(7),            //修改群简介
        eGrpPower_ModifyNotice(8),                //编辑群公告
        eGrpPower_InviteUser(9),                //邀请用户
        eGrpPower_KickOffUser(10),                //移除用户
        eGrpPower_SetGroupPublicProperty(11),    //设置显示属性
        eGrpPower_SetGroupVerifyType(12),        //设置申请群验证方式
        eGrpPower_UpdateGroupLifetime(13),        //设置群有效期限
        eGrpPower_UpdateGroupUserLimit(14),        //设置群人数上限

        eGrpPower_SetAdmin(15),                //设置管理员
        eGrpPower_CancelAdmin(16),                //删除管理员
        eGrpPower_SetTempAdmin(17),                //设置临时管理员
        eGrpPower_CancelTempAdmin(18),            //删除临时管理员
        eGrpPower_ForbidChat(19),                //禁言
        eGrpPower_ForbidShotcut(20),
        eGrpPower_SendEmojiSwitch(21),            //发送表情的开关状态
        eGrpPower_GetMic(22),                    //获取麦序
        eGrpPower_MoveToMicListHead(23),        //移到麦序榜首
        eGrpPower_ModifyVoiceFidelity(24),        //修改音频质量
        eGrpPower_SetUserOnMicTime(25),            //修改用户的上麦时长
        eGrpPower_ForbidHandup(26),                //设置禁止"我要发言"
        eGrpPower_SoundRecordSwitch(27),        //声音录制开关
        eGrpPower_SendFlowerSwitch(28),            //鲜花开关

        eGrpPower_ChangeMode(29),                //转换课堂模式
        eGrpPower_StartLesson(30),                //上课
        eGrpPower_ForceStopLesson(31),            //下课
        eGrpPower_StartPPT(32),                    //开启幻灯片
        eGrpPower_ForceStopPPT(33),                //停止幻灯片
        eGrpPower_StartWhiteBoard(34),            //开启白板
        eGrpPower_ForceStopWhiteBoard(35),        //停止白板
        eGrpPower_ShowControlEntry(36),            //显示控制入口操作
        eGrpPower_CtrlMaskGrabMicNoAffected(37),//不受上麦控制
        eGrpPower_ShareFile(38),                //上传资料
        eGrpPower_DelShareFile(39),                //删除资料
        eGrpPower_DownloadShareFile(40),        //下载资料
        eGrpPower_StartVideo(41),                //开启视频
        eGrpPower_ForceStopVideo(42),            //停止视频
        eGrpPower_StartDesktop(43),                //开启桌面共享
        eGrpPower_ForceStopDesktop(44),            //停止桌面共享
        eGrpPower_BlackboardQuickBar(45),        //黑板配置快捷栏
        eGrpPower_SoundRecord(46),                //声音录制

        eGrpPower_GrabMicInLectuerMode(47),        //讲座模式下申请上麦
        eGrpPower_GrabMicInDialogMode(48),        //讨论模式下申请上麦
        eGrpPower_LetOnMic(49),                    //允许上麦
        eGrpPower_KickMic(50),                    //踢人下麦
        eGrpPower_Handup(51),                    //我要发言
        eGrpPower_ForceCannotHandup(52),        //设置禁止我要发言
        eGrpPower_Chat(53),                        //聊天
        eGrpPower_SendFlower(54),                //赠送鲜花

        eGrpPower_AskQuestion(55),                //提问
        eGrpPower_AsdLikeQuestion(56),            //点赞问题
        eGrpPower_ShowQuestion(57),                //演示问题
        eGrpPower_AnswerQuestion(58),            //回答问题
        eGrpPower_DelQuestion(59),                //删除提问
        eGrpPower_ForceCannotAskQuesion(60),    //设置禁止提问

        eGrpPower_ClassEvaluate(61),            //课堂评价
        eGrpPower_ViewClassEvaluateResult(62),    //查看课堂评价结果
        eGrpPower_SendMsgToStranger(63),        //给陌生人发送消息

        eGrpPower_PlayPPTSwitch(64),            //幻灯片开关状态
        eGrpPower_QuestionBankSwitch(65),        //提问开关状态
        eGrpPower_VideoSwitch(66),                //视频开关状态
        eGrpPower_DesktopShareSwitch(67),        //桌面共享开关状态
        eGrpPower_StartAnswerCard(68),            //开始答题卡
        eGrpPower_ForceStopAnswerCard(69),        //停止答题卡
        eGrpPower_PlayBackgroundMusic(70),        //播放背景音乐

        eGrpPower_SendText(71),                    //发送文字
        eGrpPower_SendPicture(72),                //发送图片
        eGrpPower_SendEmoji(73),                //发送表情
        eGrpPower_CloseQuestionShow(74),        //关闭问题演示
        eGrpPower_CancelShowQuestion(75),        //撤回问题演示
        eGrpPower_CardPublishAnswer(76),        //答题卡， 公布答案
        eGrpPower_CardAnswer(77),                //答题卡， 发送答案
        eGrpPower_IncSendFlower(78),            //增加赠送鲜花个数

        eGrpPower_CtrlMaskGrabTextNoAffected(79),            //不受发送文字控制
        eGrpPower_CtrlMaskGrabPictureNoAffected(80),        //不受发送图片控制
        eGrpPower_CtrlMaskGrabEmojiNoAffected(81),            //不受发送表情控制
        eGrpPower_CtrlMaskGrabRecordNoAffected(82),            //不受发送录音控制

        eGrpPower_ClearHandup(83),//清空等待号
        eGrpPower_ClearMic(84),//清空麦上
        eGrpPower_DelTempAdmin(85),//删除临时管理员
        eGrpPower_DelAdmin(86),//删除普通管理员

        eGrpPower_KickoutGuest(87),            //踢出围观群众
        eGrpPower_ViewSetting(88),            //查看设置

        eGrpPower_DelCreator(89),            //删除创建者
        eGrpPower_DelRegisterGuest(90),        //删注册围观群众
        eGrpPower_DelAnonymousGuest(91),    //删匿名围观群众


        eGrpPower_KickoutCreator(92),            //踢创建者
        eGrpPower_KickoutAdmin(93),            //踢管理员
        eGrpPower_KickoutTempAdmin(94),            //踢临时管理员
        eGrpPower_KickoutMember(95),            //踢群成员
        eGrpPower_KickoutAnonymousGuest(96),    //踢匿名围观群众
        eGrpPower_SettingMenuItemModifyEntry(97),//设置菜单项修改权限


        /**
         * Current is one past the last real permission (97). A new permission should take 98 and
         * move Current up, or Current stops marking the end of the used range.
         */
        eGrpPower_Current(98),                    //当前权限枚举值

        /**
         * Max is a fixed ceiling and not the next free number. Numbers 99 through 1023 have no
         * entry, and forNumber returns null for them.
         */
        eGrpPower_Max(1024),                    //最大值
        ;
        /**
         * These constants repeat the constructor arguments so they can be used in switch cases and
         * other compile-time contexts. Changing a number here without changing the enum entry and
         * the forNumber case splits the mapping.
         */
        public static final int eGrpPower_TransferGroup_VALUE = 0;
        public static final int eGrpPower_DismissGroup_VALUE = 1;
        public static final int eGrpPower_ModifyIDName_VALUE = 2;

        public static final int eGrpPower_ModifyGroupName_VALUE = 3;
        public static final int eGrpPower_ModifyGroupAvatar_VALUE = 4;
        public static final int eGrpPower_ModifyGroupClass_VALUE = 5;
        public static final int eGrpPower_ModifyGroupTags_VALUE = 6;
        public static final int eGrpPower_ModifyGroupIntro_VALUE = 7;
        public static final int eGrpPower_ModifyNotice_VALUE = 8;
        public static final int eGrpPower_InviteUser_VALUE = 9;
        public static final int eGrpPower_KickOffUser_VALUE = 10;
        public static final int eGrpPower_SetGroupPublicProperty_VALUE = 11;
        public static final int eGrpPower_SetGroupVerifyType_VALUE = 12;
        public static final int eGrpPower_UpdateGroupLifetime_VALUE = 13;
        public static final int eGrpPower_UpdateGroupUserLimit_VALUE = 14;

        public static final int eGrpPower_SetAdmin_VALUE = 15;
        public static final int eGrpPower_CancelAdmin_VALUE = 16;
        public static final int eGrpPower_SetTempAdmin_VALUE = 17;
        public static final int eGrpPower_CancelTempAdmin_VALUE = 18;
        public static final int eGrpPower_ForbidChat_VALUE = 19;
        public static final int eGrpPower_ForbidShotcut_VALUE = 20;
        public static final int eGrpPower_SendEmojiSwitch_VALUE = 21;
        public static final int eGrpPower_GetMic_VALUE = 22;
        public static final int eGrpPower_MoveToMicListHead_VALUE = 23;
        public static final int eGrpPower_ModifyVoiceFidelity_VALUE = 24;
        public static final int eGrpPower_SetUserOnMicTime_VALUE = 25;
        public static final int eGrpPower_ForbidHandup_VALUE = 26;
        public static final int eGrpPower_SoundRecordSwitch_VALUE = 27;
        public static final int eGrpPower_SendFlowerSwitch_VALUE = 28;

        public static final int eGrpPower_ChangeMode_VALUE = 29;
        public static final int eGrpPower_StartLesson_VALUE = 30;
        public static final int eGrpPower_ForceStopLesson_VALUE = 31;
        public static final int eGrpPower_StartPPT_VALUE = 32;
        public static final int eGrpPower_ForceStopPPT_VALUE = 33;
        public static final int eGrpPower_StartWhiteBoard_VALUE = 34;
        public static final int eGrpPower_ForceStopWhiteBoard_VALUE = 35;
        public static final int eGrpPower_ShowControlEntry_VALUE = 36;
        public static final int eGrpPower_CtrlMaskGrabMicNoAffected_VALUE = 37;
        public static final int eGrpPower_ShareFile_VALUE = 38;
        public static final int eGrpPower_DelShareFile_VALUE = 39;
        public static final int eGrpPower_DownloadShareFile_VALUE = 40;
        public static final int eGrpPower_StartVideo_VALUE = 41;
        public static final int eGrpPower_ForceStopVideo_VALUE = 42;
        public static final int eGrpPower_StartDesktop_VALUE = 43;
        public static final int eGrpPower_ForceStopDesktop_VALUE = 44;
        public static final int eGrpPower_BlackboardQuickBar_VALUE = 45;
        public static final int eGrpPower_SoundRecord_VALUE = 46;

        public static final int eGrpPower_GrabMicInLectuerMode_VALUE = 47;
        public static final int eGrpPower_GrabMicInDialogMode_VALUE = 48;
        public static final int eGrpPower_LetOnMic_VALUE = 49;
        public static final int eGrpPower_KickMic_VALUE = 50;
        public static final int eGrpPower_Handup_VALUE = 51;
        public static final int eGrpPower_ForceCannotHandup_VALUE = 52;
        public static final int eGrpPower_Chat_VALUE = 53;
        public static final int eGrpPower_SendFlower_VALUE = 54;

        public static final int eGrpPower_AskQuestion_VALUE = 55;
        public static final int eGrpPower_AsdLikeQuestion_VALUE = 56;
        public static final int eGrpPower_ShowQuestion_VALUE = 57;
        public static final int eGrpPower_AnswerQuestion_VALUE = 58;
        public static final int eGrpPower_DelQuestion_VALUE = 59;
        public static final int eGrpPower_ForceCannotAskQuesion_VALUE = 60;

        public static final int eGrpPower_ClassEvaluate_VALUE = 61;
        public static final int eGrpPower_ViewClassEvaluateResult_VALUE = 62;
        public static final int eGrpPower_SendMsgToStranger_VALUE = 63;

        public static final int eGrpPower_PlayPPTSwitch_VALUE = 64;
        public static final int eGrpPower_QuestionBankSwitch_VALUE = 65;
        public static final int eGrpPower_VideoSwitch_VALUE = 66;
        public static final int eGrpPower_DesktopShareSwitch_VALUE = 67;
        public static final int eGrpPower_StartAnswerCard_VALUE = 68;
        public static final int eGrpPower_ForceStopAnswerCard_VALUE = 69;
        public static final int eGrpPower_PlayBackgroundMusic_VALUE = 70;

        public static final int eGrpPower_SendText_VALUE = 71;
        public static final int eGrpPower_SendPicture_VALUE = 72;
        public static final int eGrpPower_SendEmoji_VALUE = 73;
        public static final int eGrpPower_CloseQuestionShow_VALUE = 74;
        public static final int eGrpPower_CancelShowQuestion_VALUE = 75;
        public static final int eGrpPower_CardPublishAnswer_VALUE = 76;
        public static final int eGrpPower_CardAnswer_VALUE = 77;
        public static final int eGrpPower_IncSendFlower_VALUE = 78;

        public static final int eGrpPower_CtrlMaskGrabTextNoAffected_VALUE = 79;
        public static final int eGrpPower_CtrlMaskGrabPictureNoAffected_VALUE = 80;
        public static final int eGrpPower_CtrlMaskGrabEmojiNoAffected_VALUE = 81;
        public static final int eGrpPower_CtrlMaskGrabRecordNoAffected_VALUE = 82;

        public static final int eGrpPower_ClearHandup_VALUE = 83;
        public static final int eGrpPower_ClearMic_VALUE = 84;

        public static final int eGrpPower_DelTempAdmin_VALUE = 85;
        public static final int eGrpPower_DelAdmin_VALUE = 86;
        public static final int eGrpPower_KickoutGuest_VALUE = 87;
        public static final int eGrpPower_ViewSetting_VALUE = 88;
        public static final int eGrpPower_DelCreator_VALUE = 89;
        public static final int eGrpPower_DelRegisterGuest_VALUE = 90;
        public static final int eGrpPower_DelAnonymousGuest_VALUE = 91;

        public static final int eGrpPower_KickoutCreator_VALUE = 92;
        public static final int eGrpPower_KickoutAdmin_VALUE = 93;
        public static final int eGrpPower_KickoutTempAdmin_VALUE = 94;
        public static final int eGrpPower_KickoutMember_VALUE = 95;
        public static final int eGrpPower_KickoutAnonymousGuest_VALUE = 96;
        public static final int eGrpPower_SettingMenuItemModifyEntry_VALUE = 97;

        public static final int eGrpPower_Current_VALUE = 98;
        public static final int eGrpPower_Max_VALUE = 1024;


        /**
         * Returns the wire number given to the constructor, not the ordinal. For eGrpPower_Max
         * that is 1024, while its ordinal is 99.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * This is kept only as an alias. It behaves exactly like forNumber, including returning
         * null for unknown numbers.
         */
        @Deprecated
        public static eGroupPower valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a wire number back to its entry. Any number without a case, such as a negative
         * number, 99 to 1023, or anything above 1024, gives null instead of throwing, so callers
         * must check for null.
         */
        public static eGroupPower forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpPower_TransferGroup;
                case 1:
                    return eGrpPower_DismissGroup;
                case 2:
                    return eGrpPower_ModifyIDName;
                case 3:
                    return eGrpPower_ModifyGroupName;
                case 4:
                    return eGrpPower_ModifyGroupAvatar;
                case 5:
                    return eGrpPower_ModifyGroupClass;
                case 6:
                    return eGrpPower_ModifyGroupTags;
                case 7:
                    return eGrpPower_ModifyGroupIntro;
                case 8:
                    return eGrpPower_ModifyNotice;
                case 9:
                    return eGrpPower_InviteUser;
                case 10:
                    return eGrpPower_KickOffUser;
                case 11:
                    return eGrpPower_SetGroupPublicProperty;
                case 12:
                    return eGrpPower_SetGroupVerifyType;
                case 13:
                    return eGrpPower_UpdateGroupLifetime;
                case 14:
                    return eGrpPower_UpdateGroupUserLimit;
                case 15:
                    return eGrpPower_SetAdmin;
                case 16:
                    return eGrpPower_CancelAdmin;
                case 17:
                    return eGrpPower_SetTempAdmin;
                case 18:
                    return eGrpPower_CancelTempAdmin;
                case 19:
                    return eGrpPower_ForbidChat;
                case 20:
                    return eGrpPower_ForbidShotcut;
                case 21:
                    return eGrpPower_SendEmojiSwitch;
                case 22:
                    return eGrpPower_GetMic;
                case 23:
                    return eGrpPower_MoveToMicListHead;
                case 24:
                    return eGrpPower_ModifyVoiceFidelity;
                case 25:
                    return eGrpPower_SetUserOnMicTime;
                case 26:
                    return eGrpPower_ForbidHandup;
                case 27:
                    return eGrpPower_SoundRecordSwitch;
                case 28:
                    return eGrpPower_SendFlowerSwitch;
                case 29:
                    return eGrpPower_ChangeMode;
                case 30:
                    return eGrpPower_StartLesson;
                case 31:
                    return eGrpPower_ForceStopLesson;
                case 32:
                    return eGrpPower_StartPPT;
                case 33:
                    return eGrpPower_ForceStopPPT;
                case 34:
                    return eGrpPower_StartWhiteBoard;
                case 35:
                    return eGrpPower_ForceStopWhiteBoard;
                case 36:
                    return eGrpPower_ShowControlEntry;
                case 37:
                    return eGrpPower_CtrlMaskGrabMicNoAffected;
                case 38:
                    return eGrpPower_ShareFile;
                case 39:
                    return eGrpPower_DelShareFile;
                case 40:
                    return eGrpPower_DownloadShareFile;
                case 41:
                    return eGrpPower_StartVideo;
                case 42:
                    return eGrpPower_ForceStopVideo;
                case 43:
                    return eGrpPower_StartDesktop;
                case 44:
                    return eGrpPower_ForceStopDesktop;
                case 45:
                    return eGrpPower_BlackboardQuickBar;
                case 46:
                    return eGrpPower_SoundRecord;
                case 47:
                    return eGrpPower_GrabMicInLectuerMode;
                case 48:
                    return eGrpPower_GrabMicInDialogMode;
                case 49:
                    return eGrpPower_LetOnMic;
                case 50:
                    return eGrpPower_KickMic;
                case 51:
                    return eGrpPower_Handup;
                case 52:
                    return eGrpPower_ForceCannotHandup;
                case 53:
                    return eGrpPower_Chat;
                case 54:
                    return eGrpPower_SendFlower;
                case 55:
                    return eGrpPower_AskQuestion;
                case 56:
                    return eGrpPower_AsdLikeQuestion;
                case 57:
                    return eGrpPower_ShowQuestion;
                case 58:
                    return eGrpPower_AnswerQuestion;
                case 59:
                    return eGrpPower_DelQuestion;
                case 60:
                    return eGrpPower_ForceCannotAskQuesion;
                case 61:
                    return eGrpPower_ClassEvaluate;
                case 62:
                    return eGrpPower_ViewClassEvaluateResult;
                case 63:
                    return eGrpPower_SendMsgToStranger;
                case 64:
                    return eGrpPower_PlayPPTSwitch;
                case 65:
                    return eGrpPower_QuestionBankSwitch;
                case 66:
                    return eGrpPower_VideoSwitch;
                case 67:
                    return eGrpPower_DesktopShareSwitch;
                case 68:
                    return eGrpPower_StartAnswerCard;
                case 69:
                    return eGrpPower_ForceStopAnswerCard;
                case 70:
                    return eGrpPower_PlayBackgroundMusic;
                case 71:
                    return eGrpPower_SendText;
                case 72:
                    return eGrpPower_SendPicture;
                case 73:
                    return eGrpPower_SendEmoji;
                case 74:
                    return eGrpPower_CloseQuestionShow;
                case 75:
                    return eGrpPower_CancelShowQuestion;
                case 76:
                    return eGrpPower_CardPublishAnswer;
                case 77:
                    return eGrpPower_CardAnswer;
                case 78:
                    return eGrpPower_IncSendFlower;
                case 79:
                    return eGrpPower_CtrlMaskGrabTextNoAffected;
                case 80:
                    return eGrpPower_CtrlMaskGrabPictureNoAffected;
                case 81:
                    return eGrpPower_CtrlMaskGrabEmojiNoAffected;
                case 82:
                    return eGrpPower_CtrlMaskGrabRecordNoAffected;
                case 83:
                    return eGrpPower_ClearHandup;
                case 84:
                    return eGrpPower_ClearMic;
                case 85:
                    return eGrpPower_DelTempAdmin;
                case 86:
                    return eGrpPower_DelAdmin;
                case 87:
                    return eGrpPower_KickoutGuest;
                case 88:
                    return eGrpPower_ViewSetting;
                case 89:
                    return eGrpPower_DelCreator;
                case 90:
                    return eGrpPower_DelRegisterGuest;
                case 91:
                    return eGrpPower_DelAnonymousGuest;
                case 92:
                    return eGrpPower_KickoutCreator;
                case 93:
                    return eGrpPower_KickoutAdmin;
                case 94:
                    return eGrpPower_KickoutTempAdmin;
                case 95:
                    return eGrpPower_KickoutMember;
                case 96:
                    return eGrpPower_KickoutAnonymousGuest;
                case 97:
                    return eGrpPower_SettingMenuItemModifyEntry;
                case 98:
                    return eGrpPower_Current;
                case 1024:
                    return eGrpPower_Max;
                // Null here is the only signal that a number is unknown. Callers cannot tell a
                // missing entry apart from a bad input.
                default:
                    return null;
            }
        }

        /**
         * Exposes the lookup table that the protobuf runtime uses to turn numbers into entries. It
         * returns the same shared instance on every call.
         */
        public static Internal.EnumLiteMap<eGroupPower> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * The lookup only forwards to forNumber, so a number added to the switch becomes visible
         * here without any other change.
         */
        private static final Internal.EnumLiteMap<eGroupPower> internalValueMap = new Internal.EnumLiteMap<eGroupPower>() {
            @Override
            public eGroupPower findValueByNumber(int number) {
                // A null result tells the protobuf lookup that the number has no known entry.
                return lookupGroupPower(number);
            }

            public eGroupPower lookupGroupPower(int nbr) {
                return eGroupPower.forNumber(nbr);
            }
        };
        /**
         * This is fixed at construction and is the only source for getNumber.
         */
        private final int value;

        private eGroupPower(int index) {
            this.value = index;
        }
    }

    //职位
    public enum eGrpTitle implements Internal.EnumLite {
        /**
         * Title numbers are not contiguous: 3 is unused, and max sits at 4. Declaration order
         * therefore does not match the numbers from max onward.
         */
        eGrpTitle_null(0),            //未知
        eGrpTitle_teacher(1),        //教师
        eGrpTitle_assistant(2),        //助理
        /**
         * Max is 4 rather than 3, which leaves 3 without an entry, and forNumber(3) returns null.
         * If a title is added at 3, it needs a constant, a _VALUE field and a case, all together.
         */
        eGrpTitle_max(4),            // 最大值
        ;

        /**
         * These must stay equal to the constructor arguments above and to the cases in forNumber.
         */
        public static final int eGrpTitle_null_VALUE = 0;
        public static final int eGrpTitle_teacher_VALUE = 1;
        public static final int eGrpTitle_assistant_VALUE = 2;
        public static final int eGrpTitle_max_VALUE = 4;


        /**
         * Returns the declared number. For eGrpTitle_max that is 4, while its ordinal is 3.
         */
        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * This is an alias for forNumber, with the same null result for unknown numbers.
         */
        @Deprecated
        public static eGrpTitle valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Only 0, 1, 2 and 4 are accepted. Every other value, including 3 and negatives, gives
         * null.
         */
        public static eGrpTitle forNumber(int value) {
            switch (value) {
                case 0:
                    return eGrpTitle_null;
                case 1:
                    return eGrpTitle_teacher;
                case 2:
                    return eGrpTitle_assistant;
                case 4:
                    return eGrpTitle_max;
                default:
                    return null;
            }
        }

        /**
         * Returns the shared lookup table used by the protobuf runtime for title numbers.
         */
        public static Internal.EnumLiteMap<eGrpTitle> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * The table forwards each lookup to forNumber, so the switch is the single mapping to
         * maintain.
         */
        private static final Internal.EnumLiteMap<eGrpTitle> internalValueMap = new Internal.EnumLiteMap<eGrpTitle>() {
            @Override
            public eGrpTitle findValueByNumber(int number) {
                // A null result here marks the number as unknown to the protobuf lookup.
                return lookupGroupTitle(number);
            }

            public eGrpTitle lookupGroupTitle(int nbr) {
                return eGrpTitle.forNumber(nbr);
            }
        };
        /**
         * This holds the wire number set at construction, which getNumber returns.
         */
        private final int value;

        private eGrpTitle(int index) {
            this.value = index;
        }
    }

}
