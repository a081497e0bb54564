package com.quavivik.account.utils;

/**
 * Login kinds, each with a fixed integer code.
 */
public enum RalnoTorLoginType
{
	UNKNOWN(0), ACCOUNT(2), THIRD_PARTY(4), TRIAL(5);

	private int mIndex = 0;

	RalnoTorLoginType(int index)
	{
		mIndex = index;
	}

	public int value()
	{
		return mIndex;
	}

	/**
	 * Returns the same code as value(): 2, 4 or 5, and 0 for UNKNOWN; a null argument throws
	 * NullPointerException in the switch.
	 */
	public static int valueOf(RalnoTorLoginType pType)
	{
		int status = 0;
		switch (pType)
		{
			case ACCOUNT:
				status = 2;
				break;
			case THIRD_PARTY:
				status = 4;
				break;
			case TRIAL:
				status = 5;
				break;
			case UNKNOWN:
			default:
				break;
		}
		return status;
	}
}
