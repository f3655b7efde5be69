/*
 * Input stream wrapper whose skip keeps going until n bytes are skipped or the stream ends. When
 * the wrapped skip returns 0, one byte is read to tell a stall from the end; skip(10) over 4
 * remaining bytes returns 4.
 */
package net.mivorio.dev24266.app229164;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyFilterStream extends FilterInputStream
{
    public SkipFullyFilterStream(InputStream in)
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
