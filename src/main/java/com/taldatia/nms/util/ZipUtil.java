/*
 * Compresses a directory tree into a zip archive, or extracts a zip archive into a target
 * directory, using Apache Ant's zip classes. Both public entry points first call init, which
 * validates the source and target paths and creates the target, so fileUri and depositPath must be
 * set beforehand. compressZip walks the directory through HandlerDir, which recurses into
 * subfolders, hands each file to WriteFile and names entries with handlerFilePath. freeZip
 * iterates the archive's entries and writes each one under depositPath.
 */
package com.taldatia.nms.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * <p>Title: 文件压缩与解压缩</p>
 */
public class ZipUtil {

    private String fileUri = "";
    private String depositPath = "";
    /**
     * Length of the byte array allocated per compress or extract call; each read copies at most
     * this many bytes.
     */
    private int bufferSize = 512;

    public ZipUtil(String _fileUri, String _depositPath, int _buffer) throws Exception {
        this.fileUri = _fileUri;
        this.depositPath = _depositPath;
        this.bufferSize = _buffer;
    }

    /**
     * Uses a 1024-byte buffer, not the field's 512 default.
     */
    public ZipUtil(String _fileUri, String _depositPath) throws Exception {
        this(_fileUri, _depositPath, 1024);
    }

    /**
     * Rejects a blank target path first, then a blank or nonexistent source, then an unreadable
     * source; the first failing rule decides the message.
     */
    private void check() throws Exception {
        File file = new File(fileUri);
        if (null == depositPath || depositPath.trim().equals("")) {
            throw new Exception("指定错误的解压后或压缩后文件的存放路径！");
        }
        if (null == fileUri || fileUri.trim().equals("") || !file.exists()) {
            throw new Exception("指定错误的待压缩或压缩文件路径！");
        }
        if (null == file || !file.canRead()) {
            throw new Exception("指定压缩或解压的文件不存在或不可读！");
        }
    }

    /**
     * Creates the target directory and any missing parents; an existing directory is left as is,
     * and a failure is not reported here.
     */
    private void createDir() {
        File fileDir = new File(depositPath);
        fileDir.mkdirs();
    }

    /**
     * Runs the checks before creating the directory, so a bad source never leaves an empty target
     * behind; any failure is rewrapped with the original as its cause.
     */
    private void init() throws Exception {
        try {
            check();
            createDir();
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * 递归处理文件夹且压缩到指定文件
     *
     * @param dir       文件目录
     * @param zipOut    输出流
     * @param parentPath 父级路径
     * @throws Exception
     */
    private void HandlerDir(File dir, ZipOutputStream zipOut, String parentPath) throws Exception {
        File[] files = dir.listFiles();
        byte[] buffer = new byte[bufferSize];
        // An empty folder at any depth aborts the whole compression, because the recursion reaches
        // this check for every subfolder.
        if (files.length == 0) {
            throw new Exception("folder is null!");
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The same parentPath is passed down so every entry name stays relative to the top
                // directory's parent, not to the current subfolder.
                HandlerDir(file, zipOut, parentPath);
            } else {
                WriteFile(file, zipOut, parentPath, buffer);
            }
        }
    }

    /**
     * 写一个单独的文件
     *
     * @param file   文件
     * @param zipOut 输出流
     * @param parentPath 父级路径(根路径)
     * @param buffer  缓冲区
     * @throws Exception
     */
    private void WriteFile(File file, ZipOutputStream zipOut, String parentPath, byte[] buffer) throws Exception {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The entry name is the file path minus the parent prefix, so the zip mirrors the
            // folder layout under the compressed directory's own name.
            zipOut.putNextEntry(new ZipEntry(handlerFilePath(file.toString(), parentPath)));
            int byteLength = 0;
            while ((byteLength = in.read(buffer)) > 0) {
                zipOut.write(buffer, 0, byteLength);
            }
        } catch (Exception ex) {
            throw new Exception(ex);
        } finally {
            zipOut.closeEntry();
            in.close();
        }
    }

    /**
     * 处理文件路径
     *
     * @param realPath  文件真实绝对路径
     * @param parentPath 压缩目录的父级目录
     * @return 相对于父级目录的路径
     * @throws Exception
     */
    private String handlerFilePath(String realPath, String parentPath) throws Exception {
        // Strips everything up to and including the first occurrence of parentPath: realPath
        // /data/mf/a/b.txt with parentPath /data gives /mf/a/b.txt, keeping the leading separator.
        // A path that does not contain parentPath throws.
        int index = -1;
        index = realPath.indexOf(parentPath);
        if (index == -1) {
            throw new Exception("file dir error");
        }
        return realPath.substring(index + parentPath.length());
    }

