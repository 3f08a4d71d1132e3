/*
 * Holds the views of one search result row, a thumbnail image and title, subtitle and duration
 * texts, with the SearchResult to bind. A concrete subclass supplies the views through the
 * constructor and writes them from mResult.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.SearchResult;

public abstract class SearchResultBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView durationText;
    public SearchResult mResult;

    public SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView thumbView, TextView titleText, TextView subtitleText, TextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbView = thumbView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
    }
}
