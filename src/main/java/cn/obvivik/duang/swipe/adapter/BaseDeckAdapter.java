/*
 * Base for card-deck data sources. Subclasses supply the current item, build or reuse card views,
 * report whether more cards remain and react when a view is shown. This class fans change and
 * invalidation notices out to the registered DataSetObservers.
 */
package cn.obvivik.duang.swipe.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDeckAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract Object getCurrent();

    public abstract View createView(View convertView, ViewGroup parent);

    public abstract boolean hasNext();

    public abstract void onViewShown(View view);

    public void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    /**
     * A change notice means the data grew or changed, while an invalidation, as sent by
     * CardsAdapter.reset, means the old data is no longer valid.
     */
    public void notifyDataChanged() {
        this.observable.notifyChanged();
    }

    public void notifyDataInvalidated() {
        this.observable.notifyInvalidated();
    }
}
