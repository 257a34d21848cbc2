package app.sparse;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.e_2;

public final class SparseItems
{
	public final e_2[] items;

	public SparseItems(SparseArray sparseArray)
	{
		items = new e_2[sparseArray.size()];
		for (int i = 0; i < items.length; )
		{
			// Keys are dropped; items keep the SparseArray's ascending key order.
			items[i] = (e_2) sparseArray.valueAt(i);
			i++;
		}
	}
}
