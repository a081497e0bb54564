package app.proto;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"Duplicates", "NullableProblems"})
public class FileUtils2
{

    // Private constants
    private static final int    BUFFER_SIZE = 4096;
    private static final String TAG         = "FileUtils";
    // Public constants
    public static final  String DOT         = ".";
    private static       String SEPARATOR = File.separator;
    // File separator (/): Unix; (\): Windows; (:): Mac OS (pre OSX)
    // Path separator (:): Unix; (;): Windows
    private static char SEPARATOR_CHAR = File.separatorChar;

    /**
     * 读取文本内容
     *
     * @param path    文件路径
     * @param charset 编码
     */
    public static StringBuilder readString(String path, String charset)
    {
        File         f           = new File(path);
        StringBuilder readerData = new StringBuilder("");
        if (!f.isFile())
        {
            return readerData;
        }

        BufferedReader br = null;
        InputStreamReader read;
        try
        {
            FileInputStream fis = new FileInputStream(f);
            try
            {
                read = new InputStreamReader(fis, charset);
            } catch (IOException e)
            {
                fis.close();
                throw e;
            }
            br = new BufferedReader(read);
            String lineTxt = null;
            while (((lineTxt = br.readLine()) != null))
            {
                readerData.append(lineTxt);
                readerData.append("\r\n");
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return readerData;
    }

    /**
     * 写入文本
     *
     * @param path    文件路径
     * @param content 文本
     * @param append  true: 追加; false: 覆盖
     */
    public static boolean writeString(String path, String content, boolean append)
    {
        if (StringUtils2.isEmpty(content)) return false;
        FileWriter filerWriter = null;
        try
        {
            createParentDirs(path);
            //设置FileWriter()的第二个参数，可以控制文件字符流的写入方式，true为续写，false为覆盖原文件
            filerWriter = new FileWriter(path, append);
            filerWriter.write(content);
            return true;
        } catch (IOException ex)
        {
            ex.printStackTrace();
            return false;
        } finally
        {
            if (filerWriter != null)
            {
                try
                {
                    filerWriter.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入文本
     *
     * @param path  文件路径
     * @param lines 文本行(带换行)
     * @param append  true: 追加; false: 覆盖
     */
    public static boolean writeLines(String path, List<String> lines, boolean append)
    {
        if (lines == null || lines.isEmpty()) return false;

        FileWriter fileWriter = null;
        try
        {
            createParentDirs(path);
            fileWriter = new FileWriter(path, append);

            for (String line : lines)
            {
                fileWriter.write(line);
                fileWriter.write("\r\n");
            }
            return true;
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            if (fileWriter != null)
            {
                try
                {
                    fileWriter.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 写入文本
     *
     * @param path    文件路径
     * @param content 文本
     */
    public static boolean writeText(String path, String content)
    {
        return writeString(path, content, false);
    }

    /**
     * 写入文本
     *
     * @param path  文件路径
     * @param lines 文本行
     */
    public static boolean writeLines(String path, List<String> lines)
    {
        return writeLines(path, lines, false);
    }

    /**
     * 写入文件
     *
     * @param path 文件路径
     * @param in   数据流
     */
    public static boolean writeStream(String path, InputStream in)
    {
        return writeStream(path, in, false);
    }

    /**
     * 写入文件
     *
     * @param path   文件路径
     * @param in     数据流
     * @param append true: 追加; false: 覆盖
     */
    public static boolean writeStream(String path, InputStream in, boolean append)
    {
        File file = null;
        if (path != null) file = new File(path);

        return writeStream(file, in, append);
    }

    /**
     * 写入文件
     *
     * @param file 文件
     * @param in   数据流
     */
    public static boolean writeStream(File file, InputStream in)
    {
        return writeStream(file, in, false);
    }

    /**
     * 写入文件
     *
     * @param file   文件
     * @param in     数据流
     * @param append true: 追加; false: 覆盖
     */
    public static boolean writeStream(File file, InputStream in, boolean append)
    {
        OutputStream out = null;
        try
        {
            createParentDirs(file.getAbsolutePath());
            out = new FileOutputStream(file, append);

            byte[] buffer = new byte[1024];

            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            try
            {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拷贝文件
     *
     * @param srcPath 源文件路径
     * @param dstPath 目标文件路径
     */
    public static boolean copyFile(String srcPath, String dstPath)
    {
        InputStream in = null;
        try
        {
            in = new FileInputStream(srcPath);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

        return FileUtils2.writeStream(dstPath, in);
    }

    /**
     * 读取文本
     *
     * @param path    文件路径
     * @param charset 编码
     */
    public static List<String> readLines(String path, String charset)
    {
        File f = new File(path);
        List<String> readerData = new ArrayList<>();
        if (!f.isFile())
        {
            return readerData;
        }

        BufferedReader br = null;
        InputStreamReader read;
        try
        {
            read = new InputStreamReader(new FileInputStream(f), charset);
            br = new BufferedReader(read);
            String lineTxt = null;
            while ((lineTxt = br.readLine()) != null)
            {
                readerData.add(lineTxt);
            }
            br.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return readerData;
    }

    /**
     * 解析出文件名，不带后缀
     *
     * @param fileName 12345.png -> 12345
     */
    public static String getFileNameNoExtension(String fileName)
    {
        if (StringUtils2.isEmpty(fileName)) return fileName;
        int    dotPoint       = fileName.lastIndexOf(DOT);
        int    directoryPoint = fileName.lastIndexOf(File.separator);
        String fileNameWithOutExtension;
        if (directoryPoint == -1)
        { // 不是路径
            fileNameWithOutExtension = (dotPoint != -1) ? fileName.substring(0, dotPoint) : fileName;
        } else
        { // 路径
            if (dotPoint == -1)
                fileNameWithOutExtension = fileName.substring(directoryPoint + 1);
            else // 在后缀之前
                fileNameWithOutExtension = directoryPoint < dotPoint ? fileName.substring(directoryPoint + 1, dotPoint) : fileName.substring(directoryPoint + 1);
        }
        return fileNameWithOutExtension;
    }

    /**
     * 解析出目录路径，不带反斜杠
     *
     * @param path C:/1/2/3.txt -> C:/1/2
     */
    public static String getDirectoryPath(String path)
    {
        if (StringUtils2.isEmpty(path)) return path;
        int directoryPoint = path.lastIndexOf(File.separator);
        return directoryPoint == -1 ? "" : path.substring(0, directoryPoint);
    }

    /**
     * 获取后缀
     */
    public static String getFileExtension(String fileName)
    {
        if (StringUtils2.isBlank(fileName)) return fileName;
        int    dotPoint       = fileName.lastIndexOf(DOT);
        int    directoryPoint = fileName.lastIndexOf(File.separator);
        String fileExtension;

        if (dotPoint == -1)
            return "";
        if (directoryPoint < dotPoint)
            fileExtension = fileName.substring(dotPoint + 1);
        else
            fileExtension = "";

        return fileExtension;
    }

    /**
     * 确保文件所在的目录存在
     *
     * @param path 文件路径
     */
    public static boolean createParentDirs(String path)
    {
        String filePath = getDirectoryPath(path);
        if (StringUtils2.isEmpty(filePath)) return false;

        File file = new File(filePath);
        if (file.exists() && file.isDirectory())
            return true;
        else
            return file.mkdirs();
    }

    public static boolean makeParentDirs(String path)
    {
        return createParentDirs(path);
    }

    /**
     * 文件是否存在且为标准文件
     *
     * @param path 文件路径
     */
    public static boolean isFileChecked(String path)
    {
        if (StringUtils2.isBlank(path)) return false;
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    /**
     * 文件夹是否存在且为标准文件夹
     *
     * @param path 文件路径
     */
    public static boolean isDirectoryChecked(String path)
    {
        if (StringUtils2.isBlank(path)) return false;
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }


    /**
     * 删除文件夹
     *
     * @param sPath 文件夹路径
     */
    public static boolean deleteRecursively(String sPath)
    {
        if (StringUtils2.isBlank(sPath)) return true;
        File dir = new File(sPath);
        if (!dir.exists())
        {
            return true;
        }

        if (dir.isFile()) return dir.delete();
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isFile())
                {
                    file.delete();
                } else
                {
                    deleteRecursively(file.getAbsolutePath());
                }
            }
        }
        return dir.delete();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void appendString(String path, String content)
    {
        try
        {
            createParentDirs(path);
            FileWriter writer = new FileWriter(path, true);
            try
            {
                writer.write(content);
            } finally
            {
                writer.close();
            }
        } catch (IOException ignored)
        {
            ignored.printStackTrace();
        }
    }

    // ================================================================

    public static boolean exists2(String filePath)
    {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static boolean isFile(String filePath)
    {
        if (TextUtils.isEmpty(filePath)) return false;
        File f = new File(filePath);
        return f.exists() && f.isFile();
    }

    public static boolean setLastModified2(String filePath, long lastModifiedTime)
    {
        return isFile(filePath) && new File(filePath).setLastModified(lastModifiedTime);
    }

    public static long getFileLength(String path)
    {
        if (isFile(path))
            return new File(path).length();
        return 0;
    }

    public static boolean isDirectory(String dirPath)
    {
        if (TextUtils.isEmpty(dirPath)) return false;

        File dir = new File(dirPath);
        return dir.exists() && dir.isDirectory();
    }

    public synchronized static File createFile(String filePath)
    {
        if (TextUtils.isEmpty(filePath)) return null;
        File file = new File(filePath);
        if (file.isFile()) return file;
        File parentDir = file.getParentFile();
        if (makeDirectory(parentDir) != null)
        {
            try
            {
                if (file.createNewFile()) return file;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    public synchronized static File makeDirectory(File dirFile)
    {
        if (dirFile == null) return null;
        if (dirFile.isDirectory()) return dirFile;
        File f = dirFile;
        while (f != null)
        {
            if (f.isFile())
            {
                f.delete();
                break;
            }
            f = f.getParentFile();
        }
        dirFile.mkdirs();
        return dirFile;
    }

    public synchronized static File makeDirectory(String path)
    {
        if (TextUtils.isEmpty(path)) return null;
        return makeDirectory(new File(path));
    }

    public synchronized static long getFolderSize(String folderPath)
    {
        if (TextUtils.isEmpty(folderPath)) return 0;
        return getFolderSize(new File(folderPath));
    }

    public synchronized static long getFolderSize(File folder)
    {
        long folderSize = 0;
        if (!folder.isDirectory())
        {
            folderSize += folder.length();
        } else
        {
            //如果下面还有文件
            File[] list = folder.listFiles();
            if (list != null)
            {
                for (File file : list)
                {
                    if (file.isDirectory())
                    {
                        folderSize += getFolderSize(file);
                    } else
                    {
                        folderSize += file.length();
                    }
                }
            }
        }
        return folderSize;
    }

    public synchronized static int deleteOldFiles(String dirStr, long oldTime)
    {
        if (TextUtils.isEmpty(dirStr)) return 0;
        return deleteOldFiles(new File(dirStr), oldTime);
    }

    public synchronized static int deleteOldFiles(File dir, long oldTime)
    {
        long timeoutPoint = System.currentTimeMillis() - oldTime;
        int count        = 0;

        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    count += deleteOldFiles(file, oldTime);
                }
                if (file.lastModified() < timeoutPoint)
                {
                    if (file.delete()) count++;
                }
            }
        }
        return count;
    }

    public synchronized static int deleteAllFiles(File dir)
    {
        int  count = 0;
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    count += deleteAllFiles(file);
                }
                if (file.delete()) count++;
            }
        }
        return count;
    }

    public synchronized static boolean deleteFolder(String dirStr)
    {
        return !TextUtils.isEmpty(dirStr) && deleteRecursively(new File(dirStr));
    }

    public synchronized static boolean deleteRecursively(File f)
    {
        if (f == null) return false;
        if (f.isDirectory())
        {
            File[] files = f.listFiles();
            if (files != null)
            {
                for (File item : files)
                {
                    if (!deleteRecursively(item)) return false;
                }
            }
        }
        return !f.exists() || f.delete();
    }

    public synchronized static boolean writeStringToFile(String filePath, String string)
    {
        if (filePath == null) throw new NullPointerException("path should not be null.");
        BufferedWriter writer = null;
        try
        {
            File file = createFile(filePath);
            if (file == null) return false;
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(string == null ? "" : string);
            writer.flush();
            return true;
        } catch (IOException | ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized static boolean writeStreamToFile(InputStream in, String dstFilePath)
    {
        if (dstFilePath == null) throw new NullPointerException("path should not be null.");
        FileOutputStream fos = null;
        try
        {
            File file = createFile(dstFilePath);
            if (file == null) return false;
            byte[] buffer = new byte[4096];
            int    len;
            fos = new FileOutputStream(file);
            while ((len = in.read(buffer)) > 0)
            {
                fos.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                in.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyFileTo(String dstFilePath, String srcFilePath)
    {
        if (dstFilePath == null || srcFilePath == null) return false;
        try
        {
            // writeStreamToFile closes the stream itself
            InputStream in = new FileInputStream(srcFilePath);
            return writeStreamToFile(in, dstFilePath);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public static String getFileName(String uriString)
    {
        if (TextUtils.isEmpty(uriString)) return "";

        int separatorIndex = uriString.lastIndexOf('?');
        if (separatorIndex > 0) uriString = uriString.substring(0, separatorIndex);

        separatorIndex = uriString.lastIndexOf(SEPARATOR_CHAR);

        return (separatorIndex < 0) ? uriString :
                uriString.substring(separatorIndex + 1);
    }

    public static String stripExtension(String filename)
    {
        filename = getFileName(filename);
        int dotIndex = filename.lastIndexOf('.');
        return (dotIndex > 0) ? filename.substring(0, dotIndex) : filename;
    }

    public static String getParentDirectory(String dir)
    {
        if (TextUtils.isEmpty(dir)) return "";

        int separatorIndex = (dir != null && dir.startsWith(SEPARATOR)) ? dir.lastIndexOf(SEPARATOR_CHAR) : -1;

        return (separatorIndex == -1) ? SEPARATOR : dir.substring(0, separatorIndex);
    }

    public static long getFileLastModified(String path)
    {
        if (TextUtils.isEmpty(path)) return 0;
        return new File(path).lastModified();
    }

    public static boolean renameFile(String filePath, String newFilePath)
    {
        File file = new File(filePath);
        return file.isFile() && file.renameTo(new File(newFilePath));
    }

    public static String stripInvalidChars(String name)
    {
        if (name == null) return null;
        return name.replaceAll("([{/\\\\:*?\"<>|}\\u0000-\\u001f\\uD7B0-\\uFFFF]+)", "");
    }

    public static String getCanonicalPath2(String path)
    {
        try
        {
            return new File(path).getCanonicalPath();
        } catch (IOException e)
        {
            e.printStackTrace();
            return path;
        }
    }
}
