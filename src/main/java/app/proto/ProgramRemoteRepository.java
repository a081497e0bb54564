/*
 * Turns the string replies of the program API from ApiRegistry into typed results for
 * ResultCallback callers, and reads and writes study records through the config service from
 * MessageDbManager. Each remote method passes an anonymous callback to one API call. That callback
 * parses the reply with ResponseMapper into a BaseResponseVo envelope, checks isSuccess and a
 * non-empty data string, converts data with JsonUtils3 or NameFormatter, and forwards either the
 * value or a failure code and message to the caller. The class is a lazily created singleton whose
 * only state is that instance. Two methods return OCS sign results synchronously and emit a BI
 * event when the server reports an error. One helper renumbers content units after a structure
 * query.
 */
package app.proto;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.content.vo.BelongProgrammeListDataVo;
import com.quavivik.ralnotor.business.content.vo.ContentBaseListVo;
import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramVo;
import com.quavivik.ralnotor.business.content.vo.LatestProgramVo;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;
import com.quavivik.ralnotor.business.content.vo.ProgramListVo;
import com.quavivik.ralnotor.business.content.vo.ProgramSeriesExistVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeListVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeLiveContentVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeVo;
import com.quavivik.ralnotor.business.content.vo.QueryContentUnitListDataVo;
import com.quavivik.ralnotor.business.content.vo.SubjectVo;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Every remote method here follows the same envelope pattern. The failure codes it emits are -400
 * for an unparsable envelope or empty data, -1 or -2 in a few methods, -3 when JSON conversion
 * yields null, and otherwise the server's own status and message. Keep these codes stable, because
 * callers may branch on them.
 */
public class ProgramRemoteRepository implements ProgramApi3 {
	/**
	 * The constructor is private so that the only way to get an instance is getInstance.
	 */
	private ProgramRemoteRepository() {
	}

	/**
	 * The simple class name is used as the tag for every Logger.d call in this class, except the
	 * compatibility log in getProgrammeItem2.
	 */
	private static final String TAG = ProgramRemoteRepository.class.getSimpleName();

	/**
	 * This field is created lazily by getInstance and is assigned at most once, inside the lock.
	 */
	private static ProgramRemoteRepository sInstance = null;
	/**
	 * This zero-length array is used only as the monitor object for the lock in getInstance.
	 */
	private static byte[] sLock = new byte[0];

	/**
	 * The check is done twice. The outer check avoids taking the lock once the instance exists.
	 * The inner check, made under sLock, keeps two threads that both saw null from each building
	 * an instance.
	 */
	public static ProgramRemoteRepository getInstance() {
		if (sInstance == null) {
			synchronized (sLock) {
				if (sInstance == null) {
					sInstance = new ProgramRemoteRepository();
				}
			}
		}
		return sInstance;
	}

