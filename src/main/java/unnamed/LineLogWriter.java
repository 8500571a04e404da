/*
 * Collects written characters into lines in a StringBuilder that starts with room for 128
 * characters. The buffer is emptied at each newline, on flush and on close.
 */
package unnamed;

import java.io.Writer;

public final class LineLogWriter extends Writer {
    public final StringBuilder lineBuffer = new StringBuilder(128);

    public final void flushLine() {
        StringBuilder sb = this.lineBuffer;
        // An empty buffer is left alone, so repeated flushes or back-to-back newlines do nothing.
        if (sb.length() > 0) {
            sb.toString();
            sb.delete(0, sb.length());
        }
    }

    @Override
    public final void close() {
        this.flushLine();
    }

    @Override
    public final void flush() {
        this.flushLine();
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        int i = 0;
        while (i < len) {
            char c = cbuf[off + i];
            // The newline is never stored, but a preceding '\r' stays in the buffer as part of the
            // line.
            if (c == '\n') {
                this.flushLine();
            } else {
                this.lineBuffer.append(c);
            }
            i++;
        }
    }
}