    /**
     * Extracts a fixed archive path into a fixed target and prints any failure.
     */
    public static void main(String[] args) {
        try {
            ZipUtil zip1 = new ZipUtil("C:/mf", "F:/xxxx", 512);
            zip1.freeZip();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩文件夹
     *
     * @return 返回压缩后的文件的路径
     * @throws Exception
     */
    @SuppressWarnings("resource")
    public String compressZip() throws Exception {
        this.init();
        File dir = null;
        ZipOutputStream zipOut = null;
        String parentPath = "";
        String zipTo = "";

        try {
            dir = new File(fileUri);
            // For fileUri /data/mf and depositPath /out this gives /out/mf.zip.
            zipTo = depositPath + "/" + dir.getName() + ".zip";
            System.out.println(zipTo);
            // Uses the parent of the source directory, so entry names begin with the directory's
            // own name, such as /mf/a.txt.
            parentPath = dir.getParent();
            if (null != depositPath && !depositPath.equals("")) {
                zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipTo)));
            }
            HandlerDir(dir, zipOut, parentPath);
            // Closing writes the archive's central directory and flushes the buffered stream; the
            // file is incomplete until then.
            zipOut.close();
            return zipTo;
        } catch (Exception e) {
            if (zipOut != null) {
                zipOut.close();
            }
            throw new Exception(e);
        }
    }

    /**
     * 解压一个zip压缩文件
     *
     * @return  返回解压后的文件路径
     * @throws Exception
     */
    @SuppressWarnings({"unchecked", "rawtypes", "resource"})
    public String freeZip() throws Exception {
        this.init();
        // The text after the first dot must contain .zip, so /data/a.zip and /data/x.y/a.zip pass
        // but /data/a.tar fails; a path with no dot at all is rejected.
        if (fileUri.indexOf(".") < 0) {
            throw new Exception(fileUri + "文件格式应该为 .zip后戳的压缩文件！");
        } else {
            if (!fileUri.substring(fileUri.indexOf("."), fileUri.length()).contains(".zip")) {
                throw new Exception(fileUri + "文件格式应该为 .zip后戳的压缩文件！");
            }
        }
        ZipFile zipFile = null;
        FileOutputStream outStream = null;
        InputStream inputStream = null;
        File loadFile = null;
        ZipEntry zipEntry = null;

        int length = 0;
        byte[] b = new byte[bufferSize];
        try{
            zipFile = new ZipFile(new File(fileUri));
        }catch(Exception e){
            throw new Exception(e);
        }
        
        try {
        // The trailing separator keeps a sibling such as /out2 from passing the prefix test meant
        // for /out.
        String depositCanonical = new File(depositPath).getCanonicalPath() + File.separator;
        Enumeration enumeration = zipFile.getEntries();
        while (enumeration.hasMoreElements()) {
            zipEntry = (ZipEntry) enumeration.nextElement();
            loadFile = new File(depositPath + "/" + zipEntry.getName());
            // skip entries that would resolve outside the target directory
            if (!loadFile.getCanonicalPath().startsWith(depositCanonical)) {
                continue;
            }
            // Directory entries only create folders; file entries also create any missing parents,
            // since an archive need not list its directory entries first.
            if (zipEntry.isDirectory()) {
                loadFile.mkdirs();
                System.out.println(">>" + loadFile.toString());
            } else {
                if (!loadFile.getParentFile().exists()) {
                    loadFile.getParentFile().mkdirs();
                    System.out.println(loadFile.getParentFile().toString());
                }
                try {
                    // The buffer b is reused for every entry; both streams are closed in finally
                    // even when a copy fails, and that failure then ends the whole extraction.
                    outStream = new FileOutputStream(loadFile);
                    inputStream = zipFile.getInputStream(zipEntry);
                    while ((length = inputStream.read(b)) > 0) {
                        outStream.write(b, 0, length);
                    }
                } catch (Exception e) {
                    throw new Exception(e);
                } finally {
                    if (outStream != null) {
                        outStream.flush();
                        outStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        }
        } finally {
            zipFile.close();
        }
        // Returns the target directory as given, not its canonical form.
        return depositPath;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getDepositPath() {
        return depositPath;
    }

    public void setDepositPath(String depositPath) {
        // A blank target falls back to c:; the constructors assign the field directly and skip
        // this fallback, leaving a blank path for check to reject.
        if (null == depositPath || depositPath.trim().equals("")) {
            this.depositPath = "c:";
            return;
        }
        this.depositPath = depositPath;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
