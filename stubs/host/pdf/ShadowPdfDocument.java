// Stand-in for android.graphics.pdf.PdfDocument's native renderer, which Robolectric (the app's
// host here) lacks: a Robolectric shadow of its five native methods. They succeed, and the
// document written is a minimal well-formed PDF with one empty page per finished page, each the
// size that the app asked for. No text is rendered.
package host.pdf;

import android.graphics.pdf.PdfDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registers each shadow under a counter handle at creation so the static nativeStartPage can find
 * it; each page's size waits in openPage until it is finished, and writing builds the PDF from
 * finished pages only.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, ShadowPdfDocument> documents = new ConcurrentHashMap<>();

    private final List<int[]> pages = new ArrayList<>();
    private int[] openPage;

    @Implementation
    protected long nativeCreateDocument() {
        long handle = handles.incrementAndGet();
        documents.put(handle, this);
        return handle;
    }

    /** Returns the page canvas's handle; the page is counted when it is finished. */
    @Implementation
    protected static long nativeStartPage(long document, int width, int height,
            int left, int top, int right, int bottom) {
        // This stub ignores the content rectangle arguments, so only the width and height reach
        // the MediaBox.
        documents.get(document).openPage = new int[] {width, height};
        return handles.incrementAndGet();
    }

    @Implementation
    protected void nativeFinishPage(long document) {
        pages.add(openPage);
        openPage = null;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(i == 0 ? "" : " ").append(i + 3).append(" 0 R");
        }
        offsets.add(pdf.length());
        pdf.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.length());
        pdf.append("2 0 obj\n<< /Type /Pages /Kids [").append(kids).append("] /Count ")
                .append(pages.size()).append(" >>\nendobj\n");
        for (int i = 0; i < pages.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 3).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(pages.get(i)[0]).append(' ').append(pages.get(i)[1])
                    .append("] /Resources << >> >>\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }
}
