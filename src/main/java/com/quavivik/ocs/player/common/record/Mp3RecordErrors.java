package com.quavivik.ocs.player.common.record;

/**
 * Mp3录音的错误类型
 */
public enum Mp3RecordErrors {
	/**
	 * Unexpected non-IO error
	 */
	ERROR_UNEXPECTED(0),
	/**
	 * failed to get buffer size
	 */
	ERROR_GET_MIN_BUFFERSIZE(1),
	/**
	 * can't create file for writing
	 */
	ERROR_CREATE_FILE(2),
	/**
	 * failed to start recording
	 */
	ERROR_REC_START(3),
	/**
	 * failed to read audio data from AudioRecord
	 */
	ERROR_AUDIO_RECORD(4),
	/**
	 * error while encoding mp3 data
	 */
	ERROR_AUDIO_ENCODE(5),
	/**
	 * error while writing data to output file
	 */
	ERROR_WRITE_FILE(6),
	/**
	 * failed to close the output stream
	 */
	ERROR_CLOSE_FILE(7);

	private int errorValue;

	/**
	 * The value passed here is the code valueOf maps back and toString uses as an array index, so
	 * it must stay within the description table.
	 */
	private Mp3RecordErrors(int errorValue) {
		this.errorValue = errorValue;
	}

	public int toIntValue() {
		return errorValue;
	}

	/**
	 * 根据错误码获取错误类型
	 * @param value 错误码
	 * @return 返回给定的错误类型
	 */
    public static Mp3RecordErrors valueOf(int value) {
    	// Codes match the constructor arguments; anything outside 0 to 7 falls back to
    	// ERROR_UNEXPECTED rather than throwing.
    	switch(value) {
        case 0:
            return ERROR_UNEXPECTED;
        case 1:
            return ERROR_GET_MIN_BUFFERSIZE;
        case 2:
            return ERROR_CREATE_FILE;
        case 3:
            return ERROR_REC_START;
        case 4:
            return ERROR_AUDIO_RECORD;
        case 5:
            return ERROR_AUDIO_ENCODE;
        case 6:
            return ERROR_WRITE_FILE;
        case 7:
            return ERROR_CLOSE_FILE;

    	}
    	return ERROR_UNEXPECTED;
    }

	/**
	 * 输出错误描述
	 */
	private static final String[] ERROR_DESC = {
		"缓冲区异常,采样率手机不支持(1)",
		"创建文件异常(2)",
		"初始化录音器异常(3)",
		"录音的时候出错(4)",
		"编码时异常(5)",
		"写文件异常(6)",
		"关闭文件流异常(7)",
		"未知错误(8)"
	};

    /**
     * Descriptions are stored for codes 1 to 7 at indices 0 to 6, so code 0 maps to the last
     * entry; adding a constant means adding its description in the same order.
     */
    @Override
    public String toString() {
        // 描述按错误码1~7排列，未知错误放在最后
        return ERROR_DESC[errorValue == 0 ? ERROR_DESC.length - 1 : errorValue - 1];
    }
}
