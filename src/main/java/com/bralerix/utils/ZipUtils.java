package com.bralerix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    /**
     * Compress a single file or a folder including subfiles, the result will be placed to the zipPath.
     */
    public static void zip(final String filePath, final String zipPath) throws IOException {
        ZipOutputStream out = null;
        try {
            final File targetFile = new File(zipPath);
            final File sourceFile = new File(filePath);
            out = new ZipOutputStream(new FileOutputStream(targetFile));
            if (sourceFile.isFile()) {
                // Entry names are relative to the source. For a folder, its children sit at the
                // top level, so folder "a" holding a/b/c.txt gives the entry "b/c.txt".
                addToZip(out, sourceFile, "");
            } else {
                final File[] files = sourceFile.listFiles();
                if (files == null) {
                    throw new FileNotFoundException(filePath);
                }
                for (int i = 0; i < files.length; i++) {
                    addToZip(out, files[i], "");
                }
            }
        } catch (final IOException ex) {
            // Read and write failures, and a source that is missing or cannot be listed, are
            // printed and rethrown, so the caller sees that no whole archive was made.
            ex.printStackTrace();
            throw ex;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private static void addToZip(ZipOutputStream out, final File toZip, final String root)
            throws IOException {
        FileInputStream inStream = null;
        try {
            if (toZip.isDirectory()) {
                final File[] files = toZip.listFiles();
                if (files == null) {
                    throw new FileNotFoundException(toZip.getPath());
                }
                for (int i = 0; i < files.length; i++) {
                    // A directory adds no entry of its own, only a name prefix for its children,
                    // so empty folders are left out.
                    addToZip(out, files[i], root + toZip.getName() + "/");
                }
            } else {
                // Copies in 4 KB chunks.
                final byte[] buffer = new byte[4096];
                int bytesRead = 0;
                inStream = new FileInputStream(toZip);
                final ZipEntry entry = new ZipEntry(root + toZip.getName());
                out.putNextEntry(entry);
                while ((bytesRead = inStream.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                out.closeEntry();
            }
        } catch (final IOException ex) {
            // A file that fails midway is logged and ends the archive: zip rethrows it.
            ex.printStackTrace();
            throw ex;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (final IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

}
