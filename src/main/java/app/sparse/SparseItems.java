package app.sparse;

import android.util.SparseArray;

import com.google.android.gms.internal.vision.e_2;

public final class SparseItems
{
	public final e_2[] elements;

	public SparseItems(SparseArray sparseArray)
	{
		elements = new e_2[sparseArray.size()];
		for (int i = 0; i < elements.length; )
		{
			// Keys are dropped; elements keep the SparseArray's ascending key order.
			elements[i] = (e_2) sparseArray.valueAt(i);
			i++;
		}
	}
}
