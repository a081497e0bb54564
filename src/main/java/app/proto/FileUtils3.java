/*
 * Static helpers for reading and writing text, bytes and serialized objects, either in the app's
 * private files directory through Context or at arbitrary paths. Reads size a buffer from
 * available(), fill it with one read call and decode it through decodeText. Text writes encode
 * with the platform default charset. Context-based helpers take a bare file name, while path-based
 * ones take a full path.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

public class FileUtils3 {

  public static String readRawResource(Context context, int rawId, String encoding) throws IOException {
    InputStream inputStream = context.getResources().openRawResource(rawId);
    // The buffer is sized by available() and filled by a single read call whose count is not
    // checked.
    byte[] bytes = new byte[inputStream.available()];
    inputStream.read(bytes);
    // A null or empty encoding makes decodeText throw IllegalArgumentException.
    String result = decodeText(bytes, encoding);
    inputStream.close();
    return result;
  }

  public static String readAssetText(Context context, String assetPath, String encoding) throws IOException {
    InputStream inputStream = context.getResources().getAssets().open(assetPath);
    byte[] bytes = new byte[inputStream.available()];
    inputStream.read(bytes);
    inputStream.close();
    return decodeText(bytes, encoding);
  }

  public static void writeFileText(Context context, String fileName, String content) throws IOException {
    // MODE_APPEND adds to an existing private file instead of replacing it, and getBytes uses the
    // platform default charset.
    final FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_APPEND);
    fos.write(content.getBytes());
    fos.close();
  }

  public static void writeObject(Context context, String fileName, Object object, int mode) throws IOException {
    // mode goes straight to openFileOutput, so the caller chooses whether to replace or append.
    // The finally block closes the file stream even if serialization fails.
    final FileOutputStream fos = context.openFileOutput(fileName, mode);
    try {
      final ObjectOutputStream out = new ObjectOutputStream(fos);
      out.writeObject(object);
      out.close();
    } finally {
      fos.close();
    }
  }


  //read private data. the fileName is what you want to get
  public static String readPrivateFileText(Context context, String fileName, String encoding) throws IOException {
    // A missing private file throws FileNotFoundException, which is an IOException.
    final FileInputStream fis = context.openFileInput(fileName);
    final byte[] buffer = new byte[fis.available()];
    fis.read(buffer);
    final String result = decodeText(buffer, encoding);
    fis.close();
    return result;
  }


  //delete private data. the fileName is what you want to delete
  public static void deleteFileByName(Context context, String fileName) {
    context.deleteFile(fileName);
  }


  public static Object readObject(Context context, String fileName) throws IOException {
    FileInputStream fis = null;
    ObjectInputStream in = null;
    try {
      fis = context.openFileInput(fileName);
      in = new ObjectInputStream(fis);
      // Reads only the first object in the file.
      return in.readObject();
    } catch (ClassNotFoundException e) {
      Logger.d("rowan", "fileName-->" + fileName + ",erroLog>>>"+e.toString());
      e.printStackTrace();
    } finally {
      // Closing the object stream also closes fis, and a second close on a FileInputStream has no
      // effect.
      if (in != null) in.close();
      if (fis != null) fis.close();
    }

    return null;
  }

  public static void appendTextCreatingDirs(String fileName, String text) throws IOException {
    final File file = new File(fileName);
    // fileName needs a parent directory, because getParentFile returns null for a bare name.
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    final FileOutputStream fos = new FileOutputStream(file, true);
    fos.write(text.getBytes());
    fos.close();
  }

  public static void writeBytes(String fileName, byte[] bytes) throws IOException {
    final File file = new File(fileName);
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    // Unlike appendTextCreatingDirs, this replaces the file's content.
    final FileOutputStream fos = new FileOutputStream(file);
    fos.write(bytes);
    fos.close();
  }

  public static String readTextFromPath(String fileName, String encoding) throws IOException {
    final FileInputStream fis = new FileInputStream(fileName);
    final byte[] buffer = new byte[fis.available()];
    fis.read(buffer);
    final String result = decodeText(buffer, encoding);
    fis.close();
    return result;
  }

  /**
   * Behaves like readTextFromPath; wrapping the name in a File first does not change the result.
   */
  public static String readTextFromFile(String fileName, String encoding) throws IOException {
    final File f = new File(fileName);
    final FileInputStream fis = new FileInputStream(f);
    final byte[] buffer = new byte[fis.available()];
    fis.read(buffer);
    final String result = decodeText(buffer, encoding);
    fis.close();
    return result;
  }

  public static void appendTextToPath(String fileName, String text) throws IOException {
    final File file = new File(fileName);
    // Appends without creating parent directories, so a missing directory throws
    // FileNotFoundException.
    final FileOutputStream fos = new FileOutputStream(file, true);
    fos.write(text.getBytes());
    fos.close();
  }

  public static long fileLength(String fileName) throws IOException {
    final File file = new File(fileName);
    // File.length returns 0 when the file does not exist rather than throwing.
    return file.length();
  }

  public static long getPrivateFileSize(Context context, String fileName) throws IOException {
    final String path = context.getFilesDir().getAbsolutePath();
    final File file = new File(path + File.separator + fileName);
    long size = 0;
    // The existence check makes a missing file report 0 instead of throwing. For an existing file,
    // available() on a fresh stream gives its remaining byte count.
    if (file.exists()) {
      final FileInputStream in = context.openFileInput(fileName);
      size = in.available();
      in.close();
    }

    return size;
  }

  public static void renamePrivateFile(Context context, String oldName, String newName) {
    final String path = context.getFilesDir().getAbsolutePath();
    final File oldFile = new File(path + "/" + oldName);
    final File newFile = new File(path + "/" + newName);
    // Does nothing when the old file is missing.
    if (oldFile.exists()) {
      oldFile.renameTo(newFile);
    }

  }

  public static void renamePath(String oldName, String newName) {
    final File oldFile = new File(oldName);
    final File newFile = new File(newName);

    // renameTo returns false rather than throwing when it cannot rename, and that result is not
    // checked.
    oldFile.renameTo(newFile);
  }

  public static File[] listPrivateFiles(Context context) {
    // listFiles returns null if the directory cannot be listed.
    return context.getFilesDir().listFiles();
  }

  public static void deletePrivateFile(Context context, String fileName) {
    // Same call as deleteFileByName.
    context.deleteFile(fileName);
  }

  public static byte[] readBytes(String fileName) {
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(fileName);
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      inputStream.close();
      return buffer;
    } catch (Exception e) {
      // Any failure, including a missing file, returns null instead of throwing.
      return null;
    }
  }

  /**
   * 删除私有空间文件，不抛出异常
   *
   * @param context
   * @param name    文件名
   */
  public static void deleteFileQuietly(Context context, String name) {
    try {
      String path = context.getFilesDir().getAbsolutePath();
      // Uses the same location as openFileInput. Errors are logged, not thrown.
      File file = new File(path + File.separator + name);
      if (file.exists()) file.delete();
    } catch (Exception e) {
      Logger.d("rowan", "delFile,erroLog>>>" + e.toString());
    }
  }

  public static Uri saveBytesAsUri(Context context, byte[] bytes, String fileName) {
    File file = null;
    FileOutputStream fos = null;
    BufferedOutputStream buff = null;
    try {
      file = new File(StorageUtils.getRootDir(context), fileName);
      // Any existing file is deleted and recreated empty, so the new bytes replace the old
      // content.
      if (file.exists()) {
        file.delete();
        file.createNewFile();
      } else {
        file.createNewFile();
      }
      fos = new FileOutputStream(file);
      buff = new BufferedOutputStream(fos);
      buff.write(bytes);

    } catch (Exception e) {
      // Errors are only printed, and the Uri is still built from the File, which may then hold
      // partial or no content.
      e.printStackTrace();

    } finally {
      // buff closes before fos. Closing the buffered stream flushes it and closes fos, so the
      // second close has no effect.
      if (buff != null) {
        try {
          buff.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Uri.fromFile produces a file-scheme Uri for the path.
    return Uri.fromFile(file);
  }

  /**
   * Decodes a byte array and returns the decoded data as a String.
   * The specified character set is used for converting the byte array to a String.
   * Falls back to the platform default charset if the given one is not supported.
   *
   * @param data     The byte array to decode. Must not be {@code null}.
   * @param charset  The name of a supported {@link java.nio.charset.Charset </code>charset<code>}.
   * @return         A new <code>String</code> decoded from the specified array of bytes using the
   *                 given charset.
   */
  public static String decodeText(final byte[] data, final String charset) {
    if (data == null) {
      throw new IllegalArgumentException("Parameter may not be null");
    }
    // Decodes the whole array from offset 0.
    return decodeTextRange(data, 0, data.length, charset);
  }

  public static String decodeTextRange(final byte[] data, final int offset,
      final int length, final String charset) {
    if (data == null) {
      throw new IllegalArgumentException("Parameter may not be null");
    }
    // A null or empty charset is rejected here, before any decoding.
    if (charset == null || charset.length() == 0) {
      throw new IllegalArgumentException("charset may not be null or empty");
    }
    try {
      // offset and length must lie within data, or the String constructor throws
      // IndexOutOfBoundsException.
      return new String(data, offset, length, charset);
    } catch (UnsupportedEncodingException e) {
      return new String(data, offset, length);
    }
  }

}
