/*
 * Builds a zip archive either from a list of files or from a directory's contents. Both entry
 * points open one ZipOutputStream and hand each item to add, which walks into subdirectories and
 * copies each regular file into its own entry. Entry names are paths relative to the chosen root,
 * joined with '/'. Any IOException is logged and gives false.
 */
package com.syralia.cca.lib.base.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes zip archives; false when anything could not be read or written.
 */
public class ZipCompressor {

    public static boolean zipFiles(List<File> files, File zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                add(out, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            Logger.error("zipFiles failed", e);
            return false;
        }
    }

    public static boolean zipDirectory(File dir, File zipFile) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The directory itself gets no entry; its children sit at the archive root, so a dir
            // holding a.txt yields the entry a.txt. A null listing still writes an empty archive
            // and returns true.
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, child.getName());
                }
            }
            return true;
        } catch (IOException e) {
            Logger.error("zipDirectory failed", e);
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String entryName) throws IOException {
        // A directory writes no entry of its own, so an empty subdirectory leaves nothing in the
        // archive.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, entryName + "/" + child.getName());
                }
            }
            return;
        }
        // Two files with the same name, such as two a.txt in zipFiles, make putNextEntry throw,
        // and the whole call returns false.
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }
}
