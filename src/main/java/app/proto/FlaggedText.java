/*
 * Decodes a short binary payload into a flag and a text string, and reports itself as command 1,
 * sub-command 19, with no content to send.
 */
package app.proto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FlaggedText extends ProtoMessage
{
	boolean enabled;
	String text;

	public FlaggedText(byte[] data)
	{
		// Null or under 3 bytes leaves enabled false and text null.
		if(data == null || data.length < 3)
			return;
		// Layout: one flag byte, a little-endian 16-bit length, then the text bytes
		ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		this.enabled = byteBuffer.get() != (byte)0;
		// getShort is signed, so a length above 32767 reads as negative and is rejected below.
		int count = byteBuffer.getShort();
		// The length must match the remaining bytes exactly, or text stays null while enabled is
		// already set. Example: 01 03 00 'a' 'b' 'c' gives enabled true and text "abc".
		if(data.length != 3 + count || count <= 0)
			return;
		byte[] dst = new byte[count];
		byteBuffer.get(dst, 0, dst.length);
		// Decoded with the platform default charset.
		this.text = new String(dst);
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public byte[] getContent()
	{
		return null;
	}

	@Override
	public short getCmd()
	{
		return (short)1;
	}

	@Override
	public short getSubCmd()
	{
		return (short)19;
	}
}
