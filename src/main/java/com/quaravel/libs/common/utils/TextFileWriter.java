/*
 * Writes a string into a file, creating the file if it is missing, in chunks of up to about a
 * million characters through a buffered writer with an optional charset. The two-argument form
 * appends, using the platform default charset. Failures, including write errors that PrintWriter
 * hides, reach the caller as IOException. The reader and writer are closed in the finally blocks
 * on both success and failure.
 */
package com.quaravel.libs.common.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;

public class TextFileWriter {
    public static void writeText(final File file, final String text) throws IOException {
        writeText(file, text, null, true);
    }

    public static void writeText(final File file, final String text, final String charSet, final boolean append) throws IOException {
        PrintWriter writer = null;
        BufferedReader stringReader = null;
        try {
            // Creates the file if it is absent; if creation fails, nothing is written and the
            // error reaches the caller.
            if (file.exists() || file.createNewFile()) {
                // 1024 * 1024 = 1,048,576 chars, about 2 MB, allocated on each call whatever the
                // text length.
                final char[] cbuf = new char[1024 * 1024];
                stringReader = new BufferedReader(new StringReader(text));
                int length;
                // A null charset uses the platform default; an unknown name throws
                // UnsupportedEncodingException, which is an IOException and is passed on.
                if (charSet == null) {
                    // With append false, existing content is truncated.
                    writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append))));
                } else {
                    writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), charSet)));
                }
                while (true) {
                    length = stringReader.read(cbuf);
                    if (length != -1) {
                        writer.write(cbuf, 0, length);
                    } else {
                        break;
                    }
                }
                // PrintWriter swallows IOExceptions; checkError flushes and reports whether any
                // happened, which turns the failure into an exception here.
                if (writer.checkError()) {
                    throw new IOException("Failed to write " + file);
                }
            }
        } catch (final Exception e) {
            // Other exceptions are wrapped, so callers only need to handle IOException.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // A failure closing the reader is only printed; the inner finally still closes the
            // writer.
            try {
                if (stringReader != null) {
                    stringReader.close();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        }
    }
}
