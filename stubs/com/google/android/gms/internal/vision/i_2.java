// Stand-in for Google Play services' on-device text recognition (not served by a registry here):
// the recogniser handle. Its recogniser is a local Binder that reads the request exactly as
// app.handlers.OcrClickListener writes it and hands the bitmap to Debian's tesseract.
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderWrapper;
import app.remote.RemoteProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class i_2 {
    static final String DESCRIPTOR = "stubs.vision.TextRecognizer";
    static final int RECOGNIZE = 3;

    public final Context context;
    public final h_2 options;
    private RemoteProxy recognizer;

    public i_2(Context context, h_2 options) {
        this.context = context;
        this.options = options;
    }

    /**
     * The recogniser, or null when it can't run (no tesseract on the PATH).
     */
    public synchronized RemoteProxy b() {
        String tesseract = recognizer == null ? tesseractPath() : null;
        if (tesseract != null) {
            recognizer = new RemoteProxy(new Recognizer(context.getCacheDir(), tesseract), DESCRIPTOR);
        }
        return recognizer;
    }

    static String tesseractPath() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            File candidate = new File(dir, "tesseract");
            if (!dir.isEmpty() && candidate.canExecute()) {
                return candidate.getPath();
            }
        }
        return null;
    }

    static final class Recognizer extends Binder {
        final File workDir;
        final String tesseract;

        Recognizer(File workDir, String tesseract) {
            this.workDir = workDir;
            this.tesseract = tesseract;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != RECOGNIZE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Bitmap bitmap = ((BinderWrapper) data.readStrongBinder()).bitmap;
            // The frame metadata and the options follow, each behind a presence marker.
            for (int object = 0; object < 2; object++) {
                if (data.readInt() != 0) {
                    skipObject(data);
                }
            }
            e_2[] lines;
            try {
                lines = recognize(bitmap);
            } catch (IOException | InterruptedException e) {
                throw new RemoteException("text recognition failed: " + e.getMessage());
            }
            reply.writeNoException();
            reply.writeTypedArray(lines, 0);
            return true;
        }

        /** Moves past one safe-parcel object: its header, then the size it gives. */
        static void skipObject(Parcel data) {
            int header = data.readInt();
            int size = (header & 0xFFFF0000) == 0xFFFF0000 ? data.readInt() : header >>> 16;
            data.setDataPosition(data.dataPosition() + size);
        }

        e_2[] recognize(Bitmap bitmap) throws IOException, InterruptedException {
            File image = File.createTempFile("recognize", ".png", workDir);
            try {
                try (OutputStream out = new FileOutputStream(image)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // Runs the external tesseract command on a PNG copy instead of Play services'
                // on-device model, and blocks until the process exits.
                Process process = new ProcessBuilder(tesseract, image.getPath(), "stdout", "tsv")
                        .redirectError(ProcessBuilder.Redirect.DISCARD)
                        .start();
                List<String> rows = new ArrayList<>();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String row; (row = in.readLine()) != null; ) {
                        rows.add(row);
                    }
                }
                if (process.waitFor() != 0) {
                    throw new IOException("tesseract exited with " + process.exitValue());
                }
                return lines(rows);
            } finally {
                image.delete();
            }
        }

        /**
         * Groups tesseract's word rows (level 5) into lines: j is the block number, k the line's
         * running index within its block (tesseract's line_num restarts in each paragraph).
         */
        static e_2[] lines(List<String> rows) {
            Map<String, StringBuilder> words = new LinkedHashMap<>();
            Map<String, int[]> places = new HashMap<>();
            Map<Integer, Integer> linesInBlock = new HashMap<>();
            for (String row : rows) {
                String[] cols = row.split("\t", -1);
                if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) {
                    continue;
                }
                int block = Integer.parseInt(cols[2]);
                String line = cols[2] + "/" + cols[3] + "/" + cols[4];
                StringBuilder text = words.get(line);
                if (text == null) {
                    int index = linesInBlock.merge(block, 1, Integer::sum) - 1;
                    places.put(line, new int[] {block, index});
                    words.put(line, new StringBuilder(cols[11].trim()));
                } else {
                    text.append(' ').append(cols[11].trim());
                }
            }
            List<e_2> result = new ArrayList<>();
            for (Map.Entry<String, StringBuilder> entry : words.entrySet()) {
                int[] place = places.get(entry.getKey());
                // Each line carries only its block, index and text; Play services' lines also give
                // bounding boxes and corner points, which this stub never fills.
                result.add(new e_2(place[0], place[1], entry.getValue().toString()));
            }
            return result.toArray(new e_2[0]);
        }
    }
}
