/*
 * Collects the string names of player report events and of the parameter keys sent with them.
 * Event names starting RTMP_ERR_ cover stream connection stages, and those starting HJP_ cover
 * player errors, HTTP failures and informational timings. Each value is the exact text handed to
 * users of the constant, so renaming a constant is harmless, but editing its value changes the
 * string every user receives.
 */
package tv.danmaku.ijk.media.player.hjbi;

public class HJPlayerBIConstants {

    public static final String EVENT_ERROR_COMMON = "RTMP_ERR_Common";
    public static final String EVENT_ERROR_CONNECT = "RTMP_ERR_Connect";
    public static final String EVENT_ERROR_CREATESTREAM = "RTMP_ERR_Createstream";
    public static final String EVENT_ERROR_HANDSHAKE = "RTMP_ERR_Handshake";
    public static final String EVENT_ERROR_DNSRESOLVE = "RTMP_ERR_DnsResolve";
    public static final String EVENT_ERROR_PLAY = "RTMP_ERR_Play";
    public static final String EVENT_ERROR_PLAYERERROR = "HJP_ERROR_PlayerErr";
    public static final String EVENT_ERROR_HLSCORRUPT = "HJP_ERROR_HlsCorrupt";
    public static final String EVENT_WARN_HTTPERROR = "HJP_ERROR_HttpErr";
    public static final String EVENT_INFO_FIRSTRENDER = "HJP_INFO_1stRenderTime";
    public static final String EVENT_INFO_LAGING = "HJP_INFO_Laging";
    public static final String EVENT_INFO_DNSRESOLVE = "HJP_INFO_DnsResolve";
    public static final String EVENT_INFO_STREAMINFO = "HJP_INFO_StreamInfo";

    /**
     * Several key values differ from their constant names: PARAM_EXPECTED_STATE holds errorState,
     * PARAM_ERRPR_INFO holds reason, PARAM_CURSEQ holds currentSequnce and PARAM_POSITION holds
     * prevDuration, so match report data by the value, not the name.
     */
    public static final String PARAM_EXPECTED_STATE = "errorState";    //rtmp错误码
    public static final String PARAM_REAL_STATE = "realState";    //rtmp错误码
    public static final String PARAM_TIME = "time";                 //RTMP错误时间戳
    public static final String PARAM_ERRORCODE = "errorCode";            //回调错误码
    public static final String PARAM_SUBTYPE = "subType";            //回调错误码子类型
    public static final String PARAM_DESCRIPTION = "description";    //错误说明
    public static final String PARAM_ERRPR_INFO = "reason";    //错误信息
    public static final String PARAM_IPADDR = "ipAddress";            //IP地址
    public static final String PARAM_TS = "ts";                        //TS文件名
    public static final String PARAM_M3U8 = "m3u8";                    //m3u8文件名
    public static final String PARAM_HTTPCODE = "httpCode";            //http
    public static final String PARAM_PROBETIME = "probeTime";        //查询耗时
    public static final String PARAM_DURATION = "duration";            //从开始播放到发生错误所用时间
    public static final String PARAM_SERVERIP = "serverIp";            //服务器IP
    public static final String PARAM_SERVERPORT = "serverPort";        //服务器端口
    public static final String PARAM_TIMESTAMP = "timestamp";        //时间戳 与SeekTimeStamp对应
    public static final String PARAM_FIRSTTIMESTAMP = "firstTimestamp";    //第一次时间戳
    public static final String PARAM_SEEKTIMESTAMP = "seekTimestamp"; //seek 过的时间戳
    public static final String PARAM_CURSEQ = "currentSequnce";    //当前媒体编号
    public static final String PARAM_TIMEBASE = "timebase";
    public static final String PARAM_FUNC = "function";
    public static final String PARAM_STAGE = "stage";
    public static final String PARAM_STATEERR = "stateErr";
    public static final String PARAM_SEEKERR = "seekErr";
    public static final String PARAM_DEMUXERR = "demuxErr";
    public static final String PARAM_M3U8ERR = "m3u8Err";
    public static final String PARAM_POSITION = "prevDuration";

    /**
     * These two constants hold different keys, tsErr and fileErr, so each file-error kind keeps
     * its own field in a report.
     */
    public static final String PARAM_LIVE_FILEERR = "tsErr";
    public static final String PARAM_LOCAL_FILEERR = "fileErr";

}
