/*
 * Parcel creator callbacks for ShareViewPager.SavedState. The untyped interface methods hand off
 * to typed helpers that build one state from a parcel with the given class loader, or that
 * allocate an empty array of the requested size.
 */
package cn.obvivik.duang.swipe.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks{

	@Override
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return createSavedState(in, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
	
	public ShareViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new ShareViewPager.SavedState(in, loader);
	}

	public ShareViewPager.SavedState[] newSavedStateArray(int size) {
		return new ShareViewPager.SavedState[size];
	}

}
