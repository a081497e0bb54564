/*
 * Shared constants for quiz callbacks: an action string, a data key, and four integer command
 * codes for opening, publishing, showing results and closing the quiz.
 */
package com.quavivik.ralnotor.lib.quiz.commands;

/** JNI 交互命令类型
 *  约定JNI中有相应类型的命令状态
 */
public final class JNICommands {
	/**
	 * Action string identifying quiz callbacks; QUIZ_CODE is the key under which the command value
	 * travels.
	 */
	public static final String JNI_CALLBACK_QUIZ = "jni_callback_quiz";
	
	/**
	 * 传输数据的常量
	 */
	public static final String QUIZ_CODE = "quiz_code";
	
	
	// 答题器中的反馈类型
	/** 开启答题器 */
	public static final int CMD_QUIZ_OPEN = 32;
	/** 发布题目 */
	public static final int CMD_QUIZ_PUBLISH = 33;
	/** 显示结果 */
	public static final int CMD_QUIZ_SUMME = 34;
	/** 关闭答题器 */
	public static final int CMD_QUIZ_CLOSE = 35;
}
