/*
 * Keeps at most one listener of each of four kinds in a process-wide singleton and forwards typed
 * events to whichever listener is currently registered. Callers register with a setter, fire
 * events through the matching dispatch or notify method, and detach with the clear method. Any
 * event fired while no listener of its kind is set is silently dropped. Every method is
 * synchronized on the object, so callbacks run on the caller's thread while that lock is held.
 */
package com.quavivik.ralnotor.module.account

import app.proto.CompanyListCallback
import app.proto.CompletelyListener
import app.proto.EmptyListener
import app.proto.OperationListener
import com.quavivik.ralnotor.account.optional.OptionalInfo

object AccountListenerManager {

	enum class OptionalType {
		PAGE_START, PAGE_SELECT, PAGE_EMPTY, PAGE_BACK
	}

	enum class OperationType {
		BLOCK, FAILURE, SUCCESS
	}

	enum class CompletelyType {
		BACK, ENTER
	}

	private var optionalListener: CompanyListCallback? = null
	/**
	 * Setting replaces any earlier listener, so only the latest one receives events.
	 */
	@Synchronized
	fun setOptionalListener(optionalListener: CompanyListCallback?) {
		this.optionalListener = optionalListener
	}
	@Synchronized
	fun clearOptionalListener() {
		optionalListener = null
	}
	@Synchronized
	fun dispatchPageEvent(type: OptionalType, i: Int = 0, info: OptionalInfo? = null) {
		when (type) {
			OptionalType.PAGE_START -> optionalListener?.onPageStart()
			OptionalType.PAGE_SELECT -> optionalListener?.onPageSelect(i, info ?: OptionalInfo())
			OptionalType.PAGE_EMPTY -> optionalListener?.onPageEmpty()
			OptionalType.PAGE_BACK -> optionalListener?.onPageBack()
		}
	}

	private var operationListener: OperationListener? = null
	@Synchronized
	fun setOperationListener(operationListener: OperationListener?) {
		this.operationListener = operationListener
	}
	@Synchronized
	fun clearOperationListener() {
		operationListener = null
	}
	@Synchronized
	fun dispatchOperationEvent(type: OperationType, integer: Int? = null, s: String? = null) {
		when (type) {
			OperationType.BLOCK -> operationListener?.onBlock(integer, s)
			OperationType.FAILURE -> operationListener?.onFailure(integer, s)
			OperationType.SUCCESS -> operationListener?.onSuccess()
		}
	}

	private var completelyListener: CompletelyListener? = null
	@Synchronized
	fun setCompletelyListener(completelyListener: CompletelyListener?) {
		this.completelyListener = completelyListener
	}
	@Synchronized
	fun clearCompletelyListener() {
		completelyListener = null
	}
	@Synchronized
	fun dispatchCompletelyEvent(type: CompletelyType) {
		when (type) {
			CompletelyType.BACK -> completelyListener?.onBack()
			CompletelyType.ENTER -> completelyListener?.onEnter()
		}
	}

	private var emptyListener: EmptyListener? = null
	@Synchronized
	fun setEmptyListener(emptyListener: EmptyListener?) {
		this.emptyListener = emptyListener
	}
	@Synchronized
	fun clearEmptyListener() {
		emptyListener = null
	}
	@Synchronized
	fun notifyEmpty() {
		emptyListener?.onEmpty()
	}

}
