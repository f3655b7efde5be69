/*
 * Ad network that never displays anything: canShow and bindView return false, the layout id is 0,
 * show returns false and inflate returns null.
 */
package net.mivorio.dev24266.app229164;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdNetwork extends AdNetwork
{

    @Override
    protected final boolean canShow()
    {
        return false;
    }

    @Override
    protected final boolean bindView(View view)
    {
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        return 0;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup container, SlideDirection direction)
    {
        return false;
    }

    @Override
    public final View inflate(LayoutInflater inflater)
    {
        return null;
    }
}