	@Override
	public void getProgramInfo(String sign, String language, final ResultCallback<ProgramInfoVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.confirmProgram(sign, language, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						// The API callback is untyped, so the payload arrives as Object and is
						// cast to String before envelope parsing.
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							callback.onFailure(-2, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-1, "data is empty");
								return;
							}

							// The anonymous TypeToken subclass captures the target Type for
							// JsonUtils3.fromJsonType. The parsed object is handed to onSuccess
							// without a null check.
							Type type = new TypeToken<ProgramInfoVo>() {
							}.getType();
							ProgramInfoVo infoVo = (ProgramInfoVo) JsonUtils3.fromJsonType(data, type);
							callback.onSuccess(infoVo);
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getProgramStatus(String sign, int produceId, String languageCode,
	                             final ResultCallback<Integer> callback) {
		// All outcomes of this request go through the object returned by CallbackWrapper.wrap, not
		// through the caller's callback directly.
		final ResultCallback wrap = CallbackWrapper.wrap(callback);
		ApiRegistry.getInstance().getProgramApi()
				.renameProgram(sign, produceId, languageCode, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						wrap.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						// When the envelope cannot be parsed, a log line is written and the failure
						// is reported through the wrapper. Many methods below only log in this
						// case.
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							wrap.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								wrap.onFailure(-1, "data is empty");
								return;
							}

							int status = JsonUtils3.getIntFromJson(data, "status", 0);
							wrap.onSuccess(status);
						} else {
							wrap.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void updateProgramInfo(String sign, final ProgramInfoVo info, final ResultCallback<ProgramInfoVo> callback) {
		final ResultCallback wrap = CallbackWrapper.wrap(callback);
		ApiRegistry.getInstance().getProgramApi()
				.updateProgramInfo(sign, info, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						wrap.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						// The wrapper is tested for null here. A failure is reported only when a
						// wrapper exists, and a null wrapper ends the call with no callback.
						if (baseResponseVo == null || wrap == null) {
							if (wrap != null) {
								wrap.onFailure(-400, "data is null");
							}
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								wrap.onFailure(-1, "data is empty");
							} else {
								// The echoed value is the request object, so any server-side
								// changes to the record do not reach the caller.
								wrap.onSuccess(info);
							}
						} else {
							wrap.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void saveProgramInfo(String sign, final ProgramInfoVo info, final ResultCallback<ProgramInfoVo> callback) {
		final ResultCallback wrap = CallbackWrapper.wrap(callback);
		ApiRegistry.getInstance().getProgramApi()
				.saveProgramInfo(sign, info, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						wrap.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null || wrap == null) {
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								wrap.onFailure(-1, "data is empty");
							} else {
								wrap.onSuccess(info);
							}
						} else {
							wrap.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void isProgramDeleted(String sign, String languageCode, final ResultCallback<Boolean> callback) {
		final ResultCallback wrap = CallbackWrapper.wrap(callback);
		ApiRegistry.getInstance().getProgramApi()
				.addProgram(sign, languageCode, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						wrap.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null || wrap == null) {
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								wrap.onFailure(-1, "data is empty");
							} else {
								int status = JsonUtils3.getIntFromJson(data, "deleteStatus", 0); // 0~未删除; 1~已删除
								// Only the exact value 1 gives true. A value of 2, or a missing
								// key that falls back to 0, both give false.
								if (status == 1) {
									wrap.onSuccess(true);
								} else {
									wrap.onSuccess(false);
								}
							}
						} else {
							wrap.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getFollowStatus(String sign, String languageCode,
	                            final ResultCallback<Pair<Boolean, Boolean>> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getProgramCode(sign, languageCode, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								// The pair's first element is the "isSuccess" flag and its second
								// element is the "isFollowHJWeChat" flag. Callers read them
								// through the first and second fields.
								Pair<Boolean, Boolean> pair = new Pair<>(
										JsonUtils3.getBooleanFromJson(data, "isSuccess", false),
										JsonUtils3.getBooleanFromJson(data, "isFollowHJWeChat", false)
								);
								callback.onSuccess(pair);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void querySuccessStatus(String sign, String languageCode,
	                               final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.updateProgramName(sign, languageCode, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean succeed = JsonUtils3.getBooleanFromJson(data, "isSuccess", false);
								callback.onSuccess(succeed);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getSubjectList(String sign, final int appId, String languageCode, int produceType,
	                           final ResultCallback<List<SubjectVo>> callback) {
		ApiRegistry.getInstance().getProgramApi().updateProgramField(sign, appId, languageCode, produceType, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
				callback.onFailure(resultCode, resultMsg);
			}

			void handleResult(String result) {
				BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
				if (baseResponseVo == null) {
					Logger.d(TAG, "result == null");
					callback.onFailure(-400, "data is null");
					return;
				}

				if (baseResponseVo.isSuccess()) {
					String data = baseResponseVo.getData();
					if (TextUtils.isEmpty(data)) {
						callback.onFailure(-400, "data is empty");
					} else {
						List<SubjectVo> list = NameFormatter.parseSubjectList(data);
						callback.onSuccess(list);
					}
				} else {
					callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
				}
			}
		});
	}

	@Override
	public void getContentList(String sign, final int appId, String languageCode, int subjectId,
	                           long programId, int pageIndex, int pageCount,
	                           final ResultCallback<ContentBaseListVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.queryProgramElements(sign, appId, languageCode, subjectId, programId, pageIndex, pageCount, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ContentBaseListVo list = NameFormatter.parseDiscoverList(data);
								callback.onSuccess(list);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getProgramme(String sign, int produceId, long programId,
	                         final ResultCallback<ProgrammeVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getProgramByTime(sign, produceId, programId, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeVo programmeVo = JsonUtils3.fromJsonClass(data, ProgrammeVo.class);
								if (programmeVo != null) {
									callback.onSuccess(programmeVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getProgrammeByIndex(String sign, final int appId, int programIndex,
	                                final ResultCallback<ProgrammeVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.resetProgram(sign, appId, programIndex, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeVo programmeVo = JsonUtils3.fromJsonClass(data, ProgrammeVo.class);
								if (programmeVo != null) {
									callback.onSuccess(programmeVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void getProgramList(String sign, long beforeId, int composeType, long rootId,
	                           int isAsc, int contentType, int limit, final ResultCallback<ProgramListVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.legacyProgramQuery(sign, beforeId, composeType, rootId, isAsc, contentType, limit,
						new ResultCallback<String>() {
							@Override
							public void onSuccess(String result) {
								BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
								if (baseResponseVo == null) {
									Logger.d(TAG, "result == null");
									callback.onFailure(-400, "data is null");
									return;
								}

								if (baseResponseVo.isSuccess()) {
									String data = baseResponseVo.getData();
									if (TextUtils.isEmpty(data)) {
										callback.onFailure(-400, "data is empty");
									} else {
										if (baseResponseVo.isSuccess()) {
											ProgramListVo programListVo = JsonUtils3.fromJsonClass(data, ProgramListVo.class);
											if (programListVo != null) {
												callback.onSuccess(programListVo);
											} else {
												callback.onFailure(-3, "json convert error");
											}
										}
									}
								} else {
									callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
								}
							}

							@Override
							public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
								callback.onFailure(resultCode, resultMsg);
							}
						});
	}

	@Override
	public void getProgramListPage(String sign, int beforeId, int type, final long rootId,
			int programCode, int contentType, int isAsc, final ResultCallback<ProgramListVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
			.queryProgramsByRange(sign, beforeId, type, rootId, programCode, contentType, isAsc, new ResultCallback() {
				@Override
				public void onSuccess(Object result) {
					handleResult((String) result);
				}

				@Override
				public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
					callback.onFailure(resultCode, resultMsg);
				}

				public void handleResult(String result) {
					BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
					if (baseResponseVo == null) {
						Logger.d(TAG, "result == null");
						// The envelope-null path returns right after logging. The -400 empty-data
						// and -3 conversion codes below still apply as in the other list methods.
						return;
					}

					if (baseResponseVo.isSuccess()) {
						String data = baseResponseVo.getData();
						if (TextUtils.isEmpty(data)) {
							callback.onFailure(-400, "data is empty");
						} else {
							if (baseResponseVo.isSuccess()) {
								ProgramListVo programListVo = JsonUtils3.fromJsonClass(data, ProgramListVo.class);
								if (programListVo != null) {
									callback.onSuccess(programListVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						}
					} else {
						callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
					}
				}
			});
	}

	@Override
	public void checkResult(String sign, long result, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.removeProgramFromGroup(sign, result, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								if (baseResponseVo.isSuccess()) {
									// The reported value is the "result" boolean of data, and it
									// falls back to false when the key is missing.
									callback.onSuccess(JsonUtils3.getBooleanFromJson(data, "result", false));
								}

							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void checkProgramResult(String sign, long result, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getProgramDetail(sign, result, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								if (baseResponseVo.isSuccess()) {
									callback.onSuccess(JsonUtils3.getBooleanFromJson(data, "result", false));
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void getProgrammeList(String sign, int appId, long userId, int beforeId, int expectCount,
			final ResultCallback<ProgrammeListVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.queryProgramsPaged(sign, appId, userId, beforeId, expectCount, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeListVo programmeListVo = JsonUtils3.fromJsonClass(data, ProgrammeListVo.class);
								if (programmeListVo != null) {
									callback.onSuccess(programmeListVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void sendProgramFlag(String sign, int type, long contentId) {
		ApiRegistry.getInstance().getProgramApi()
				.countPrograms(sign, type, contentId);
	}

	@Override
	public void signOcsUser(String sign, String videoId, String serial,
	                        final ResultCallback<OCSUserSignResVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.addProgramByName(sign, videoId, serial, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					public void handleResult(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								OCSUserSignResVo signResVo = JsonUtils3.fromJsonClass(data, OCSUserSignResVo.class);
								if (signResVo != null) {
									callback.onSuccess(signResVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public OCSUserSignResVo getOcsUserSign(String sign, String videoId, String serial) {
		String result = ApiRegistry.getInstance().getProgramApi().buildShareUrl(sign, videoId, serial);
		BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
		OCSUserSignResVo ocsUserSignResVo = null;
		if (baseResponseVo != null) {
			if (baseResponseVo.isSuccess()) {
				String jsonData = baseResponseVo.getData();
				// Unlike the callback methods, this path does not test data for emptiness before
				// converting it.
				ocsUserSignResVo = JsonUtils3.fromJsonClass(jsonData, OCSUserSignResVo.class);
			} else {
				// A server error is recorded as an "ocs_error" BI event before the status-only
				// result is built, so every failed sign attempt leaves a trace.
				reportOcsError(videoId, baseResponseVo.getStatus());
				ocsUserSignResVo = new OCSUserSignResVo();
				ocsUserSignResVo.setStatus(baseResponseVo.getStatus());
			}
		}
		return ocsUserSignResVo;
	}

	@Override
	public void signOcsUserAsync(String sign, long videoId, long userId, int type, long idInType,
	                             final ResultCallback<OCSUserSignVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.queryProgramRange(sign, videoId, userId, type, idInType, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								OCSUserSignVo signVo = JsonUtils3.fromJsonClass(data, OCSUserSignVo.class);
								if (signVo != null) {
									callback.onSuccess(signVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public OCSUserSignVo getOcsUserSignSync(String sign, long videoId, long userId, int type, long idInType) {
		String result = ApiRegistry.getInstance().getProgramApi().buildProgramUrl(sign, videoId, userId, type, idInType);
		BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
		OCSUserSignVo vo = null;
		if (baseResponseVo != null) {
			if (baseResponseVo.isSuccess()) {
				String jsonData = baseResponseVo.getData();
				vo = JsonUtils3.fromJsonClass(jsonData, OCSUserSignVo.class);
			} else {
				// This builds the same "ocs_error" event and keys as reportOcsError. Here userid
				// is passed as an Integer and videoid as a Long rather than as strings.
				BiEventBuilder.getInstance().begin(AppContext2.getInstance().getContext(), "ocs_error")
						.addParam("userid", Integer.valueOf(UserManager.getInstance().getCurrentUid()))
						.addParam("source", "android")
						.addParam("videoid", Long.valueOf(videoId))
						.addParam("errorid", String.valueOf(baseResponseVo.getStatus()))
						.commit();
				vo = new OCSUserSignVo();
				vo.setStatus(baseResponseVo.getStatus());
			}
		}
		return vo;
	}

	@Override
	public void getBelongProgrammeList(String sign, String unitHashCode, int composeType,
			int rootId, final ResultCallback<BelongProgrammeListDataVo> callback) {
		ApiRegistry.getInstance().getProgramApi().updateProgramRecord(sign, unitHashCode, composeType, rootId, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
				callback.onFailure(resultCode, resultMsg);
			}

			void handleResult(@Nullable String result) {
				BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
				if (baseResponseVo == null) {
					Logger.d(TAG, "result == null");
					return;
				}
				if (baseResponseVo.isSuccess()) {
					String data = baseResponseVo.getData();
					if (TextUtils.isEmpty(data)) {
						callback.onFailure(-400, "data is empty");
					} else {
						BelongProgrammeListDataVo listDataVo =
								JsonUtils3.fromJsonClass(data, BelongProgrammeListDataVo.class);
						if (listDataVo != null) {
							callback.onSuccess(listDataVo);
						} else {
							callback.onFailure(-3, "json convert error");
						}
					}
				} else {
					callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
				}
			}
		});
	}

	@Override
	public void getContentListStruts(String sign, long programId, final int produceId, final ResultCallback<ContentListStrutsVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listProgramsByGroup(sign, programId, produceId, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ContentListStrutsVo strutsVo = JsonUtils3.fromJsonClass(data, ContentListStrutsVo.class);
								if (strutsVo != null) {
									// assignContentIndex changes the unit objects in place and
									// returns the same list, so the renumbered units are what the
									// caller receives. A null unit list would throw a
									// NullPointerException inside the helper.
									strutsVo.setUnitList(assignContentIndex(strutsVo.getUnitList(), produceId));
									callback.onSuccess(strutsVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void queryContentUnitList(String sign, List<ContentUnitListVo> unitList, int produceId, long programId,
			final ResultCallback<QueryContentUnitListDataVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.addContentUnits(sign, unitList, produceId, programId, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								QueryContentUnitListDataVo listDataVo =
										JsonUtils3.fromJsonClass(data, QueryContentUnitListDataVo.class);
								if (listDataVo != null) {
									callback.onSuccess(listDataVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getProgrammeLiveContent(String sign, int appId, long programId,
			final ResultCallback<ProgrammeLiveContentVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.fetchProgramItem(sign, appId, programId, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeLiveContentVo liveContentVo =
										JsonUtils3.fromJsonClass(data, ProgrammeLiveContentVo.class);
								if (liveContentVo != null) {
									callback.onSuccess(liveContentVo);
								} else {
									callback.onFailure(-3, "json convert error");
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void checkProgramSeriesExist(String sign, int appId,
			final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listContent(sign, appId, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgramSeriesExistVo seriesExistVo =
										JsonUtils3.fromJsonClass(data, ProgramSeriesExistVo.class);
								if (seriesExistVo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(seriesExistVo.isResult());
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getGroupProgram(String sign, int appId, int beforeId, int expectCount,
			final ResultCallback<GroupProgramVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.unlockProgram(sign, appId, beforeId, expectCount, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								GroupProgramVo groupProgramVo =
										JsonUtils3.fromJsonClass(data, GroupProgramVo.class);
								if (groupProgramVo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(groupProgramVo);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getLatestProgram(String sign, int appId, long languageType,
			final ResultCallback<LatestProgramVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listProgramsByTime(sign, appId, languageType, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								LatestProgramVo latestProgramVo =
										JsonUtils3.fromJsonClass(data, LatestProgramVo.class);
								if (latestProgramVo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(latestProgramVo);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void getGroupProgramList(String sign, int appId, int baseId, int seriesId, int expectCount,
			final ResultCallback<GroupProgramListVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.queryProgramsByFilter(sign, appId, baseId, seriesId, expectCount, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								GroupProgramListVo groupProgramVo =
										JsonUtils3.fromJsonClass(data, GroupProgramListVo.class);
								if (groupProgramVo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(groupProgramVo);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void getProgrammeItem2(String sign, long programId,
			final ResultCallback<ProgrammeItem2Vo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getProgramByGroup(sign, programId, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeItem2Vo programmeItem2Vo =
										JsonUtils3.fromJsonClass(data, ProgrammeItem2Vo.class);
								if (programmeItem2Vo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(programmeItem2Vo);
								}
							}
						} else if (baseResponseVo.getStatus() == -3150039) {
							// 兼容老版本返回码 -3150039，以 data 作为失败信息回调
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getData());
							// The compatibility branch logs under its own tag instead of TAG, so
							// this case can be filtered apart from ordinary failures.
							Logger.d("EC_PROGRAMME_OLD_VERSION_COMPAT",
									"compat data: " + baseResponseVo.getData());
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void checkProgrammeResult(String sign, long programId, String userId, String langType,
			final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listProgramsByKeyword(sign, programId, userId, langType,
						new ResultCallback<String>() {
							@Override
							public void onSuccess(String result) {
								BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
								if (baseResponseVo == null) {
									Logger.d(TAG, "result == null");
									return;
								}

								if (baseResponseVo.isSuccess()) {
									String data = baseResponseVo.getData();
									if (TextUtils.isEmpty(data)) {
										callback.onFailure(-400, "data is empty");
									} else {
										boolean b = JsonUtils3.getBooleanFromJson(data, "result", false);
										callback.onSuccess(b);
									}
								} else {
									callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
								}
							}

							@Override
							public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
								callback.onFailure(resultCode, resultMsg);
							}
						});
	}

	/**
	 * This sends the "ocs_error" BI event with every value converted to a string. It is used by
	 * getOcsUserSign; getOcsUserSignSync builds its own event.
	 */
	private void reportOcsError(String videoId, int errorId) {
		BiEventBuilder.getInstance().begin(AppContext2.getInstance().getContext(), "ocs_error")
				.addParam("userid", String.valueOf(UserManager.getInstance().getCurrentUid()))
				.addParam("source", "android")
				.addParam("videoid", videoId)
				.addParam("errorid", String.valueOf(errorId))
				.commit();
	}

	/**
	 * Each unit gets a list of 1-based display indices, one for each content id, numbered across
	 * all units. For units whose sizes are [2,3], produceType 0 gives [5,4] and [3,2,1], while any
	 * other value gives [1,2] and [3,4,5]. An empty list is returned untouched.
	 */
	private List<ContentUnitListVo> assignContentIndex(List<ContentUnitListVo> unitList, int produceType) {
		if (produceType == 0) { // 从最后一个单元开始递增编号，单元内降序
			int startIndex = 1;
			// Walking from the last unit backwards makes the last unit hold the smallest numbers.
			for (int position = unitList.size() - 1; position >= 0; --position) {
				List<Integer> indexList = new ArrayList<>();
				ContentUnitListVo itemData = unitList.get(position);
				// Only the size of the content id list matters here. The loop direction does not
				// affect the values, because startIndex simply counts up.
				for (int i = itemData.getContentIdList().size() - 1; i >= 0; --i) {
					indexList.add(startIndex);
					++startIndex;
				}
				// Reversing the list makes the indices descend inside the unit. For example,
				// [1,2,3] becomes [3,2,1], which matches the descending order across units.
				Collections.reverse(indexList);
				itemData.setContentIndex(indexList);
			}
		} else { // 从第一个单元开始顺序编号
			int startIndex = 1;
			for (ContentUnitListVo vo : unitList) {
				List<Integer> indexList = new ArrayList<>();
				// Here the numbering runs forward through the units and within each unit, so
				// indices ascend everywhere.
				for (int i = 0; i < vo.getContentIdList().size(); ++i) {
					indexList.add(startIndex);
					++startIndex;
				}
				vo.setContentIndex(indexList);
			}
		}

		// The input list is returned so that the caller can chain it into setUnitList.
		return unitList;
	}

	@Override
	public void getStudyRecordPage(String sign, int appId, int baseId, int expectCount, final ResultCallback<StudyRecordPage> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.syncProgram(sign, appId, baseId, expectCount, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								StudyRecordPage studyRecordPage = JsonUtils3.fromJsonClass(data, StudyRecordPage.class);
								if (studyRecordPage == null) {
									callback.onFailure(-3, "json convert fail");
								} else {
									callback.onSuccess(studyRecordPage);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void getStudyRecord(String sign, int appId, final ResultCallback<StudyRecordVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.fetchProgramByCode(sign, appId, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								StudyRecordVo studyRecordVo = JsonUtils3.fromJsonClass(data, StudyRecordVo.class);
								if (studyRecordVo == null) {
									callback.onFailure(-3, "json convert fail");
								} else {
									callback.onSuccess(studyRecordVo);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void checkStudyRecord(String sign, int appId, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getProgramById(sign, appId, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean b = JsonUtils3.getBooleanFromJson(data, "result", false);
								callback.onSuccess(b);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void saveStudyRecords(String sign, List<StudyRecordSimpleVo> recordList, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.reportStudyRecordBatch(sign, recordList, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean b = JsonUtils3.getBooleanFromJson(data, "result", false);
								callback.onSuccess(b);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void saveStudyRecord(String sign, StudyRecordSimpleVo record, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.reportStudyRecord(sign, record, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							callback.onFailure(-400, "data is null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean b = JsonUtils3.getBooleanFromJson(data, "result", false);
								callback.onSuccess(b);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public StudyRecordVo getLocalStudyRecord() {
		return MessageDbManager.getRalnoTorConfigService().getCurrentRecord();
	}

	@Override
	public List<StudyRecordVo> getLocalStudyRecords() {
		return MessageDbManager.getRalnoTorConfigService().getStudyRecords();
	}

	@Override
	public boolean hasLocalStudyRecord() {
		return MessageDbManager.getRalnoTorConfigService().getCurrentRecord() != null;
	}

	@Override
	public boolean clearLocalStudyRecords() {
		return MessageDbManager.getRalnoTorConfigService().deleteAll();
	}

	@Override
	public boolean removeLocalStudyRecord(StudyRecordVo record) {
		// A parent id of 0 or below means the record is looked up by its content id instead. For
		// example, parentId 12 deletes by 12, while parentId 0 deletes by contentId.
		if (record.getParentId() > 0) {
			MessageDbManager.getRalnoTorConfigService().deleteRecord(record.getParentId());
		} else {
			MessageDbManager.getRalnoTorConfigService().deleteByContentId(record.getContentId());
		}

		return MessageDbManager.getRalnoTorConfigService().saveStudyRecord(record);
	}

	@Override
	public void getUnitDetail(String sign, int id, int type, long programId, int language,
			final ResultCallback<ProgrammeDetailVo> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.reorderProgramsByTime(sign, id, type, programId, language, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								ProgrammeDetailVo detailVo = JsonUtils3.fromJsonClass(data, ProgrammeDetailVo.class);
								if (detailVo == null) {
									callback.onFailure(-3, "json convert error");
								} else {
									callback.onSuccess(detailVo);
								}
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void checkHasUpdate(String sign, int programId, int langType, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listPrograms(sign, programId, langType, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean hasUpdate = JsonUtils3.getBooleanFromJson(data, "hasUpdate", false);
								callback.onSuccess(hasUpdate);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public void checkFlag(String sign, int programId, int languageType,
			final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.listProgramsByPage(sign, programId, languageType, new ResultCallback<String>() {
					@Override
					public void onSuccess(String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean flag = JsonUtils3.getBooleanFromJson(data, "result", false);
								callback.onSuccess(flag);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}
				});
	}

	@Override
	public void checkStatus(String sign, int programId, long id, final ResultCallback<Boolean> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.moveProgram(sign, programId, id, new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						handleResult((String) result);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						callback.onFailure(resultCode, resultMsg);
					}

					void handleResult(@Nullable String result) {
						BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
						if (baseResponseVo == null) {
							Logger.d(TAG, "result == null");
							return;
						}

						if (baseResponseVo.isSuccess()) {
							String data = baseResponseVo.getData();
							if (TextUtils.isEmpty(data)) {
								callback.onFailure(-400, "data is empty");
							} else {
								boolean status = JsonUtils3.getBooleanFromJson(data, "result", false);
								callback.onSuccess(status);
							}
						} else {
							callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
						}
					}
				});
	}

	@Override
	public CopyrightProtectionVo parseCopyrightProtection(String copyrightProtectionJson) {
		if (TextUtils.isEmpty(copyrightProtectionJson)) {
			return null;
		}

		// Every setting is read from the object stored under "m", so a top-level object without it
		// gives null.
		JSONObject jsonObject = JsonUtils3.getJSONObjectFromJson(copyrightProtectionJson, "m", (JSONObject) null);
		if (jsonObject == null) {
			return null;
		}

		// The "c" value is the only required field. A missing "c" falls back to -1, which aborts
		// the parse.
		int type = JsonUtils3.getIntValue(jsonObject, "c", -1);
		if (type == -1) {
			return null;
		}
		// The optional integers "f", "r", "o" and "s" default to -1, while "n", "t" and "d"
		// default to 0. The string "e" defaults to the empty string.
		int fontSize = JsonUtils3.getIntValue(jsonObject, "f", -1);
		int freqRate = JsonUtils3.getIntValue(jsonObject, "r", -1);
		int opacityRate = JsonUtils3.getIntValue(jsonObject, "o", -1);
		int speedRate = JsonUtils3.getIntValue(jsonObject, "s", -1);
		int noticeOpenStatus = JsonUtils3.getIntValue(jsonObject, "n", 0);
		int noticeInterval = JsonUtils3.getIntValue(jsonObject, "t", 0);
		int sellerName = JsonUtils3.getIntValue(jsonObject, "d", 0);
		String noticeContent = JsonUtils3.getString(jsonObject, "e", "");

		CopyrightProtectionVo infoVo = new CopyrightProtectionVo();
		infoVo.setCopyrightType(type);
		infoVo.setFontSize(fontSize);
		infoVo.setFreqRate(freqRate);
		infoVo.setOpacityRate(opacityRate);
		infoVo.setSpeedRate(speedRate);
		infoVo.setNoticeOpenStatus(noticeOpenStatus);
		infoVo.setNoticeInterval(noticeInterval);
		// The string read from "e" is stored through setSellerName, and the integer read from "d"
		// is stored through setScreenDisabledStatus.
		infoVo.setSellerName(noticeContent);
		infoVo.setScreenDisabledStatus(sellerName);
		return infoVo;
	}

	@Override
	public void getWatermarkInfo(String sign, int viewProductSreies, int productId, int include, int expandFree,
								 List<String> unitHashCodes, final ResultCallback<ProgramListResult> callback) {
		ApiRegistry.getInstance().getProgramApi().batchUpdatePrograms(sign, viewProductSreies, productId, include, expandFree, unitHashCodes, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
				callback.onFailure(resultCode, resultMsg);
			}

			void handleResult(@Nullable String result) {
				BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
				if (baseResponseVo == null) {
					Logger.d(TAG, "result == null");
					return;
				}

				if (baseResponseVo.isSuccess()) {
					String data = baseResponseVo.getData();
					if (TextUtils.isEmpty(data)) {
						callback.onFailure(-400, "data is empty");
					} else {
						ProgramListResult programListResult = JsonUtils3.fromJsonClass(data, ProgramListResult.class);
						callback.onSuccess(programListResult);
					}
				} else {
					callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
				}
			}
		});
	}

	@Override
	public void getUnitInfo(String sign, long unitId, String currentUid, int expandFree,
			final ResultCallback<RecommendResponse> callback) {
		ApiRegistry.getInstance().getProgramApi().setProgramStatus(sign, unitId, currentUid, expandFree, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				handleResult((String) result);
			}

			@Override
			public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
				callback.onFailure(resultCode, resultMsg);
			}

			void handleResult(@Nullable String result) {
				BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
				if (baseResponseVo == null) {
					Logger.d(TAG, "result == null");
					return;
				}

				if (baseResponseVo.isSuccess()) {
					String data = baseResponseVo.getData();
					if (TextUtils.isEmpty(data)) {
						callback.onFailure(-400, "data is empty");
					} else {
						RecommendResponse programListResult = JsonUtils3.fromJsonClass(data, RecommendResponse.class);
						callback.onSuccess(programListResult);
					}
				} else {
					callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
				}
			}
		});
	}

	@Override
	public void getProgramInfoByCode(String sign, long unitCode, String uid, int inListCheck, final ResultCallback<ProgramInfoVo> callback) {
		ApiRegistry.getInstance().getProgramApi().lookupProgram(sign, unitCode, uid, inListCheck, new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				BaseResponseVo baseResponseVo = ResponseMapper.parseBaseResponse(result);
				if (baseResponseVo == null) {
					Logger.d(TAG, "result == null");
					callback.onFailure(-400, "data is null");
					return;
				}
				if (baseResponseVo.isSuccess()) {
					String data = baseResponseVo.getData();
					if (TextUtils.isEmpty(data)) {
						callback.onFailure(-400, "data is empty");
					} else {
						ProgramInfoVo programListResult = JsonUtils3.fromJsonClass(data, ProgramInfoVo.class);
						callback.onSuccess(programListResult);
					}
				} else {
					callback.onFailure(baseResponseVo.getStatus(), baseResponseVo.getMessage());
				}
			}

			@Override
			public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
				callback.onFailure(resultCode, resultMsg);
			}
		});
	}

	@Override
	public void getGroupDefaultProgramList(String sign, long rootId, int isAsc,
			final ResultCallback<List<GroupDefaultProgramListVo.DataBean>> callback) {
		ApiRegistry.getInstance().getProgramApi()
				.getGroupDefaultPrograms(sign, rootId, isAsc, new ResultCallback() {
					@Override
					public void onSuccess(@Nullable Object resultObject) {
						// The payload is cast straight to GroupDefaultProgramListVo, so the API
						// must deliver that type here, not a String.
						handleResult((GroupDefaultProgramListVo) resultObject);
					}

					@Override
					public void onFailure(@Nullable Integer resultCode, @Nullable String resultMsg) {
						Logger.i("getGroupProgramList", "result: " + resultCode + "; resultMsg: " + resultMsg);
						if (callback != null) {
							callback.onFailure(resultCode, resultMsg);
						}
					}

					void handleResult(@Nullable GroupDefaultProgramListVo groupList) {
						if (callback == null) {
							Logger.i("getGroupProgramList", "callBack == null");
							return;
						}
						// A status of 0 is the only success value. A null body gives -1, and any
						// other status is forwarded together with the object's message.
						if (groupList == null || groupList.getStatus() != 0) {
							if (groupList == null) {
								callback.onFailure(-1, "result is null");
							} else {
								callback.onFailure(groupList.getStatus(), groupList.getMessage());
							}
						} else {
							callback.onSuccess(groupList.getData());
						}
					}
				});
	}
}
