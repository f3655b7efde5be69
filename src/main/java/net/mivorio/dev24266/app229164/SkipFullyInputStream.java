/*
 * Wraps a stream so that skip loops until n bytes are passed or end of stream, with a one-byte
 * read whenever the inner skip makes no progress; n of 0 or less returns 0 at once.
 */
package net.mivorio.dev24266.app229164;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream
{
    public SkipFullyInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public final long skip(long n) throws IOException
    {
        long read, skipped = 0;
        while (skipped < n)
        {
            read = this.in.skip(n - skipped);
            if (read == 0L)
            {
                if (this.read() < 0)
                {
                    break; // EOF
                }
                read = 1L;
            }
            skipped += read;
        }
        return skipped;
    }
}
