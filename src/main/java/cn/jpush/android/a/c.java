package cn.jpush.android.a;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * Phone-state listener of the cell collector b: a cell change makes b read the cell again, a
 * signal change keeps the new strength.
 */
final class c extends PhoneStateListener
{
    final b a;

    c(b collector)
    {
        this.a = collector;
    }

    @Override
    public final void onCellLocationChanged(CellLocation location)
    {
        b.access$1100(this.a, false);
    }

    @Override
    public final void onSignalStrengthChanged(int asu)
    {
        this.a.a_3 = asu;
    }
}
