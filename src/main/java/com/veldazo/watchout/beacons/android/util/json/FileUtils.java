/*
 * Copies streams, files and directory trees and clears directories, all through one chunked stream
 * copy that writes through a buffered stream and closes both streams when done. The buffer size is
 * a static shared by every instance and the static helpers, so setBufferSize changes every later
 * copy. The instance copyFile, which takes a directory and a name, is what injected users call;
 * the other helpers are static.
 */
package com.veldazo.watchout.beacons.android.util.json;

import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Singleton
public final class FileUtils {

    private static final int DEFAULT_BUFFER_SIZE = 1000;

    private static int bufferSize = DEFAULT_BUFFER_SIZE;

    @Inject
    public FileUtils() {
    }

    public static void setBufferSize(int aBufferSize) {
        bufferSize = aBufferSize;
    }

    /**
     * mkdir creates only the last level, so the parent of outDir must already exist; an existing
     * file of that name is overwritten, and the copy closes the input stream.
     */
    public final void copyFile(InputStream is, File outDir, String fileName) throws IOException {
        if (!outDir.exists()) {
            outDir.mkdir();
        }
        File file = new File(outDir.getCanonicalPath(), fileName);
        file.createNewFile();
        copyFile(is, file);
    }

    /**
     * Deletes everything inside dir but keeps dir itself, and ignores a missing path or a plain
     * file.
     */
    public static final void clearDir(File dir) throws IOException {
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        Log.v(FileUtils.class.getName(), "delete dir " + dir.getCanonicalPath());
        deleteDir(dir, true);
    }

    public static final void copyDir(File srcDir, File destDir) throws IOException {
        Log.v(FileUtils.class.getName(), "Copy dir " + srcDir.getCanonicalPath() + " to " + destDir.getCanonicalPath());
        copyFileRecursively(srcDir, destDir);
    }

    /**
     * Walks depth-first, creating missing destination directories along with their parents and
     * copying each plain file; a missing source throws before anything is written.
     */
    public static void copyFileRecursively(final File srcFile, final File destFile) throws IOException {
        if (!srcFile.exists()) {
            Log.i(FileUtils.class.getName(), srcFile.getName() + "File or directory does not exist.");
            throw new IOException(srcFile.getName() + "does not exist.");
        }
        if (srcFile.isDirectory()) {
            if (!destFile.exists()) {
                Log.v(FileUtils.class.getName(), "create dir" + destFile.getCanonicalPath());
                if (!destFile.mkdirs()) {
                    throw new IOException("dir " + destFile.getCanonicalPath()
                            + " can't be created");
                }
            }
            final String[] files = srcFile.list();
            for (String file : files) {
                copyFileRecursively(new File(srcFile, file), new File(destFile, file));
            }
        } else {
            copyFile(new FileInputStream(srcFile), destFile);
        }
    }

    /**
     * Any failure is printed and swallowed, so callers get no sign that the write failed.
     */
    public void writeFile(String filename, byte[] data) {
        try {

            FileOutputStream outputStream = new FileOutputStream(filename);
            try {
                outputStream.write(data);
            } finally {
                outputStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each pass reads up to bufferSize bytes and writes only the count read, so a 2500-byte source
     * with the default 1000 is copied as 1000, 1000 and 500. A read or write error is rethrown
     * naming the output file.
     */
    private static final void copyFile(InputStream is, final File outFile) throws IOException {
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            final byte[] buffer = new byte[bufferSize];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IOException("failed to copy file " + outFile);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e(FileUtils.class.getName(), "failed to close stream", e);
            }
        }
    }

    /**
     * Empties subdirectories before deleting them, and only the root call keeps its directory.
     * Entries that are neither a file nor a directory are left alone.
     */
    private static final void deleteDir(File dir, boolean isRoot) throws IOException {
        final File[] content = dir.listFiles();
        for (final File file : content) {
            if (file.isDirectory()) {
                deleteDir(file, false);
            } else if (file.isFile()) {
                if (!file.delete()) {
                    throw new IOException(file.getName() + " can't be deleted");
                }
            }
        }
        if (!isRoot) {
            //Do not delete root files dir!
            if (!dir.delete()) {
                throw new IOException("directory " + dir.getName()
                        + " can't be deleted");
            }
        }
    }
}
